package unnamed;

public final class SnapshotRef implements Revisioned, Keyed {
    public final RecordSource source;

    public SnapshotRef(RecordSource recordSource) {
        this.source = recordSource;
    }

    @Override
    public final long getRevision() {
        return ((RevisionHolder) this.source.get()).revision;
    }

    @Override
    public final RecordKey getRecordKey() {
        return this.source;
    }

    /**
     * Any object that is both Revisioned and Keyed and has an equal record key counts as equal,
     * whatever its revision. hashCode uses the same source to stay consistent.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if ((obj instanceof Revisioned) && (obj instanceof Keyed)) {
            return this.source.equals(((Keyed) obj).getRecordKey());
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.source.hashCode();
    }
}
