/*
 * Exports one stored document through the app's exporter, either to a chosen destination URI or as
 * files handed to the system share sheet. Both paths reset the shared progress state to 0, pass a
 * callback that writes fractional progress into it, then set it to null and show a message on
 * success, or pass it to the failure reporter on error. Coroutine cancellation is rethrown rather
 * than reported.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import app.velsatec.plico.PlicoApp
import app.velsatec.plico.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DocumentExporter(
    private val progress: androidx.compose.runtime.MutableState<Float?>,
    private val app: PlicoApp,
    private val documentId: Long,
    private val title: String,
    private val options: ExportOptions,
    private val resources: Resources,
    private val messenger: MessageHostState
) {

    /**
     * Differs from exportToFolder only in which success message is shown.
     */
    suspend fun exportDocument(destination: Uri): Unit = saveTo(destination, R.string.saved)

    suspend fun exportToFolder(destination: Uri): Unit =
        saveTo(destination, R.string.saved_to_folder)

    @Suppress("TooGenericExceptionCaught")
    private suspend fun saveTo(
        destination: Uri,
        successMessageResourceId: Int
    ) {
        progress.value = 0f

        // runCatching catches every Throwable; a cancellation is thrown on, and any export error
        // ends in the failure report.
        runCatching {
            val exporter = app.getExporter()
            // Writes each exporter update straight into the shared state, so observers see
            // progress live.
            val onProgress: (Float) -> Unit = { progress.value = it }
            // The URI write runs on the IO dispatcher, so the calling coroutine's thread is not
            // blocked.
            withContext(Dispatchers.IO) {
                exporter.exportToUri(destination, title, options, documentId, onProgress)
            }
        }
            .onSuccess {
                progress.value = null
                messenger.showMessage(resources.getString(successMessageResourceId))
            }
            .onFailure {
                if (it is CancellationException) throw it
                PlicoUtils.reportExportFailure(messenger, resources, progress)
            }
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun share(context: Context) {
        progress.value = 0f

        runCatching {
            val exporter = app.getExporter()
            val onProgress: (Float) -> Unit = { progress.value = it }
            // The cast requires export to return an ArrayList of URIs; any other result throws
            // inside runCatching and ends in the failure report.
            exporter.export(documentId, title, options, onProgress) as ArrayList<Uri>
        }
            .onSuccess { urls ->
                progress.value = null

                val contentType = if (options.format == ExportFormat.PDF) {
                    "application/pdf"
                } else {
                    "image/jpeg"
                }

                // One URI uses ACTION_SEND with a single stream extra; any other count, including
                // zero, uses ACTION_SEND_MULTIPLE with the whole list.
                val intent = if (urls.size == 1) {
                    Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, urls[0])
                } else {
                    Intent(Intent.ACTION_SEND_MULTIPLE)
                        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, urls)
                }

                // The read-permission flag lets the receiving app open the exported content URIs.
                val chooser = Intent.createChooser(
                    intent
                        .setType(contentType)
                        .putExtra(Intent.EXTRA_TITLE, title)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                    resources.getString(R.string.share_title)
                )

                context.startActivity(chooser)
            }
            .onFailure {
                if (it is CancellationException) throw it
                PlicoUtils.reportExportFailure(messenger, resources, progress)
            }
    }
}
