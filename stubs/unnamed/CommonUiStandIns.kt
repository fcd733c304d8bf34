// Stand-in for the Compose runtime, UI, foundation and material3 pieces the common screens (CommonUiKt) call under their own names.
package unnamed

import android.content.ClipData
import android.graphics.Paint
import android.graphics.PointF
import android.os.Parcel
import android.util.Rational
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** State as Java readers name it (getValue). */
interface UntypedState : State<Any?>

interface UntypedMutableState : MutableState<Any?>, UntypedState

abstract class ScopeUpdate : RecomposeScopeImpl() {
    @JvmField var block: ((Composer, Int) -> Unit)? = null
}

interface ScreenModel

object ComposeChecks {
    @JvmStatic fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)
}

object ComposeLogger {
    @JvmStatic fun throwIllegalState(message: String): Nothing = ComposeChecks.throwIllegalState(message)
}

object ComposeFlags {
    /**
     * Hands the flags back unchanged, whereas Compose's updateChangedFlags rewrites the
     * changed-state bits before they are passed on.
     */
    @JvmStatic fun update(flags: Int): Int = flags
}

object ResourceAndFlagCalls {
    @JvmStatic fun stringResource(id: Int, composer: ComposerBase): String = ComposeResources.stringResource(id, composer as Composer)
    @JvmStatic fun updateChangedFlags(flags: Int): Int = ComposeFlags.update(flags)
}

object TextLayoutCache {
    @JvmField val cache = ThreadLocal<Any?>()
}

/** CallbackToFutureAdapter: the resolver, its completer and the futures it hands out. */
fun interface Call {
    fun attachCompleter(completer: CallResult): Any?
}

class CallResult {
    @JvmField var tag: Any? = null
    @JvmField var future: SafeFuture? = null
    @JvmField var cancellationFuture: GhostHolder? = null

    fun set(value: Any?): Boolean = future?.complete(value) ?: false
}

class SafeFuture(@JvmField val completer: CallResult) : CompletableFuture<Any?>() {
    fun setException(error: Throwable): Boolean = completeExceptionally(error)
}

class GhostHolder : CompletableFuture<Any?>()

open class ColorFilterHolder(@JvmField val nativeFilter: android.graphics.ColorFilter?)

/** AndroidPaint. */
class PaintWrapper(@JvmField val internalPaint: Paint) {
    fun setAlpha(alpha: Float) {
        internalPaint.alpha = Math.round(alpha * 255f)
    }

    fun setBlendMode(mode: Int) {
        internalPaint.blendMode = android.graphics.BlendMode.values()[mode]
    }

    fun setColorFilter(filter: ColorFilterHolder?) {
        internalPaint.colorFilter = filter?.nativeFilter
    }

    fun measureText(text: String): Float = internalPaint.measureText(text)
}

/** CameraX MeteringPoint: normalized position, size and the surface aspect ratio it was made for. */
open class MeteringPoint(@JvmField val x: Float, @JvmField val y: Float, @JvmField val size: Float, @JvmField val surfaceAspectRatio: Rational?)

fun interface ComposeLoader {
    fun toNormalizedPoint(point: MeteringPoint, meteringMode: Int): PointF
}

class ChildLambda(@JvmField val block: Function1<*, *>) : Modifier

/** ComposeUiNode. */
interface UiNode {
    companion object {
        @JvmField val COMPANION: Any = UiNodeFactory::class.java
    }
}

object EmptyLambda {
    @JvmField val contextKey = Any()
}

object SlotWriters {
    @JvmStatic fun markGroup(writer: Any?) {}
}

/** The composition a composer works for: remember observers of its sub-compositions. */
class CompositionRef {
    @JvmField val observerHolder = ArrayList<RememberObserver>()
}

/** CompositionContext of a sub-composition: the parent's locals and key hash. */
class ShapeHolder(
    @JvmField val composer: Composer,
    @JvmField var hashKey: Long,
    @JvmField val forceRecomposeScopes: Boolean,
    @JvmField val sourceMarkersEnabled: Boolean,
    @JvmField val observerHolder: Any?,
) {
    @JvmField val localMap = MutableStates.mutableStateOf(null) as UntypedMutableState
}

abstract class ComposerHolder {
    abstract fun getWrapped(): RememberObserver
}

class ComposerHolderImpl(@JvmField val ref: ShapeHolder) : RememberObserver {
    override fun onRemembered() {}

    override fun onForgotten() {}
}

class ComposerHolderFactory(private val wrapped: ComposerHolderImpl, @Suppress("UNUSED_PARAMETER") kind: Int) : ComposerHolder(), RememberObserver {
    override fun getWrapped(): RememberObserver = wrapped

    override fun onRemembered() = wrapped.onRemembered()

    override fun onForgotten() = wrapped.onForgotten()
}

class ScrollState(initial: Int) {
    private val state = mutableStateOf(initial)
    @JvmField val interactionSource = EventBus()
    /**
     * The setter stores any number without a clamp; Compose's ScrollState keeps value read-only to
     * callers and within 0..maxValue, while here clamping happens only in ScrollNode's measure and
     * scroll action.
     */
    var value: Int
        get() = state.value
        set(v) {
            state.value = v
        }

    companion object {
        /**
         * A plain string stands here where Compose has a Saver object.
         */
        @JvmField val SAVER: Any = "ScrollState.Saver"
    }
}

/** SpecBuilder kind 20: the ScrollState factory of rememberScrollState; kind 13: spring(). */
class SpecBuilder(@JvmField val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = if (kind.toInt() == 13) ThresholdSpec(null) else ScrollState(0)
}

enum class Orientation(@JvmField val axis: Axis) { Vertical(Axis.Vertical), Horizontal(Axis.Horizontal) }

class ScrollableElement(
    @JvmField val overscroll: Any?,
    @JvmField val flingBehavior: Any?,
    @JvmField val bringIntoView: Any?,
    @JvmField val interactionSource: Any?,
    @JvmField val orientation: Orientation,
    @JvmField val state: ScrollState,
    @JvmField val enabled: Boolean,
    @JvmField val reverseDirection: Boolean,
) : Modifier

/** Scroll semantics and layout of Modifier.verticalScroll/horizontalScroll: the content is laid out unbounded and moved by the state's value. */
class ScrollableDrag(@JvmField val state: ScrollState, @JvmField val vertical: Boolean) : ModifierNodeElement() {
    override fun create(): ModifierNode = ScrollNode(this)
    override fun update(node: ModifierNode) {
        (node as ScrollNode).spec = this
    }
    override fun equals(other: Any?) = other is ScrollableDrag && other.state === state && other.vertical == vertical
    override fun hashCode() = state.hashCode() * 31 + vertical.hashCode()
}

class ScrollNode(@JvmField var spec: ScrollableDrag) : ModifierNode(), MeasuringNode, SemanticsCarrier {
    private var max = 0

    override fun measure(scope: MeasureContext, measurable: MeasurableChild, constraints: Long): MeasureOutcome {
        val vertical = spec.vertical
        val child = measurable.measureWith(
            if (vertical) ConstraintsUtil.make(ConstraintsUtil.minWidth(constraints), ConstraintsUtil.maxWidth(constraints), 0, ConstraintsUtil.INFINITY)
            else ConstraintsUtil.make(0, ConstraintsUtil.INFINITY, ConstraintsUtil.minHeight(constraints), ConstraintsUtil.maxHeight(constraints)),
        )
        val width = ConstraintMath.constrainWidth(child.width, constraints)
        val height = ConstraintMath.constrainHeight(child.height, constraints)
        max = if (vertical) (child.height - height).coerceAtLeast(0) else (child.width - width).coerceAtLeast(0)
        val offset = spec.state.value.coerceIn(0, max)
        return scope.layoutResult(width, height, emptyMap<Any, Any>(), { _: Any? ->
            if (vertical) child.placeAt(0, -offset, 0f) else child.placeAt(-offset, 0, 0f)
        })
    }

    override fun semanticsConfig() = SemanticsConfig().also {
        it[SemanticsActionKeys.scrollByOffset] = { delta: Float ->
            spec.state.value = (spec.state.value + Math.round(delta)).coerceIn(0, max)
            true
        }
    }
}

object Color {
    @JvmStatic fun areEqual(a: Long, b: Long): Boolean = a == b
}

open class ColorSpace(@JvmField val name: String)

object ColorSpaces {
    @JvmField val UNSPECIFIED = ColorSpace("Unspecified")
}

object TextUnits {
    @JvmStatic fun pack(value: Float, unitType: Long): Long = unitType or (value.toRawBits().toLong() and 0xffffffffL)
}

/** AnnotatedString with its span styles. */
class ClipItem(@JvmField val text: String, @JvmField val spanStyles: List<*>?)

class SpanRange(@JvmField val item: Any?, @JvmField val start: Int, @JvmField val end: Int)

class ForegroundStyle(private val color: Long) {
    fun getColor(): Long = color
}

open class FontHolder(@JvmField val weight: Int)

class FontStyleHolder(@JvmField val value: Int)

class FontSynthHolder(@JvmField val value: Int)

class ShadowHolder(@JvmField val multiplier: Float)

class OffsetHolder(@JvmField val scaleX: Float, @JvmField val skewX: Float)

class DecorationHolder(@JvmField val mask: Int)

class ShadowLocal(@JvmField val color: Long, @JvmField val offset: Long, @JvmField val blurRadius: Float)

class SpanStyleHolder(
    @JvmField val textForeground: ForegroundStyle,
    @JvmField val fontSize: Long,
    @JvmField val fontWeight: FontHolder?,
    @JvmField val fontStyle: FontStyleHolder?,
    @JvmField val fontSynthesis: FontSynthHolder?,
    @JvmField val fontFeatureSettings: String?,
    @JvmField val letterSpacing: Long,
    @JvmField val baselineShift: ShadowHolder?,
    @JvmField val textGeometricTransform: OffsetHolder?,
    @JvmField val background: Long,
    @JvmField val textDecoration: DecorationHolder?,
    @JvmField val shadow: ShadowLocal?,
)

/** EncodeHelper: writes span style fields into a Parcel. */
class ParcelWriter {
    @JvmField var parcel: Parcel = Parcel.obtain()

    fun encodeByte(value: Byte) = parcel.writeByte(value)

    fun encodeFloat(value: Float) = parcel.writeFloat(value)

    fun encodeTextUnit(value: Long) {
        val type = value and 0xff00000000L
        encodeByte(if (type == 0x100000000L) 1 else if (type == 0x200000000L) 2 else 0)
        if (type != 0L) encodeFloat(Float.fromBits(value.toInt()))
    }
}

class ClipEntry(@JvmField val clipData: ClipData)

/** DialogProperties. */
open class DialogProperties(@JvmField val dismissOnBackPress: Boolean = true, @JvmField val dismissOnClickOutside: Boolean = true)

class MutableHolder : DialogProperties()

/** Shape: makes the outline for a size. */
interface OutlineShape : Measurer

class TextUnitType(@JvmField val scale: Long) {
    companion object {
        @JvmStatic fun sameType(a: Long, b: Long): Boolean = a == b
    }
}

/** Offset / Constraints packed in a long, with Offset.plus as offsetBy. */
class Constraints(@JvmField val value: Long) {
    override fun equals(other: Any?) = other is Constraints && other.value == value
    override fun hashCode() = value.hashCode()

    companion object {
        @JvmStatic fun offsetBy(a: Long, b: Long): Long {
            val x = Float.fromBits((a shr 32).toInt()) + Float.fromBits((b shr 32).toInt())
            val y = Float.fromBits(a.toInt()) + Float.fromBits(b.toInt())
            return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        }
    }
}

abstract class NodeFactory : () -> LayoutNode

/** Arrangement.Center. */
object CenterArrangement : VerticalArrangement, HorizontalArrangement {
    /**
     * Integer division drops the odd pixel: with totalSize 105 and sizes summing to 100 the first
     * child starts at 2, where Compose's Arrangement.Center rounds 2.5 up to 3.
     */
    override fun arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) {
        var y = (totalSize - sizes.sum()) / 2
        sizes.forEachIndexed { i, size -> outPositions[i] = y; y += size }
    }

    /**
     * The layout direction is ignored, whereas Compose's Arrangement.Center reverses the order of
     * horizontal children in right-to-left layouts.
     */
    override fun arrange(totalSize: Int, sizes: IntArray, direction: LayoutDir, outPositions: IntArray) = arrange(totalSize, sizes, outPositions)
}

/** The page sheet's rotate-left icon, built once. */
object PageSheetIcons {
    @JvmField var rotateLeftIcon: ImageVector? = null
}

object ComposeNodes {
    @JvmField val layoutNodeConstructor: () -> Any? = LayoutNode.CONSTRUCTOR
    @JvmStatic fun setCompositeKeyHash(hash: Int, composer: Composer, setter: Function2<*, *, *>, composer2: Composer) =
        RuntimeUtil.update(setter, composer, hash)
}

/** Column MeasurePolicy. */
interface Spacing : MeasurePolicy

/** Row MeasurePolicy. */
interface Solid : MeasurePolicy

/** Column with Arrangement.spacedBy: children one below the other with [space] between them. */
class SpacedColumnPolicy(@JvmField val arrangement: SpacedArrangement, @JvmField val alignment: HorizontalAlignment) : Spacing {
    override fun measure(scope: MeasureContext, measurables: List<MeasurableChild>, constraints: Long): MeasureOutcome {
        val gap = scope.toPixels(arrangement.space)
        // Each child is measured with unbounded height and weights are not read, where Compose's
        // Column gives each child only the height left after earlier children and gaps.
        val placeables = measurables.map { it.measureWith(ConstraintsUtil.make(0, ConstraintsUtil.maxWidth(constraints), 0, ConstraintsUtil.INFINITY)) }
        val width = ConstraintMath.constrainWidth(placeables.maxOfOrNull { it.width } ?: 0, constraints)
        val height = ConstraintMath.constrainHeight(placeables.sumOf { it.height } + gap * (placeables.size - 1).coerceAtLeast(0), constraints)
        return scope.layoutResult(width, height, emptyMap<Any, Any>(), { placement: CanvasScope ->
            var y = 0
            for (p in placeables) {
                placement.place(p, alignment.align(p.width, width, placement.layoutDirection), y, 0f)
                y += p.height + gap
            }
        })
    }

    override fun equals(other: Any?) = other is SpacedColumnPolicy && other.arrangement == arrangement && other.alignment == alignment
    override fun hashCode() = arrangement.hashCode() * 31 + alignment.hashCode()
}

class SolidRowPolicy(@JvmField val row: RowPolicy) : Solid, MeasurePolicy by row {
    override fun equals(other: Any?) = other is SolidRowPolicy && other.row == row
    override fun hashCode() = row.hashCode()
}

object ConstraintsKt {
    @JvmStatic fun columnMeasurePolicy(arrangement: Any?, alignment: HorizontalAlignment, composer: Composer, changed: Int): Spacing =
        if (arrangement is SpacedArrangement) SpacedColumnPolicy(arrangement, alignment)
        else ColumnHelpers.create(arrangement as VerticalArrangement, alignment, composer, changed)
}

object SolidColorKt {
    @JvmStatic fun rowMeasurePolicy(arrangement: Any?, alignment: VerticalAlignment, composer: Composer, changed: Int): Solid =
        SolidRowPolicy(RowPolicies.create(arrangement, alignment, composer, changed))
}

/** Arrangement.spacedBy's alignment lambda; noWhenBranchMatched of the stdlib. */
class AlignmentLambda(@JvmField val kind: Byte) : (Int, LayoutDir) -> Int {
    override fun invoke(size: Int, direction: LayoutDir): Int = 0

    companion object {
        @JvmStatic fun noWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()
    }
}

class Weight(weight: Float, fill: Boolean) : WeightModifier(weight, fill)

abstract class FillElement : ModifierNodeElement()

object Width {
    @JvmField val FILL_MAX_SIZE = SizeModifiers.fillMaxSize(EmptyModifier.INSTANCE, 1f) as FillElement
    @JvmStatic fun minSize(modifier: Modifier, minWidth: Float, minHeight: Float) =
        modifier.then(SizeElement(minWidth, minHeight, Float.NaN, Float.NaN, 0f, 0f, true))
}

open class CornerShape

object ContentWrapperKt {
    @JvmStatic fun roundedCorner(radius: Float): CornerShape = CornerShapes(radius, 0)
}

/** Spacer / Text / Icon of material3 and foundation as the common screens call them. */
object TextHolder {
    /**
     * textAlign is not passed on and null goes in its place, where material3's Text applies the
     * alignment it is given.
     */
    @JvmStatic
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, textAlign: Any?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = TextComponents.text(text, modifier, color, fontSize, letterSpacing, null, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, defaults)
}

/** TextAlign. */
class TextAlign(@JvmField val value: Int)

object TintedIcon {
    @JvmStatic fun icon(icon: ImageVector, contentDescription: String?, modifier: Modifier, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        IconComponents.drawIconWithLabel(icon, contentDescription, modifier, tint, composer, changed, defaults)
}

class ClickableOp(value: Int) : Role(value)

object ClickableKt {
    @JvmStatic fun semantics(modifier: Modifier, mergeDescendants: Boolean, properties: Any?): Modifier = SemanticsModifiers.semantics(modifier, mergeDescendants, properties)
}

object ColorTokens {
    /**
     * The token is ignored and every token gives the theme's textPrimary colour, whereas material3
     * resolves each colour token to its own colour-scheme entry.
     */
    @JvmStatic fun value(token: Int, composer: Composer): Long = (composer.consume(Locals.colors) as AppColors).textPrimary
}

/** rememberCoroutineScope / DisposableEffect / SideEffect. */
class ScopeHolder private constructor(@JvmField val scope: CoroutineScope) : RememberObserver, CoroutineScope by scope {
    constructor() : this(CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Main.immediate))

    override fun onRemembered() {}

    override fun onForgotten() = scope.cancel()
}

class DisposableTask(private val effect: Function1<Any?, Any?>) : RememberObserver {
    private var result: Any? = null

    override fun onRemembered() {
        result = effect(null)
    }

    override fun onForgotten() {
        (result as? DisposableEffectResult)?.dispose()
        result = null
    }
}

class SideEffectTask(@JvmField var effect: Function0<*>) : RememberObserver {
    override fun onRemembered() {
        effect()
    }

    override fun onForgotten() {}
}

/** LazyListState: the first visible item and its scroll offset. */
class ColorHolder : LazyListState {
    private val index = mutableStateOf(0)
    private val offset = mutableStateOf(0)
    var firstVisibleItemIndex: Int
        get() = index.value
        set(v) {
            index.value = v
        }
    var firstVisibleItemScrollOffset: Int
        get() = offset.value
        set(v) {
            offset.value = v
        }
    private val scroll = mutableStateOf(0)
    var scrolled: Int
        get() = scroll.value
        set(v) {
            if (scroll.value != v) scroll.value = v
        }
}

object DimensKt {
    /**
     * The state is kept with remember only, so it does not survive activity recreation, unlike
     * rememberLazyListState, which keeps the position through rememberSaveable.
     */
    @JvmStatic fun rememberListState(composer: Composer): ColorHolder {
        var state = composer.rememberedValue()
        if (state !is ColorHolder) {
            state = ColorHolder()
            composer.updateRememberedValue(state)
        }
        return state
    }
}

object StateHolders {
    @JvmStatic fun collectState(flow: Flow<*>, composer: Composer): ProducedState = FlowStates.collectState(flow as StateFlow<*>, composer)
}

/** LazyListScope's interval list. */
class LazyIntervals {
    @JvmField val items = ArrayList<Pair<Int, LazyItems>>()
    @JvmField var size = 0

    fun addInterval(count: Int, content: LazyItems) {
        // A negative count is skipped silently, where Compose's interval list rejects it with an
        // IllegalArgumentException.
        if (count > 0) {
            items.add(size to content)
            size += count
        }
    }
}

/** items() interval: key and content-type lambdas of the index, and the item content (scope, index, composer, changed). */
class LazyItems(@JvmField val key: Function1<Any?, Any?>?, @JvmField val type: Function1<Any?, Any?>?, @JvmField val item: Any?)

/** LazyListScope. */
class Section {
    @JvmField val intervals = LazyIntervals()

    companion object {
        @JvmStatic fun itemDefault(section: Section, key: Any?, content: ComposableLambda, mask: Int) {
            val block: Function4<Any?, Any?, Composer, Int, Any?> = { scope, _, composer, changed -> content.invoke(scope, composer, changed) }
            section.intervals.addInterval(1, LazyItems({ key }, null, block))
        }
    }
}

/** LazyColumn's measure policy: children one below the other from the content padding, moved up by the scroll offset. */
class LazyColumnPolicy(@JvmField val state: ColorHolder, @JvmField val padding: InsetValues) : Spacing {
    /**
     * Every item is composed and measured here, not only the visible ones as in Compose's
     * LazyColumn; the list is one tall column shifted up by scrolled, which is clamped to the
     * overflow, so 2000 px of content in an 800 px viewport limits scrolled to 0..1200.
     */
    override fun measure(scope: MeasureContext, measurables: List<MeasurableChild>, constraints: Long): MeasureOutcome {
        val top = scope.toPixels(padding.top)
        val bottom = scope.toPixels(padding.bottom)
        val start = scope.toPixels(padding.start)
        val end = scope.toPixels(padding.end)
        val maxWidth = ConstraintsUtil.maxWidth(constraints)
        val inner = ConstraintsUtil.make(0, if (maxWidth == ConstraintsUtil.INFINITY) maxWidth else (maxWidth - start - end).coerceAtLeast(0), 0, ConstraintsUtil.INFINITY)
        val placeables = measurables.map { it.measureWith(inner) }
        val content = top + bottom + placeables.sumOf { it.height }
        val width = ConstraintMath.constrainWidth((placeables.maxOfOrNull { it.width } ?: 0) + start + end, constraints)
        val height = ConstraintMath.constrainHeight(content, constraints)
        val scrolled = state.scrolled.coerceIn(0, (content - height).coerceAtLeast(0))
        state.scrolled = scrolled
        var y = top - scrolled
        var first = -1
        var firstOffset = 0
        val tops = IntArray(placeables.size)
        // First visible item example: top padding 16, first item 300 px tall, scrolled 400 gives y
        // = -384; that item ends at -84 and is skipped, the second starts at -84 and, being taller
        // than 84, becomes first with offset 84.
        placeables.forEachIndexed { i, p ->
            tops[i] = y
            if (first < 0 && y + p.height > 0) {
                first = i
                firstOffset = -y
            }
            y += p.height
        }
        if (state.firstVisibleItemIndex != first.coerceAtLeast(0)) state.firstVisibleItemIndex = first.coerceAtLeast(0)
        if (state.firstVisibleItemScrollOffset != firstOffset.coerceAtLeast(0)) state.firstVisibleItemScrollOffset = firstOffset.coerceAtLeast(0)
        return scope.layoutResult(width, height, emptyMap<Any, Any>(), { placement: CanvasScope ->
            placeables.forEachIndexed { i, p -> placement.place(p, start, tops[i], 0f) }
        })
    }
}

class LazyScrollElement(@JvmField val state: ColorHolder, @JvmField val decay: DecaySpec? = null) : ModifierNodeElement() {
    override fun create(): ModifierNode = LazyScrollNode(this)
    override fun update(node: ModifierNode) {
        (node as LazyScrollNode).spec = this
    }
    override fun equals(other: Any?) = other is LazyScrollElement && other.state === state
    override fun hashCode() = state.hashCode()
}

/** Scrolls the list by drags, flings on after a drag, and scrolls by the scroll semantics action. */
class LazyScrollNode(@JvmField var spec: LazyScrollElement) : ModifierNode(), SemanticsCarrier, PointerTarget {
    private var lastY = 0f
    private var tracker: android.view.VelocityTracker? = null
    private var fling: kotlinx.coroutines.Job? = null

    override fun onPointerEvent(event: android.view.MotionEvent, width: Int, height: Int): Boolean {
        when (event.actionMasked) {
            android.view.MotionEvent.ACTION_DOWN -> { fling?.cancel(); tracker = android.view.VelocityTracker.obtain() }
            android.view.MotionEvent.ACTION_MOVE -> spec.state.scrolled = (spec.state.scrolled + Math.round(lastY - event.y)).coerceAtLeast(0)
        }
        tracker?.addMovement(event)
        if (event.actionMasked == android.view.MotionEvent.ACTION_UP) tracker?.let {
            it.computeCurrentVelocity(1000)
            val velocity = -it.yVelocity
            it.recycle()
            tracker = null
            if (velocity != 0f) fling = spec.decay?.fling(getScope(), velocity) { delta -> spec.state.scrolled = (spec.state.scrolled + delta).coerceAtLeast(0) }
        }
        lastY = event.y
        return true
    }

    override fun semanticsConfig() = SemanticsConfig().also {
        it[SemanticsActionKeys.scrollByOffset] = { delta: Float ->
            spec.state.scrolled = (spec.state.scrolled + Math.round(delta)).coerceAtLeast(0)
            true
        }
    }
}

object LazyListKt {
    /** LazyColumn: the content lambda fills a LazyListScope; each item is composed in a group keyed by its key, in one column node. */
    @JvmStatic
    fun lazyColumn(
        modifier: Modifier, state: ColorHolder, contentPadding: InsetValues, reverseLayout: Any?, verticalArrangement: Any?, horizontalAlignment: Any?,
        userScrollEnabled: Boolean, flingBehavior: Any?, overscroll: Any?, content: Function1<Any?, Any?>, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) {
        // reverseLayout, verticalArrangement, horizontalAlignment, userScrollEnabled and
        // overscroll are never read, so they have no effect, whereas LazyColumn honours each of
        // them.
        val section = Section()
        content(section)
        val policy = LazyColumnPolicy(state, contentPadding)
        val hash = java.lang.Long.hashCode(composer.compositeKeyHash)
        val locals = composer.currentCompositionLocalMap()
        val materialized = LayoutHelpers.materializeModifier(composer, FrameworkUtil.clip(modifier, CommonFunctions.rectangleShape).then(LazyScrollElement(state, flingBehavior as? DecaySpec ?: ScrollDefaults.rememberScrollState(composer))))
        composer.startReusableNode()
        if (composer.inserting) composer.createNode(LayoutNode.CONSTRUCTOR) else composer.useNode()
        composer.apply(policy, ComposeConstants.setMeasurePolicy)
        composer.apply(locals, ComposeConstants.setLocals)
        composer.apply(hash, ComposeConstants.setCompositeKeyHash)
        composer.apply(materialized, ComposeConstants.setModifier)
        val intervals = section.intervals.items
        for (n in intervals.indices) {
            val (start, items) = intervals[n]
            val end = if (n + 1 < intervals.size) intervals[n + 1].first else section.intervals.size
            for (index in 0 until end - start) {
                composer.startMovableGroup(-1, items.key?.invoke(index) ?: (start + index))
                val item = items.item
                @Suppress("UNCHECKED_CAST")
                if (item is ComposableLambda) item.invoke(LazyItemScope, index, composer, 0)
                else (item as Function4<Any?, Any?, Composer, Int, Any?>).invoke(LazyItemScope, index, composer, 0)
                composer.endMovableGroup()
            }
        }
        composer.end(true)
    }
}

object LazyItemScope

/** SubcomposeLayoutState: the node setters SubcomposeLayout applies (root, context, measure policy). */
class SearchBarState(@JvmField val policy: Any?) {
    @JvmField var context: ShapeHolder? = null
    @JvmField var content: Any? = null
    @JvmField val setRoot: (Any?, Any?) -> Unit = { _, _ -> }
    @JvmField val setContext: (Any?, Any?) -> Unit = { _, value -> context = value as ShapeHolder? }
    @JvmField val setMeasurePolicy: (Any?, Any?) -> Unit = { _, value -> content = value }
}

object SlotReusePolicies {
    @JvmField val DEFAULT: Any = "SubcomposeSlotReusePolicy(0)"
}

/** SubcomposeLayout side effect (kind 27): nothing to settle in the stand-in. */
class SearchBarBlock(@JvmField val state: SearchBarState, @JvmField val kind: Byte) : () -> Unit {
    override fun invoke() {}
}

object FlingConstants {
    @JvmField val DECELERATION_RATE = (Math.log(0.78) / Math.log(0.9)).toFloat()
    @JvmField val DECELERATION_RATE_MINUS_ONE = DECELERATION_RATE - 1f
    @JvmField val FRICTION = 0.015f
}

object EdgeEffectCompat {
    /**
     * Calls EdgeEffect.getDistance directly, which the platform has only from API 31, while
     * EdgeEffectCompat returns 0 on older releases instead.
     */
    @JvmStatic fun getDistance(edgeEffect: android.widget.EdgeEffect): Float = edgeEffect.distance
}

/** Alignment lines and the layout node internals that compute them. */
open class AlignmentLine

class HorizontalAlignmentLine : AlignmentLine()

abstract class LayoutNodeHolder {
    @JvmField var isPlacingForAlignment = false
    @JvmField var isShallowPlacing = false

    abstract fun getChild(): LayoutNodeHolder?
    abstract fun getMeasureResult(): AlignmentResult
    abstract fun get(line: AlignmentLine): Int
    abstract fun replace()
    abstract fun getPosition(): Long
}

interface AlignmentResult {
    fun getAlignmentLines(): Map<AlignmentLine, Int>
}

/** ExifInterface's byte-order input stream. */
class InputReader(input: java.io.InputStream) : java.io.DataInputStream(input)

/** LayoutDirection as the graphics layer holds it. */
class Encoder(@JvmField val direction: LayoutDir)

/** Compose Canvas over an android Canvas. */
abstract class RenderNode {
    abstract fun nativeCanvas(): android.graphics.Canvas

    fun save() = nativeCanvas().save()

    fun restore() = nativeCanvas().restore()

    fun clipPath(path: PathHolder) = nativeCanvas().clipPath(path.internalPath)

    fun clipPath(path: android.graphics.Path) = nativeCanvas().clipPath(path)

    fun enableZ() = nativeCanvas().enableZ()

    fun disableZ() = nativeCanvas().disableZ()

    companion object {
        @JvmStatic fun clipRect(canvas: RenderNode, rect: Bounds) = canvas.nativeCanvas().clipRect(rect.left, rect.top, rect.right, rect.bottom)
    }
}

class CanvasWrapper(@JvmField var nativeCanvas: android.graphics.Canvas) : RenderNode() {
    override fun nativeCanvas() = nativeCanvas
}

object CanvasHelper {
    @JvmStatic fun nativeCanvas(canvas: RenderNode): android.graphics.Canvas = canvas.nativeCanvas()
}

/** Compose Path on an android Path. */
open class PathHolder(@JvmField val internalPath: android.graphics.Path) {
    companion object {
        @JvmStatic fun addRoundRect(path: PathHolder, rect: RoundRect) {
            val r = rect.radius
            path.internalPath.addRoundRect(rect.left, rect.top, rect.right, rect.bottom, r, r, android.graphics.Path.Direction.CCW)
        }
    }
}

object PathHolderFactory {
    @JvmStatic fun create() = AndroidPath()
}

class RoundRect(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float, @JvmField val radius: Float)

/** Outline.Rectangle (named RoundedShape by the app), Outline.Rounded (RectShape) and Outline.Generic (GenericShape). */
class RoundedShape(@JvmField val rect: Bounds) : ShapeOutline(null)

class RectShape(@JvmField val roundRect: RoundRect) : ShapeOutline(null)

class GenericShape(holder: PathHolder) : ShapeOutline(holder.internalPath)

class DependencySet : LinkedHashSet<Any?>()

object DependencyPool {
    @JvmField val EMPTY = DependencySet()
}

/** A graphics layer's record of the layers drawn into it during its last recording. */
class TrackingState {
    @JvmField var isTracking = false
    @JvmField var dependency: Any? = null
    @JvmField var dependencies: Any? = null
    @JvmField var oldDependency: Any? = null
    @JvmField var oldDependencies: Any? = null
}

/** CanvasDrawScope: the draw context a layer draws through. */
class RenderCache {
    @JvmField val drawContext = MixedStateHolder(DensityValue(1f), Encoder(LayoutDir.Ltr), CanvasWrapper(android.graphics.Canvas()), 0L)
    @JvmField var block: Any? = null
}

/** GraphicsLayerImpl: the layer's properties and its recorded drawing (a Picture). */
class LayerSpec {
    private var alpha = 1f
    private var picture: android.graphics.Picture? = null
    @JvmField val matrix = android.graphics.Matrix()
    @JvmField var colorFilter: ColorFilterHolder? = null
    @JvmField var blendMode = 3
    @JvmField var shadowElevation = 0f

    fun getAlpha() = alpha
    fun setAlpha(value: Float) {
        alpha = value
    }
    fun getColorFilter() = colorFilter
    fun getBlendMode() = blendMode
    /**
     * Always 0, where a graphics layer reports the compositing strategy last set on it.
     */
    fun getCompositingStrategy() = 0
    fun calculateMatrix() = android.graphics.Matrix(matrix)
    fun hasDisplayList() = picture != null
    fun getShadowElevation() = shadowElevation

    fun record(density: Density, direction: Encoder, layer: DrawNode, block: Function1<Any?, Any?>?) {
        val recorded = android.graphics.Picture()
        val size = layer.size
        val canvas = recorded.beginRecording((size shr 32).toInt(), size.toInt())
        val scope = Drawing(canvas, MathUtil.toSize(size), density.density, direction.direction)
        block?.invoke(scope)
        recorded.endRecording()
        picture = recorded
    }

    /**
     * Only the recorded picture is drawn; the alpha, matrix, colour filter and blend mode held
     * above are not applied, as a Compose graphics layer would apply them.
     */
    fun draw(canvas: RenderNode) {
        picture?.let { canvas.nativeCanvas().drawPicture(it) }
    }
}

/** GraphicsLayer: position, size, outline and the draw block it records. */
class DrawNode(@JvmField val density: Density, @JvmField val layoutDirection: Encoder, @JvmField val drawBlock: Function1<Any?, Any?>?) {
    @JvmField val impl = LayerSpec()
    @JvmField var released = false
    @JvmField var drawOffset = 0L
    @JvmField var topLeft = 0L
    @JvmField var size = 0L
    @JvmField var outsetLeft = 0f
    @JvmField var outsetTop = 0f
    @JvmField var outsetRight = 0f
    @JvmField var outsetBottom = 0f
    @JvmField var clip = false
    @JvmField var softwarePaint: PaintWrapper? = null
    @JvmField var outlinePath: PathHolder? = null
    @JvmField val dependencyTracker = TrackingState()
    @JvmField var parentUsages = 0
    @JvmField var softwareScope: RenderCache? = null
    @JvmField var cornerRadius = 0f
    private var outline: ShapeOutline? = null

    fun updateOutline() {
        val bounds = Bounds(0f, 0f, (size shr 32).toInt().toFloat(), size.toInt().toFloat())
        outline = if (cornerRadius > 0f) RectShape(RoundRect(bounds.left, bounds.top, bounds.right, bounds.bottom, cornerRadius)) else RoundedShape(bounds)
    }

    fun getOutline(): ShapeOutline = outline ?: run { updateOutline(); outline!! }

    fun drawInto(scope: RenderCache) {
        impl.draw(scope.drawContext.getCanvas())
    }
}

class InsetsPaddingElement(@JvmField val insets: Value) : ModifierNodeElement() {
    override fun create(): ModifierNode = InsetsPaddingNode(this)
    override fun update(node: ModifierNode) {
        (node as InsetsPaddingNode).spec = this
    }
    override fun equals(other: Any?) = other is InsetsPaddingElement && other.insets === insets
    override fun hashCode() = insets.hashCode()
}

class InsetsPaddingNode(@JvmField var spec: InsetsPaddingElement) : ModifierNode(), MeasuringNode {
    override fun measure(scope: MeasureContext, measurable: MeasurableChild, constraints: Long): MeasureOutcome {
        val density = DensityValue(scope.density)
        val left = spec.insets.getLeft(density, LayoutDir.Ltr)
        val top = spec.insets.getTop(density)
        val right = spec.insets.getRight(density, LayoutDir.Ltr)
        val bottom = spec.insets.getBottom(density)
        val child = measurable.measureWith(ConstraintMath.offset(-(left + right), -(top + bottom), constraints))
        val width = ConstraintMath.constrainWidth(child.width + left + right, constraints)
        val height = ConstraintMath.constrainHeight(child.height + top + bottom, constraints)
        return scope.layoutResult(width, height, emptyMap<Any, Any>(), { _: Any? -> child.placeAt(left, top, 0f) })
    }
}

/** The pieces of foundation's WindowInsetsHolder the screens read. */
class WindowInsetsHolder private constructor(view: View) {
    @JvmField val navigationBars = InsetsModifier("navigationBars", android.view.WindowInsets.Type.navigationBars())
    @JvmField val bottomInsets = navigationBars
    /**
     * Type.ime() is left out, so the keyboard does not count toward this area, whereas Compose's
     * WindowInsets.safeDrawing includes the IME.
     */
    @JvmField val safeArea = InsetsModifier("safeDrawing", android.view.WindowInsets.Type.systemBars() or android.view.WindowInsets.Type.displayCutout())

    init {
        view.rootWindowInsets?.let { update(it) }
        view.setOnApplyWindowInsetsListener { v, insets -> update(insets); v.onApplyWindowInsets(insets) }
    }

    private fun update(insets: android.view.WindowInsets) {
        val source = InsetsSource(insets)
        navigationBars.update(source, 0)
        safeArea.update(source, 0)
    }

    companion object {
        @JvmField val VIEW_MAP = java.util.WeakHashMap<View, WindowInsetsHolder>()

        @JvmStatic fun of(view: View): WindowInsetsHolder = VIEW_MAP.getOrPut(view) { WindowInsetsHolder(view) }
    }
}

