package unnamed;

public final class DelegateContinuation extends m90 {

    public Object result;
    public int label;
    public final tv2 owner;

    public DelegateContinuation(tv2 owner, m90 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object t(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Stores the result, sets the top bit of label, and re-enters owner.c with null arguments
        // and 0.
        return owner.c(null, 0.0f, null, this);
    }
}
