// The app's typography and theme locals, and the small UI lambdas its shared components use (restart blocks, semantics, layer, shadow, press observer).
package unnamed

import androidx.compose.runtime.MutableState

/** The typography with a label and an overline style. */
abstract class Typography(title: TextAppearance, label: TextAppearance, @JvmField val caption: TextAppearance) : KitTypeScale(title, label, caption) {
    /**
     * Both fields alias constructor arguments: labelStyle is the label passed up to KitTypeScale,
     * and overlineStyle is the very same object as caption, so both names always read one style.
     */
    @JvmField val labelStyle = label
    @JvmField val overlineStyle = caption
}

class AppTypography(title: TextAppearance, label: TextAppearance, caption: TextAppearance) : Typography(title, label, caption) {
    companion object {
        /**
         * Title, label and caption in constructor order; the three appearances share their first
         * argument and differ only in the second, fifth and sixth.
         */
        @JvmField val DEFAULT = AppTypography(
            TextAppearance(16L, 17f, null, null, 22f, 0f),
            TextAppearance(16L, 14f, null, null, 20f, 0.1f),
            TextAppearance(16L, 12f, null, null, 16f, 0.2f),
        )
    }
}

object Locals {
    /**
     * Each lambda is the key's default factory: colors falls back to AppColors.LIGHT and
     * typography to AppTypography.DEFAULT.
     */
    @JvmField val colors = ProvidableLocal { AppColors.LIGHT }
    @JvmField val accentColors = CompositionLocalKey { AccentColors.DEFAULT }
    @JvmField val typography = ProvidableLocal { AppTypography.DEFAULT }
    @JvmField val reduceMotion = CompositionLocalKey { false }

    /** CompositionLocalProvider: [content] composed with [values] provided to it. */
    @JvmStatic fun provide(values: Array<out ProvidedValue>, content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int) {
        // startProviders and endProviders must stay paired around the content call, so the
        // provided values apply to that content alone.
        composer.startProviders(values)
        // The caller's changed bits are shifted right by three and masked with 14, keeping bits 1
        // to 3: changed = 48 passes 6 to the content.
        content.invoke(composer, (changed shr 3) and 14)
        composer.endProviders()
    }
}

class LabelWithStatusBlock(
    private val text: String, private val modifier: Modifier, private val mode: CaptureMode,
    private val changed: Int, private val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * The restart ignores the int it is given and replays the stored arguments; or 1 sets bit 0 of
     * changed, which makes the restarted call run instead of skip.
     */
    override fun invoke(composer: Composer, ignored: Int) = UiUtil.LabelWithStatus(text, modifier, mode, composer, changed or 1, defaults)
}

class SurfaceButtonBlock(
    private val modifier: Modifier, private val style: BorderStyle, private val shape: CornerShapes,
    private val contentPadding: Float, private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) = UiUtil.SurfaceButton(modifier, style, shape, contentPadding, composer, changed or 1)
}

class ColoredDividerBlock(private val modifier: Modifier, private val startPadding: Float, private val color: Long, private val changed: Int) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) = UiUtil.ColoredDivider(modifier, startPadding, color, composer, changed or 1)
}

class IconWithLabelBlock(
    private val title: String, private val modifier: Modifier, private val label: String?, private val action: Function0<*>?,
    private val horizontalPadding: Float, private val changed: Int, private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) =
        UiUtil.IconWithLabel(title, modifier, label, action, horizontalPadding, composer, changed or 1, defaults)
}

/**
 * kind is taken and dropped; invoke casts its receiver to Dispatcher, so any other receiver throws
 * ClassCastException, and marks it with HEADING.
 */
class TitleSemanticsBlock(@Suppress("UNUSED_PARAMETER") kind: Byte) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        (receiver as Dispatcher).set(HEADING, Unit)
    }

    companion object {
        @JvmField val HEADING = SemanticsKey("Heading")
    }
}

class ScaleLayerBlock(private val scale: AnimatedFloat, @Suppress("UNUSED_PARAMETER") kind: Byte) : (Any?) -> Unit {
    override fun invoke(layer: Any?) {
        // Both axes take scale.value, so the layer grows and shrinks without distortion.
        val props = layer as LayerProps
        props.setScaleX(scale.value)
        props.setScaleY(scale.value)
    }
}

class ShadowModifier(
    @JvmField val radius: Float, @JvmField val shape: CornerShapes, @JvmField val clip: Boolean,
    @JvmField val ambientColor: Long, @JvmField val spotColor: Long,
) : Modifier

/**
 * Release and Cancel hold the Press they end, and PressObserver removes that exact object; Press
 * does not override equals, so removal matches by identity.
 */
sealed class PressInteraction : Interaction {
    class Press(@JvmField val position: Long) : PressInteraction()

    class Release(@JvmField val press: Press) : PressInteraction()

    class Cancel(@JvmField val press: Press) : PressInteraction()
}

class PressObserver(
    private val interactions: EventBus,
    private val pressed: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Any?>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Presses not yet released or cancelled. Example: two presses and one release leave one
        // entry, so pressed stays true until the second press ends too.
        val presses = ArrayList<PressInteraction.Press>()
        interactions.sharedFlow.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> presses.add(interaction)
                is PressInteraction.Release -> presses.remove(interaction.press)
                is PressInteraction.Cancel -> presses.remove(interaction.press)
            }
            // Written after every interaction, including types the when does not match, which
            // leave the list unchanged; a Release for a press never recorded removes nothing.
            pressed.value = presses.isNotEmpty()
        }
    }
}
