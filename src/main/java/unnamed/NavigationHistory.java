/*
 * Holds a navigation state: an optional current entry, the entries before and after it, and an
 * index. equals, hashCode and toString all work on the index plus a merged list, which is built on
 * first use and then cached in mergedCache.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class NavigationHistory {
    public final UiUtil current;
    public final List back;
    public final List forward;
    public final int currentIndex;

    public List mergedCache;

    public NavigationHistory(UiUtil current,
                             List back,
                             List forward,
                             int currentIndex) {
        this.current = current;
        this.back = back;
        this.forward = forward;
        this.currentIndex = currentIndex;
    }

    /**
     * The merged list is back, then current when it is non-null, then forward. For example, back
     * [a, b], current c and forward [d] give [a, b, c, d].
     */
    public final List getMergedHistory() {
        List cache = this.mergedCache;
        if (cache == null) {
            cache = CollectionsKt.createListBuilder();

            cache.addAll(this.back);
            UiUtil current = this.current;
            if (current != null) {
                cache.add(current);
            }
            cache.addAll(this.forward);

            cache = CollectionsKt.build(cache);

            // The cached list is reused by later calls, so changes made to back or forward after
            // the first build do not appear in it.
            this.mergedCache = cache;
        }

        return cache;
    }

    public NavigationHistory() {
        // The default state is empty: there is no current entry, the index is -1 and the merged
        // list is empty.
        this(null, EmptyList.INSTANCE, EmptyList.INSTANCE, -1);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        NavigationHistory history = (NavigationHistory) obj;

        if (this.currentIndex != history.currentIndex) return false;
        // Two histories with different back/current/forward splits still compare equal when their
        // merged sequences and indexes match.
        if (!getMergedHistory().equals(history.getMergedHistory())) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = this.currentIndex;
        result *= 31;
        result += getMergedHistory().hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "NavigationEventHistory(currentIndex=" + this.currentIndex + ", mergedHistory=" + getMergedHistory() + ')';
    }
}
