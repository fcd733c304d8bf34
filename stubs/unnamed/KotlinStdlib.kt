// Stand-in for Kotlin stdlib utilities (preconditions, collections, ranges, math, strings) under their obfuscated names.
package unnamed

import java.io.File
import java.util.Collections
import kotlin.math.roundToInt

object Checks {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun checkState(message: String, condition: Boolean) = check(condition) { message }
}

object StateChecks {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
}

object Diagnostics {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
}

object IllegalStates {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
}

object IllegalArguments {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}

object ErrorHelper {
    @JvmStatic fun noSuchElement(): Nothing = throw NoSuchElementException("Collection is empty.")
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
}

object Preconditions {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}

object Failures {
    @JvmStatic fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun unexpectedBranch(): Nothing = throw NoWhenBranchMatchedException()
    @JvmStatic fun fileSystemError(start: String, file: File, middle: String, other: File, end: Int): Nothing =
        throw IllegalArgumentException(start + file + middle + other + end.toChar())
}

object ww1 {
    @JvmStatic fun a(): Nothing = throw IllegalStateException("Check failed.")
    @JvmStatic fun b(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun n(a: String, b: Any?, c: String): Nothing = throw IllegalArgumentException(a + b + c)
    @JvmStatic fun j(a: String, b: Any?, c: String, d: Any?, e: String): Nothing = throw IllegalArgumentException(a + b + c + d + e)
}

object sf {
    @JvmStatic fun r(message: String): Nothing = throw IllegalArgumentException(message)
}

object Require {
    @JvmStatic fun <T> require(value: T?, message: String): T = value ?: throw NullPointerException(message)
}

object RuntimeHelpers {
    @JvmStatic fun areEqual(a: Any?, b: Any?): Boolean = a == b
}

object ez2 {
    @JvmStatic fun R(text: CharSequence): Boolean = text.isBlank()
}

object la0 {
    @JvmStatic fun k(text: String, value: Int): String = text + value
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
    @JvmStatic fun until(start: Int, end: Int): IntRange = start until end
}

object IterableHelpers {
    @JvmStatic fun sizeOrDefault(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default
}

object EmptyArrays {
    @JvmField val LONGS = LongArray(0)
}

object ArrayHelpers {
    @JvmStatic fun <T> asList(items: Array<out T>): List<T> = items.asList()
}

object ListUtil {
    @JvmStatic fun <T> listOf(item: T): List<T> = Collections.singletonList(item)
}

object ListUtils {
    @JvmStatic fun <T : Any> filterNotNull(items: Array<out T?>): List<T> = items.filterNotNull()
}

object CollectionHelpers {
    @JvmStatic fun <T> first(items: List<T>): T = items.first()
    @JvmStatic fun <T> last(items: List<T>): T = items.last()
    @JvmStatic fun <T> drop(items: Iterable<T>, n: Int): List<T> = items.drop(n)
    @JvmStatic fun <T> addAllTo(items: Iterable<T>, target: MutableCollection<in T>): Boolean = target.addAll(items)
    @JvmStatic fun <A : Appendable> joinTo(items: Iterable<*>, buffer: A, separator: CharSequence, unused: Any?, defaults: Int): A =
        items.joinTo(buffer, separator)
}

object ListHelpers {
    @JvmStatic fun <T> toList(items: Iterable<T>): List<T> = items.toList()
    @JvmStatic fun <T> toMutableSet(items: Iterable<T>): MutableSet<T> = items.toMutableSet()
    @JvmStatic fun <T> toSet(items: Iterable<T>): Set<T> = items.toSet()
    @JvmStatic fun <T> sortedWith(items: Iterable<T>, comparator: Comparator<in T>): List<T> = items.sortedWith(comparator)
    @JvmStatic fun <T> last(items: List<T>): T = items.last()
    @JvmStatic fun <T> plus(items: Collection<T>, other: Iterable<T>): List<T> = items + other
    @JvmStatic fun <T> take(n: Int, items: Iterable<T>): List<T> = items.take(n)
}

object m30 {
    @JvmStatic fun <T> X0(items: Collection<T>, item: T): List<T> = items + item
}

object LazyValues {
    @JvmStatic fun <T> create(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)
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
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val target = (owner as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass.methods.first { it.name == name }
        return target.invoke(null, boundReceiver, p1, p2)
    }
}

class EmptyMapValue private constructor() {
    companion object {
        @JvmField val INSTANCE: Map<Any?, Any?> = emptyMap()
    }
}
