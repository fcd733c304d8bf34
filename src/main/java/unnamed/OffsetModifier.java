/*
 * Measures its child with constraints shrunk by the start offset plus padding on each axis, then
 * reports a size grown back by the same amounts and clamped to the original constraints.
 */
package unnamed;

public final class OffsetModifier extends ModifierNode implements MeasuringNode {
    public boolean enabled;
    public float horizontalPadding;
    public float startX;
    public float startY;
    public float verticalPadding;

    @Override
    public final MeasureOutcome measure(MeasureContext scope, MeasurableChild measurable, long constraints) {
        int startPx = scope.toPixels(this.startX);
        int horizontal = scope.toPixels(this.horizontalPadding) + startPx;
        int topPx = scope.toPixels(this.startY);
        int vertical = scope.toPixels(this.verticalPadding) + topPx;
        // Example: if startX 8 and horizontalPadding 4 convert to 8 and 4 pixels, 12 comes off the
        // width, and a child measured 100 wide yields a width of 112 when the constraints allow
        // it.
        PlacedItem placeable = measurable.measureWith(ConstraintMath.offset(-horizontal, -vertical, constraints));
        return scope.layoutResult(ConstraintMath.constrainWidth(placeable.width + horizontal, constraints), ConstraintMath.constrainHeight(placeable.height + vertical, constraints), EmptyMap.INSTANCE, new SwitchLambda(this, placeable, (byte) 5));
    }
}
