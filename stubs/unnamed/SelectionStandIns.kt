// Stand-in for Compose foundation text selection (TextFieldSelectionManager, TextRange, SelectionAdjustment), the scroll-wheel input, the size modifier's measure types, FlowLayout wrap info and NavigationEvent.
package unnamed

import kotlinx.coroutines.channels.Channel

/** Placeable. */
abstract class r82 : PlacedItem()

/** MeasureResult. */
interface tq1 : MeasureOutcome

/** Measurable. */
interface LayoutSource : MeasurableChild {
    fun resolve(constraints: Long): r82
}

/** MeasureScope. */
interface wq1 : MeasureContext {
    fun isLookingAhead(): Boolean
    fun layout(width: Int, height: Int, alignmentLines: Map<*, *>, placement: Function1<*, *>): tq1
}

/** Modifier.Node with a layout measure, reset when the node is reused. */
abstract class BaseModifier : ModifierNode() {
    open fun onReset() {}
    abstract fun measure(scope: wq1, measurable: LayoutSource, constraints: Long): tq1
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
class iu0

/** FlowLayout WrapInfo (isLastItemInLine, V: isLastItemInContainer). */
class bu0(@JvmField val isLastItemInLine: Boolean, @JvmField val V: Boolean)

/** IntIntPair. */
class ab1(@JvmField val a: Long) {
    companion object {
        @JvmStatic fun a(first: Int, second: Int): Long = (first.toLong() shl 32) or (second.toLong() and 0xffffffffL)
    }
}

/** Constraints: h is the max width. */
object i80 {
    @JvmStatic fun h(constraints: Long): Int = ConstraintsUtil.maxWidth(constraints)
}

/** NavigationEvent. */
class Event2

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

typealias TrackingJob = kotlinx.coroutines.Job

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
