package unnamed

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows
import java.io.File

/** Serves the files of [dir] as content://test.images/<name>; a missing name opens as null. */
class ImageProvider : ContentProvider() {
    override fun onCreate() = true
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val file = File(dir, uri.lastPathSegment!!)
        return if (file.exists()) ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY) else null
    }
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    override fun getType(uri: Uri): String = "image/jpeg"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

    companion object {
        lateinit var dir: File
        fun install(dir: File) {
            this.dir = dir
            Robolectric.setupContentProvider(ImageProvider::class.java, "test.images")
        }
        fun uri(name: String): Uri = Uri.parse("content://test.images/$name")
    }
}

/** A storage-access tree over [dir]: documents are file names, the root is "root". */
class TreeProvider : DocumentsProvider() {
    override fun onCreate() = true
    private fun row(cursor: MatrixCursor, id: String) {
        cursor.newRow().add(DocumentsContract.Document.COLUMN_DOCUMENT_ID, id)
            .add(DocumentsContract.Document.COLUMN_DISPLAY_NAME, id)
            .add(DocumentsContract.Document.COLUMN_MIME_TYPE, if (id == "root") DocumentsContract.Document.MIME_TYPE_DIR else "application/octet-stream")
            .add(DocumentsContract.Document.COLUMN_FLAGS, DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE)
    }
    override fun queryRoots(projection: Array<out String>?): Cursor = MatrixCursor(arrayOf(DocumentsContract.Root.COLUMN_ROOT_ID, DocumentsContract.Root.COLUMN_DOCUMENT_ID)).apply { addRow(arrayOf("root", "root")) }
    override fun queryDocument(documentId: String, projection: Array<out String>?): Cursor =
        MatrixCursor(arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_MIME_TYPE, DocumentsContract.Document.COLUMN_FLAGS)).also { row(it, documentId) }
    override fun queryChildDocuments(parentDocumentId: String, projection: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_MIME_TYPE, DocumentsContract.Document.COLUMN_FLAGS)).also { c -> written.keys.forEach { row(c, it) } }
    override fun createDocument(parentDocumentId: String, mimeType: String, displayName: String): String {
        val out = java.io.ByteArrayOutputStream()
        written[displayName] = out
        mimeTypes[displayName] = mimeType
        val uri = DocumentsContract.buildDocumentUriUsingTree(DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root"), displayName)
        Shadows.shadowOf(context!!.contentResolver).registerOutputStream(uri, out)
        return displayName
    }
    override fun isChildDocument(parentDocumentId: String, documentId: String) = parentDocumentId == "root"
    override fun openDocument(documentId: String, mode: String, signal: android.os.CancellationSignal?): ParcelFileDescriptor? = null

    companion object {
        const val AUTHORITY = "test.tree"
        val mimeTypes = LinkedHashMap<String, String>()
        val written = LinkedHashMap<String, java.io.ByteArrayOutputStream>()
        fun install(): Uri {
            mimeTypes.clear()
            written.clear()
            val info = ProviderInfo().apply {
                authority = AUTHORITY
                exported = true
                grantUriPermissions = true
                readPermission = android.Manifest.permission.MANAGE_DOCUMENTS
                writePermission = android.Manifest.permission.MANAGE_DOCUMENTS
            }
            Robolectric.buildContentProvider(TreeProvider::class.java).create(info)
            return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root")
        }
    }
}
