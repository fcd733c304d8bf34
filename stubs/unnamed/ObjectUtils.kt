// Stand-in for the merged utility ObjectUtils (Intrinsics, lateinit, runBlocking, collection toArray).
@file:JvmName("ObjectUtils")
@file:JvmMultifileClass

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

@JvmName("areEqual")
fun objectUtilsAreEqual(a: Any?, b: Any?): Boolean = a == b

@JvmName("equal")
fun objectUtilsEqual(a: Any?, b: Any?): Boolean = a == b

@JvmName("t")
fun objectUtilsT(a: Any?, b: Any?): Boolean = a == b

@JvmName("throwUninitialized")
fun objectUtilsThrowUninitialized(name: String): Nothing =
    throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")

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
