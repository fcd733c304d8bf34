// Stand-in for kotlinx DispatchedContinuation (JobImpl) and thread-context utilities (FlowKt) where they touch first-commit types.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ThreadContextElement

class JobImpl(@JvmField val dispatcher: CoroutineDispatcher, @JvmField val continuation: ContextualContinuation) : Continuation<Any?> {
    @JvmField val countOrElement: Any? = null
    @Volatile @JvmField var task: Any? = null

    override val context: CoroutineContext get() = continuation.context

    override fun resumeWith(result: Result<Any?>) {
        if (dispatcher.isDispatchNeeded(context)) dispatcher.dispatch(context, Runnable { continuation.resumeWith(result) })
        else continuation.resumeWith(result)
    }

    companion object {
        @JvmField val TASK_OFFSET: Long = UnsafeAccess.UNSAFE.objectFieldOffset(JobImpl::class.java.getDeclaredField("task"))
    }
}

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

