/*
 * Describes how to react to a failed attempt: whether to retry, the delay in milliseconds, and
 * whether to finish as if the attempt succeeded. The constructor rejects completeWithoutFailure
 * combined with shouldRetry.
 */
package unnamed;

public final class RetryPolicy {
    public final boolean completeWithoutFailure;
    public final long delayMillis;
    public final boolean shouldRetry;
    public static final RetryPolicy NOT_RETRY = new RetryPolicy(false, 0L, false);
    /**
     * Retries after 500 ms.
     */
    public static final RetryPolicy DEFAULT_DELAY_RETRY = new RetryPolicy(true, 500L, false);
    public static final RetryPolicy COMPLETE_WITHOUT_FAILURE;

    static {
        new RetryPolicy(true, 100L, false);
        // Finishes without a retry and without reporting a failure. It is valid because
        // shouldRetry is false.
        COMPLETE_WITHOUT_FAILURE = new RetryPolicy(false, 0L, true);
    }

    public RetryPolicy(boolean shouldRetry, long delayMillis, boolean completeWithoutFailure) {
        this.shouldRetry = shouldRetry;
        this.delayMillis = delayMillis;
        // completeWithoutFailure requires shouldRetry to be false. Preconditions.checkArgument checks this.
        if (completeWithoutFailure) {
            Preconditions.checkArgument("shouldRetry must be false when completeWithoutFailure is set to true", shouldRetry == false);
        }
        this.completeWithoutFailure = completeWithoutFailure;
    }
}
