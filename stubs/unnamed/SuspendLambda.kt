// Stand-in for kotlin SuspendLambda in the shape its subclasses use (create(completion, value), invokeSuspend(Any?)).
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineDispatcher

abstract class SuspendLambda(val arity: Int, @JvmField val completion: Continuation<Any?>?) : Continuation<Any?> {
    open fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext
        get() = completion!!.context

    /**
     * Unlike the standard library's base continuation, whose resumeWith runs the resume loop on
     * the calling thread and leaves dispatch to intercepted(), this stub posts the resume to the
     * context's dispatcher whenever that dispatcher asks for dispatch.
     */
    override fun resumeWith(result: Result<Any?>) {
        val dispatcher = context[ContinuationInterceptor] as? CoroutineDispatcher
        if (dispatcher != null && dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, Runnable { run(result) })
        } else {
            run(result)
        }
    }

    private fun run(first: Result<Any?>) {
        var current = this
        var result = first
        while (true) {
            val next = current.completion!!
            result = try {
                val outcome = current.invokeSuspend(result.exceptionOrNull()?.let { ResultKt.createFailure(it) } ?: result.getOrNull())
                if (outcome === COROUTINE_SUSPENDED) return
                Result.success(outcome)
            } catch (error: Throwable) {
                Result.failure(error)
            }
            if (next is SuspendLambda) {
                current = next
            } else {
                next.resumeWith(result)
                return
            }
        }
    }
}
