/*
 * Modifier element carrying a float and a tag: create copies both into a new FloatTagNode, and
 * update overwrites them on an existing one.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

final class FloatTagElement extends ModifierNodeElement {
    public final float value;
    public final Object tag;

    public FloatTagElement(float value, Object tag) {
        this.value = value;
        this.tag = tag;
    }

    @Override
    public final ModifierNode create() {
        FloatTagNode node = new FloatTagNode();
        node.value = value;
        node.tag = tag;
        return node;
    }

    /**
     * Compares value with == and tag with null-tolerant equality, so two elements with the same
     * value and null tags are equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof FloatTagElement) {
            FloatTagElement other = (FloatTagElement) o;
            return other.value == this.value && Intrinsics.areEqual(other.tag, this.tag);
        }
        return false;
    }

    @Override
    public final void update(ModifierNode node) {
        FloatTagNode tagNode = (FloatTagNode) node;
        tagNode.value = value;
        tagNode.tag = tag;
    }

    /**
     * A null tag adds 0, so the result is then just 31 times Float.hashCode(value).
     */
    @Override
    public final int hashCode() {
        int i = Float.hashCode(value) * 31;
        Object tag = this.tag;
        return i + (tag != null ? tag.hashCode() : 0);
    }
}
