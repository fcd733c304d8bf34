// Stand-in for foundation Box and Column layouts, ComposeUiNode setters and alignments, composition locals, animateFloatAsState and material3 Icon pieces, on the composer and node stand-ins.
package unnamed

import android.content.Context
import android.view.View
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** MeasurePolicy of a layout node. */
fun interface MeasurePolicy {
    fun measure(scope: MeasureContext, measurables: List<MeasurableChild>, constraints: Long): MeasureOutcome
}

/** Alignment of a child inside a box. */
fun interface BoxAlignment {
    fun align(width: Int, height: Int, spaceWidth: Int, spaceHeight: Int, direction: LayoutDir): Long
}

fun interface HorizontalAlignment {
    fun align(size: Int, space: Int, direction: LayoutDir): Int
}

/** Arrangement.Horizontal: writes each child's offset for the given sizes. */
fun interface HorizontalArrangement {
    fun arrange(totalSize: Int, sizes: IntArray, direction: LayoutDir, outPositions: IntArray)
}

fun interface VerticalArrangement {
    fun arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray)
}

private fun packInts(x: Int, y: Int): Long = (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)

object Arrangements {
    // In Rtl the children are mirrored within their own summed width, and totalSize is ignored, so
    // they still start at 0. Compose's Arrangement.Start packs them against the right edge of
    // totalSize.
    @JvmField val start = HorizontalArrangement { _, sizes, direction, out ->
        var x = 0
        sizes.forEachIndexed { i, size -> out[i] = x; x += size }
        if (direction == LayoutDir.Rtl) {
            val total = x
            sizes.forEachIndexed { i, size -> out[i] = total - out[i] - size }
        }
    }
    @JvmField val top = VerticalArrangement { _, sizes, out ->
        var y = 0
        sizes.forEachIndexed { i, size -> out[i] = y; y += size }
    }
}

object ComposeConstants {
    @JvmField val setMeasurePolicy: (Any?, Any?) -> Unit = { node, value -> (node as LayoutNode).measurePolicy = value }
    @JvmField val setLocals: (Any?, Any?) -> Unit = { node, value -> (node as LayoutNode).compositionLocalMap = value as LocalsMap }
    @JvmField val setCompositeKeyHash: (Any?, Any?) -> Unit = { node, value -> (node as LayoutNode).compositeKeyHash = value as Int }
    @JvmField val setModifier: (Any?, Any?) -> Unit = { node, value -> (node as LayoutNode).modifier = value as Modifier }
    @JvmField val centerVertically = VerticalAlignment { size, space -> Math.round((space - size) / 2f) }
    @JvmField val start = HorizontalAlignment { size, space, direction -> if (direction == LayoutDir.Ltr) 0 else space - size }
    @JvmField val topStart = BoxAlignment { _, _, spaceWidth, _, direction -> packInts(if (direction == LayoutDir.Ltr) 0 else spaceWidth, 0) }
    @JvmField val frameClockKey: CoroutineContext.Key<FrameClock> = FrameClock.Key
    @JvmField val centerStart = BoxAlignment { _, _, spaceWidth, spaceHeight, direction -> packInts(if (direction == LayoutDir.Ltr) 0 else spaceWidth, Math.round(spaceHeight / 2f)) }
    @JvmField val centerEnd = BoxAlignment { _, _, spaceWidth, spaceHeight, direction -> packInts(if (direction == LayoutDir.Ltr) spaceWidth else 0, Math.round(spaceHeight / 2f)) }
    @JvmField val center = BoxAlignment { _, _, spaceWidth, spaceHeight, _ -> packInts(Math.round(spaceWidth / 2f), Math.round(spaceHeight / 2f)) }
}

/** Box: children stacked, each placed by the alignment; min constraints passed on when asked. */
class BoxMeasurePolicy(@JvmField val alignment: BoxAlignment, @JvmField val propagateMinConstraints: Boolean) : MeasurePolicy, BoxMeasure, LayoutPolicy, BoxPolicy {
    override fun measure(scope: MeasureContext, measurables: List<MeasurableChild>, constraints: Long): MeasureOutcome {
        val childConstraints = if (propagateMinConstraints) constraints
            else ConstraintsUtil.make(0, ConstraintsUtil.maxWidth(constraints), 0, ConstraintsUtil.maxHeight(constraints))
        val placeables = measurables.map { it.measureWith(childConstraints) }
        val width = ConstraintMath.constrainWidth(placeables.maxOfOrNull { it.width } ?: 0, constraints)
        val height = ConstraintMath.constrainHeight(placeables.maxOfOrNull { it.height } ?: 0, constraints)
        return scope.layoutResult(width, height, emptyMap<Any, Any>(), { placement: CanvasScope ->
            placeables.forEachIndexed { i, p ->
                val at = ((measurables[i].parentData() as? BoxAlignElement)?.alignment ?: alignment).align(p.width, p.height, width - p.width, height - p.height, placement.layoutDirection)
                placement.place(p, (at shr 32).toInt(), at.toInt(), 0f)
            }
        })
    }

    override fun equals(other: Any?) = other is BoxMeasurePolicy && other.alignment == alignment && other.propagateMinConstraints == propagateMinConstraints
    override fun hashCode() = alignment.hashCode() * 31 + propagateMinConstraints.hashCode()
}

/** Column: children one below the other under the arrangement, aligned horizontally. */
open class ColumnLayoutPolicy(@JvmField val arrangement: VerticalArrangement, @JvmField val alignment: HorizontalAlignment) : Spacing {
    override fun measure(scope: MeasureContext, measurables: List<MeasurableChild>, constraints: Long): MeasureOutcome {
        val maxHeight = ConstraintsUtil.maxHeight(constraints)
        var used = 0
        val weights = measurables.map { (it.parentData() as? WeightModifier)?.weight ?: 0f }
        val measured = arrayOfNulls<PlacedItem>(measurables.size)
        measurables.forEachIndexed { i, it ->
            if (weights[i] > 0f && maxHeight != ConstraintsUtil.INFINITY) return@forEachIndexed
            val room = if (maxHeight == ConstraintsUtil.INFINITY) maxHeight else (maxHeight - used).coerceAtLeast(0)
            measured[i] = it.measureWith(ConstraintsUtil.make(0, ConstraintsUtil.maxWidth(constraints), 0, room)).also { p -> used += p.height }
        }
        val total = weights.sum()
        val free = (maxHeight - used).coerceAtLeast(0)
        measurables.forEachIndexed { i, it ->
            if (measured[i] != null) return@forEachIndexed
            // Each share is rounded on its own, so the shares can add up to a pixel more or less
            // than free. Compose hands the rounding remainder to the weighted children so that
            // together they fill the free space exactly.
            val share = Math.round(free * weights[i] / total)
            val fill = (it.parentData() as WeightModifier).fill
            measured[i] = it.measureWith(ConstraintsUtil.make(0, ConstraintsUtil.maxWidth(constraints), if (fill) share else 0, share))
        }
        val placeables = measured.map { it!! }
        val heights = IntArray(placeables.size) { placeables[it].height }
        val width = ConstraintMath.constrainWidth(placeables.maxOfOrNull { it.width } ?: 0, constraints)
        val height = ConstraintMath.constrainHeight(heights.sum(), constraints)
        val tops = IntArray(placeables.size)
        arrangement.arrange(height, heights, tops)
        return scope.layoutResult(width, height, emptyMap<Any, Any>(), { placement: CanvasScope ->
            placeables.forEachIndexed { i, p -> placement.place(p, alignment.align(p.width, width, placement.layoutDirection), tops[i], 0f) }
        })
    }

    override fun equals(other: Any?) = other is ColumnLayoutPolicy && other.arrangement == arrangement && other.alignment == alignment
    override fun hashCode() = arrangement.hashCode() * 31 + alignment.hashCode()
}

object ColumnHelpers {
    @JvmStatic fun create(arrangement: VerticalArrangement, alignment: HorizontalAlignment, composer: Composer, changed: Int): ColumnLayoutPolicy {
        val remembered = composer.rememberedValue()
        if (remembered is ColumnLayoutPolicy && remembered.arrangement == arrangement && remembered.alignment == alignment) return remembered
        return ColumnLayoutPolicy(arrangement, alignment).also { composer.updateRememberedValue(it) }
    }
}

/** Emits one layout node with the policy and modifier, composing [content] inside it. */
fun emitLayout(composer: Composer, policy: Any?, modifier: Modifier, content: (() -> Unit)?) {
    val hash = java.lang.Long.hashCode(composer.compositeKeyHash)
    val locals = composer.currentCompositionLocalMap()
    val materialized = LayoutHelpers.materializeModifier(composer, modifier)
    composer.startReusableNode()
    if (composer.inserting) composer.createNode(LayoutNode.CONSTRUCTOR) else composer.useNode()
    composer.apply(policy, ComposeConstants.setMeasurePolicy)
    composer.apply(locals, ComposeConstants.setLocals)
    composer.apply(hash, ComposeConstants.setCompositeKeyHash)
    composer.apply(materialized, ComposeConstants.setModifier)
    content?.invoke()
    composer.end(true)
}

object BoxLayout {
    private val emptyPolicy = BoxMeasurePolicy(ComposeConstants.topStart, false)

    @JvmStatic fun measurePolicy(alignment: BoxAlignment, propagateMinConstraints: Boolean): BoxMeasurePolicy =
        if (alignment === ComposeConstants.topStart && !propagateMinConstraints) emptyPolicy else BoxMeasurePolicy(alignment, propagateMinConstraints)

    @JvmStatic fun box(modifier: Modifier, composer: ComposerBase, changed: Int) = emitLayout(composer as Composer, emptyPolicy, modifier, null)
}

object BoxScopeImpl

object ComposableHelpers {
    @JvmField val surfaceContent = ComposableLambda(-1126372016, false) { _: Any?, _: Any?, _: Any? -> Unit }
}

class InlineLambda(@JvmField val kind: Byte) : (Int, LayoutDir) -> Int {
    override fun invoke(size: Int, direction: LayoutDir): Int = 0

    companion object {
        @JvmStatic fun noWhenBranch(): Nothing = throw NoWhenBranchMatchedException()
    }
}

/** material3 TextStyle as the app's typography holds it. */
class TextAppearance(
    @JvmField val color: Long,
    @JvmField val fontSize: Float,
    @JvmField val fontWeight: FontWeightValue?,
    @JvmField val fontFamily: TextFontFamily?,
    @JvmField val lineHeight: Float,
    @JvmField val letterSpacing: Float,
) : TextStyleSpec(), KitTextStyle, TextStyling

/** animateFloatAsState result: follows its target (the stand-in moves there at once). */
class AnimatedFloat(initial: Float) : State<Float> {
    private val state = mutableStateOf(initial)
    override val value: Float get() = state.value

    fun animateTo(target: Float) {
        if (state.value != target) state.value = target
    }
}

object Animations {
    @JvmStatic fun animateFloat(target: Float, spec: Any?, label: String?, composer: Composer, changed: Int): AnimatedFloat {
        var remembered = composer.rememberedValue()
        if (remembered !is AnimatedFloat) {
            remembered = AnimatedFloat(target)
            composer.updateRememberedValue(remembered)
        }
        remembered.animateTo(target)
        return remembered
    }
}

object LayoutHelpers {
    @JvmField val defaultShadow = BorderStrokeSpec(0.12f, 8f)

    @JvmStatic fun constraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long = ConstraintsUtil.make(minWidth, maxWidth, minHeight, maxHeight)
    @JvmStatic fun toLayoutRect(bounds: Bounds) =
        LayoutRect(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom))
    /** Modifier.composed elements are not used by the app, so the modifier is taken as it is. */
    @JvmStatic fun materializeModifier(composer: ComposerBase, modifier: Modifier): ChainModifier = modifier.asChainModifier()

    /** LaunchedEffect(key): starts the effect when first composed and again when the key changes. */
    @JvmStatic fun launchedEffect(effect: Any?, composer: Composer, key: Any?) {
        val changed = composer.changed(key)
        val remembered = composer.rememberedValue()
        if (changed || remembered !is LaunchedEffectTask) {
            (remembered as? LaunchedEffectTask)?.onForgotten()
            composer.updateRememberedValue(LaunchedEffectTask(effect))
        }
    }
}

class LaunchedEffectTask(private val effect: Any?) : RememberObserver {
    private var job: Job? = null

    override fun onRemembered() {
        @Suppress("UNCHECKED_CAST")
        val block = effect as suspend CoroutineScope.() -> Unit
        // The effect runs on a new scope on the main dispatcher rather than in the composition's
        // coroutine context. So unlike LaunchedEffect in Compose, it has no frame clock or parent
        // job from the composition.
        job = CoroutineScope(Dispatchers.Main.immediate).launch(block = block)
    }

    override fun onForgotten() {
        job?.cancel()
        job = null
    }
}

object ContentColorLocals {
    @JvmField val CURRENT = CompositionLocalKey { ColorValue(ColorValue.ofArgb(0xFF000000.toInt())) }
}

object AndroidLocals {
    @JvmField val LOCAL_CONTEXT = CompositionLocalKey { error("CompositionLocal LocalContext not present") }
    @JvmField val LOCAL_RESOURCES = CompositionLocalKey { error("CompositionLocal LocalResources not present") }
}

object LocalViews {
    @JvmField val LOCAL_VIEW = CompositionLocalKey { error("CompositionLocal LocalView not present") }
}

interface LocalReader : LocalsHolder

/** Icon semantics: the content description, with the Image role. */
class DescriptionSetter(@JvmField val contentDescription: String, @JvmField val kind: Byte) : (Dispatcher) -> Unit {
    override fun invoke(receiver: Dispatcher) {
        Icons.setLabel(receiver, contentDescription)
        receiver.set(SemanticsProps.role, Role(5))
    }
}

class IconPainterRestart(
    @JvmField val painter: PainterSource,
    @JvmField val contentDescription: String?,
    @JvmField val modifier: Modifier,
    @JvmField val tint: Long,
    @JvmField val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        IconComponents.drawIconPainter(painter, contentDescription, modifier, tint, composer, changed or 1)
}

class IconVectorRestart(
    @JvmField val vector: Any?,
    @JvmField val contentDescription: String?,
    @JvmField val modifier: Modifier,
    @JvmField val tint: Long,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        IconComponents.drawIconWithLabel(vector as ImageVector, contentDescription, modifier, tint, composer, changed or 1, defaults)
}

interface LayoutBounds {
    fun getCursorRect(offset: Int): Bounds
}


/** Applies the composer's node inserts, removals and moves to a LayoutNode tree. */
class LayoutNodeApplier : NodeApplier {
    override fun insert(parent: Any, index: Int, node: Any) = (parent as LayoutNode).insertAt(index, node as LayoutNode)
    override fun remove(parent: Any, index: Int, count: Int) = (parent as LayoutNode).removeAt(index, count)
    override fun move(parent: Any, from: Int, to: Int, count: Int) = (parent as LayoutNode).move(from, to, count)
}
