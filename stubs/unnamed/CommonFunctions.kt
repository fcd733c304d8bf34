// Stand-in for the merged statics CommonFunctions (Compose RectangleShape, the app's ClipShape kind 2; kotlin Intrinsics.sanitizeStackTrace).
package unnamed

object CommonFunctions {
    @JvmField val rectangleShape = ClipShape(2)

    @JvmStatic
    fun <T : Throwable> sanitizeStackTrace(error: T, className: String): T {
        val trace = error.stackTrace
        error.stackTrace = trace.copyOfRange(trace.indexOfLast { it.className == className } + 1, trace.size)
        return error
    }
}
