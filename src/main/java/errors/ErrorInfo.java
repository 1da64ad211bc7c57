package errors;

/**
 * An SDK error as reported to the app: a code and its message.
 */
public class ErrorInfo {
    public final int code;
    public final String message;

    public enum ErrorCode {
        UNKNOWN_ERROR("Unknown error");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
