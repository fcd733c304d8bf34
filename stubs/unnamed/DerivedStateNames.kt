// Stand-in for the Compose derived-state internals (records, observers, dependency map) under the names DerivedState uses.
package unnamed

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.StateObject
import androidx.compose.runtime.snapshots.StateRecord
import androidx.compose.runtime.snapshots.current
import androidx.compose.runtime.snapshots.currentSnapshot
import androidx.compose.runtime.snapshots.newOverwritableRecordLocked

abstract class dy2(snapshotId: Long) : StateRecord(snapshotId) {
    abstract fun a(value: dy2)

    override fun assign(value: StateRecord) = a(value as dy2)
}

abstract class by2 : SnapshotStateBase() {
    abstract fun a(): dy2

    abstract fun d(record: dy2)

    override val firstStateRecord: StateRecord get() = a()

    override fun prependStateRecord(value: StateRecord) = d(value as dy2)
}

interface tx2 : UntypedState

object fw2 {
    @JvmField val d: Any = androidx.compose.runtime.snapshots.lock

    @JvmStatic fun h(): zv2 = currentSnapshot() as zv2

    @JvmStatic fun <T : StateRecord> f(record: T, snapshot: Snapshot): T = current(record, snapshot)

    @JvmStatic fun <T : StateRecord> g(record: T, state: StateObject): T = current(record)

    @JvmStatic fun <T : StateRecord> k(record: T, state: StateObject): T = newOverwritableRecordLocked(state, current(record))
}

class tu1(@JvmField var U: Array<Any?>, @JvmField var W: Int)

object g91 {
    private val observers = ThreadLocal.withInitial { tu1(arrayOfNulls(0), 0) }

    @JvmStatic fun a(): tu1 = observers.get()
}

interface i91 {
    fun a(state: Any)

    fun b(state: Any, result: Any?)
}

class h91 private constructor() {
    companion object {
        @JvmField val a = h91()
    }
}

object ld2 {
    @JvmStatic fun q(readObserver: (Any) -> Unit, block: () -> Any?): Any? = Snapshot.observe(readObserver, null, block)
}

class yt1 {
    @JvmField var a = LongArray(0)
    @JvmField var b = arrayOfNulls<Any?>(0)
    @JvmField var c = IntArray(0)
    private var capacity = 0
    var size = 0
        private set

    init {
        allocate(7)
    }

    private fun allocate(newCapacity: Int) {
        capacity = newCapacity
        a = LongArray((newCapacity + 15) / 8) { EMPTY_GROUP }
        b = arrayOfNulls(newCapacity)
        c = IntArray(newCapacity)
    }

    private fun isFull(slot: Int) = (a[slot shr 3] ushr ((slot and 7) shl 3)) and 0xFFL < 0x80L

    private fun find(key: Any): Int {
        var slot = (key.hashCode() and 0x7fffffff) % capacity
        while (isFull(slot)) {
            if (b[slot] == key) return slot
            slot = (slot + 1) % capacity
        }
        return -(slot + 1)
    }

    fun getOrDefault(key: Any, default: Int): Int {
        val slot = find(key)
        return if (slot >= 0) c[slot] else default
    }

    operator fun set(key: Any, value: Int) {
        var slot = find(key)
        if (slot < 0) {
            if ((size + 1) * 8 > capacity * 7) {
                val keys = b
                val values = c
                allocate(capacity * 2 + 1)
                size = 0
                for (i in keys.indices) if (keys[i] != null) set(keys[i]!!, values[i])
                slot = find(key)
            }
            slot = -slot - 1
            a[slot shr 3] = a[slot shr 3] and (0xFFL shl ((slot and 7) shl 3)).inv()
            b[slot] = key
            size++
        }
        c[slot] = value
    }

    inline fun forEach(block: (Any, Int) -> Unit) {
        for (i in b.indices) {
            val key = b[i]
            if (key != null) block(key, c[i])
        }
    }

    companion object {
        const val EMPTY_GROUP = -0x7f7f7f7f7f7f7f80L
    }
}
