/*
 * Holds the nine arguments of TextFieldContainer and, when invoked with a composer and an Integer,
 * passes them all on to that call and returns Unit. Both constructors store the same values. The
 * only difference is the variant, which decides whether the call is gated by the incoming changed
 * flags or always made.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The variant decides how e calls TextFieldContainer. The nine-argument constructor sets 1, and
 * the one with the extra int sets 0.
 */
public final class ComposableWrapper implements Function2 {
    /**
     * Only 0 or 1 is set by the constructors, and any value other than 0 takes the default branch
     * in invoke.
     */
    public final byte variant;
    public final FieldShape shape;
    public final FieldBorder border;
    public final boolean enabled;
    public final boolean focused;
    public final boolean pressed;
    public final Item interactions;
    public final KitTextStyle startIcon;
    public final KitTextStyle endIcon;
    public final ComposableLambdaImpl textStyle;

    public ComposableWrapper(FieldShape shape, FieldBorder border, boolean enabled, boolean focused, boolean pressed, Item interactions, KitTextStyle startIcon, KitTextStyle endIcon, ComposableLambdaImpl textStyle) {
        variant = 1;
        this.shape = shape;
        this.border = border;
        this.enabled = enabled;
        this.focused = focused;
        this.pressed = pressed;
        this.interactions = interactions;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.textStyle = textStyle;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                {
                    ComposerBase composer = (ComposerBase) o;
                    ((Integer) o1).getClass();
                    // Variant 0 only null-checks the Integer and always passes ResourceAndFlagCalls.updateChangedFlags(1) as its
                    // flags.
                    int changed = ResourceAndFlagCalls.updateChangedFlags(1);
                    TextFieldComposables.TextFieldContainer(shape, border, enabled, focused, pressed, interactions, startIcon, endIcon, textStyle, composer, changed);
                    return unit;
                }
            default:
                {
                    ComposerBase composer = (ComposerBase) o;
                    int intValue = (Integer) o1;
                    // The low bit of the Integer and whether its low two bits differ from 2 go to
                    // shouldExecute. For example, 3 gives (1, true) and 2 gives (0, false), and
                    // the composer decides from these whether to run the call.
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        // Unlike variant 0, this path passes 0 as the changed flags.
                        TextFieldComposables.TextFieldContainer(shape, border, enabled, focused, pressed, interactions, startIcon, endIcon, textStyle, composer, 0);
                    } else {
                        // When the composer declines, it moves past the current group instead of
                        // calling TextFieldContainer.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * The trailing int is never read, so passing any value gives the same result.
     */
    public ComposableWrapper(FieldShape shape, FieldBorder border, boolean enabled, boolean focused, boolean pressed, Item interactions, KitTextStyle startIcon, KitTextStyle endIcon, ComposableLambdaImpl textStyle, int unused) {
        variant = 0;
        this.shape = shape;
        this.border = border;
        this.enabled = enabled;
        this.focused = focused;
        this.pressed = pressed;
        this.interactions = interactions;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.textStyle = textStyle;
    }
}
