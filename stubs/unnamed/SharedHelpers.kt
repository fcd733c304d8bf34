// Stand-in for merged library statics under the name SharedHelpers: animation-core spring, Room runCompat (compatTransactionCoroutineExecute).
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object SharedHelpers {
    /**
     * dampingRatio is ignored, unlike animation-core's spring, where it shapes the motion.
     */
    @JvmStatic
    fun spring(
        @Suppress("UNUSED_PARAMETER") dampingRatio: Float,
        stiffness: Float,
        visibilityThreshold: Any?,
        @Suppress("UNUSED_PARAMETER") defaults: Int
    ): Spec = object : Spec {
        override fun vectorize(converter: VectorConverter): VectorizedSpec =
            VectorizedSpring(stiffness, (visibilityThreshold as? Number)?.toFloat() ?: 0.01f)
    }

    @JvmStatic
    fun runCompat(database: DatabaseBase, block: DatabaseBlock, continuation: Continuation<Any?>): Any? =
        suspend { compatTransaction(database, block) }.startCoroutineUninterceptedOrReturn(continuation)
}
