/*
 * IllegalStateException whose message lives in its own field and is returned by getMessage.
 */
package unnamed;

public final class StateException extends IllegalStateException {
    public final String message;

    public StateException(String message) {
        this.message = message;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        return this.message;
    }
}
