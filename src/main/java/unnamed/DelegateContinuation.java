/*
 * Continuation for tv2. invokeSuspend saves the resumed value, sets the sign bit of label while
 * keeping its lower bits, and re-enters owner.c with null, 0.0f, null and itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegateContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final tv2 owner;

    public DelegateContinuation(tv2 owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.c(null, 0.0f, null, this);
    }
}
