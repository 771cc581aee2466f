/*
 * One callback that tells the listener to go ahead with caching.
 */
package engine.app.gdpr;

public interface ConsentAppListener {
    void goForCaching();
}
