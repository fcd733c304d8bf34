package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorStarter implements Runnable {
    public final View view;
    public final di3 position;
    public final hy1 config;
    public final ValueAnimator animator;

    public AnimatorStarter(View view, di3 position, hy1 config, ValueAnimator animator) {
        this.view = view;
        this.position = position;
        this.config = config;
        this.animator = animator;
    }

    @Override
    public final void run() {
        View view = this.view;
        // yh3.h runs before animator.start(), so whatever it applies to the view is already in
        // place when the animation begins.
        yh3.h(view, position, config);
        animator.start();
    }
}
