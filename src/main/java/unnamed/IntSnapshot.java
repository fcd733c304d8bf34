/*
 * A snapshot record holding one int. create copies the current value into a new record for another
 * snapshot id, and assign copies the value from a peer record, which it casts to IntSnapshot.
 */
package unnamed;

public final class IntSnapshot extends SnapshotRecord {
    public int value;

    public IntSnapshot(int value,
                       long snapshotId) {
        super(snapshotId);
        this.value = value;
    }

    @Override
    public final void assign(SnapshotRecord record) {
        this.value = ((IntSnapshot) record).value;
    }

    @Override
    public final SnapshotRecord create(long snapshotId) {
        return new IntSnapshot(this.value, snapshotId);
    }
}
