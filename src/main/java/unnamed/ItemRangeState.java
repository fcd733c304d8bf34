/*
 * Holds an IntRange window around an index in a snapshot state. The window starts at the index
 * rounded down to a multiple of step, is step wide, and is padded on both sides, with the start
 * clamped at 0. For example, index 25, step 10 and padding 5 give aligned 20 and the range 15
 * until 35. An index of 3 with the same settings gives 0 until 15. A step of 0 throws
 * ArithmeticException.
 */
package unnamed;

import kotlin.ranges.RangesKt;

public final class ItemRangeState implements DerivedValueState {
    public final PolicyMutableState rangeState;
    public final int padding;
    public final int step;
    public int index;

    public ItemRangeState(int index, int extra, int padding) {
        this.step = extra;
        this.padding = padding;
        int alignedStart = (index / extra) * extra;
        int start = Math.max(0, alignedStart - padding);
        int end = alignedStart + extra + padding;
        this.rangeState = new PolicyMutableState(RangesKt.until(start, end), SnapshotPolicy.DEFAULT);
        this.index = index;
    }

    /**
     * An unchanged index returns early, so no new range is written to the state.
     */
    public final void updateIndex(int newIndex) {
        if (newIndex == index) {
            return;
        }
        index = newIndex;
        int alignedStart = (newIndex / step) * step;
        int start = Math.max(0, alignedStart - padding);
        int end = alignedStart + step + padding;
        rangeState.setValue(RangesKt.until(start, end));
    }

    @Override
    public final Object getValue() {
        return (kotlin.ranges.IntRange) rangeState.getValue();
    }
}
