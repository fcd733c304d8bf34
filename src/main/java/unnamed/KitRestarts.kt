// The UI kit's restart blocks (each composes its builder again with the same arguments) and the dialog's text lambdas.
package unnamed

/**
 * Each restarter captures one composable call's arguments and, when invoked with a composer,
 * repeats that call with the same arguments; the second invoke argument is ignored, and changed or
 * 1 sets the lowest bit of the saved change flags before passing them back.
 */
class BottomSheetRestarter(private val onDismissRequest: Function0<*>, private val modifier: ChainModifier, private val content: ComposableLambdaImpl, private val changed: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? = UiComponentsKt.bottomSheet(onDismissRequest, modifier, content, composer as ComposerBase, changed or 1)
}

class TitledTextBlockRestarter(
    private val title: String, private val modifier: ChainModifier, private val subtitle: String?, private val icon: ComposableLambdaImpl?, private val changed: Int, private val defaults: Int,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? = UiComponentsKt.titledTextBlock(title, modifier, subtitle, icon, composer as ComposerBase, changed or 1, defaults)
}

/** Restart of simpleTextBlock, or of the settings screen (kind 11). */
class TextBlockOrSettingsRestarter private constructor(private val a: Any?, private val b: Any?, private val c: Any?, private val changed: Int, private val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * Kind 0 selects simpleTextBlock in invoke; any kind other than 11 takes the same branch.
     */
    constructor(title: String, modifier: ChainModifier, icon: ComposableLambdaImpl?, changed: Int) : this(title, modifier, icon, changed, 0)
    /**
     * Kind 11 routes invoke to settingsScreen, with the back, licences and showcase callbacks
     * stored in a, b and c in that order.
     */
    constructor(onBack: Function0<*>, onLicences: Function0<*>, onShowcase: Function0<*>, changed: Int, kind: Byte) : this(onBack, onLicences, onShowcase, changed, kind.toInt())

    /**
     * invoke branches on kind alone, so which constructor built the object decides what a, b and c
     * hold and which casts succeed.
     */
    override fun invoke(composer: Any?, ignored: Any?): Any? =
        if (kind == 11) SettingsScreens.settingsScreen(a as Function0<*>, b as Function0<*>, c as Function0<*>, composer as ComposerBase, changed or 1)
        else UiComponentsKt.simpleTextBlock(a as String, b as ChainModifier, c as ComposableLambdaImpl?, composer as ComposerBase, changed or 1)
}

class AlertDialogRestarter(
    private val onDismissRequest: Function0<*>, private val title: String, private val confirmLabel: String, private val onConfirm: Function0<*>, private val modifier: ChainModifier,
    private val dismissLabel: String?, private val enabled: Boolean, private val content: ComposableLambdaImpl, private val changed: Int, private val defaults: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? =
        UiComponentsKt.alertDialog(onDismissRequest, title, confirmLabel, onConfirm, modifier, dismissLabel, enabled, content, composer as ComposerBase, changed or 1, defaults)
}

class SkeletonBoxRestarter(private val modifier: ChainModifier, private val shape: RoundedCornerShape, private val changed: Int, private val defaults: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? = UiComponentsKt.skeletonBox(modifier, shape, composer as ComposerBase, changed or 1, defaults)
}

/**
 * The order of arguments passed to loadingIndicator differs from the constructor's: changed and
 * defaults come before color, the composer and the modifier.
 */
class LoadingIndicatorRestarter(private val size: Float, private val changed: Int, private val defaults: Int, private val color: Long, private val modifier: ChainModifier, private val description: String) :
    (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? = UiComponentsKt.loadingIndicator(size, changed or 1, defaults, color, composer as ComposerBase, modifier, description)
}

/** A dialog's dismiss button (15), a dialog's title (16), or the restart of the snackbar host (snackbarHost). */
class DialogSlotOrSnackbarHostRestarter private constructor(private val first: Any, private val second: Any, private val changed: Int, private val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * Kind 15 keeps the button label first and the dismiss callback second, and stores 0 as
     * changed.
     */
    constructor(label: String, onDismiss: Function0<*>, kind: Byte) : this(label, onDismiss, 0, kind.toInt())
    /**
     * Kind 16 keeps the colours first and the title second; invoke draws the title in primaryText.
     */
    constructor(colors: KitColorScheme, title: String, kind: Byte) : this(colors, title, 0, kind.toInt())
    /**
     * Kind -1 matches neither 15 nor 16, so invoke falls to the snackbarHost branch; only this
     * constructor keeps a caller's changed value.
     */
    constructor(hostState: SnackbarHostState, modifier: ChainModifier, changed: Int) : this(hostState, modifier, changed, -1)

    override fun invoke(composer: Any?, ignored: Any?): Any? {
        val c = composer as Composer
        when (kind) {
            15 -> AppUtils.textButton(first as String, second as Function0<*>, true, c)
            // The typography local is read through the composer at each invoke, so the title uses
            // the KitTypeScale in effect at that moment, not one captured when the object was
            // built.
            16 -> TextComponents.text(second as String, null, (first as KitColorScheme).primaryText, 0L, 0L, null, 0L, 0, true, 0, 0, (c.consume(Locals.typography) as KitTypeScale).titleTextStyle, c, 0, 0, 0)
            else -> UiComponentsKt.snackbarHost(first as SnackbarHostState, second as ChainModifier, c, changed or 1)
        }
        return Unit
    }
}
