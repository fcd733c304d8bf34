package unnamed;

public final class FlowContinuation extends m90 {

    public vl1 next;
    public bd2 source;
    public w00 value;
    public Object input;

    public int label;

    public final sw owner;

    public FlowContinuation(sw owner, m90 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object t(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        // Stores the input, sets the top bit of label, and re-enters owner.a with three null
        // arguments.
        return this.owner.a(null, null, null, this);
    }
}
