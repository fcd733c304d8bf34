package unnamed

import android.net.Uri
import java.io.File

enum class ThemeMode { SYSTEM, LIGHT, DARK }

enum class DocumentSort { DATE, NAME }

/** Page filters in settings order; ordinals 2 (GRAY) and 3 (BW) are read by BitmapThresholder. */
enum class PageFilter {
    ORIGINAL, CLEAN, GRAY, BW;

    companion object {
        @JvmField
        val ENTRIES: List<PageFilter> = entries.toList()

        @JvmField
        val DEFAULT: List<PageFilter> = ENTRIES
    }
}

/** The stored settings, kept by MixedStateHolder kind 25 and saved by name under the same keys. */
data class SettingsUiState(
    @JvmField val theme: ThemeMode,
    @JvmField val format: ExportFormat,
    @JvmField val paper: PaperSize,
    @JvmField val quality: ExportQuality,
    @JvmField val filter: PageFilter,
    @JvmField val autoSaveTree: String?,
    @JvmField val secure: Boolean,
    @JvmField val sort: DocumentSort,
)

/** Settings transform that stores a picked auto-save folder (kind 8). */
class AutoSaveFolderUpdate(@JvmField val uri: Uri, @JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = (state as SettingsUiState).copy(autoSaveTree = uri.toString())
}

/** A path split into its root and its name segments, each segment a relative File. */
class PathComponents(@JvmField val root: File, @JvmField val segments: List<File>) {
    companion object {
        @JvmStatic
        fun of(file: File): PathComponents {
            val path = file.path
            val rootLength = if (path.startsWith(File.separator)) 1 else 0
            val root = File(path.substring(0, rootLength))
            val segments = path.substring(rootLength).split(File.separatorChar).filter { it.isNotEmpty() }.map { File(it) }
            return PathComponents(root, segments)
        }
    }
}

object PathHelpers {
    /** Drops "." segments and folds "name/.." pairs; leading ".." segments stay. */
    @JvmStatic
    fun normalize(components: PathComponents): PathComponents {
        val out = ArrayList<File>()
        for (segment in components.segments) {
            when (segment.name) {
                "." -> {}
                ".." -> if (out.isNotEmpty() && out.last().name != "..") out.removeAt(out.size - 1) else out.add(segment)
                else -> out.add(segment)
            }
        }
        return PathComponents(components.root, out)
    }
}
