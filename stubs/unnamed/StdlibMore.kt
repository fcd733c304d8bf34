// Stand-in for further Kotlin stdlib facades under their obfuscated names (sets, arrays, joinToString, checks, closeFinally).
package unnamed

import kotlin.reflect.KClass

object hg {
    @JvmStatic fun <T> m0(items: Array<out T>): Set<T> = setOf(*items)
    @JvmStatic fun <T> c0(items: Array<out T>): List<T> = items.asList()
}

object ArrayUtil {
    @JvmStatic fun <T> toList(items: Array<out T>): List<T> = items.toList()
}

object bn1 {
    @JvmStatic fun a(items: Iterable<*>, separator: CharSequence, unused: Any?, defaults: Int): String = items.joinToString(separator)
}

object Compare {
    @JvmStatic fun areEqual(a: Any?, b: Any?): Boolean = a == b
}

object Precheck {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
}

object StateErrors {
    @JvmStatic fun illegalState(message: String): Nothing = throw IllegalStateException(message)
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
