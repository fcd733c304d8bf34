/*
 * Provides scroll defaults: the platform scroll friction, read once when the class loads, and a
 * decay spec that the composer remembers, built from the current density.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class ScrollDefaults {

    public static final float scrollFriction = ViewConfiguration.getScrollFriction();

    public static final DecaySpec rememberScrollState(Composer composer) {
        Density density = (Density) composer.consume(CompositionLocals.localDensity);
        boolean changed = composer.changed(density.getDensity());
        Object value = composer.rememberedValue();

        // The spline decay is rebuilt only when the density value has changed or nothing is
        // remembered yet; otherwise the stored spec is returned.
        if (changed || value == ComposerSentinels.EMPTY) {

            SplineDecay decay = new SplineDecay(density);

            value = new DecaySpec(decay);

            composer.updateRememberedValue(value);
        }
        return (DecaySpec) value;
    }
}
