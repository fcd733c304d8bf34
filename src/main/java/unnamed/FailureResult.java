/*
 * Wraps a thrown exception with a handled flag kept as a volatile int, whose Unsafe field offset
 * is computed once at class load. toString shows the class name followed by the exception in
 * brackets.
 */
package unnamed;

public class FailureResult {
    public static final long HANDLED_OFFSET;
    public final Throwable exception;

    @SuppressWarnings("unused")
    private volatile int _handled$volatile;

    static {
        try {
            // Any failure to find the field is rethrown unchanged, so class initialization fails.
            HANDLED_OFFSET = UnsafeHolder.unsafe.objectFieldOffset(FailureResult.class.getDeclaredField("_handled$volatile"));
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public FailureResult(Throwable exception, boolean handled) {
        this.exception = exception;
        this._handled$volatile = handled ? 1 : 0;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append('[');
        sb.append(this.exception);
        sb.append(']');
        return sb.toString();
    }
}
