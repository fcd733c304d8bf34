package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A {@link CancellationException} that carries a {@link TimeoutRunnable}.
 */
public final class JobCancellationException extends CancellationException {

    /**
     * The {@link TimeoutRunnable} passed at construction.
     */
    public final transient TimeoutRunnable reason;

    /**
     * Creates a new {@link JobCancellationException}.
     */
    public JobCancellationException(String message, TimeoutRunnable reason) {
        // reason is transient, so it is dropped when this exception is serialized.
        super(message);
        this.reason = reason;
    }
}
