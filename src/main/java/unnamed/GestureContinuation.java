package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GestureContinuation extends ContinuationImpl {

    public Object input;
    public int label;
    public float offsetX;
    public float offsetY;
    public PendingGesture pending;
    public final SuspendingGestureOwner gestureOwner;

    public GestureContinuation(SuspendingGestureOwner gestureOwner, ContinuationImpl continuation) {
        super(continuation);
        this.gestureOwner = gestureOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        // Stores the input and sets the top bit of label. Re-enters gestureOwner.resumeGesture with a null
        // argument and zero offsets.
        return gestureOwner.resumeGesture(null, 0.0f, 0.0f, this);
    }
}
