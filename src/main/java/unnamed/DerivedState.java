package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Keeps a chain of vf0 records starting at head. A record is reused while it is still valid for
 * the snapshot being read, and recomputed from context otherwise.
 */
public final class DerivedState extends by2 implements tx2 {
    public final Function0 context;
    public final lw2 equalityPolicy;
    public vf0 head;

    public DerivedState(Function0 context, lw2 equalityPolicy) {
        this.context = context;
        this.equalityPolicy = equalityPolicy;
        // The first record takes its id from the snapshot that is current when this object is
        // constructed.
        this.head = new vf0(fw2.h().g());
    }

    @Override
    public final dy2 a() {
        return this.head;
    }

    @Override
    public final void d(dy2 record) {
        this.head = (vf0) record;
    }

    @Override
    public final Object getValue() {
        // The read is reported before any recomputation, so a reader that runs while this value is
        // being computed still sees this state as a dependency.
        Function1 readObserver = fw2.h().e();
        if (readObserver != null) {
            readObserver.invoke(this);
        }
        zv2 currentSnapshot = fw2.h();
        return computeRecord((vf0) fw2.f(this.head, currentSnapshot), currentSnapshot, true, this.context).f;
    }

    /**
     * Returns a record that is valid for snapshot. When reportReads is true and the cached record
     * is reused, the reads recorded in its dependency map are reported again to the snapshot's
     * observer.
     */
    public final vf0 computeRecord(vf0 first, zv2 snapshot, boolean reportReads, Function0 calculation) {
        vf0 result = first;
        if (first.c(this, snapshot)) {
            if (reportReads) {
                tu1 observers = g91.a();
                Object[] observerArray = observers.U;
                int observerCount = observers.W;
                for (int index = 0; index < observerCount; index++) {
                    ((i91) observerArray[index]).a(this);
                }
                h91 noResult = h91.a;
                Unit done;
                try {
                    yt1 dependencies = first.e;
                    ThreadLocal nestingLocal = mw2.a;
                    Ref.IntRef nesting = (Ref.IntRef) nestingLocal.get();
                    if (nesting == null) {
                        nesting = new Ref.IntRef();
                        nestingLocal.set(nesting);
                    }
                    int baseLevel = nesting.element;
                    Object[] keys = dependencies.b;
                    int[] levels = dependencies.c;
                    long[] metadata = dependencies.a;
                    int lastGroup = metadata.length - 2;
                    // Walk the map's control bytes and report every occupied slot at its recorded nesting level
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            // -9187201950435737472L is 0x8080808080808080L in decimal. A group
                            // where every byte passes this test is skipped without visiting its
                            // slots.
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // Scans 8 slots for earlier groups and 7 for the last one. With
                                // lastGroup 2, group 0 gives ~(-2) >>> 31 = 0, so 8 slots; group 2
                                // gives ~0 >>> 31 = 1, so 7 slots.
                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    if ((word & 0xffL) < 128L) {
                                        int position = (group << 3) + slot;
                                        Object key = keys[position];
                                        int level = levels[position];
                                        Object dependency = key;
                                        // Each replayed dependency is reported at the base level
                                        // plus the level recorded for it.
                                        nesting.element = baseLevel + level;
                                        Function1 readObserver = snapshot.e();
                                        if (readObserver != null) {
                                            readObserver.invoke(dependency);
                                        }
                                    }
                                    word >>= 8;
                                }
                                // A group scanned with fewer than 8 slots is the last one, so the
                                // walk stops there.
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
                    nesting.element = baseLevel;
                    done = Unit.INSTANCE;
                } catch (Throwable e) {
                    // On failure, the end observers receive noResult rather than a value, and the
                    // exception is then rethrown.
                    Object[] endObservers = observers.U;
                    int endCount = observers.W;
                    for (int index = 0; index < endCount; index++) {
                        ((i91) endObservers[index]).b(this, noResult);
                    }
                    throw e;
                }
                Object[] endObservers = observers.U;
                int endCount = observers.W;
                for (int index = 0; index < endCount; index++) {
                    ((i91) endObservers[index]).b(this, done);
                }
            }
            return first;
        }
        yt1 newDependencies = new yt1();
        ThreadLocal nestingLocal = mw2.a;
        Ref.IntRef nesting = (Ref.IntRef) nestingLocal.get();
        if (nesting == null) {
            nesting = new Ref.IntRef();
            nestingLocal.set(nesting);
        }
        int baseLevel = nesting.element;
        tu1 observers = g91.a();
        Object[] observerArray = observers.U;
        int observerCount = observers.W;
        for (int index = 0; index < observerCount; index++) {
            ((i91) observerArray[index]).a(this);
        }
        h91 noResult = h91.a;
        // The calculation runs one level deeper, so reads collected into newDependencies are
        // recorded relative to baseLevel.
        int nextLevel = baseLevel + 1;
        Object value;
        try {
            nesting.element = nextLevel;
            value = ld2.q(new uf0(this, nesting, newDependencies, baseLevel, (byte) 0), calculation);
            nesting.element = baseLevel;
        } catch (Throwable e) {
            Object[] endObservers = observers.U;
            int endCount = observers.W;
            for (int index = 0; index < endCount; index++) {
                ((i91) endObservers[index]).b(this, noResult);
            }
            throw e;
        }
        Object[] endObservers = observers.U;
        int endCount = observers.W;
        for (int index = 0; index < endCount; index++) {
            ((i91) endObservers[index]).b(this, value);
        }
        Object lock = fw2.d;
        synchronized (lock) {
            zv2 newSnapshot = fw2.h();
            Object previous = first.f;
            lw2 policy;
            // If the equality policy says the new value equals the previous one, the existing
            // record is kept and only its dependencies and g are refreshed. vf0.h marks a record
            // with no previous value, which always takes the new-record branch.
            if (previous != vf0.h && (policy = this.equalityPolicy) != null && policy.b(value, previous)) {
                first.e = newDependencies;
                first.g = first.d(this, newSnapshot);
            } else {
                vf0 headRecord = this.head;
                dy2 created;
                // Re-entering the same monitor is allowed because Java monitors are reentrant.
                synchronized (lock) {
                    created = fw2.k(headRecord, this);
                    created.a(headRecord);
                    created.snapshotId = newSnapshot.g();
                }
                result = (vf0) created;
                result.e = newDependencies;
                result.g = result.d(this, newSnapshot);
                result.f = value;
            }
        }
        Ref.IntRef outerNesting = (Ref.IntRef) mw2.a.get();
        // These steps run only when the computation is outermost, meaning the nesting level is
        // back to 0.
        if (outerNesting != null && outerNesting.element == 0) {
            fw2.h().m();
            synchronized (lock) {
                zv2 currentSnapshot = fw2.h();
                result.c = currentSnapshot.g();
                result.d = currentSnapshot.h();
            }
            return result;
        }
        return result;
    }

    /**
     * Same as getValue, except that no reads are reported to observers.
     */
    public final vf0 currentRecord() {
        zv2 currentSnapshot = fw2.h();
        return computeRecord((vf0) fw2.f(this.head, currentSnapshot), currentSnapshot, false, this.context);
    }

    public final boolean isChanged(Object value) {
        lw2 policy = this.equalityPolicy;
        // When no equality policy is set, iy1.y0 is used. The result is true when the value
        // differs from the current one.
        return !(policy == null ? iy1.y0 : policy).b(currentRecord().f, value);
    }

    @Override
    public final String toString() {
        vf0 record = (vf0) fw2.g(this.head, this);
        vf0 current = (vf0) fw2.g(this.head, this);
        // Prints "<Not calculated>" instead of forcing a computation when the record is not valid
        // for the current snapshot.
        return "DerivedState(value=" + (current.c(this, fw2.h()) ? String.valueOf(current.f) : "<Not calculated>") + ")@"
                + hashCode();
    }
}
