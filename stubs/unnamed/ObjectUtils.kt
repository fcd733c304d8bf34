// Stand-in for the merged utility ObjectUtils (runBlocking).
@file:JvmName("ObjectUtils")
@file:JvmMultifileClass

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
@JvmName("runBlocking")
fun objectUtilsRunBlocking(context: Any?, block: Any?): Any? =
    kotlinx.coroutines.runBlocking(context as CoroutineContext, block as suspend CoroutineScope.() -> Any?)
