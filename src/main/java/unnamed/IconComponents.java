/*
 * Draws icons through a composer. drawIconWithLabel resolves the default modifier and tint, turns
 * the ImageVector into a painter, and calls drawIconPainter, which builds a paint modifier with an
 * optional tint filter and description semantics. Both methods pack each parameter's change state
 * into three-bit slots: painter in bits 1 to 3, description in 4 to 6, modifier in 7 to 9 and tint
 * in 10 to 12. Within a slot, the middle bit means changed and the lowest bit means unchanged.
 * Each call ends by storing a restart block that holds its arguments.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class IconComponents {
    public static final Modifier DEFAULT_SIZE_MODIFIER;

    static {
        DEFAULT_SIZE_MODIFIER = SizeModifiers.size(ModifierCompanion.INSTANCE, 24f);
    }

    /**
     * Emits a box painted by painter, sized by modifier or by a default of 24, tinted unless tint
     * equals the zero color built below, and given semantics when contentDescription is non-null.
     */
    public static final void drawIconPainter(PainterSource painter, String contentDescription, Modifier modifier, long tint, Composer composer, int changed) {

        composer.startRestartGroup(-2142239481);
        int flags;
        // Bits 1 and 2 clear means the caller did not report painter's state, so the composer
        // compares it: 4 for changed, 2 for unchanged.
        if ((changed & 6) == 0) {
            // Bit 8 of changed selects changedInstance instead of changed for the painter.
            int n = ((changed & 8) == 0 ? composer.changed(painter) : composer.changedInstance(painter)) ? 4 : 2;
            flags = n | changed;
        } else {
            flags = changed;
        }
        if ((changed & 48) == 0) {
            int n = composer.changed(contentDescription) ? 32 : 16;
            flags |= n;
        }
        if ((changed & 384) == 0) {
            int n = composer.changed(modifier) ? 256 : 128;
            flags |= n;
        }
        if ((changed & 3072) == 0) {
            int n = composer.changed(tint) ? 2048 : 1024;
            flags |= n;
        }
        // 1171 keeps the low bit and each slot's unchanged bit. A result of 1170 means all four
        // parameters are unchanged and the low bit is clear; for example, 2|16|128|1024 = 1170
        // allows a skip.
        if (composer.shouldExecute(flags & 1, (flags & 1171) != 1170)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            // The cached filter is rebuilt when the tint slot says changed (2048), when the slot
            // is 0 or has bit 12 set and the composer reports tint changed, or when nothing is
            // cached yet.
            boolean n = (flags & 7168 ^ 3072) > 2048 && composer.changed(tint) || (flags & 3072) == 2048;
            Object object = composer.rememberedValue();
            EmptyMarker object2 = ComposerSentinels.EMPTY;
            if (n || object == object2) {
                // A tint equal to the zero color built here gives no filter, so the painter draws
                // without a color filter; any other tint is wrapped in a TintFilter.
                object = ColorCompare.same(tint, ColorFactory.of(0.0f, 0.0f, 0.0f, 0.0f, ColorSpaceSet.unspecifiedSpace)) ? null : new TintFilter(5, tint);
                composer.updateRememberedValue(object);
            }
            TintFilter tintColorFilter = (TintFilter) object;
            Modifier sizing = ModifierCompanion.INSTANCE;
            Modifier desc;
            if (contentDescription != null) {
                // Both branches open and close a replace group with different keys, so the
                // composer's groups stay distinct whether or not a description is present.
                composer.startReplaceGroup(-537002883);
                // Slot value 32 means the description changed, so the remembered semantics setter
                // is rebuilt.
                boolean descriptionChanged = (flags & 112) == 32;
                object = composer.rememberedValue();
                if (descriptionChanged || object == object2) {
                    object = new DescriptionSetter(contentDescription, (byte) 9);
                    composer.updateRememberedValue(object);
                }
                desc = SemanticsModifiers.semantics(sizing, false, (Function1) object);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-536844101);
                composer.end(false);
                desc = sizing;
            }
            // the packed value marks an unspecified intrinsic size
            long cl = painter.intrinsicSize();
            // A specified intrinsic size still falls back to the default when both width and
            // height, read as floats from the high and low 32 bits, are infinite. An unspecified
            // size always falls back.
            if (!SizeValues.equal(cl, 9205357640488583168L)) {
                long cl2 = painter.intrinsicSize();
                if (Float.isInfinite(Float.intBitsToFloat((int) (cl2 >> 32)))
                        && Float.isInfinite(Float.intBitsToFloat((int) (cl2 & 0xFFFFFFFFL)))) {
                    sizing = IconComponents.DEFAULT_SIZE_MODIFIER;
                }
            } else {
                sizing = IconComponents.DEFAULT_SIZE_MODIFIER;
            }

            // Modifier order: the caller's modifier, then sizing, then painting with the tint
            // filter, then semantics.
            BoxLayout.box(PaintModifiers.paint(modifier.then(sizing), painter, null, ScaleModes.defaultIconScale, 0.0f, tintColorFilter, 22).then(desc), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }

        RestartScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // The restart block keeps the incoming changed mask, so a later recomposition calls
            // this function again with the same arguments.
            scopeUpdate.block = new IconPainterRestart(painter, contentDescription, modifier, tint, changed);
        }
    }

    /**
     * Resolves the defaults flagged in defaultsChangedFlags, where 4 means modifier was omitted
     * and 8 means tint was, then draws the vector's painter through drawIconPainter.
     */
    public static final void drawIconWithLabel(
            ImageVector vector,
            String contentDescription,
            Modifier modifier,
            long tint,
            Composer composer,
            int changed,
            int defaultsChangedFlags) {

        composer.startRestartGroup(-126890956);
        int flags;
        if ((changed & 6) == 0) {
            int n = composer.changed(vector) ? 4 : 2;
            flags = n | changed;
        } else {
            flags = changed;
        }
        if ((changed & 48) == 0) {
            int n = composer.changed(contentDescription) ? 32 : 16;
            flags |= n;
        }
        // An omitted modifier is recorded as 384 without asking the composer, because the default
        // is substituted below.
        if ((defaultsChangedFlags & 4) != 0) {
            flags |= 384;
        } else if ((changed & 384) == 0) {
            int n = composer.changed(modifier) ? 256 : 128;
            flags |= n;
        }
        if ((changed & 3072) == 0) {
            // A defaulted tint is not compared and is recorded as unchanged (1024).
            int n = (defaultsChangedFlags & 8) == 0 && composer.changed(tint) ? 2048 : 1024;
            flags |= n;
        }
        Modifier finalModifier;
        if (composer.shouldExecute(flags & 1, (flags & 1171) != 1170)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaultsChangedFlags & 8) != 0) {
                    // -7169 clears the three tint bits, so drawIconPainter finds no tint state and
                    // compares tint itself.
                    flags &= -7169;
                }
            } else {
                if ((defaultsChangedFlags & 4) != 0) {
                    modifier = ModifierCompanion.INSTANCE;
                }
                if ((defaultsChangedFlags & 8) != 0) {
                    // The default tint is the current content color read from the composition
                    // locals.
                    tint = ((ColorValue) composer.consume(ContentColorLocals.CURRENT)).value;
                    flags &= -7169;
                }
            }
            finalModifier = modifier;
            composer.endDefaults();
            PainterSource v = States.vectorPainter(vector, composer);
            // The painter slot gets only 8, so drawIconPainter compares the new painter with
            // changedInstance; the other three slots pass through from flags.
            drawIconPainter(v, contentDescription, finalModifier, tint, composer, 8 | flags & 0x70 | flags & 0x380 | flags & 0x1c00);
        } else {
            composer.skipToGroupEnd();
            finalModifier = modifier;
        }

        RestartScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // Captures the resolved modifier but the incoming masks, so a restart resolves the
            // defaults again.
            scopeUpdate.block = new IconVectorRestart(vector, contentDescription, finalModifier, tint, changed, defaultsChangedFlags);
        }
    }
}
