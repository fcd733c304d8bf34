/*
 * Wraps one value. Equality uses the identity of that value, and the hash uses its hashCode.
 */
package unnamed;

public final class Identifier {

    public final Object value;

    public Identifier(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof Identifier) {
            final Identifier other = (Identifier) obj;
            // Two wrappers are equal only when they hold the same object, even if the two objects
            // would be equal under equals(). A null value makes hashCode throw.
            return value == other.value;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return 1000003 ^ value.hashCode();
    }

    @Override
    public final String toString() {
        return "Identifier{value=" + value + "}";
    }
}
