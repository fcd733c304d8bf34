// Stand-in for kotlinx DispatchedContinuation under the name JobImpl (it holds the first-commit ContextualContinuation).
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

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
