/*
 * Restart block for a text field composable. It captures every argument of
 * TextFieldComposables.content plus two changed masks, and invoke calls content again with those
 * values and the composer it is given. The composer argument must be a ComposeContext, and the
 * return value is always Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements Function2 {
    public final ComposableContent container;
    public final KeyboardSettings keyboardOptions;
    public final ComposableContent label;
    public final ComposableContent leadingIcon;
    public final ComposableContent placeholder;
    public final ComposableContent prefix;
    public final boolean singleLine;
    public final ComposableContent suffix;
    public final ComposableContent supportingText;
    public final ComposableContent trailingIcon;
    public final VisualTransform visualTransformation;
    /**
     * Passed first to content; the constructor's parameter order matches content's argument order,
     * with the composer and the masks added at the end.
     */
    public final Function2 delegate;
    public final CharSequence text;
    public final ColorSpec colors;
    public final ColorSpec focusedColors;
    public final ColorSpec unfocusedColors;
    public final Function1 onValueChange;
    /**
     * First changed mask from the original call; invoke ORs in bit 0 before passing it through
     * ChangedFlags.update.
     */
    public final int changedFlags;
    /**
     * Second changed mask, passed through ChangedFlags.update without modification.
     */
    public final int changedFlags1;

    /**
     * Stores each argument as given, with no checks, so null content slots reach content
     * unchanged.
     */
    public TextFieldContent(
            Function2 delegate,
            CharSequence text,
            ComposableContent label,
            ComposableContent placeholder,
            ComposableContent leadingIcon,
            ComposableContent trailingIcon,
            ComposableContent prefix,
            ComposableContent suffix,
            boolean singleLine,
            KeyboardSettings keyboardOptions,
            ColorSpec colors,
            ColorSpec focusedColors,
            ColorSpec unfocusedColors,
            Function1 onValueChange,
            ComposableContent container,
            ComposableContent supportingText,
            VisualTransform visualTransformation,
            int changedFlags,
            int changedFlags1) {
        this.delegate = delegate;
        this.text = text;
        this.label = label;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.prefix = prefix;
        this.suffix = suffix;
        this.singleLine = singleLine;
        this.keyboardOptions = keyboardOptions;
        this.colors = colors;
        this.focusedColors = focusedColors;
        this.unfocusedColors = unfocusedColors;
        this.onValueChange = onValueChange;
        this.container = container;
        this.supportingText = supportingText;
        this.visualTransformation = visualTransformation;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposeContext composer = (ComposeContext) composerArg;
        ((Integer) changedArg).getClass();
        int changed = ChangedFlags.update(this.changedFlags | 1);
        int changed1 = ChangedFlags.update(this.changedFlags1);
        // The composer is passed after all content arguments, followed by the two refreshed masks.
        TextFieldComposables.content(this.delegate, this.text, this.label, this.placeholder, this.leadingIcon, this.trailingIcon, this.prefix, this.suffix, this.singleLine, this.keyboardOptions, this.colors, this.focusedColors, this.unfocusedColors, this.onValueChange, this.container, this.supportingText, this.visualTransformation, composer, changed, changed1);
        return Unit.INSTANCE;
    }
}
