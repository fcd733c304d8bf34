/*
 * Mutable transform settings with defaults of unit scale, maximum scale 8, zero offset and pivot
 * (0.5, 0.5).
 */
package unnamed;

public final class TransformState {
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float maxScale = 8.0f;
    public float offsetX;
    public float offsetY;
    public long pivot = Geometry.packFloatPair(0.5f, 0.5f);
}
