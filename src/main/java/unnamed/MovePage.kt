package unnamed

import app.velsatec.plico.PlicoApp

/**
 * Moves the page at position [from] of the document to position [to].
 */
internal suspend fun movePage(app: PlicoApp, documentId: Long, from: Int, to: Int) {
    app.repository.movePage(documentId, from, to)
}
