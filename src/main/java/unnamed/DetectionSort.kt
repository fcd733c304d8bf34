package unnamed

/** Detection comparators: kinds 9 and 10 order (item, score) pairs by descending score. */
class ComparatorLambda(@JvmField val kind: Byte) : Comparator<Any?> {
    override fun compare(left: Any?, right: Any?): Int =
        ((right as Pair2).second as Float).compareTo((left as Pair2).second as Float)
}
