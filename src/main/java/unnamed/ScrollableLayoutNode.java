/*
 * Layout node that forwards measuring and reset to a MeasureScopeImpl it owns. That scope is
 * created in the constructor around a ScrollCallback pointing back at this node. The node also
 * reports a touch target size built from density-converted dimensions. It records whether focus is
 * currently held, with each focus change overwriting the previous value.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ScrollableLayoutNode extends LayoutNodeBase implements MeasureNode, FocusStateListener, ParentData {
    public final MeasureScopeImpl measureScope;
    public Function0 nodeOwner;
    public boolean wasFocused;

    public ScrollableLayoutNode(Function0 provider) {
        this.nodeOwner = provider;
        ScrollCallback callback = new ScrollCallback(this, (byte) 4);
        MeasureSpec defaultSpec = MeasureSpecs.DEFAULT;
        MeasureScopeImpl scope = new MeasureScopeImpl(null, null, null, callback);
        // The scope is attached before it is stored, and measure and onReset forward to this same
        // instance.
        attach(scope);
        this.measureScope = scope;
    }

    @Override
    public final long getTouchTargetSize() {
        EdgeDefaults edgeDefaults = ComposeCameraUtils.EDGE_DEFAULTS;
        Density density = NodeUtils.getLayoutNodeOf(this).density;
        edgeDefaults.getClass();
        // The values 10 and 40 are converted to pixels with the node's own density and packed in
        // the order 10, 40, 10, 40. At a density of 2 that gives 20, 80, 20 and 80 pixels.
        return PaddingUtil.of(density.toPx(10.0F), density.toPx(40.0F), density.toPx(10.0F), density.toPx(40.0F));
    }

    @Override
    public final void measure(MeasureSpec measureScope, MeasureOutput forcedConstraints, long incomingConstraints) {
        this.measureScope.measure(measureScope, forcedConstraints, incomingConstraints);
    }

    @Override
    public final void onReset() {
        this.measureScope.onReset();
    }

    @Override
    public final void onFocusChanged(FocusState eventResult) {
        // Holds only the latest state; no history of earlier focus changes is kept.
        this.wasFocused = eventResult.hasFocus();
    }
}
