package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A {@link CancellationException} that carries a {@link TimeoutCoroutine}.
 */
public final class TimeoutCancellationException extends CancellationException {

    /**
     * The {@link TimeoutCoroutine} passed at construction.
     */
    public final transient TimeoutCoroutine reason;

    /**
     * Creates a new {@link TimeoutCancellationException}.
     */
    public TimeoutCancellationException(String message, TimeoutCoroutine reason) {
        // reason is transient, so it is dropped when this exception is serialized.
        super(message);
        this.reason = reason;
    }
}
