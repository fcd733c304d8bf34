// Stand-in for Compose UI's Path, Offset, Stroke and the DrawScope calls (drawImage, drawPath, drawRect, drawCircle, withTransform) the crop editor's renderer makes.
package unnamed

import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF

/** Compose AndroidPath; [rect] is the bounds it reuses for ovals. */
class AndroidPath : PathHolder(Path()) {
    @JvmField val path = internalPath
    @JvmField var rect: RectF? = null

    fun moveTo(x: Float, y: Float) = path.moveTo(x, y)
    fun lineTo(x: Float, y: Float) = path.lineTo(x, y)
    fun close() = path.close()
    fun setFillType(type: Int) {
        path.fillType = if (type == 1) Path.FillType.EVEN_ODD else Path.FillType.WINDING
    }

    companion object {
        @JvmStatic fun setOffset(path: AndroidPath, rect: RectF) = path.path.addRect(rect, Path.Direction.CCW)
        @JvmStatic fun addPath(path: AndroidPath, other: AndroidPath) = path.path.addPath(other.path)
    }
}

/** Offset (x and y as float bits). */
class DrawOffset(packed: Long) : OffsetValue(packed) {
    companion object {
        @JvmStatic fun subtract(a: Long, b: Long): Long = Geometry.packFloatPair(
            Float.fromBits((a shr 32).toInt()) - Float.fromBits((b shr 32).toInt()), Float.fromBits(a.toInt()) - Float.fromBits(b.toInt()),
        )
    }
}

/** Stroke: width, miter, cap, join. */
class Stroke(@JvmField val width: Float, @JvmField val miter: Float, @JvmField val cap: Int, @JvmField val join: Int, mask: Int)

/** withTransform's restore: the canvas back, the draw context's size back. */
object TransformRestore {
    @JvmStatic @JvmName("restoreAndFinalize\$default")
    fun restoreAndFinalize(state: MixedStateHolder, previousSize: Long) = stringUtilsRestore(state, previousSize)
}

/** The DrawScope calls, with the Kotlin default-argument masks their callers pass. */
internal object DrawCalls {
    private fun x(packed: Long) = (packed shr 32).toInt()
    private fun y(packed: Long) = packed.toInt()
    private fun fx(packed: Long) = Float.fromBits(x(packed))
    private fun fy(packed: Long) = Float.fromBits(y(packed))

    /**
     * Only the width, cap and join reach the paint; the stroke's miter is left at the Android
     * paint default, while Compose's Stroke applies its miter limit to the paint.
     */
    private fun paint(color: Long, stroke: Stroke?) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = ColorValue.argb(color)
        if (stroke != null) {
            style = Paint.Style.STROKE
            strokeWidth = stroke.width
            strokeCap = Paint.Cap.values()[stroke.cap]
            strokeJoin = Paint.Join.values()[stroke.join]
        }
    }

    fun state(d: Drawing): MixedStateHolder {
        val owner = StateOwner()
        owner.state.transform.canvas = d.canvas
        owner.state.timestamp = d.size
        return MixedStateHolder(owner).also { it.owner = LayerNode(d.canvas, it) }
    }

    fun image(d: Drawing, image: PageTransform, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, mask: Int) {
        val bitmap = image.bitmap ?: return
        val so = if (mask and 2 != 0) 0L else srcOffset
        val ss = if (mask and 4 != 0) (bitmap.width.toLong() shl 32) or bitmap.height.toLong() else srcSize
        val dof = if (mask and 8 != 0) 0L else dstOffset
        val ds = if (mask and 16 != 0) ss else dstSize
        d.canvas.drawBitmap(
            bitmap, Rect(x(so), y(so), x(so) + x(ss), y(so) + y(ss)), Rect(x(dof), y(dof), x(dof) + x(ds), y(dof) + y(ds)), Paint(Paint.FILTER_BITMAP_FLAG),
        )
    }

    fun path(d: Drawing, path: AndroidPath, color: Long, stroke: Stroke?) = d.canvas.drawPath(path.path, paint(color, stroke))

    fun circle(d: Drawing, color: Long, radius: Float, center: Long, stroke: Stroke?) = d.canvas.drawCircle(fx(center), fy(center), radius, paint(color, stroke))

    fun rect(d: Drawing, color: Long, topLeft: Long, size: Long) =
        d.canvas.drawRect(fx(topLeft), fy(topLeft), fx(topLeft) + fx(size), fy(topLeft) + fy(size), paint(color, null))
}
