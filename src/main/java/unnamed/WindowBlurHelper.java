/*
 * Sets a window's blur-behind radius on its LayoutParams, turning FLAG_BLUR_BEHIND on for a
 * positive radius and off otherwise.
 */
package unnamed;

import android.view.WindowManager;

public final class WindowBlurHelper {
    public static final WindowBlurHelper INSTANCE = new WindowBlurHelper();

    public void setBlurRadius(WindowManager.LayoutParams layoutParams, int i) {
        if (i > 0) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        } else {
            // -5 is the complement of 4, the value of FLAG_BLUR_BEHIND, so this clears only that
            // flag.
            layoutParams.flags &= -5;
        }
        layoutParams.setBlurBehindRadius(i);
    }
}
