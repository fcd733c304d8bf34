package unnamed

import kotlin.math.abs

/** A preset folder seeded on first run: its catalogue key, hue and motif. */
class DefaultFolder(@JvmField val labelKey: String, @JvmField val icon: BackgroundTheme, @JvmField val color: BackgroundPattern)

object DefaultFolders {
    /** One folder per catalogue entry, hues and motifs taken in turn. */
    @JvmField
    val ALL: List<DefaultFolder> = LabelCatalog.entries.mapIndexed { index, entry ->
        DefaultFolder(
            (entry as LabelEntry).key,
            BackgroundTheme.entries[index % BackgroundTheme.entries.size],
            BackgroundPattern.entries[index % BackgroundPattern.entries.size],
        )
    }
}

/** Picks a new folder's hue and motif from its name, so the same name always looks the same. */
object FolderStyles {
    @JvmStatic
    fun iconFor(name: String): BackgroundTheme = BackgroundTheme.entries[abs(name.hashCode() % BackgroundTheme.entries.size)]

    @JvmStatic
    fun colorFor(name: String): BackgroundPattern =
        BackgroundPattern.entries[abs((name.hashCode() / 7) % BackgroundPattern.entries.size)]
}
