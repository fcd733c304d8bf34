/*
 * Caches a value computed by context for each snapshot, so repeated reads reuse the last result
 * until one of its recorded dependencies makes the record invalid. getValue reports the read to
 * the snapshot's read observer, then passes the record visible in the current snapshot to
 * computeRecord. currentRecord and isChanged take the same path but do not re-report reads.
 * computeRecord either returns a valid record, replaying its stored dependencies to the read
 * observer, or reruns the calculation and stores the result under SnapshotAccess.lock. Both paths
 * wrap their work in start and done calls on each registered DerivedStateObserver and share a
 * per-thread nesting counter held in DerivedCalculation.nesting.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Keeps a chain of DerivedResultRecord records starting at head. A record is reused while it is still valid for
 * the snapshot being read, and recomputed from context otherwise.
 */
public final class DerivedState extends StateObjectImpl implements DerivedValueState {
    /**
     * The calculation that produces the value. It is run again only when the current record fails
     * isValid.
     */
    public final Function0 context;
    /**
     * May be null. When it is null, a recomputed value always gets a new record, and isChanged
     * falls back to SnapshotPolicy.DEFAULT.
     */
    public final EquivalencePolicy equalityPolicy;
    /**
     * Newest record in the chain. SnapshotAccess.recordIn and currentRecord search from here, and
     * setHeadRecord replaces it.
     */
    public DerivedResultRecord head;

    public DerivedState(Function0 context, EquivalencePolicy equalityPolicy) {
        this.context = context;
        this.equalityPolicy = equalityPolicy;
        // The first record is stamped with the id of the snapshot that is current when the state
        // is built.
        this.head = new DerivedResultRecord(SnapshotAccess.currentSnapshot().snapshotId());
    }

    @Override
    public final ResultRecordBase headRecord() {
        return this.head;
    }

    @Override
    public final void setHeadRecord(ResultRecordBase record) {
        this.head = (DerivedResultRecord) record;
    }

    @Override
    public final Object getValue() {
        // Reports the derived state itself as read, so the enclosing reader depends on this object
        // as well as on its inputs.
        Function1 readObserver = SnapshotAccess.currentSnapshot().currentReadObserver();
        if (readObserver != null) {
            readObserver.invoke(this);
        }
        SnapshotBase currentSnapshot = SnapshotAccess.currentSnapshot();
        // recordIn picks the record that the current snapshot can see. reportReads is true, so a
        // cached result still re-reports its dependencies.
        return computeRecord((DerivedResultRecord) SnapshotAccess.recordIn(this.head, currentSnapshot), currentSnapshot, true, this.context).result;
    }

    /**
     * Returns first unchanged when it is still valid for snapshot. Otherwise it runs calculation
     * and returns either first with refreshed dependencies or a newly created record. reportReads
     * only affects the valid path.
     */
    public final DerivedResultRecord computeRecord(DerivedResultRecord first, SnapshotBase snapshot, boolean reportReads, Function0 calculation) {
        DerivedResultRecord result = first;
        if (first.isValid(this, snapshot)) {
            if (reportReads) {
                ObserverList observers = DerivedStateObservers.observers();
                Object[] observerArray = observers.content;
                int observerCount = observers.size;
                for (int index = 0; index < observerCount; index++) {
                    ((DerivedStateObserver) observerArray[index]).start(this);
                }
                NoDerivedResult noResult = NoDerivedResult.INSTANCE;
                Unit done;
                try {
                    // Each entry maps an object read during the last calculation to the nesting
                    // depth of that read, relative to this state.
                    ObjectIntMap dependencies = first.dependencies;
                    ThreadLocal nestingLocal = DerivedCalculation.nesting;
                    Ref.IntRef nesting = (Ref.IntRef) nestingLocal.get();
                    if (nesting == null) {
                        nesting = new Ref.IntRef();
                        nestingLocal.set(nesting);
                    }
                    // The caller's current depth. Recorded levels are added to it, so replayed
                    // reads appear at the same relative depth as when they were first made.
                    int baseLevel = nesting.element;
                    Object[] keys = dependencies.keys;
                    int[] levels = dependencies.values;
                    long[] metadata = dependencies.metadata;
                    int lastGroup = metadata.length - 2;
                    // Walk the map's control bytes and report every occupied slot at its recorded nesting level
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // Every group before the last covers 8 slots. For the last group,
                                // ~(0) >>> 31 is 1, so only 7 slots are visited. For example, with
                                // lastGroup 2, groups 0 and 1 give 8 and group 2 gives 7, and the
                                // loop then ends.
                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    // A control byte below 128 has its high bit clear, which marks
                                    // an occupied slot. Other bytes are skipped.
                                    if ((word & 0xffL) < 128L) {
                                        int position = (group << 3) + slot;
                                        Object key = keys[position];
                                        int level = levels[position];
                                        Object dependency = key;
                                        // Raises the shared depth before notifying, so an observer
                                        // that reads nesting sees the original depth. For example,
                                        // baseLevel 2 and a recorded level 1 give 3.
                                        nesting.element = baseLevel + level;
                                        Function1 readObserver = snapshot.currentReadObserver();
                                        if (readObserver != null) {
                                            readObserver.invoke(dependency);
                                        }
                                    }
                                    // Moves the next slot's control byte into the low 8 bits.
                                    word >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    // Restores the caller's depth after the replay, so later reads on this thread
                    // are not counted as nested.
                    nesting.element = baseLevel;
                    done = Unit.INSTANCE;
                } catch (Throwable e) {
                    // On failure, observers still get a done call, with NoDerivedResult in place
                    // of a value, before the exception is rethrown.
                    Object[] endObservers = observers.content;
                    int endCount = observers.size;
                    for (int index = 0; index < endCount; index++) {
                        ((DerivedStateObserver) endObservers[index]).done(this, noResult);
                    }
                    throw e;
                }
                Object[] endObservers = observers.content;
                int endCount = observers.size;
                for (int index = 0; index < endCount; index++) {
                    ((DerivedStateObserver) endObservers[index]).done(this, done);
                }
            }
            return first;
        }
        // Recompute path. A fresh map collects the dependencies of this run, so reads that no
        // longer happen are dropped.
        ObjectIntMap newDependencies = new ObjectIntMap();
        ThreadLocal nestingLocal = DerivedCalculation.nesting;
        Ref.IntRef nesting = (Ref.IntRef) nestingLocal.get();
        if (nesting == null) {
            nesting = new Ref.IntRef();
            nestingLocal.set(nesting);
        }
        int baseLevel = nesting.element;
        ObserverList observers = DerivedStateObservers.observers();
        Object[] observerArray = observers.content;
        int observerCount = observers.size;
        for (int index = 0; index < observerCount; index++) {
            ((DerivedStateObserver) observerArray[index]).start(this);
        }
        NoDerivedResult noResult = NoDerivedResult.INSTANCE;
        // Reads made inside the calculation are recorded one level deeper than the caller.
        // DependencyRecorder receives baseLevel so it can store levels relative to this state.
        int nextLevel = baseLevel + 1;
        Object value;
        try {
            nesting.element = nextLevel;
            value = ReadObservation.observe(new DependencyRecorder(this, nesting, newDependencies, baseLevel, (byte) 0), calculation);
            nesting.element = baseLevel;
        } catch (Throwable e) {
            Object[] endObservers = observers.content;
            int endCount = observers.size;
            for (int index = 0; index < endCount; index++) {
                ((DerivedStateObserver) endObservers[index]).done(this, noResult);
            }
            throw e;
        }
        Object[] endObservers = observers.content;
        int endCount = observers.size;
        for (int index = 0; index < endCount; index++) {
            ((DerivedStateObserver) endObservers[index]).done(this, value);
        }
        // Record selection and creation happen under the global snapshot lock, so concurrent
        // recomputations do not interleave their record updates.
        Object lock = SnapshotAccess.lock;
        synchronized (lock) {
            SnapshotBase newSnapshot = SnapshotAccess.currentSnapshot();
            Object previous = first.result;
            EquivalencePolicy policy;
            // If the equality policy says the new value equals the previous one, the existing
            // record is kept and only its dependencies and resultHash are refreshed. DerivedResultRecord.UNSET marks a record
            // with no previous value, which always takes the new-record branch.
            if (previous != DerivedResultRecord.UNSET && (policy = this.equalityPolicy) != null && policy.equivalent(value, previous)) {
                first.dependencies = newDependencies;
                first.resultHash = first.readableHash(this, newSnapshot);
            } else {
                // The new record copies the head through assignFrom and is stamped with the
                // current snapshot id. Its dependencies, hash and result are then overwritten with
                // this run's values.
                DerivedResultRecord headRecord = this.head;
                ResultRecordBase created;
                synchronized (lock) {
                    created = SnapshotAccess.newOverwritableRecord(headRecord, this);
                    created.assignFrom(headRecord);
                    created.snapshotId = newSnapshot.snapshotId();
                }
                result = (DerivedResultRecord) created;
                result.dependencies = newDependencies;
                result.resultHash = result.readableHash(this, newSnapshot);
                result.result = value;
            }
        }
        // A depth of 0 means this call was not nested inside another derived calculation. Only
        // then is the record stamped with the snapshot id and write count that mark it as valid.
        Ref.IntRef outerNesting = (Ref.IntRef) DerivedCalculation.nesting.get();
        if (outerNesting != null && outerNesting.element == 0) {
            SnapshotAccess.currentSnapshot().notifyInitialized();
            synchronized (lock) {
                SnapshotBase currentSnapshot = SnapshotAccess.currentSnapshot();
                result.validSnapshotId = currentSnapshot.snapshotId();
                result.validSnapshotWriteCount = currentSnapshot.currentWriteCount();
            }
            return result;
        }
        return result;
    }

    /**
     * Same lookup as getValue, but reportReads is false, so reads are neither reported to the
     * snapshot observer nor replayed.
     */
    public final DerivedResultRecord currentRecord() {
        SnapshotBase currentSnapshot = SnapshotAccess.currentSnapshot();
        return computeRecord((DerivedResultRecord) SnapshotAccess.recordIn(this.head, currentSnapshot), currentSnapshot, false, this.context);
    }

    public final boolean isChanged(Object value) {
        EquivalencePolicy policy = this.equalityPolicy;
        // When no equality policy is set, SnapshotPolicy.DEFAULT is used. The result is true when the value
        // differs from the current one.
        return !(policy == null ? SnapshotPolicy.DEFAULT : policy).equivalent(currentRecord().result, value);
    }

    @Override
    public final String toString() {
        // Neither lookup computes anything. A record that fails isValid prints as "<Not
        // calculated>" instead of triggering the calculation.
        DerivedResultRecord record = (DerivedResultRecord) SnapshotAccess.currentRecord(this.head, this);
        DerivedResultRecord current = (DerivedResultRecord) SnapshotAccess.currentRecord(this.head, this);
        return "DerivedState(value=" + (current.isValid(this, SnapshotAccess.currentSnapshot()) ? String.valueOf(current.result) : "<Not calculated>") + ")@"
                + hashCode();
    }
}
