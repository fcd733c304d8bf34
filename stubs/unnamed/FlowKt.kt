// Stand-in for the merged statics FlowKt and Continuations: kotlinx thread-context utilities, and the icon caches the app keeps beside them.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object FlowKt {
    @JvmField var cropFreeIcon: ImageVector? = null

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

object Continuations {
    @JvmStatic
    fun updateUndispatchedCompletion(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?): UndispatchedCoroutine? = null
}
