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
     * j and remaining.packed each pack two ints. For (5L << 32) | 7, the high half is 5 and the low
     * half is 7.
     */
    public final FlowWrapInfo splitRange(boolean z, int i, long j, PackedIntPair remaining, int i2, int i3, int i4, boolean z2, boolean z3) {
        FlowOverflowState info = (FlowOverflowState) this.source;
        int i5 = i3 + i4;
        // A null remaining counts as both found and finished.
        if (remaining == null) {
            return new FlowWrapInfo(true, true);
        }
        long j2 = remaining.packed;
        info.getClass();
        if (i2 >= Integer.MAX_VALUE || ((int) (j & 4294967295L)) - ((int) (j2 & 4294967295L)) < 0) {
            return new FlowWrapInfo(true, true);
        }
        if (i != 0 && (i >= this.limit || ((int) (j >> 32)) - ((int) (j2 >> 32)) < 0)) {
            if (z2) {
                return new FlowWrapInfo(true, true);
            }
            long nextPosition = PackedIntPair.pack(ConstraintsUtil.maxWidth(this.position), ((int) (j & 4294967295L)) - this.offset - i4);
            long nextRemaining = PackedIntPair.pack(((int) (j2 >> 32)) - this.width, (int) (j2 & 4294967295L));
            // The recursive call passes i = 0, so it never recurses again and stops after one more
            // level.
            FlowWrapInfo rest = splitRange(z, 0, nextPosition, new PackedIntPair(nextRemaining), i2 + 1, i5, 0, true, false);
            return new FlowWrapInfo(true, rest.isLastItemInContainer);
        }
        return new FlowWrapInfo(false, false);
    }
}
