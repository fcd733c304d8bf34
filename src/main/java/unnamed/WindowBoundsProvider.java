/*
 * Returns window bounds for an activity; DEFAULT holds WindowBoundsProviders.INSTANCE.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

public interface WindowBoundsProvider {
    public static final WindowBoundsProviders DEFAULT = WindowBoundsProviders.INSTANCE;

    Rect getBounds(Activity activity);
}
