package unnamed;

public final class Defaults {
    /**
     * Single shared instance; defaultStyle is just TextStyle.DEFAULT.
     */
    public static final Defaults INSTANCE = new Defaults();
    public static final TextStyle defaultStyle = TextStyle.DEFAULT;
    public static final AdjustMode adjustNone = AdjustMode.None;
    public static final AdjustMode adjustByWord = AdjustMode.Word;
}
