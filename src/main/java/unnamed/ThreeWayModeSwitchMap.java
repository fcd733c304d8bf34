/*
 * Builds a table from ThreeWayMode ordinals 0, 1 and 2 to labels 1, 2 and 3, sized by values(), so
 * any further constant maps to 0.
 */
package unnamed;

public abstract class ThreeWayModeSwitchMap {
    // switch lookup table indexed by ordinal
    public static final int[] $SwitchMap$unnamed$ThreeWayMode;

    static {
        int[] mapping = new int[ThreeWayMode.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$ThreeWayMode = mapping;
    }
}
