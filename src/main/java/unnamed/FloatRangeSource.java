package unnamed;

/**
 * The minimum and maximum depend on the given qe1, but the default value does not.
 */
public interface FloatRangeSource {
    float getMinValue(qe1 range);

    float getMaxValue(qe1 range);

    float getDefaultValue();
}
