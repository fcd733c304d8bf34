/*
 * Four color roles, plus static aliases for four GenreColor constants.
 */
package unnamed;

public enum ColorRole {
    Primary,
    Secondary,
    Tonal,
    Text;
    public static final GenreColor Coral = GenreColor.Coral, Apricot = GenreColor.Apricot, Plum = GenreColor.Plum, Dusk = GenreColor.Dusk;

    ColorRole() {
    }
}
