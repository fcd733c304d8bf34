// Stand-in for merged library statics under the name SharedStatics: animation vector default bounds and kotlinx withContext.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

object SharedStatics {
    @JvmField val lowerBound1D = Vector1D(Float.NEGATIVE_INFINITY)
    @JvmField val lowerBound2D = Vector2D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
    @JvmField val lowerBound3D = Vector3D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
    @JvmField val lowerBound4D = VectorN(FloatArray(4) { Float.NEGATIVE_INFINITY })
    @JvmField val upperBound1D = Vector1D(Float.POSITIVE_INFINITY)
    @JvmField val upperBound2D = Vector2D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
    @JvmField val upperBound3D = Vector3D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
    @JvmField val upperBound4D = VectorN(FloatArray(4) { Float.POSITIVE_INFINITY })

    @JvmStatic
    fun withContext(context: CoroutineContext, block: Function2<*, *, *>, continuation: Continuation<*>): Any? {
        @Suppress("UNCHECKED_CAST")
        val body = block as suspend CoroutineScope.() -> Any?
        @Suppress("UNCHECKED_CAST")
        return suspend { kotlinx.coroutines.withContext(context, body) }
            .startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
