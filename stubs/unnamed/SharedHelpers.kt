// Stand-in for merged library statics under the name SharedHelpers: kotlinx isDispatchNeeded, animation-core spring, Room runCompat (compatTransactionCoroutineExecute).
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher

object SharedHelpers {
    @JvmStatic
    fun isDispatchNeeded(dispatcher: CoroutineDispatcher, context: CoroutineContext): Boolean = dispatcher.isDispatchNeeded(context)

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
