// Stand-in for derivedStateOf and the DerivedSnapshotState result record, read observer and nesting level.
package unnamed

import androidx.compose.runtime.snapshots.StateObject
import androidx.compose.runtime.snapshots.StateRecord
import androidx.compose.runtime.snapshots.current
import androidx.compose.runtime.snapshots.lock

class DerivedResultRecord(snapshotId: Long) : ResultRecordBase(snapshotId) {
    @JvmField var validSnapshotId = 0L
    @JvmField var validSnapshotWriteCount = 0
    @JvmField var dependencies = ObjectIntMap()
    @JvmField var result: Any? = UNSET
    @JvmField var resultHash = 0

    override fun assignFrom(value: ResultRecordBase) {
        val other = value as DerivedResultRecord
        dependencies = other.dependencies
        result = other.result
        resultHash = other.resultHash
    }

    override fun create(): StateRecord = DerivedResultRecord(snapshotId)

    fun isValid(state: DerivedState, snapshot: SnapshotBase): Boolean {
        val changed = synchronized(lock) { validSnapshotId != snapshot.snapshotId() || validSnapshotWriteCount != snapshot.currentWriteCount() }
        val valid = result !== UNSET && (!changed || resultHash == readableHash(state, snapshot))
        if (valid && changed) {
            synchronized(lock) {
                validSnapshotId = snapshot.snapshotId()
                validSnapshotWriteCount = snapshot.currentWriteCount()
            }
        }
        return valid
    }

    fun readableHash(state: DerivedState, snapshot: SnapshotBase): Int {
        var hash = 7
        val dependencies = synchronized(lock) { this.dependencies }
        dependencies.forEach { key, level ->
            if (level == 1) {
                val record: StateRecord = if (key is DerivedState) {
                    key.computeRecord(current(key.head, snapshot), snapshot, false, key.context)
                } else {
                    current((key as StateObject).firstStateRecord, snapshot)
                }
                hash = 31 * hash + System.identityHashCode(record)
                hash = 31 * hash + record.snapshotId.hashCode()
            }
        }
        return hash
    }

    companion object {
        @JvmField val UNSET = Any()
    }
}

class DependencyRecorder(
    private val state: DerivedState,
    private val nesting: kotlin.jvm.internal.Ref.IntRef,
    private val dependencies: ObjectIntMap,
    private val baseLevel: Int,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : (Any) -> Unit {
    override fun invoke(read: Any) {
        check(read !== state) { "A derived state calculation cannot read itself" }
        if (read is StateObject) {
            dependencies[read] = minOf(nesting.element - baseLevel, dependencies.getOrDefault(read, Int.MAX_VALUE))
        }
    }
}

object DerivedCalculation {
    @JvmField val nesting = ThreadLocal<Any?>()
    @JvmStatic fun derivedStateOf(calculation: () -> Any?): DerivedValueState = DerivedState(calculation, null)
}
