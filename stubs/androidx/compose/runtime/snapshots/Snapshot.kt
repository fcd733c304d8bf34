// Stand-in for the Compose snapshot system: one global snapshot, observer snapshots, records, apply notifications.
@file:JvmName("SnapshotKt")

package androidx.compose.runtime.snapshots

import unnamed.GlobalSnapshot
import unnamed.ObservingSnapshot

abstract class StateRecord(@JvmField var snapshotId: Long) {
    constructor() : this(currentSnapshot().id)

    @JvmField var next: StateRecord? = null

    abstract fun assign(value: StateRecord)

    abstract fun create(): StateRecord
}

interface StateObject {
    val firstStateRecord: StateRecord

    fun prependStateRecord(value: StateRecord)

    fun mergeRecords(previous: StateRecord, current: StateRecord, applied: StateRecord): StateRecord? = null
}

fun interface ObserverHandle {
    fun dispose()
}

abstract class Snapshot {
    abstract val id: Long
    abstract val readObserver: ((Any) -> Unit)?
    abstract val writeObserver: ((Any) -> Unit)?
    abstract var writeCount: Int

    open fun notifyObjectsInitialized() {}

    companion object {
        @JvmStatic
        val current: Snapshot get() = currentSnapshot()

        @JvmStatic
        fun <T> observe(readObserver: ((Any) -> Unit)?, writeObserver: ((Any) -> Unit)?, block: () -> T): T {
            val previous = enterObserver(readObserver, writeObserver, true)
            try {
                return block()
            } finally {
                threadSnapshot.set(previous)
            }
        }

        inline fun <T> withoutReadObservation(block: () -> T): T {
            val previous = enterObserver(null, null, false)
            try {
                return block()
            } finally {
                leaveObserver(previous)
            }
        }

        @JvmStatic
        fun registerApplyObserver(observer: (Set<Any>, Snapshot) -> Unit): ObserverHandle {
            synchronized(lock) { applyObservers.add(observer) }
            return ObserverHandle { synchronized(lock) { applyObservers.remove(observer) } }
        }

        @JvmStatic
        fun registerGlobalWriteObserver(observer: (Any) -> Unit): ObserverHandle {
            synchronized(lock) { globalWriteObservers.add(observer) }
            return ObserverHandle { synchronized(lock) { globalWriteObservers.remove(observer) } }
        }

        @JvmStatic
        fun sendApplyNotifications() {
            val changed: Set<Any>
            val observers: List<(Set<Any>, Snapshot) -> Unit>
            synchronized(lock) {
                if (modified.isEmpty()) return
                changed = LinkedHashSet(modified)
                modified.clear()
                observers = applyObservers.toList()
            }
            for (observer in observers) observer(changed, globalSnapshot)
        }
    }
}

@JvmField val lock = Any()
@JvmField val globalSnapshot = GlobalSnapshot()

private val threadSnapshot = ThreadLocal<Snapshot?>()
private val applyObservers = ArrayList<(Set<Any>, Snapshot) -> Unit>()
private val globalWriteObservers = ArrayList<(Any) -> Unit>()
private val modified = LinkedHashSet<Any>()

fun currentSnapshot(): Snapshot = threadSnapshot.get() ?: globalSnapshot

@PublishedApi
internal fun enterObserver(readObserver: ((Any) -> Unit)?, writeObserver: ((Any) -> Unit)?, keepReads: Boolean): Snapshot? {
    val previous = threadSnapshot.get()
    val parent = previous ?: globalSnapshot
    val parentRead = if (keepReads) parent.readObserver else null
    val read: ((Any) -> Unit)? = when {
        readObserver == null -> parentRead
        parentRead == null -> readObserver
        else -> { state -> readObserver(state); parentRead(state) }
    }
    val parentWrite = parent.writeObserver
    val write: ((Any) -> Unit)? = when {
        writeObserver == null -> parentWrite
        parentWrite == null -> writeObserver
        else -> { state -> writeObserver(state); parentWrite(state) }
    }
    threadSnapshot.set(ObservingSnapshot(globalSnapshot, read, write))
    return previous
}

@PublishedApi
internal fun leaveObserver(previous: Snapshot?) = threadSnapshot.set(previous)

@Suppress("UNCHECKED_CAST")
fun <T : StateRecord> readable(r: T, id: Long): T? {
    // This picks the newest record whose id is nonzero and at most id, comparing ids only; Compose
    // also passes over records of snapshots in the reader's invalid set.
    var candidate: StateRecord? = null
    var current: StateRecord? = r
    while (current != null) {
        val recordId = current.snapshotId
        if (recordId != 0L && recordId <= id && (candidate == null || recordId > candidate.snapshotId)) candidate = current
        current = current.next
    }
    return candidate as T?
}

fun <T : StateRecord> current(r: T, snapshot: Snapshot): T =
    readable(r, snapshot.id) ?: synchronized(lock) { readable(r, snapshot.id) } ?: error("Reading a state that was created after the snapshot was taken")

fun <T : StateRecord> current(r: T): T = current(r, currentSnapshot())

fun <T : StateRecord> T.readable(state: StateObject): T {
    val snapshot = currentSnapshot()
    snapshot.readObserver?.invoke(state)
    return current(this, snapshot)
}

@Suppress("UNCHECKED_CAST")
fun <T : StateRecord> newOverwritableRecordLocked(state: StateObject, keep: T): T {
    var reusable: StateRecord? = null
    var record: StateRecord? = state.firstStateRecord
    while (record != null) {
        if (record !== keep && record.snapshotId < keep.snapshotId) {
            reusable = record
            break
        }
        record = record.next
    }
    if (reusable != null) {
        reusable.snapshotId = 0L
        return reusable as T
    }
    val created = keep.create()
    created.snapshotId = 0L
    created.next = state.firstStateRecord
    state.prependStateRecord(created)
    return created as T
}

fun <T : StateRecord> T.writable(state: StateObject, snapshot: Snapshot): T = synchronized(lock) {
    globalSnapshot.advance()
    val readData = current(this, snapshot)
    if (readData.snapshotId == snapshot.id) return readData
    val newData = newOverwritableRecordLocked(state, readData)
    newData.assign(readData)
    newData.snapshotId = snapshot.id
    newData
}

inline fun <T : StateRecord, R> T.writable(state: StateObject, block: T.() -> R): R {
    val snapshot: Snapshot
    val result = synchronized(lock) {
        snapshot = currentSnapshot()
        writable(state, snapshot).block()
    }
    notifyWrite(snapshot, state)
    return result
}

/**
 * The candidate argument is ignored, so a fresh or reused record is stamped on every call; Compose
 * returns a candidate already carrying the snapshot's id as it is.
 */
fun <T : StateRecord> T.overwritable(state: StateObject, snapshot: Snapshot, candidate: T): T = synchronized(lock) {
    globalSnapshot.advance()
    val newData = newOverwritableRecordLocked(state, current(this, snapshot))
    newData.snapshotId = snapshot.id
    newData
}

fun notifyWrite(snapshot: Snapshot, state: StateObject) {
    val observers: List<(Any) -> Unit>
    synchronized(lock) {
        snapshot.writeCount += 1
        modified.add(state)
        globalSnapshot.advance()
        observers = globalWriteObservers.toList()
    }
    snapshot.writeObserver?.invoke(state)
    for (observer in observers) observer(state)
}
