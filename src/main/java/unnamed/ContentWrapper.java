package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of one CropSheet call, so that e can replay the call with the composer it
 * is given.
 */
public final class ContentWrapper implements Function2 {
    public final Function0 icon;
    public final ComposableLambdaImpl background;
    public final bs1 shape;
    public final ComposableLambdaImpl border;
    public final ComposableLambdaImpl tint;
    public final ComposableLambdaImpl contentTint;
    public final OutlineShape textStyle;
    public final long elevation;
    public final long contentColor;
    public final long disabledColor;
    public final long focusColor;
    public final DialogProperties modifiers;
    public final int flags;

    public ContentWrapper(Function0 icon, ComposableLambdaImpl background, bs1 shape, ComposableLambdaImpl border, ComposableLambdaImpl tint, ComposableLambdaImpl contentTint, OutlineShape textStyle, long elevation, long contentColor, long disabledColor, long focusColor, DialogProperties modifiers, int flags) {
        this.icon = icon;
        this.background = background;
        this.shape = shape;
        this.border = border;
        this.tint = tint;
        this.contentTint = contentTint;
        this.textStyle = textStyle;
        this.elevation = elevation;
        this.contentColor = contentColor;
        this.disabledColor = disabledColor;
        this.focusColor = focusColor;
        this.modifiers = modifiers;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The Integer argument is only checked for null; its value is not used.
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // The low bit is forced on in the stored flags before ResourceAndFlagCalls.updateChangedFlags converts them.
        int changed = ResourceAndFlagCalls.updateChangedFlags(flags | 1);
        CommonUiKt.CropSheet(icon, background, shape, border, tint, contentTint, textStyle, elevation, contentColor, disabledColor, focusColor, modifiers, composer, changed);
        return Unit.INSTANCE;
    }
}
