/*
 * Captures every argument of a FlingAnimator.fling call so that the call can be run later as a
 * (composer, changed) function. Invoking it forwards the stored decay tracker, scope, direction
 * flag, state, both callbacks and the start and end offsets to the animator, together with the
 * given composer. The two trailing int arguments come from the stored durationMs and stepCount
 * through ComposeFlags.update, and the call returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;

public final class FlingContinuation implements Function2 {
    public final FlingAnimator animator;

    public final DecayTracker decayTracker;

    public final FlingScope scope;

    public final boolean reverse;

    public final FlingState stateRef;

    public final Function2 continuation;

    public final Function3 nextAction;

    public final float startOffset;

    public final float endOffset;

    public final int stepCount;

    public final int durationMs;

    public FlingContinuation(FlingAnimator animator,
                             DecayTracker decayTracker,
                             FlingScope scope,
                             boolean reverse,
                             FlingState stateRef,
                             Function2 continuation,
                             Function3 nextAction,
                             float start,
                             float end,
                             int duration,
                             int steps) {

        this.animator = animator;
        this.decayTracker = decayTracker;
        this.scope = scope;
        this.reverse = reverse;
        this.stateRef = stateRef;
        this.continuation = continuation;
        this.nextAction = nextAction;
        this.startOffset = start;
        this.endOffset = end;
        // The constructor takes duration before steps, so callers must pass them in that order
        // even though the fields are declared the other way round.
        this.durationMs = duration;
        this.stepCount = steps;
    }

    @Override
    public final Object invoke(Object composer,
                               Object changed) {

        // durationMs is ORed with 1 before update, so its lowest bit is always set: 4 becomes 5,
        // and 5 stays 5. stepCount goes to update unchanged.
        this.animator.fling(
                this.decayTracker,
                this.scope,
                this.reverse,
                this.stateRef,
                this.continuation,
                this.nextAction,
                this.startOffset,
                this.endOffset,
                (Composer) composer,
                ComposeFlags.update(this.durationMs | 1),
                ComposeFlags.update(this.stepCount)
        );
        return Unit.INSTANCE;
    }
}
