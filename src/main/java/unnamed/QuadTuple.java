/*
 * Immutable value of four EdgeSpec fields, any of which may be null. Two tuples are equal when
 * every position holds equal or both-null specs, and hashCode mixes the same four fields so equal
 * tuples hash alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class QuadTuple {
    public final EdgeSpec first;
    public final EdgeSpec second;
    public final EdgeSpec third;
    public final EdgeSpec fourth;

    public QuadTuple(EdgeSpec first, EdgeSpec second, EdgeSpec third, EdgeSpec fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof QuadTuple)) {
            return false;
        }
        QuadTuple other = (QuadTuple) obj;
        return Intrinsics.areEqual(this.first, other.first) && Intrinsics.areEqual(this.second, other.second) && Intrinsics.areEqual(this.third, other.third) && Intrinsics.areEqual(this.fourth, other.fourth);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        EdgeSpec first = this.first;
        // Folds the four hashes with multiplier 31, counting null as 0: hashes 1, 2, 3 and 4 give
        // ((1*31+2)*31+3)*31+4 = 31810, and large values wrap around in int arithmetic.
        int hash = (first != null ? first.hashCode() : 0) * 31;
        EdgeSpec second = this.second;
        int hash2 = (hash + (second != null ? second.hashCode() : 0)) * 31;
        EdgeSpec third = this.third;
        int hash3 = (hash2 + (third != null ? third.hashCode() : 0)) * 31;
        EdgeSpec fourth = this.fourth;
        return hash3 + (fourth != null ? fourth.hashCode() : 0);
    }
}
