package unnamed;

public final class BlockRangeFinder {

    public final int limit;

    public final Object source;

    public final long position;
    public final int width;

    public final int offset;

    public BlockRangeFinder(int limit, FlowOverflowState info, long position, int width, int offset) {
        this.limit = limit;
        this.source = info;
        this.position = position;
        this.width = width;
        this.offset = offset;
    }

    /**
     * This form stores a byte array as source, so splitRange, which casts source to FlowOverflowState, fails on
     * such an instance.
     */
    public BlockRangeFinder(int limit, int width, byte[] bytes, int offset, long position) {
        this.limit = limit;
        this.width = width;
        this.source = bytes;
        this.offset = offset;
        this.position = position;
    }

    public final Elevations resolveSpan(FlowWrapInfo result, boolean z, int i, int i2, int i3, int i4) {
        if (result.isLastItemInContainer) {
            ((FlowOverflowState) this.source).getClass();
        }
        return null;
    }

    /**
     * leftOver and remaining.packed each pack two ints. For (5L << 32) | 7, the high half is 5 and the low
     * half is 7.
     */
    public final FlowWrapInfo splitRange(boolean z, int indexInLine, long leftOver, PackedIntPair remaining, int lineIndex, int crossTotal, int lineCross, boolean afterWrap, boolean z3) {
        FlowOverflowState info = (FlowOverflowState) this.source;
        int nextCrossTotal = crossTotal + lineCross;
        // A null remaining counts as both found and finished.
        if (remaining == null) {
            return new FlowWrapInfo(true, true);
        }
        long remainingPacked = remaining.packed;
        info.getClass();
        if (lineIndex >= Integer.MAX_VALUE || ((int) (leftOver & 4294967295L)) - ((int) (remainingPacked & 4294967295L)) < 0) {
            return new FlowWrapInfo(true, true);
        }
        if (indexInLine != 0 && (indexInLine >= this.limit || ((int) (leftOver >> 32)) - ((int) (remainingPacked >> 32)) < 0)) {
            if (afterWrap) {
                return new FlowWrapInfo(true, true);
            }
            long nextLeftOver = PackedIntPair.pack(ConstraintsUtil.maxWidth(this.position), ((int) (leftOver & 4294967295L)) - this.offset - lineCross);
            long nextRemaining = PackedIntPair.pack(((int) (remainingPacked >> 32)) - this.width, (int) (remainingPacked & 4294967295L));
            // The recursive call passes indexInLine = 0, so it never recurses again and stops after one more
            // level.
            FlowWrapInfo rest = splitRange(z, 0, nextLeftOver, new PackedIntPair(nextRemaining), lineIndex + 1, nextCrossTotal, 0, true, false);
            return new FlowWrapInfo(true, rest.isLastItemInContainer);
        }
        return new FlowWrapInfo(false, false);
    }
}
