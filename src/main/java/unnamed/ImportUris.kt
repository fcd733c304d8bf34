/*
 * Imports each URI as an image into the given document and counts a null result as a failure.
 * After the loop, it shows one import-failed message if at least one import failed.
 */
package unnamed

import android.content.res.Resources
import android.net.Uri

import app.velsatec.plico.PlicoApp
import app.velsatec.plico.R

internal suspend fun importUris(uris: List<Uri>, messenger: MessageHostState, resources: Resources, app: PlicoApp, documentId: Long) {
    var failed = false

    // The loop keeps going after a failure, so the rest of the URIs are still imported.
    for (uri in uris) {
        val result = app.repository.importImage(documentId, uri)
        if (result == null) {
            failed = true
        }
    }

    if (failed) {
        val errorMsg = resources.getString(R.string.import_failed)
        messenger.showMessage(errorMsg)
    }
}
