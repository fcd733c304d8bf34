/*
 * Imports each URI as an image into the document chosen for the import and counts each success in
 * the progress sink. One failure message is shown after the loop if any import returned null.
 */
package unnamed

import android.content.res.Resources
import android.net.Uri
import app.velsatec.plico.PlicoApp
import app.velsatec.plico.R

internal class ImportUrisJob(
  private val uris: List<Uri>,
  private val messages: MessageHostState,
  private val resources: Resources,
  private val app: PlicoApp,
  private val target: ParcelableLongState,
  private val progressSink: ProgressCounter,
) {
  internal suspend fun run() {
    val documentId = PlicoUtils.documentForImport(app, target)
    var failed = false

    for (uri in uris) {
      val ref = app.repository.importImage(documentId, uri)
      if (ref == null) {
        failed = true
      } else {
        progressSink.count++
      }
    }

    if (failed) {
      messages.showMessage(resources.getString(R.string.import_failed))
    }
  }
}
