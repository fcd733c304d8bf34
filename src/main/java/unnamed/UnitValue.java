package unnamed;

/**
 * All instances are equal to one another and share hash code 1.
 */
public final class UnitValue {
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return obj instanceof UnitValue;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 1;
    }
}
