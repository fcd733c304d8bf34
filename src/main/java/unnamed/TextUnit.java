/*
 * Wraps a long that packs a text size. The low 32 bits are float bits, and bits 32 to 39 hold an
 * index into UNITS. Static helpers unpack the parts, and describe turns them into "Unspecified", a
 * number with ".sp" or ".em", or "Invalid". Equality and hashing use the packed long alone.
 */
package unnamed;

public final class TextUnit {
    /**
     * Entry i carries scale i shifted left 32, matching the unit bits as they sit in the packed
     * value.
     */
    public static final TextUnitType[] UNITS = {new TextUnitType(0L), new TextUnitType(4294967296L), new TextUnitType(8589934592L)};
    public final long packedValue;

    public TextUnit(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean areEqual(long packed1, long packed2) {
        return packed1 == packed2;
    }

    public static final boolean unitsEqual(long unit1, long unit2) {
        return unit1 == unit2;
    }

    public static final long unitScale(long packed) {
        // Bits 32-39 hold the unit type index
        long unitScale = (packed & 0xFF00000000L) >>> 32;
        // Indexes 0 to 2 select a scale; a larger index throws ArrayIndexOutOfBoundsException.
        return UNITS[(int) unitScale].scale;
    }

    public static final float rawFloat(long packed) {
        long value = packed & 0xFFFFFFFFL;
        return Float.intBitsToFloat((int) value);
    }

    /**
     * For example, unit bits 1<<32 with the float bits of 16f give "16.0.sp".
     */
    public static String describe(long packed) {
        long scale = unitScale(packed);
        if (TextUnitType.sameType(scale, 0L)) {
            return "Unspecified";
        } else if (TextUnitType.sameType(scale, 4294967296L)) {
            return rawFloat(packed) + ".sp";
        } else if (TextUnitType.sameType(scale, 8589934592L)) {
            return rawFloat(packed) + ".em";
        } else {
            return "Invalid";
        }
    }

    @Override
    public final boolean equals(Object o) {
        // Compares packed values only, in line with hashCode.
        if (o instanceof TextUnit) {
            long packedValue = ((TextUnit) o).packedValue;
            if (this.packedValue == packedValue) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(packedValue);
    }

    @Override
    public final String toString() {
        return describe(packedValue);
    }
}
