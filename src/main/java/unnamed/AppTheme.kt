// The app's theme as the common screens read it: colour palette, typography, theme locals and the theme wrapper, and the message host type.
package unnamed

abstract class Theme(@JvmField val iconColor: Long, @JvmField val accentColor: Long, @JvmField val textColor: Long, @JvmField val background: Long)

abstract class TextStyleSpec

abstract class TypeScale(@JvmField val title: TextAppearance, @JvmField val label: TextAppearance, @JvmField val body: TextAppearance) {
    @JvmField val titleStyle = title
}

class ProvidableLocal(defaultFactory: () -> Any?) : CompositionLocalKey(defaultFactory)

object ThemeKt {
    @JvmField val LocalColors = Locals.colors
    @JvmField val LocalTypography = Locals.typography
}

/** The app's message host: shows a short message over the current screen. */
abstract class MessageHostState {
    abstract suspend fun showMessage(text: String)
}

object LocalsKt {
    @JvmField val LocalDarkTheme = ProvidableLocal { false }

    /** The app theme: light or dark colours after LocalDarkTheme, around [content]. */
    @JvmStatic fun Content(content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int) {
        val dark = composer.consume(LocalDarkTheme) == true
        composer.startProviders(arrayOf(Locals.colors provides (if (dark) AppColors.DARK else AppColors.LIGHT)))
        content(composer, changed and 14)
        composer.endProviders()
    }
}

/** A page row as the screens read it: the image the crop editor works on. */
abstract class PageRecord(@JvmField val imagePath: String)
