/*
 * Declares layout callbacks: creating a span from two ints, setting a depth, and laying out
 * children with size bounds and a continuation.
 */
package unnamed;

import java.util.ArrayList;

public interface LayoutHook {
    SpanInfo createSpan(int i, int i2);

    void setDepth(int i);

    Object layoutChildren(ArrayList children, int width, CameraUseCase maxStar, int maxHeight, int maxWidth, int star, ContextualContinuation heightCtx);
}
