// Stand-in for the merged utility ComparisonUtil (kotlin compareValues; padding and icon roles).
package unnamed

object ComparisonUtil {
    @JvmStatic fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)
}
