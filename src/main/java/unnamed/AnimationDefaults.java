/*
 * Holds shared static defaults: an animation spec wrapper and an interpolator, each built once.
 */
package unnamed;

public abstract class AnimationDefaults {

    public static final LocalKeyWrapper defaultAnimationSpec =
            new LocalKeyWrapper(new SpecBuilder((byte) 13), (byte) 1);

    public static final Interpolator defaultInterpolator = new Interpolator((byte) 1);
}
