// Stand-in for the merged statics FlowKt: kotlinx thread-context utilities, and the app's filter labels and icons kept beside them.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object FlowKt {
    @JvmField var cropFreeIcon: ImageVector? = null
    private var cachedDeleteIcon: ImageVector? = null

    @JvmStatic
    fun filterLabel(filter: PageFilter, composer: Composer): String =
        (composer.consume(AndroidLocals.LOCAL_CONTEXT) as android.content.Context).getString(
            when (filter) {
                PageFilter.ORIGINAL -> app.velsatec.plico.R.string.filter_original
                PageFilter.CLEAN -> app.velsatec.plico.R.string.filter_clean
                PageFilter.GRAY -> app.velsatec.plico.R.string.filter_gray
                PageFilter.BW -> app.velsatec.plico.R.string.filter_bw
            }
        )

    @JvmStatic
    fun deleteIcon(): ImageVector = cachedDeleteIcon ?: icon("Rounded.Delete", floatArrayOf(6f, 5f, 18f, 5f, 16f, 21f, 8f, 21f))
        .also { cachedDeleteIcon = it }

    @JvmField val NO_THREAD_ELEMENTS = Any()

    @JvmStatic
    fun updateThreadContext(context: CoroutineContext, @Suppress("UNUSED_PARAMETER") countOrElement: Any?): Any? {
        val elements = context.fold(ArrayList<ThreadContextElement<Any?>>()) { list, element ->
            @Suppress("UNCHECKED_CAST")
            if (element is ThreadContextElement<*>) list.add(element as ThreadContextElement<Any?>)
            list
        }
        if (elements.isEmpty()) return NO_THREAD_ELEMENTS
        return elements.map { it to it.updateThreadContext(context) }
    }

    @JvmStatic
    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        if (oldState === NO_THREAD_ELEMENTS) return
        @Suppress("UNCHECKED_CAST")
        (oldState as List<Pair<ThreadContextElement<Any?>, Any?>>).asReversed().forEach { (element, state) -> element.restoreThreadContext(context, state) }
    }
}

/** A placeholder icon: one solid polygon. */
internal fun icon(name: String, points: FloatArray): ImageVector {
    val builder = ImageVectorBuilder(name, 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val path = PathBuilder()
    path.moveTo(points[0], points[1])
    for (i in 2 until points.size step 2) path.lineTo(points[i], points[i + 1])
    path.close()
    ImageVectorBuilder.addPath(builder, path.nodes, SolidColor(-72057594037927936L), 14336)
    return builder.build()
}
