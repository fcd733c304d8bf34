/*
 * Holds one shared instance plus constant defaults: the default text style and two adjust modes,
 * one for none and one by word.
 */
package unnamed;

public final class TextSelectionDefaults {
    /**
     * Single shared instance; defaultStyle is just TextStyle.DEFAULT.
     */
    public static final TextSelectionDefaults INSTANCE = new TextSelectionDefaults();
    public static final TextStyle defaultStyle = TextStyle.DEFAULT;
    public static final AdjustMode adjustNone = AdjustMode.None;
    public static final AdjustMode adjustByWord = AdjustMode.Word;
}
