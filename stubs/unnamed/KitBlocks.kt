// Stand-in for the Compose pieces ComposeBlockLambda's blocks reach: resources and insets, text and spacer, pager snapping, the magnifier's position animation, and the typeface span of paragraphs.
package unnamed

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.view.View
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** A composable lambda as its callers invoke it. */
interface ComposableContent : Function2<Composer, Int, Any?> {
    fun render(composer: Composer, changed: Int): Any? = invoke(composer, changed)
}

object LocalValues {
    @JvmField val LAYOUT_DIRECTION = CompositionLocalKey { LayoutDir.Ltr }
}

/** WindowInsetsHolder's cache of holders by view. */
object InsetsHolder {
    @JvmField val viewHolders = WindowInsetsHolder.VIEW_MAP
    @JvmField val cache = viewHolders
}

/** stringResource, pluralStringResource and the window insets of the composition's view. */
object ResourceStrings {
    private fun context(composer: Composer) = composer.consume(AndroidLocals.LOCAL_CONTEXT) as android.content.Context

    @JvmStatic fun string(id: Int, composer: Composer): String = context(composer).getString(id)

    @JvmStatic fun plural(id: Int, count: Int, args: Array<Any?>, composer: Composer): String = context(composer).resources.getQuantityString(id, count, *args)

    /** updateChangedFlags: a changed-flags word with every "same" bit pair turned into "changed". */
    @JvmStatic fun changedFlags(flags: Int): Int {
        val low = flags and 0x09249249
        val high = flags and 0x12492492
        return (flags and (low or high).inv()) or (low or (high shr 1)) or ((low shl 1) and high)
    }

    @JvmStatic fun windowInsets(composer: Composer): WindowInsetsHolder = WindowInsetsHolder.of(composer.consume(LocalViews.LOCAL_VIEW) as View)
}

/** material3 Text. */
object TextViews {
    @JvmStatic fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, fontWeight: Any?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = TextComponents.text(text, modifier, color, fontSize, letterSpacing, fontWeight, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, defaults)
}

/** Spacer: an empty box of the modifier's size. */
object SpacerBox {
    @JvmStatic fun spacer(composer: Composer, modifier: Modifier) = BoxLayout.box(modifier, composer, 0)
}

/** Density under the pager's name. */
interface ScreenDensity : Density

/** PagerState: the pages' size and spacing, the current page and its offset fraction. */
open class PageScroller(@JvmField val density: ScreenDensity, @JvmField val orientation: Axis) {
    class LayoutInfo(@JvmField val orientation: Axis, @JvmField val pageExtent: Int)

    @JvmField var pageSize = 0
    @JvmField var pageSpacing = 0
    @JvmField var currentPage = 0
    @JvmField var currentPageOffsetFraction = 0f

    fun layoutInfo() = LayoutInfo(orientation, pageSize + pageSpacing)
    fun pageSizePx(): Float = pageSize.toFloat()
}

/** Pager snapping: the direction of a fling and the scroll position in pixels. */
object PagerMath {
    @JvmStatic fun isForward(state: PageScroller, velocity: Float): Boolean = velocity < 0f
    @JvmStatic fun scrollOffset(state: PageScroller): Float = (state.currentPage + state.currentPageOffsetFraction) * state.layoutInfo().pageExtent
}

/** SnapPosition of the pager. */
class SnapSpec(@JvmField val fraction: Float)

object PagerDefaults {
    @JvmField val SNAP = SnapSpec(0f)
}

/** Vector PathBuilder. */
class IconPath(@Suppress("UNUSED_PARAMETER") kind: Byte) : PathBuilder()

/** SolidColor. */
class FillColor(value: Long) : SolidColor(value)

/** Offset. */
class PackedOffset(packed: Long) : OffsetValue(packed)

/** Offset.VectorConverter. */
class SpringConfig : VectorConverter(
    { val packed = (it as OffsetValue).packed; Vector2D(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt())) },
    { val v = it as Vector; PackedOffset((v.valueAt(0).toRawBits().toLong() shl 32) or (v.valueAt(1).toRawBits().toLong() and 0xffffffffL)) },
)

object AnimDefaults {
    @JvmField val OFFSET_SPRING = SpringConfig()
}

/** AnimationState. */
interface AnimValueState

/** Reads the animation's current value. */
class StateReaderLambda(private val state: AnimValueState, @Suppress("UNUSED_PARAMETER") kind: Byte) : () -> Any? {
    override fun invoke(): Any? = (state as AnimState).valueState.value
}

/** The magnifier's effect: animates the controller to each new target position. */
class AnimateEffect(private val target: State<*>, private val controller: AnimatableController, @Suppress("UNUSED_PARAMETER") completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var last: Any? = controller.currentValue()
        while (true) {
            val next = target.value
            if (next != last) {
                last = next
                controller.animate(next)
            }
            delay(16)
        }
    }
}

/** A content block drawn by a drawing node. */
interface ContentBlock {
    fun applyTo(scope: Dispatcher)
}

/** The items a block's builder collects; rendering composes each composable item in order. */
class ContentBuilder {
    @JvmField val items = ArrayList<Any?>()

    @Suppress("UNCHECKED_CAST")
    fun render(block: ContentBlock, composer: Composer, changed: Int) {
        composer.startMovableGroup(-1434223049, block)
        for (item in items) (item as? Function2<Any?, Any?, Any?>)?.invoke(composer, 0)
        composer.endGroup()
    }
}

/** Pointer-input callbacks and the gesture target of a pressable modifier. */
interface PointerCallbacks
interface GestureTarget

/** FontFamily, FontStyle and FontSynthesis of a SpanStyle. */
open class FontFamilyRef : TextFontFamily()
class FontStyleValue(@JvmField val value: Int)
class FontSynthesisValue(@JvmField val value: Int)

class SpanStyleData(
    @JvmField val fontFamily: FontFamilyRef?, @JvmField val fontWeight: FontWeightValue?, @JvmField val fontStyle: FontStyleValue?, @JvmField val fontSynthesis: FontSynthesisValue?,
)

/** A resolved typeface that will not change. */
class ImmutableTypeface(@JvmField val value: Any) : TypefaceResult(value as Typeface, 0)

/** A link of the paragraph's chain of typefaces that may still change. */
class TypefaceLink(@JvmField val result: TypefaceResult, @JvmField val next: TypefaceLink?) {
    @JvmField val value: Any = result.typeface
}

/** The paragraph's font resolver and its chain of changeable typefaces. */
class ParagraphState(@JvmField val fontResolver: Any?) {
    @JvmField var typefaceChain: TypefaceLink? = null
}

class TextPainter(@JvmField val owner: Any?)

/** TypefaceSpan: draws and measures the covered text in [typeface]. */
class TypefaceSpanCompat(private val typeface: Typeface, @Suppress("UNUSED_PARAMETER") kind: Byte) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) { paint.typeface = typeface }
    override fun updateMeasureState(paint: TextPaint) { paint.typeface = typeface }
}
