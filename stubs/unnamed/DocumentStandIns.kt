// Stand-in for the Compose pieces the document, page sheet and crop screens call (item scope, animated float, zIndex, shadow, pointerInput, geometry, path, offset, stroke) and the CameraX logger.
package unnamed

import android.graphics.Path
import android.graphics.RectF
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.pointer.PointerInputEventHandler

/** LazyItemScope (animateItem: the item keeps its modifier). */
abstract class ItemScope {
    companion object {
        @JvmStatic fun animateItem(scope: ItemScope, modifier: ChainModifier): ChainModifier = modifier
    }
}

object ItemScopeInstance : ItemScope()

/** The State<Float> animateFloatAsState gives. */
class FloatAnimationState(initial: Float) {
    private val state = mutableStateOf(initial)
    var value: Float
        get() = state.value
        set(v) {
            state.value = v
        }
}

/** animateFloatAsState: the value follows the target. */
object FloatAnimations {
    @JvmStatic fun animateFloatAsState(target: Float, spec: AnimationSpecBuilders.Tween?, label: String?, composer: ComposerBase, changed: Int): FloatAnimationState {
        var state = composer.rememberedValue()
        if (state !is FloatAnimationState) {
            state = FloatAnimationState(target)
            composer.updateRememberedValue(state)
        }
        if (state.value != target) state.value = target
        return state
    }
}

/** Modifier.zIndex(1f). */
class ZIndexModifier : ChainModifier

/** Elevations: a lifted item. */
object Elevations {
    @JvmField val lifted = 8f
}

/** CameraX Logger (debug, logWarning); shadow is Modifier.shadow, drawn as the outline of the shape in the shadow colour. */
object LogAndShadow {
    @JvmStatic fun debug(tag: String, message: String) = Log.d(tag, message)
    @JvmStatic fun logWarning(tag: String, message: String) = Log.w(tag, message)
    @JvmStatic fun shadow(modifier: ChainModifier, elevation: Float, shape: RoundedCornerShape, composer: ComposerBase): ChainModifier =
        Backgrounds.border(elevation / 4f, ((composer as Composer).consume(Locals.colors) as AppColors).shadow and 0x00FFFFFFFFFFFFFFL or (0x40L shl 56), modifier, shape).asChainModifier()
}

/** Modifier.pointerInput(key, handler). */
object PointerInputCalls {
    @JvmStatic fun pointerInput(modifier: Modifier, key: Any?, handler: PointerInputEventHandler): ChainModifier = PointerInputHelpers.pointerInput(modifier, key, handler).asChainModifier()
}

/** Offset and Size packing, Rect from offset and size. */
object Geometry {
    @JvmStatic fun packFloatPair(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
    @JvmStatic fun toRect(offset: Long, size: Long): RectF {
        val x = Float.fromBits((offset shr 32).toInt())
        val y = Float.fromBits(offset.toInt())
        return RectF(x, y, x + Float.fromBits((size shr 32).toInt()), y + Float.fromBits(size.toInt()))
    }
}

/** ColumnScope. */
interface ColumnScope

/** A vertical Alignment. */
class Alignment(private val vertical: VerticalAlignment) : VerticalAlignment by vertical

/** A node setter (Updater.set's block). */
class ComposeSetter(private val block: (Any?, Any?) -> Unit) : (Any?, Any?) -> Unit {
    override fun invoke(node: Any?, value: Any?) = block(node, value)
}

/** A CompositionLocal key (the colour scheme's, or a default-valued one) as its callers type it. */
open class LocalKeyWrapper(@JvmField val local: CompositionLocalKey) {
    constructor(defaultFactory: () -> Any?, kind: Byte) : this(CompositionLocalKey(defaultFactory))
}

/** The move-later icon. */
object MoveLaterIcon {
    private val later by lazy { icon("Rounded.ArrowDownward", floatArrayOf(11f, 4f, 13f, 4f, 13f, 16f, 18f, 11f, 19f, 12f, 12f, 19f, 5f, 12f, 6f, 11f, 11f, 16f)) }
    @JvmStatic fun get(): ImageVector = later
}

/** rowMeasurePolicy. */
object RowMeasurePolicies {
    @JvmStatic fun create(arrangement: Any?, alignment: VerticalAlignment, composer: ComposerBase?, changed: Int): MeasurePolicy =
        RowPolicies.create(arrangement, alignment, composer, changed) as MeasurePolicy
}

/** clip; a page's image at a resolution. */
object ImageModifiers {
    @JvmStatic fun clip(modifier: Modifier, shape: Any?): Modifier = FrameworkUtil.clip(modifier, shape)
    @JvmStatic fun pageImage(key: String?, resolution: Int, modifier: Modifier?, placeholder: PlaceholderColor?, description: String?, composer: Composer, changed: Int, defaults: Int) =
        ComposeCameraUtils.PageImage(key, resolution, modifier, placeholder, description, composer, changed, defaults)
}

/** A Box MeasurePolicy under the page sheet's name for it. */
interface SheetBoxPolicy : MeasurePolicy

/** The window insets a composable pads by: the navigation bars. */
class InsetSet(@JvmField val navigationBars: Value)

/** stringResource, formatted, window insets. */
object ResourceUtil {
    @JvmStatic fun stringResource(id: Int, composer: ComposerBase): String = ComposeResources.stringResource(id, composer as Composer)
    @JvmStatic fun formattedString(id: Int, args: Array<Any?>, composer: ComposerBase): String =
        ((composer as Composer).consume(AndroidLocals.LOCAL_CONTEXT) as android.content.Context).getString(id, *args)
    @JvmStatic fun insets(composer: ComposerBase): InsetSet = InsetSet(ComposeKt.currentInsets(composer as Composer).navigationBars)
}

/** material3 Text. */
object TextKt {
    @JvmStatic fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, fontWeight: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = TextComponents.text(text, modifier, color, 0L, 0L, null, 0L, 2, true, if (maxLines == 0) Int.MAX_VALUE else maxLines, 1, style, composer, 0, 0, 0)
}

/** Icons.Rounded.RotateRight. */
object RoundedIcons {
    private val rotateRight by lazy { icon("Rounded.RotateRight", floatArrayOf(12f, 4f, 15f, 4f, 15f, 1f, 20f, 6f, 15f, 11f, 15f, 8f, 12f, 8f, 8f, 12f, 12f, 16f, 16f, 13f, 19f, 15f, 12f, 20f, 4f, 12f)) }
    @JvmStatic fun rotateRight(): ImageVector = rotateRight
}

/** Arrangement's alignment (start). */
class ArrangementAlignment(@Suppress("UNUSED_PARAMETER") kind: Byte) : (Int, LayoutDir) -> Int {
    override fun invoke(size: Int, direction: LayoutDir): Int = 0
}
