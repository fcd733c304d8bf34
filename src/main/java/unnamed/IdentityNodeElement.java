package unnamed;

/**
 * Equality is identity, so only INSTANCE equals itself, and its hash matches that rule.
 */
public final class IdentityNodeElement extends NodeFactoryElement {

    public static final IdentityNodeElement INSTANCE = new IdentityNodeElement();

    @Override
    public final AttachableNode createNode() {
       return new IdentityNode();
    }

    @Override
    public final boolean equals(Object other) {
       return other == this;
    }

    @Override
    public final void updateNode(AttachableNode node) {
        // The cast is the only effect. A node that is not an IdentityNode throws ClassCastException.
        IdentityNode castNode = (IdentityNode) node;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this);
    }
}
