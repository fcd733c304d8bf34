// Stand-in for Compose runtime parts: composition locals, MutableVector, MutableIntList, frame clock, disposable effects.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class CompositionLocalKey(defaultFactory: () -> Any?) : CompositionLocal() {
    val defaultValue: Any? by lazy(defaultFactory)

    infix fun provides(value: Any?) = ProvidedValue(this, value)
}

class ProvidedValue(@JvmField val key: CompositionLocalKey, @JvmField val value: Any?)

class LocalsMap private constructor(private val values: Map<CompositionLocalKey, Any?>) : TextStyle(), PersistentLocalMap, LocalValueMap {
    fun valueOf(key: CompositionLocalKey): Any? = if (values.containsKey(key)) values[key] else key.defaultValue

    fun plus(provided: Array<out ProvidedValue>): LocalsMap =
        LocalsMap(LinkedHashMap(values).apply { provided.forEach { put(it.key, it.value) } })

    companion object {
        @JvmField val EMPTY = LocalsMap(emptyMap())
    }
}

interface LocalsHolder {
    val compositionLocals: LocalsMap
}

object CompositionLocals {
    @JvmField val localDensity = CompositionLocalKey { error("CompositionLocal LocalDensity not present") }
    @JvmStatic fun readLocal(holder: Any?, key: CompositionLocalKey): Any? =
        if (holder is LocalsHolder) holder.compositionLocals.valueOf(key) else key.defaultValue
}

class MutableVec(@JvmField var content: Array<Any?>, @JvmField var size: Int) {
    @Suppress("UNCHECKED_CAST")
    constructor(content: Array<out Any?>) : this(content as Array<Any?>, 0)

    private fun ensure(capacity: Int) {
        if (capacity > content.size) content = content.copyOf(maxOf(capacity, content.size * 2))
    }

    fun add(element: Any?): Boolean {
        ensure(size + 1)
        content[size++] = element
        return true
    }

    fun add(index: Int, element: Any?) {
        ensure(size + 1)
        System.arraycopy(content, index, content, index + 1, size - index)
        content[index] = element
        size++
    }

    fun addAll(index: Int, elements: Collection<Any?>): Boolean {
        if (elements.isEmpty()) return false
        ensure(size + elements.size)
        System.arraycopy(content, index, content, index + elements.size, size - index)
        elements.forEachIndexed { i, element -> content[index + i] = element }
        size += elements.size
        return true
    }

    fun removeAt(index: Int): Any? {
        val element = content[index]
        System.arraycopy(content, index + 1, content, index, size - index - 1)
        content[--size] = null
        return element
    }

    operator fun get(index: Int): Any? = content[index]

    fun clear() {
        content.fill(null, 0, size)
        size = 0
    }
}

class IntHeap(capacity: Int) {
    @JvmField var values = IntArray(capacity)
    @JvmField var size = 0

    operator fun get(index: Int): Int = values[index]

    operator fun set(index: Int, value: Int): Int = values[index].also { values[index] = value }

    fun add(value: Int): Boolean {
        if (size == values.size) values = values.copyOf(maxOf(4, size * 2))
        values[size++] = value
        return true
    }

    fun last(): Int = if (size == 0) throw NoSuchElementException("IntList is empty.") else values[size - 1]

    fun removeAt(index: Int): Int {
        val value = values[index]
        System.arraycopy(values, index + 1, values, index, size - index - 1)
        size--
        return value
    }
}

object IntHeapCompanion {
    @JvmField val EMPTY = IntHeap(0)
}

interface FrameClock : CoroutineContext.Element {
    suspend fun <R> withFrame(onFrame: (Long) -> R): R

    override val key: CoroutineContext.Key<*> get() = Key

    companion object Key : CoroutineContext.Key<FrameClock>
}

object FrameClocks {
    private val default = object : FrameClock {
        override suspend fun <R> withFrame(onFrame: (Long) -> R): R {
            delay(16)
            return onFrame(System.nanoTime())
        }
    }

    /**
     * Without a FrameClock in the context this falls back to a 16 ms delay and the current
     * nanoTime; Compose's withFrameNanos throws when the context has no MonotonicFrameClock.
     */
    @JvmStatic fun clockOf(context: CoroutineContext): FrameClock = context[FrameClock] ?: default
}

interface DisposableEffectResult {
    fun dispose()
}

class EffectScope {
    inline fun onDispose(crossinline block: () -> Unit): DisposableEffectResult = object : DisposableEffectResult {
        override fun dispose() = block()
    }
}

class DisposableEffectImpl(private val effect: (EffectScope) -> DisposableEffectResult) : RememberObserver {
    private var result: DisposableEffectResult? = null

    override fun onRemembered() {
        result = effect(EffectScope())
    }

    override fun onForgotten() {
        result?.dispose()
        result = null
    }
}

class LaunchedEffectImpl(private val context: CoroutineContext, private val block: suspend CoroutineScope.() -> Unit) : RememberObserver {
    private var job: Job? = null

    override fun onRemembered() {
        job?.cancel()
        job = CoroutineScope(context).launch(block = block)
    }

    override fun onForgotten() {
        job?.cancel()
        job = null
    }
}

class CompositionCoroutineScope(context: CoroutineContext) : RememberObserver {
    @JvmField val scope = CoroutineScope(context + Job(context[Job]))

    override fun onRemembered() {}

    override fun onForgotten() = scope.cancel()
}

object GlobalSnapshotManager {
    private val started = java.util.concurrent.atomic.AtomicBoolean(false)

    @JvmStatic fun ensureStarted() {
        if (!started.compareAndSet(false, true)) return
        val handler = android.os.Handler(android.os.Looper.getMainLooper())
        val send = Runnable { androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications() }
        // One send pending at a time; a send dropped with the looper's queue doesn't stop later ones.
        androidx.compose.runtime.snapshots.Snapshot.registerGlobalWriteObserver {
            if (!handler.hasCallbacks(send)) handler.post(send)
        }
    }
}

class CompositionHost(applier: NodeApplier?, rootNode: Any?, locals: LocalsMap) {
    @JvmField val composer = ComposerState(applier, rootNode)
    private val handler = android.os.Handler(android.os.Looper.getMainLooper())
    private var scheduled = false
    @JvmField var afterRecompose: (() -> Unit)? = null

    init {
        GlobalSnapshotManager.ensureStarted()
        composer.rootLocals = locals
        composer.effectContext = kotlinx.coroutines.Dispatchers.Main
        composer.onInvalidate = {
            if (!scheduled) {
                scheduled = true
                handler.post {
                    scheduled = false
                    composer.recompose()
                    afterRecompose?.invoke()
                }
            }
        }
    }

    fun setContent(content: (Composer, Int) -> Unit) = composer.setContent(content)

    fun dispose() = composer.dispose()
}
