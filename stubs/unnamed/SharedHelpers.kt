// Stand-in for merged library statics under the name SharedHelpers (kotlinx isDispatchNeeded; other areas add their roles).
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

object SharedHelpers {
    @JvmStatic
    fun isDispatchNeeded(dispatcher: CoroutineDispatcher, context: CoroutineContext): Boolean = dispatcher.isDispatchNeeded(context)
}
