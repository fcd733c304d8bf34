// Stand-in for the obfuscated Kotlin statics holder ec1 (the kotlinx MutableSharedFlow factory).
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object ec1 {
    @JvmStatic
    fun p(extraBufferCapacity: Int, @Suppress("UNUSED_PARAMETER") defaults: Int, onBufferOverflow: BufferOverflow): MutableSharedFlow<Any?> =
        MutableSharedFlow(0, extraBufferCapacity, onBufferOverflow)
}
