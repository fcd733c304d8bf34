// Stand-in for kotlinx.coroutines entry points and small coroutine types under their obfuscated names (CoroutineHelpers also holds foundation clickable).
package unnamed

import android.os.Handler
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

object Coroutines {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Function2<*, *, *>, flags: Int): Job {
        @Suppress("UNCHECKED_CAST")
        val body = block as suspend CoroutineScope.() -> Unit
        return scope.launch(
            if (flags and 1 != 0) EmptyCoroutineContext else context ?: EmptyCoroutineContext,
            if (flags and 2 != 0) CoroutineStart.DEFAULT else start ?: CoroutineStart.DEFAULT,
            body
        )
    }
}

class CompletionHandler(@JvmField val callback: Continuation<Unit>)

fun interface Lookup {
    fun find(key: Any?): Any?
}

fun interface Mapper {
    fun map(value: Any?): Any?
}

class Message(@JvmField val value: Any?)

class OwnerToken

class OwnedItem(@JvmField val owner: OwnerToken?)

interface Sender {
    fun send(value: Any?)
}

class Sink(@JvmField val channel: SendChannel<Any?>) : Sender {
    override fun send(value: Any?) {
        channel.trySend(value)
    }
}

fun Deferred<Any?>.await(continuation: Continuation<Any?>): Any? =
    suspend { await() }.startCoroutineUninterceptedOrReturn(continuation)

fun Job.join(continuation: Continuation<Any?>): Any? =
    suspend { join() }.startCoroutineUninterceptedOrReturn(continuation)

class ExecutorDispatcher(private val executor: java.util.concurrent.Executor) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = executor.execute(block)
}

object CoroutineHelpers {
    @JvmStatic
    fun withContext(context: CoroutineContext, block: Function2<*, *, *>, continuation: Continuation<*>): Any? {
        @Suppress("UNCHECKED_CAST")
        val body = block as suspend CoroutineScope.() -> Any?
        @Suppress("UNCHECKED_CAST")
        return suspend { kotlinx.coroutines.withContext(context, body) }
            .startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    /**
     * This stub ignores interactionSource and indication and always passes null in their place.
     * Foundation's clickable uses them for press interactions and for the visual indication.
     */
    @JvmStatic
    fun clickable(modifier: Modifier, @Suppress("UNUSED_PARAMETER") interactionSource: Any?, @Suppress("UNUSED_PARAMETER") indication: Any?, enabled: Boolean, role: Any?, onClick: Any?, mask: Int): Modifier =
        ComposeFunctions.clickable(modifier, if (mask and 4 != 0) true else enabled, null, role, onClick, 0)
}

object UndeliveredElements {
    @JvmStatic
    fun deliver(onUndeliveredElement: Function1<Any?, *>, element: Any?, context: CoroutineContext) {
        try {
            onUndeliveredElement.invoke(element)
        } catch (error: Throwable) {
            context[CoroutineExceptionHandler]?.handleException(context, error) ?: throw error
        }
    }
}

object ContextUtils {
    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    fun getHandler(context: CoroutineContext): Delay? = context[ContinuationInterceptor] as? Delay
}

/**
 * This stub discards uCont, so completing this coroutine resumes no caller. In kotlinx.coroutines,
 * ScopeCoroutine keeps uCont and resumes it from afterCompletion and afterResume.
 */
@OptIn(InternalCoroutinesApi::class)
abstract class ScopeCoroutine(@Suppress("UNUSED_PARAMETER") uCont: Continuation<*>, @JvmField val parentContext: CoroutineContext) : AbstractCoroutine<Any?>(parentContext, true, true) {
    open fun nameString(): String = javaClass.simpleName
}

open class ThreadLoop(@JvmField val thread: Thread)

class CurrentThreadLoop(thread: Thread) : ThreadLoop(thread)

class HandlerContext(@JvmField val handler: Handler) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}

fun interface CoroutineBody {
    fun run(value: Any?, continuation: Continuation<Any?>): Any?
}

interface NotCompleted

class CancellableContinuationImpl(@JvmField val delegate: CancellableContinuation<Any?>) {
    private object Active : NotCompleted

    fun getState(): Any? = if (delegate.isActive) Active else null

    fun resume(value: Any?) {
        if (delegate.isActive) delegate.resumeWith(Result.success(value))
    }

    fun detach() {}
}

class LambdaGroup(@Suppress("UNUSED_PARAMETER") kind: Int) : Function1<Any?, Unit> {
    override fun invoke(error: Any?) {}
}

object Sentinels {
    @JvmField val CLAIMED = Any()
}

interface xs0 {
    fun a(value: Long, continuation: Continuation<*>): Any?
}

class a50

interface dt2 {
    fun e0(index: Long, continuation: Continuation<*>): Any?
}

interface f21 {
    fun j(continuation: Continuation<*>): Any?
}

interface pt0 {
    fun a(value: Any?, continuation: Continuation<*>): Any?
}

interface wu1

interface f23

abstract class f52 {
    abstract fun collect(value: Any?, other: Any?, continuation: Continuation<*>): Any?

    companion object {
        @JvmStatic
        fun s(owner: f52, value: Any?, other: Any?, continuation: Continuation<*>): Any? = owner.collect(value, other, continuation)
    }
}

abstract class DispatchedTask(@JvmField val dispatcher: CoroutineDispatcher, @JvmField val continuation: ContextualContinuation) : Continuation<Any?> {
    @JvmField val countOrElement: Any? = null
    @Volatile @JvmField var task: Any? = null

    override val context: CoroutineContext get() = continuation.context

    override fun resumeWith(result: Result<Any?>) {
        if (dispatcher.isDispatchNeeded(context)) dispatcher.dispatch(context, Runnable { continuation.resumeWith(result) })
        else continuation.resumeWith(result)
    }

    abstract fun takeState(): Any?

    open fun getExceptionalResult(state: Any?): Throwable? = (state as? FailureResult)?.exception

    open fun getSuccessfulResult(state: Any?): Any? = state

    companion object {
        @JvmField val TASK_OFFSET: Long = UnsafeHolder.unsafe.objectFieldOffset(DispatchedTask::class.java.getDeclaredField("task"))
    }
}

class UndispatchedCoroutine {
    fun clearThreadContext(): Boolean = true
}
