// Stand-in for the obfuscated Kotlin statics holder ec1 (kotlinx scope and flow factories).
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object ec1 {
    @JvmStatic
    fun f(context: CoroutineContext): j90 = j90(if (context[Job] != null) context else context + Job())

    @JvmStatic
    fun p(extraBufferCapacity: Int, @Suppress("UNUSED_PARAMETER") defaults: Int, onBufferOverflow: BufferOverflow): MutableSharedFlow<Any?> =
        MutableSharedFlow(0, extraBufferCapacity, onBufferOverflow)
}
