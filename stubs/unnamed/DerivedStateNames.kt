// Stand-in for the Compose derived-state internals (records, observers, dependency map) under the names DerivedState uses.
package unnamed

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.StateObject
import androidx.compose.runtime.snapshots.StateRecord
import androidx.compose.runtime.snapshots.current
import androidx.compose.runtime.snapshots.newOverwritableRecordLocked

abstract class ResultRecordBase(snapshotId: Long) : StateRecord(snapshotId) {
    abstract fun assignFrom(value: ResultRecordBase)

    override fun assign(value: StateRecord) = assignFrom(value as ResultRecordBase)
}

abstract class StateObjectImpl : SnapshotStateBase() {
    abstract fun headRecord(): ResultRecordBase

    abstract fun setHeadRecord(record: ResultRecordBase)

    override val firstStateRecord: StateRecord get() = headRecord()

    override fun prependStateRecord(value: StateRecord) = setHeadRecord(value as ResultRecordBase)
}

interface DerivedValueState : UntypedState

object SnapshotAccess {
    @JvmField val lock: Any = androidx.compose.runtime.snapshots.lock

    @JvmStatic fun currentSnapshot(): SnapshotBase = androidx.compose.runtime.snapshots.currentSnapshot() as SnapshotBase

    @JvmStatic fun <T : StateRecord> recordIn(record: T, snapshot: Snapshot): T = current(record, snapshot)

    @JvmStatic fun <T : StateRecord> currentRecord(record: T, state: StateObject): T = current(record)

    @JvmStatic fun <T : StateRecord> newOverwritableRecord(record: T, state: StateObject): T = newOverwritableRecordLocked(state, current(record))
}

class ObserverList(@JvmField var content: Array<Any?>, @JvmField var size: Int)

object DerivedStateObservers {
    private val observers = ThreadLocal.withInitial { ObserverList(arrayOfNulls(0), 0) }

    @JvmStatic fun observers(): ObserverList = observers.get()
}

interface DerivedStateObserver {
    fun start(state: Any)

    fun done(state: Any, result: Any?)
}

class NoDerivedResult private constructor() {
    companion object {
        @JvmField val INSTANCE = NoDerivedResult()
    }
}

object ReadObservation {
    @JvmStatic fun observe(readObserver: (Any) -> Unit, block: () -> Any?): Any? = Snapshot.observe(readObserver, null, block)
}

/**
 * This map can only grow: it has no remove or clear, unlike androidx.collection's
 * MutableObjectIntMap, which offers both.
 */
class ObjectIntMap {
    @JvmField var metadata = LongArray(0)
    @JvmField var keys = arrayOfNulls<Any?>(0)
    @JvmField var values = IntArray(0)
    private var capacity = 0
    var size = 0
        private set

    init {
        allocate(7)
    }

    private fun allocate(newCapacity: Int) {
        capacity = newCapacity
        metadata = LongArray((newCapacity + 15) / 8) { EMPTY_GROUP }
        keys = arrayOfNulls(newCapacity)
        values = IntArray(newCapacity)
    }

    private fun isFull(slot: Int) = (metadata[slot shr 3] ushr ((slot and 7) shl 3)) and 0xFFL < 0x80L

    private fun find(key: Any): Int {
        var slot = (key.hashCode() and 0x7fffffff) % capacity
        while (isFull(slot)) {
            if (keys[slot] == key) return slot
            slot = (slot + 1) % capacity
        }
        return -(slot + 1)
    }

    fun getOrDefault(key: Any, default: Int): Int {
        val slot = find(key)
        return if (slot >= 0) values[slot] else default
    }

    operator fun set(key: Any, value: Int) {
        var slot = find(key)
        if (slot < 0) {
            if ((size + 1) * 8 > capacity * 7) {
                val oldKeys = keys
                val oldValues = values
                allocate(capacity * 2 + 1)
                size = 0
                for (i in oldKeys.indices) if (oldKeys[i] != null) set(oldKeys[i]!!, oldValues[i])
                slot = find(key)
            }
            slot = -slot - 1
            metadata[slot shr 3] = metadata[slot shr 3] and (0xFFL shl ((slot and 7) shl 3)).inv()
            keys[slot] = key
            size++
        }
        values[slot] = value
    }

    inline fun forEach(block: (Any, Int) -> Unit) {
        for (i in keys.indices) {
            val key = keys[i]
            if (key != null) block(key, values[i])
        }
    }

    companion object {
        const val EMPTY_GROUP = -0x7f7f7f7f7f7f7f80L
    }
}
