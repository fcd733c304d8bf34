package unnamed;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

/**
 * An immutable pair. Either value may be null.
 */
public final class Pair2 implements Serializable {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair2)) {
            return false;
        }
        Pair2 other = (Pair2) obj;
        // Null-safe comparison of both values.
        return Intrinsics.areEqual(this.first, other.first) && Intrinsics.areEqual(this.second, other.second);
    }

    public final int hashCode() {
        Object first = this.first;
        int hashCode = (first == null ? 0 : first.hashCode()) * 31;
        Object second = this.second;
        // The result is 31 * hash(first) + hash(second), with null counting as 0. Hashes 1 and 2
        // give 33.
        return hashCode + (second != null ? second.hashCode() : 0);
    }

    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
