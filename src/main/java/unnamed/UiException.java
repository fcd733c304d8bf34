/*
 * An unchecked exception with the usual message and cause constructors, where the int given with a
 * message is not stored.
 */
package unnamed;

public final class UiException extends RuntimeException {
    public UiException(String message) {
        super(message);
    }

    public UiException() {}

    public UiException(String message, int code) {
        super(message);
    }

    public UiException(String message, Throwable cause) {
        super(message, cause);
    }

    public UiException(Throwable cause) {
        super(cause);
    }
}
