package unnamed;

public final class SharedFlowContinuation extends m90 {

    public Object result;
    public int label;

    public lt0 state;
    public final pt0 owner;

    public SharedFlowContinuation(pt0 owner, l90 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object t(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Stores the result, sets the top bit of label, and re-enters owner.a with null.
        return owner.a(null, this);
    }
}
