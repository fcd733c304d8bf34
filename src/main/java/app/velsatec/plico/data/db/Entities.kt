package app.velsatec.plico.data.db

import unnamed.FolderRecord

/** A row of `pages`; [crop] is the encoded quad (`quad`), [version] the render version (`version`). */
data class PageEntity(
    @JvmField val id: Long,
    @JvmField val documentId: Long,
    @JvmField val position: Int,
    @JvmField val originalPath: String,
    @JvmField val processedPath: String?,
    @JvmField val thumbPath: String?,
    @JvmField val crop: String,
    @JvmField val rotation: Int,
    @JvmField val filter: String,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val version: Long,
) : unnamed.PageRecord(originalPath)

/** A row of `documents`; a null [trashedAt] means the document is not in the trash. */
data class DocumentEntity(
    @JvmField val id: Long,
    @JvmField val title: String,
    @JvmField val folderId: Long?,
    @JvmField val createdAt: Long,
    @JvmField val updatedAt: Long,
    @JvmField val trashedAt: Long?,
)

/** A row of `folders`: a preset folder has a [presetKey], a user folder a [customName]. */
data class FolderEntity(
    @JvmField val id: Long,
    @JvmField val presetKey: String?,
    @JvmField val customName: String?,
    @JvmField val hue: String,
    @JvmField val motif: String,
    @JvmField val sortOrder: Int,
    @JvmField val createdAt: Long,
) : FolderRecord {
    override val labelKey: String? get() = presetKey
    override val ownName: String? get() = customName

    /** A folder not yet inserted; the database assigns its id. */
    constructor(presetKey: String?, customName: String?, hue: String, motif: String, sortOrder: Int, createdAt: Long) :
        this(0L, presetKey, customName, hue, motif, sortOrder, createdAt)
}

/** A document with its folder's look, its page count and the thumbnail of its first page. */
data class DocumentWithCover(
    @JvmField val document: DocumentEntity,
    @JvmField val folderPreset: String?,
    @JvmField val folderName: String?,
    @JvmField val folderHue: String?,
    @JvmField val folderMotif: String?,
    @JvmField val pageCount: Int,
    @JvmField val coverPath: String?,
    @JvmField val coverVersion: Long?,
)

/** A folder with the number of its documents not in the trash. */
data class FolderWithCount(@JvmField val folder: FolderEntity, @JvmField val docCount: Int)
