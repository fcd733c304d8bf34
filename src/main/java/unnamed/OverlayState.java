/*
 * Holds overlay state: observable pressed and enabled flags, a vector of handlers sized 16, and a
 * timestamp that starts at Long.MIN_VALUE. renderOverlay keeps one remembered state across
 * recompositions. It launches a remembered effect only while either flag is true.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class OverlayState {

    /**
     * Composes the overlay effect while {@link #enabled} or {@link #pressed} is set.
     */
    public final void renderOverlay(int i, Composer composer) {
        composer.startRestartGroup(-318043801);
        // Sets bit 4 when this instance changed, and otherwise bit 2, then ORs in i. For example,
        // with i=0 and no change, dirty is 2, so dirty&3 is 2 and the second argument is false.
        // With a change, dirty is 4, so dirty&3 is 0 and the argument is true.
        int dirty = (composer.changed(this) ? 4 : 2) | i;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposerSentinels.EMPTY;
            // The state is created only on the first pass, when the slot holds the empty marker,
            // and is reused after that.
            if (remembered == empty) {
                remembered = States.create(null);
                composer.updateRememberedValue(remembered);
            }
            UntypedMutableState state = (UntypedMutableState) remembered;
            if ((Boolean) enabled.getValue() || (Boolean) pressed.getValue()) {
                composer.startReplaceGroup(-144841960);
                boolean changed = composer.changed(this);
                Object effect = composer.rememberedValue();
                // The effect is rebuilt when this instance changed or none is stored yet, so it
                // always refers to the current object.
                if (changed || effect == empty) {
                    effect = new SwipeEffect(state, this, null, (byte) 4);
                    composer.updateRememberedValue(effect);
                }
                Effects.launchedEffect((Function2) effect, composer, this);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-143455237);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart scope gets a callback built from this and i, so the group can run again
            // with the same arguments.
            scope.block = new GestureCallback(this, i, (byte) 18);
        }
    }

    public final MutableVec handlers;

    public final MutableState pressed;

    public long lastTimestamp;

    public final MutableState enabled;

    /**
     * Creates a new {@link OverlayState} with its {@link #enabled} initially true.
     */
    public OverlayState() {
        this.handlers = new MutableVec(new TransitionAnimationState[16]);
        this.pressed = States.create(Boolean.FALSE);
        this.lastTimestamp = Long.MIN_VALUE;
        this.enabled = States.create(Boolean.TRUE);
    }
}
