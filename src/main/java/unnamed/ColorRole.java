package unnamed;

/**
 * Declaration order fixes the ordinals, so reordering changes any ordinal-based lookup.
 */
public enum ColorRole {
    Primary,
    Secondary,
    Tonal,
    Text;

    ColorRole() {
    }
}
