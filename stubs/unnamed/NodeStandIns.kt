// Stand-in for Compose UI node roles (Modifier.Node letters, focus requester, pointer input, traversal), window insets and bounds, the pager call, NavGraphNavigator and ComponentActivity's fully-drawn reporting under the app's names.
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.WindowInsets

/** Modifier.Node whose subclasses override its attach and detach callbacks. */
open class AttachableNode : ModifierNode() {
    open fun onNodeAttached() {}
    open fun onNodeDetached() {}
    override fun onAttach() = onNodeAttached()
    override fun onDetach() = onNodeDetached()
}

class IdentityNode : AttachableNode()

/** ModifierNodeElement whose subclasses create (createNode) and update (updateNode) an AttachableNode. */
abstract class NodeFactoryElement : ModifierNodeElement() {
    open fun createNode(): AttachableNode = throw AbstractMethodError()
    open fun updateNode(node: AttachableNode) {}
    override fun create(): ModifierNode = createNode()
    override fun update(node: ModifierNode) = updateNode(node as AttachableNode)
}

/** CoreSemanticsModifierNode. */
class CoreSemanticsNode : AttachableNode() {
    @JvmField var enabled = false
    @JvmField var renderer: Function1<*, *>? = null
}

/** FocusRequesterModifierNode. */
interface FocusRequesterModifierNode

/** FocusRequester: the requester nodes attached to it. */
class FocusRequester {
    @JvmField val requesterNodes = ArrayList<FocusRequesterModifierNode>()
}

class FloatTagNode : ModifierNode() {
    @JvmField var value = 0f
    @JvmField var tag: Any? = null
}

/** A TraversableNode keyed by its traits. */
interface TraitNode : TraversableNode {
    fun getTraits(): Any?
    override val key: Any? get() = getTraits()
}

object TraitKeys {
    @JvmField val drawingTrait = Any()
}

/** DrawModifierNode: draws its content into a ContentDrawScope. */
interface ContentDrawNode {
    fun onDraw(scope: Dispatcher)
    fun isOpaque(): Boolean
}

/** androidx.core Insets. */
data class CoreInsets(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int) {
    companion object {
        @JvmField val EMPTY = CoreInsets(0, 0, 0, 0)
    }
}

/** InsetsValues. */
data class InsetsValues(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int)

/** WindowInsetsCompat over the platform's WindowInsets. */
class InsetsSource(insets: WindowInsets) {
    @JvmField val impl = Impl(insets)

    class Impl(private val insets: WindowInsets) {
        fun getInsets(typeMask: Int): CoreInsets = insets.getInsets(typeMask).let { CoreInsets(it.left, it.top, it.right, it.bottom) }
        fun isVisible(typeMask: Int): Boolean = insets.isVisible(typeMask)
    }
}

/** The snapshot MutableState constructed with a mutation policy. */
class PolicyMutableState(value: Any?, policy: EquivalencePolicy) : SnapshotMutableState(value, policy)

fun interface uk {
    fun a(): Boolean
}

interface th1

interface xh1 {
    fun T0(threshold: th1?, mask: Int): Boolean
}

/** WindowMetricsCalculator's current window bounds. */
object WindowBoundsProviders : WindowBoundsProvider {
    override fun getBounds(activity: Activity): Rect = activity.windowManager.currentWindowMetrics.bounds
}

/** Compose UI's AccessibilityManager. */
interface AccessibilityAccess

/** ComponentActivity: the base of the app's activity, with its FullyDrawnReporter. */
open class BaseActivity : Activity() {
    @JvmField val fullyDrawnReporter: Lazy<DrawReporter> = lazy { DrawReporter() }
}

class DrawReporter {
    @JvmField val lock = Any()
    @JvmField var reported = false
}

/** Runs the fully-drawn executor's pending task on the next animation frame (kind 15). */
class IndexedRunnable(@JvmField val owner: Any?, @JvmField val kind: Byte) : Runnable {
    override fun run() {
        val executor = owner as DrawSyncExecutor
        executor.pendingTask?.let {
            it.run()
            executor.pendingTask = null
        }
    }
}

/** AndroidComposeView: its out-of-frame tasks, the pending hover exit and its root. */
abstract class AndroidComposeView(context: Context) : HostView(context) {
    @JvmField val outOfFrameTasks = ArrayDeque<() -> Any?>()
    @JvmField var hoverExitPending = false
    @JvmField var pendingHoverExit: MotionEvent? = null

    abstract fun sendMotionEvent(event: MotionEvent): Any?
    abstract fun getRoot(): LayoutNode

    companion object {
        @JvmStatic fun invalidateLayout(root: LayoutNode) {
            NodeKinds.invalidator?.invoke(root.nodes.events as ModifierNode, NodeKinds.LAYOUT)
        }
    }
}

/** Navigator.Name. */
@Retention(AnnotationRetention.RUNTIME)
annotation class NavigatorKey(val value: String)

/** NavigatorProvider. */
class NavigatorRegistry

/** Navigator. */
abstract class BaseNavigator(@JvmField val registry: NavigatorRegistry) {
    abstract fun create(): Destination
    abstract fun createGraph(): GraphDestination
}

/** NavDestination. */
open class Destination(@JvmField val navigator: BaseNavigator)

/** NavGraph. */
open class GraphDestination(navigator: BaseNavigator) : Destination(navigator)

class NavigationGraph(navigator: BaseNavigator) : GraphDestination(navigator)

/** The pager's arguments. */
interface PageSizeSpec
interface PaddingSpec
interface AlignmentSpec
interface FlingSpec
interface SnapPositionSpec
interface OverscrollSpec
interface NestedScrollSpec

/** HorizontalPager: the content laid out in a box of the modifier's size. */
object PagerLayouts {
    @JvmStatic fun render(
        state: PageScroller, modifier: Modifier, pageSize: PageSizeSpec?, contentPadding: PaddingSpec?, spacing: Float, alignment: AlignmentSpec?,
        flingBehavior: FlingSpec?, scrollEnabled: Boolean, key: Function1<*, *>?, snapPosition: SnapPositionSpec?, extraPadding: PaddingSpec?,
        overscroll: OverscrollSpec?, nestedScroll: NestedScrollSpec?, content: ComposableContent, composer: Composer, changed: Int,
    ) = emitLayout(composer, BoxLayout.measurePolicy(ComposeConstants.topStart, true), modifier) { content.render(composer, 0) }
}

/** DelegatingNode as its subclasses attach a delegate. */
open class LayoutNodeBase : DelegatingNode() {
    fun <T : ModifierNode> attach(node: T): T = delegate(node)
}

/** PointerEventPass. */
enum class MeasureSpec { Initial, Main, Final }

object MeasureSpecs {
    @JvmField val DEFAULT = MeasureSpec.Main
}

/** PointerEvent. */
class MeasureOutput(@JvmField val changes: List<MotionEvent>)

/** PointerInputModifierNode: events of each pass within the node's bounds, cancellation, and the touch bounds expansion. */
interface MeasureNode {
    fun measure(pass: MeasureSpec, event: MeasureOutput, bounds: Long)
    fun onReset()
    fun getTouchTargetSize(): Long = 0L
}

/** ParentDataModifierNode. */
interface ParentData

/** SuspendingPointerInputModifierNode: keeps the latest event of the main pass for its handler until input is cancelled. */
class MeasureScopeImpl(@JvmField val key1: Any?, @JvmField val key2: Any?, @JvmField val keys: Array<Any?>?, @JvmField val handler: Any?) : ModifierNode(), MeasureNode {
    @JvmField var currentEvent: MeasureOutput? = null

    override fun measure(pass: MeasureSpec, event: MeasureOutput, bounds: Long) {
        if (pass == MeasureSpec.Main) currentEvent = event
    }

    override fun onReset() {
        currentEvent = null
    }
}

/** The stylus handwriting node's pointer handler. */
class ScrollCallback(@JvmField val owner: Any?, @JvmField val kind: Byte)

/** Stylus handwriting bounds defaults. */
class EdgeDefaults

/** TouchBoundsExpansion: start, top, end and bottom in pixels, 16 bits each. */
object PaddingUtil {
    @JvmStatic fun of(start: Float, top: Float, end: Float, bottom: Float): Long {
        fun lane(v: Float) = (Math.round(v).toLong() and 0xffffL)
        return (lane(start) shl 48) or (lane(top) shl 32) or (lane(end) shl 16) or lane(bottom)
    }
}
