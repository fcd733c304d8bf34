package unnamed

import android.content.res.Resources
import app.velsatec.plico.PlicoApp
import app.velsatec.plico.R

/**
 * Shared helpers: the composition-local provider, and the app's own utilities
 * (the export option labels, the export failure report, the import target document).
 */
object PlicoUtils {
    /** CompositionLocalProvider: [content] composed with [value] provided to it. */
    @JvmStatic
    fun provideLocal(value: ProvidedValue, content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int) =
        Locals.provide(arrayOf(value), content, composer, changed)

    /** The name of a paper size, as the export settings list it. */
    @JvmStatic
    fun sizeLabel(size: PaperSize, composer: Composer): String =
        string(composer, if (size == PaperSize.A4) R.string.paper_a4 else R.string.paper_letter)

    /** The name of an export quality, as the export settings list it. */
    @JvmStatic
    fun qualityLabel(quality: ExportQuality, composer: Composer): String =
        string(composer, if (quality == ExportQuality.HIGH) R.string.quality_high else R.string.quality_standard)

    private fun string(composer: Composer, id: Int): String =
        (composer.consume(AndroidLocals.LOCAL_CONTEXT) as android.content.Context).getString(id)

    /** Hides the progress indicator and tells the user the export failed. */
    suspend fun reportExportFailure(messenger: MessageHostState, resources: Resources, progress: androidx.compose.runtime.MutableState<Float?>) {
        progress.value = null
        messenger.showMessage(resources.getString(R.string.export_failed))
    }

    /** The document the import goes into: the one in target, or a new one whose id is stored there. */
    suspend fun documentForImport(app: PlicoApp, target: ParcelableLongState): Long {
        val current = target.currentValue
        if (current > 0L) {
            return current
        }
        val created = (app.repository.createDocument() as Number).toLong()
        target.currentValue = created
        return created
    }
}
