/*
 * A composition function (modifier, composer, changed flags) that builds a key-event modifier for
 * a text field. Inside one replace group it remembers a PreparedSelection and a KeyCombiner across
 * recompositions. On each call it creates a fresh KeyInputProcessor from the captured fields, and
 * it rebuilds the remembered key handler only when the composer reports the processor as changed.
 * The incoming modifier argument is not used; the result starts from EmptyModifier.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class KeyInputModifierFactory implements Function3 {
    public final InputState state;
    public final FieldOptions options;
    public final FieldConfig config;
    public final boolean layoutDirection;
    public final boolean requestFocusOnHover;
    public final FieldIndication indication;
    public final FieldText text;
    public final FieldInteractions interactionSource;
    public final int isEmpty;

    public KeyInputModifierFactory(InputState state, FieldOptions options, FieldConfig config, boolean layoutDirection, boolean requestFocusOnHover, FieldIndication indication, FieldText text, FieldInteractions interactionSource, int isEmpty) {
        this.state = state;
        this.options = options;
        this.config = config;
        this.layoutDirection = layoutDirection;
        this.requestFocusOnHover = requestFocusOnHover;
        this.indication = indication;
        this.text = text;
        this.interactionSource = interactionSource;
        this.isEmpty = isEmpty;
    }

    @Override
    public final Object invoke(Object modifier, Object composerArg, Object changed) {
        GroupComposer composer = (GroupComposer) composerArg;
        // Remembered slots are read in call order within this group, so adding or reordering
        // rememberedValue calls shifts which slot each read receives.
        composer.startReplaceGroup(851809892);
        Object selectionValue = composer.rememberedValue();
        EmptyMarker emptyMarker = ComposerSentinels.EMPTY;
        // EMPTY marks a slot never written, which happens on the first composition.
        if (selectionValue == emptyMarker) {
            selectionValue = new PreparedSelection();
            composer.updateRememberedValue(selectionValue);
        }
        PreparedSelection selection = (PreparedSelection) selectionValue;
        Object combinerValue = composer.rememberedValue();
        if (combinerValue == emptyMarker) {
            combinerValue = new KeyCombiner();
            composer.updateRememberedValue(combinerValue);
        }
        KeyInputProcessor processor = new KeyInputProcessor(this.state, this.options, this.config, this.layoutDirection, this.requestFocusOnHover, selection, this.indication, this.text, (KeyCombiner) combinerValue, this.interactionSource, this.isEmpty);
        boolean processorChanged = composer.changed(processor);
        Object handler = composer.rememberedValue();
        // A new handler is created on the first pass or whenever the composer reports the
        // processor as changed; otherwise the remembered one is reused.
        if (processorChanged || handler == emptyMarker) {
            // A reference to processor.process, which per its signature string takes a KeyEvent
            // and returns a boolean.
            handler = new ReflectiveFunctionReference(1, processor, KeyInputProcessor.class, "process", "process-ZmokQxo(Landroid/view/KeyEvent;)Z", 0, (byte) 9);
            composer.updateRememberedValue(handler);
        }
        Function1 keyHandler = (Function1) handler;
        Modifier result = KeyModifiers.onKeyEvent(EmptyModifier.INSTANCE, keyHandler);
        // Closes the group opened by startReplaceGroup; the two must stay paired.
        composer.end(false);
        return result;
    }
}
