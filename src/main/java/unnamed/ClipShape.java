/*
 * Builds a rectangular outline for a size packed into a long. Type 0 stretches it 30 units,
 * converted by density, past the top and bottom. Type 1 stretches it past the left and right. Any
 * other type matches the size exactly.
 */
package unnamed;

public final class ClipShape implements Measurer {
    public static final ClipShape verticalClip = new ClipShape((byte) 0);
    public static final ClipShape horizontalClip = new ClipShape((byte) 1);
    public final byte type;

    public ClipShape(byte type) {
        this.type = type;
    }

    @Override // unnamed.Measurer
    public final UiUtil measure(long j, LayoutDir layoutDirection, Density density) {
        switch (this.type) {
            case 0:
                float extra = density.toPx(30.0f);
                // Width sits in the upper 32 bits of j and height in the lower 32, both as float
                // bits; if toPx(30) gives 60, a 100 by 50 size yields bounds 0, -60, 100, 110.
                return new RectOutline(new Bounds(0.0f, -extra, Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)) + extra));
            case 1:
                float extra2 = density.toPx(30.0f);
                return new RectOutline(new Bounds(-extra2, 0.0f, Float.intBitsToFloat((int) (j >> 32)) + extra2, Float.intBitsToFloat((int) (j & 4294967295L))));
            default:
                return new RectOutline(TextFieldComposables.toRect(0L, j));
        }
    }

    @Override
    public final String toString() {
        int i = this.type;
        // Only type 2 reports a name, even though every type above 1 gives a plain rectangle.
        return i != 2 ? super.toString() : "RectangleShape";
    }
}
