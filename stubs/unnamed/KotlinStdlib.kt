// Stand-in for Kotlin stdlib utilities (preconditions, failures, collections) under their obfuscated names.
package unnamed

import java.io.File

object Preconditions {
    @JvmStatic fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun throwIllegalArgument(start: String, value: Any?, end: String): Nothing =
        throw IllegalArgumentException(start + value + end)
    @JvmStatic fun throwIllegalArgument(start: String, first: Any?, middle: String, second: Any?, end: String): Nothing =
        throw IllegalArgumentException(start + first + middle + second + end)
    @JvmStatic fun checkFailed(): Nothing = throw IllegalStateException("Check failed.")
    @JvmStatic fun noSuchElement(): Nothing = throw NoSuchElementException("Collection is empty.")
    @JvmStatic fun checkState(message: String, condition: Boolean) = check(condition) { message }
    @JvmStatic fun checkArgument(message: String, condition: Boolean) = require(condition) { message }
    @JvmStatic fun <T : Any> checkNotNull(value: T?): T = kotlin.checkNotNull(value)
}

object Failures {
    @JvmStatic fun noWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()
    @JvmStatic fun reportNull(message: String): Nothing = throw NullPointerException(message)
    @JvmStatic fun unsupported(message: String): Nothing = throw UnsupportedOperationException(message)
    @JvmStatic fun fileSystemError(start: String, file: File, middle: String, other: File, end: Int): Nothing =
        throw IllegalArgumentException(start + file + middle + other + end.toChar())
}

object ModifierStates {
    @JvmStatic fun mutableStateOf(value: Any?) = PolicyMutableState(value, SnapshotPolicy.DEFAULT)
}

object EmptyArrays {
    @JvmField val LONGS = LongArray(0)
}

object CollectionHelpers {
    @JvmStatic fun <T> addAllTo(items: Iterable<T>, target: MutableCollection<in T>): Boolean = target.addAll(items)
    /**
     * joinTo uses only the separator here and ignores the unused and defaults arguments, so
     * prefix, postfix, limit, truncation and transform always keep the stdlib defaults of joinTo
     * (empty prefix and postfix, no limit).
     */
    @JvmStatic fun <A : Appendable> joinTo(items: Iterable<*>, buffer: A, separator: CharSequence, unused: Any?, defaults: Int): A =
        items.joinTo(buffer, separator)
}

class FloatPair(@JvmField val first: Float, @JvmField val second: Float)

class IndexBuffer(capacity: Int) {
    @JvmField var values = IntArray(capacity)
    @JvmField var size = 0
}

class GrowingIntArray {
    @JvmField var values = IntArray(16)
    @JvmField var size = 0
}

class IntObjectMap(capacity: Int) : HashMap<Int, Any?>(capacity)

class TaskHolder(@JvmField val kind: Byte)

class PendingQueue : java.util.ArrayDeque<Any?>()

class MatchGroups(@JvmField val owner: Any?, @JvmField val kind: Byte)

class Scope {
    @JvmField val lock = Any()
    @JvmField val waiters: MutableList<Any?> = ArrayList()
}

interface Action {
    fun perform(value: Any?): Any?
}

interface ValueSink {
    fun accept(value: Any?)
}

interface Condition {
    fun evaluate(): Any?
}

interface Closeable2 {
    fun close()
}

class ReflectiveFunctionReference(
    arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int,
    @JvmField val kind: Byte,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function1<Any?, Any?>, Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?): Any? = dispatch(p1)
    override fun invoke(p1: Any?, p2: Any?): Any? = dispatch(p1, p2)

    private fun dispatch(vararg args: Any?): Any? {
        val type = (owner as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass
        val jvmName = signature.substringBefore('(')
        val method = type.methods.firstOrNull { it.name == jvmName } ?: type.methods.first { it.name == name }
        return if (java.lang.reflect.Modifier.isStatic(method.modifiers)) method.invoke(null, boundReceiver, *args)
        else method.invoke(boundReceiver, *args)
    }
}

class EmptyMap private constructor() {
    companion object {
        @JvmField val INSTANCE: Map<Any?, Any?> = emptyMap()
    }
}
