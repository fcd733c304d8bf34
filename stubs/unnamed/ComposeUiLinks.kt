// Stand-in for the Compose UI, animation and foundation pieces that work on layout nodes, density, composer locals and frame callbacks.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object NodeUtils {
    @JvmStatic
    fun requireLayoutNode(node: Any): LayoutNode = ComposeUtil.requireLayoutNode(node)

    @JvmStatic fun getLayoutNodeOf(node: Any): LayoutNode = ComposeUtil.requireLayoutNode(node)

    @JvmStatic
    fun asLayoutModifierNode(node: ModifierNode): MeasuringNode? {
        if (node.kindSet and NodeKinds.LAYOUT == 0) return null
        if (node is MeasuringNode) return node
        if (node is CompatNode) return node.element as? MeasuringNode
        var delegate = (node as? DelegatingNode)?.delegate
        while (delegate != null) {
            if (delegate is MeasuringNode) return delegate
            delegate = delegate.child
        }
        return null
    }

    @JvmStatic
    fun currentValueOf(reader: Any, local: CompositionLocalKey): Any? = requireLayoutNode(reader).compositionLocalMap.valueOf(local)
}


/** Animatable.animateTo body: runs [animation] frame by frame into the controller's state. */
class RunLambda(
    private val controller: AnimatableController,
    private val velocity: Any?,
    private val animation: TargetAnimation,
    private val startTime: Long,
    private val onUpdate: ((Any?) -> Any?)?,
    completion: Any?,
) : suspend () -> Any? {
    /**
     * Frames come from System.nanoTime and a fixed delay(16) here, and the constructor's velocity,
     * startTime and completion go unused. Compose's Animatable.animateTo works differently: it
     * steps on the MonotonicFrameClock through withFrameNanos and starts the animation from the
     * given initial velocity.
     */
    override suspend fun invoke(): Any? {
        val state = controller.state
        controller.targetState.value = animation.targetValue
        controller.runningState.value = true
        try {
            val start = System.nanoTime()
            while (true) {
                val play = System.nanoTime() - start
                state.valueState.value = controller.clamp(animation.valueAt(play))
                state.vector = animation.velocityVectorAt(play)
                state.timestamp = start + play
                onUpdate?.invoke(controller)
                if (animation.isFinished(play)) break
                delay(16)
            }
        } finally {
            controller.endAnimation()
        }
        return controller.currentValue()
    }
}

/** One withFrameNanos step of animateToZero at the motion scale [multiplier]. */
class ScaledFrameLambda(private val animatable: ZeroingAnimatable, private val multiplier: Float, private val target: DragTarget) : (Long) -> Any? {
    override fun invoke(frameTimeNanos: Long): Any? =
        SwitchFunction(animatable, multiplier, { delta: Any? -> target.update((delta as Number).toFloat()) }).invoke(frameTimeNanos)
}

var ZeroingAnimatable.pendingValue: Float
    get() = currentValue
    set(value) {
        currentValue = value
    }

/** Starts animateToZero(before, after) with [continuation]; returns COROUTINE_SUSPENDED while it runs. */
fun ZeroingAnimatable.runWith(beforeFrame: Any?, afterFrame: Any?, continuation: Any?): Any? {
    @Suppress("UNCHECKED_CAST")
    val after = afterFrame as? FrameCallback ?: FrameCallback(afterFrame, 0)
    val run: suspend () -> Unit = { animateToZero(beforeFrame as DragTarget, after) }
    return run.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}

/** Bring-into-view step: hands each frame's delta to the scroll scope. */
class StepLambda(@JvmField val interceptor: Any?, @JvmField val animatable: ZeroingAnimatable, @JvmField val state: StateHolder, @JvmField val scope: ExposureHolder) : DragTarget {
    override fun update(delta: Float) {
        scope.dispatch(1, Vectors.copyWith(0L, delta, 1))
    }
}

/** DrawContext state: the canvas transform, the encoder config, the draw time and the source rect. */
open class StateOwner {
    class State {
        @JvmField var transform: Transform = Transform()
        @JvmField var encoder: EncoderConfig? = null
        @JvmField var timestamp: Long = 0L
        @JvmField var sourceRect: Region? = null
    }

    @JvmField val state = State()
}


/** Traversal link of traversable nodes. */
class TraversalNode(@JvmField val node: Node) {
    @JvmField var next: TraversalNode? = null
    @JvmField var previous: TraversalNode? = null
}

/** Node with an active flag and an optional animated controller (Switch thumb, interaction nodes). */
open class Node : ModifierNode() {
    @JvmField var active = true
    @JvmField var controller: AnimatableController? = null
}

class SessionNode : Node() {
    @JvmField var interactionSource = EventBus()
}

/** Compose Shape: creates the outline for a size, layout direction and density. */
fun interface Measurer {
    fun measure(size: Long, layoutDirection: LayoutDir, density: Density): UiUtil
}

/** Settles the overscroll offset kept in [node] back to zero with a spring. */
class OverscrollSettleBlock(private val node: ScopedNode, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val start = ((node.second as AnimState).valueState.value as Number).toFloat()
        val animation = TargetAnimation(ThresholdSpec(null), TypeConverters.FLOAT, start, 0f, ScalarVector(0f))
        val t0 = System.nanoTime()
        while (true) {
            val play = System.nanoTime() - t0
            node.second = AnimState(SharedFactories.FLOAT_CONVERTER, (animation.valueAt(play) as Number).toFloat())
            if (animation.isFinished(play)) break
            delay(16)
        }
    }
}

/** Looks up the stored size for [key]; the requested [size] is what the store hands back. */
class SizeLookup(@JvmField val key: String, @JvmField val size: Long, @JvmField val store: LibraryStore, completion: Any?) : suspend () -> Any? {
    override suspend fun invoke(): Any? = if (key.isEmpty()) null else PackedSize(size)
}

/** Runs [call] against [store] in the repository's context (a suspend block taking its scope and continuation). */
class RepositoryCall(@JvmField val store: LibraryStore, private val call: suspend () -> Any?, completion: Any?, private val kind: Byte) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? = call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}

/** The host of a ScopedNode kind-22 state. */
interface StateHost {
    fun onStateChanged(state: HostState)
}

/** Updater.set for the node being emitted, with the Kotlin range helpers the callers take from here. */
object RuntimeUtil {
    @JvmStatic
    fun update(setter: Function2<*, *, *>, composerBase: ComposerBase, value: Any?) {
        val composer = composerBase as Composer
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            @Suppress("UNCHECKED_CAST")
            composer.apply(value, setter as (Any?, Any?) -> Unit)
        }
    }

    @JvmStatic
    fun finishUpdates(composer: ComposerBase) {}
}

/** Navigation controller internals: the lifecycle host it watches and its watcher. */
class NavigatorState(@JvmField val lifecycleWatcher: LifecycleWatcher) {
    @JvmField var lifecycleHost: LifecycleHost? = null
}

/** Draws an outline filled with a color. */
object OutlineDrawing {
    @JvmStatic
    fun draw(scope: Drawing, outline: UiUtil, color: Long) {
        val bounds = outline.getLayoutBounds()
        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
        paint.color = ColorValue.argb(color)
        val canvas = scope.canvas
        if (outline is ShapeOutline && outline.path != null) canvas.drawPath(outline.path, paint)
        else canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, paint)
    }
}

/** A semantics node: its configuration, children and coordinator. */
open class SemanticsEntry(@JvmField val info: SemanticsInfo, private val coordinator: LayoutCoords?, private val children: List<SemanticsEntry>) {
    @JvmField var key: Int = 0
    fun getChildren(includeReplaced: Boolean, includeDeactivated: Boolean): List<SemanticsEntry> = children
    fun getCoordinator(): LayoutCoords? = coordinator
}

/** A camera state source with its metadata. */
class StateSource(@JvmField val metadata: CameraCharacteristicsWrapper)

object TraversalUtils {
    /** Visits the traversal chain after [node]; a visitor result of SkipSubtreeAndContinueTraversal skips nothing more here. */
    @JvmStatic
    fun traverseDescendants(node: TraversalNode, visitor: Function1<Any?, Any?>) {
        // This walks only the next links and hands every node to the visitor whatever its key.
        // Compose's traverseDescendants instead walks the layout subtree and visits only nodes
        // whose traverseKey matches the starting node's.
        var next = node.next
        while (next != null) {
            if (visitor.invoke(next) == TraversalAction.CancelTraversal) return
            next = next.next
        }
    }
}

object TransformUtils {
    @JvmStatic fun windowInsetsPadding(modifier: Modifier, insets: Value): Modifier = modifier.then(InsetsPaddingElement(insets))

    /** A rounded-rectangle outline of the request's size with corner [radius]. */
    @JvmStatic
    fun createOutline(request: FrameRequest, radius: Float): ShapeOutline {
        val packed = request.size.getPackedValue()
        val path = android.graphics.Path()
        path.addRoundRect(0f, 0f, Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()), radius, radius, android.graphics.Path.Direction.CW)
        return ShapeOutline(path)
    }
}

/** An element with a relayout config, a focus flag and a weight, registered per layer by a Resolver. */
open class PaddingElement(private val config: Config, private val owner: LayerRef) {
    class Config {
        @JvmField var needsRelayout = false
        @JvmField val children = KeyedChildren()
    }

    private var focused = false
    @JvmField var weight = 0

    fun getConfig() = config
    fun getOwner() = owner
    fun isFocused() = focused
    fun setFocused(value: Boolean) { focused = value }
    fun getWeight() = weight
    open fun update() {}
}

/** Keeps per-layer key counts for the elements of [owner]. */
class Resolver(@JvmField val owner: PaddingElement) {
    private val counts = HashMap<Any?, LinkedHashMap<GlobalKey, Int>>()

    fun register(key: GlobalKey, count: Int, layer: LayerRef?) {
        counts.getOrPut(layer) { LinkedHashMap() }[key] = count
    }

    fun getKeys(layer: LayerRef?): Map<GlobalKey, Int> = counts[layer] ?: emptyMap()

    fun countOf(layer: LayerRef?, key: GlobalKey): Int = counts[layer]?.get(key) ?: 0
}

/** Layout-and-text node of material3 Text: measures [text] with a StaticLayout and draws it. */
class TextNode(@JvmField var text: String, @JvmField var color: Long, @JvmField var maxLines: Int, @JvmField var ellipsize: Boolean, @JvmField var style: Any?) : ModifierNode(), MeasuringNode, CanvasDrawNode, SemanticsCarrier {
    @JvmField var layout: android.text.StaticLayout? = null
    private val paint = android.text.TextPaint(android.graphics.Paint.ANTI_ALIAS_FLAG)

    override fun measure(scope: MeasureContext, measurable: MeasurableChild, constraints: Long): MeasureOutcome {
        // Text size is fixed at 14 times the density, and style is ignored. Compose Text sizes and
        // styles its text from the given TextStyle and font size.
        paint.textSize = 14f * scope.density
        paint.color = if (color == 16L) android.graphics.Color.BLACK else ColorValue.argb(color)
        val maxWidth = ConstraintsUtil.maxWidth(constraints)
        val width = if (maxWidth == Int.MAX_VALUE) Math.ceil(android.text.Layout.getDesiredWidth(text, paint).toDouble()).toInt() else maxWidth
        val built = android.text.StaticLayout.Builder.obtain(text, 0, text.length, paint, maxOf(width, 0))
            .setMaxLines(maxLines)
            .setEllipsize(if (ellipsize) android.text.TextUtils.TruncateAt.END else null)
            .build()
        layout = built
        var lineWidth = 0f
        for (i in 0 until built.lineCount) lineWidth = maxOf(lineWidth, built.getLineWidth(i))
        val w = ConstraintMath.constrainWidth(Math.ceil(lineWidth.toDouble()).toInt(), constraints)
        val h = ConstraintMath.constrainHeight(built.height, constraints)
        val placeable = measurable.measureWith(LayoutHelpers.constraints(w, w, h, h))
        return scope.layoutResult(w, h, emptyMap<Any, Any>(), { placement: Any? -> (placement as CanvasScope).place(placeable, 0, 0, 0f); Unit })
    }

    override fun drawOn(canvas: android.graphics.Canvas, width: Int, height: Int) {
        layout?.draw(canvas)
    }

    override fun semanticsConfig() = SemanticsConfig().also { it[SemanticsProps.text] = text }

    override fun toString() = "Text($text)"
}

class TextElement(@JvmField val text: String, @JvmField val color: Long, @JvmField val maxLines: Int, @JvmField val ellipsize: Boolean, @JvmField val style: Any?) : ModifierNodeElement() {
    override fun create(): ModifierNode = TextNode(text, color, maxLines, ellipsize, style)

    override fun update(node: ModifierNode) {
        node as TextNode
        node.text = text
        node.color = color
        node.maxLines = maxLines
        node.ellipsize = ellipsize
        node.style = style
    }

    override fun equals(other: Any?) = other is TextElement && other.text == text && other.color == color && other.maxLines == maxLines && other.ellipsize == ellipsize && other.style == style
    override fun hashCode() = text.hashCode() * 31 + color.hashCode()
}

object TextComponents {
    /** material3 Text: a box whose only content is the text node. */
    @JvmStatic
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, fontWeight: Any?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) {
        // fontSize, letterSpacing, fontWeight, lineHeight, softWrap and minLines are dropped here,
        // while material3 Text applies each of them to the laid-out text.
        val base = modifier ?: EmptyModifier.INSTANCE
        val element = TextElement(text, color, if (maxLines > 0) maxLines else Int.MAX_VALUE, overflow == 2, style)
        BoxLayout.box(base.then(element), composer, 0)
    }
}

/** WindowInsets. */
interface Value {
    fun getLeft(density: DensitySource, layoutDirection: LayoutDirection): Int
    fun getTop(density: DensitySource): Int
    fun getRight(density: DensitySource, layoutDirection: LayoutDirection): Int
    fun getBottom(density: DensitySource): Int
}

/** RowMeasurePolicy: children side by side under [arrangement] (an Arrangement.Horizontal or a spacedBy), aligned by [alignment]; weighted children share the width left. */
class RowPolicy(@JvmField val arrangement: Any?, @JvmField val alignment: VerticalAlignment) : MeasurePolicy {
    override fun measure(scope: MeasureContext, measurables: List<MeasurableChild>, constraints: Long): MeasureOutcome {
        val inf = ConstraintsUtil.INFINITY
        val maxWidth = ConstraintsUtil.maxWidth(constraints)
        val maxHeight = ConstraintsUtil.maxHeight(constraints)
        val spacing = (arrangement as? SpacedArrangement)?.let { scope.toPixels(it.space) } ?: 0
        val weights = measurables.map { it.parentData() as? WeightModifier }
        val placeables = arrayOfNulls<PlacedItem>(measurables.size)
        var used = spacing * (measurables.size - 1).coerceAtLeast(0)
        measurables.forEachIndexed { i, child ->
            if (weights[i] == null || maxWidth == inf) {
                val room = if (maxWidth == inf) inf else (maxWidth - used).coerceAtLeast(0)
                placeables[i] = child.measureWith(ConstraintsUtil.make(0, room, 0, maxHeight)).also { used += it.width }
            }
        }
        val total = weights.sumOf { (it?.weight ?: 0f).toDouble() }.toFloat()
        if (maxWidth != inf && total > 0f) {
            val left = (maxWidth - used).coerceAtLeast(0)
            measurables.forEachIndexed { i, child ->
                val weight = weights[i] ?: return@forEachIndexed
                val share = Math.round(left * weight.weight / total)
                placeables[i] = child.measureWith(ConstraintsUtil.make(if (weight.fill) share else 0, share, 0, maxHeight)).also { used += it.width }
            }
        }
        val items = placeables.map { it!! }
        val width = ConstraintMath.constrainWidth(used, constraints)
        val height = ConstraintMath.constrainHeight(items.maxOfOrNull { it.height } ?: 0, constraints)
        return scope.layoutResult(width, height, emptyMap<Any, Any>(), { placement: CanvasScope ->
            val xs = IntArray(items.size)
            val horizontal = arrangement as? HorizontalArrangement
            if (horizontal != null) {
                horizontal.arrange(width, IntArray(items.size) { items[it].width }, placement.layoutDirection, xs)
            } else {
                var x = 0
                items.forEachIndexed { i, p -> xs[i] = x; x += p.width + spacing }
                if (placement.layoutDirection == LayoutDir.Rtl) items.forEachIndexed { i, p -> xs[i] = width - xs[i] - p.width }
            }
            items.forEachIndexed { i, p -> placement.place(p, xs[i], alignment.align(p.height, height), 0f) }
        })
    }

    override fun equals(other: Any?) = other is RowPolicy && other.arrangement == arrangement && other.alignment == alignment
    override fun hashCode() = arrangement.hashCode() * 31 + alignment.hashCode()
}

object RowPolicies {
    @JvmStatic fun create(arrangement: Any?, alignment: VerticalAlignment, composer: Any?, changed: Int) = RowPolicy(arrangement, alignment)
}

/** A render scope whose draw context is a MixedStateHolder. */
interface RenderScope {
    fun getContext(): MixedStateHolder
}

/** Draw session: renders into a scope, optionally undoing a previous draw first. */
abstract class Session {
    @JvmField var undoToken: UndoToken? = null
    @JvmField var enabled = true
    @JvmField var active = true
    abstract fun render(scope: RenderScope)
}

/** SetComposingRegionCommand. */
class SetCommand(@JvmField val start: Int, @JvmField val end: Int) : EditCommand {
    override fun applyTo(buffer: EditBuffer) {
        val length = buffer.content.length
        val from = minOf(start, end).coerceIn(0, length)
        val to = maxOf(start, end).coerceIn(0, length)
        buffer.compositionStart = if (from == to) -1 else from
        buffer.compositionEnd = if (from == to) -1 else to
    }

    override fun toString() = "SetComposingRegionCommand(start=$start, end=$end)"
}

/** SetSelectionCommand. */
class SelectCommand(@JvmField val start: Int, @JvmField val end: Int) : EditCommand {
    override fun applyTo(buffer: EditBuffer) {
        val length = buffer.content.length
        buffer.selectionStart = start.coerceIn(0, length)
        buffer.selectionEnd = end.coerceIn(0, length)
    }

    override fun toString() = "SetSelectionCommand(start=$start, end=$end)"
}

/** MoveCursorCommand: moves the cursor by [amount] characters. */
class MoveCommand(@JvmField val amount: Int) : EditCommand {
    override fun applyTo(buffer: EditBuffer) {
        val from = if (amount < 0) minOf(buffer.selectionStart, buffer.selectionEnd) else maxOf(buffer.selectionStart, buffer.selectionEnd)
        // The cursor moves by raw char offsets here. Compose's MoveCursorCommand steps over
        // grapheme cluster boundaries, so it never stops inside a surrogate pair or a combining
        // sequence.
        buffer.setCursor(from + amount)
    }

    override fun toString() = "MoveCursorCommand(amount=$amount)"
}

/** Element of Modifier.semantics; [properties] fills a SemanticsConfig through a property receiver. */
class SemanticsElement(@JvmField val mergeDescendants: Boolean, @JvmField val properties: Any?) : ModifierNodeElement() {
    override fun create(): ModifierNode = SemanticsNode(this)
    override fun update(node: ModifierNode) { (node as SemanticsNode).element = this }
    override fun equals(other: Any?) = other is SemanticsElement && other.mergeDescendants == mergeDescendants && other.properties == properties
    override fun hashCode() = properties.hashCode() * 31 + mergeDescendants.hashCode()
}

class SemanticsNode(@JvmField var element: SemanticsElement) : ModifierNode(), SemanticsCarrier {
    /**
     * mergeDescendants never reaches the config here. In Compose, Modifier.semantics with
     * mergeDescendants true sets isMergingSemanticsOfDescendants on the node's configuration.
     */
    @Suppress("UNCHECKED_CAST")
    override fun semanticsConfig(): SemanticsConfig =
        SemanticsConfig().also { (element.properties as? Function1<Any?, Any?>)?.invoke(Dispatcher(it)) }
}

object SemanticsModifiers {
    @JvmStatic
    fun semantics(modifier: Modifier, mergeDescendants: Boolean, properties: Any?): Modifier = modifier.then(SemanticsElement(mergeDescendants, properties))
}
