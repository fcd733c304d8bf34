/*
 * Orders objects by a sequence of key selectors, comparing on the first key and moving to the next
 * only on a tie.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class ChainComparator implements Comparator {
    public final Function1[] parts;

    public ChainComparator(Function1[] selectors) {
        this.parts = selectors;
    }

    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        // The first selector that yields a non-zero result decides; with no selectors, or with
        // every key equal, the objects compare as 0.
        for (Function1 selector : this.parts) {
            int result = ComparisonsKt.compareValues((Comparable) selector.invoke(a), (Comparable) selector.invoke(b));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
