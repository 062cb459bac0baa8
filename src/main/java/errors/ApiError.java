package errors;

/**
 * Why a request failed: the HTTP code and message, or -1 and the exception text.
 */
public class ApiError {

    private final int code;
    private final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
