/*
 * Keeps an InsetsValues rectangle in a mutable state holder. setRect replaces it, and the side
 * getters read it back while ignoring density and layout direction. name appears only in toString
 * and hashCode.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RectModifier implements Value {
    public final PolicyMutableState rectState;
    public final String name;

    public RectModifier(InsetsValues rect, String name) {
        this.name = name;
        this.rectState = ModifierStates.mutableStateOf(rect);
    }

    @Override
    public final int getBottom(DensitySource density) {
        return getRect().bottom;
    }

    @Override
    public final int getTop(DensitySource density) {
        return getRect().top;
    }

    @Override
    public final int getRight(DensitySource density, LayoutDirection layoutDirection) {
        return getRect().right;
    }

    @Override
    public final int getLeft(DensitySource density, LayoutDirection layoutDirection) {
        return getRect().left;
    }

    public final InsetsValues getRect() {
        return (InsetsValues) this.rectState.getValue();
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality compares the current rectangles by content and ignores name, so it can change
        // after setRect.
        return this == obj || ((obj instanceof RectModifier) && Intrinsics.areEqual(getRect(), ((RectModifier) obj).getRect()));
    }

    public final void setRect(InsetsValues rect) {
        this.rectState.setValue(rect);
    }

    @Override
    public final int hashCode() {
        // The hash comes from the final name, so it stays the same when setRect replaces the
        // rectangle.
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return this.name + "(left=" + getRect().left + ", top=" + getRect().top + ", right=" + getRect().right + ", bottom=" + getRect().bottom + ')';
    }
}
