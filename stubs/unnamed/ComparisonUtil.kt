// Stand-in for the merged utility ComparisonUtil (kotlin compareValues and roundToInt; padding and icon roles).
package unnamed

import kotlin.math.roundToInt

object ComparisonUtil {
    @JvmStatic fun round(value: Float): Int = value.roundToInt()
    @JvmStatic fun roundDouble(value: Double): Int = value.roundToInt()
    @JvmStatic fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)
}
