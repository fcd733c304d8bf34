/*
 * Stores the arguments of one CropSheet call and, each time it is invoked with a Composer, calls
 * CommonUiKt.CropSheet again with exactly those arguments and recalculated changed flags. The
 * second argument must be a non-null Integer but its value is not used.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CropSheetRestarter implements Function2 {
    public final Function0 onDismiss;
    public final ComposableLambdaImpl confirmButton;
    public final ChainModifier modifier;
    public final ComposableLambdaImpl dismissButton;
    public final ComposableLambdaImpl title;
    public final ComposableLambdaImpl text;
    public final OutlineShape shape;
    public final long containerColor;
    public final long contentColor;
    public final long titleColor;
    public final long textColor;
    public final DialogProperties properties;
    /**
     * The caller's changed bits from construction, passed on only after bit 0 is set and the bits
     * are converted.
     */
    public final int changedFlags;

    public CropSheetRestarter(Function0 onDismiss, ComposableLambdaImpl confirmButton, ChainModifier modifier, ComposableLambdaImpl dismissButton, ComposableLambdaImpl title, ComposableLambdaImpl text, OutlineShape shape, long containerColor, long contentColor, long titleColor, long textColor, DialogProperties properties, int changedFlags) {
        this.onDismiss = onDismiss;
        this.confirmButton = confirmButton;
        this.modifier = modifier;
        this.dismissButton = dismissButton;
        this.title = title;
        this.text = text;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.titleColor = titleColor;
        this.textColor = textColor;
        this.properties = properties;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The first argument must be a Composer, or the cast throws a ClassCastException.
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // The low bit is forced on in the stored changedFlags before ResourceAndFlagCalls.updateChangedFlags converts them.
        int changed = ResourceAndFlagCalls.updateChangedFlags(changedFlags | 1);
        // The four colour longs share one type, so swapping their order here would compile and
        // silently exchange colours.
        CommonUiKt.CropSheet(onDismiss, confirmButton, modifier, dismissButton, title, text, shape, containerColor, contentColor, titleColor, textColor, properties, composer, changed);
        // Function2 must return an Object, so Unit stands for no result.
        return Unit.INSTANCE;
    }
}
