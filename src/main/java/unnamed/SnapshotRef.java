package unnamed;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.reflect.KProperty0;

public final class SnapshotRef implements ColorProducer, FunctionAdapter {
    public final KProperty0 source;

    public SnapshotRef(KProperty0 recordSource) {
        this.source = recordSource;
    }

    @Override
    public final long getRevision() {
        return ((RevisionHolder) this.source.get()).revision;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.source;
    }

    /**
     * Any object that is both a ColorProducer and a FunctionAdapter with an equal delegate counts as equal,
     * whatever its revision. hashCode uses the same source to stay consistent.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if ((obj instanceof ColorProducer) && (obj instanceof FunctionAdapter)) {
            return this.source.equals(((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.source.hashCode();
    }
}
