// Stand-in for the obfuscated Kotlin statics holder ec1 (Intrinsics and lateinit checks; the kotlinx MutableSharedFlow factory).
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object ec1 {
    @JvmStatic fun t(a: Any?, b: Any?): Boolean = a == b
    @JvmStatic fun U(name: String): Nothing = throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")

    @JvmStatic
    fun p(extraBufferCapacity: Int, @Suppress("UNUSED_PARAMETER") defaults: Int, onBufferOverflow: BufferOverflow): MutableSharedFlow<Any?> =
        MutableSharedFlow(0, extraBufferCapacity, onBufferOverflow)
}
