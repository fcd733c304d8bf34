// Stand-in for material3 FilterChip, called through the ObjectUtils facade (filterChip).
@file:JvmName("ObjectUtils")
@file:JvmMultifileClass

package unnamed

/** FilterChip: the label on the accent container when selected, outlined otherwise; clicking calls [onClick]. */
fun filterChip(label: String, selected: Boolean, onClick: Function0<*>, modifier: Modifier?, leading: Boolean, composer: Composer, changed: Int) {
    val colors = composer.consume(Locals.colors) as AppColors
    val accents = composer.consume(Locals.accentColors) as AccentColors
    val shape = CornerShapes.rounded(8f)
    var chip = ComposeFunctions.clickable(FrameworkUtil.clip(modifier ?: EmptyModifier.INSTANCE, shape), true, null, Role(0), onClick, 0)
    chip = if (selected) Backgrounds.background(chip, accents.accentContainer, shape) else Backgrounds.border(1f, colors.outline, chip, shape)
    emitLayout(composer, BoxLayout.measurePolicy(ComposeConstants.topStart, false), PaddingModifiers.paddingHorizontalVertical(chip, 12f, 6f)) {
        TextComponents.text(label, null, if (selected) accents.onAccentContainer else colors.textPrimary, 0L, 0L, null, 0L, 2, false, 1, 0,
            (composer.consume(Locals.typography) as AppTypography).label, composer, 0, 0, 0)
    }
}
