package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A {@link ContextualContinuation} that resumes its {@link #body}.
 */
public final class ContinuationWrapper extends ContextualContinuation {

    /**
     * Stores the {@code result}, sets the sign bit of {@link #resumeFlags}
     * and runs the {@link #body} again with this continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only bit 31 is set; the lower bits of resumeFlags are kept as they were.
        resumeFlags |= 0x80000000;
        return body.run(null, this);
    }

    /**
     * The result passed to {@link #invokeSuspend}.
     */
    public Object result;

    /**
     * invokeSuspend sets bit 31 on every resume, and nothing shown here clears it.
     */
    public int resumeFlags;

    /**
     * The {@link CoroutineBody} run by this {@link ContinuationWrapper}.
     */
    public final CoroutineBody body;

    /**
     * Creates a new {@link ContinuationWrapper}.
     */
    public ContinuationWrapper(CoroutineBody body, Continuation completion) {
        super(completion);
        this.body = body;
    }
}
