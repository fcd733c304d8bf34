/*
 * Adapts a delegate fling behavior to a coroutine context fixed at construction: the constructor
 * stores the delegate and takes DefaultMotionScale.MAIN, and performFling hands the fling value,
 * this object and the scroll scope to a FlingAction run inside withContext.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;

public final class MotionScaleFlingBehavior implements FlingBehavior {
    public DelegateFlingBehavior delegate;
    public final CoroutineContext motionScale;

    public MotionScaleFlingBehavior(DelegateFlingBehavior pager) {
        this.delegate = pager;
        this.motionScale = DefaultMotionScale.MAIN;
    }

    /**
     * The fling always runs through withContext on the motion scale fixed at construction.
     */
    @Override
    public final Object performFling(ScrollScope gesture, float value, Continuation continuation) {
        return BuildersKt.withContext(this.motionScale, new FlingAction(value, this, gesture, null), continuation);
    }
}
