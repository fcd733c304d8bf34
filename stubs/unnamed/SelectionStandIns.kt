// Stand-in for Compose foundation text selection (TextFieldSelectionManager, TextRange, SelectionAdjustment), the scroll-wheel input, the size modifier's measure types, FlowLayout wrap info and NavigationEvent.
package unnamed

import kotlinx.coroutines.channels.Channel

/** Placeable. */
abstract class Placeable : PlacedItem()

/** MeasureResult. */
interface MeasureResult : MeasureOutcome

/** Measurable. */
interface LayoutSource : MeasurableChild {
    fun resolve(constraints: Long): Placeable
}

/** MeasureScope. */
interface LayoutMeasureScope : MeasureContext {
    fun isLookingAhead(): Boolean
    fun layout(width: Int, height: Int, alignmentLines: Map<*, *>, placement: Function1<*, *>): MeasureResult
}

/** Modifier.Node with a layout measure, reset when the node is reused. */
abstract class BaseModifier : ModifierNode() {
    open fun onReset() {}
    abstract fun measure(scope: LayoutMeasureScope, measurable: LayoutSource, constraints: Long): MeasureResult
}

object SelectionMode {
    @JvmField val DEFAULT: Map<*, *> = emptyMap<Any?, Any?>()
}

interface AnimatedValue {
    fun getValue(): Any?
}

/** The animated content size state: its running size animation. */
class SelectionStateData {
    @JvmField var animation: AnimatedValue? = null
}

/** The size animation's target for a state: the measured size. */
class SizeListener(@Suppress("UNUSED_PARAMETER") node: SelectionModifier, private val size: Long, @Suppress("UNUSED_PARAMETER") kind: Byte) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = PackedSize(size)
}

/** FlowLayout overflow state. */
class FlowOverflowState

/** FlowLayout WrapInfo. */
class FlowWrapInfo(@JvmField val isLastItemInLine: Boolean, @JvmField val isLastItemInContainer: Boolean)

/** IntIntPair. */
class PackedIntPair(@JvmField val packed: Long) {
    companion object {
        @JvmStatic fun pack(first: Int, second: Int): Long = (first.toLong() shl 32) or (second.toLong() and 0xffffffffL)
    }
}

/** NavigationEvent. */
class NavigationEvent

/** Offset with the sum of two packed offsets. */
class PointerOffset(packed: Long) : OffsetValue(packed) {
    companion object {
        @JvmStatic fun plus(a: Long, b: Long): Long = Geometry.packFloatPair(
            Float.fromBits((a shr 32).toInt()) + Float.fromBits((b shr 32).toInt()),
            Float.fromBits(a.toInt()) + Float.fromBits(b.toInt()))
    }
}

object Packing {
    @JvmStatic fun packFloats(x: Float, y: Float): Long = Geometry.packFloatPair(x, y)
}

/** Scroll input: PointerEvent (type 10, 11, 12: pan start, move, end). */
class InputEvent(@JvmField val changes: List<PointerChange>, @JvmField val type: Byte)

class HistoricalChange(@JvmField val time: Long, @JvmField val delta: Long)

/** A scroll delta at a time; merged samples add their deltas. */
class ScrollSample(@JvmField val offset: Long, @JvmField val time: Long, @JvmField val last: Boolean) {
    fun merge(other: ScrollSample) = ScrollSample(PointerOffset.plus(offset, other.offset), maxOf(time, other.time), last || other.last)
}

/** Projects an offset on the scroll axis, reversed when the params say so; toScalar reads the projected value. */
class TimeMapper(@JvmField val params: ExposureParams) {
    fun map(offset: Long): Long {
        val v = params.adjust(if (params.orientation == Axis.Horizontal) Float.fromBits((offset shr 32).toInt()) else Float.fromBits(offset.toInt()))
        return if (params.orientation == Axis.Horizontal) Geometry.packFloatPair(v, 0f) else Geometry.packFloatPair(0f, v)
    }
    fun between(first: Long, second: Long): Long = map(PointerOffset.plus(second, Vectors.scale(-1f, first)))
    fun isOutside(offset: Long): Boolean = toScalar(map(offset)).isNaN()

    companion object {
        @JvmStatic fun toScalar(offset: Long): Float = Float.fromBits((offset shr 32).toInt()) + Float.fromBits(offset.toInt())
    }
}

interface ScrollRange {
    fun canMoveBackward(): Boolean
    fun canMoveForward(): Boolean
}

/** The scroll target: scrollBy returns what it consumed. */
interface ScopeProvider {
    fun scrollBy(delta: Float): Float
}

interface InputQueue

class LayoutContext(@JvmField val exposureParams: ExposureParams)

interface GestureFilter {
    fun isSeekEvent(event: InputEvent): Boolean
    fun shouldSeekTo(event: InputEvent): Boolean
}

/** VelocityTracker1D over differential samples: their sum over the last 100 ms per second. */
class AxisVelocityTracker {
    private val samples = ArrayDeque<Pair<Long, Float>>()
    fun addPoint(value: Float, time: Long) {
        samples.addLast(time to value)
        while (samples.size > 1 && time - samples.first().first > 100) samples.removeFirst()
    }
    fun velocity(maximum: Float): Float {
        if (samples.size < 2) return 0f
        val span = (samples.last().first - samples.first().first).coerceAtLeast(1)
        val v = samples.drop(1).sumOf { it.second.toDouble() }.toFloat() * 1000f / span
        return v.coerceIn(-maximum, maximum)
    }
}

class VelocityPair {
    val xTracker = AxisVelocityTracker()
    val yTracker = AxisVelocityTracker()
}

class VelocityEvent(@JvmField val velocity: Long)

/** The drag gesture node of scroll input: runs gesture steps against the target and reports drag events. */
abstract class BaseGestureModel(@JvmField val params: ExposureParams, @JvmField val target: ScopeProvider, @Suppress("UNUSED_PARAMETER") queue: InputQueue) {
    @JvmField var defaultResult = false
    val velocityTracker = VelocityPair()
    val events: Channel<Any?> = Channel(Channel.UNLIMITED)
    abstract fun toTime(offset: Long): Long
    abstract fun distanceBetween(first: Long, second: Long): Long
    abstract fun isOutOfRange(offset: Long): Boolean
    suspend fun runGesture(step: GestureStep) { step.invoke() }
}

/** One gesture step: scrolls the target by the merged sample's delta on the axis. */
class GestureStep(private val model: BaseGestureModel, private val merged: kotlin.jvm.internal.Ref.ObjectRef<Any?>, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?, @Suppress("UNUSED_PARAMETER") kind: Byte) : suspend () -> Unit {
    override suspend fun invoke() {
        model.target.scrollBy(TimeMapper.toScalar(model.toTime((merged.element as ScrollSample).offset)))
    }
}

/** TextRange packed: start in the high 32 bits, end in the low. */
class SelectionRange(@JvmField val packed: Long) {
    companion object {
        const val ZERO = 0L
        @JvmStatic fun start(packed: Long) = (packed shr 32).toInt()
        @JvmStatic fun end(packed: Long) = packed.toInt()
        @JvmStatic fun isCollapsed(packed: Long) = start(packed) == end(packed)
        @JvmStatic fun equalsRange(packed: Long, other: SelectionRange?) = other != null && other.packed == packed
    }
}

object RangeUtil {
    @JvmStatic fun pack(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)
}

/** TextFieldValue: the text and its packed selection. */
class EditValue(@JvmField val text: AnnotatedText, @JvmField val selection: Long) {
    companion object {
        /** copy(text, selection) with its defaults mask: bit 1 keeps the text, bit 2 the selection. */
        @JvmStatic fun copyWith(value: EditValue, text: AnnotatedText?, selection: Long, defaults: Int) =
            EditValue(if (defaults and 1 != 0 || text == null) value.text else text, if (defaults and 2 != 0) value.selection else selection)
    }
}

/** SelectionAdjustment: None keeps the raw range, Word widens both ends to word boundaries. */
fun interface AdjustMode {
    fun adjust(text: String, range: Long): Long

    companion object {
        @JvmField val None = AdjustMode { _, range -> range }
        /**
         * Word boundaries here are the runs of letters and digits in the plain string, e.g. in
         * "hello world" the range (2, 2) widens to (0, 5); Compose's SelectionAdjustment.Word
         * takes its boundaries from the text layout instead, so punctuation can split or join
         * words differently.
         */
        @JvmField val Word = AdjustMode { text, range ->
            fun isWord(i: Int) = i in text.indices && text[i].isLetterOrDigit()
            fun wordStart(offset: Int): Int { var i = offset; while (isWord(i - 1)) i--; return i }
            fun wordEnd(offset: Int): Int { var i = offset; while (isWord(i)) i++; return i }
            val start = SelectionRange.start(range)
            val end = SelectionRange.end(range)
            if (start <= end) RangeUtil.pack(wordStart(start), wordEnd(end)) else RangeUtil.pack(wordEnd(start), wordStart(end))
        }
    }
}

enum class HandleState { None, Selection, Cursor }

enum class DragHandle { SelectionEnd }

interface Haptics

/** HapticFeedback on the view: 0 is a long press, others a text handle move. */
class PlatformHaptics(private val view: android.view.View) : Haptics {
    fun perform(type: Int) = view.performHapticFeedback(if (type == 0) android.view.HapticFeedbackConstants.LONG_PRESS else android.view.HapticFeedbackConstants.TEXT_HANDLE_MOVE)
}

class SelectionCallbacks(@JvmField val kind: Int)

/** TextDragObserver. */
interface GestureObserver {
    fun onDown()
    fun onUp()
    fun onStart(position: Long, mode: AdjustMode)
    fun onDrag(delta: Long)
    fun onStop()
    fun onCancel()
}

/** TextLayoutResultProxy over the field's text layout, in the field's coordinates. */
class FieldLayout(@JvmField val layout: android.text.Layout, private val width: Int, private val height: Int) {
    fun offsetAt(position: Long, coerceInVisibleBounds: Boolean): Int {
        var x = Float.fromBits((position shr 32).toInt())
        var y = Float.fromBits(position.toInt())
        if (coerceInVisibleBounds) { x = x.coerceIn(0f, width.toFloat()); y = y.coerceIn(0f, height.toFloat()) }
        // Uses the position as given; Compose's TextLayoutResultProxy first maps it from the
        // decoration box into the inner text field's coordinates.
        return layout.getOffsetForHorizontal(layout.getLineForVertical(y.toInt()), x)
    }

    fun contains(position: Long): Boolean {
        val x = Float.fromBits((position shr 32).toInt())
        val y = Float.fromBits(position.toInt())
        if (y < 0 || y >= layout.height) return false
        val line = layout.getLineForVertical(y.toInt())
        return x >= layout.getLineLeft(line) && x <= layout.getLineRight(line)
    }

    /** Whether the cursor at [offset] lies inside the field's bounds. */
    fun isVisible(offset: Int): Boolean {
        val x = layout.getPrimaryHorizontal(offset)
        return x >= 0 && x <= width && layout.getLineTop(layout.getLineForOffset(offset)) < height
    }
}

/** LegacyTextFieldState: the text as laid out at the field's width, and which handles show. */
class FieldState(private val controller: FieldSelectionController) {
    @JvmField val showStartHandle = androidx.compose.runtime.mutableStateOf<Any?>(false)
    @JvmField val showEndHandle = androidx.compose.runtime.mutableStateOf<Any?>(false)
    @JvmField val showCursorHandle = androidx.compose.runtime.mutableStateOf<Any?>(false)
    @JvmField var size = 0L
    @JvmField var density = 1f

    fun layoutResult(): FieldLayout? {
        val width = (size shr 32).toInt()
        if (width <= 0) return null
        val text = controller.currentValue().text.text
        // Lays out with default paint at a fixed 14 times density text size, not with the field's
        // TextStyle that Compose's LegacyTextFieldState lays out with.
        val paint = android.text.TextPaint(android.graphics.Paint.ANTI_ALIAS_FLAG).also { it.textSize = 14f * density }
        return FieldLayout(android.text.StaticLayout.Builder.obtain(text, 0, text.length, paint, width).build(), width, size.toInt())
    }
}

object HandleChecks {
    @JvmStatic fun isHandleVisible(controller: FieldSelectionController, isStart: Boolean): Boolean {
        val selection = controller.currentValue().selection
        val layout = controller.fieldState?.layoutResult() ?: return false
        return layout.isVisible(if (isStart) SelectionRange.start(selection) else SelectionRange.end(selection))
    }
}

/** TextFieldSelectionManager: the field's value and selection, changed by the selection gestures. */
class FieldSelectionController {
    @JvmField var offsetMapper: OffsetMapper = object : OffsetMapper {}
    @JvmField var fieldState: FieldState? = FieldState(this)
    @JvmField var haptics: Haptics? = null
    @JvmField var enabled = true
    @JvmField var text = AnnotatedText("")
    @JvmField val selection = androidx.compose.runtime.mutableStateOf(0L)
    @JvmField var onValueChange = java.util.function.Function<EditValue, Any?> { text = it.text; selection.value = it.selection }
    @JvmField val draggingHandle = androidx.compose.runtime.mutableStateOf<Any?>(null)
    @JvmField val handleState = androidx.compose.runtime.mutableStateOf(HandleState.None)
    @JvmField val toolbarShown = androidx.compose.runtime.mutableStateOf(false)
    private val dragPosition = androidx.compose.runtime.mutableStateOf<PointerOffset?>(null)
    @JvmField var anchorRange: SelectionRange? = null
    @JvmField var cursorRange: SelectionRange? = null
    @JvmField var dragStart = 0L
    @JvmField var dragTotal = 0L
    @JvmField var previousIndex = -1
    /** Where the last press was, in dp of the window: the toolbar shows there. */
    @JvmField var pressedAt = 0L

    fun currentValue(): EditValue = createValue(text, selection.value)
    fun isEnabled() = enabled
    fun setDraggingHandle(handle: DragHandle?) { draggingHandle.value = handle }
    fun getDragPosition(): PointerOffset? = dragPosition.value
    fun setDragPosition(position: PointerOffset?) { dragPosition.value = position }
    fun setToolbarShown(shown: Boolean) { toolbarShown.value = shown }
    fun setHandleState(state: HandleState) { handleState.value = state }

    /** Enters selection mode, with or without the floating toolbar. */
    fun setHandlesShown(showToolbar: Boolean) {
        setToolbarShown(showToolbar)
        setHandleState(HandleState.Selection)
    }

    /** The stand-in field has no focus system: it takes input whenever it shows. */
    fun focus() {}

    fun restoreSelection(range: SelectionRange?) {
        if (range != null) onValueChange.apply(createValue(currentValue().text, range.packed))
    }

    /** updateSelection: the offset under [position] moves the start and/or end, the adjustment widens the range; a change goes to onValueChange. */
    fun adjustSelection(value: EditValue, position: Long, isStartOfSelection: Boolean, isStartHandle: Boolean, adjustment: AdjustMode, isTouchBasedSelection: Boolean, @Suppress("UNUSED_PARAMETER") callbacks: SelectionCallbacks): Long {
        val layout = fieldState?.layoutResult() ?: return SelectionRange.ZERO
        val current = layout.offsetAt(position, false)
        val start = if (isStartHandle || isStartOfSelection) current else offsetMapper.mapOffset(SelectionRange.start(value.selection))
        val end = if (!isStartHandle || isStartOfSelection) current else offsetMapper.mapOffset(SelectionRange.end(value.selection))
        if (!isStartOfSelection && current == previousIndex) return value.selection
        previousIndex = current
        val adjusted = adjustment.adjust(value.text.text, RangeUtil.pack(start, end))
        val selection = RangeUtil.pack(offsetMapper.toOriginal(SelectionRange.start(adjusted)), offsetMapper.toOriginal(SelectionRange.end(adjusted)))
        if (selection == value.selection) return selection
        if (isTouchBasedSelection && value.text.text.isNotEmpty()) (haptics as? PlatformHaptics)?.perform(9)
        onValueChange.apply(createValue(value.text, selection))
        val collapsed = SelectionRange.isCollapsed(selection)
        fieldState?.let {
            it.showStartHandle.value = !collapsed && HandleChecks.isHandleVisible(this, true)
            it.showEndHandle.value = !collapsed && HandleChecks.isHandleVisible(this, false)
            it.showCursorHandle.value = collapsed && HandleChecks.isHandleVisible(this, true)
        }
        return selection
    }

    companion object {
        @JvmStatic fun createValue(text: AnnotatedText, selection: Long): EditValue {
            val length = text.text.length
            return EditValue(text, RangeUtil.pack(SelectionRange.start(selection).coerceIn(0, length), SelectionRange.end(selection).coerceIn(0, length)))
        }
    }
}

/** The text field's selection (its controller shared with the field's context menu): long-press drags through SelectionGestureHandler, the selection drawn behind the text. */
object FieldSelection {
    @JvmField val selectionRange = SemanticsKey("TextSelectionRange")

    @JvmStatic fun attach(modifier: Modifier, controller: FieldSelectionController, text: String, onTextChange: (String) -> Unit, composer: Composer): Modifier {
        val gestures = composer.cache(false) { LongPressSelection(SelectionGestureHandler(controller), controller) } as LongPressSelection
        val view = composer.consume(LocalViews.LOCAL_VIEW) as android.view.View
        controller.text = AnnotatedText(text)
        controller.haptics = PlatformHaptics(view)
        controller.fieldState!!.density = view.resources.displayMetrics.density
        controller.onValueChange = java.util.function.Function { value ->
            if (value.text.text != text) onTextChange(value.text.text)
            controller.selection.value = value.selection
        }
        val selection = controller.currentValue().selection
        val highlight = DrawBehindElement { scope ->
            val drawing = scope as Drawing
            val state = controller.fieldState!!
            state.size = drawing.size.let { (Float.fromBits((it shr 32).toInt()).toLong() shl 32) or (Float.fromBits(it.toInt()).toLong() and 0xffffffffL) }
            val layout = state.layoutResult()
            if (layout != null && !SelectionRange.isCollapsed(selection)) {
                val path = android.graphics.Path()
                layout.layout.getSelectionPath(minOf(SelectionRange.start(selection), SelectionRange.end(selection)), maxOf(SelectionRange.start(selection), SelectionRange.end(selection)), path)
                // Fills the selection with one fixed colour, where Compose takes the highlight
                // from LocalTextSelectionColors.
                drawing.canvas.drawPath(path, android.graphics.Paint().also { it.color = 0x664286F4 })
            }
            Unit
        }
        val semantics = SemanticsModifiers.semantics(EmptyModifier.instance, false, { receiver: Any? ->
            (receiver as Dispatcher).set(selectionRange, TextSpan(SelectionRange.start(selection), SelectionRange.end(selection)))
        })
        return modifier.then(semantics).then(PointerInputHelpers.pointerInput(EmptyModifier.instance, controller, gestures)).then(highlight)
    }
}

/** detectDragGesturesAfterLongPress: a press held for the long-press timeout without leaving the touch slop starts a word selection, the drag after it extends it. */
class LongPressSelection(private val observer: GestureObserver, private val controller: FieldSelectionController) : androidx.compose.ui.input.pointer.PointerInputEventHandler {
    override suspend fun invoke(scope: androidx.compose.ui.input.pointer.PointerInputScope) {
        val timeout = android.view.ViewConfiguration.getLongPressTimeout().toLong()
        val state = controller.fieldState!!
        // A fixed 8 dp slop, where Compose reads the touch slop from the pointer input scope's
        // ViewConfiguration.
        val slop = 8f * state.density
        fun at(event: android.view.MotionEvent) = Geometry.packFloatPair(event.x, event.y)
        while (true) {
            val down = scope.awaitPointerEvent()
            if (down.actionMasked != android.view.MotionEvent.ACTION_DOWN) continue
            state.size = scope.size
            controller.pressedAt = Geometry.packFloatPair(down.rawX / state.density, down.rawY / state.density)
            observer.onDown()
            var last = at(down)
            var pressed = false
            val deadline = System.currentTimeMillis() + timeout
            while (true) {
                val event = if (pressed) scope.awaitPointerEvent()
                else kotlinx.coroutines.withTimeoutOrNull(maxOf(1L, deadline - System.currentTimeMillis())) { scope.awaitPointerEvent() }
                if (!pressed && (event == null || event.eventTime - down.downTime >= timeout)) {
                    pressed = true
                    observer.onStart(at(down), AdjustMode.Word)
                }
                if (event == null) continue
                val action = event.actionMasked
                if (!pressed) {
                    if (action == android.view.MotionEvent.ACTION_MOVE && Math.hypot((event.x - down.x).toDouble(), (event.y - down.y).toDouble()) <= slop) continue
                    observer.onUp()
                    break
                }
                when (action) {
                    android.view.MotionEvent.ACTION_MOVE -> { observer.onDrag(PointerOffset.plus(at(event), Vectors.scale(-1f, last))); last = at(event) }
                    android.view.MotionEvent.ACTION_UP -> { observer.onStop(); break }
                    android.view.MotionEvent.ACTION_CANCEL -> { observer.onCancel(); break }
                }
            }
        }
    }
}
