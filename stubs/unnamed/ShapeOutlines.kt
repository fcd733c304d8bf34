// Stand-in for Compose UI Outline.Rectangle, the Rect made from an offset and a size, and a launched-effect body.
package unnamed

class RectOutline(@JvmField val rect: Bounds) : UiUtil() {
    override fun getLayoutBounds(): Bounds = rect
}

object TextFieldComposables {
    @JvmStatic
    fun toRect(offset: Long, size: Long): Bounds {
        val left = Float.fromBits((offset shr 32).toInt())
        val top = Float.fromBits(offset.toInt())
        return Bounds(left, top, left + Float.fromBits((size shr 32).toInt()), top + Float.fromBits(size.toInt()))
    }
}

/** A launched-effect body (SwitchLambda kind 27); no caller gives its controller any work. */
class Effect(@JvmField val controller: Controller, completion: Any?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = Unit
}
