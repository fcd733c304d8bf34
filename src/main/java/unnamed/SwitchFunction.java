/*
 * Packs three different callbacks into one Function1, chosen by the constructor and recorded in
 * kind. Kind 0 draws page content inside a horizontally translated layer. Kind 1 draws a placed
 * item at an offset. Kind 2 steps a zeroing animation for each frame time it receives. The fields
 * target and extra hold different types per kind, and invoke casts them back to match.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchFunction implements Function1 {
    /**
     * 0, 1 or 2, set only by the matching constructor; it decides how target, extra and the invoke
     * argument are cast.
     */
    public final byte kind;
    public final float value;
    public final Object target;
    public final Object extra;

    public SwitchFunction(float value, PageTransform pageTransform, Duration duration) {
        kind = 0;
        this.value = value;
        target = pageTransform;
        extra = duration;
    }

    @Override
    public final Object invoke(Object o) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object extra = this.extra;
        float value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0: {
                PageTransform pageTransform = (PageTransform) target;
                Duration duration = (Duration) extra;
                ContentDrawScope drawContext = (ContentDrawScope) o;
                drawContext.prepare();
                MixedStateHolder mixedState = drawContext.state.first;
                long timestamp = mixedState.getTimestamp();
                mixedState.getTransform().save();
                // The transform is saved before drawing and restored in finally, so a throwing
                // draw still leaves the state as it was.
                try {
                    LayerNode layerNode = (LayerNode) mixedState.first;
                    // Shifts the layer right by value before the content is drawn.
                    layerNode.translate(value, 0.0F);
                    PathBuilder pathBuilder = ((MixedStateHolder) layerNode.owner).getTransform();
                    pathBuilder.moveTo(0.0F, 0.0F);
                    pathBuilder.close();
                    pathBuilder.moveTo(-0.0F, -0.0F);
                    Drawing.drawContent(drawContext, pageTransform, duration);
                } finally {
                    StringUtils.restore(mixedState, timestamp);
                }
                return unit;
            }
            case 1: {
                PlacedItem drawScope = (PlacedItem) target;
                Node node = (Node) extra;
                CanvasScope canvasScope = (CanvasScope) o;
                AnimatableController controller = node.controller;
                // A controller's current value takes precedence over value; either is truncated
                // toward zero, so 3.7 becomes 3.
                CanvasScope.drawNode(canvasScope, drawScope, controller != null ? (int) ((Number) controller.getValue()).floatValue() : (int) value, 0);
                return unit;
            }
            default: {
                ZeroingAnimatable zeroingAnimatable = (ZeroingAnimatable) target;
                Function1 callback = (Function1) extra;
                long longValue = (Long) o;
                long startTime = zeroingAnimatable.startTime;
                // Long.MIN_VALUE marks that no frame has been seen yet, so the first frame becomes
                // the start and its elapsed time is 0.
                if (startTime == Long.MIN_VALUE) {
                    zeroingAnimatable.startTime = longValue;
                    startTime = longValue;
                }
                float currentValue;
                ScalarVector startVector = new ScalarVector(currentValue = zeroingAnimatable.currentValue);
                ScalarVector zeroVector = ZeroingAnimatable.zeroValue;
                // With value 0, the animatable's full duration is used. Otherwise elapsed time is
                // divided by value; for example, 16 elapsed with value 2 passes 8.0 to
                // scaleToDuration.
                long duration = value == 0.0F ? zeroingAnimatable.animatable.durationOf(new ScalarVector(currentValue), zeroVector, zeroingAnimatable.targetValue) : MathUtil.scaleToDuration((longValue - startTime) / value);
                float newValue = ((ScalarVector) zeroingAnimatable.animatable.valueAt(duration, startVector, zeroVector, zeroingAnimatable.targetValue)).value;
                // The stored target is replaced by the velocity at this point, and startTime moves
                // to this frame, so each call continues from the previous one.
                zeroingAnimatable.targetValue = (ScalarVector) zeroingAnimatable.animatable.velocityAt(duration, startVector, zeroVector, zeroingAnimatable.targetValue);
                zeroingAnimatable.startTime = longValue;
                // The callback receives old minus new; current 10 moving to 7 reports 3.
                float delta = zeroingAnimatable.currentValue - newValue;
                zeroingAnimatable.currentValue = newValue;
                callback.invoke(delta);
                return unit;
            }
        }
    }

    public SwitchFunction(PlacedItem drawScope, Node node, float value) {
        kind = 1;
        target = drawScope;
        extra = node;
        this.value = value;
    }

    public SwitchFunction(ZeroingAnimatable zeroingAnimatable, float value, Function1 callback) {
        kind = 2;
        target = zeroingAnimatable;
        this.value = value;
        extra = callback;
    }
}
