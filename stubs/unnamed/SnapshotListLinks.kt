// Stand-in for the Compose SnapshotStateList helpers (record, sync, iterator, sub list, parcel creator) and other Effects roles.
package unnamed

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.snapshots.StateObject
import androidx.compose.runtime.snapshots.StateRecord
import androidx.compose.runtime.snapshots.currentSnapshot
import androidx.compose.runtime.snapshots.lock
import androidx.compose.runtime.snapshots.notifyWrite
import androidx.compose.runtime.snapshots.readable
import androidx.compose.runtime.snapshots.writable

class StateListRecord(snapshotId: Long, @JvmField var list: PersistentList) : StateRecord(snapshotId) {
    @JvmField var modificationCount = 0
    @JvmField var structuralModificationCount = 0

    override fun assign(value: StateRecord) {
        synchronized(Effects.syncLock) {
            val other = value as StateListRecord
            list = other.list
            modificationCount = other.modificationCount
            structuralModificationCount = other.structuralModificationCount
        }
    }

    override fun create(): StateRecord = StateListRecord(snapshotId, list)
}

interface SnapshotMutableList : StateObject {
    fun setFirstStateRecord(stateRecord: StateRecord)

    override fun prependStateRecord(value: StateRecord) = setFirstStateRecord(value)
}

class CollectionFilter(private val elements: Collection<*>, private val kind: Byte) : (Any?) -> Boolean {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Boolean = when (kind.toInt()) {
        2 -> (value as MutableList<Any?>).retainAll(elements)
        else -> value !in elements
    }
}

class IndexedCollection(private val index: Int, private val elements: Collection<*>) : (MutableList<Any?>) -> Boolean {
    override fun invoke(list: MutableList<Any?>): Boolean = list.addAll(index, elements)
}

object Effects {
    /** camera-pipe's name of an image format. */
    @JvmStatic fun formatInt(format: Int): String = when (format) {
        android.graphics.ImageFormat.JPEG -> "JPEG"
        android.graphics.ImageFormat.YUV_420_888 -> "YUV_420_888"
        android.graphics.ImageFormat.PRIVATE -> "PRIVATE"
        android.graphics.ImageFormat.RAW_SENSOR -> "RAW_SENSOR"
        else -> "UNKNOWN-0x" + Integer.toHexString(format)
    }

    @JvmField var cropIcon: ImageVector? = null
    @JvmStatic suspend fun awaitOrNull(scope: AwaitPointerEventScope, timeMillis: Long, block: GestureCallback): Any? =
        kotlinx.coroutines.withTimeoutOrNull(timeMillis) { block.awaitIn(scope) }
    /** A scope cancelled when the caller's slot that remembers it is forgotten (the caller remembers it). */
    @JvmStatic fun rememberCoroutineScope(composer: Composer): kotlinx.coroutines.CoroutineScope = ScopeHolder()

    @JvmStatic fun disposableEffect(key: Any?, effect: Function1<*, *>, composer: Composer) {
        val changed = composer.changed(key)
        val remembered = composer.rememberedValue()
        @Suppress("UNCHECKED_CAST")
        if (changed || remembered !is DisposableTask) composer.updateRememberedValue(DisposableTask(effect as Function1<Any?, Any?>))
    }

    /**
     * The effect runs at once, during composition, unlike Compose's SideEffect, which runs only
     * after the composition has been applied successfully.
     */
    @JvmStatic fun sideEffect(effect: Function0<*>, composer: Composer) {
        val remembered = composer.rememberedValue()
        if (remembered is SideEffectTask) remembered.effect = effect else composer.updateRememberedValue(SideEffectTask(effect))
        effect()
    }

    @JvmField val syncLock = Any()

    @JvmStatic fun launched(effect: Any?, composer: Composer, key: Any?) = LayoutHelpers.launchedEffect(effect, composer, key)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun disposable(key: Any?, effect: Function1<*, *>, composer: Composer) {
        val changed = composer.changed(key)
        val remembered = composer.rememberedValue()
        if (changed || remembered !is DisposableEffectImpl) {
            (remembered as? DisposableEffectImpl)?.onForgotten()
            composer.updateRememberedValue(DisposableEffectImpl(effect as (EffectScope) -> DisposableEffectResult))
        }
    }

    @JvmStatic fun rememberScope(composer: Composer): kotlinx.coroutines.CoroutineScope =
        (composer.rememberedValue() as? CompositionCoroutineScope ?: CompositionCoroutineScope(composer.effectContext).also { composer.updateRememberedValue(it) }).scope

    @JvmStatic fun mainExecutor(): java.util.concurrent.ScheduledExecutorService = MainThreadExecutor

    @JvmStatic fun currentValue(list: SnapshotStateList): StateListRecord =
        (list.firstStateRecord as StateListRecord).readable(list)

    @JvmStatic fun replace(record: StateListRecord, expectedCount: Int, list: PersistentList, structural: Boolean): Boolean =
        synchronized(syncLock) {
            if (record.modificationCount != expectedCount) return false
            record.list = list
            if (structural) record.structuralModificationCount++
            record.modificationCount++
            true
        }

    @JvmStatic fun updateWith(list: SnapshotStateList, block: (MutableList<Any?>) -> Boolean): Boolean {
        while (true) {
            val (count, old) = synchronized(syncLock) {
                val record = currentValue(list)
                record.modificationCount to record.list
            }
            val builder = ArrayList<Any?>(old)
            val result = block(builder)
            val updated = PersistentList(builder)
            if (updated == old) return result
            val snapshot = currentSnapshot()
            val written = synchronized(lock) {
                replace((list.firstStateRecord as StateListRecord).writable(list, snapshot), count, updated, true)
            }
            notifyWrite(snapshot, list)
            if (written) return result
        }
    }

    @JvmStatic fun launchedEffect(effect: Function2<Any?, Any?, Any?>, composer: Composer, key: Any?) = launchedEffect(key, null, effect, composer)

    /** LaunchedEffect(key1, key2): started when composed, restarted when a key changes, cancelled when it leaves. */
    @JvmStatic fun launchedEffect(key1: Any?, key2: Any?, effect: Function2<*, *, *>, composer: Composer) {
        val invalid = composer.changed(key1) or composer.changed(key2)
        if (composer.rememberedValue() === ComposerSentinels.EMPTY || invalid) {
            @Suppress("UNCHECKED_CAST")
            composer.updateRememberedValue(LaunchedEffectImpl(composer.effectContext, effect as suspend kotlinx.coroutines.CoroutineScope.() -> Unit))
        }
    }
}

/**
 * There is no modification-count check, so this iterator does not notice changes made to the list
 * by other code. Compose's SnapshotStateList iterator throws ConcurrentModificationException in
 * that case.
 */
class ListIteratorImpl(private val list: SnapshotStateList, private var index: Int) : MutableListIterator<Any?> {
    private var last = -1

    override fun hasNext() = index < list.size

    override fun hasPrevious() = index > 0

    override fun next(): Any? {
        last = index
        return list[index++]
    }

    override fun previous(): Any? {
        last = --index
        return list[index]
    }

    override fun nextIndex() = index

    override fun previousIndex() = index - 1

    override fun remove() {
        list.removeAt(last)
        if (last < index) index--
        last = -1
    }

    override fun set(element: Any?) {
        list[last] = element
    }

    override fun add(element: Any?) {
        list.add(index++, element)
        last = -1
    }
}

class SubList(private val parent: SnapshotStateList, private val from: Int, private var to: Int) : AbstractMutableList<Any?>() {
    override val size: Int get() = to - from

    override fun get(index: Int): Any? = parent[from + index]

    override fun set(index: Int, element: Any?): Any? = parent.set(from + index, element)

    override fun add(index: Int, element: Any?) {
        parent.add(from + index, element)
        to++
    }

    override fun removeAt(index: Int): Any? = parent.removeAt(from + index).also { to-- }
}

class ParcelCreator(@Suppress("UNUSED_PARAMETER") kind: Byte) : Parcelable.Creator<SnapshotStateList> {
    override fun createFromParcel(parcel: Parcel): SnapshotStateList {
        val list = SnapshotStateList()
        repeat(parcel.readInt()) { list.add(parcel.readValue(SnapshotStateList::class.java.classLoader)) }
        return list
    }

    override fun newArray(size: Int): Array<SnapshotStateList?> = arrayOfNulls(size)
}
