// Stand-in for the merged statics Continuations: kotlinx updateUndispatchedCompletion, and the app's empty-state icon.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

object Continuations {
    @JvmField val emptyStateIcon: ImageVector = icon("Rounded.Description", floatArrayOf(5f, 2f, 14f, 2f, 20f, 8f, 20f, 22f, 5f, 22f))

    @JvmStatic
    fun updateUndispatchedCompletion(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?): UndispatchedCoroutine? = null
}
