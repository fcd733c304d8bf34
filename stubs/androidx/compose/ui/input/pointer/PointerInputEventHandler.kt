// Stand-in for Compose UI pointer input: the handler a pointerInput modifier runs, and the scope that hands it the touch events.
package androidx.compose.ui.input.pointer

import android.view.MotionEvent

/** The events of one pointerInput node, in the node's own coordinates, with its size (width in the high 32 bits). */
interface PointerInputScope {
    val size: Long

    suspend fun awaitPointerEvent(): MotionEvent
}

fun interface PointerInputEventHandler {
    suspend fun invoke(scope: PointerInputScope)
}
