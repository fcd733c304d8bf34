/*
 * Supplies column measure policies during composition. The default top/start pair reuses one
 * shared instance, and other combinations are remembered in the composer so they are rebuilt only
 * when an input changes.
 */
package unnamed;

public abstract class RememberedPairs {
    public static final ColumnMeasurePolicy defaultPair = new ColumnMeasurePolicy(ArrangementValues.top, ComposeUiConstants.start);

    public static final ColumnMeasurePolicy rememberPair(xf first, HorizontalAligner second, ComposerBase composer, int flags) {
        // The default branch still opens and closes a replace group, so the start and end calls
        // stay balanced just as in the other branch.
        if (first.equals(ArrangementValues.top) && second.equals(ComposeUiConstants.start)) {
            composer.startReplaceGroup(-1446604504);
            composer.end(false);
            return defaultPair;
        }
        // For first, a flags&6 value of 4 forces a rebuild, and a 0xe field of 0 lets
        // composer.changed decide, since 0^6=6 exceeds 4. For second, the 0x70 field works the
        // same way, where 32 forces a rebuild and 0 is compared.
        composer.startReplaceGroup(-1446550657);
        // Recreate the remembered pair when either argument has changed.
        int changed = ((flags & 0xe ^ 6) > 4 && composer.changed(first) || (flags & 6) == 4 ? 1 : 0)
                | (((flags & 0x70 ^ 0x30) <= 32 || !composer.changed(second)) && (flags & 0x30) != 32 ? 0 : 1);
        Object value = composer.rememberedValue();
        // A new pair is stored when either argument changed or the slot still holds ComposerSentinels.EMPTY.
        if (changed != 0 || value == ComposerSentinels.EMPTY) {
            value = new ColumnMeasurePolicy(first, second);
            composer.updateRememberedValue(value);
        }
        ColumnMeasurePolicy pair = (ColumnMeasurePolicy) value;
        composer.end(false);
        return pair;
    }

    public static ColumnPolicy columnPolicy(Object arrangement, HorizontalAlignment alignment, Composer composer, int changed) {
        ColumnPolicy policy = arrangement instanceof SpacedArrangement ? new ColumnPolicy(Arrangements.top, alignment, ((SpacedArrangement) arrangement).space) : new ColumnPolicy((VerticalArrangement) arrangement, alignment, 0f);
        // The policy is built on every call, but composer.cache stores it only when either input
        // changed, so otherwise the cached one is returned.
        return (ColumnPolicy) composer.cache(composer.changed(arrangement) | composer.changed(alignment), () -> policy);
    }
}
