package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class DispatchedCollector implements FlingBehavior {
    public DelegateFlingBehavior delegate;
    public final CoroutineContext dispatcher;

    public DispatchedCollector(DelegateFlingBehavior pager) {
        this.delegate = pager;
        this.dispatcher = DefaultMotionScale.MAIN;
    }

    /**
     * The transform always runs through withContext on the dispatcher fixed at construction.
     */
    @Override
    public final Object transform(ScrollScope gesture, float value, Continuation continuation) {
        return CoroutineHelpers.withContext(this.dispatcher, new TransformAction(value, this, gesture, null), continuation);
    }
}
