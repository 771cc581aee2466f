package engine.app.server.v2;

public class DataHubConstant {
    /**
     * Action of the notification taps that open the splash screen.
     */
    public static String CUSTOM_ACTION = "engine.app.server.v2.CUSTOM_ACTION";
}
