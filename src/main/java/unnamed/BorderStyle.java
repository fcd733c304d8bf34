/*
 * Lists four border styles as plain constants that carry no extra data.
 */
package unnamed;

public enum BorderStyle {
    Raised,
    Outlined,
    Sunken,
    Flat;

    BorderStyle() {}
}
