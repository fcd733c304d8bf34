/*
 * Turns a starting value f into fling samples. logLevel takes the log of |f| times 0.35 divided by
 * scale times decayFactor. sampleAt turns that level into two exponentials: one multiplied by
 * scale times decayFactor, the other by 1000.
 */
package unnamed;

public final class DecayCurve {

    public final float scale;

    public final float decayFactor;

    public DecayCurve(float f, DensitySource metrics) {
        this.scale = f;
        // With metrics.pixelsPerDp() = 1, decayFactor is about 51890.2.
        this.decayFactor = metrics.pixelsPerDp() * 386.0878f * 160.0f * 0.84f;
    }

    public final FlingInfo sampleAt(float f) {
        double level = logLevel(f);
        double d = this.scale * this.decayFactor;
        return new FlingInfo(f, (float) (Math.exp(1.7362676463664735d * level) * d), (long) (Math.exp(level / 1.3582017421722412d) * 1000.0d));
    }

    public final double logLevel(float f) {
        float[] table = AndroidFlingSpline.distanceFractions;
        // When f is 0 the log is negative infinity, so both exponentials in sampleAt come out as
        // 0.
        return Math.log((double) (Math.abs(f) * 0.35f) / (this.scale * this.decayFactor));
    }
}
