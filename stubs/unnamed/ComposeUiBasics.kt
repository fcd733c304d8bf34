// Stand-in for Compose UI, foundation and navigation value types (geometry, colors, constraints, enums, keys) under the names the app uses.
@file:JvmName("ComposeUiBasics")

package unnamed

import android.content.Context
import android.graphics.Canvas
import android.widget.FrameLayout
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

class Bounds(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float) {
    val width: Float get() = right - left
    val height: Float get() = bottom - top
    override fun equals(other: Any?) = other is Bounds && other.left == left && other.top == top && other.right == right && other.bottom == bottom
    override fun hashCode() = ((left.hashCode() * 31 + top.hashCode()) * 31 + right.hashCode()) * 31 + bottom.hashCode()
    override fun toString() = "Rect($left, $top, $right, $bottom)"

    companion object {
        @JvmField val ZERO = Bounds(0f, 0f, 0f, 0f)
    }
}

class LayoutRect(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int) {
    override fun toString() = "IntRect($left, $top, $right, $bottom)"
}

/** LayoutDirection, which LayoutDir implements. */
interface LayoutDirection

enum class LayoutDir : LayoutDirection { Ltr, Rtl }

enum class Axis { Vertical, Horizontal }

enum class DispatchMode { Unknown, Dispatching, NotDispatching }

enum class HandleKind { Cursor, SelectionStart, SelectionEnd }

enum class DragPriority { Default, UserInput, PreventUserInput }

interface Density : DensitySource {
    val density: Float
    override fun pixelsPerDp(): Float = density
    val fontScale: Float get() = 1f
    fun toPx(dp: Float): Float = dp * density
    fun dpToPx(dp: Float): Float = dp * density
    fun roundToPx(dp: Float): Int {
        val px = toPx(dp)
        return if (px.isInfinite()) Int.MAX_VALUE else Math.round(px)
    }
    fun toDp(px: Float): Float = px / density
}

class DensityValue(override val density: Float, override val fontScale: Float = 1f) : Density

interface DensityTarget {
    fun setDensity(density: Density)
}

object DpCompare {
    @JvmStatic fun compare(a: Float, b: Float): Int = a.compareTo(b)
}

/** Constraints packed as four 16-bit fields: minWidth, maxWidth, minHeight, maxHeight; 0xFFFF is unbounded. */
object ConstraintsUtil {
    const val INFINITY = Int.MAX_VALUE
    private const val MAX = 0xFFFF

    private fun field(v: Int): Long = (if (v == INFINITY || v >= MAX) MAX else v.coerceAtLeast(0)).toLong()
    private fun read(c: Long, shift: Int): Int = ((c shr shift) and 0xFFFF).toInt().let { if (it == MAX) INFINITY else it }

    /**
     * Each field is clamped to 0..0xFFFF, so a negative size becomes 0 and any size of 65535 or
     * more reads back as INFINITY. For example, make(0, 70000, 0, 10) gives maxWidth INFINITY.
     * Compose's Constraints instead throws on negative minimums and keeps much larger finite
     * sizes.
     */
    @JvmStatic fun make(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
        (field(minWidth) shl 48) or (field(maxWidth) shl 32) or (field(minHeight) shl 16) or field(maxHeight)
    @JvmStatic fun fixed(width: Int, height: Int): Long = make(width, width, height, height)
    @JvmStatic fun minWidth(c: Long): Int = read(c, 48)
    @JvmStatic fun maxWidth(c: Long): Int = read(c, 32)
    @JvmStatic fun minHeight(c: Long): Int = read(c, 16)
    @JvmStatic fun maxHeight(c: Long): Int = read(c, 0)
    @JvmStatic fun hasBoundedWidth(c: Long): Boolean = maxWidth(c) != INFINITY
    @JvmStatic fun hasBoundedHeight(c: Long): Boolean = maxHeight(c) != INFINITY
}

object ConstraintMath {
    private fun add(v: Int, d: Int): Int = if (v == ConstraintsUtil.INFINITY) v else (v + d).coerceAtLeast(0)

    @JvmStatic fun offset(horizontal: Int, vertical: Int, c: Long): Long = ConstraintsUtil.make(
        add(ConstraintsUtil.minWidth(c), horizontal), add(ConstraintsUtil.maxWidth(c), horizontal),
        add(ConstraintsUtil.minHeight(c), vertical), add(ConstraintsUtil.maxHeight(c), vertical)
    )
    @JvmStatic fun constrainWidth(width: Int, c: Long): Int = width.coerceIn(ConstraintsUtil.minWidth(c), ConstraintsUtil.maxWidth(c))
    @JvmStatic fun constrainHeight(height: Int, c: Long): Int = height.coerceIn(ConstraintsUtil.minHeight(c), ConstraintsUtil.maxHeight(c))
}

/** Colors packed like Compose: an sRGB color keeps its ARGB in the high 32 bits. */
class ColorValue(@JvmField val value: Long) {
    override fun equals(other: Any?) = other is ColorValue && other.value == value
    override fun hashCode() = value.hashCode()

    companion object {
        const val UNSPECIFIED = 16L
        @JvmStatic fun argb(value: Long): Int = if (value == UNSPECIFIED) 0 else (value ushr 32).toInt()
        @JvmStatic fun ofArgb(argb: Int): Long = (argb.toLong() and 0xffffffffL) shl 32
        @JvmStatic fun alpha(value: Long): Float = (argb(value) ushr 24) / 255f
        @JvmStatic fun withAlpha(alpha: Float, value: Long): Long =
            ofArgb((Math.round(alpha.coerceIn(0f, 1f) * 255) shl 24) or (argb(value) and 0xffffff))
    }
}

object ColorSpaceSet {
    @JvmField val srgb: Any = "sRGB"
    @JvmField val unspecifiedSpace: Any = "Unspecified"
}

object ColorFactory {
    /**
     * Every space except the unspecified marker is packed as 8-bit sRGB ARGB, with each component
     * clamped to 0..1. Compose's Color keeps non-sRGB spaces as half-float components plus a space
     * id.
     */
    @JvmStatic fun of(red: Float, green: Float, blue: Float, alpha: Float, space: Any?): Long {
        if (space === ColorSpaceSet.unspecifiedSpace) return ColorValue.UNSPECIFIED
        fun c(v: Float) = Math.round(v.coerceIn(0f, 1f) * 255)
        return ColorValue.ofArgb((c(alpha) shl 24) or (c(red) shl 16) or (c(green) shl 8) or c(blue))
    }
}

object ColorCompare {
    @JvmStatic fun same(a: Long, b: Long): Boolean = a == b
}

/** Stack of ints used by the node chain's Myers diff: ranges as quadruples, diagonals as triples. */
class IntStack(capacity: Int) {
    @JvmField var data = IntArray(capacity.coerceAtLeast(4))
    @JvmField var size = 0

    private fun push(v: Int) {
        if (size == data.size) data = data.copyOf(data.size * 2)
        data[size++] = v
    }

    fun pushRange(oldStart: Int, oldEnd: Int, newStart: Int, newEnd: Int) {
        push(oldStart); push(oldEnd); push(newStart); push(newEnd)
    }

    fun pushDiagonal(x: Int, y: Int, length: Int) {
        push(x); push(y); push(length)
    }

    /** Sorts the triples starting at [start]..[end] (both triple starts) by x, then y. */
    fun sortDiagonals(start: Int, end: Int) {
        val n = (end - start) / 3 + 1
        val triples = (0 until n).map { i -> Triple(data[start + i * 3], data[start + i * 3 + 1], data[start + i * 3 + 2]) }
            .sortedWith(compareBy({ it.first }, { it.second }))
        triples.forEachIndexed { i, t -> data[start + i * 3] = t.first; data[start + i * 3 + 1] = t.second; data[start + i * 3 + 2] = t.third }
    }
}

class CodePointRange(@JvmField val start: Int, @JvmField val end: Int) {
    override fun toString() = "[$start, $end)"
}

class DraggableAnchors(keys: List<Any?>, positions: FloatArray) {
    private val keys = keys.toList()
    private val positions = positions.copyOf()

    val size: Int get() = keys.size
    fun hasAnchorFor(value: Any?): Boolean = keys.contains(value)
    fun positionOf(value: Any?): Float = keys.indexOf(value).let { if (it < 0) Float.NaN else positions[it] }
    fun closest(position: Float): Any? = keys.indices.minByOrNull { Math.abs(positions[it] - position) }?.let { keys[it] }
    fun closestInDirection(position: Float, searchUpwards: Boolean): Any? =
        keys.indices.filter { if (searchUpwards) positions[it] >= position else positions[it] <= position }
            .minByOrNull { Math.abs(positions[it] - position) }?.let { keys[it] }
    fun minAnchor(): Float = positions.minOrNull() ?: Float.NaN
    fun maxAnchor(): Float = positions.maxOrNull() ?: Float.NaN
    override fun toString() = keys.indices.joinToString(prefix = "DraggableAnchors(", postfix = ")") { "${keys[it]}=${positions[it]}" }
}

typealias AnchorValue = Any?

class ArgType(@JvmField val name: String, @JvmField val isNullableAllowed: Boolean, private val parser: (String) -> Any?) {
    fun parse(value: String): Any? = parser(value)
}

object ArgTypes {
    /**
     * Parsing here is a plain toLong, so "5L" or "0x10" throws NumberFormatException. NavType's
     * long type strips a trailing L and reads a 0x prefix as hex.
     */
    @JvmField val LONG = ArgType("long", false) { it.toLong() }
    @JvmField val BOOL = ArgType("boolean", false) { it.toBooleanStrict() }
    @JvmField val STRING = ArgType("string", true) { it }
}

object Keys {
    @JvmField val routes: MutableSet<String> = linkedSetOf()
}

interface FlagHolder {
    fun isFlagged(): Boolean
}

interface Clock {
    fun now(): Long
}

interface Lock {
    fun setEnabled(enabled: Boolean)
}

interface Active {
    fun setActive(active: Boolean)
}

interface ElementEvent

open class FocusedElementEvent : ElementEvent

interface KeyFilter {
    fun apply(event: Any?): Any?
}

class GlobalKey(@JvmField val name: String)

class LayerRef(@JvmField var parent: LayerRef?)

interface Interaction

interface Item

/** Transition.DeferredAnimation. */
interface DeferredAnimation {
    fun animate(transitionSpec: Any?, label: Any?, unused: Any?, targetValueByState: Any?): AnimatedValue
}

interface Element {
    fun finish() {}
}

interface LibraryStoreHolder

class ExposureParams(@JvmField var orientation: Axis) {
    @JvmField var reverse = false
    lateinit var range: ScrollRange
    fun adjust(value: Float) = if (reverse) -value else value
}

interface ExposureHolder {
    fun dispatch(source: Int, delta: Long): Long
    fun dispatch(source: Int, delta: Float): Float {
        dispatch(source, delta.toRawBits().toLong() and 0xffffffffL)
        return delta
    }
}

open class HostView(context: Context) : FrameLayout(context)

/** A fixed color (or other long) handed out on demand; kind 5 is a tint color. */
interface Duration {
    fun invoke(): Long
}

class LongAction(@JvmField val kind: Int, @JvmField val value: Long) : Duration {
    override fun invoke(): Long = value
}

class AnnotatedText(@JvmField val text: String) {
    @JvmField val value = text
    val length: Int get() = text.length
    override fun toString() = text
    override fun equals(other: Any?) = other is AnnotatedText && other.text == text
    override fun hashCode() = text.hashCode()
}

class CommandContext

object LineKeys {
    @JvmField val NONE: Any = Any()
}

object DefaultKeys {
    @JvmField val NONE: Any = Any()
}

enum class EntryEvent { Measure, Layout, Lookahead }

object HolderMode {
    @JvmField val DEFAULT: Any = "default"
}

object Intents {
    @JvmField var lightModeIcon: ImageVector? = null
    @JvmField var wifiOffIcon: ImageVector? = null
    @JvmStatic fun currentThreadId(): Long = Thread.currentThread().id
    @JvmStatic fun send(intent: android.app.PendingIntent) = intent.send()
}

class EncoderConfig(@JvmField var canvas: Canvas?)

/** Layout alignments and node setters that the Java screens read. */
class LayoutNodeConstants private constructor() {
    companion object {
        @JvmField val centerVertically: Alignment = Alignment(ImageKt.CENTER_VERTICALLY)
        @JvmField val top: Alignment = Alignment(VerticalAlignment { _, _ -> 0 })
        @JvmField val center = ComposeUiConstants.center
        @JvmField val measurePolicySetter = ComposeSetter(ComposeConstants.setMeasurePolicy)
        @JvmField val localsSetter = ComposeSetter(ComposeConstants.setLocals)
        @JvmField val keyHashSetter = ComposeSetter(ComposeConstants.setCompositeKeyHash)
        @JvmField val modifierSetter = ComposeSetter(ComposeConstants.setModifier)
    }
}

object ComposeUiCalls {
    @JvmStatic fun asDispatcher(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()
    @JvmStatic fun rememberComposableLambda(key: Int, block: Any?, composer: ComposerBase): ComposableLambdaImpl =
        (composer.rememberedValue() as? ComposableLambdaImpl)?.also { it.update(block) } ?: ComposableLambdaImpl(key, true, block).also { composer.updateRememberedValue(it) }
    /**
     * This always adds a layer, even for alpha 1, and never clips. Compose's Modifier.alpha
     * returns the modifier unchanged at alpha 1 and otherwise adds a clipping layer.
     */
    @JvmStatic fun alpha(modifier: Modifier, alpha: Float): Modifier = LayerUtil.graphicsLayer(modifier, { layer: LayerProps -> layer.setAlpha(alpha) })
    @JvmStatic fun clip(modifier: Modifier, shape: Any?): Modifier = FrameworkUtil.clip(modifier, shape)
}
