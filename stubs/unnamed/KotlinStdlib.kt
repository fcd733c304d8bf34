// Stand-in for Kotlin stdlib utilities (preconditions, collections, ranges, math, strings) under their obfuscated names.
package unnamed

import java.io.File
import java.util.Collections
import kotlin.math.roundToInt
import kotlinx.coroutines.cancel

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

object Require {
    @JvmStatic fun <T> require(value: T?, message: String): T = value ?: throw NullPointerException(message)
    @JvmStatic fun mutableStateOf(value: Any?) = PolicyMutableState(value, iy1.y0)
}

object RuntimeHelpers {
    @JvmStatic fun areEqual(a: Any?, b: Any?): Boolean = a == b
    @JvmStatic fun throwUninitialized(name: String): Nothing =
        throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")
    @JvmStatic fun cancelScope(scope: kotlinx.coroutines.CoroutineScope, cause: java.util.concurrent.CancellationException?) =
        scope.cancel(cause)
}

object TextUtil {
    @JvmStatic fun replace(text: String, old: String, new: String): String = text.replace(old, new)
}

class ClassNames(private val type: Class<*>) {
    fun simpleName(): String? = type.kotlin.simpleName

    companion object {
        @JvmStatic fun of(type: Class<*>) = ClassNames(type)
    }
}

object MathUtils {
    @JvmStatic fun roundToInt(value: Float): Int = value.roundToInt()
    @JvmStatic fun roundToInt(value: Double): Int = value.roundToInt()
}

object Ranges {
    @JvmStatic fun coerceIn(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
    @JvmStatic fun coerceIn(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
    @JvmStatic fun until(start: Int, end: Int): IntRange = start until end
}

object IterableHelpers {
    @JvmStatic fun sizeOrDefault(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default
}

object EmptyArrays {
    @JvmField val LONGS = LongArray(0)
}

object ListUtil {
    @JvmStatic fun <T> listOf(item: T): List<T> = Collections.singletonList(item)
    @JvmStatic fun <T> listOf(items: Array<out T>): List<T> = if (items.isNotEmpty()) items.asList() else emptyList()
    @JvmStatic fun <T> arrayListOf(items: Array<out T>): ArrayList<T> = arrayListOf(*items)
}

object ListUtils {
    @JvmStatic fun newPool(): MutableListBuilder = MutableListBuilder()
    @JvmStatic fun markClosed(builder: MutableListBuilder): MutableListBuilder = builder.also { it.closed = true }
}

object CollectionHelpers {
    @JvmStatic fun <T> addAllTo(items: Iterable<T>, target: MutableCollection<in T>): Boolean = target.addAll(items)
    @JvmStatic fun <A : Appendable> joinTo(items: Iterable<*>, buffer: A, separator: CharSequence, unused: Any?, defaults: Int): A =
        items.joinTo(buffer, separator)
}

object ListHelpers {
    @JvmStatic fun <T> take(n: Int, items: Iterable<T>): List<T> = items.take(n)
}

object m30 {
    @JvmStatic fun <T> j1(items: Collection<T>): ArrayList<T> = ArrayList(items)
}

class ReversedListView<T>(private val list: List<T>) : AbstractList<T>() {
    override val size: Int get() = list.size
    override fun get(index: Int): T = list[list.size - 1 - index]
    override fun iterator(): Iterator<T> = ReversedListIterator(list.listIterator(list.size))
}

class ReversedListIterator<T>(@JvmField val delegate: ListIterator<T>) : Iterator<T> {
    override fun hasNext(): Boolean = delegate.hasPrevious()
    override fun next(): T = delegate.previous()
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

class kf {
    private val local = ThreadLocal<Any?>()
    fun M(): Any? = local.get()
    fun h0(value: Any?) = local.set(value)
}

class jr(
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
