/*
 * Immutable pair of horizontal scale and horizontal skew for text, with value equality. NONE, with
 * scale 1 and skew 0, leaves text unchanged.
 */
package unnamed;

public final class TextGeometricTransform {
    public static final TextGeometricTransform NONE = new TextGeometricTransform(1.0F, 0.0F);
    public final float scaleX;
    public final float skewX;

    public TextGeometricTransform(float scaleX, float skewX) {
        this.scaleX = scaleX;
        this.skewX = skewX;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextGeometricTransform)) {
            return false;
        }
        TextGeometricTransform other = (TextGeometricTransform) obj;
        return this.scaleX == other.scaleX && this.skewX == other.skewX;
    }

    public final int hashCode() {
        // The hash is the skew's hash plus 31 times the scale's hash.
        return Float.hashCode(this.skewX) + Float.hashCode(this.scaleX) * 31;
    }

    public final String toString() {
        return "TextGeometricTransform(scaleX=" + this.scaleX + ", skewX=" + this.skewX + ")";
    }
}
