package app.velsatec.plico.data.db

import unnamed.DatabaseBase

/** The library's data access: pages, and the documents that hold them. [db] runs the statements. */
abstract class PageDao(@JvmField val db: DatabaseBase) {
    abstract suspend fun getPage(id: Long): PageEntity?

    /** The pages of a document in page order; empty when it has none. */
    abstract suspend fun getPagesOfDocument(documentId: Long): List<PageEntity>

    abstract suspend fun updatePage(page: PageEntity)

    /** Updates all pages in one transaction. */
    abstract suspend fun updatePages(pages: List<PageEntity>)

    /** Sets the document's updatedAt to [now]. */
    abstract suspend fun touchDocument(documentId: Long, now: Long)

    /** Deletes the document; its pages go with it. */
    abstract suspend fun deleteDocument(id: Long)
}
