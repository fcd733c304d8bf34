package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {

    public vl1 next;
    public bd2 source;
    public w00 value;
    public Object input;

    public int label;

    public final sw owner;

    public FlowContinuation(sw owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        this.label |= Integer.MIN_VALUE;
        // Stores the input, sets the top bit of label, and re-enters owner.a with three null
        // arguments.
        return this.owner.a(null, null, null, this);
    }
}
