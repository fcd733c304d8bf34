/*
 * Declares two float-to-float conversions, toDp and toSp.
 */
package unnamed;

public interface FloatTransform {
    float toDp(float v);

    float toSp(float v);
}
