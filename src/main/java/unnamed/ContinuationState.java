package unnamed;

public final class ContinuationState extends m90 {
    public f52 flowCollector;
    public wu1 iterator;
    public f23 flow;
    public Object result;
    public int label;
    public final f52 owner;

    public ContinuationState(f52 owner, m90 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object t(Object result) {
        // The resumed value is stored before f52.s is re-entered with this state.
        this.result = result;
        // Sets the sign bit of label; the lower bits stay unchanged.
        label |= 0x80000000;
        return f52.s(owner, null, null, this);
    }
}
