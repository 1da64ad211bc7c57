package callback;

/**
 * Callbacks the attribution SDK gives results to.
 */
public class AdbrixCallbacks {
    public interface AttributionCallback {
        /** The attribution data as the server gave it, or null when it could not be had. */
        void onReceived(String attributionData);
    }
}
