/*
 * Writes a document's pages out as files, either as a PDF or as JPEG images. exportToUri chooses
 * by format and by whether the destination is a tree or a single document, and runs all of it on
 * Dispatchers.IO. ImageExportBlock loads the pages, turns each processed image into bytes at the
 * chosen quality, asks a PageFileOpener for one stream per page and reports progress.
 * PageFileOpener either creates a new document in a picked tree through createInTree, or creates a
 * timestamped file and appends it to the caller's list.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import app.velsatec.plico.PlicoApp
import app.velsatec.plico.data.db.PageEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.io.OutputStream

/**
 * Opens the output of one exported page: kind 5 makes a share file (kept in files), kind 6 a new
 * document in the storage-access tree.
 */
class PageFileOpener private constructor(
    @JvmField val exporter: ScopedNode,
    @JvmField val baseName: String,
    @JvmField val files: ArrayList<File>?,
    @JvmField val tree: Uri?,
    @JvmField val kind: Byte,
) {
    /**
     * Any kind other than 6 takes the file branch of open, and every created file is appended to
     * the given list so the caller holds them after the export.
     */
    constructor(exporter: ScopedNode, baseName: String, files: ArrayList<File>, kind: Int) :
        this(exporter, baseName, files, null, kind.toByte())

    /**
     * Fixes kind 6 and gives no file list, so open always goes to the tree branch.
     */
    constructor(exporter: ScopedNode, baseName: String, tree: Uri) : this(exporter, baseName, null, tree, 6)

    @Throws(IOException::class)
    fun open(index: Int, pageCount: Int): OutputStream {
        // The name depends on both the page's index and the total page count.
        val name = ScopedNode.pageFileName(index, pageCount, baseName)
        if (kind.toInt() == 6) {
            return createInTree(exporter.first as Context, tree!!, "image/jpeg", name)
        }
        // The file is added to the list before anything is written, so it stays listed even if the
        // write then fails.
        val file = (exporter.libraryStore().store as MixedStateHolder).createTimestampedFile(name)
        files!!.add(file)
        // The caller owns and must close the stream; ImageExportBlock does this with use.
        return file.outputStream()
    }
}

/** Writes each page of a document as a JPEG through the opener, reporting progress per page. */
class ImageExportBlock(
    @JvmField val exporter: ScopedNode,
    @JvmField val documentId: Long,
    @JvmField val opener: PageFileOpener,
    @JvmField val onProgress: (Float) -> Unit,
    @JvmField val options: ExportOptions,
    @JvmField val completion: Any?,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Pages are loaded in the order exporter.loadPages returns, and that order sets the index
        // passed to the opener.
        val pages = exporter.loadPages(documentId)
        val storage = exporter.libraryStore().store as MixedStateHolder
        for ((index, page) in pages.withIndex()) {
            // Every page needs a processedPath; a page without one throws here and stops the
            // export partway.
            val bytes = ScopedNode.pageBytes(storage.getFileIn((page as PageEntity).processedPath!!), options.quality)
            // use closes each page's stream after writing, even when the write throws.
            opener.open(index, pages.size).use { it.write(bytes) }
            // Progress is the fraction of pages done, so 4 pages report 0.25, 0.5, 0.75 and 1.0. A
            // document with no pages reports nothing.
            onProgress((index + 1f) / pages.size)
        }
    }
}

internal fun ScopedNode.libraryStore(): LibraryStore = second as LibraryStore

private fun createInTree(context: Context, tree: Uri, mimeType: String, name: String): OutputStream {
    val resolver = context.contentResolver
    // createDocument needs a parent document URI, so the tree's root document URI is built from
    // the tree's own id.
    val parent = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree))
    // A null result from either call becomes an IOException naming the file.
    val document = DocumentsContract.createDocument(resolver, parent, mimeType, name) ?: throw IOException("cannot create $name")
    return resolver.openOutputStream(document) ?: throw IOException("cannot open $name")
}

/**
 * Exports straight to a storage-access destination: into a folder (tree) picked by the user, one
 * PDF or one JPEG per page, or into a single document, where a JPEG export writes the first page.
 */
@Throws(IOException::class)
suspend fun ScopedNode.exportToUri(destination: Uri, title: String, options: ExportOptions, documentId: Long, onProgress: (Float) -> Unit) {
    val context = first as PlicoApp
    // The sanitized name is used only for file names; writePdf still receives the raw title.
    val baseName = ScopedNode.sanitizeFileName(title)
    val isTree = DocumentsContract.isTreeUri(destination)
    withContext(Dispatchers.IO) {
        if (options.format == ExportFormat.PDF) {
            val stream = if (isTree) {
                createInTree(context, destination, "application/pdf", "$baseName.pdf")
            } else {
                // Mode "wt" truncates the destination, so a shorter export leaves none of the old
                // content behind.
                context.contentResolver.openOutputStream(destination, "wt") ?: throw IOException("cannot open $destination")
            }
            stream.use { writePdf(documentId, title, it, options, onProgress) }
        } else if (isTree) {
            // The opener is built with the tree constructor, so each page becomes a new JPEG in
            // the picked folder.
            ImageExportBlock(this@exportToUri, documentId, PageFileOpener(this@exportToUri, baseName, destination), onProgress, options, null, 2)
                .invoke(this)
        } else {
            // first throws for a document with no pages. A single-document destination holds only
            // this first page.
            val page = loadPages(documentId).first() as PageEntity
            val storage = libraryStore().store as MixedStateHolder
            val bytes = ScopedNode.pageBytes(storage.getFileIn(page.processedPath!!), options.quality)
            (context.contentResolver.openOutputStream(destination, "wt") ?: throw IOException("cannot open $destination")).use { it.write(bytes) }
            // Progress is reported once, after the single write.
            onProgress(1f)
        }
    }
}
