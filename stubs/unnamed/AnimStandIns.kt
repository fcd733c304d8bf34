// Stand-in for Compose animation, fling decay, vector path nodes, composition-local defaults and the window-insets animation dispatch the animation and path files call.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.sign

/** Density as its pixels per dp. */
interface DensitySource {
    fun pixelsPerDp(): Float
}

/** AndroidFlingSpline: the spline's distance fractions at 100 steps of the fling's time. */
object AndroidFlingSpline {
    @JvmField val distanceFractions = FloatArray(101).also { pos ->
        val p1 = 0.5f * 0.35f
        val p2 = 1f - 1f * (1f - 0.35f)
        var xMin = 0f
        for (i in 0 until 100) {
            val alpha = i / 100f
            var xMax = 1f
            var x: Float
            var coef: Float
            while (true) {
                x = xMin + (xMax - xMin) / 2f
                coef = 3f * x * (1f - x)
                val tx = coef * ((1f - x) * p1 + x * p2) + x * x * x
                if (abs(tx - alpha) < 1e-5f) break
                if (tx > alpha) xMax = x else xMin = x
            }
            pos[i] = coef * ((1f - x) * 0.5f + x) + x * x * x
        }
        pos[100] = 1f
    }

    @JvmStatic fun distanceAt(time: Float): Float {
        val t = time.coerceIn(0f, 1f) * 100f
        val i = t.toInt().coerceAtMost(99)
        return distanceFractions[i] + (distanceFractions[i + 1] - distanceFractions[i]) * (t - i)
    }
}

/** FlingInfo: a fling's start velocity, distance and duration in milliseconds. */
class FlingInfo(@JvmField val initialVelocity: Float, @JvmField val distance: Float, @JvmField val duration: Long) {
    fun position(timeMillis: Long): Float =
        if (duration <= 0L) 0f else sign(initialVelocity) * distance * AndroidFlingSpline.distanceAt(timeMillis.toFloat() / duration)
}

/** SplineBasedFloatDecayAnimationSpec. */
class SplineDecay(density: Density) {
    private val curve = DecayCurve(ScrollDefaults.scrollFriction, density)

    fun flingInfo(velocity: Float): FlingInfo = curve.sampleAt(velocity)
}

/** DecayAnimationSpec: runs a fling frame by frame, handing each step's scroll delta to [scrollBy]. */
class DecaySpec(@JvmField val decay: SplineDecay) {
    fun fling(scope: CoroutineScope, velocity: Float, scrollBy: (Int) -> Unit): Job = scope.launch {
        val info = decay.flingInfo(velocity)
        val clock = FrameClocks.clockOf(coroutineContext)
        var start = -1L
        var done = 0
        while (true) {
            val finished = clock.withFrame { now ->
                if (start < 0) start = now
                val t = (now - start) / 1_000_000L
                val at = Math.round(info.position(t))
                scrollBy(at - done)
                done = at
                t >= info.duration
            }
            if (finished) break
        }
    }
}

/** Compose vector PathNode. */
open class PathSegment(@Suppress("UNUSED_PARAMETER") mask: Int)

object CloseCommand : PathBuilder.PathNode('Z')
class CubicCommand(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) : PathBuilder.PathNode('C', x1, y1, x2, y2, x3, y3)
class SmoothCubicCommand(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) : PathBuilder.PathNode('c', x1, y1, x2, y2, x3, y3)
class QuadCommand(x1: Float, y1: Float, x2: Float, y2: Float) : PathBuilder.PathNode('S', x1, y1, x2, y2)
class SmoothQuadCommand(x1: Float, y1: Float, x2: Float, y2: Float) : PathBuilder.PathNode('s', x1, y1, x2, y2)
class LineCommand(x: Float, y: Float) : PathBuilder.PathNode('L', x, y)
class RelativeMoveCommand(dx: Float, dy: Float) : PathBuilder.PathNode('m', dx, dy)
class HorizontalCommand(x: Float) : PathBuilder.PathNode('H', x)
class VerticalCommand(y: Float) : PathBuilder.PathNode('V', y)
class RelativeVerticalCommand(dy: Float) : PathBuilder.PathNode('v', dy)

/** Arrangement.Vertical. */
interface xf : VerticalArrangement

/** StaticProvidableCompositionLocal. */
class StaticProvidableCompositionLocal(defaultFactory: () -> Any?) : CompositionLocalKey(defaultFactory)

/** The default factory of a composition local that must be provided. */
object MissingLocalDefault {
    @JvmField val factory = { error("CompositionLocal not present") }
}

/** A composable's restart body: runs it again with the updated flags. */
fun interface RestartBody {
    fun restart(flags: Int, composer: ComposerBase): Any?
}

/** Focus moves in the direction given. */
fun interface DirectionHandler {
    fun handleDirection(direction: Int): Any?
}

/** Animator interpolation of AnimationDefaults. */
class Interpolator(@JvmField val kind: Byte)

/** The composable whose restart lambda is FlingContinuation. */
interface FlingAnimator {
    fun fling(tracker: DecayTracker, scope: FlingScope, reverse: Boolean, state: FlingState, content: Function2<*, *, *>, next: Function3<*, *, *, *>,
              from: Float, to: Float, composer: Composer, changed: Int, steps: Int): Any?
}

interface DecayTracker
interface FlingScope
interface FlingState

/** WindowInsetsAnimationCompat and its bounds. */
class InsetsAnimation
class InsetsAnimationBounds

/** WindowInsetsAnimationCompat.Impl21: the stand-in registers no insets-animation callbacks, so onStart reaches none. */
object InsetsAnimationDispatch {
    @JvmStatic fun dispatchOnStart(view: android.view.View, animation: InsetsAnimation, bounds: InsetsAnimationBounds) = Unit
}

/** View content-capture calls of API 30 and 29. */
object ViewApi30 {
    @JvmStatic fun markImportantForContentCapture(view: android.view.View) {
        view.importantForContentCapture = android.view.View.IMPORTANT_FOR_CONTENT_CAPTURE_YES
    }
}

object ViewApi29 {
    @JvmStatic fun getContentCaptureSession(view: android.view.View): android.view.contentcapture.ContentCaptureSession? = view.contentCaptureSession
}

/** A lazily read value. */
fun interface ValueSource {
    fun readValue(): Any?
}

/** Room's connection pool. */
interface PoolHandle : java.io.Closeable

/** MutableScatterSet as its readers scan it: groups of 8 control bytes, a byte below 0x80 marking a full slot, the slot after the last a sentinel. */
class NodeSet {
    @JvmField var elements = arrayOfNulls<Any?>(7)
    @JvmField var metadata = LongArray(2)

    init { clear() }

    private fun control(slot: Int) = (metadata[slot shr 3] ushr ((slot and 7) shl 3)).toInt() and 0xff

    private fun setControl(slot: Int, value: Int) {
        val shift = (slot and 7) shl 3
        metadata[slot shr 3] = (metadata[slot shr 3] and (0xffL shl shift).inv()) or (value.toLong() shl shift)
    }

    private fun slotOf(element: Any?) = elements.indices.firstOrNull { control(it) < 0x80 && elements[it] == element } ?: -1

    fun contains(element: Any?) = slotOf(element) >= 0

    fun remove(element: Any?): Boolean {
        val slot = slotOf(element)
        if (slot < 0) return false
        setControl(slot, 0xfe)
        elements[slot] = null
        return true
    }

    fun clear() {
        metadata.fill(-0x7f7f7f7f7f7f7f80L)
        setControl(elements.size, 0xff)
        elements.fill(null)
    }
}

/** FocusStateImpl. */
enum class FocusStatus : FocusState {
    Active, ActiveParent, Captured, Inactive;

    override fun hasFocus() = this != Inactive
}

/** FocusEventModifierNode: the present FocusStateListener, told of focus changes. */
interface FocusEventListener : FocusStateListener {
    fun onFocusEvent(status: FocusStatus) = onFocusChanged(status)
}

/** FocusTargetNode. */
open class FocusTarget : ModifierNode() {
    @JvmField var focusState = FocusStatus.Inactive

    fun getFocusStatus() = focusState

    open fun invalidateFocus() {}

    companion object {
        @JvmStatic fun resolve(target: FocusTarget): Any? = target.getFocusStatus()
    }
}

class FocusHolderNode(@JvmField val holder: FocusTarget)

/** FocusOwner: the root focus target and the active one. */
class FocusController(@JvmField val root: FocusTarget) {
    @JvmField var active: FocusTarget? = null

    fun activeTarget() = active

    fun clearOwnerFocus() {
        active = null
    }
}

/** FocusInvalidationManager. */
class FocusInvalidator(@JvmField val owner: FocusController) {
    @JvmField val targets = NodeSet()
    @JvmField val listeners = NodeSet()
    @JvmField var scheduled = false
}
