// Stand-in for the Compose snapshot classes under the names the state objects use.
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.StateObject
import androidx.compose.runtime.snapshots.StateRecord
import androidx.compose.runtime.snapshots.current
import androidx.compose.runtime.snapshots.currentSnapshot
import androidx.compose.runtime.snapshots.notifyWrite as notifyStateWrite
import androidx.compose.runtime.snapshots.overwritable as overwritableRecord
import androidx.compose.runtime.snapshots.readable as readableRecord
import androidx.compose.runtime.snapshots.writable as writableRecord

abstract class SnapshotBase : Snapshot() {
    fun snapshotId(): Long = id

    fun currentReadObserver(): ((Any) -> Unit)? = readObserver

    fun currentWriteCount(): Int = writeCount

    fun notifyInitialized() = notifyObjectsInitialized()
}

abstract class SnapshotScope : SnapshotBase()

interface RootSnapshot

class GlobalSnapshot : SnapshotScope(), RootSnapshot {
    @Volatile override var id: Long = 2L
        private set
    override val readObserver: ((Any) -> Unit)? get() = null
    /**
     * Always null, unlike Compose's global snapshot, whose write observer passes each write to the
     * observers registered with Snapshot.registerGlobalWriteObserver. Here those observers never
     * hear of writes to global state.
     */
    override val writeObserver: ((Any) -> Unit)? get() = null
    override var writeCount: Int = 0

    fun advance() {
        id++
    }
}

class ObservingSnapshot(
    private val parent: Snapshot,
    override val readObserver: ((Any) -> Unit)?,
    override val writeObserver: ((Any) -> Unit)?,
) : SnapshotScope() {
    override val id: Long get() = parent.id
    override var writeCount: Int
        get() = parent.writeCount
        set(value) { parent.writeCount = value }
}

abstract class SnapshotRecord(snapshotId: Long) : StateRecord(snapshotId) {
    abstract fun assign(value: SnapshotRecord)

    final override fun assign(value: StateRecord) = assign(value as SnapshotRecord)

    abstract fun create(snapshotId: Long): SnapshotRecord

    override fun create(): StateRecord = create(snapshotId)
}

class LongRecord(snapshotId: Long, @JvmField var value: Long) : SnapshotRecord(snapshotId) {
    override fun assign(value: SnapshotRecord) {
        this.value = (value as LongRecord).value
    }

    override fun create(snapshotId: Long): SnapshotRecord = LongRecord(snapshotId, value)
}

abstract class SnapshotStateBase : StateObject

interface SnapshotStateObject : StateObject {
    fun prependStateRecord(value: SnapshotRecord)

    override fun prependStateRecord(value: StateRecord) = prependStateRecord(value as SnapshotRecord)

    fun mergeRecords(previous: SnapshotRecord, current: SnapshotRecord, applied: SnapshotRecord): SnapshotRecord?

    override fun mergeRecords(previous: StateRecord, current: StateRecord, applied: StateRecord): StateRecord? =
        mergeRecords(previous as SnapshotRecord, current as SnapshotRecord, applied as SnapshotRecord)
}

interface PolicyState {
    fun getPolicy(): MergePolicy
}

interface EquivalencePolicy : SnapshotMutationPolicy<Any?>

interface MergePolicy : EquivalencePolicy

class SnapshotPolicy private constructor() : MergePolicy {
    override fun equivalent(a: Any?, b: Any?): Boolean = a == b

    override fun toString() = "StructuralEqualityPolicy"

    companion object {
        @JvmField val DEFAULT = SnapshotPolicy()
    }
}

object SnapshotOps {
    @JvmField val lock: Any = androidx.compose.runtime.snapshots.lock

    @JvmStatic fun current(): SnapshotScope = currentSnapshot() as SnapshotScope

    @JvmStatic fun <T : StateRecord> readable(record: T, state: StateObject): T = record.readableRecord(state)

    @JvmStatic fun <T : StateRecord> currentRecord(record: T, state: StateObject): T = current(record)

    @JvmStatic fun <T : StateRecord> overwritable(record: T, state: StateObject, snapshot: Snapshot, candidate: T): T =
        record.overwritableRecord(state, snapshot, candidate)

    @JvmStatic fun notifyWrite(snapshot: Snapshot, state: StateObject) = notifyStateWrite(snapshot, state)
}

class ValueRecord(snapshotId: Long, @JvmField var value: Any?) : StateRecord(snapshotId) {
    override fun assign(value: StateRecord) {
        this.value = (value as ValueRecord).value
    }

    override fun create(): StateRecord = ValueRecord(snapshotId, value)
}

open class SnapshotMutableState(value: Any?, @JvmField val policy: SnapshotMutationPolicy<Any?>) :
    SnapshotStateBase(), UntypedMutableState {
    private var next = ValueRecord(currentSnapshot().id, value).also {
        if (currentSnapshot() !is RootSnapshot) it.next = ValueRecord(1L, value)
    }

    override val firstStateRecord: StateRecord get() = next

    override fun prependStateRecord(value: StateRecord) {
        next = value as ValueRecord
    }

    override fun mergeRecords(previous: StateRecord, current: StateRecord, applied: StateRecord): StateRecord? {
        // There is no equality shortcut. Compose first returns the current record when the current
        // and applied values are equivalent. Here, with SnapshotPolicy.DEFAULT, two snapshots
        // writing equal values reach merge, which returns null, so the apply is treated as a
        // conflict that Compose would accept.
        val merged = policy.merge((previous as ValueRecord).value, (current as ValueRecord).value, (applied as ValueRecord).value)
        return if (merged == null) null else applied.create().also { (it as ValueRecord).value = merged }
    }

    override var value: Any?
        get() = next.readableRecord(this).value
        set(value) {
            if (!policy.equivalent(current(next).value, value)) {
                next.writableRecord(this) { this.value = value }
            }
        }

    override fun toString() = "MutableState(value=${current(next).value})@${hashCode()}"
}

object MutableStates {
    @JvmStatic fun mutableStateOf(value: Any?): MutableState<Any?> = SnapshotMutableState(value, SnapshotPolicy.DEFAULT)
}
