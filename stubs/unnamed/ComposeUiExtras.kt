// Stand-in for the Compose runtime, UI, foundation and animation names ComposeCameraUtils calls: effects, state producers, modifiers (layer, aspect ratio, pointer input), Canvas, AnimatedContent, and the other names of existing stand-ins.
package unnamed

import android.view.MotionEvent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

typealias ThemeStateHolder = MutableState<Any?>
typealias ProvidedValues = Array<out ProvidedValue>

var RestartScope.updateScope: ((Composer, Int) -> Unit)?
    get() = block
    set(value) {
        block = value
    }

/** Colorspace white point (CIE xy). */
class WhitePoint(@JvmField val x: Float, @JvmField val y: Float)

/** ComposableSingletons' empty content. */
class EmptyContentLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {}
}

/** ComposableSingletons' content that composes nothing of its own (kind 3). */
class IndexedContentLambda(@JvmField val kind: Byte) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {}
}

/** Stylus handwriting: the feature flag and the elements maybeWrapPointerInput adds. */
object ModifierFeatures {
    @JvmField var enabled = true
}

class DefaultInstance

class InstanceModifier(@JvmField val instance: DefaultInstance) : Modifier

class CallbackModifier(@JvmField val callback: Function0<Any?>) : Modifier

private val centerAlignment = BoxAlignment { width, height, spaceWidth, spaceHeight, direction ->
    val x = Math.round(spaceWidth / 2f).let { if (direction == LayoutDir.Ltr) it else spaceWidth - it }
    (x.toLong() shl 32) or (Math.round(spaceHeight / 2f).toLong() and 0xffffffffL)
}
val ComposeConstants.center: BoxAlignment get() = centerAlignment

fun ColumnHelpers.columnMeasurePolicy(arrangement: VerticalArrangement, alignment: HorizontalAlignment, composer: Composer, changed: Int) =
    create(arrangement, alignment, composer, changed)

/** BoxScope.align: the child's own alignment in its box. */
class BoxAlignElement(@JvmField val alignment: BoxAlignment) : Modifier

object BoxScopeHolder {
    @JvmField val scope = BoxScopeInstance()
}

class BoxScopeInstance {
    fun align(modifier: Modifier, alignment: BoxAlignment): Modifier = modifier.then(BoxAlignElement(alignment))
}

val SizeModifiers.fillMaxSize: Modifier get() = fillMaxSize(EmptyModifier.instance, 1f)

object DrawModifiers {
    @JvmStatic fun background(modifier: Modifier?, color: Long, shape: Any?): Modifier = Backgrounds.background(modifier ?: EmptyModifier.instance, color, shape)
    @JvmStatic fun border(width: Float, color: Long, modifier: Modifier, shape: Any?): Modifier = Backgrounds.border(width, color, modifier, shape)
}

object Shapes {
    @JvmStatic fun rounded(radius: Float): CornerShapes = CornerShapes.rounded(radius)
    @JvmField val rectangle = CommonFunctions.rectangleShape
}

/** foundation Indication, read from LocalIndication. */
interface Indication

object IndicationLocals {
    @JvmField val local = CompositionLocalKey { null }
}

/** Modifier.graphicsLayer with scaleX, scaleY, alpha, translationX, shape and clip; a set bit of [mask] leaves that parameter at its default. */
object GraphicsLayerHelpers {
    @JvmStatic
    fun graphicsLayer(modifier: Modifier, scaleX: Float, scaleY: Float, alpha: Float, translationX: Float, shape: CornerShapes?, clip: Boolean, mask: Int): Modifier {
        val sx = if (mask and 1 != 0) 1f else scaleX
        val sy = if (mask and 2 != 0) 1f else scaleY
        val a = if (mask and 4 != 0) 1f else alpha
        // translationX is never used and the shape only takes effect through the clip below,
        // unlike Compose's graphicsLayer, which shifts the layer horizontally by translationX.
        val layered = if (sx == 1f && sy == 1f && a == 1f) modifier else LayerUtil.graphicsLayer(modifier, { props: Any? ->
            (props as LayerProps).setScaleX(sx)
            props.setScaleY(sy)
            props.setAlpha(a)
        })
        return if (mask and 0x1000 == 0 && clip) FrameworkUtil.clip(layered, if (mask and 0x800 != 0) CommonFunctions.rectangleShape else shape) else layered
    }
}

/** Modifier.aspectRatio: the largest size of the given width / height ratio inside the constraints. */
class AspectRatioElement(@JvmField val ratio: Float, @JvmField val matchHeightConstraintsFirst: Boolean) : ModifierNodeElement() {
    override fun create(): ModifierNode = AspectRatioNode(this)
    override fun update(node: ModifierNode) { (node as AspectRatioNode).spec = this }
    override fun equals(other: Any?) = other is AspectRatioElement && other.ratio == ratio && other.matchHeightConstraintsFirst == matchHeightConstraintsFirst
    override fun hashCode() = ratio.hashCode() * 31 + matchHeightConstraintsFirst.hashCode()
}

class AspectRatioNode(@JvmField var spec: AspectRatioElement) : ModifierNode(), MeasuringNode {
    override fun measure(scope: MeasureContext, measurable: MeasurableChild, constraints: Long): MeasureOutcome {
        val maxW = ConstraintsUtil.maxWidth(constraints)
        val maxH = ConstraintsUtil.maxHeight(constraints)
        val inf = ConstraintsUtil.INFINITY
        val byWidth = if (maxW != inf) maxW to Math.round(maxW / spec.ratio) else null
        val byHeight = if (maxH != inf) Math.round(maxH * spec.ratio) to maxH else null
        val fits = { size: Pair<Int, Int> -> size.first <= maxW && size.second <= maxH }
        val order = if (spec.matchHeightConstraintsFirst) listOf(byHeight, byWidth) else listOf(byWidth, byHeight)
        // Only the max-width and max-height candidates are tried, and if neither fits, the first
        // one is used and clamped by the constraints; Compose's aspectRatio also tries the
        // minimum-size candidates before it falls back.
        val size = order.firstOrNull { it != null && fits(it) } ?: order.firstOrNull { it != null }
        val child = measurable.measureWith(
            if (size == null) constraints else ConstraintsUtil.fixed(
                ConstraintMath.constrainWidth(size.first, constraints), ConstraintMath.constrainHeight(size.second, constraints)
            )
        )
        return scope.layoutResult(child.width, child.height, emptyMap<Any, Any>(), { _: Any? -> child.placeAt(0, 0, 0f) })
    }
}

class PointerInputElement(@JvmField val key: Any?, @JvmField val handler: PointerInputEventHandler) : ModifierNodeElement() {
    override fun create(): ModifierNode = PointerInputNode(this)
    override fun update(node: ModifierNode) {
        val pointer = node as PointerInputNode
        if (pointer.spec.key != key || pointer.spec.handler != handler) pointer.restart(this)
    }
    override fun equals(other: Any?) = other is PointerInputElement && other.key == key && other.handler == handler
    override fun hashCode() = key.hashCode() * 31 + handler.hashCode()
}

/** Runs the handler in the node's scope and hands it the events the host delivers. */
class PointerInputNode(@JvmField var spec: PointerInputElement) : ModifierNode(), PointerTarget, PointerInputScope {
    private var events = Channel<MotionEvent>(Channel.UNLIMITED)
    private var job: kotlinx.coroutines.Job? = null
    override var size: Long = 0L

    override fun onAttach() = start()

    override fun onDetach() {
        job?.cancel()
        job = null
    }

    fun restart(element: PointerInputElement) {
        spec = element
        if (isAttached) {
            onDetach()
            start()
        }
    }

    private fun start() {
        events = Channel(Channel.UNLIMITED)
        job = getScope().launch { GestureSuspendJob(this@PointerInputNode, 4).run() }
    }

    /**
     * This stub queues copies of raw Android MotionEvents, with no limit, for awaitPointerEvent to
     * read; Compose instead delivers its own PointerEvent objects on each pointer pass.
     */
    override fun onPointerEvent(event: MotionEvent, width: Int, height: Int): Boolean {
        size = (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)
        return events.trySend(MotionEvent.obtain(event)).isSuccess
    }

    override suspend fun awaitPointerEvent(): MotionEvent = events.receive()

    val handler: PointerInputEventHandler get() = spec.handler
    suspend fun invoke() = spec.handler.invoke(this)
}

object PointerInputHelpers {
    @JvmStatic fun pointerInput(modifier: Modifier, key: Any?, handler: PointerInputEventHandler): Modifier = modifier.then(PointerInputElement(key, handler))
}

/** detectTapGestures(onTap): a press released inside the bounds is a tap. */
suspend fun PointerInputScope.detectTaps(onTap: () -> Unit) {
    while (true) {
        var event = awaitPointerEvent()
        if (event.actionMasked != MotionEvent.ACTION_DOWN) continue
        while (event.actionMasked != MotionEvent.ACTION_UP && event.actionMasked != MotionEvent.ACTION_CANCEL) event = awaitPointerEvent()
        val width = (size shr 32).toInt()
        val height = size.toInt()
        // Only the final up position is tested here. Compose's detectTapGestures also cancels the
        // tap once the pointer leaves the bounds or the event is consumed, so a press dragged out
        // and back in counts as a tap only in this stub.
        if (event.actionMasked == MotionEvent.ACTION_UP && event.x >= 0f && event.y >= 0f && event.x < width && event.y < height) onTap()
    }
}

/** Modifier.drawBehind: the block draws on a DrawScope over the node's bounds. */
class DrawBehindElement(@JvmField val onDraw: Function1<Any?, Any?>) : ModifierNodeElement() {
    override fun create(): ModifierNode = DrawBehindNode(this)
    override fun update(node: ModifierNode) { (node as DrawBehindNode).spec = this }
    override fun equals(other: Any?) = other is DrawBehindElement && other.onDraw === onDraw
    override fun hashCode() = onDraw.hashCode()
}

class DrawBehindNode(@JvmField var spec: DrawBehindElement) : ModifierNode(), DrawHandler {
    override fun handle(target: ContentDrawScope) {
        spec.onDraw.invoke(target)
        target.drawContent()
    }
}

/** foundation Canvas: a box of the modifier's size drawn by [onDraw]. */
fun LayoutHelpers.canvas(modifier: Modifier, onDraw: Function1<Any?, Any?>, composer: Composer, changed: Int) =
    BoxLayout.box(modifier.then(DrawBehindElement(onDraw)), composer, 0)

/** A state a producer or a flow collector writes; read with getValue. */
class ProducedState(initial: Any?) : MutableStateValue, UntypedMutableState by MutableStates.mutableStateOf(initial) as UntypedMutableState

/** State.getValue() as the Kotlin callers spell it. */
fun UntypedState.getValue(): Any? = value

object ComposeResources {
    @JvmStatic
    fun stringResource(id: Int, composer: Composer): String =
        (composer.consume(AndroidLocals.LOCAL_CONTEXT) as android.content.Context).getString(id)

    /** produceState(initial, key): the producer runs while composed, restarted when the key changes. */
    @JvmStatic
    fun produceState(initial: Any?, key: Any?, producer: Function2<Any?, Any?, Any?>, composer: Composer, changed: Int): ProducedState {
        var state = composer.rememberedValue()
        if (state === ComposerSentinels.EMPTY) {
            state = ProducedState(initial)
            composer.updateRememberedValue(state)
        }
        val produced = state as ProducedState
        @Suppress("UNCHECKED_CAST")
        val run = producer as suspend (Any?) -> Unit
        val effect: suspend CoroutineScope.() -> Unit = { run(produced) }
        @Suppress("UNCHECKED_CAST")
        Effects.keyedEffect(key, null, effect as Function2<Any?, Any?, Any?>, composer)
        return produced
    }
}

fun Effects.keyedEffect(key1: Any?, key2: Any?, effect: Function2<Any?, Any?, Any?>, composer: Composer) = launchedEffect(key1, key2, effect, composer)

/** DisposableEffect(key): [effect] runs on an EffectScope and returns what disposes it. */
fun Effects.lifecycleEffect(key: Any?, effect: Function1<Any?, Any?>, composer: Composer) {
    val invalid = composer.changed(key)
    val remembered = composer.rememberedValue()
    if (invalid || remembered === ComposerSentinels.EMPTY) {
        composer.updateRememberedValue(DisposableEffectImpl { effect(it) as DisposableEffectResult })
    }
}

/** CompositionLocalProvider(values, content). */
fun Effects.provideValues(values: ProvidedValues, content: ComposableLambda, composer: Composer, changed: Int) {
    composer.startProviders(values)
    content.invoke(composer, changed shr 3 and 0xe)
    composer.endProviders()
}

/** AnimatedContent's transition spec; the stand-in shows the target at once, so only whether to fade is kept. */
class TransitionSpecFactory(@JvmField val kind: Byte, @JvmField val reduceMotion: Boolean) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? = if (reduceMotion) 0 else 220
}

/** AnimatedContent: the content for the current target, in a group of its own per target key. */
fun CommonFunctions.animatedContent(
    target: Any?, modifier: Modifier?, transitionSpec: Function1<Any?, Any?>, contentAlignment: BoxAlignment, label: String,
    contentKey: Function1<Any?, Any?>?, content: ComposableLambda, composer: Composer, changed: Int, defaults: Int,
) {
    composer.startReplaceGroup(-1114003520)
    val policy = BoxLayout.measurePolicy(contentAlignment, true)
    val hash = java.lang.Long.hashCode(composer.compositeKeyHash)
    val locals = composer.currentCompositionLocalMap()
    composer.startReusableNode()
    if (composer.inserting) composer.createNode(LayoutNode.CONSTRUCTOR) else composer.useNode()
    RuntimeUtil.update(ComposeConstants.setMeasurePolicy, composer, policy)
    RuntimeUtil.update(ComposeConstants.setLocals, composer, locals)
    RuntimeUtil.update(ComposeConstants.setCompositeKeyHash, composer, hash)
    RuntimeUtil.update(ComposeConstants.setModifier, composer, LayoutHelpers.materializeModifier(composer, modifier ?: EmptyModifier.instance))
    composer.startMovableGroup(-1990108155, contentKey?.invoke(target) ?: target)
    content.invoke(null, target, composer, 0)
    composer.endMovableGroup()
    composer.end(true)
    composer.end(false)
}

/** Compose UI graphics Canvas over the Android canvas. */
class Canvas(@JvmField val nativeCanvas: android.graphics.Canvas) {
    fun translate(dx: Float, dy: Float) = nativeCanvas.translate(dx, dy)
}

interface Brush

class Shadow(@JvmField val color: Long, @JvmField val offset: Long, @JvmField val blurRadius: Float)

class TextDecoration(@JvmField val mask: Int)

interface DrawStyle

/** A laid-out paragraph of a MultiParagraph. */
interface Paragraph {
    val height: Float

    fun paint(canvas: Canvas, brush: Brush, alpha: Float, shadow: Shadow?, decoration: TextDecoration?, drawStyle: DrawStyle?)
}

class ParagraphInfo(@JvmField val paragraph: Paragraph)

class MultiParagraph(@JvmField val paragraphInfoList: List<ParagraphInfo>)

fun ImageVectorBuilder.Companion.addPathWithDefaults(builder: ImageVectorBuilder, nodes: List<PathBuilder.PathNode>, fill: Any?, mask: Int) =
    addPath(builder, nodes, fill, mask)

/** LayoutCoordinates of a layer: its owner's bounds in the root, where the stand-in's layers all sit. */

private fun LayerNode.rootBounds(): Bounds = (owner as? LayoutCoords)?.boundsInRoot() ?: Bounds.ZERO

/**
 * This stub always gives null, whereas Compose returns the parent layout's coordinates for any
 * node that has a parent.
 */
fun LayerNode.parentCoordinates(): LayerNode? = null

fun LayerNode.size(): Long = (owner as? LayoutCoords)?.size ?: 0L

val LayerNode.wrappedBy: LayerNode? get() = null

/**
 * clipBounds is ignored and the box is just the other node's root bounds minus this node's root
 * origin. Compose clips to the ancestors' bounds when clipBounds is true and applies layer
 * transforms.
 */
fun LayerNode.localBoundingBoxOf(other: LayerNode, clipBounds: Boolean): Bounds {
    val own = rootBounds()
    val bounds = other.rootBounds()
    return Bounds(bounds.left - own.left, bounds.top - own.top, bounds.right - own.left, bounds.bottom - own.top)
}

/**
 * Only the owner's root offset is added; Compose's localToRoot also applies the scale, rotation
 * and other layer transforms of each ancestor.
 */
fun LayerNode.localToRoot(position: Long): Long {
    val own = rootBounds()
    val x = Float.fromBits((position shr 32).toInt()) + own.left
    val y = Float.fromBits(position.toInt()) + own.top
    return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}

val Bounds.Companion.zero: Bounds get() = Bounds.ZERO
