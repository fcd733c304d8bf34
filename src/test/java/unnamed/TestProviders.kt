package unnamed

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows
import java.io.ByteArrayOutputStream
import java.io.File

/** Serves the files of [dir] as content://test.images/<name>; a missing name opens as null. */
class ImageProvider : ContentProvider() {
    override fun onCreate() = true
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        // The file is named by the URI's last path segment.
        val file = File(dir, uri.lastPathSegment!!)
        return if (file.exists()) ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY) else null
    }
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    /**
     * Every URI reports image/jpeg, whatever the file holds.
     */
    override fun getType(uri: Uri): String = "image/jpeg"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

    companion object {
        /**
         * Must be set through install before any file is opened.
         */
        lateinit var dir: File
        fun install(dir: File) {
            this.dir = dir
            // Registers the provider under the test.images authority, which uri() below builds on.
            Robolectric.setupContentProvider(ImageProvider::class.java, "test.images")
        }
        fun uri(name: String): Uri = Uri.parse("content://test.images/$name")
    }
}

/** A picked storage-access folder: each document created in it is kept in memory with its MIME type. */
class TreeProvider : DocumentsProvider() {
    override fun onCreate() = true
    /**
     * An empty cursor that has only the document-id column.
     */
    private fun none(): Cursor = MatrixCursor(arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID))
    override fun queryRoots(projection: Array<out String>?) = none()
    override fun queryDocument(documentId: String, projection: Array<out String>?) = none()
    override fun queryChildDocuments(parentDocumentId: String, projection: Array<out String>?, sortOrder: String?) = none()
    /**
     * Nothing is opened here; writes reach the streams registered in createDocument.
     */
    override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor? = null
    override fun createDocument(parentDocumentId: String, mimeType: String, displayName: String): String {
        val out = ByteArrayOutputStream()
        // Keyed by display name, so creating the same name again replaces the earlier stream and
        // type.
        written[displayName] = out
        mimeTypes[displayName] = mimeType
        // Robolectric hands a registered stream to whoever opens the new document's URI.
        Shadows.shadowOf(context!!.contentResolver).registerOutputStream(DocumentsContract.buildDocumentUriUsingTree(TREE, displayName), out)
        // The display name serves as the document id, matching the URI registered above.
        return displayName
    }

    companion object {
        private val TREE: Uri = DocumentsContract.buildTreeDocumentUri("test.tree", "root")
        val mimeTypes = LinkedHashMap<String, String>()
        val written = LinkedHashMap<String, ByteArrayOutputStream>()

        fun install(): Uri {
            // The maps live in the companion and outlive a single test, so each install starts
            // them empty.
            mimeTypes.clear()
            written.clear()
            val info = ProviderInfo().apply {
                authority = "test.tree"
                exported = true
                grantUriPermissions = true
                // DocumentsProvider refuses to attach unless the provider is exported, grants URI
                // permissions and is guarded by MANAGE_DOCUMENTS.
                readPermission = android.Manifest.permission.MANAGE_DOCUMENTS
                writePermission = android.Manifest.permission.MANAGE_DOCUMENTS
            }
            Robolectric.buildContentProvider(TreeProvider::class.java).create(info)
            return TREE
        }
    }
}
