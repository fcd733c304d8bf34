/*
 * Keeps the fields that f52.s stores between resumptions: a collector, an iterator, a flow and the
 * last result.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public f52 flowCollector;
    public wu1 iterator;
    public f23 flow;
    public Object result;
    public int label;
    public final f52 owner;

    public ContinuationState(f52 owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Bit 31 of label is set before this object is handed back to f52.s.
        label |= 0x80000000;
        return f52.s(owner, null, null, this);
    }
}
