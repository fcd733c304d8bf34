/*
 * Continuation for pt0 that also carries a FlowCollector slot named state. On resumption it stores
 * the value, sets the sign bit of label, and calls owner.a with null and itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SharedFlowContinuation extends ContinuationImpl {

    public Object result;
    public int label;

    public kotlinx.coroutines.flow.FlowCollector state;
    public final pt0 owner;

    public SharedFlowContinuation(pt0 owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.a(null, this);
    }
}
