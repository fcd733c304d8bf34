package unnamed;

public final class GestureContinuation extends m90 {

    public Object input;
    public int label;
    public float offsetX;
    public float offsetY;
    public sf2 pending;
    public final us1 gestureOwner;

    public GestureContinuation(us1 gestureOwner, m90 continuation) {
        super(continuation);
        this.gestureOwner = gestureOwner;
    }

    @Override
    public final Object t(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        // Stores the input and sets the top bit of label. Re-enters gestureOwner.h with a null
        // argument and zero offsets.
        return gestureOwner.h(null, 0.0f, 0.0f, this);
    }
}
