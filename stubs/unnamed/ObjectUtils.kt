// Stand-in for the merged utility ObjectUtils (runBlocking, collection toArray).
@file:JvmName("ObjectUtils")
@file:JvmMultifileClass

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
@JvmName("runBlocking")
fun objectUtilsRunBlocking(context: Any?, block: Any?): Any? =
    kotlinx.coroutines.runBlocking(context as CoroutineContext, block as suspend CoroutineScope.() -> Any?)

@JvmName("toArray")
fun objectUtilsToArray(items: Collection<*>): Array<Any?> = items.toTypedArray()

@JvmName("toTypedArray")
@Suppress("UNCHECKED_CAST")
fun objectUtilsToTypedArray(items: Collection<*>, array: Array<Any?>): Array<Any?> {
    val out = if (array.size >= items.size) array
        else java.lang.reflect.Array.newInstance(array.javaClass.componentType, items.size) as Array<Any?>
    var index = 0
    for (item in items) out[index++] = item
    if (out.size > items.size) out[items.size] = null
    return out
}
