package unnamed

import app.velsatec.plico.R
import kotlin.math.abs

/** A folder's hue, stored by name in the folder row. */
enum class BackgroundTheme { Coral, Apricot, Plum, Dusk }

/** A folder's motif, stored by name in the folder row. */
enum class BackgroundPattern { Stripes, Bloom, Orbit, Waves }

/** A preset folder name: the key stored in the folder row and its label. */
class LabelEntry(@JvmField val key: String, @JvmField val labelRes: Int)

object LabelCatalog {
    @JvmField
    val entries: List<LabelEntry> = listOf(
        LabelEntry("receipts", R.string.folder_receipts),
        LabelEntry("work", R.string.folder_work),
        LabelEntry("home", R.string.folder_home),
        LabelEntry("personal", R.string.folder_personal),
    )
}

/** A preset folder seeded on first run: its catalogue key, hue and motif. */
class DefaultFolder(@JvmField val labelKey: String, @JvmField val theme: BackgroundTheme, @JvmField val pattern: BackgroundPattern)

object DefaultFolders {
    @JvmField
    val ALL: List<DefaultFolder> = listOf(
        DefaultFolder("receipts", BackgroundTheme.Apricot, BackgroundPattern.Stripes),
        DefaultFolder("work", BackgroundTheme.Dusk, BackgroundPattern.Orbit),
        DefaultFolder("home", BackgroundTheme.Coral, BackgroundPattern.Bloom),
        DefaultFolder("personal", BackgroundTheme.Plum, BackgroundPattern.Waves),
    )
}

/** Picks a new folder's hue and motif from its name, so the same name always looks the same. */
object FolderStyles {
    @JvmStatic
    fun themeFor(name: String): BackgroundTheme = BackgroundTheme.entries[abs(name.hashCode() % BackgroundTheme.entries.size)]

    @JvmStatic
    fun patternFor(name: String): BackgroundPattern =
        BackgroundPattern.entries[abs((name.hashCode() / 7) % BackgroundPattern.entries.size)]
}
