// Stand-in for Compose UI drawing, placement, layers, shapes, modifiers, semantics, fonts, emoji2, navigation and animation helpers under the names the app uses.
package unnamed

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.view.View
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.res.ResourcesCompat
import kotlin.coroutines.Continuation

interface ci2

/** DrawScope on an android Canvas; [size] packs width and height as float bits. */
open class Drawing(@JvmField var canvas: Canvas, var size: Long, override val density: Float, var layoutDirection: LayoutDir) : Density, ci2 {
    @JvmField val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val context: CanvasContext by lazy { CanvasContext(canvas, size) }

    fun getDrawContext(): CanvasContext = context
    fun getState(): MixedStateHolder = DrawCalls.state(this)
    fun dp(value: Float): Float = toPx(value)

    val width: Float get() = Float.fromBits((size shr 32).toInt())
    val height: Float get() = Float.fromBits(size.toInt())

    protected fun paintOf(color: Long, style: Paint.Style = Paint.Style.FILL): Paint = paint.also {
        it.reset()
        it.isAntiAlias = true
        it.style = style
        it.color = ColorValue.argb(color)
    }

    fun drawRect(color: Long, left: Float, top: Float, right: Float, bottom: Float) = canvas.drawRect(left, top, right, bottom, paintOf(color))
    fun drawCircle(color: Long, radius: Float, centerX: Float, centerY: Float) = canvas.drawCircle(centerX, centerY, radius, paintOf(color))
    fun drawPath(path: Path, color: Long) = canvas.drawPath(path, paintOf(color))

    fun drawOutline(outline: Any?, color: Long) {
        when (outline) {
            is Path -> drawPath(outline, color)
            is Bounds -> drawRect(color, outline.left, outline.top, outline.right, outline.bottom)
            is RectF -> canvas.drawRect(outline, paintOf(color))
            else -> drawRect(color, 0f, 0f, width, height)
        }
    }

    companion object {
        @JvmStatic fun drawContent(scope: ContentDrawScope, outline: Any?, color: Duration) = scope.drawOutline(outline, color.invoke())
        /**
         * Only the offsets, sizes and mask reach DrawCalls.image. Alpha, style and filter quality
         * are dropped, unlike Compose's drawImage, which applies them.
         */
        @JvmStatic @JvmName("drawImage\$default")
        fun drawImage(d: Drawing, image: PageTransform, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, alpha: Float, style: Any?, quality: Int, mask: Int) =
            DrawCalls.image(d, image, srcOffset, srcSize, dstOffset, dstSize, mask)
        @JvmStatic @JvmName("drawPath\$default") fun drawPath(d: Drawing, path: AndroidPath, color: Long, style: Stroke?, mask: Int) = DrawCalls.path(d, path, color, style)
        @JvmStatic @JvmName("drawText\$default") fun drawCircle(d: Drawing, color: Long, radius: Float, center: Long, style: Stroke?, mask: Int) = DrawCalls.circle(d, color, radius, center, style)
        /**
         * Alpha is dropped here, so the rectangle is drawn at the color's own opacity. Compose's
         * drawRect multiplies the alpha argument into the paint.
         */
        @JvmStatic @JvmName("drawShadow\$default") fun drawRect(d: Drawing, color: Long, topLeft: Long, size: Long, alpha: Float, mask: Int) = DrawCalls.rect(d, color, topLeft, size)
    }
}

/** Canvas, size, clip/transform layer and layout info of a draw pass (DrawContext). */
open class CanvasContext(private var canvasRef: Canvas, private var sizeRef: Long) {
    @JvmField var clip: Any? = LayerNode(canvasRef, null)
    @JvmField var layoutInfo = ValueHolder()

    @JvmField var layer: Any? = null
    private val wrapper = CanvasWrapper(canvasRef)
    fun getCanvas(): RenderNode = wrapper
    fun getSize(): Long = sizeRef
    fun setSize(size: Long) {
        sizeRef = size
    }
    fun getLayoutInfo(): ValueHolder = layoutInfo
}

class CanvasDrawState(@JvmField val context: CanvasContext, @JvmField var first: MixedStateHolder?) {
    fun getSize(): Long = context.getSize()
}

/** ContentDrawScope: a DrawScope that can draw the content below it. */
open class ContentDrawScope(canvas: Canvas, size: Long, density: Float, layoutDirection: LayoutDir, private val content: (ContentDrawScope) -> Unit) :
    Drawing(canvas, size, density, layoutDirection) {
    @JvmField val drawState = CanvasDrawState(getDrawContext(), null)
    @JvmField val state = drawState

    fun prepare() {
        drawState.context.setSize(size)
    }

    open fun drawContent() = content(this)
}

fun interface DrawHandler {
    fun handle(target: ContentDrawScope)
}

/** Canvas transform and clip layer (withTransform); [owner] is the draw context it serves. */
class LayerNode(@JvmField var canvas: Canvas?, @JvmField var owner: Any?) : () -> Any? {
    @JvmField var target: Any? = owner
    fun translate(dx: Float, dy: Float) {
        canvas?.translate(dx, dy)
    }

    /**
     * op is ignored, and the canvas always intersects its clip with the rectangle. A difference
     * clip, which Compose's clipRect supports, therefore keeps the inside of the rectangle instead
     * of cutting it out.
     */
    fun clipRect(left: Float, top: Float, right: Float, bottom: Float, op: Int) {
        canvas?.clipRect(left, top, right, bottom)
    }

    /** Kind 13: SnapshotHolder's lazy value, its store's current snapshot. */
    constructor(owner: Any?, @Suppress("UNUSED_PARAMETER") kind: Byte) : this(null, owner)
    override fun invoke(): Any? = (owner as SnapshotHolder).getCurrent()
}

class DrawSize(private val packed: Long) {
    fun getPackedValue(): Long = packed
}

/** CacheDrawScope (drawWithCache): builds the draw block once per size. */
class FrameRequest(@JvmField val drawScope: Drawing) : Density by drawScope {
    @JvmField val size = DrawSize(drawScope.size)
    @JvmField var block: Any? = null

    fun onDraw(block: Any?): Any? {
        this.block = block
        return block
    }

    fun withContent(block: Any?): Any? = onDraw(block)
}

/** Placeable.PlacementScope. */
open class CanvasScope(override val density: Float, @JvmField var layoutDirection: LayoutDir, @JvmField var parentWidth: Int) : Density {
    @JvmField var batchPlacement = false

    fun place(placeable: PlacedItem, x: Int, y: Int, zIndex: Float) = placeable.placeAt(x, y, zIndex)

    companion object {
        private fun mirrored(scope: CanvasScope, placeable: PlacedItem, x: Int) =
            if (scope.layoutDirection == LayoutDir.Ltr) x else scope.parentWidth - placeable.width - x

        @JvmStatic fun placeRelative(scope: CanvasScope, placeable: PlacedItem, x: Int, y: Int) = scope.place(placeable, mirrored(scope, placeable, x), y, 0f)
        // layerBlock is ignored, so no graphics layer (alpha, scale, translation) is applied to
        // the placeable, unlike Compose's placeWithLayer.
        @JvmStatic fun placeWithLayer(scope: CanvasScope, placeable: PlacedItem, x: Int, y: Int, layerBlock: Any?, mask: Int) = scope.place(placeable, x, y, 0f)
        @JvmStatic fun placeRelativeWithLayer(scope: CanvasScope, placeable: PlacedItem, x: Int, y: Int, layerBlock: Any?, mask: Int) = placeRelative(scope, placeable, x, y)
        @JvmStatic fun drawNode(scope: CanvasScope, placeable: PlacedItem, x: Int, mask: Int) = placeRelative(scope, placeable, x, 0)
    }
}

/** GraphicsLayerScope. */
open class LayerProps {
    private var scaleXValue = 1f
    private var scaleYValue = 1f
    private var alphaValue = 1f
    @JvmField var translationY = 0f

    fun setScaleX(value: Float) { scaleXValue = value }
    fun setScaleY(value: Float) { scaleYValue = value }
    fun setAlpha(value: Float) { alphaValue = value }
    fun getScaleX() = scaleXValue
    fun getScaleY() = scaleYValue
    fun getAlpha() = alphaValue
}

class LayerElement(@JvmField val block: Any?) : Modifier

class BackgroundElement(@JvmField val color: Long, @JvmField val shape: Any?) : Modifier

class BorderElement(@JvmField val width: Float, @JvmField val brush: Any?, @JvmField val shape: Any?) : Modifier

class ClipElement(@JvmField val shape: Any?) : Modifier

class PaddingValuesElement(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float) : Modifier, MeasuringNode {
    /**
     * Negative paddings are not rejected here, whereas Compose's padding modifier throws on them.
     * Worked example: start and end give toPixels 16 and 8, so horizontal is 24. The child is
     * measured with every width bound reduced by 24 (floored at 0, infinity kept). The result
     * width is child.width + 24, constrained to the incoming bounds.
     */
    override fun measure(scope: MeasureContext, measurable: MeasurableChild, constraints: Long): MeasureOutcome {
        val left = scope.toPixels(start)
        val top = scope.toPixels(top)
        val horizontal = left + scope.toPixels(end)
        val vertical = top + scope.toPixels(bottom)
        val child = measurable.measureWith(ConstraintMath.offset(-horizontal, -vertical, constraints))
        val width = ConstraintMath.constrainWidth(child.width + horizontal, constraints)
        val height = ConstraintMath.constrainHeight(child.height + vertical, constraints)
        // The child is always placed with the start inset from the left edge. Compose's padding
        // puts start on the right in right-to-left layouts.
        return scope.layoutResult(width, height, emptyMap<Any, Any>(), { _: Any? -> child.placeAt(left, top, 0f) })
    }
}

class ClickableElement(@JvmField val enabled: Boolean, @JvmField val label: String?, @JvmField val role: Any?, @JvmField val onClick: Any?) : Modifier

object LayerUtil {
    @JvmStatic fun graphicsLayer(modifier: Modifier, block: Any?): ChainModifier = modifier.then(LayerElement(block)).asChainModifier()
    @JvmStatic fun isHidden(node: Any?): Boolean = false
}

interface LayoutCoords {
    val size: Long
    fun boundsInRoot(): Bounds
}

object FrameworkUtil {
    @JvmStatic fun clip(modifier: Modifier, shape: Any?): Modifier = modifier.then(ClipElement(shape))
    @JvmStatic fun boundsInRoot(coordinates: LayoutCoords, clip: Boolean): Bounds = coordinates.boundsInRoot()
    @JvmStatic fun closeFinally(closeable: AutoCloseable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) closeable.close() else try { closeable.close() } catch (e: Throwable) { cause.addSuppressed(e) }
    }
}

/** Modifier.background and border. */
object Backgrounds {
    @JvmStatic fun background(modifier: Modifier, color: Long, shape: Any?): Modifier = modifier.then(BackgroundElement(color, shape))
    @JvmStatic fun border(width: Float, color: Long, modifier: Modifier, shape: Any?): Modifier = modifier.then(BorderElement(width, SolidColor(color), shape))
}

/** Modifier.padding (and the lazy item main-axis size). */
object PaddingModifiers {
    @JvmStatic fun paddingAll(modifier: Modifier, all: Float): Modifier = modifier.then(PaddingValuesElement(all, all, all, all))
    @JvmStatic fun paddingEach(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.then(PaddingValuesElement(start, top, end, bottom))
    @JvmStatic fun paddingHorizontalVertical(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        paddingEach(modifier, horizontal, vertical, horizontal, vertical)
    @JvmStatic fun paddingDefault(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        paddingEach(modifier, if (mask and 1 != 0) 0f else start, if (mask and 2 != 0) 0f else top, if (mask and 4 != 0) 0f else end, if (mask and 8 != 0) 0f else bottom)
    @JvmStatic fun paddingSymmetricDefault(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        paddingHorizontalVertical(modifier, if (mask and 1 != 0) 0f else horizontal, if (mask and 2 != 0) 0f else vertical)
    @JvmStatic fun mainAxisSize(item: LazyItem): Int = item.size
}

/** RoundedCornerShape; [percent] 50 is the circle. */
open class CornerShapes(@JvmField val radius: Float, @JvmField val percent: Int) : CornerShape() {
    open fun path(width: Float, height: Float, density: Float): Path = Path().apply {
        val r = if (percent > 0) minOf(width, height) * percent / 100f else radius * density
        addRoundRect(RectF(0f, 0f, width, height), r, r, Path.Direction.CW)
    }

    companion object {
        @JvmField val circle = CornerShapes(0f, 50)
        @JvmStatic fun rounded(radius: Float) = CornerShapes(radius, 0)
    }
}

/** PaddingValues. */
class InsetValues(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float) : ScreenModel {
    fun leftPadding(direction: LayoutDir): Float = if (direction == LayoutDir.Ltr) start else end
    fun rightPadding(direction: LayoutDir): Float = if (direction == LayoutDir.Ltr) end else start
}

fun interface Glue {
    fun get(): Any?
}

/** SemanticsPropertyReceiver: collects semantics properties into a config. */
open class Dispatcher(@JvmField val config: SemanticsConfig) : EventChannel {
    constructor() : this(SemanticsConfig())

    fun set(key: SemanticsKey, value: Any?) {
        config[key] = value
    }

    override fun put(key: EventKey, value: Any?) = set(key, value)

    fun dispatch(channel: EventChannel, value: Any?) = set(Channels.KEY, value)
}

class EventKey(name: String) : SemanticsKey(name)

interface EventChannel {
    fun put(key: EventKey, value: Any?)
}

object Channels {
    @JvmField val KEY = EventKey("SelectionHandleInfo")
    @JvmField val DEFAULT: EventChannel = Dispatcher()
}

class Event(@JvmField val handle: HandleKind, @JvmField val position: Long, @JvmField val anchor: Priority, @JvmField val visible: Boolean)

object Actions {
    @JvmField val onClick: SemanticsKey = SemanticsActionKeys.onClick
}

class LabeledAction(@JvmField val label: String?, @JvmField val action: Any?) {
    override fun toString() = "AccessibilityAction(label=$label, action=$action)"
}

object Icon {
    @JvmField val scale = PropertyKey("Scale")
}

object Icons {
    @JvmField val properties = arrayOfNulls<kotlin.reflect.KProperty<*>>(20)
    @JvmStatic fun setLabel(receiver: Dispatcher, label: String) = receiver.set(SemanticsProps.contentDescription, listOf(label))
}

class AxisRange(@JvmField val value: () -> Any?, @JvmField val maxValue: () -> Any?, @JvmField val reverseScrolling: Boolean)

/** NavHostController as the graph uses it: navigate and goBack on its NavigationController, whose graph the host sets. */
class DocumentNavigator(@JvmField val state: NavigatorState) {
    @JvmField val controller = NavigationController()
    val backStack: List<String> get() = controller.backStack.map { it.route }

    fun navigate(route: String, builder: Any?) {
        controller.navigate(route, builder)
        Keys.routes.add(route)
    }

    fun goBack(): Boolean = controller.popBackStack()
}

class Controller {
    @JvmField val items = ArrayList<Any?>()
    @JvmField var settings: Settings? = null
    @JvmField var value: Any? = null
    fun getValue(): Any? = value
}

fun interface BoundsHandler {
    fun update(bounds: Bounds, context: Context)
}

class ConfigurationHolder(
    @JvmField val configuration: State<Configuration?>,
    @JvmField val handler: BoundsHandler,
    @JvmField val context: State<Context?>,
) : ModifierNode()

fun interface DragTarget {
    fun update(delta: Float)
}

/** A frame callback: [body] runs on perform(), or with the frame time when withFrameNanos calls it. */
class FrameCallback(@JvmField val body: Any?, @JvmField val kind: Int) : (Long) -> Any? {
    @Suppress("UNCHECKED_CAST")
    fun perform() { (body as () -> Any?)() }
    @Suppress("UNCHECKED_CAST")
    override fun invoke(frameTimeNanos: Long): Any? = (body as (Long) -> Any?)(frameTimeNanos)
}

/** The last frame of animateToZero: hands the remaining value to the target and ends at zero. */
class FrameLambda(@JvmField val animatable: ZeroingAnimatable, @JvmField val target: DragTarget, @JvmField val kind: Byte) : (Long) -> Any? {
    override fun invoke(frameTimeNanos: Long): Any? {
        val remaining = animatable.currentValue
        animatable.currentValue = 0f
        target.update(remaining)
        return Unit
    }
}

/** A drag callback; in SelectionModifier its placement blocks (kind 1 places the lookahead placeable, 2 the main one) and its size animation spec. */
open class DragHandler(private val node: SelectionModifier?, private val kind: Byte) : (Any?) -> Any? {
    constructor(node: SelectionModifier, @Suppress("UNUSED_PARAMETER") size: Long) : this(node, 0.toByte())
    open fun onDrag(change: PointerChange, delta: OffsetValue) {}
    override fun invoke(scope: Any?): Any? = when (kind.toInt()) {
        0 -> ThresholdSpec(1)
        else -> (scope as CanvasScope).place((if (kind.toInt() == 1) node!!.startAnchor else node!!.endAnchor)!!, 0, 0, 0f)
    }
}

/** Animatable.snapTo body. */
class AssignLambda(@JvmField val controller: AnimatableController, @JvmField val value: Any?, completion: Continuation<Any?>?, @JvmField val kind: Byte) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        controller.endAnimation()
        val clamped = controller.clamp(value)
        controller.state.valueState.value = clamped
        controller.targetState.value = clamped
        return Unit
    }
}

/** Animatable.stop body. */
class CancelLambda(@JvmField val controller: AnimatableController, completion: Continuation<Any?>?, @JvmField val kind: Byte) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        controller.endAnimation()
        return Unit
    }
}

/** Finishes a bring-into-view request once its animation ends. */
class ElementLambda(@JvmField val interceptor: Any?, @JvmField val animatable: ZeroingAnimatable, @JvmField val element: Element, @JvmField val kind: Byte) : () -> Unit {
    override fun invoke() = element.finish()
}

/** AnimationState: value, velocity vector and frame times of a running animation. */
class AnimState(
    @JvmField val converter: VectorConverter,
    initialValue: Any?,
    velocity: Vector?,
    @JvmField var timestamp: Long,
    @JvmField var finishedTime: Long,
    @JvmField var isRunning: Boolean,
) : AnimValueState {
    @JvmField val valueState: MutableState<Any?> = mutableStateOf(initialValue)
    @JvmField var vector: Vector = velocity?.copy() ?: (converter.toVector(initialValue) as Vector).newVector()

    constructor(converter: VectorConverter, initialValue: Any?) : this(converter, initialValue, null, Long.MIN_VALUE, Long.MIN_VALUE, false)
    constructor(converter: VectorConverter, initialValue: Any?, velocity: Vector?, mask: Int) : this(converter, initialValue, velocity, Long.MIN_VALUE, Long.MIN_VALUE, false)

    fun copy(value: Any?): AnimState = AnimState(converter, value, vector, timestamp, finishedTime, isRunning)
}


class AnimatedScale(@JvmField val animatedValue: State<Any?>)

object AssetFonts {
    @JvmStatic @JvmOverloads
    fun font(path: String, assets: AssetManager, weight: FontWeightValue, style: Int = 0): AssetFont = AssetFont(path, assets, weight, style)
}

class AssetFont(@JvmField val path: String, @JvmField val assets: AssetManager, @JvmField val weight: FontWeightValue, @JvmField val style: Int) {
    val typeface: Typeface by lazy { Typeface.createFromAsset(assets, path) }
}

class FontListFamily(@JvmField val fonts: List<AssetFont>) : TextFontFamily() {
    /**
     * The nearest weight by plain distance wins, and ties go to the earlier font in the list. For
     * weight 450 with 400 and 500 fonts, this picks whichever is listed first, whereas Compose's
     * CSS-style matching picks 500. Fonts of another style are used only when none has the
     * requested style.
     */
    fun match(weight: FontWeightValue, style: Int): AssetFont? =
        fonts.filter { it.style == style }.ifEmpty { fonts }.minByOrNull { Math.abs(it.weight.weight - weight.weight) }
}

fun interface FontResolver {
    fun resolve(request: TypefaceRequest): State<Any?>

    fun resolve(fontFamily: Any?, fontWeight: FontWeightValue, fontStyle: Int, fontSynthesis: Int): TypefaceResult =
        resolve(TypefaceRequest(fontFamily, fontWeight, fontStyle, fontSynthesis)).value.let { it as? TypefaceResult ?: ImmutableTypeface(it as Typeface) }
}

class FailureDelivery(@JvmField val callback: ResourcesCompat.FontCallback, @JvmField val code: Int) : Runnable {
    override fun run() = callback.onFontRetrievalFailed(code)
}

object ContentCaptureApi29 {
    @JvmStatic fun newAutofillId(session: ContentCaptureSession, parent: AutofillId?, virtualId: Long): AutofillId? =
        if (parent == null) null else session.newAutofillId(parent, virtualId)
}

/** emoji2 MetadataRepo: the emoji font and its glyph chars (two per glyph). */
class FontData(@JvmField val typeface: Typeface, @JvmField val glyphs: CharArray)

/** emoji2 TypefaceEmojiRasterizer (EmojiMetadata): one glyph of the emoji font; cacheFlags bit 1 no glyph, bit 2 has glyph, bit 4 excluded. */
class TypefaceEmojiRasterizer(@JvmField val fontData: FontData, @JvmField val glyphIndex: Int, private val metadata: MetadataTable) {
    @JvmField var cacheFlags = 0
    fun table(): MetadataTable = metadata
    fun getMetadata(): MetadataTable = metadata
}

class GlyphChecker(@JvmField val paint: TextPaint) {
    companion object {
        @JvmField val BUILDER = ThreadLocal<StringBuilder>()
    }
}

/** emoji2 trie: root lookup tables, then per-node child lists packed as code point and target. */
class EmojiTrie(
    @JvmField val transitions: LongArray,
    @JvmField val emojiBlockTable: IntArray,
    @JvmField val symbolBlockTable: IntArray,
    @JvmField val sparseCodePoints: IntArray,
    @JvmField val sparseTargets: IntArray,
    private val glyphs: List<TypefaceEmojiRasterizer>,
) {
    fun glyphAt(index: Int): TypefaceEmojiRasterizer = glyphs[index]

    companion object {
        @JvmStatic fun mayStartEmoji(codePoint: Int): Boolean =
            codePoint >= 0x2000 || codePoint == 0x23 || codePoint == 0x2a || codePoint in 0x30..0x39 || codePoint == 0xa9 || codePoint == 0xae
    }
}

/** emoji2 EmojiProcessor state machine over an [EmojiTrie]. */
class EmojiMatcher(@JvmField val trie: EmojiTrie) {
    @JvmField var state = 1
    @JvmField var node = -1
    @JvmField var nodeData = 0L
    @JvmField var matchCount = 0
    @JvmField var lastCodePoint = 0
    @JvmField var matchedGlyph: TypefaceEmojiRasterizer? = null

    fun reset() {
        state = 1
        node = -1
        nodeData = 0L
        matchCount = 0
    }

    fun hasData(): Boolean = (nodeData ushr 16 and 0xffffL) != 0L
    fun isEmojiStyle(): Boolean = lastCodePoint == 0xFE0F
}

class LazyInitializer(@JvmField val owner: MixedStateHolder, @JvmField val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = (owner.first as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
