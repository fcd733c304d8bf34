package unnamed;

public final class InsetsModifier implements Value {
    public final PolicyMutableState boundsState;
    public final PolicyMutableState visibleState;
    public final short bit;
    public final String name;

    public InsetsModifier(String str, int i) {
        this.bit = (short) i;
        this.name = str;
        // Starts with empty insets and visible until the first matching update.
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
        // Equality and hashCode use only the bit; the name and the insets are ignored.
        return this == obj || ((obj instanceof InsetsModifier) && this.bit == ((InsetsModifier) obj).bit);
    }

    public final void setVisible(boolean z) {
        this.visibleState.setValue(Boolean.valueOf(z));
    }

    public final void update(InsetsSource source, int i) {
        // A mask of 0 updates every modifier, and otherwise only those whose bit is set. Bit 2
        // updates for mask 6 but not for mask 1.
        if (((i == 0 || (i & this.bit) != 0) ? (char) 1 : (char) 0) != 0) {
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
        return this.name + "(" + getInsets().left + ", " + getInsets().top + ", " + getInsets().right + ", " + getInsets().bottom + ')';
    }
}
