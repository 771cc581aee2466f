/*
 * Stand-in for the ad SDK's sticky ad event; no ad service posts one.
 */
package media;

public class AdEvent {
}
