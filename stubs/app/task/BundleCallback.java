/*
 * Stand-in for a missing internal of the library piece in app/task (BundleCall, DeferredCall):
 * a plain type, since nothing in the app uses that piece.
 */
package app.task;

public interface BundleCallback {
}
