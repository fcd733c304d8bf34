/*
 * Continuation for f21. On resumption it stores the value in result, sets the sign bit of state
 * while keeping its lower 31 bits, and re-enters owner.j with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoroutineAdapter extends ContinuationImpl {

    public Object result;
    public int state;
    public final f21 owner;

    public CoroutineAdapter(f21 owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.j(this);
    }
}
