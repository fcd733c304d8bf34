package unnamed;

/**
 * Equality is identity, so only INSTANCE equals itself, and its hash matches that rule.
 */
public final class IdentityNodeElement extends fs1 {

    public static final IdentityNodeElement INSTANCE = new IdentityNodeElement();

    @Override
    public final as1 d() {
       return new sr1();
    }

    @Override
    public final boolean equals(Object other) {
       return other == this;
    }

    @Override
    public final void f(as1 node) {
        // The cast is the only effect. A node that is not an sr1 throws ClassCastException.
        sr1 castNode = (sr1) node;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this);
    }
}
