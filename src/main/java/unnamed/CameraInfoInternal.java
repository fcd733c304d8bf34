/*
 * Gives a camera's info a default selector that picks this very camera together with its lens
 * facing, and returns the object itself as its implementation; implementing classes supply the
 * session, resolutions, id and availability.
 */
package unnamed;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public interface CameraInfoInternal extends SelectableCameraInfo {
    @Override
    default CameraSelector getCameraSelector() {
        // Insertion order is kept: the filter for this camera comes before the lens-facing filter.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        linkedHashSet.add(new CameraInfoFilter(this));
        linkedHashSet.add(new LensFacingCameraFilter(getLensFacing()));
        return new CameraSelector(linkedHashSet, null, null);
    }

    /**
     * pi1.c is static, so the last callback set applies to every implementation.
     */
    default void setCallback(uh callback) {
        pi1.c = callback;
    }

    default CameraInfoInternal getImplementation() {
        return this;
    }

    me2 openSession();

    List getSupportedResolutions(int format);

    Rect getRect();

    boolean accepts(ArrayList arrayList);

    Set getSet();

    Set getExtraSet();

    boolean isSupported();

    void remove(gs item);

    boolean isAvailable();

    String getId();

    void add(rg0 first, tc2 second);

    Object getHandle();
}
