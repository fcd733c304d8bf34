/*
 * Holds the suspended state of a call into outer.e0. On resume it stores the result, sets the sign
 * bit of stateBits, and calls e0 again with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public long resumeIndex;
    public Object result;
    public int stateBits;
    public final dt2 outer;

    public SuspendContinuation(dt2 outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.outer.e0(0L, this);
    }
}
