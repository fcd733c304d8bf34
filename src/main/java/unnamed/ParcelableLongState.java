/*
 * Mutable long held in a chain of LongRecord objects headed by state. Every read and write passes
 * that head and this object to SnapshotOps, which supplies the record to use. prependStateRecord
 * replaces the head and getFirstStateRecord exposes it. getValue and setValue box the same long
 * for callers that work with Object. A Parcel receives only the readable value, as a single long.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableLongState extends SnapshotStateBase implements Parcelable, SnapshotStateObject, PolicyState, ValueState {
    public static final Parcelable.Creator<ParcelableLongState> CREATOR = new StateCreators((byte) 6);
    public LongRecord state;

    public ParcelableLongState(long value) {
        SnapshotScope snapshot = SnapshotOps.current();
        LongRecord record = new LongRecord(snapshot.snapshotId(), value);
        // Outside the root snapshot, a second record with id 1 and the same value is chained after
        // the first.
        if (!(snapshot instanceof RootSnapshot)) {
            record.next = new LongRecord(1L, value);
        }
        this.state = record;
    }

    @Override
    public final SnapshotRecord getFirstStateRecord() {
        return this.state;
    }

    @Override
    public final MergePolicy getPolicy() {
        return SnapshotPolicy.DEFAULT;
    }

    @Override
    public final SnapshotRecord mergeRecords(SnapshotRecord previous, SnapshotRecord current, SnapshotRecord applied) {
        // Only identical current and applied values merge, returning current; any difference
        // yields null.
        if (((LongRecord) current).value == ((LongRecord) applied).value) {
            return current;
        }
        return null;
    }

    @Override
    public final void prependStateRecord(SnapshotRecord record) {
        this.state = (LongRecord) record;
    }

    public final long getCurrentValue() {
        return ((LongRecord) SnapshotOps.readable(this.state, this)).value;
    }

    public final void setCurrentValue(long value) {
        LongRecord current = (LongRecord) SnapshotOps.currentRecord(this.state, this);
        // Writing an equal value is a no-op: no record is touched and no write is reported.
        if (current.value != value) {
            LongRecord first = this.state;
            SnapshotScope snapshot;
            // The current snapshot and the writable record are obtained together under the lock;
            // the write is reported only after the lock is released.
            synchronized (SnapshotOps.lock) {
                snapshot = SnapshotOps.current();
                ((LongRecord) SnapshotOps.overwritable(first, this, snapshot, current)).value = value;
            }
            SnapshotOps.notifyWrite(snapshot, this);
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        return "MutableLongState(value=" + ((LongRecord) SnapshotOps.currentRecord(this.state, this)).value + ")@" + hashCode();
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(((LongRecord) SnapshotOps.readable(this.state, this)).value);
    }

    @Override
    public final Object getValue() {
        return Long.valueOf(getCurrentValue());
    }

    @Override
    public final void setValue(Object obj) {
        setCurrentValue(((Number) obj).longValue());
    }
}
