package unnamed;

/**
 * The minimum and maximum depend on the given LayoutDirection, but the default value does not.
 */
public interface FloatRangeSource {
    float getMinValue(LayoutDirection range);

    float getMaxValue(LayoutDirection range);

    float getDefaultValue();
}
