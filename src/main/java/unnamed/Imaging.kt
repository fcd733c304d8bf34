package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/** Stored size of an image file and its EXIF orientation (1 to 8). */
class BitmapInfo(@JvmField val width: Int, @JvmField val height: Int, @JvmField val orientation: Int)

object Bitmaps {
    @JvmStatic
    fun readInfo(file: File): BitmapInfo? {
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        val orientation = try {
            ExifInterface(file.path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
        } catch (e: Exception) {
            1
        }
        return BitmapInfo(bounds.outWidth, bounds.outHeight, if (orientation in 1..8) orientation else 1)
    }

    /** Decoded upright with its long side at most maxSide, or null if unreadable. */
    @JvmStatic
    fun decodeSampled(file: File, maxSide: Int): Bitmap? {
        val info = readInfo(file) ?: return null
        return decodeOriented(file, info, maxSide)
    }

    /** Decodes with a power-of-two sample, scales to maxSide and turns upright by the EXIF orientation. */
    @JvmStatic
    fun decodeOriented(file: File, info: BitmapInfo, maxSide: Int): Bitmap? {
        var sample = 1
        while (max(info.width, info.height) / (sample * 2) >= maxSide) sample *= 2
        val options = BitmapFactory.Options()
        options.inSampleSize = sample
        val raw = BitmapFactory.decodeFile(file.path, options) ?: return null
        val scaled = scaleDown(raw, maxSide)
        if (scaled != raw) raw.recycle()
        val matrix = Matrix()
        when (info.orientation) {
            2 -> matrix.setScale(-1f, 1f)
            3 -> matrix.setRotate(180f)
            4 -> matrix.setScale(1f, -1f)
            5 -> { matrix.setRotate(90f); matrix.postScale(-1f, 1f) }
            6 -> matrix.setRotate(90f)
            7 -> { matrix.setRotate(-90f); matrix.postScale(-1f, 1f) }
            8 -> matrix.setRotate(-90f)
            else -> return scaled
        }
        val upright = Bitmap.createBitmap(scaled, 0, 0, scaled.width, scaled.height, matrix, true)
        if (upright != scaled) scaled.recycle()
        return upright
    }

    /** The same bitmap when its long side is within maxSide, else a filtered smaller copy. */
    @JvmStatic
    fun scaleDown(bitmap: Bitmap, maxSide: Int): Bitmap {
        val longest = max(bitmap.width, bitmap.height)
        if (longest <= maxSide) return bitmap
        val scale = maxSide.toFloat() / longest
        return Bitmap.createScaledBitmap(
            bitmap,
            max(1, (bitmap.width * scale).roundToInt()),
            max(1, (bitmap.height * scale).roundToInt()),
            true,
        )
    }

    @JvmStatic
    fun writeJpeg(bitmap: Bitmap, file: File, quality: Int) {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
    }
}

/** Point maps applied to a stored crop (kind 19: clamp into the image, 0..1). */
class PointTransform(@JvmField val info: BitmapInfo?, @JvmField val kind: Byte) : (Point) -> Point {
    override fun invoke(point: Point): Point = Point(point.x.coerceIn(0f, 1f), point.y.coerceIn(0f, 1f))
}

/** Output size and the row-major 3x3 matrix taking source pixels to output pixels. */
class WarpPlan(@JvmField val width: Int, @JvmField val height: Int, @JvmField val matrix: DoubleArray)

object PerspectiveMath {
    /**
     * Plans the warp of a normalized quad on a width x height image to an upright rectangle sized
     * by the quad's longer opposite sides, turned clockwise by rotation degrees.
     */
    @JvmStatic
    fun solve(quad: Quad, width: Int, height: Int, rotation: Int): WarpPlan {
        val src = quad.corners.map { Point(it.x * width, it.y * height) }
        val outW = max(1, max(src[0].distanceTo(src[1]), src[3].distanceTo(src[2])).roundToInt())
        val outH = max(1, max(src[0].distanceTo(src[3]), src[1].distanceTo(src[2])).roundToInt())
        val turns = ((rotation % 360 + 360) % 360) / 90
        val rect = listOf(Point(0f, 0f), Point(outW.toFloat(), 0f), Point(outW.toFloat(), outH.toFloat()), Point(0f, outH.toFloat()))
        val dst = rect.map { p ->
            when (turns) {
                1 -> Point(outH - p.y, p.x)
                2 -> Point(outW - p.x, outH - p.y)
                3 -> Point(p.y, outW - p.x)
                else -> p
            }
        }
        val odd = turns % 2 == 1
        return WarpPlan(if (odd) outH else outW, if (odd) outW else outH, homography(src, dst))
    }

    /** Solves the 8 unknowns of the homography taking the four src points to the four dst points. */
    private fun homography(src: List<Point>, dst: List<Point>): DoubleArray {
        val a = Array(8) { DoubleArray(9) }
        for (i in 0 until 4) {
            val x = src[i].x.toDouble()
            val y = src[i].y.toDouble()
            val u = dst[i].x.toDouble()
            val v = dst[i].y.toDouble()
            a[2 * i] = doubleArrayOf(x, y, 1.0, 0.0, 0.0, 0.0, -u * x, -u * y, u)
            a[2 * i + 1] = doubleArrayOf(0.0, 0.0, 0.0, x, y, 1.0, -v * x, -v * y, v)
        }
        for (col in 0 until 8) {
            var pivot = col
            for (row in col + 1 until 8) if (abs(a[row][col]) > abs(a[pivot][col])) pivot = row
            val swap = a[col]; a[col] = a[pivot]; a[pivot] = swap
            val p = a[col][col]
            if (abs(p) < 1e-12) return doubleArrayOf(1.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 1.0)
            for (row in 0 until 8) {
                if (row == col) continue
                val f = a[row][col] / p
                if (f != 0.0) for (k in col until 9) a[row][k] -= f * a[col][k]
            }
        }
        return DoubleArray(9) { if (it == 8) 1.0 else a[it][8] / a[it][it] }
    }
}

class RenderResult(@JvmField val width: Int, @JvmField val height: Int, @JvmField val processedPath: String, @JvmField val thumbPath: String)

/** The low-resolution paper background of a page, sampled bilinearly at full resolution. */
class BackgroundModel(
    @JvmField val filter: PageFilter,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val backgrounds: Array<FloatArray>?,
    @JvmField val localLuminance: FloatArray?,
    @JvmField val blackLevel: Int,
) {
    /** Fills out (width values) with map interpolated at the row fraction v (0..1). */
    fun sampleRow(v: Float, map: FloatArray, out: FloatArray) {
        val y = (v * height - 0.5f).coerceIn(0f, (height - 1).toFloat())
        val y0 = y.toInt()
        val y1 = minOf(y0 + 1, height - 1)
        val t = y - y0
        for (x in 0 until width) {
            out[x] = map[y0 * width + x] * (1 - t) + map[y1 * width + x] * t
        }
    }

    /** The row interpolated at the column fraction u (0..1). */
    fun sampleAt(row: FloatArray, u: Float): Float {
        val x = (u * width - 0.5f).coerceIn(0f, (width - 1).toFloat())
        val x0 = x.toInt()
        val x1 = minOf(x0 + 1, width - 1)
        val t = x - x0
        return row[x0] * (1 - t) + row[x1] * t
    }

    companion object {
        /** A 0..1 value as 0..255. */
        @JvmStatic
        fun toByte(value: Float): Int = (value * 255f).roundToInt().coerceIn(0, 255)
    }
}

object ImageFilters {
    /** Mean over a (2 radius + 1) square window, edges clamped; rows then columns. */
    @JvmStatic
    fun boxBlur(source: FloatArray, width: Int, height: Int, radius: Int): FloatArray {
        val rows = FloatArray(source.size)
        for (y in 0 until height) {
            for (x in 0 until width) {
                var sum = 0f
                for (k in -radius..radius) sum += source[y * width + (x + k).coerceIn(0, width - 1)]
                rows[y * width + x] = sum / (2 * radius + 1)
            }
        }
        val out = FloatArray(source.size)
        for (y in 0 until height) {
            for (x in 0 until width) {
                var sum = 0f
                for (k in -radius..radius) sum += rows[(y + k).coerceIn(0, height - 1) * width + x]
                out[y * width + x] = sum / (2 * radius + 1)
            }
        }
        return out
    }
}
