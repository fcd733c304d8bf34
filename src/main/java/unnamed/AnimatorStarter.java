package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorStarter implements Runnable {
    public final View view;
    public final InsetsAnimation position;
    public final InsetsAnimationBounds config;
    public final ValueAnimator animator;

    public AnimatorStarter(View view, InsetsAnimation position, InsetsAnimationBounds config, ValueAnimator animator) {
        this.view = view;
        this.position = position;
        this.config = config;
        this.animator = animator;
    }

    @Override
    public final void run() {
        View view = this.view;
        // InsetsAnimationDispatch.dispatchOnStart runs before animator.start(), so whatever it applies to the view is already in
        // place when the animation begins.
        InsetsAnimationDispatch.dispatchOnStart(view, position, config);
        animator.start();
    }
}
