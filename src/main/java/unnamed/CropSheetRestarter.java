package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of one CropSheet call, so that e can replay the call with the composer it
 * is given.
 */
public final class CropSheetRestarter implements Function2 {
    public final Function0 onDismiss;
    public final u50 confirmButton;
    public final ChainModifier modifier;
    public final u50 dismissButton;
    public final u50 title;
    public final u50 text;
    public final js2 shape;
    public final long containerColor;
    public final long contentColor;
    public final long titleColor;
    public final long textColor;
    public final mg0 properties;
    public final int changedFlags;

    public CropSheetRestarter(Function0 onDismiss, u50 confirmButton, ChainModifier modifier, u50 dismissButton, u50 title, u50 text, js2 shape, long containerColor, long contentColor, long titleColor, long textColor, mg0 properties, int changedFlags) {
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
        // The Integer argument is only checked for null; its value is not used.
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // The low bit is forced on in the stored changedFlags before ri1.w converts them.
        int changed = ri1.w(changedFlags | 1);
        CommonUiKt.CropSheet(onDismiss, confirmButton, modifier, dismissButton, title, text, shape, containerColor, contentColor, titleColor, textColor, properties, composer, changed);
        return Unit.INSTANCE;
    }
}
