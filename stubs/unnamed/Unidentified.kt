// Stand-in for unidentified library types that the sources only name, extend or pass on (no caller builds on them).
package unnamed

import kotlin.coroutines.Continuation

abstract class LoggerBase {
    abstract fun a(): mr0?
    abstract fun b(target: cv?, entry: ok1?): Boolean
}

enum class LogLevel { OFF }

class mr0

class cv

class ok1

open class HookOwner

abstract class ReleaseHook(@JvmField val owner: HookOwner?) {
    abstract fun release()
}

class EdgeSpec

interface SourceHolder

interface i21

interface e21

interface vo

interface dt1 {
    fun h(target: vo?, index: Int, flags: Int, value: Int)
}

interface ContextSignal

interface BaseSource

class RequestSpec

class RequestElement

open class RequestBase(@JvmField val spec: RequestSpec?, @JvmField val elements: Array<RequestElement?>?)

class bu

interface StoreRecord {
    fun snapshot(): bu?
}

class Store(@JvmField var value: Any?)

class SharedLambdas(@JvmField val kind: Byte)

class WrappedLambda(@JvmField val lambdas: SharedLambdas, @JvmField val kind: Byte)

enum class ThreeWayMode { FIRST, SECOND, THIRD }

class BufferPool(@JvmField val size: Byte)

class SharedState

class DefaultHolder(@JvmField val kind: Byte)

interface IndexNavigator {
    fun previousIndex(currentIndex: Int): Int
    fun nextIndex(currentIndex: Int): Int
    fun nextNextIndex(afterNextIndex: Int): Int
    fun previousPreviousIndex(beforePreviousIndex: Int): Int

    companion object {
        @JvmField val EDGE_DEFAULTS = EdgeDefaults()
    }
}

interface SourceValue

class IndexedFactory(@JvmField val kind: Byte)

class WrappedSource(@JvmField val source: SourceValue, @JvmField val factory: IndexedFactory)

interface ServiceHost {
    fun service(): ServiceHost
    fun refresh(continuation: Continuation<*>): Any?
    fun primaryStore(): Any?
    fun secondaryStore(): Any?
}

interface StoreImpl {
    fun sync(continuation: Continuation<*>): Any?
}
