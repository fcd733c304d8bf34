// Stand-in for Compose runtime roles: lambdas, recomposer state, effect results, thread locals, startup and lifecycle hooks.
package unnamed

import android.content.Context
import android.os.Build
import android.os.Looper
import android.os.Trace
import android.view.View
import android.view.ViewParent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.util.concurrent.atomic.AtomicReference

open class ComposableLambda(@JvmField val key: Int, @JvmField val tracked: Boolean, block: Any?) :
    ComposableContent,
    Function3<Any?, Composer, Int, Any?>,
    Function4<Any?, Any?, Composer, Int, Any?>,
    Function5<Any?, Any?, Any?, Composer, Int, Any?>,
    kotlin.jvm.internal.FunctionBase<Any?> {
    @JvmField var block: Any? = block

    /** The block's arity, which Kotlin's casts to a function type check. */
    override val arity: Int get() = kotlin.jvm.internal.TypeIntrinsics.getFunctionArity(block).let { if (it < 0) 2 else it }
    @JvmField var scope: RestartScope? = null
    @JvmField var scopes: MutableList<RestartScope>? = null

    fun update(block: Any?) {
        // Only swaps the block; Compose's ComposableLambdaImpl.update also invalidates the
        // recorded scope and scopes when the block changes, so here callers are not recomposed for
        // a new block.
        this.block = block
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun run(composer: Composer, changed: Int, crossinline call: (Any?) -> Any?, crossinline again: (Composer, Int) -> Unit): Any? {
        composer.startRestartGroup(key)
        if (tracked) composer.recomposeScope?.let { if (scope == null) scope = it else if (it !== scope && scopes?.contains(it) != true) (scopes ?: ArrayList<RestartScope>().also { s -> scopes = s }).add(it) }
        val result = call(block)
        composer.endRestartGroup()?.block = { c, _ -> again(c, changed or 1) }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int): Any? =
        run(composer, changed, { (it as Function2<Composer, Int, Any?>)(composer, changed) }) { c, f -> invoke(c, f) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, composer: Composer, changed: Int): Any? =
        run(composer, changed, { (it as Function3<Any?, Composer, Int, Any?>)(p1, composer, changed) }) { c, f -> invoke(p1, c, f) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, composer: Composer, changed: Int): Any? =
        run(composer, changed, { (it as Function4<Any?, Any?, Composer, Int, Any?>)(p1, p2, composer, changed) }) { c, f -> invoke(p1, p2, c, f) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, composer: Composer, changed: Int): Any? =
        run(composer, changed, { (it as Function5<Any?, Any?, Any?, Composer, Int, Any?>)(p1, p2, p3, composer, changed) }) { c, f -> invoke(p1, p2, p3, c, f) }
}

object StateFactory {
    @JvmStatic fun mutableStateOf(value: Any?): MutableState<Any?> = mutableStateOf<Any?>(value)

    /**
     * Gives a generic MutableState holding a boxed Int, where Compose's mutableIntStateOf gives a
     * MutableIntState.
     */
    @JvmStatic fun intStateOf(value: Int): MutableState<Any?> = mutableStateOf<Any?>(value)
}

class ValuePairHolder(@JvmField val current: MutableState<Any?>)

enum class Status { ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork }

class StateCell(initial: Any?) {
    private val cell = AtomicReference(initial)

    fun current(): Any? = cell.get()

    fun update(expected: Any?, value: Any?): Boolean {
        while (true) {
            val now = cell.get()
            if (expected != null && now != expected) return false
            if (cell.compareAndSet(now, value)) return true
        }
    }
}

class Scheduler {
    @JvmField val lock = Any()
    @JvmField var closeCause: Throwable? = null
    @JvmField val state = StateCell(Status.Inactive)
}

class Observer(@JvmField val first: Any?, @JvmField val kind: Byte) : DisposableEffectResult {
    private val subscribers = ArrayList<Any?>()

    fun register(subscriber: Any?) {
        synchronized(subscribers) { subscribers.add(subscriber) }
    }

    fun unregister(subscriber: Any?) {
        synchronized(subscribers) { subscribers.remove(subscriber) }
    }

    override fun dispose() {
        (first as? Observer)?.unregister(this)
        synchronized(subscribers) { subscribers.clear() }
    }
}

class NoOpDisposable(@JvmField val kind: Byte) : DisposableEffectResult {
    override fun dispose() {}
}

open class CleanupTask(@JvmField val first: Any?, @JvmField val second: Any?) {
    open fun cleanup() {}
}

class CleanupTaskImpl(first: Any?, second: Any?) : CleanupTask(first, second)

class Finisher(@JvmField val scope: EffectScope, @JvmField val task: CleanupTask, @JvmField val kind: Byte) : DisposableEffectResult {
    override fun dispose() = task.cleanup()
}

class OwnerLookup(@JvmField val kind: Int)

object ViewTrees {
    @JvmStatic fun parentOf(view: View): ViewParent? = view.parent
}

class KeyedStore : LinkedHashMap<Any?, Any?>()

fun interface KeyedCallback {
    fun invoke(): Any?
}

object ThreadIds {
    @JvmField val MAIN: Long = Looper.getMainLooper()?.thread?.id ?: -1L
}

class ThreadValueMap(private val keys: LongArray, @JvmField val values: Array<Any?>) {
    fun indexOf(key: Long): Int = java.util.Arrays.binarySearch(keys, key).let { if (it >= 0) it else -1 }

    fun with(key: Long, value: Any?): ThreadValueMap {
        val index = java.util.Arrays.binarySearch(keys, key)
        if (index >= 0) return ThreadValueMap(keys, values.copyOf().also { it[index] = value })
        val at = -index - 1
        val newKeys = LongArray(keys.size + 1)
        val newValues = arrayOfNulls<Any?>(keys.size + 1)
        System.arraycopy(keys, 0, newKeys, 0, at)
        System.arraycopy(values, 0, newValues, 0, at)
        newKeys[at] = key
        newValues[at] = value
        System.arraycopy(keys, at, newKeys, at + 1, keys.size - at)
        System.arraycopy(values, at, newValues, at + 1, keys.size - at)
        return ThreadValueMap(newKeys, newValues)
    }

    companion object {
        @JvmField val EMPTY = ThreadValueMap(LongArray(0), arrayOfNulls(0))
    }
}

object TraceHelper {
    @JvmStatic fun isEnabled(): Boolean = Build.VERSION.SDK_INT >= 29 && Trace.isEnabled()

    @JvmStatic fun truncatedName(name: String): String = if (name.length <= 127) name else name.substring(0, 127)
}

interface StartupInitializer {
    fun create(context: Context): Any?

    fun dependencies(): List<Class<*>>
}

interface StateRegistryOwner {
    fun getString(key: String): String?

    fun getBoolean(key: String): Boolean
}

class SlotArray(size: Int) {
    @JvmField var slots = arrayOfNulls<Any?>(size)
}

class ClassRegistry : LinkedHashMap<Class<*>, Any?>()

class LazyRegistryInit(@JvmField val holder: Any?, @JvmField val owner: StateRegistryOwner?, @JvmField val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = owner
}

interface LifecycleWatcher {
    fun onStateChanged(host: LifecycleHost, state: Int)
}

class LifecycleWatchers {
    private val watchers = ArrayList<LifecycleWatcher>()

    fun add(watcher: LifecycleWatcher): Boolean = synchronized(watchers) { watchers.add(watcher) }

    fun remove(watcher: LifecycleWatcher): Boolean = synchronized(watchers) { watchers.remove(watcher) }

    fun all(): List<LifecycleWatcher> = synchronized(watchers) { watchers.toList() }
}

open class LifecycleHost {
    private val listeners = LifecycleWatchers()
    var state = 0
        private set

    open fun getListeners(): LifecycleWatchers = listeners

    fun moveTo(state: Int) {
        this.state = state
        listeners.all().forEach { it.onStateChanged(this, state) }
    }
}

open class m2(@JvmField val kind: Byte)

/** Also NavigationEventTransitionState, the base of InProgressState. */
abstract class CursorUtil { companion object {
    @JvmField var phoneAndroidIcon: ImageVector? = null
    /** rememberSaveable: the value is kept while its keys stay equal (the host has no saved instance state to restore). */
    @JvmStatic fun rememberSaveable(keys: Array<Any?>, saver: Any?, init: Function0<*>, composer: Composer, changed: Int): Any? {
        var invalid = false
        for (key in keys) invalid = composer.changed(key) || invalid
        return composer.cache(invalid) { init() }
    }

    @JvmStatic fun getColumnIndex(statement: SqlStatement, name: String): Int {
        val count = statement.getColumnCount()
        for (i in 0 until count) if (statement.getColumnName(i) == name) return i
        for (i in 0 until count) if (statement.getColumnName(i) == "`$name`") return i
        throw IllegalArgumentException("Column '$name' does not exist. Available columns: " +
            (0 until count).joinToString(prefix = "[", postfix = "]") { statement.getColumnName(it) })
    }
} }

object OneShotFlag {
    @JvmField val FIRED = java.util.concurrent.atomic.AtomicBoolean(false)
}
