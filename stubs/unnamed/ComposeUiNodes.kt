// Stand-in for Compose UI layout nodes, node-chain helpers, anchored dragging, text edit commands and lazy layout info, joined to the modifier nodes and snapshot state of the other stand-ins.
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import java.util.function.Consumer
import kotlin.jvm.internal.Ref

/** Modifier.Companion, the empty modifier. */
class ModifierCompanion private constructor() : EmptyModifier, ModifierRoot {
    override fun toString() = "Modifier"

    companion object {
        @JvmField val INSTANCE = ModifierCompanion()
        @JvmField val instance = INSTANCE
    }
}

interface EmptyModifier : EmptyChain {
    companion object {
        @JvmField val INSTANCE: EmptyModifier = ModifierCompanion.INSTANCE
        @JvmField val instance: EmptyModifier = INSTANCE
    }
}

class LayoutNode {
    @JvmField val nodes: LibraryStore = LibraryStore(this)
    @JvmField var parent: LayoutNode? = null
    @JvmField val children = ArrayList<LayoutNode>()
    @JvmField var measurePolicy: Any? = null
    @JvmField var compositionLocalMap: LocalsMap = LocalsMap.EMPTY
    @JvmField var compositeKeyHash = 0
    @JvmField var semanticsInvalidated = false
    @JvmField var density: Density = DensityValue(android.content.res.Resources.getSystem().displayMetrics.density)
    private var elements = MutableVec(arrayOfNulls(16), 0)
    var modifier: Modifier = ModifierCompanion.INSTANCE
        set(value) {
            field = value
            val next = value.elements()
            // The sentinel is linked above the head while the chain is diffed, as NodeChain pads it.
            val sentinel = nodes.store as ModifierNode
            val head = nodes.events as ModifierNode
            sentinel.child = head
            head.parent = sentinel
            nodes.structuralUpdate(0, elements, next, sentinel, isAttached)
            val newHead = sentinel.child!!
            newHead.parent = null
            sentinel.child = null
            nodes.events = newHead
            nodes.syncCoordinators()
            elements = next
        }
    var isAttached = false

    fun parentNode(): LayoutNode? = parent
    fun getParent(): LayoutNode? = parent

    /**
     * A child that already has a parent is taken over, and an out-of-range index is clamped.
     * Compose's LayoutNode.insertAt fails when the child already has a parent, and it does not
     * clamp the index.
     */
    fun insertAt(index: Int, child: LayoutNode) {
        child.parent = this
        children.add(index.coerceIn(0, children.size), child)
        if (isAttached) child.attach()
    }

    fun attach() {
        isAttached = true
        var node = nodes.events as ModifierNode?
        while (node != null) {
            if (!node.isAttached) node.markAsAttached()
            node = node.child
        }
        nodes.runAttachLifecycle()
        children.forEach { it.attach() }
    }

    /**
     * Removed children are only unparented and stay attached. Compose detaches a removed child
     * when this node is attached to an owner.
     */
    fun removeAt(index: Int, count: Int) {
        repeat(count) { children.removeAt(index).parent = null }
    }

    fun move(from: Int, to: Int, count: Int) {
        val moved = ArrayList(children.subList(from, from + count))
        children.subList(from, from + count).clear()
        children.addAll(if (to > from) to - count else to, moved)
    }

    fun invalidateSemantics() {
        semanticsInvalidated = true
    }

    companion object {
        @JvmField val CONSTRUCTOR: NodeFactory = object : NodeFactory() {
            override fun invoke() = LayoutNode()
        }
    }
}

class InnerCoordinator(@JvmField val layoutNode: LayoutNode) : NodeCoordinator() {
    @JvmField val tail = TailModifierNode()

    init {
        tail.updateCoordinator(this)
    }
}

class LayoutModifierCoordinator(@JvmField val layoutNode: LayoutNode, layoutModifierNode: Any) : NodeCoordinator() {
    var layoutModifierNode: Any = layoutModifierNode
        private set
    @JvmField var layer: Any? = null

    fun updateLayoutModifierNode(node: Any) {
        layoutModifierNode = node
    }
}

class CompatNode : ModifierNode() {
    lateinit var element: Modifier
    @JvmField var initialized = false

    /**
     * This only sets the flag. Compose's BackwardsCompatNode wires up the wrapped element's
     * callbacks at this point, such as draw, focus and semantics.
     */
    fun initializeModifier(duringAttach: Boolean) {
        initialized = true
    }
}

open class DelegatingNode : ModifierNode() {
    @JvmField var delegate: ModifierNode? = null

    /**
     * The node is linked in front of the delegate chain, but kindSet, the coordinator and
     * attachment are left untouched. Compose's DelegatingNode.delegate merges the delegate's kinds
     * into its own and attaches the delegate when this node is already attached.
     */
    fun <T : ModifierNode> delegate(node: T): T {
        node.node = this
        node.child = delegate
        delegate = node
        return node
    }
}

open class ConfigNode : ModifierNode(), TraversableNode {
    override val key: Any? get() = ConfigNode::class.java
    @JvmField var dirty = false
    @JvmField var target: Consumer<Any?> = Consumer { }
}

object Invalidations {
    @JvmStatic fun invalidate(node: ModifierNode) = NodeKinds.autoInvalidate(node, -1, 0)
}

/** Myers diff callback of the node chain: compares elements of the old and new modifier lists. */
class DiffCallback(
    @JvmField var chain: Any?,
    @JvmField var node: Any?,
    @JvmField var offset: Int,
    @JvmField var before: Any?,
    @JvmField var after: Any?,
    @JvmField var shouldAttachOnInsert: Boolean,
) {
    fun areItemsTheSame(oldIndex: Int, newIndex: Int): Boolean {
        val a = (before as MutableVec)[offset + oldIndex]
        val b = (after as MutableVec)[offset + newIndex]
        return a == b || (a != null && b != null && a.javaClass == b.javaClass)
    }
}

object ComposeUtil {
    @JvmStatic fun requireLayoutNode(node: Any?): LayoutNode {
        var current: ModifierNode? = (node as ModifierNode).node
        while (current != null) {
            val coordinator = current.coordinator
            if (coordinator is InnerCoordinator) return coordinator.layoutNode
            if (coordinator is LayoutModifierCoordinator) return coordinator.layoutNode
            current = current.child
        }
        throw IllegalStateException("Cannot obtain node coordinator. Is the Modifier.Node attached?")
    }

    @JvmStatic fun addLayoutNodeChildren(branches: MutableVec, node: ModifierNode) {
        val children = requireLayoutNode(node).children
        for (i in children.indices.reversed()) branches.add(children[i].nodes.events)
    }

    @JvmStatic fun pop(pending: MutableVec?): ModifierNode? {
        if (pending == null || pending.size == 0) return null
        return pending.removeAt(pending.size - 1) as ModifierNode?
    }
}

object ComposeFunctions {
    @JvmStatic fun color(red: Float, green: Float, blue: Float, alpha: Float, space: Any?): Long = ColorFactory.of(red, green, blue, alpha, space)

    @JvmStatic fun clickable(modifier: Modifier, enabled: Boolean, label: String?, role: Any?, onClick: Any?, mask: Int): Modifier =
        modifier.then(ClickableElement(if (mask and 1 != 0) true else enabled, label, role, onClick))
}

class FloatState(value: Float) {
    private val state: MutableState<Float> = mutableStateOf(value)
    var floatValue: Float
        get() = state.value
        set(value) {
            state.value = value
        }
}

/** AnchoredDraggableState lambdas on LibraryStore kind 0: 0 is the target value, 1 the closest value. */
class DragLambdas(@JvmField val state: LibraryStore, @JvmField val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        val current = (state.settings as State<*>).value
        val offset = (state.pendingState as FloatState).floatValue
        if (kind.toInt() == 0) (state.processor as State<*>).value?.let { return it }
        if (offset.isNaN()) return current
        return state.anchors().closest(offset) ?: current
    }
}

/** AnchoredDragScope of LibraryStore kind 0. */
class DragScopeImpl(@JvmField val state: LibraryStore) {
    fun dragTo(newOffset: Float, lastKnownVelocity: Float) {
        (state.pendingState as FloatState).floatValue = newOffset
        (state.ready as FloatState).floatValue = lastKnownVelocity
    }
}

interface EditCommand {
    fun applyTo(buffer: EditBuffer)
}

/** EditingBuffer: text with a selection and an optional composition. */
class EditBuffer(text: String, selection: TextSpan) {
    @JvmField val content = StringBuilder(text)
    @JvmField var selectionStart = selection.min
    @JvmField var selectionEnd = selection.max
    @JvmField var compositionStart = -1
    @JvmField var compositionEnd = -1

    fun composition(): TextSpan? = if (compositionStart < 0) null else textSpanOf(compositionStart, compositionEnd)

    fun replace(start: Int, end: Int, text: String) {
        content.replace(start, end, text)
        selectionStart = start + text.length
        selectionEnd = selectionStart
        compositionStart = -1
        compositionEnd = -1
    }

    fun setCursor(cursor: Int) {
        selectionStart = cursor.coerceIn(0, content.length)
        selectionEnd = selectionStart
    }
}

private fun EditBuffer.replaceForCommit(text: String, newCursorPosition: Int, composing: Boolean) {
    val start = if (compositionStart >= 0) compositionStart else selectionStart
    val end = if (compositionStart >= 0) compositionEnd else selectionEnd
    replace(start, end, text)
    if (composing && text.isNotEmpty()) {
        compositionStart = start
        compositionEnd = start + text.length
    }
    setCursor(if (newCursorPosition > 0) start + text.length + newCursorPosition - 1 else start + newCursorPosition)
}

class CommitCommand(@JvmField val annotatedText: AnnotatedText, @JvmField val newCursorPosition: Int) : EditCommand {
    override fun applyTo(buffer: EditBuffer) = buffer.replaceForCommit(annotatedText.text, newCursorPosition, false)
}

class ComposingCommand(@JvmField val annotatedText: AnnotatedText, @JvmField val newCursorPosition: Int) : EditCommand {
    override fun applyTo(buffer: EditBuffer) = buffer.replaceForCommit(annotatedText.text, newCursorPosition, true)
}

class DeleteCommand(@JvmField val lengthBeforeCursor: Int, @JvmField val lengthAfterCursor: Int) : EditCommand {
    /**
     * Negative lengths are not rejected, and the composition offsets are not shifted after text is
     * deleted. Compose's DeleteSurroundingTextCommand requires both lengths to be non-negative,
     * and its buffer adjusts the composition on every deletion.
     */
    override fun applyTo(buffer: EditBuffer) {
        val end = buffer.selectionEnd
        buffer.content.delete(end, (end + lengthAfterCursor).coerceAtMost(buffer.content.length))
        val start = buffer.selectionStart
        val from = (start - lengthBeforeCursor).coerceAtLeast(0)
        buffer.content.delete(from, start)
        buffer.setCursor(from)
    }

    override fun toString() = "DeleteSurroundingTextCommand(lengthBeforeCursor=$lengthBeforeCursor, lengthAfterCursor=$lengthAfterCursor)"
}

class FinishComposingCommand : EditCommand {
    override fun applyTo(buffer: EditBuffer) {
        buffer.compositionStart = -1
        buffer.compositionEnd = -1
    }
}

class DeleteAllCommand : EditCommand {
    override fun applyTo(buffer: EditBuffer) = buffer.replace(0, buffer.content.length, "")
}

/** Describes each command of a failed batch, marking the failing one (TaskDispatcher kind 25). */
class EditCommandDescriber(@JvmField val failing: EditCommand?, @JvmField val owner: Any?) : (EditCommand) -> CharSequence {
    override fun invoke(command: EditCommand): CharSequence = TaskDispatcher(failing, 25.toByte()).invoke(command) as String
}

/** A lazy list item as measured: index, key, main-axis offset and size. */
open class LazyItem(override val index: Int, @JvmField val key: Any?, override var size: Int) : LazyItemInfo {
    override var offset = 0
    @JvmField var crossAxisOffset = 0
    @JvmField var isVertical = true
    @JvmField var placed = false

    fun getOffset(placeableIndex: Int): Long =
        if (isVertical) (crossAxisOffset.toLong() shl 32) or (offset.toLong() and 0xffffffffL)
        else (offset.toLong() shl 32) or (crossAxisOffset.toLong() and 0xffffffffL)

    fun prepareForPlacement() {
        placed = false
    }

    fun position(mainAxisOffset: Int, crossAxisOffset: Int, layoutWidth: Int, layoutHeight: Int) {
        offset = mainAxisOffset
        this.crossAxisOffset = crossAxisOffset
        placed = true
    }
}

class GridItemInfo(index: Int, key: Any?, size: Int, override val row: Int, override val column: Int) : LazyItem(index, key, size)

class LineConstraints(@JvmField val value: Long)

/** LazyListLayoutInfo / LazyGridLayoutInfo with the measure result's prefetch data. */
open class LazyMeasureInfo<T : LazyItem>(
    @JvmField val visibleItems: List<T>,
    @JvmField val totalItemsCount: Int,
    @JvmField val orientation: Axis,
    @JvmField val density: Density,
    private val viewport: Long,
) {
    @JvmField var viewportStartOffset = 0
    @JvmField var viewportEndOffset = 0
    @JvmField var itemSpacing = 0
    val mainAxisItemSpacing: Int get() = itemSpacing
    @JvmField var afterContentPadding = 0
    @JvmField var extraItemCount = 0
    @JvmField var childConstraints = 0L
    @JvmField var leadingItems: List<T> = emptyList()
    @JvmField var trailingItems: List<T> = emptyList()
    @JvmField var prefetcher: PrefetchScheduler? = null
    @JvmField var region: Region? = null

    fun viewportSize(): Long = viewport

    private fun lineOf(item: LazyItem): Int =
        if (item is GridItemInfo) (if (orientation == Axis.Vertical) item.row else item.column) else item.index

    fun lineOfItem(index: Int): Int = visibleItems.firstOrNull { it.index == index }?.let { lineOf(it) } ?: index

    fun lineItems(line: Int): List<Pair<Int, LineConstraints>> =
        visibleItems.filter { lineOf(it) == line }.map { it.index to LineConstraints(childConstraints) }
}

class ListLayoutInfo(visibleItems: List<LazyItem>, totalItemsCount: Int, orientation: Axis, density: Density, viewport: Long) :
    LazyMeasureInfo<LazyItem>(visibleItems, totalItemsCount, orientation, density, viewport)

class GridLayoutInfo(visibleItems: List<GridItemInfo>, totalItemsCount: Int, orientation: Axis, density: Density, viewport: Long) :
    LazyMeasureInfo<GridItemInfo>(visibleItems, totalItemsCount, orientation, density, viewport)

class HostState(info: LazyMeasureInfo<*>) {
    @JvmField val infoState: MutableState<LazyMeasureInfo<*>> = mutableStateOf(info)
    @JvmField var hasPendingInfo = false
    @JvmField var pendingInfo: LazyMeasureInfo<*>? = null
    @JvmField var isLookahead = false
}

class GridPrefetchScope(@JvmField val state: HostState)

class ListPrefetchScope(@JvmField val state: HostState)

/** Notifies once every item of a grid line has been prefetched. */
class GridLinePrefetchCallback(
    private val prefetched: ArrayList<Any?>,
    private val counter: Ref.IntRef,
    private val lineItems: List<*>,
    private val notifier: PrefetchNotifier,
    private val line: Int,
    private val info: LazyMeasureInfo<*>,
) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        prefetched.add(item)
        if (counter.element++ >= lineItems.size) notifier.notify(line)
    }
}

class ListItemPrefetchCallback(private val notifier: PrefetchNotifier, private val line: Int, private val info: LazyMeasureInfo<*>) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        notifier.notify(line)
    }
}

interface LazyLinesInfo {
    fun firstVisibleLine(): Int
    fun lastVisibleLine(): Int
    fun visibleLineCount(): Int
    fun totalItemCount(): Int
    fun density(): Density
    fun hasVisibleItems(): Boolean
    fun lastLineIndex(): Int
    fun lineIndexAt(offset: Int): Int
    fun lineSize(offset: Int): Int
    fun lineKey(offset: Int): Any?
    fun viewportMainAxisSize(): Int
    fun lastIndexInLine(line: Int): Int
    fun readStartSpace(out: IntArray)
    fun readEndSpace(out: IntArray)
    fun readFirstLine(out: IntArray)
    fun readLastLine(out: IntArray)
}

interface LinePrefetcher {
    fun schedulePrefetch(line: Int, onPrefetched: (Any?) -> Unit): List<PrefetchHandle>
}

interface KeyEquivalence {
    fun sameKey(a: Any?, b: Any?): Boolean
    fun trimRepeats(items: LinkedItemSet)
}

/** Storage of a linked set: element slots, links (previous in bits 0-30, next in bits 31-61) and the head slot. */
class LinkedStorage {
    @JvmField var elements = arrayOfNulls<Any?>(8)
    @JvmField var links = LongArray(8)
    @JvmField var head = Int.MAX_VALUE
    @JvmField var tail = Int.MAX_VALUE
}

/** Insertion-ordered set over [LinkedStorage] (androidx.collection MutableOrderedScatterSet). */
class LinkedItemSet {
    val storage: Any = LinkedStorage()
    private val slots = HashMap<Any?, Int>()
    private val free = ArrayList<Int>()

    val size: Int get() = slots.size
    fun isEmpty(): Boolean = slots.isEmpty()

    private fun next(s: LinkedStorage, i: Int) = (s.links[i] shr 31 and 0x7fffffffL).toInt()
    private fun prev(s: LinkedStorage, i: Int) = (s.links[i] and 0x7fffffffL).toInt()
    private fun link(s: LinkedStorage, i: Int, prev: Int, next: Int) {
        s.links[i] = (next.toLong() shl 31) or prev.toLong()
    }

    fun add(element: Any?): Boolean {
        if (slots.containsKey(element)) return false
        val s = storage as LinkedStorage
        val i = if (free.isNotEmpty()) free.removeAt(free.size - 1) else slots.size
        if (i >= s.elements.size) {
            s.elements = s.elements.copyOf(s.elements.size * 2)
            s.links = s.links.copyOf(s.links.size * 2)
        }
        s.elements[i] = element
        link(s, i, s.tail, Int.MAX_VALUE)
        if (s.tail != Int.MAX_VALUE) link(s, s.tail, prev(s, s.tail), i) else s.head = i
        s.tail = i
        slots[element] = i
        return true
    }

    fun remove(element: Any?): Boolean {
        val i = slots.remove(element) ?: return false
        val s = storage as LinkedStorage
        val p = prev(s, i)
        val n = next(s, i)
        if (p != Int.MAX_VALUE) link(s, p, prev(s, p), n) else s.head = n
        if (n != Int.MAX_VALUE) link(s, n, p, next(s, n)) else s.tail = p
        s.elements[i] = null
        free.add(i)
        return true
    }

    fun first(): Any? {
        val s = storage as LinkedStorage
        if (s.head == Int.MAX_VALUE) throw NoSuchElementException("The set is empty")
        return s.elements[s.head]
    }
}

fun interface CountProvider {
    fun get(): Any?
}

/** The lazy layout's items and scroll extent as the layout state reports them. */
interface ItemLayoutSource {
    fun getItemCount(): Int
    fun getTotalCount(): Int
    fun hasItems(): Boolean
    fun getFirstVisibleIndex(): Int
    fun getLastIndex(): Int
    fun getMaxIndex(): Int
    fun identity(index: Int): Int
    fun getItemType(index: Int): Int
    fun getItemLabel(position: Int): Any?
    fun getOffset(index: Int): Int
    fun getItemsAt(position: Int, predicate: Function1<*, *>): List<*>
    fun getScrollRange(): Int
    fun getScrollExtent(extent: IntArray)
    fun getScrollOffset(offset: IntArray)
    fun getMinScroll(minScroll: IntArray)
    fun getMaxScroll(maxScroll: IntArray)
}

object LayoutInfoHelpers {
    @JvmStatic fun scrollRange(info: LazyMeasureInfo<*>): Int {
        val items = info.visibleItems
        if (items.isEmpty()) return 0
        val average = items.sumOf { it.size } / items.size + info.itemSpacing
        return (average * info.totalItemsCount - (info.viewportEndOffset - info.viewportStartOffset)).coerceAtLeast(0)
    }
}

class LayoutState
