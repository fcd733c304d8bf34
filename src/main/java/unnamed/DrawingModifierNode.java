/*
 * Draw node that applies its content block to the draw scope unless hidden, always reports itself
 * opaque, and exposes the drawing trait.
 */
package unnamed;

public final class DrawingModifierNode extends ModifierNode implements TraitNode, ContentDrawNode {
    public ContentBlock content;
    public boolean hidden;

    @Override
    public final void onDraw(Dispatcher scope) {
        if (!this.hidden) {
            this.content.applyTo(scope);
        }
    }

    @Override
    public final boolean isOpaque() {
        return true;
    }
    @Override
    public final Object getTraits() {
        return TraitKeys.drawingTrait;
    }
}
