/*
 * Concrete PlicoDatabase: hands out one lazily built PageDao_Impl, opens schema version 1 with
 * foreign keys switched on at each open, and tracks changes to the folders, documents and pages
 * tables.
 */
package app.velsatec.plico.data.db

import unnamed.Database
import unnamed.DatabaseSchemaDelegate
import unnamed.InvalidationTracker
import unnamed.SqlUtil

class PlicoDatabase_Impl : PlicoDatabase() {
    private val pageDao: PageDao by lazy { PageDao_Impl(this) }

    override fun pageDao(): PageDao = pageDao

    override fun createOpenDelegate(): DatabaseSchemaDelegate = object : DatabaseSchemaDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
        // Foreign keys are off by default in SQLite; on, deleting a document cascades to its pages.
        override fun onOpen(db: Database) {
            SqlUtil.execSQL(db, "PRAGMA foreign_keys = ON")
            invalidationTracker?.install(db)
        }

        override fun onPostMigrate(db: Database) {}
    }

    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker("folders", "documents", "pages")

    private companion object {
        const val IDENTITY_HASH = "a2f364c9af72e4c868dae76f1525d910"
    }
}
