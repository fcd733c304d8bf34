// Stand-in for CameraX ImageProcessingUtil: RGBA buffers into bitmaps, YUV_420_888 frames to ARGB bitmaps.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Color
import java.nio.ByteBuffer
import unnamed.ImageProxy

object ImageProcessingUtil {
    @JvmStatic
    fun copyByteBufferToBitmap(bitmap: Bitmap, buffer: ByteBuffer, rowStride: Int) {
        val w = bitmap.width
        val pixels = IntArray(w * bitmap.height)
        for (i in pixels.indices) {
            val p = buffer.position() + i / w * rowStride + i % w * 4
            fun at(k: Int) = buffer.get(p + k).toInt() and 255
            pixels[i] = Color.argb(at(3), at(0), at(1), at(2))
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, bitmap.height)
    }

    /**
     * No format check here, unlike CameraX, which rejects an image that is not YUV_420_888 with an
     * IllegalArgumentException.
     */
    @JvmStatic
    fun convertYUVToBitmap(image: ImageProxy): Bitmap {
        val w = image.getWidth()
        val h = image.getHeight()
        val (y, u, v) = image.getPlanes()
        val pixels = IntArray(w * h)
        for (row in 0 until h) for (col in 0 until w) {
            val luma = y.getBuffer().get(row * y.getRowStride() + col * y.getPixelStride()).toInt() and 255
            val cb = (u.getBuffer().get(row / 2 * u.getRowStride() + col / 2 * u.getPixelStride()).toInt() and 255) - 128
            val cr = (v.getBuffer().get(row / 2 * v.getRowStride() + col / 2 * v.getPixelStride()).toInt() and 255) - 128
            pixels[row * w + col] = Color.rgb(
                (luma + 1.402 * cr).toInt().coerceIn(0, 255),
                (luma - 0.344136 * cb - 0.714136 * cr).toInt().coerceIn(0, 255),
                (luma + 1.772 * cb).toInt().coerceIn(0, 255),
            )
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }
}
