/*
 * Creates and updates CoreSemanticsNode instances from a renderer function and an enabled flag.
 * create builds a new node with both values, and update writes them into an existing node. equals
 * and hashCode use the same two fields, with the renderer compared by identity.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class RenderNodeElement extends NodeFactoryElement {
    public final Function1 renderer;
    public final boolean enabled;

    public RenderNodeElement(Function1 renderer, boolean enabled) {
        super();
        this.enabled = enabled;
        this.renderer = renderer;
    }

    @Override
    public final ModifierNode create() {
        CoreSemanticsNode node = new CoreSemanticsNode();
        node.enabled = this.enabled;
        node.renderer = this.renderer;
        return node;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = false;
        if (this == obj) {
            return true;
        }
        if (obj instanceof RenderNodeElement) {
            // The renderer is compared by reference, so a new function instance with the same
            // behaviour makes the elements unequal.
            if (this.enabled == ((RenderNodeElement) obj).enabled && this.renderer == ((RenderNodeElement) obj).renderer) {
                equal = true;
            }
        }
        return equal;
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        CoreSemanticsNode node = (CoreSemanticsNode) modifierNode;
        node.enabled = this.enabled;
        node.renderer = this.renderer;
    }

    @Override
    public final int hashCode() {
        // Enabled adds Boolean.hashCode times 31, so true adds 1231 * 31 to the renderer's hash.
        return this.renderer.hashCode() + (Boolean.hashCode(this.enabled) * 31);
    }
}
