// Stand-in for the foundation suspend block that emits an interaction from a node's scope (TaskDispatcher kind 11).
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class Launcher(
    private val node: Node,
    private val interaction: Interaction,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte
) : Function2<Any?, Continuation<Any?>, Any?> {
    override fun invoke(scope: Any?, continuation: Continuation<Any?>): Any? =
        suspend { (node as SessionNode).interactionSource.emit(interaction) }.startCoroutineUninterceptedOrReturn(continuation)
}
