/*
 * Wraps a Store, reading its value as a StoreRecord on each getCurrent call. getCurrent returns
 * the record's snapshot and fails through Preconditions if either the record or the snapshot is
 * null. The lazy value is built from a LayerNode given this holder.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SnapshotHolder {
    public final SnapshotHolder self;
    public final Lazy lazy;
    public final Store store;

    public SnapshotHolder(Store store) {
        this.self = this;
        this.store = store;
        this.lazy = LazyKt.lazy(new LayerNode(this, (byte) 13));
    }

    public final bu getCurrent() {
        StoreRecord record = (StoreRecord) this.store.value;
        Preconditions.checkNotNull(record);
        bu snapshot = record.snapshot();
        Preconditions.checkNotNull(snapshot);
        return snapshot;
    }
}
