package unnamed

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/** A point; crop corners are normalized to 0..1 of the upright image. */
data class Point(@JvmField val x: Float, @JvmField val y: Float) {
    fun distanceTo(other: Point): Float = hypot(other.x - x, other.y - y)
}

/** A line in normal form: x cos(theta) + y sin(theta) = rho. */
class Line(@JvmField val theta: Float, @JvmField val rho: Float) {
    /** Null for (nearly) parallel lines. */
    fun intersect(other: Line): Point? {
        val cosA = cos(theta)
        val sinA = sin(theta)
        val cosB = cos(other.theta)
        val sinB = sin(other.theta)
        val det = cosA * sinB - sinA * cosB
        if (abs(det) < 1e-6f) return null
        return Point((rho * sinB - other.rho * sinA) / det, (cosA * other.rho - cosB * rho) / det)
    }
}

/** A Hough accumulator maximum: angle row in degrees, rho column, vote count. */
class Peak(@JvmField val angle: Int, @JvmField val rho: Int, @JvmField val votes: Int)

/** Four corners in order top-left, top-right, bottom-right, bottom-left. */
class Quad(@JvmField val topLeft: Point, @JvmField val topRight: Point, @JvmField val bottomRight: Point, @JvmField val bottomLeft: Point) {
    val corners: List<Point>
        get() = listOf(topLeft, topRight, bottomRight, bottomLeft)

    fun corners(): List<Point> = corners

    fun size(): Int = 4

    /** Shoelace area, always positive. */
    fun area(): Float {
        val p = corners
        var sum = 0f
        for (i in 0 until 4) {
            val q = p[(i + 1) % 4]
            sum += p[i].x * q.y - q.x * p[i].y
        }
        return abs(sum) / 2f
    }

    /** True when all turns go the same way and no side is degenerate. */
    fun isConvex(): Boolean {
        val p = corners
        var sign = 0
        for (i in 0 until 4) {
            val o = p[i]
            val m = p[(i + 1) % 4]
            val n = p[(i + 2) % 4]
            val cross = (m.x - o.x) * (n.y - m.y) - (m.y - o.y) * (n.x - m.x)
            if (cross == 0f) return false
            val s = if (cross > 0) 1 else -1
            if (sign == 0) sign = s else if (s != sign) return false
        }
        return true
    }

    fun scale(sx: Float, sy: Float): Quad = transform { Point(it.x * sx, it.y * sy) }

    /** Maps every corner; the mapping may be typed loosely but must return Points. */
    fun transform(mapping: (Point) -> Any?): Quad = Quad(mapping(topLeft) as Point, mapping(topRight) as Point, mapping(bottomRight) as Point, mapping(bottomLeft) as Point)

    fun withCorner(index: Int, point: Point): Quad {
        val p = corners.toMutableList()
        p[index] = point
        return Quad(p[0], p[1], p[2], p[3])
    }

    /** "x,y;x,y;x,y;x,y", the form QuadParser.parse reads back. */
    fun encode(): String = corners.joinToString(";") { "${it.x},${it.y}" }

    override fun equals(other: Any?): Boolean = other is Quad && other.corners == corners

    override fun hashCode(): Int = corners.hashCode()

    override fun toString(): String = "Quad(${encode()})"

    companion object {
        @JvmField
        val DEFAULT = Quad(Point(0f, 0f), Point(1f, 0f), Point(1f, 1f), Point(0f, 1f))
    }
}

object QuadFactory {
    /** Puts four corners found in any order into top-left, top-right, bottom-right, bottom-left order. */
    @JvmStatic
    fun fromPoints(points: List<*>): Quad {
        val p = points.take(4).map { it as Point }
        val cx = p.sumOf { it.x.toDouble() } / 4
        val cy = p.sumOf { it.y.toDouble() } / 4
        val around = p.sortedBy { atan2(it.y - cy, it.x - cx) }
        val start = around.indices.minBy { around[it].x + around[it].y }
        return Quad(around[start], around[(start + 1) % 4], around[(start + 2) % 4], around[(start + 3) % 4])
    }
}

object QuadParser {
    /** Null for an empty, malformed or hinted ("?") crop. */
    @JvmStatic
    fun parse(text: String?): Quad? {
        val parts = text?.split(';') ?: return null
        if (parts.size != 4) return null
        val points = parts.map { part ->
            val xy = part.split(',')
            if (xy.size != 2) return null
            Point(xy[0].toFloatOrNull() ?: return null, xy[1].toFloatOrNull() ?: return null)
        }
        return QuadFactory.fromPoints(points)
    }
}

class DetectionResult(@JvmField val quad: Quad, @JvmField val confidence: Float)

/** An 8-bit luma image; values above 127 read as negative bytes. */
class LuminanceImage(@JvmField val pixels: ByteArray, @JvmField val width: Int, @JvmField val height: Int)

object AngleUtils {
    /** The angle between two line directions (radians in), in degrees folded to 0..90. */
    @JvmStatic
    fun angleBetweenLines(a: Float, b: Float): Float {
        val diff = abs(Math.toDegrees((a - b).toDouble())).toFloat() % 180f
        return minOf(diff, 180f - diff)
    }
}

object GeometryUtils {
    /** The line through p and q in the detector's normal form. */
    @JvmStatic
    fun lineThrough(p: Point, q: Point): Line {
        val dx = q.x - p.x
        val dy = q.y - p.y
        val length = maxOf(1e-6f, hypot(dx, dy))
        val rx = -dy / length
        val ry = dx / length
        return Line(atan2(ry, rx), rx * p.x + ry * p.y)
    }
}
