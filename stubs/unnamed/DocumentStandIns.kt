// Stand-in for the Compose pieces the document, page sheet and crop screens call under letter names (item scope, animated float, zIndex, shadow, pointerInput, geometry, path, offset, stroke) and the CameraX logger bg1.
package unnamed

import android.graphics.Path
import android.graphics.RectF
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.pointer.PointerInputEventHandler

/** LazyItemScope (animateItem: the item keeps its modifier). */
abstract class rg1 {
    companion object {
        @JvmStatic fun a(scope: rg1, modifier: bs1): bs1 = modifier
    }
}

object ItemScopeInstance : rg1()

/** The State<Float> animateFloatAsState gives. */
class uc(initial: Float) {
    private val state = mutableStateOf(initial)
    var value: Float
        get() = state.value
        set(v) {
            state.value = v
        }
}

/** animateFloatAsState: the value follows the target. */
object vc {
    @JvmStatic fun b(target: Float, spec: a00.Tween?, label: String?, composer: x01, changed: Int): uc {
        var state = composer.P()
        if (state !is uc) {
            state = uc(target)
            composer.j0(state)
        }
        if (state.value != target) state.value = target
        return state
    }
}

/** Modifier.zIndex(1f). */
class ek3 : bs1

/** Elevations (h: a lifted item). */
object sp1 {
    @JvmField val h = 8f
}

/** CameraX Logger (g debug, logWarning); r is Modifier.shadow, drawn as the outline of the shape in the shadow colour. */
object bg1 {
    @JvmStatic fun g(tag: String, message: String) = Log.d(tag, message)
    @JvmStatic fun logWarning(tag: String, message: String) = Log.w(tag, message)
    @JvmStatic fun r(modifier: bs1, elevation: Float, shape: pk2, composer: x01): bs1 =
        Backgrounds.border(elevation / 4f, ((composer as Composer).consume(Locals.colors) as AppColors).shadow and 0x00FFFFFFFFFFFFFFL or (0x40L shl 56), modifier, shape).asBs1()
}

/** Modifier.pointerInput(key, handler). */
object h23 {
    @JvmStatic fun a(modifier: Modifier, key: Any?, handler: PointerInputEventHandler): bs1 = PointerInputHelpers.pointerInput(modifier, key, handler).asBs1()
}

/** Offset and Size packing, Rect from offset and size. */
object Geometry {
    @JvmStatic fun packFloatPair(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
    @JvmStatic fun toRect(offset: Long, size: Long): RectF {
        val x = Float.fromBits((offset shr 32).toInt())
        val y = Float.fromBits(offset.toInt())
        return RectF(x, y, x + Float.fromBits((size shr 32).toInt()), y + Float.fromBits(size.toInt()))
    }
}
