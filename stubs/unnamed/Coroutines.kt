// Stand-in for kotlinx.coroutines entry points and small coroutine types under their obfuscated names.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CompletableJob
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

object bh0 {
    @JvmField
    val a: CoroutineDispatcher = Dispatchers.Default
}

class j90(@JvmField val U: CoroutineContext) : CoroutineScope {
    override val coroutineContext: CoroutineContext get() = U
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
