package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;

public final class DispatchedCollector implements at0 {
    public bd0 delegate;
    public final CoroutineContext dispatcher;

    public DispatchedCollector(bd0 pager) {
        this.delegate = pager;
        this.dispatcher = t0.MAIN;
    }

    /**
     * The transform always runs through withContext on the dispatcher fixed at construction.
     */
    @Override
    public final Object transform(kn2 gesture, float value, Continuation continuation) {
        return BuildersKt.withContext(this.dispatcher, new TransformAction(value, this, gesture, null), continuation);
    }
}
