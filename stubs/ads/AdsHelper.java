/*
 * Stand-in for the ad SDK's helper that handles a pending ad event when a screen stops: with no
 * ad service there is no event to handle.
 */
package ads;

public final class AdsHelper {
    private AdsHelper() {
    }

    public static void process(Object adEvent) {
    }
}
