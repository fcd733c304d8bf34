// The page sheet's move-earlier icon.
package unnamed

object MoveEarlierIcon {
    private var earlierIcon: ImageVector? = null

    @JvmStatic
    fun get(): ImageVector = earlierIcon ?: icon("Rounded.ArrowBack", floatArrayOf(4f, 12f, 11f, 5f, 11f, 9f, 20f, 9f, 20f, 15f, 11f, 15f, 11f, 19f))
        .also { earlierIcon = it }
}
