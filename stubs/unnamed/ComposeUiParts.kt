// Stand-in for Compose UI and foundation parts (semantics, lazy-layout prefetch, text values, fonts, navigation graph building, vector paths, emoji2 bits) under the app's names.
package unnamed

import android.text.Spannable
import android.text.SpannableString
import android.view.MotionEvent

class ObjectIntCounts {
    @JvmField var keys = ArrayList<Any?>()
    @JvmField var values = IntArray(8)

    fun clear() {
        keys.clear()
        values.fill(0)
    }

    fun indexOf(key: Any?): Int = keys.indexOf(key)

    fun setCount(count: Int, key: Any?) {
        var slot = keys.indexOf(key)
        if (slot < 0) {
            keys.add(key)
            slot = keys.size - 1
            if (slot >= values.size) values = values.copyOf(values.size * 2)
        }
        values[slot] = count
    }
}

interface PrefetchHandle {
    fun cancel() {}
    fun markAsUrgent() {}
}

object NoPrefetchHandle : PrefetchHandle

interface PrefetchScheduler {
    fun schedule(index: Int, constraints: Any?, isLookahead: Boolean, onPrefetched: Any?): PrefetchHandle?
}

/** Calls back with the prefetched item; [kind] tells the lazy grid (6) from the lazy list (7). */
class PrefetchNotifier(@JvmField val onPrefetched: (Any?) -> Unit, @JvmField val kind: Int) {
    fun notify(item: Any?) = onPrefetched(item)
}

/** TextRange. */
class TextSpan(@JvmField val start: Int, @JvmField val end: Int) {
    val isReversed: Boolean get() = start > end
    val min: Int get() = minOf(start, end)
    val max: Int get() = maxOf(start, end)
    override fun equals(other: Any?) = other is TextSpan && other.start == start && other.end == end
    override fun hashCode() = start * 31 + end
    override fun toString() = "TextRange($start, $end)"
}

fun textSpanOf(start: Int, end: Int) = TextSpan(start, end)

/** TextFieldValue. */
class TextValue(@JvmField val text: Any?, @JvmField val selection: TextSpan, @JvmField val composition: Any?)

open class TextFontFamily {
    companion object {
        @JvmField val Default = TextFontFamily()
    }
}

class FontWeightValue(weight: Int) : FontHolder(weight), Comparable<FontWeightValue> {
    override fun compareTo(other: FontWeightValue) = weight.compareTo(other.weight)
    override fun equals(other: Any?) = other is FontWeightValue && other.weight == weight
    override fun hashCode() = weight
    override fun toString() = "FontWeight(weight=$weight)"

    companion object {
        @JvmField val REGULAR = FontWeightValue(400)
        @JvmField val NORMAL = REGULAR
        @JvmField val MEDIUM = FontWeightValue(500)
        @JvmField val SEMI_BOLD = FontWeightValue(600)
        @JvmField val BOLD = FontWeightValue(700)
        @JvmField val EXTRA_BOLD = FontWeightValue(800)
    }
}

open class Request(@JvmField val key: Any?)

class TypefaceRequest(@JvmField val fontFamily: Any?, @JvmField val fontWeight: FontWeightValue, @JvmField val fontStyle: Int, @JvmField val fontSynthesis: Int) : Request(fontFamily) {
    override fun equals(other: Any?) = other is TypefaceRequest && other.fontFamily == fontFamily && other.fontWeight == fontWeight && other.fontStyle == fontStyle && other.fontSynthesis == fontSynthesis
    override fun hashCode() = ((fontFamily.hashCode() * 31 + fontWeight.weight) * 31 + fontStyle) * 31 + fontSynthesis
}

open class TypefaceResult(@JvmField val typeface: android.graphics.Typeface, @JvmField val resultCode: Int)

enum class Priority { Left, Middle, Right }

/** EmojiCompat. */
class Tracer private constructor() {
    companion object {
        private val instance = Tracer()
        /**
         * This stub always hands back one shared instance, unlike EmojiCompat.get(), which throws
         * IllegalStateException if EmojiCompat has not been initialized, so code that runs before
         * initialization does not fail here as it would in the library.
         */
        @JvmStatic fun current(): Tracer = instance
    }
}

/** Spannable that records its spans (emoji2 UnprecomputeTextOnModificationSpannable). */
class SpannableWrapper(@JvmField val spannable: Spannable) : Spannable by spannable {
    constructor(text: CharSequence) : this(SpannableString(text))

    override fun toString() = spannable.toString()
}

/** emoji2 MetadataList: a flatbuffer table over [buffer]. */
class MetadataTable(@JvmField val buffer: java.nio.ByteBuffer, @JvmField val position: Int) {
    fun fieldOffset(field: Int): Int {
        val vtable = position - buffer.getInt(position)
        return if (field < buffer.getShort(vtable)) buffer.getShort(vtable + field).toInt() else 0
    }
}

open class SemanticsKey(@JvmField val name: String) {
    override fun toString() = "AccessibilityKey: $name"
}

class PropertyKey(name: String) : SemanticsKey(name)

class SemanticsConfig {
    @JvmField val props = LinkedHashMap<SemanticsKey, Any?>()
    fun contains(key: SemanticsKey) = props.containsKey(key)
    operator fun get(key: SemanticsKey): Any? = props[key]
    operator fun set(key: SemanticsKey, value: Any?) { props[key] = value }
}

class SemanticsInfo(@JvmField val config: SemanticsConfig)

object SemanticsActionKeys {
    @JvmField val scrollByOffset = SemanticsKey("ScrollByOffset")
    @JvmField val onClick = SemanticsKey("OnClick")
}

object SemanticsProps {
    @JvmField val disabled = SemanticsKey("Disabled")
    @JvmField val verticalScrollAxisRange = SemanticsKey("VerticalScrollAxisRange")
    @JvmField val contentDescription = SemanticsKey("ContentDescription")
    @JvmField val role = SemanticsKey("Role")
    @JvmField val text = SemanticsKey("Text")
}

class SemanticsSnapshot(@JvmField val node: Any?, @JvmField val depth: Int, @JvmField val bounds: Any?, @JvmField val coordinator: Any?)

class SemanticsSnapshotSink {
    @JvmField val items = ArrayList<SemanticsSnapshot>()
    fun add(snapshot: SemanticsSnapshot) = items.add(snapshot)
}

open class Role(@JvmField val value: Int) {
    override fun equals(other: Any?) = other is Role && other.value == value
    override fun hashCode() = value
    /**
     * Any value other than 0 to 5 names itself "DropdownList" in this stub, negative ones
     * included. Compose's Role gives "DropdownList" only for its own DropdownList value and
     * "Unknown" for values it does not define.
     */
    override fun toString() = when (value) { 0 -> "Button"; 1 -> "Checkbox"; 2 -> "Switch"; 3 -> "RadioButton"; 4 -> "Tab"; 5 -> "Image"; else -> "DropdownList" }
}

/** Navigation: a destination added to the graph. */
class RouteDestination(@JvmField val route: String, @JvmField val arguments: List<*>, @JvmField val content: Any?)

class RouteGraphBuilder(@JvmField val startDestination: String?) {
    @JvmField val destinations = ArrayList<RouteDestination>()
}

class RouteArgument(@JvmField val name: String, @JvmField val argument: NavArgumentValues)

/** NavArgumentBuilder. */
class NavArgumentBuilder {
    @JvmField val argument = NavArgumentValues()
}

/** NavArgument.Builder. */
class NavArgumentValues {
    @JvmField var type: Any? = null
    @JvmField var defaultValue: Any? = null
    @JvmField var hasDefault: Boolean = false
}

object RouteArguments {
    @JvmStatic
    fun argument(name: String, builder: Any?): RouteArgument {
        val holder = NavArgumentBuilder()
        @Suppress("UNCHECKED_CAST")
        (builder as (Any?) -> Any?)(holder)
        return RouteArgument(name, holder.argument)
    }
}

object RouteGraphs {
    @JvmStatic
    fun addDestination(builder: RouteGraphBuilder, route: String, arguments: List<*>?, content: Any?, mask: Int) {
        builder.destinations.add(RouteDestination(route, arguments ?: emptyList<Any?>(), content))
    }
}

class PopOptions {
    @JvmField var inclusive = false
}

/** NavOptionsBuilder. */
class NavOptionsBuilder {
    @JvmField var popUpToRoute: String? = null
    @JvmField val popOptions = PopOptions()
    @JvmField var launchSingleTop = false

    fun popUpTo(route: String, block: Any?) {
        popUpToRoute = route
        @Suppress("UNCHECKED_CAST")
        (block as (Any?) -> Any?)(popOptions)
    }
}

/** Vector PathBuilder: records path nodes as float commands. */
open class PathBuilder() {
    constructor(@Suppress("UNUSED_PARAMETER") kind: Byte) : this()

    @JvmField val nodes = ArrayList<PathNode>()

    open class PathNode(@JvmField val command: Char, @JvmField vararg val args: Float) : PathSegment(3) {
        override fun toString() = command + args.joinToString(",")
    }

    private fun add(command: Char, vararg args: Float): PathBuilder { nodes.add(PathNode(command, *args)); return this }
    fun moveTo(x: Float, y: Float) = add('M', x, y)
    fun moveToRelative(dx: Float, dy: Float) = add('m', dx, dy)
    fun lineTo(x: Float, y: Float) = add('L', x, y)
    fun lineToRelative(dx: Float, dy: Float) = add('l', dx, dy)
    fun horizontalLineTo(x: Float) = add('H', x)
    fun horizontalLineToRelative(dx: Float) = add('h', dx)
    fun verticalLineTo(y: Float) = add('V', y)
    fun verticalLineToRelative(dy: Float) = add('v', dy)
    fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = add('C', x1, y1, x2, y2, x3, y3)
    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) = add('c', dx1, dy1, dx2, dy2, dx3, dy3)
    fun reflectiveCurveTo(x1: Float, y1: Float, x2: Float, y2: Float) = add('S', x1, y1, x2, y2)
    fun reflectiveCurveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = add('s', dx1, dy1, dx2, dy2)
    fun close() = add('Z')

    /** The path as an android Path. */
    fun toPath(): android.graphics.Path {
        val path = android.graphics.Path()
        var x = 0f; var y = 0f; var cx = 0f; var cy = 0f; var sx = 0f; var sy = 0f
        for (n in nodes) {
            val a = n.args
            when (n.command) {
                'M' -> { x = a[0]; y = a[1]; sx = x; sy = y; path.moveTo(x, y) }
                'm' -> { x += a[0]; y += a[1]; sx = x; sy = y; path.moveTo(x, y) }
                'L' -> { x = a[0]; y = a[1]; path.lineTo(x, y) }
                'l' -> { x += a[0]; y += a[1]; path.lineTo(x, y) }
                'H' -> { x = a[0]; path.lineTo(x, y) }
                'h' -> { x += a[0]; path.lineTo(x, y) }
                'V' -> { y = a[0]; path.lineTo(x, y) }
                'v' -> { y += a[0]; path.lineTo(x, y) }
                'C' -> { path.cubicTo(a[0], a[1], a[2], a[3], a[4], a[5]); cx = a[2]; cy = a[3]; x = a[4]; y = a[5] }
                'c' -> { path.cubicTo(x + a[0], y + a[1], x + a[2], y + a[3], x + a[4], y + a[5]); cx = x + a[2]; cy = y + a[3]; x += a[4]; y += a[5] }
                'S', 's' -> {
                    val ox = if (n.command == 's') x else 0f; val oy = if (n.command == 's') y else 0f
                    path.cubicTo(2 * x - cx, 2 * y - cy, ox + a[0], oy + a[1], ox + a[2], oy + a[3])
                    cx = ox + a[0]; cy = oy + a[1]; x = ox + a[2]; y = oy + a[3]
                }
                'Z' -> { path.close(); x = sx; y = sy }
            }
            if (n.command !in "CcSs") { cx = x; cy = y }
        }
        return path
    }
}

/** ImageVector. */
class ImageVector(@JvmField val name: String, @JvmField val defaultWidth: Float, @JvmField val defaultHeight: Float, @JvmField val viewportWidth: Float, @JvmField val viewportHeight: Float, @JvmField val paths: List<ImageVectorBuilder.VectorPath>, @JvmField val tintColor: Long)

/** ImageVector.Builder. */
open class ImageVectorBuilder(@JvmField val name: String, @JvmField val defaultWidth: Float, @JvmField val defaultHeight: Float, @JvmField val viewportWidth: Float, @JvmField val viewportHeight: Float, @JvmField val tintColor: Long, @JvmField val tintBlendMode: Int, @JvmField val autoMirror: Boolean, mask: Int) {
    class VectorPath(@JvmField val nodes: List<PathBuilder.PathNode>, @JvmField val fill: Any?)

    @JvmField val paths = ArrayList<VectorPath>()

    fun build() = ImageVector(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, paths, tintColor)

    companion object {
        @JvmStatic
        fun addPath(builder: ImageVectorBuilder, nodes: List<PathBuilder.PathNode>, fill: Any?, mask: Int): ImageVectorBuilder {
            builder.paths.add(VectorPath(nodes, fill))
            return builder
        }
    }
}

/** SolidColor brush. */
open class SolidColor(@JvmField val value: Long)

/** pointerInteropFilter: the dispatch mode of the current gesture, and the filter. */
class PointerState {
    @JvmField var dispatchMode: Any? = null
}

class PointerHandler(private val filter: (MotionEvent) -> Boolean) {
    fun getFilter(): (MotionEvent) -> Boolean = filter
}

/** Foundation scroll drag dispatch: a packed delta and whether it is reversed. */
class Measure(@JvmField val delta: Long, @JvmField val reversed: Boolean)

object Vectors {
    @JvmStatic
    fun copyWith(packed: Long, value: Float, which: Int): Long {
        val x = if (which == 1) Float.fromBits((packed shr 32).toInt()) else value
        val y = if (which == 2) Float.fromBits(packed.toInt()) else value
        return x.toRawBits().toLong() shl 32 or (y.toRawBits().toLong() and 0xffffffffL)
    }

    @JvmStatic
    fun scale(factor: Float, packed: Long): Long {
        val x = Float.fromBits((packed shr 32).toInt()) * factor
        val y = Float.fromBits(packed.toInt()) * factor
        return x.toRawBits().toLong() shl 32 or (y.toRawBits().toLong() and 0xffffffffL)
    }
}

/** Packed float pair (Offset / Size). */
class PackedFloats(@JvmField val packed: Long)

/** IntSize with value equality. */
class PackedSize(@JvmField val packed: Long) : IntSize(packed) {
    fun getPackedValue() = packed
    override fun equals(other: Any?) = other is PackedSize && other.packed == packed
    override fun hashCode() = packed.hashCode()

    companion object {
        @JvmStatic fun isEmpty(size: Long) = (size shr 32).toInt() <= 0 || size.toInt() <= 0
        @JvmStatic fun isEqual(packed: Long, other: PackedSize?) = other != null && other.packed == packed
    }
}

object SizePacking {
    @JvmStatic fun pack(width: Any?, height: Any?): Long = (width as Number).toLong() shl 32 or ((height as Number).toLong() and 0xffffffffL)
}

object SizeValues {
    @JvmStatic fun equal(a: Long, b: Long) = a == b
}

/** Offset. */
open class OffsetValue(@JvmField val packed: Long)

interface ScrollStateSource

/** Gives the source rect of the current layout. */
interface RegionSource {
    fun getSourceRect(): Region
}

/** SnapLayoutInfoProvider: the snap offset for a velocity, and the approach offset for a velocity and decay offset. */
interface SnapProvider {
    fun computeZoomOffset(velocity: Float): Float
    fun getScale(velocity: Float, decayOffset: Float): Float
}

/** foundation OffsetNode. */
class OffsetNode : ModifierNode() {
    @JvmField var offsetX = 0f
    @JvmField var offsetY = 0f
    @JvmField var rtlAware = true
}

/** foundation OffsetPxNode. */
class Painting(@JvmField var offsetProvider: (Any?) -> Any?, @JvmField var rtlAware: Boolean) : ModifierNode()

/** foundation weight (RowColumnParentData). */
open class WeightModifier(@JvmField val weight: Float, @JvmField val fill: Boolean) : Modifier

class SpacedArrangement(@JvmField val space: Float, @JvmField val rtlMirror: Boolean, @JvmField val alignment: Any?) {
    override fun equals(other: Any?) = other is SpacedArrangement && other.space == space && other.rtlMirror == rtlMirror
    override fun hashCode() = space.hashCode() * 31 + rtlMirror.hashCode()
}

/** A draw undo token. */
class UndoToken

class ViewRef(@JvmField val view: android.view.View?)


/** LazyListItemInfo / LazyGridItemInfo as the lazy layout infos hand them out. */
interface LazyItemInfo {
    val index: Int
    val offset: Int
    val size: Int
    val row: Int get() = index
    val column: Int get() = 0
}

object SharedUtils {
    @JvmStatic fun mainAxisSize(item: LazyItemInfo, orientation: Any?): Int = item.size
    @JvmStatic fun mainAxisOffset(item: LazyItemInfo, orientation: Any?): Int = item.offset

    @JvmStatic
    fun targetName(target: Any?): String = when ((target as Number).toInt()) {
        1 -> "PREVIEW"
        2 -> "VIDEO_CAPTURE"
        4 -> "IMAGE_CAPTURE"
        else -> "UNKNOWN($target)"
    }
}

/** Text context-menu actions of a text field or selection (copy, cut, paste, select all). */
open class TextActionTarget {
    @JvmField var active = true
    @JvmField var clipboard: android.content.ClipboardManager? = null
    @JvmField var text: CharSequence = ""
    @JvmField var selection = TextSpan(0, 0)
    @JvmField var onValueChange: ((CharSequence, TextSpan) -> Unit)? = null

    fun isActive() = active

    private fun selected() = text.subSequence(selection.min, selection.max)

    fun copy(cancelSelection: Boolean) {
        if (selection.min == selection.max) return
        clipboard?.setPrimaryClip(android.content.ClipData.newPlainText("", selected()))
        if (cancelSelection) deselect(false)
    }

    fun cut(cancelSelection: Boolean) {
        if (selection.min == selection.max) return
        copy(false)
        val rest = text.subSequence(0, selection.min).toString() + text.subSequence(selection.max, text.length)
        change(rest, TextSpan(selection.min, selection.min))
    }

    fun paste() {
        val clip = clipboard?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text ?: return
        val next = text.subSequence(0, selection.min).toString() + clip + text.subSequence(selection.max, text.length)
        change(next, TextSpan(selection.min + clip.length, selection.min + clip.length))
    }

    fun selectAll(keepOpen: Boolean) = change(text, TextSpan(0, text.length))

    fun deselect(keepOpen: Boolean) = change(text, TextSpan(selection.max, selection.max))

    private fun change(next: CharSequence, span: TextSpan) {
        text = next
        selection = span
        onValueChange?.invoke(next, span)
    }

    companion object {
        @JvmStatic fun copySelection(target: TextActionTarget, cancelSelection: Boolean, mask: Int) = target.copy(if (mask and 1 != 0) true else cancelSelection)
        @JvmStatic fun cutSelection(target: TextActionTarget, cancelSelection: Boolean, mask: Int) = target.cut(cancelSelection)
    }
}

/** The v2 page viewer: current document, size converter, sink for resized states, last size. */
class ViewerState(@JvmField var document: ViewerDocument, @JvmField var converter: Any?, @JvmField val sink: java.util.function.Consumer<Any?>) {
    @JvmField var lastSize: PackedSize? = null

    class ViewerDocument(@JvmField val key: String?)
    class Snapshot(@JvmField val document: ViewerDocument, @JvmField val size: Long)

    fun current() = Snapshot(document, lastSize?.packed ?: 0L)

    companion object {
        @JvmStatic fun withSize(document: ViewerDocument, size: Long) = Snapshot(document, size)
    }
}

/** DrawTransform over the current canvas, with undo tokens for a draw session. */
open class Transform : PathBuilder() {
    @JvmField var canvas: android.graphics.Canvas? = null
    private var depth = 0

    fun save() { canvas?.save(); depth++ }
    fun restore() { if (depth > 0) { canvas?.restore(); depth-- } }
    fun begin() = save()
    fun applyUndo(token: UndoToken) = restore()
    fun clipPath(path: Any?) { if (path is PathBuilder) canvas?.clipPath(path.toPath()) else if (path is android.graphics.Path) canvas?.clipPath(path) else if (path is PathHolder) canvas?.clipPath(path.internalPath) }
}

/** The source rect of a draw transform. */
class Region(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)

/** Compose UI DepthSortedSet of layout entries waiting for relayout. */
class TrackedSet(@JvmField val owner: Any?, @JvmField val kind: Byte) {
    constructor(kind: Byte) : this(null, kind)

    /**
     * Entries keep the order they were added in, because this set is a LinkedHashSet. Compose's
     * DepthSortedSet orders its layout nodes by their depth in the tree instead. Code that
     * iterates here sees insertion order, not shallowest-first.
     */
    @JvmField val entries = ObservableSet()
    fun add(entry: TrackedEntry) = entries.add(entry)
    fun remove(entry: TrackedEntry) = entries.remove(entry)
}

class ObservableSet : LinkedHashSet<Any?>()

open class TrackedEntry {
    @JvmField var owner: Any? = null
}

/** Size constraints in dp (NaN: unspecified) or a fill fraction of the incoming max (0: none); enforceIncoming false for requiredSize. */
class SizeElement(
    @JvmField val minWidth: Float, @JvmField val minHeight: Float, @JvmField val maxWidth: Float, @JvmField val maxHeight: Float,
    @JvmField val fillWidth: Float, @JvmField val fillHeight: Float, @JvmField val enforceIncoming: Boolean,
) : FillElement() {
    override fun create(): ModifierNode = SizeNode(this)
    override fun update(node: ModifierNode) { (node as SizeNode).spec = this }
    override fun equals(other: Any?) = other is SizeElement && other.minWidth.equals(minWidth) && other.minHeight.equals(minHeight) &&
        other.maxWidth.equals(maxWidth) && other.maxHeight.equals(maxHeight) && other.fillWidth == fillWidth && other.fillHeight == fillHeight && other.enforceIncoming == enforceIncoming
    override fun hashCode() = listOf(minWidth, minHeight, maxWidth, maxHeight, fillWidth, fillHeight).hashCode() * 31 + enforceIncoming.hashCode()
}

class SizeNode(@JvmField var spec: SizeElement) : ModifierNode(), MeasuringNode {
    private fun range(min: Float, max: Float, fill: Float, inMin: Int, inMax: Int, scope: MeasureContext): Pair<Int, Int> {
        val inf = ConstraintsUtil.INFINITY
        var lo = inMin
        var hi = inMax
        if (fill > 0f && inMax != inf) {
            lo = Math.round(inMax * fill)
            hi = lo
        } else {
            if (!min.isNaN()) lo = scope.toPixels(min)
            if (!max.isNaN()) hi = scope.toPixels(max)
        }
        if (spec.enforceIncoming) {
            lo = lo.coerceIn(inMin, inMax)
            hi = hi.coerceIn(lo, inMax)
        }
        return lo to maxOf(lo, hi)
    }

    override fun measure(scope: MeasureContext, measurable: MeasurableChild, constraints: Long): MeasureOutcome {
        val (minW, maxW) = range(spec.minWidth, spec.maxWidth, spec.fillWidth, ConstraintsUtil.minWidth(constraints), ConstraintsUtil.maxWidth(constraints), scope)
        val (minH, maxH) = range(spec.minHeight, spec.maxHeight, spec.fillHeight, ConstraintsUtil.minHeight(constraints), ConstraintsUtil.maxHeight(constraints), scope)
        val child = measurable.measureWith(ConstraintsUtil.make(minW, maxW, minH, maxH))
        val width = if (spec.enforceIncoming) ConstraintMath.constrainWidth(child.width, constraints) else child.width
        val height = if (spec.enforceIncoming) ConstraintMath.constrainHeight(child.height, constraints) else child.height
        return scope.layoutResult(width, height, emptyMap<Any, Any>(), { _: Any? -> child.placeAt((width - child.width) / 2, (height - child.height) / 2, 0f) })
    }
}

object SizeModifiers {
    private const val U = Float.NaN
    @JvmField val fullSize: Modifier = fillMaxSize(EmptyModifier.INSTANCE, 1f)
    @JvmStatic fun fixedHeight(modifier: Modifier, height: Int) = height(modifier, height.toFloat()).asChainModifier()
    @JvmStatic fun fixedWidth(modifier: Modifier, width: Int) = width(modifier, width.toFloat()).asChainModifier()
    @JvmStatic fun fixedSize(modifier: Modifier, width: Int, height: Int) = size(modifier, width.toFloat(), height.toFloat()).asChainModifier()
    @JvmStatic fun size(modifier: Modifier, size: Float) = modifier.then(SizeElement(size, size, size, size, 0f, 0f, true))
    @JvmStatic fun size(modifier: Modifier, width: Float, height: Float) = modifier.then(SizeElement(width, height, width, height, 0f, 0f, true))
    @JvmStatic fun requiredSize(modifier: Modifier, size: Float) = modifier.then(SizeElement(size, size, size, size, 0f, 0f, false))
    @JvmStatic fun width(modifier: Modifier, width: Float) = modifier.then(SizeElement(width, U, width, U, 0f, 0f, true))
    @JvmStatic fun height(modifier: Modifier, height: Float) = modifier.then(SizeElement(U, height, U, height, 0f, 0f, true))
    @JvmStatic fun fillMaxWidth(modifier: Modifier, fraction: Float) = modifier.then(SizeElement(U, U, U, U, fraction, 0f, true))
    @JvmStatic fun fillMaxSize(modifier: Modifier, fraction: Float) = modifier.then(SizeElement(U, U, U, U, fraction, fraction, true))
}

object MathUtil {
    @JvmField val EMPTY = Any()
    @JvmStatic fun scaleToDuration(value: Float): Long = Math.round(value.toDouble())
    @JvmStatic fun addSuppressed(cause: Throwable, failure: Throwable) { if (cause !== failure) cause.addSuppressed(failure) }
    @JvmStatic fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int) = PaddingModifiers.paddingHorizontalVertical(modifier, horizontal, vertical)
    @JvmStatic fun paddingEach(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier = PaddingModifiers.paddingEach(modifier, start, top, end, bottom)

    /** FlowRow: children in rows, a new row when the width runs out; [content] gets the row scope. */
    @JvmStatic fun flowRow(
        modifier: Modifier, horizontal: SpacedArrangement, vertical: SpacedArrangement, alignment: Any?, maxItems: Int, maxLines: Int, content: Any?,
        composer: Composer, changed: Int, defaults: Int,
    ) = emitLayout(composer, FlowRowPolicy(horizontal.space, vertical.space), modifier) {
        // Only the two spacing values reach the layout policy. The alignment, maxItems and
        // maxLines arguments are never used. Compose's FlowRow does apply them: it caps how many
        // items go in each row and how many rows are shown.
        @Suppress("UNCHECKED_CAST")
        if (content is ComposableLambda) content.invoke(null, composer, 0) else (content as Function3<Any?, Composer, Int, Any?>).invoke(null, composer, 0)
    }
    @JvmStatic fun padding(modifier: Modifier, values: InsetValues): Modifier = modifier.then(PaddingValuesElement(values.start, values.top, values.end, values.bottom))
    @JvmStatic fun paddingValuesOf(bottom: Float, mask: Int) = InsetValues(0f, 0f, 0f, bottom)
    @JvmStatic fun toSize(packed: Long): Long = (((packed shr 32).toInt().toFloat().toRawBits().toLong()) shl 32) or (packed.toInt().toFloat().toRawBits().toLong() and 0xffffffffL)
}

/** ColorFilter.tint. */
class TintFilter(@JvmField val blendMode: Int, @JvmField val color: Long) {
    override fun equals(other: Any?) = other is TintFilter && other.color == color && other.blendMode == blendMode
    override fun hashCode() = color.hashCode() * 31 + blendMode
}

/** Painter. */
abstract class PainterSource {
    open fun intrinsicSize(): Long = 0x7fc00000_7fc00000L
    abstract fun draw(canvas: android.graphics.Canvas, width: Float, height: Float, alpha: Float, colorFilter: TintFilter?)
}

object ScaleModes {
    @JvmField val defaultIconScale: Any = "Fit"
}

class PaintElement(@JvmField val painter: PainterSource, @JvmField val alignment: Any?, @JvmField val contentScale: Any?, @JvmField val alpha: Float, @JvmField val colorFilter: TintFilter?) : ModifierNodeElement() {
    override fun create(): ModifierNode = PaintNode(this)
    override fun update(node: ModifierNode) { (node as PaintNode).spec = this }
    override fun equals(other: Any?) = other is PaintElement && other.painter == painter && other.alpha == alpha && other.colorFilter == colorFilter && other.contentScale == contentScale
    override fun hashCode() = painter.hashCode() * 31 + alpha.hashCode()
}

/** Modifier.paint: draws the painter over the node's bounds. */
class PaintNode(@JvmField var spec: PaintElement) : ModifierNode(), CanvasDrawNode {
    /**
     * The painter is drawn over the whole node size with only alpha and the color filter. The
     * element's alignment and contentScale are stored but never applied. Compose's Modifier.paint
     * does apply them: it scales the painter's intrinsic size with contentScale and places the
     * result inside the bounds with alignment.
     */
    override fun drawOn(canvas: android.graphics.Canvas, width: Int, height: Int) =
        spec.painter.draw(canvas, width.toFloat(), height.toFloat(), spec.alpha, spec.colorFilter)
}

object PaintModifiers {
    @JvmStatic
    fun paint(modifier: Modifier, painter: PainterSource, alignment: Any?, contentScale: Any?, alpha: Float, colorFilter: TintFilter?, mask: Int): Modifier =
        modifier.then(PaintElement(painter, alignment, contentScale, if (mask and 16 != 0) 1f else alpha, colorFilter))
}

/** Alignment.Vertical. */
fun interface VerticalAlignment {
    fun align(size: Int, space: Int): Int
}

open class TextStyle {
    companion object {
        @JvmField val DEFAULT = TextStyle()
    }
}

/** ColorProducer. */
interface ColorProducer {
    fun getRevision(): Long
}

class RevisionHolder(@JvmField val revision: Long)

/** Point passed through the identity lambda. */
class FloatPoint(@JvmField val x: Float, @JvmField val y: Float)

/** OwnedLayer. */
interface RenderLayer {
    fun invalidate()
}

/** DisposableEffect subscriber. */
fun interface Subscriber {
    fun onEvent(value: Any?)
}




class Scope2


/** Outline (SwitchFunction) / image bitmap (crop editor). */
open class PageTransform(@JvmField val bitmap: android.graphics.Bitmap?)

/** Outline of a shape. */
open class ShapeOutline(@JvmField val path: android.graphics.Path?) : PageTransform(null)


class PlacementBlock(@JvmField val items: List<*>, @JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        for (item in items) (item as? PlacedItem)?.placeAt(0, 0, 0f)
        return Unit
    }
}

/** PointerInputChange. */
open class PointerChange(@JvmField val id: Long, @JvmField val position: Long, @JvmField val previousPosition: Long) {
    @JvmField var consumed = false
    fun consume() { consumed = true }
    @JvmField var pressed = true
    @JvmField var time = 0L
    @JvmField var delta = 0L
    @JvmField var history: List<HistoricalChange> = emptyList()
    fun historical() = history
}

object PointerUtils {
    @JvmStatic
    fun positionChange(change: PointerChange, ignoreConsumed: Boolean): Long {
        if (change.consumed && !ignoreConsumed) return 0L
        val dx = Float.fromBits((change.position shr 32).toInt()) - Float.fromBits((change.previousPosition shr 32).toInt())
        val dy = Float.fromBits(change.position.toInt()) - Float.fromBits(change.previousPosition.toInt())
        return dx.toRawBits().toLong() shl 32 or (dy.toRawBits().toLong() and 0xffffffffL)
    }
}

/** Compose UI view host for the input method manager, and its keyboard controller. */
interface ViewHost {
    fun getView(): android.view.View
}

class ViewWrapper(@JvmField val host: ViewHost) {
    fun show() = imm()?.showSoftInput(host.getView(), 0)
    fun hide() = imm()?.hideSoftInputFromWindow(host.getView().windowToken, 0)
    private fun imm() = host.getView().context.getSystemService(android.view.inputmethod.InputMethodManager::class.java)
}

/** Content-capture target of LongSparseArray dispatch. */
interface SparseTarget {
    fun onItem(id: Long, value: Any?)
}

object LongSparseHelper {
    @JvmStatic
    fun dispatch(target: SparseTarget, array: android.util.LongSparseArray<*>) {
        for (i in 0 until array.size()) target.onItem(array.keyAt(i), array.valueAt(i))
    }
}

class SmallLambdas(@JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = true
}

class TypefaceDelivery(@JvmField val callback: androidx.core.content.res.ResourcesCompat.FontCallback, @JvmField val typeface: android.graphics.Typeface, @JvmField val kind: Int) : Runnable {
    override fun run() = callback.onFontRetrieved(typeface)
}

/** ComposeUiNode.Companion. */
class UiNodeFactory private constructor() {
    companion object
}

/** OffsetMapping between the original and the transformed text. */
interface OffsetMapper {
    fun mapOffset(offset: Int): Int = offset
    fun toOriginal(offset: Int): Int = offset
}

/** Text field state with its offset mapping. */
class SizeRef {
    @JvmField var mapping: OffsetMapper = object : OffsetMapper {}
}
