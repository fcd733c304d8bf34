package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {

    public LifecycleOwner next;
    public CameraPreview source;
    public CameraStartCallback value;
    public Object input;

    public int label;

    public final CameraStarter owner;

    public FlowContinuation(CameraStarter owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        this.label |= Integer.MIN_VALUE;
        // Stores the input, sets the top bit of label, and re-enters owner.startCamera with three null
        // arguments.
        return this.owner.startCamera(null, null, null, this);
    }
}
