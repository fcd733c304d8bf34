// The app's theme as the common screens read it (colour palette, typography, theme locals), and the page record type.
package unnamed

abstract class Theme(@JvmField val iconColor: Long, @JvmField val accentColor: Long, @JvmField val textColor: Long, @JvmField val background: Long)

abstract class TextStyleSpec

abstract class TypeScale(@JvmField val title: TextAppearance, @JvmField val label: TextAppearance, @JvmField val body: TextAppearance) {
    @JvmField val titleStyle = title
}

class ProvidableLocal(defaultFactory: () -> Any?) : LocalKey(defaultFactory, 0)

object ThemeKt {
    @JvmField val LocalColors = Locals.colors
    @JvmField val LocalTypography = Locals.typography
}

/** A page row as the screens read it: the image the crop editor works on. */
abstract class PageRecord(@JvmField val imagePath: String)
