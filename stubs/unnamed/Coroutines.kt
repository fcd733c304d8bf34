// Stand-in for kotlinx.coroutines entry points and small coroutine types under their obfuscated names (CoroutineHelpers also holds foundation clickable).
package unnamed

import android.os.Handler
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

object ag1 {
    @JvmStatic
    fun k(): CompletableJob = SupervisorJob()
}

object CoroutineSingletons {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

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

object FlowAdapters {
    @JvmStatic
    fun <T> readOnly(flow: MutableStateFlow<T>): StateFlow<T> = flow.asStateFlow()
}

object JobChecks {
    @JvmStatic
    fun ensureActive(context: CoroutineContext) = context.ensureActive()
}

object ContinuationUtil {
    @JvmStatic
    fun <T> intercepted(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()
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

class DistinctStream(upstream: Flow<Any?>) : Flow<Any?> by upstream.distinctUntilChanged()

class ExecutorDispatcher(private val executor: java.util.concurrent.Executor) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = executor.execute(block)
}

object EmptyContext {
    @JvmField val instance: CoroutineContext = EmptyCoroutineContext
    @JvmField val INSTANCE: CoroutineContext = EmptyCoroutineContext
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

    @JvmStatic
    fun clickable(modifier: Modifier, @Suppress("UNUSED_PARAMETER") interactionSource: Any?, @Suppress("UNUSED_PARAMETER") indication: Any?, enabled: Boolean, role: Any?, onClick: Any?, mask: Int): Modifier =
        ComposeFunctions.clickable(modifier, if (mask and 4 != 0) true else enabled, null, role, onClick, 0)
}

class qp1(@JvmField val Z: MainCoroutineDispatcher) {
    companion object {
        @JvmField val a = qp1(Dispatchers.Main.immediate)
    }
}

object ChannelFactory {
    @JvmStatic
    fun create(capacity: Int, onBufferOverflow: BufferOverflow?, onUndeliveredElement: ((Any?) -> Unit)?, @Suppress("UNUSED_PARAMETER") defaults: Int): Channel<Any?> =
        Channel(capacity, onBufferOverflow ?: BufferOverflow.SUSPEND, onUndeliveredElement)
}

class ChannelLambda(private val channel: Channel<Any?>, @Suppress("UNUSED_PARAMETER") kind: Byte) : Function0<Any?> {
    override fun invoke(): Any? = channel.tryReceive().getOrNull()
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

@OptIn(InternalCoroutinesApi::class)
abstract class wm2(@Suppress("UNUSED_PARAMETER") uCont: Continuation<*>, @JvmField val X: CoroutineContext) : AbstractCoroutine<Any?>(X, true, true) {
    open fun c0(): String = javaClass.simpleName

    fun D(cause: Throwable) {
        cancel(cause as? kotlinx.coroutines.CancellationException ?: kotlinx.coroutines.CancellationException(cause.message, cause))
    }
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

fun interface x10 {
    fun b(value: Any?): Any?
}

interface bz1

class CancellableContinuationImpl(@JvmField val delegate: CancellableContinuation<Any?>) {
    private object Active : bz1

    fun u(): Any? = if (delegate.isActive) Active else null

    fun j(value: Any?) {
        if (delegate.isActive) delegate.resumeWith(Result.success(value))
    }

    fun detach() {}
}

class LambdaGroup(@Suppress("UNUSED_PARAMETER") kind: Int) : Function1<Any?, Unit> {
    override fun invoke(error: Any?) {}
}

object Sentinels {
    @JvmField val CLAIMED = Any()
    @JvmField val EMPTY = ComposerSentinels.EMPTY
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
        @JvmField val TASK_OFFSET: Long = UnsafeAccess.UNSAFE.objectFieldOffset(DispatchedTask::class.java.getDeclaredField("task"))
    }
}

class UndispatchedCoroutine {
    fun clearThreadContext(): Boolean = true
}
