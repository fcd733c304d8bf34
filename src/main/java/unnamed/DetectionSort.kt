package unnamed

/** Detection comparators: kinds 9 and 10 order (item, score) pairs by descending score. */
class DescendingScoreComparator(@JvmField val kind: Byte) : Comparator<Any?> {
    override fun compare(left: Any?, right: Any?): Int =
        ((right as Pair<*, *>).second as Float).compareTo((left as Pair<*, *>).second as Float)
}

/** Hull sort keys: kind 27 is a point's x, kind 28 its y. */
class PointAxisKey(@JvmField val kind: Byte) : KeySelector {
    override fun keyOf(element: Any?): Any? = if (kind.toInt() == 27) (element as Point).x else (element as Point).y
}
