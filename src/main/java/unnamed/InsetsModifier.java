/*
 * Holds the insets for one inset type, chosen by bit, together with a visibility flag, both kept
 * in mutable state holders. update copies insets and visibility from an InsetsSource when the mask
 * selects this type. The side getters ignore density and layout direction and return the stored
 * values. Equality and hashCode depend only on bit, so two modifiers with the same bit are equal
 * whatever their name.
 */
package unnamed;

public final class InsetsModifier implements Value {
    public final PolicyMutableState boundsState;
    public final PolicyMutableState visibleState;
    public final short bit;
    public final String name;

    public InsetsModifier(String name, int bit) {
        // The bit is stored as a short and used both as a mask and as the hash code.
        this.bit = (short) bit;
        this.name = name;
        // Starts with CoreInsets.EMPTY and visible until the first update.
        this.boundsState = ModifierStates.mutableStateOf(CoreInsets.EMPTY);
        this.visibleState = ModifierStates.mutableStateOf(true);
    }

    @Override
    public final int getBottom(DensitySource density) {
        return getInsets().bottom;
    }

    @Override
    public final int getTop(DensitySource density) {
        return getInsets().top;
    }

    @Override
    public final int getRight(DensitySource density, LayoutDirection layoutDirection) {
        return getInsets().right;
    }

    @Override
    public final int getLeft(DensitySource density, LayoutDirection layoutDirection) {
        return getInsets().left;
    }

    public final CoreInsets getInsets() {
        return (CoreInsets) this.boundsState.getValue();
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof InsetsModifier) && this.bit == ((InsetsModifier) obj).bit);
    }

    public final void setVisible(boolean visible) {
        this.visibleState.setValue(Boolean.valueOf(visible));
    }

    public final void update(InsetsSource source, int mask) {
        // A mask of 0 updates every modifier; otherwise the bit must be in the mask: bit 8 is
        // updated by mask 12 but not by mask 3.
        if (mask == 0 || (mask & this.bit) != 0) {
            this.boundsState.setValue(source.impl.getInsets(this.bit));
            setVisible(source.impl.isVisible(this.bit));
        }
    }

    @Override
    public final int hashCode() {
        return this.bit;
    }

    @Override
    public final String toString() {
        // Gives for example "name(0, 24, 0, 48)", in the order left, top, right, bottom.
        return this.name + "(" + getInsets().left + ", " + getInsets().top + ", " + getInsets().right + ", " + getInsets().bottom + ')';
    }
}
