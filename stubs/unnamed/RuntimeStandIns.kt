// Stand-ins for runtime, collection, holder and camera-pipe names (lifecycle, fling, animation spec, snackbar, CameraX options).
package unnamed

import android.os.Bundle
import android.util.ArrayMap
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext

interface ObserverCallback

interface Lifecycle

class xv0

/** DelegatableNode, which FocusStateListener extends. */
interface DelegatableNode : NodeHandle

/** FocusState. */
interface FocusState {
    fun hasFocus(): Boolean
}

object LifecycleEvent {
    @JvmField val ON_CREATE = LifecycleEventKind.ON_CREATE
    @JvmField val ON_START = LifecycleEventKind.ON_START
    @JvmField val ON_RESUME = LifecycleEventKind.ON_RESUME
    @JvmField val ON_PAUSE = LifecycleEventKind.ON_PAUSE
    @JvmField val ON_STOP = LifecycleEventKind.ON_STOP
    @JvmField val ON_DESTROY = LifecycleEventKind.ON_DESTROY
    @JvmField val ON_ANY = LifecycleEventKind.ON_ANY
    @JvmStatic fun values(): Array<LifecycleEventKind> = LifecycleEventKind.values()
}

/** MutableState under the name Java callers of the package spell. */
interface MutableState : UntypedMutableState

class TransitionAnimationState

/** SafeIterableMap: an entry, the map's first entry, and an iterator told of removals. */
class ListNode(@JvmField var previous: ListNode?, @JvmField var next: ListNode?)
class ListHead(@JvmField var start: ListNode?)
abstract class IntrusiveListBase {
    abstract fun onRemoved(node: ListNode)
}

/** NavDestination made for a navigator. */
open class NavigatorDestination(@JvmField val navigator: Callback)

/** SavedState: the bundle a state is restored from. */
class n9(@JvmField val bundle: Bundle?) {
    constructor(owner: ov1, bundle: Bundle?) : this(bundle)
}
class SavedStateLink(@JvmField val V: SavedStateLink?, @JvmField val bundle: Bundle?)
class ov1(@JvmField val V: SavedStateLink)

/** CameraX TagBundle. */
open class TagBundle(values: ArrayMap<String, Any?>) : Settings(values)

/** CameraX OptionsBundle and MutableOptionsBundle. */
open class Options(@JvmField val options: Map<Any?, Any?>) {
    companion object {
        @JvmStatic fun from(source: Options) = Options(LinkedHashMap(source.options))
    }
}
class MutableOptions private constructor() : Options(LinkedHashMap()) {
    companion object {
        @JvmStatic fun create() = MutableOptions()
    }
}

/** CameraX CaptureConfig. */
class AppSettings(
    @JvmField val surfaces: List<Any?>, @JvmField val options: Options, @JvmField val template: Int,
    @JvmField val callbacks: List<Any?>, @JvmField val tags: Settings,
) {
    companion object {
        @JvmField val DEFAULT: Any = Any()
    }
}

/** CameraX surface config candidates matched by PermutationSolver. */
class SlotSize(@JvmField val rank: Int)
enum class Overlap { DEFAULT }
class Candidate(@JvmField val slot: SlotSize, @JvmField val group: Int, @JvmField val overlap: Overlap)

/** camera-pipe: a request listener reached through the owner of a posted task. */
interface TaskScheduler
interface CaptureEvents {
    fun onIndexed(scheduler: TaskScheduler, time: Long, state: IndexedState)
    fun onFrame(scheduler: TaskScheduler, time: Long, frame: FrameMetadata)
}
class DispatchOwner(@JvmField val target: CaptureEvents)

/** camera-pipe 3A auto-cancel. */
class TriggerBundle
interface TriggerCallback
interface AutoCancelOwner {
    fun cancel(bundle: TriggerBundle, callback: TriggerCallback)
}

/** camera-pipe-integration: the request updater. */
interface UpdateTarget
interface RequestUpdater {
    fun submitForResult(values: Map<*, *>, target: UpdateTarget): Deferred<Any?>
    fun submit(values: Map<*, *>, target: UpdateTarget): Job
}
interface UpdateOwner {
    fun updater(): RequestUpdater
}

/** OrderedScatterSet read through its storage: element slots, links and first slot. */
val LinkedItemSet.buffer: LinkedStorage get() = storage as LinkedStorage
val LinkedStorage.nextIndices: LongArray get() = links
val LinkedStorage.firstIndex: Int get() = head
val LinkedStorage.items: Array<Any?> get() = elements
class OrderedSetCursor {
    var index = Int.MAX_VALUE
}

/** material3 SnackbarResult. */
enum class SnackbarResult { Dismissed, ActionPerformed }

class SnackbarText(@JvmField val message: String)

/** SnackbarData: its message and the caller waiting for the result. */
class SnackbarData(@JvmField val text: SnackbarText, @JvmField val continuation: CancellableContinuationImpl)

/** FlingBehavior, ScrollScope, the fling a behaviour hands on to, and the motion duration scale flings run under. */
interface ScrollScope
interface FlingBehavior {
    fun performFling(scope: ScrollScope, velocity: Float, continuation: Continuation<*>): Any?
}
interface DelegateFlingBehavior : FlingBehavior
class DefaultMotionScale private constructor() : MotionScale {
    override fun scaleFactor() = 1f
    companion object {
        @JvmField val MAIN = DefaultMotionScale()
    }
}

class FlingAction(private val velocity: Float, private val behavior: MotionScaleFlingBehavior, private val scope: ScrollScope, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    Function2<Any?, Any?, Any?> {
    private val body: suspend (Any?) -> Any? = { kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { behavior.delegate.performFling(scope, velocity, it) } }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, continuation: Any?): Any? = (body as Function2<Any?, Any?, Any?>).invoke(receiver, continuation)
}

/** A suspending owner re-entered by DelegateContinuation. */
interface tv2 {
    fun c(first: Any?, value: Float, second: Any?, continuation: Continuation<*>): Any?
}

/** AnimationSpec under the names DelayedInterceptor uses, and the start-delayed vectorized spec. */
interface Source {
    fun build(request: Request): VectorizedSpec
}
interface SpecInterceptor {
    fun intercept(request: Request): VectorizedSpec
}
class DelayedFlow(private val inner: VectorizedSpec, delayMillis: Long) : VectorizedSpec {
    private val delayNanos = delayMillis * 1_000_000L

    override fun durationOf(initial: Vector, target: Vector, initialVelocity: Vector) = inner.durationOf(initial, target, initialVelocity) + delayNanos

    override fun valueAt(playTimeNanos: Long, initial: Vector, target: Vector, initialVelocity: Vector) =
        if (playTimeNanos < delayNanos) initial else inner.valueAt(playTimeNanos - delayNanos, initial, target, initialVelocity)

    override fun velocityAt(playTimeNanos: Long, initial: Vector, target: Vector, initialVelocity: Vector) =
        if (playTimeNanos < delayNanos) initialVelocity else inner.velocityAt(playTimeNanos - delayNanos, initial, target, initialVelocity)
}

/** Traversal visitor arguments (CheckingVisitor). */
interface VisitTarget
interface StatusNode {
    fun getStatus(): Any?
}
open class CandidateNode {
    @JvmField var eligible = false
}
/** The node a traversal hands its visitor (LayoutNode's other name, extended by the visited node kinds). */
abstract class TreeNode
open class WrappedNode(@JvmField val inner: Node) : TreeNode()
class NodeKey

/** InfiniteTransition's run: restart of its composition (kind 18), and its frame loop (kind 4) stamping the start time; kind 29 waits for a tap gesture's drag start (awaitIn). */
class GestureCallback(private val owner: Any?, private val changed: Int, @Suppress("UNUSED_PARAMETER") kind: Byte) : (Composer, Int) -> Unit {
    constructor(owner: Any?, kind: Int) : this(owner, 0, kind.toByte())

    suspend fun awaitIn(scope: AwaitPointerEventScope): Any? = awaitDragStart(owner as GestureState, scope)
    override fun invoke(composer: Composer, changed: Int) = (owner as OverlayState).renderOverlay(this.changed or 1, composer)
}

class SwipeEffect(private val override: UntypedMutableState, private val owner: OverlayState, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, @Suppress("UNUSED_PARAMETER") kind: Byte) :
    Function2<Any?, Any?, Any?> {
    private val body: suspend (Any?) -> Unit = {
        val clock = FrameClocks.clockOf(coroutineContext)
        while (true) clock.withFrame { now -> if (owner.lastTimestamp == Long.MIN_VALUE) owner.lastTimestamp = (override.value as? Long) ?: now }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, continuation: Any?): Any? = (body as Function2<Any?, Any?, Any?>).invoke(receiver, continuation)
}
