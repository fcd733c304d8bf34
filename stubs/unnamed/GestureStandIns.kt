// Stand-in for the gesture, frame and animation pieces GestureSuspendJob runs: tween specs, Animatable.snapTo/animateTo, withFrameNanos, the magnifier's draw-signal loop and a pointer input node's handler.
package unnamed

import kotlinx.coroutines.channels.Channel

/** tween(): the value eases from the start to the target over the duration. */
class VectorizedTween(private val tween: AnimationSpecBuilders.Tween) : VectorizedSpec {
    private val nanos = tween.durationMillis * 1_000_000L

    override fun durationOf(initial: Vector, target: Vector, initialVelocity: Vector): Long = nanos

    override fun valueAt(playTimeNanos: Long, initial: Vector, target: Vector, initialVelocity: Vector): Vector {
        val f = tween.easing.transform(if (nanos == 0L) 1f else (playTimeNanos.toFloat() / nanos).coerceIn(0f, 1f))
        return initial.newVector().also { for (i in 0 until initial.size()) it.update(initial.valueAt(i) + (target.valueAt(i) - initial.valueAt(i)) * f, i) }
    }

    override fun velocityAt(playTimeNanos: Long, initial: Vector, target: Vector, initialVelocity: Vector): Vector {
        val now = valueAt(playTimeNanos, initial, target, initialVelocity)
        val before = valueAt(playTimeNanos - 1_000_000L, initial, target, initialVelocity)
        return now.also { for (i in 0 until it.size()) it.update((now.valueAt(i) - before.valueAt(i)) * 1000f, i) }
    }
}

suspend fun AnimatableController.animateTo(value: Any?, spec: Spec) = animate(value, spec)

suspend fun <R> FrameClock.withFrameNanos(onFrame: (Long) -> R): R = withFrame(onFrame)

/** An empty withFrameNanos body: waits for the frame only. */
class FrameBody(@Suppress("UNUSED_PARAMETER") kind: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {}
}

/** The platform magnifier: its content updates on the frame after a draw. */
fun interface FrameTarget {
    fun onFrame()
}

suspend fun Channel<Unit>.await() = receive()

/** The magnifier node: [trigger] signals a draw, [frameTarget] (the platform magnifier) updates on the frame after. */
class PointerNode {
    @JvmField var trigger: Channel<Unit>? = null
    @JvmField var frameTarget: Any? = null
}

class GestureHandles(@JvmField val primary: Releasable?, @JvmField val secondary: Releasable?)

fun interface GestureWaiter {
    suspend fun awaitGesture()
}

class TouchController(@JvmField val gestureDetector: GestureWaiter) {
    companion object {
        @JvmField val GESTURE_DELAY_MS = android.view.ViewConfiguration.getTapTimeout().toLong()
    }
}

val PointerChange.timeMillis: Long get() = time

/** A tap gesture's drag start; both coordinates NaN until the pointer moves past the touch slop. */
class GestureState {
    @JvmField var packedOffset = 0x7fc000007fc00000L
}

enum class TouchAction { Up, Cancel, Drag }

/** The pointer event being handled: its changes, one per pointer. */
class PointerEventList(@JvmField val changes: List<PointerChange>)

/** The pointer input node an AwaitPointerEventScope reads: the current event and those still to come. */
class PointerEventOwner {
    @JvmField var currentEvent = PointerEventList(emptyList())
    @JvmField val events = Channel<PointerEventList>(Channel.UNLIMITED)
}

/** AwaitPointerEventScope. */
class AwaitPointerEventScope(@JvmField val owner: PointerEventOwner)

object TouchEventSource {
    /** The next event's first change; [pass] is the pointer event pass. */
    @JvmStatic suspend fun awaitNext(scope: AwaitPointerEventScope, @Suppress("UNUSED_PARAMETER") pass: Int): Any =
        scope.owner.events.receive().also { scope.owner.currentEvent = it }.changes.first()
}

object PointerChecks {
    @JvmStatic fun isReleased(change: PointerChange): Boolean = !change.pressed && !change.consumed
}

/** Kind 29 of GestureCallback: waits until the pointer is lifted (null) or moves past the touch slop (its change, the offset in [state]). */
internal suspend fun awaitDragStart(state: GestureState, scope: AwaitPointerEventScope): Any? {
    val slop = android.view.ViewConfiguration.getTouchSlop().toDouble()
    val start = scope.owner.currentEvent.changes.firstOrNull()?.position
    while (true) {
        val change = TouchEventSource.awaitNext(scope, 1) as PointerChange
        if (!change.pressed) return null
        val from = start ?: change.previousPosition
        val dx = Float.fromBits((change.position shr 32).toInt()) - Float.fromBits((from shr 32).toInt())
        val dy = Float.fromBits(change.position.toInt()) - Float.fromBits(from.toInt())
        if (Math.hypot(dx.toDouble(), dy.toDouble()) > slop) {
            state.packedOffset = change.position
            return change
        }
    }
}

/** A gesture owner whose suspending step [resumeGesture] a GestureContinuation re-enters. */
interface SuspendingGestureOwner {
    fun resumeGesture(pending: PendingGesture?, offsetX: Float, offsetY: Float, continuation: kotlin.coroutines.Continuation<*>): Any?
}

/** The gesture argument SuspendingGestureOwner.resumeGesture takes. */
interface PendingGesture

/** The span a LayoutHook creates. */
interface SpanInfo
