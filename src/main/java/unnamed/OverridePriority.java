/*
 * Four priority levels whose ordinals follow declaration order, from ALWAYS_OVERRIDE at 0 to
 * OPTIONAL at 3.
 */
package unnamed;

public enum OverridePriority {
    ALWAYS_OVERRIDE,
    HIGH_PRIORITY_REQUIRED,
    REQUIRED,
    OPTIONAL
}
