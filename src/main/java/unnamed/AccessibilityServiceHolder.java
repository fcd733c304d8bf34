/*
 * Holds the system AccessibilityManager, looked up from the given Context once, at construction.
 */
package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public final class AccessibilityServiceHolder implements AccessibilityAccess {
    public final AccessibilityManager accessibilityManager;

    public AccessibilityServiceHolder(Context context) {
        Object systemService = context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // getClass() throws NullPointerException when the service is missing, so the cast below
        // never sees null.
        systemService.getClass();
        this.accessibilityManager = (AccessibilityManager) systemService;
    }
}
