// Stand-in for merged library statics under the name SharedHelpers: kotlinx isDispatchNeeded and animation-core spring (Room runCompat and the app's patternPreview are not used by the core).
package unnamed

import kotlin.coroutines.CoroutineContext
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
}
