/*
 * Implements PageDao over the plico database. Each public suspend method wraps its work in a
 * callable and hands it, with db and two flags, to DatabaseCalls.perform: reads and deletes go as
 * a DbOperation holding an id and a kind byte, and page or document updates as PageUpdate or
 * DocumentTouch. The internal insert and update helpers take a connection the caller already
 * holds, and are reached through the top-level callables FolderInsert, BulkInsert, PageInsert and
 * DocumentWrite, which cast the DAO they hold to PageDao_Impl. Shared binders keep each
 * statement's parameter order in one place. DocumentListQuery reads documents with their folder
 * and cover in a single query.
 */
package app.velsatec.plico.data.db

import unnamed.Database
import unnamed.DatabaseCalls
import unnamed.DbOperation
import unnamed.SqlStatement
import unnamed.StatementColumns

/**
 * Needs a PlicoDatabase; the base class keeps it as db, which every call below passes to perform.
 */
class PageDao_Impl(db: PlicoDatabase) : PageDao(db) {
    /**
     * The nullable cast lets a null result through as no page; any other non-page result would
     * throw ClassCastException.
     */
    override suspend fun getPage(id: Long): PageEntity? =
        DatabaseCalls.perform(DbOperation(id, 4.toByte()), db, true, false) as PageEntity?

    @Suppress("UNCHECKED_CAST")
    override suspend fun getPagesOfDocument(documentId: Long): List<PageEntity> =
        DatabaseCalls.perform(DbOperation(documentId, 5.toByte()), db, true, false) as List<PageEntity>

    /**
     * Wraps the single page in a list so single and batch updates share PageUpdate and its one
     * statement.
     */
    override suspend fun updatePage(page: PageEntity) {
        DatabaseCalls.perform(PageUpdate(listOf(page)), db, false, true)
    }

    override suspend fun updatePages(pages: List<PageEntity>) {
        DatabaseCalls.perform(PageUpdate(pages), db, false, true)
    }

    override suspend fun touchDocument(documentId: Long, now: Long) {
        DatabaseCalls.perform(DocumentTouch(documentId, now), db, false, true)
    }

    /**
     * Addresses only the document row; PageDao's promise that its pages go with it depends on
     * foreign keys being on for the connection, as PlicoDatabase_Impl's onOpen sets.
     */
    override suspend fun deleteDocument(id: Long) {
        DatabaseCalls.perform(DbOperation(id, 3.toByte()), db, false, true)
    }

    /**
     * Works on a connection the caller already holds, so it can be one step of a larger write such
     * as BulkInsert; returns the new row id from insert.
     */
    internal fun insertFolder(connection: Database, folder: FolderEntity): Long = insert(
        connection,
        "INSERT OR ABORT INTO `folders` (`id`,`presetKey`,`customName`,`hue`,`motif`,`sortOrder`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)",
    ) {
        // An id of 0 becomes NULL through nullif(?, 0) in the SQL, letting the database choose the
        // id, as the six-argument FolderEntity constructor expects; any other id is inserted as
        // given.
        it.bindLong(1, folder.id)
        // presetKey and customName may be null; bindNullable then writes SQL NULL instead of text.
        bindNullable(it, 2, folder.presetKey)
        bindNullable(it, 3, folder.customName)
        it.bindText(4, folder.hue)
        it.bindText(5, folder.motif)
        it.bindLong(6, folder.sortOrder.toLong())
        it.bindLong(7, folder.createdAt)
    }

    /**
     * Same pattern as insertFolder; bindPage fills all twelve parameters, and a page id of 0 also
     * lets the database pick it.
     */
    internal fun insertPage(connection: Database, page: PageEntity): Long = insert(
        connection,
        "INSERT OR ABORT INTO `pages` (`id`,`documentId`,`position`,`origPath`,`procPath`,`thumbPath`,`quad`,`rotation`,`filter`,`width`,`height`,`version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)",
    ) { bindPage(it, page) }

    internal fun insertDocument(connection: Database, document: DocumentEntity): Long = insert(
        connection,
        "INSERT OR ABORT INTO `documents` (`id`,`title`,`folderId`,`createdAt`,`updatedAt`,`trashedAt`) VALUES (nullif(?, 0),?,?,?,?,?)",
    ) { bindDocument(it, document) }

    /**
     * Rewrites every column of the matching row: parameters 1 to 6 come from bindDocument and the
     * WHERE id is bound again as parameter 7. An id that matches no row changes nothing and raises
     * no error.
     */
    internal fun updateDocument(connection: Database, document: DocumentEntity) {
        connection.prepare("UPDATE OR ABORT `documents` SET `id` = ?,`title` = ?,`folderId` = ?,`createdAt` = ?,`updatedAt` = ?,`trashedAt` = ? WHERE `id` = ?").use {
            bindDocument(it, document)
            it.bindLong(7, document.id)
            it.step()
        }
    }

    /**
     * One prepared statement serves every page: reset before each bind lets it be stepped again,
     * and use closes it after the last page or when a step throws. An empty list changes nothing.
     */
    private class PageUpdate(private val pages: List<PageEntity>) : (Database) -> Any? {
        override fun invoke(connection: Database): Any? {
            connection.prepare("UPDATE OR ABORT `pages` SET `id` = ?,`documentId` = ?,`position` = ?,`origPath` = ?,`procPath` = ?,`thumbPath` = ?,`quad` = ?,`rotation` = ?,`filter` = ?,`width` = ?,`height` = ?,`version` = ? WHERE `id` = ?").use {
                for (page in pages) {
                    it.reset()
                    bindPage(it, page)
                    // Parameter 13 is the WHERE id; the SET list rewrites id with the same value.
                    it.bindLong(13, page.id)
                    it.step()
                }
            }
            // Writes with no result of their own return Unit.
            return Unit
        }
    }

    /**
     * Changes only updatedAt and leaves the other columns as they are; an unknown id matches no
     * row.
     */
    private class DocumentTouch(private val documentId: Long, private val now: Long) : (Database) -> Any? {
        override fun invoke(connection: Database): Any? {
            connection.prepare("UPDATE documents SET updatedAt = ? WHERE id = ?").use {
                it.bindLong(1, now)
                it.bindLong(2, documentId)
                it.step()
            }
            return Unit
        }
    }

    private companion object {
        /**
         * Steps the insert and closes it before a second statement reads last_insert_rowid() on
         * the same connection, which gives the rowid of that connection's latest successful
         * insert; -1 comes back only if the SELECT yields no row.
         */
        fun insert(connection: Database, sql: String, bind: (SqlStatement) -> Unit): Long {
            connection.prepare(sql).use {
                bind(it)
                it.step()
            }
            return connection.prepare("SELECT last_insert_rowid()").use { if (it.step()) it.getLong(0) else -1L }
        }

        fun bindNullable(statement: SqlStatement, index: Int, value: String?) {
            if (value == null) statement.bindNull(index) else statement.bindText(index, value)
        }

        fun bindNullable(statement: SqlStatement, index: Int, value: Long?) {
            if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
        }

        /**
         * Indexes 1 to 12 follow the column list of both the pages INSERT and UPDATE (crop goes to
         * quad, originalPath to origPath, processedPath to procPath), so a change to either SQL
         * string must move these too.
         */
        fun bindPage(statement: SqlStatement, page: PageEntity) {
            statement.bindLong(1, page.id)
            statement.bindLong(2, page.documentId)
            statement.bindLong(3, page.position.toLong())
            statement.bindText(4, page.originalPath)
            bindNullable(statement, 5, page.processedPath)
            bindNullable(statement, 6, page.thumbPath)
            statement.bindText(7, page.crop)
            statement.bindLong(8, page.rotation.toLong())
            statement.bindText(9, page.filter)
            statement.bindLong(10, page.width.toLong())
            statement.bindLong(11, page.height.toLong())
            statement.bindLong(12, page.version)
        }

        /**
         * Indexes 1 to 6 follow the documents column list; folderId and trashedAt may be null.
         */
        fun bindDocument(statement: SqlStatement, document: DocumentEntity) {
            statement.bindLong(1, document.id)
            statement.bindText(2, document.title)
            bindNullable(statement, 3, document.folderId)
            statement.bindLong(4, document.createdAt)
            statement.bindLong(5, document.updatedAt)
            bindNullable(statement, 6, document.trashedAt)
        }
    }
}

/** Inserts the folders in one go (seeding the presets). */
class BulkInsert(private val pages: PageDao, private val folders: List<FolderEntity>, kind: Byte) : (Database) -> Any? {
    /**
     * Inserts in list order on the given connection; the PageDao must be a PageDao_Impl or the
     * cast throws ClassCastException. The new ids are not returned.
     */
    override fun invoke(connection: Database): Any? {
        for (folder in folders) (pages as PageDao_Impl).insertFolder(connection, folder)
        return Unit
    }
}

/** Inserts a folder; the result is its new id. */
class FolderInsert(private val pages: PageDao, private val folder: FolderEntity, kind: Byte) : (Database) -> Any? {
    override fun invoke(connection: Database): Any? = (pages as PageDao_Impl).insertFolder(connection, folder)
}

/** Inserts a page; the result is its new id. */
class PageInsert(private val pages: PageDao, private val page: PageEntity, kind: Byte) : (Database) -> Any? {
    /**
     * The result is the Long row id from insert.
     */
    override fun invoke(connection: Database): Any? = (pages as PageDao_Impl).insertPage(connection, page)
}

/** Kind 0 updates the document, kind 1 inserts it and gives its new id. */
class DocumentWrite(private val pages: PageDao, private val document: DocumentEntity, private val kind: Byte) : (Database) -> Any? {
    override fun invoke(connection: Database): Any? {
        val dao = pages as PageDao_Impl
        // Only kind 1 inserts; 0 and any other value update.
        if (kind.toInt() == 1) return dao.insertDocument(connection, document)
        dao.updateDocument(connection, document)
        return Unit
    }
}

/**
 * The documents not in the trash, of one folder or of all when [folderId] is null, each with its
 * folder and cover; kind 0 sorts them by title, kind 1 by last change, newest first.
 */
class DocumentListQuery(private val folderId: Long?, private val kind: Byte) : (Database) -> Any? {
    override fun invoke(connection: Database): Any? {
        // Kind 0 orders by title with ASCII case ignored, ties by id; any other kind puts the
        // latest updatedAt first, ties by higher id.
        val order = if (kind.toInt() == 0) "d.title COLLATE NOCASE, d.id" else "d.updatedAt DESC, d.id DESC"
        // ?1 is bound once and used twice: NULL makes the folder test true for every row,
        // otherwise only that folder's documents remain and folderless ones drop out. LEFT JOIN
        // keeps documents without a folder, with null folder columns. A document with no pages
        // gets pageCount 0 and null cover columns; the cover is its lowest-position page.
        val statement = connection.prepare(
            "SELECT d.*, f.presetKey AS folderPreset, f.customName AS folderName, f.hue AS folderHue, f.motif AS folderMotif, " +
                "(SELECT COUNT(*) FROM pages p WHERE p.documentId = d.id) AS pageCount, " +
                "(SELECT p.thumbPath FROM pages p WHERE p.documentId = d.id ORDER BY p.position LIMIT 1) AS coverThumb, " +
                "(SELECT p.version FROM pages p WHERE p.documentId = d.id ORDER BY p.position LIMIT 1) AS coverVersion " +
                "FROM documents d LEFT JOIN folders f ON f.id = d.folderId " +
                "WHERE d.trashedAt IS NULL AND (?1 IS NULL OR d.folderId = ?1) ORDER BY $order",
        )
        statement.use {
            if (folderId == null) it.bindNull(1) else it.bindLong(1, folderId)
            // Indexes are looked up by name once, before the loop, so the SELECT's column order
            // does not matter; this list's order is what the reads index, e.g. columns[10] is
            // pageCount.
            val columns = listOf("id", "title", "folderId", "createdAt", "updatedAt", "trashedAt", "folderPreset", "folderName", "folderHue", "folderMotif", "pageCount", "coverThumb", "coverVersion")
                .map { name -> StatementColumns.getColumnIndexOrThrow(it, name) }
            // Nullable columns read as null on SQL NULL instead of a default value.
            fun text(index: Int) = if (it.isNull(columns[index])) null else it.getText(columns[index])
            fun number(index: Int) = if (it.isNull(columns[index])) null else it.getLong(columns[index])
            val rows = ArrayList<DocumentWithCover>()
            while (it.step()) {
                // title, createdAt and updatedAt are read without a null check, matching their
                // non-null types in DocumentEntity.
                val document = DocumentEntity(it.getLong(columns[0]), it.getText(columns[1]), number(2), it.getLong(columns[3]), it.getLong(columns[4]), number(5))
                rows.add(DocumentWithCover(document, text(6), text(7), text(8), text(9), it.getLong(columns[10]).toInt(), text(11), number(12)))
            }
            return rows
        }
    }
}
