// The app theme: the dark-theme local, and Content, which gives its content the light or dark colours, accents and typography.
package unnamed

@JvmField val LocalDarkTheme = CompositionLocalKey { false }

fun Content(content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1140537633)
    val dark = composer.consume(LocalDarkTheme) as Boolean
    val colors = if (dark) AppColors.DARK else AppColors.LIGHT
    val theme = arrayOf(
        Locals.colors provides colors,
        ContentColorLocals.CURRENT provides ColorValue(colors.textPrimary),
        Locals.accentColors provides (if (dark) AccentColors.DARK else AccentColors.DEFAULT),
        Locals.typography provides AppTypography.DEFAULT,
    )
    Locals.provide(theme, content, composer, (changed shl 3) and 0x70)
    composer.endRestartGroup()?.block = { c, _ -> Content(content, c, changed or 1) }
}
