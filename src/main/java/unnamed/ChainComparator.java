package unnamed;

import java.util.Comparator;

/**
 * Compares by each selector in turn; the first non-zero result decides. When all selectors tie, or
 * there are none, the result is 0.
 */
public final class ChainComparator implements Comparator {
    public final Callback2[] parts;

    public ChainComparator(Callback2[] selectors) {
        this.parts = selectors;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        for (Callback2 selector : this.parts) {
            int result = ComparisonUtil.compareValues((Comparable) selector.apply(obj), (Comparable) selector.apply(obj2));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
