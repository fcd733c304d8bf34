/*
 * Implements a mutable java.util.List whose contents live in a chain of StateListRecord objects
 * managed by the Compose snapshot system. Each record holds an immutable PersistentList plus
 * modification counters. Reads pick the record visible to the current snapshot through
 * Effects.currentValue or SnapshotKt.readable. Most writes follow one optimistic pattern. They
 * read the list and modificationCount under Effects.syncLock and build a new PersistentList
 * outside any lock. Then, under SnapshotKt.lock, they obtain a writable record and pass both to
 * Effects.replace, restarting from a fresh read whenever replace returns false. A write that
 * leaves the list equal to the old one returns before any writable record is requested.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.compose.runtime.snapshots.*;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.Intrinsics;

public final class SnapshotStateList implements Parcelable, StateObject, List, RandomAccess, SnapshotMutableList {
    /**
     * Parcel reader used when unparcelling. It must consume exactly what writeToParcel emits: an
     * int count followed by that many values.
     */
    public static final Parcelable.Creator<SnapshotStateList> CREATOR = new ParcelCreator((byte) 0);
    /**
     * Head of the record chain. setFirstStateRecord pushes new records in front of it, so older
     * records stay reachable through next.
     */
    public StateListRecord firstStateRecord;

    public SnapshotStateList() {
        // A new list starts from the shared ListHolder.EMPTY persistent list.
        this(ListHolder.EMPTY);
    }

    public SnapshotStateList(PersistentList list) {
        Snapshot current = SnapshotKt.currentSnapshot();
        // The first record is stamped with the id of the snapshot that is current at construction.
        StateListRecord stateListRecord = new StateListRecord(current.getId(), list);
        // Outside the global snapshot, a second record with id 1 holding the same list is chained
        // behind the first. Snapshots that cannot see the first record's id still find a record to
        // read.
        if (!(current instanceof GlobalSnapshot)) {
            stateListRecord.next = new StateListRecord(1L, list);
        }
        this.firstStateRecord = stateListRecord;
    }

    @Override // java.util.List
    public final void add(int index, Object element) {
        boolean replaced;
        // Each pass in which replace returns false restarts from a freshly read list and count, so
        // the insert is recomputed against the newer contents.
        while (true) {
            int modificationCount;
            PersistentList persistentList;
            // Only the snapshot-visible record is read under syncLock. Its count and list are
            // copied out so the insert below can run without holding the lock.
            synchronized (Effects.syncLock) {
                StateListRecord stateListRecord = this.firstStateRecord;
                stateListRecord.getClass();
                StateListRecord stateListRecord2 = (StateListRecord) SnapshotKt.readable(stateListRecord, this);
                modificationCount = stateListRecord2.modificationCount;
                persistentList = stateListRecord2.list;
            }
            persistentList.getClass();
            // insert returns a new PersistentList and leaves persistentList untouched, which is
            // what makes comparing the old and new lists meaningful.
            PersistentList add = persistentList.insert(index, element);
            // An equal result means nothing changed, so no writable record is requested and no
            // write notification is sent.
            if (add.equals(persistentList)) {
                return;
            }
            StateListRecord stateListRecord3 = this.firstStateRecord;
            stateListRecord3.getClass();
            Snapshot current;
            // SnapshotKt.writable returns the record the current snapshot may mutate. replace
            // receives the count read above together with the new list, and its boolean result
            // decides whether the loop ends.
            synchronized (SnapshotKt.lock) {
                current = SnapshotKt.currentSnapshot();
                StateListRecord stateListRecord4 = (StateListRecord) SnapshotKt.writable(stateListRecord3, this, current);
                replaced = Effects.replace(stateListRecord4, modificationCount, add, true);
            }
            // Observers are notified after the lock is released. This happens on every pass that
            // reached the write step, including one whose replace returned false.
            SnapshotKt.notifyWrite(current, this);
            if (replaced) {
                return;
            }
        }
    }

    @Override // java.util.List, java.util.Collection
    public final boolean add(Object element) {
        boolean replaced;
        while (true) {
            int modificationCount;
            PersistentList persistentList;
            synchronized (Effects.syncLock) {
                StateListRecord stateListRecord = this.firstStateRecord;
                stateListRecord.getClass();
                StateListRecord stateListRecord2 = (StateListRecord) SnapshotKt.readable(stateListRecord, this);
                modificationCount = stateListRecord2.modificationCount;
                persistentList = stateListRecord2.list;
            }
            persistentList.getClass();
            PersistentList added = persistentList.plus(element);
            if (added.equals(persistentList)) {
                return false;
            }
            StateListRecord stateListRecord3 = this.firstStateRecord;
            stateListRecord3.getClass();
            Snapshot current;
            synchronized (SnapshotKt.lock) {
                current = SnapshotKt.currentSnapshot();
                StateListRecord stateListRecord4 = (StateListRecord) SnapshotKt.writable(stateListRecord3, this, current);
                replaced = Effects.replace(stateListRecord4, modificationCount, added, true);
            }
            SnapshotKt.notifyWrite(current, this);
            if (replaced) {
                return true;
            }
        }
    }

    @Override // java.util.List, java.util.Collection
    public final boolean addAll(Collection collection) {
        boolean replaced;
        while (true) {
            int modificationCount;
            PersistentList persistentList;
            synchronized (Effects.syncLock) {
                StateListRecord stateListRecord = this.firstStateRecord;
                stateListRecord.getClass();
                StateListRecord stateListRecord2 = (StateListRecord) SnapshotKt.readable(stateListRecord, this);
                modificationCount = stateListRecord2.modificationCount;
                persistentList = stateListRecord2.list;
            }
            persistentList.getClass();
            // plusAll builds the whole new list at once, so all elements of the collection land in
            // a single replace.
            PersistentList addAll = persistentList.plusAll(collection);
            // Intrinsics.areEqual is a null-tolerant equals. An unchanged result ends the call
            // with false and no write.
            if (Intrinsics.areEqual(addAll, persistentList)) {
                return false;
            }
            StateListRecord stateListRecord3 = this.firstStateRecord;
            stateListRecord3.getClass();
            Snapshot current;
            synchronized (SnapshotKt.lock) {
                current = SnapshotKt.currentSnapshot();
                StateListRecord stateListRecord4 = (StateListRecord) SnapshotKt.writable(stateListRecord3, this, current);
                replaced = Effects.replace(stateListRecord4, modificationCount, addAll, true);
            }
            SnapshotKt.notifyWrite(current, this);
            if (replaced) {
                return true;
            }
        }
    }

    @Override // java.util.List
    public final boolean addAll(int index, Collection collection) {
        // Indexed bulk insert is handed to Effects.updateWith with an IndexedCollection carrying
        // the index and the elements, instead of using the inline retry loop.
        return Effects.updateWith(this, new IndexedCollection(index, collection));
    }

    @Override // java.util.List, java.util.Collection
    public final void clear() {
        StateListRecord stateListRecord = this.firstStateRecord;
        stateListRecord.getClass();
        Snapshot current;
        // The lock order here is SnapshotKt.lock with Effects.syncLock nested inside. The other
        // write paths in this class take the two locks one at a time, never nested.
        synchronized (SnapshotKt.lock) {
            current = SnapshotKt.currentSnapshot();
            StateListRecord stateListRecord2 = (StateListRecord) SnapshotKt.writable(stateListRecord, this, current);
            synchronized (Effects.syncLock) {
                stateListRecord2.list = ListHolder.EMPTY;
                stateListRecord2.modificationCount++;
                stateListRecord2.structuralModificationCount++;
            }
        }
        SnapshotKt.notifyWrite(current, this);
    }

    @Override // java.util.List, java.util.Collection
    public final boolean contains(Object element) {
        // Queries such as this one read the list of the snapshot-visible record through
        // Effects.currentValue and take no lock in this class.
        return Effects.currentValue(this).list.contains(element);
    }

    @Override // java.util.List, java.util.Collection
    public final boolean containsAll(Collection collection) {
        return Effects.currentValue(this).list.containsAll(collection);
    }

    @Override
    public final StateRecord getFirstStateRecord() {
        return this.firstStateRecord;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.util.List
    public final Object get(int index) {
        return Effects.currentValue(this).list.get(index);
    }

    @Override // java.util.List
    public final int indexOf(Object element) {
        return Effects.currentValue(this).list.indexOf(element);
    }

    @Override // java.util.List, java.util.Collection
    public final boolean isEmpty() {
        return Effects.currentValue(this).list.isEmpty();
    }

    @Override // java.util.List, java.lang.Iterable, java.util.Collection
    public final Iterator iterator() {
        // Iteration always uses a ListIteratorImpl starting at index 0.
        return listIterator();
    }

    @Override // java.util.List
    public final int lastIndexOf(Object element) {
        return Effects.currentValue(this).list.lastIndexOf(element);
    }

    @Override // java.util.List
    public final ListIterator listIterator() {
        return new ListIteratorImpl(this, 0);
    }

    @Override // java.util.List
    public final ListIterator listIterator(int index) {
        // The iterator starts at the given index; the index is not checked here.
        return new ListIteratorImpl(this, index);
    }

    @Override // java.util.List
    public final Object remove(int index) {
        boolean replaced;
        // The element is fetched once, before the loop. Every later pass, including a retry,
        // returns this same value.
        Object removed = get(index);
        while (true) {
            int modificationCount;
            PersistentList persistentList;
            synchronized (Effects.syncLock) {
                StateListRecord stateListRecord = this.firstStateRecord;
                stateListRecord.getClass();
                StateListRecord stateListRecord2 = (StateListRecord) SnapshotKt.readable(stateListRecord, this);
                modificationCount = stateListRecord2.modificationCount;
                persistentList = stateListRecord2.list;
            }
            persistentList.getClass();
            // removeAt yields a new list without the element at index. The loop then follows the
            // same retry pattern as add(int, Object).
            PersistentList removeAt = persistentList.removeAt(index);
            if (removeAt.equals(persistentList)) {
                return removed;
            }
            StateListRecord stateListRecord3 = this.firstStateRecord;
            stateListRecord3.getClass();
            Snapshot current;
            synchronized (SnapshotKt.lock) {
                current = SnapshotKt.currentSnapshot();
                StateListRecord stateListRecord4 = (StateListRecord) SnapshotKt.writable(stateListRecord3, this, current);
                replaced = Effects.replace(stateListRecord4, modificationCount, removeAt, true);
            }
            SnapshotKt.notifyWrite(current, this);
            if (replaced) {
                return removed;
            }
        }
    }

    @Override // java.util.List, java.util.Collection
    public final boolean remove(Object element) {
        boolean replaced;
        while (true) {
            int modificationCount;
            PersistentList persistentList;
            synchronized (Effects.syncLock) {
                StateListRecord stateListRecord = this.firstStateRecord;
                stateListRecord.getClass();
                StateListRecord stateListRecord2 = (StateListRecord) SnapshotKt.readable(stateListRecord, this);
                modificationCount = stateListRecord2.modificationCount;
                persistentList = stateListRecord2.list;
            }
            persistentList.getClass();
            // Only the first occurrence is removed.
            int indexOf = persistentList.indexOf(element);
            // An absent element gives index -1, so the list is reused as is. The equality check
            // below then returns false without writing.
            PersistentList removeAt = indexOf != -1 ? persistentList.removeAt(indexOf) : persistentList;
            if (removeAt.equals(persistentList)) {
                return false;
            }
            StateListRecord stateListRecord3 = this.firstStateRecord;
            stateListRecord3.getClass();
            Snapshot current;
            synchronized (SnapshotKt.lock) {
                current = SnapshotKt.currentSnapshot();
                StateListRecord stateListRecord4 = (StateListRecord) SnapshotKt.writable(stateListRecord3, this, current);
                replaced = Effects.replace(stateListRecord4, modificationCount, removeAt, true);
            }
            SnapshotKt.notifyWrite(current, this);
            if (replaced) {
                return true;
            }
        }
    }

    @Override // java.util.List, java.util.Collection
    public final boolean removeAll(Collection collection) {
        boolean replaced;
        while (true) {
            int modificationCount;
            PersistentList persistentList;
            synchronized (Effects.syncLock) {
                StateListRecord stateListRecord = this.firstStateRecord;
                stateListRecord.getClass();
                StateListRecord stateListRecord2 = (StateListRecord) SnapshotKt.readable(stateListRecord, this);
                modificationCount = stateListRecord2.modificationCount;
                persistentList = stateListRecord2.list;
            }
            persistentList.getClass();
            // filter keeps the elements the CollectionFilter accepts, so the whole removal becomes
            // a single replace.
            PersistentList filter = persistentList.filter(new CollectionFilter(collection, (byte) 0));
            if (Intrinsics.areEqual(filter, persistentList)) {
                return false;
            }
            StateListRecord stateListRecord3 = this.firstStateRecord;
            stateListRecord3.getClass();
            Snapshot current;
            synchronized (SnapshotKt.lock) {
                current = SnapshotKt.currentSnapshot();
                StateListRecord stateListRecord4 = (StateListRecord) SnapshotKt.writable(stateListRecord3, this, current);
                replaced = Effects.replace(stateListRecord4, modificationCount, filter, true);
            }
            SnapshotKt.notifyWrite(current, this);
            if (replaced) {
                return true;
            }
        }
    }

    @Override // java.util.List, java.util.Collection
    public final boolean retainAll(Collection collection) {
        // Retaining is handed to Effects.updateWith with a kind-2 CollectionFilter built from the
        // collection, instead of the inline loop.
        return Effects.updateWith(this, new CollectionFilter(collection, (byte) 2));
    }

    @Override
    public final void setFirstStateRecord(StateRecord stateRecord) {
        // Links the given record in front of the current head before storing it. The cast means
        // any record passed here must be a StateListRecord, or a ClassCastException is thrown.
        stateRecord.next = this.firstStateRecord;
        this.firstStateRecord = (StateListRecord) stateRecord;
    }

    @Override // java.util.List
    public final Object set(int index, Object element) {
        boolean replaced;
        // previous is read before the loop, so the returned value is the element at index when set
        // was entered.
        Object previous = get(index);
        while (true) {
            int modificationCount;
            PersistentList persistentList;
            synchronized (Effects.syncLock) {
                StateListRecord stateListRecord = this.firstStateRecord;
                stateListRecord.getClass();
                StateListRecord stateListRecord2 = (StateListRecord) SnapshotKt.readable(stateListRecord, this);
                modificationCount = stateListRecord2.modificationCount;
                persistentList = stateListRecord2.list;
            }
            persistentList.getClass();
            PersistentList persistentList2 = persistentList.set(index, element);
            // Setting an element to an equal value produces an equal list, so the call returns
            // without a write or notification.
            if (persistentList2.equals(persistentList)) {
                return previous;
            }
            StateListRecord stateListRecord3 = this.firstStateRecord;
            stateListRecord3.getClass();
            Snapshot current;
            synchronized (SnapshotKt.lock) {
                current = SnapshotKt.currentSnapshot();
                StateListRecord stateListRecord4 = (StateListRecord) SnapshotKt.writable(stateListRecord3, this, current);
                // set passes false as the last argument to replace, whereas every structural write
                // above passes true.
                replaced = Effects.replace(stateListRecord4, modificationCount, persistentList2, false);
            }
            SnapshotKt.notifyWrite(current, this);
            if (replaced) {
                return previous;
            }
        }
    }

    @Override // java.util.List, java.util.Collection
    public final int size() {
        return Effects.currentValue(this).list.getSize();
    }

    @Override // java.util.List
    public final List subList(int fromIndex, int toIndex) {
        // For example, with size 5, (2, 5) and (3, 3) pass, while (3, 2) or (0, 6) reach
        // throwIllegalArgument.
        if (!(fromIndex >= 0 && fromIndex <= toIndex && toIndex <= size())) {
            Preconditions.throwIllegalArgument("fromIndex or toIndex are out of bounds");
        }
        // The SubList holds this list and the two bounds.
        return new SubList(this, fromIndex, toIndex);
    }

    @Override // java.util.List, java.util.Collection
    public final Object[] toArray() {
        return CollectionToArray.toArray(this);
    }

    @Override
    public final String toString() {
        StateListRecord stateListRecord = this.firstStateRecord;
        stateListRecord.getClass();
        // Reads the record through SnapshotKt.readable directly instead of Effects.currentValue.
        PersistentList persistentList = ((StateListRecord) SnapshotKt.readable(stateListRecord, this)).list;
        // This class does not override hashCode, so the suffix is Object's identity hash.
        int hashCode = hashCode();
        return "SnapshotStateList(value=" + persistentList + ")@" + hashCode;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Takes one snapshot-visible list and writes its size, then each element in order via
        // writeValue. Every element must be a type Parcel.writeValue accepts.
        PersistentList persistentList = Effects.currentValue(this).list;
        int size = persistentList.getSize();
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            parcel.writeValue(persistentList.get(i2));
        }
    }

    @Override // java.util.List, java.util.Collection
    public final Object[] toArray(Object[] objArr) {
        return CollectionToArray.toArray(this, objArr);
    }
}
