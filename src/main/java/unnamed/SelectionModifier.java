/*
 * Measures the child during layout and reports either the child's size or an animated size. In a
 * lookahead pass it uses the child's size directly and stores it as startSelection, with
 * startAnchor. In the main pass without a cache it does the same and stores the result as
 * endSelection. With a cache it animates toward the measured size through cache.animate and lays
 * out at the animation's current value. The layout's final argument is startDragHandler for
 * lookahead and endDragHandler otherwise. Sizes are packed with width in the high and height in
 * the low 32 bits.
 */
package unnamed;

public final class SelectionModifier extends BaseModifier {
    public DeferredAnimation cache;
    public UntypedMutableState measurer;
    public SelectionStateData state;
    public long startSelection;
    public long endSelection;
    public final DragHandler startDragHandler;
    public final DragHandler endDragHandler;
    public Placeable startAnchor;
    public Placeable endAnchor;
    public long lastPosition;

    public SelectionModifier(DeferredAnimation cache, UntypedMutableState measurer, SelectionStateData state) {
        super();
        this.cache = cache;
        this.measurer = measurer;
        this.state = state;
        this.startSelection = 0L;
        this.endSelection = 0L;
        startDragHandler = new DragHandler(this, (byte) 1);
        endDragHandler = new DragHandler(this, (byte) 2);
        // lastPosition starts at this fixed value, and onReset puts it back.
        lastPosition = -9223372034707292160L;
    }

    @Override
    public final void onReset() {
        lastPosition = -9223372034707292160L;
    }

    @Override
    public final MeasureResult measure(LayoutMeasureScope scope, LayoutSource measurable, long constraints) {
        Placeable placeable = measurable.resolve(constraints);
        long packedSize;
        if (scope.isLookingAhead()) {
            // A child of width 100 and height 50 packs to (100 << 32) | 50.
            packedSize = (long) placeable.width << 32 | placeable.height & 0xFFFFFFFFL;
        } else if (cache == null) {
            packedSize = (long) placeable.width << 32 | placeable.height & 0xFFFFFFFFL;
            lastPosition = packedSize;
        } else {
            long measured = (long) placeable.width << 32 | placeable.height & 0xFFFFFFFFL;
            // The measured size is passed to the new DragHandler and SizeListener, so the
            // animation targets the child's current size.
            AnimatedValue animation = cache.animate(new DragHandler(this, measured), null, null,
                    new SizeListener(this, measured, (byte) 0));
            // The animation is shared through state so other code reading state sees the running
            // size animation.
            state.animation = animation;
            // Layout uses the animation's current value, not the measured size, so the reported
            // size follows the animation frame by frame.
            packedSize = ((PackedSize) animation.getValue()).packed;
            lastPosition = ((PackedSize) animation.getValue()).packed;
        }
        if (scope.isLookingAhead()) {
            startAnchor = placeable;
            startSelection = packedSize;
        } else {
            endAnchor = placeable;
            endSelection = packedSize;
        }
        // The packed size is split back into width and height for the layout call.
        return scope.layout(
                (int) (packedSize >> 32),
                (int) (packedSize & 0xFFFFFFFFL),
                SelectionMode.DEFAULT,
                scope.isLookingAhead() ? startDragHandler : endDragHandler);
    }
}
