// Stand-in for merged statics under the obfuscated name zz (E = CoroutineContext.plus).
package unnamed

import kotlin.coroutines.CoroutineContext

object zz {
    @JvmStatic
    fun E(context: CoroutineContext, other: CoroutineContext): CoroutineContext = context + other
}
