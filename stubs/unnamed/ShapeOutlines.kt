// Stand-in for Compose UI Outline.Rectangle and the Rect made from an offset and a size.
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
