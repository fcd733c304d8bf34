// Stand-in for Compose UI Modifier, Modifier.Node, node kinds, coordinators and layout-modifier types under the app's names.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel

interface Modifier {
    fun then(other: Modifier): Modifier = if (other is EmptyChain) this else if (this is EmptyChain) other else CombinedModifier(this, other)

    fun <R> foldIn(initial: R, operation: (R, Modifier) -> R): R = operation(initial, this)

    fun elements(): MutableVec = foldIn(MutableVec(arrayOfNulls(16), 0)) { acc, element -> acc.add(element); acc }
}

/** Marker for the empty modifier (Modifier.Companion), whose then returns the other modifier. */
interface EmptyChain : ChainModifier {
    override fun <R> foldIn(initial: R, operation: (R, Modifier) -> R): R = initial
}

class CombinedModifier(@JvmField val outer: Modifier, @JvmField val inner: Modifier) : ChainModifier {
    override fun <R> foldIn(initial: R, operation: (R, Modifier) -> R): R = inner.foldIn(outer.foldIn(initial, operation), operation)
    override fun equals(other: Any?) = other is CombinedModifier && outer == other.outer && inner == other.inner
    override fun hashCode() = outer.hashCode() + 31 * inner.hashCode()
    override fun toString() = elements().let { it.content.take(it.size).joinToString(", ", "[", "]") }
}

/** An empty MutableVector (the node chain's element lists). */
fun MutableVec(): MutableVec = MutableVec(arrayOfNulls(16), 0)

abstract class ModifierNodeElement : ChainModifier {
    abstract fun create(): ModifierNode
    abstract fun update(node: ModifierNode)
}


interface NodeHandle

open class ModifierNode : NodeHandle {
    @JvmField var node: ModifierNode = this
    @JvmField var parent: ModifierNode? = null
    @JvmField var child: ModifierNode? = null
    @JvmField var kindSet: Int = 0
    @JvmField var aggregateChildKindSet: Int = 0
    @JvmField var isAttached: Boolean = false
    @JvmField var coordinator: NodeCoordinator? = null
    @JvmField var insertedNodeAwaitingAttach: Boolean = false
    @JvmField var updatedNodeAwaitingAttach: Boolean = false
    private var nodeScope: CoroutineScope? = null

    fun getScope(): CoroutineScope = nodeScope ?: CoroutineScope(mainDispatcher + SupervisorJob()).also { nodeScope = it }

    private companion object {
        /** The main looper as a dispatcher (there is no Android Main dispatcher module on the class path). */
        val mainDispatcher by lazy {
            val handler = android.os.Handler(android.os.Looper.getMainLooper())
            java.util.concurrent.Executor { handler.post(it) }.asCoroutineDispatcher()
        }
    }

    open fun onAttach() {}
    open fun onDetach() {}

    open fun updateCoordinator(coordinator: NodeCoordinator?) {
        this.coordinator = coordinator
    }

    fun markAsAttached() {
        check(!isAttached) { "node attached multiple times" }
        isAttached = true
    }

    fun runAttachLifecycle() {
        check(isAttached) { "Must run markAsAttached() prior to runAttachLifecycle" }
        onAttach()
    }

    fun runDetachLifecycle() {
        check(isAttached) { "node detached multiple times" }
        onDetach()
    }

    fun markAsDetached() {
        isAttached = false
        nodeScope?.cancel()
        nodeScope = null
    }
}

class SentinelNode : ModifierNode() {
    override fun toString() = "<Head>"
}

class TailModifierNode : ModifierNode() {
    override fun toString() = "<tail>"
}

/** A node coordinator: measures and places its node and wraps the coordinator below; [bounds] are where the host last placed it. */
abstract class NodeCoordinator : LayoutCoords {
    @JvmField var wrapped: NodeCoordinator? = null
    @JvmField var wrappedBy: NodeCoordinator? = null
    @JvmField var bounds = Bounds.ZERO

    override val size: Long get() = (bounds.width.toLong() shl 32) or (bounds.height.toLong() and 0xffffffffL)
    override fun boundsInRoot(): Bounds = bounds
}

/** The layout modifier node (LayoutModifierNode). */
interface MeasuringNode {
    fun measure(scope: MeasureContext, measurable: MeasurableChild, constraints: Long): MeasureOutcome
}

interface MeasureOutcome {
    val width: Int
    val height: Int
    fun placeChildren()
}

abstract class PlacedItem {
    @JvmField var width: Int = 0
    @JvmField var height: Int = 0
    abstract fun placeAt(x: Int, y: Int, zIndex: Float)
}

interface MeasurableChild {
    fun measureWith(constraints: Long): PlacedItem

    /** The child's parent data, e.g. its WeightModifier in a row. */
    fun parentData(): Any? = null
}

interface MeasureContext {
    val density: Float
    fun toPixels(dp: Float): Int = Math.round(dp * density)
    fun layoutResult(width: Int, height: Int, alignmentLines: Map<*, *>, placementBlock: Function1<*, *>): MeasureOutcome
}

/** A node that draws itself on the host view's Canvas within its layout bounds (origin at its top left). */
interface CanvasDrawNode {
    fun drawOn(canvas: android.graphics.Canvas, width: Int, height: Int)
}

/** A node that contributes semantics properties. */
interface SemanticsCarrier {
    fun semanticsConfig(): SemanticsConfig
}

object NodeKinds {
    const val ANY = 1
    const val LAYOUT = 2
    const val DRAW = 4
    const val SEMANTICS = 8
    const val POINTER = 16
    const val TRAVERSABLE = 0x40000

    /** Node and element classes registered with their kind bits by the node types of other files. */
    @JvmField val registered = LinkedHashMap<Class<*>, Int>()

    /** Called with a node and the kinds to invalidate; the layout tree sets it. */
    @JvmField var invalidator: ((ModifierNode, Int) -> Unit)? = null

    @JvmStatic
    fun kindSetOfNode(node: Any): Int {
        var kinds = ANY
        if (node is MeasuringNode) kinds = kinds or LAYOUT
        if (node is CanvasDrawNode) kinds = kinds or DRAW
        if (node is SemanticsCarrier) kinds = kinds or SEMANTICS
        if (node is TraversableNode) kinds = kinds or TRAVERSABLE
        for ((type, bits) in registered) if (type.isInstance(node)) kinds = kinds or bits
        return kinds
    }

    @JvmStatic
    fun kindSetOfElement(element: Any): Int = if (element is ModifierNodeElement) ANY else kindSetOfNode(element)

    @JvmStatic
    fun autoInvalidate(node: ModifierNode, remaining: Int, phase: Int) {
        val kinds = node.kindSet and remaining
        if (kinds != 0) invalidator?.invoke(node, kinds)
    }

    @JvmStatic
    fun autoInvalidateUpdatedNode(node: ModifierNode) = autoInvalidate(node, -1, 0)
}

interface TraversableNode {
    val key: Any?
}

enum class TraversalAction { ContinueTraversal, SkipSubtreeAndContinueTraversal, CancelTraversal }
