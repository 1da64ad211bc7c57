package sdkstate;

/**
 * The argument of an SdkTask: the reason to give, and a code.
 */
public class UrlTask {
    public final String reason;
    public final int code;

    public UrlTask(String reason, int code) {
        this.reason = reason;
        this.code = code;
    }
}
