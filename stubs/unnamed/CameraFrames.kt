// Stand-in for CameraX image frames (ImageProxy planes, image info, EXIF data and its JPEG writer) and camera2 dynamic-range compat.
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.hardware.camera2.params.DynamicRangeProfiles
import android.media.Image
import java.io.ByteArrayOutputStream
import java.io.FilterOutputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Enumeration

interface Resource : ServiceLocator {
    fun unwrap(cls: Class<*>?): Any?
    override fun getService(clazz: Class<*>?): Any? = unwrap(clazz)
}

interface ImagePlane {
    fun getBuffer(): ByteBuffer
    fun getRowStride(): Int
    fun getPixelStride(): Int
}

interface ImageInfo {
    fun populateExifData(exif: ExifBuilder)
}

class ImageEncodeException(message: String) : Exception(message)

/** A camera frame made from [picture]: one JPEG plane, or YUV_420_888 planes (full-range BT.601, planar chroma). */
class CameraFrame(picture: Bitmap, private val format: Int, private val rotationDegrees: Int) : ImageProxy {
    private val width = picture.width
    private val height = picture.height
    private val planes: Array<ScopedMarker> = if (format == ImageFormat.JPEG) {
        val out = ByteArrayOutputStream()
        picture.compress(Bitmap.CompressFormat.JPEG, 95, out)
        arrayOf(plane(out.toByteArray(), 0, 0))
    } else {
        val pixels = IntArray(width * height).also { picture.getPixels(it, 0, width, 0, 0, width, height) }
        val cw = (width + 1) / 2
        val y = ByteArray(width * height)
        val u = ByteArray(cw * ((height + 1) / 2))
        val v = ByteArray(u.size)
        for (i in pixels.indices) {
            val c = pixels[i]
            val r = Color.red(c); val g = Color.green(c); val b = Color.blue(c)
            y[i] = (0.299 * r + 0.587 * g + 0.114 * b).toInt().coerceIn(0, 255).toByte()
            val col = i % width; val row = i / width
            if (col % 2 == 0 && row % 2 == 0) {
                val j = row / 2 * cw + col / 2
                u[j] = (128 - 0.168736 * r - 0.331264 * g + 0.5 * b).toInt().coerceIn(0, 255).toByte()
                v[j] = (128 + 0.5 * r - 0.418688 * g - 0.081312 * b).toInt().coerceIn(0, 255).toByte()
            }
        }
        arrayOf(plane(y, width, 1), plane(u, cw, 1), plane(v, cw, 1))
    }

    private fun plane(bytes: ByteArray, rowStride: Int, pixelStride: Int) = object : ScopedMarker {
        private val buffer = ByteBuffer.wrap(bytes)
        override fun getBuffer(): ByteBuffer = buffer
        override fun getRowStride(): Int = rowStride
        override fun getPixelStride(): Int = pixelStride
    }

    override fun getWidth(): Int = width
    override fun getHeight(): Int = height
    override fun getFormat(): Int = format
    /**
     * No android.media.Image backs this frame, so this always returns null. A CameraX frame that
     * wraps a camera Image returns that Image here.
     */
    override fun getImage(): Image? = null
    override fun getPlanes(): Array<ScopedMarker> = planes
    override fun getPlaneList(): List<ScopedMarker> = planes.asList()
    override fun getMetadata(): ImageInfo = object : ImageInfo {
        override fun populateExifData(exif: ExifBuilder) = exif.setOrientationDegrees(rotationDegrees)
    }
    override fun unwrap(cls: Class<*>?): Any? = if (cls != null && cls.isInstance(this)) this else null
    /**
     * Does nothing here and leaves the planes readable. In CameraX, closing an ImageProxy releases
     * the image behind it, and the frame must not be read afterwards.
     */
    override fun close() {}
}

/** EXIF attributes by group (0 the main IFD, 1 the Exif IFD, 2 the GPS IFD), as strings. */
class ExifBuilder {
    @JvmField val attributes: List<MutableMap<String, String>> = ExifData.tagGroups.map { LinkedHashMap() }

    fun set(name: String, value: String, attributes: List<MutableMap<String, String>>) =
        ExifData.tagGroups.forEachIndexed { g, tags -> if (name in tags) attributes[g][name] = value }

    fun setDefault(name: String, value: String, attributes: List<MutableMap<String, String>>) =
        ExifData.tagGroups.forEachIndexed { g, tags -> if (name in tags) attributes[g].putIfAbsent(name, value) }

    fun setOrientationDegrees(degrees: Int) =
        set("Orientation", when ((degrees % 360 + 360) % 360) { 90 -> 6; 180 -> 3; 270 -> 8; else -> 1 }.toString(), attributes)

    companion object {
        @JvmField val byteOrder: ByteOrder = ByteOrder.BIG_ENDIAN
    }
}

class ExifAttributeEnumeration(private val exif: ExifBuilder) : Enumeration<MutableMap<String, String>> {
    private var group = 0
    override fun hasMoreElements(): Boolean = group < exif.attributes.size
    override fun nextElement(): MutableMap<String, String> = LinkedHashMap(exif.attributes[group++])
}

/** The attribute groups written as a TIFF structure (entry types: 1 byte digits, 2 ASCII, 3 short, 4 long, 5 rational, 7 undefined, 8 undefined digits). */
class ExifData(private val groups: List<Map<String, String>>) {
    private class Entry(val tag: Int, val type: Int, val bytes: ByteArray)

    private fun unit(type: Int) = when (type) { 3 -> 2; 4 -> 4; 5 -> 8; else -> 1 }

    private fun encode(value: String, type: Int): ByteArray {
        val out = ByteBuffer.allocate(value.length * 8 + 1).order(ExifBuilder.byteOrder)
        when (type) {
            2 -> out.put((value + '\u0000').toByteArray(Charsets.ISO_8859_1))
            3 -> value.split(',').forEach { out.putShort(it.trim().toInt().toShort()) }
            4 -> value.split(',').forEach { out.putInt(it.trim().toInt()) }
            5 -> value.split(',').forEach { r -> r.split('/').forEach { out.putInt(it.trim().toInt()) } }
            7 -> out.put(value.toByteArray(Charsets.ISO_8859_1))
            else -> value.forEach { out.put((it - '0').toByte()) }
        }
        return out.array().copyOf(out.position())
    }

    fun tiff(): ByteArray {
        val ifds = groups.mapIndexed { g, attributes ->
            attributes.mapTo(ArrayList()) { (name, value) ->
                val code = tagGroups[g].getValue(name)
                Entry(code shr 4, code and 15, encode(value, code and 15))
            }
        }
        val pointers = (1 until ifds.size).filter { ifds[it].isNotEmpty() }.associateWith { ByteArray(4) }
        pointers.forEach { (g, bytes) -> ifds[0].add(Entry(if (g == 1) 0x8769 else 0x8825, 4, bytes)) }
        fun extra(e: Entry) = if (e.bytes.size > 4) (e.bytes.size + 1) and 1.inv() else 0
        val offsets = IntArray(ifds.size)
        var end = 8
        ifds.forEachIndexed { g, e ->
            if (g == 0 || e.isNotEmpty()) {
                offsets[g] = end
                end += 6 + 12 * e.size + e.sumOf { extra(it) }
            }
        }
        pointers.forEach { (g, bytes) -> ByteBuffer.wrap(bytes).order(ExifBuilder.byteOrder).putInt(offsets[g]) }
        val buf = ByteBuffer.allocate(end).order(ExifBuilder.byteOrder)
        val mark = if (ExifBuilder.byteOrder == ByteOrder.BIG_ENDIAN) 'M' else 'I'
        buf.put(mark.code.toByte()).put(mark.code.toByte()).putShort(42).putInt(8)
        ifds.forEachIndexed { g, e ->
            if (g > 0 && e.isEmpty()) return@forEachIndexed
            e.sortBy { it.tag }
            buf.putShort(e.size.toShort())
            var data = offsets[g] + 6 + 12 * e.size
            for (entry in e) {
                buf.putShort(entry.tag.toShort()).putShort((if (entry.type == 8) 7 else entry.type).toShort())
                buf.putInt(entry.bytes.size / unit(entry.type))
                if (entry.bytes.size <= 4) buf.put(entry.bytes.copyOf(4)) else buf.putInt(data).also { data += extra(entry) }
            }
            buf.putInt(0)
            e.filter { it.bytes.size > 4 }.forEach { buf.put(it.bytes.copyOf(extra(it))) }
        }
        return buf.array()
    }

    companion object {
        private fun table(spec: String): Map<String, Int> =
            spec.split(' ').associate { val (name, tag, type) = it.split(':'); name to (tag.toInt(16) shl 4 or type.toInt()) }

        @JvmField val tagGroups: List<Map<String, Int>> = listOf(
            table("ImageWidth:100:4 ImageLength:101:4 Make:10F:2 Model:110:2 Orientation:112:3 XResolution:11A:5 YResolution:11B:5 ResolutionUnit:128:3 YCbCrPositioning:213:3"),
            table("ExposureProgram:8822:3 ExifVersion:9000:7 ComponentsConfiguration:9101:7 MeteringMode:9207:3 LightSource:9208:3 FlashpixVersion:A000:7 FocalPlaneResolutionUnit:A210:3 FileSource:A300:8 SceneType:A301:8 CustomRendered:A401:3 SceneCaptureType:A406:3 Contrast:A408:3 Saturation:A409:3 Sharpness:A40A:3"),
            table("GPSVersionID:0:1 GPSSpeedRef:C:2 GPSTrackRef:E:2 GPSImgDirectionRef:10:2 GPSDestBearingRef:17:2 GPSDestDistanceRef:19:2"),
        )
        @JvmField val componentsConfiguration = "\u0001\u0002\u0003\u0000"
    }
}

/** Passes a JPEG through, putting an APP1 EXIF segment right after its start-of-image marker. */
class ExifOutputStream(out: OutputStream, private val exif: ExifData) : FilterOutputStream(out) {
    private var written = 0

    override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)

    /**
     * The first two bytes are passed on without being checked, and the APP1 segment follows them
     * whatever they hold. CameraX's ExifOutputStream checks for the JPEG start-of-image marker and
     * throws an IOException when it is missing.
     */
    override fun write(b: ByteArray, off: Int, len: Int) {
        var start = off
        while (written < 2 && start < off + len) {
            out.write(b[start++].toInt())
            if (++written == 2) {
                val tiff = exif.tiff()
                val length = 2 + identifier.size + tiff.size
                out.write(byteArrayOf(0xFF.toByte(), 0xE1.toByte(), (length shr 8).toByte(), length.toByte()))
                out.write(identifier)
                out.write(tiff)
            }
        }
        out.write(b, start, off + len - start)
    }

    companion object {
        @JvmField val identifier = "Exif\u0000\u0000".toByteArray(Charsets.ISO_8859_1)
    }
}

/** DynamicRangesCompat: kind 0 a fixed set of profiles (value), kind 24 a camera's profiles (a DynamicRangeProfilesAdapter). */
class DynamicRangesCompat(@JvmField val value: Any?, @JvmField val kind: Byte)

class DynamicRangeProfilesAdapter(@JvmField val profiles: DynamicRangeProfiles)

object DynamicRangeDefaults {
    @JvmField val standard = DynamicRangesCompat(setOf(DynamicRangeProfiles.STANDARD), 0)
}
