// Stand-in for Modifier.pointerInput under the name PointerInputs, and the press-tracking handler of ComposeBlockLambda's pointer block.
package unnamed

import android.view.MotionEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

object PointerInputs {
    @JvmStatic fun pointerInput(modifier: Modifier, key: Any?, handler: PointerInputEventHandler): Modifier = PointerInputHelpers.pointerInput(modifier, key, handler)
}

/** Keeps the position of the pointer that is down in [pressState], and clears it when the pointer goes up or is cancelled. */
class PointerHandlerLambda(
    @JvmField val scope: CoroutineScope, private val pressState: MutableState<Any?>, @JvmField val target: GestureTarget, @JvmField val callbacks: MutableState<Any?>,
) : PointerInputEventHandler {
    override suspend fun invoke(scope: PointerInputScope) {
        while (true) {
            val event = scope.awaitPointerEvent()
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> pressState.value = PackedOffset((event.x.toRawBits().toLong() shl 32) or (event.y.toRawBits().toLong() and 0xffffffffL))
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> pressState.value = null
            }
        }
    }
}
