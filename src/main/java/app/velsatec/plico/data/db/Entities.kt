package app.velsatec.plico.data.db

/** A row of `pages`; [crop] is the encoded quad (`quad`), [updatedAt] the render version (`version`). */
data class PageEntity(
    val id: Long,
    val documentId: Long,
    val position: Int,
    val originalPath: String,
    val processedPath: String?,
    val thumbPath: String?,
    val crop: String,
    val rotation: Int,
    val filter: String,
    val width: Int,
    val height: Int,
    val updatedAt: Long,
)

/** A row of `documents`; a null [trashedAt] means the document is not in the trash. */
data class DocumentEntity(
    val id: Long,
    val title: String,
    val folderId: Long?,
    val createdAt: Long,
    val updatedAt: Long,
    val trashedAt: Long?,
)

/** A row of `folders`: a preset folder has a [presetKey], a user folder a [customName]. */
data class FolderEntity(
    val id: Long,
    val presetKey: String?,
    val customName: String?,
    val hue: String,
    val motif: String,
    val sortOrder: Int,
    val createdAt: Long,
) {
    /** A folder not yet inserted; the database assigns its id. */
    constructor(presetKey: String?, customName: String?, hue: String, motif: String, sortOrder: Int, createdAt: Long) :
        this(0L, presetKey, customName, hue, motif, sortOrder, createdAt)
}

/** A document with its folder's look, its page count and the thumbnail of its first page. */
data class DocumentWithCover(
    val document: DocumentEntity,
    val folderPreset: String?,
    val folderName: String?,
    val folderHue: String?,
    val folderMotif: String?,
    val pageCount: Int,
    val coverPath: String?,
    val coverVersion: Long?,
)

/** A folder with the number of its documents not in the trash. */
data class FolderWithCount(val folder: FolderEntity, val docCount: Int)
