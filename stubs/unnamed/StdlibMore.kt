// Stand-in for further Kotlin stdlib facades under their obfuscated names (sets, arrays, joinToString, closeFinally, sequence iterators, Unsafe access).
package unnamed

import kotlin.reflect.KClass

object bn1 {
    @JvmStatic fun a(items: Iterable<*>, separator: CharSequence, unused: Any?, defaults: Int): String = items.joinToString(separator)
}

object SupportUtils {
    @JvmStatic fun close(closeable: AutoCloseable?) {
        closeable?.close()
    }
}

object Reflect {
    @JvmStatic fun getOrCreateKotlinClass(type: Class<*>): KClass<*> = type.kotlin
}

class MutableListBuilder : ArrayList<Any?>() {
    @JvmField var closed = false
}

object UnsafeAccess {
    @JvmField val UNSAFE: sun.misc.Unsafe = UnsafeHolder.unsafe
}

class SequenceBlock(private val drain: Any?, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) {
    suspend fun SequenceScope<Any?>.run() {
        val next = drain as Function0<*>
        while (true) yield(next.invoke() ?: return)
    }
}

object SequenceSupport {
    @JvmStatic fun iteratorOf(block: SequenceBlock): Iterator<Any?> = iterator { with(block) { run() } }
}

abstract class CoroutineScopeHolder {
    abstract suspend fun yield(value: Any?)
}
