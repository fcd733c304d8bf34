// Stand-in for derivedStateOf and the DerivedSnapshotState result record, read observer and nesting level.
package unnamed

import androidx.compose.runtime.snapshots.StateObject
import androidx.compose.runtime.snapshots.StateRecord
import androidx.compose.runtime.snapshots.current
import androidx.compose.runtime.snapshots.lock

class vf0(snapshotId: Long) : dy2(snapshotId) {
    @JvmField var c = 0L
    @JvmField var d = 0
    @JvmField var e = yt1()
    @JvmField var f: Any? = h
    @JvmField var g = 0

    override fun a(value: dy2) {
        val other = value as vf0
        e = other.e
        f = other.f
        g = other.g
    }

    override fun create(): StateRecord = vf0(snapshotId)

    fun c(state: DerivedState, snapshot: zv2): Boolean {
        val changed = synchronized(lock) { c != snapshot.g() || d != snapshot.h() }
        val valid = f !== h && (!changed || g == d(state, snapshot))
        if (valid && changed) {
            synchronized(lock) {
                c = snapshot.g()
                d = snapshot.h()
            }
        }
        return valid
    }

    fun d(state: DerivedState, snapshot: zv2): Int {
        var hash = 7
        val dependencies = synchronized(lock) { e }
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
        @JvmField val h = Any()
    }
}

class uf0(
    private val state: DerivedState,
    private val nesting: kotlin.jvm.internal.Ref.IntRef,
    private val dependencies: yt1,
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

object mw2 {
    @JvmField val a = ThreadLocal<Any?>()
    @JvmStatic fun a(calculation: () -> Any?): tx2 = DerivedStates.of(calculation)
}

object DerivedStates {
    @JvmStatic fun of(calculation: () -> Any?): tx2 = DerivedState(calculation, null)
    @JvmStatic fun derivedOf(calculation: () -> Any?): tx2 = of(calculation)
}
