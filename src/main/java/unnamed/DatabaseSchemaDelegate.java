/*
 * Creates, drops and checks a fixed three-table SQLite schema for folders, documents and pages
 * through SqlUtil.execSQL and TableInfoUtil.readTableInfo. createAllTables and onValidateSchema
 * describe the same schema twice, once as DDL and once as expected TableInfo values. A change to a
 * column, index or foreign key must therefore be made in both places, or validation reports a
 * mismatch. onCreate and onPreMigrate do nothing.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;

/**
 * A delegate that works with Room's schema spec.
 */
public abstract class DatabaseSchemaDelegate {
    /**
     * Schema version given at construction; no method in this class reads it.
     */
    public final int version;
    /**
     * Both hash strings are only stored by the constructor; no method here reads them.
     */
    public final String identityHash;
    public final String legacyIdentityHash;

    public DatabaseSchemaDelegate(int version, String identityHash, String legacyIdentityHash) {
        this.version = version;
        this.identityHash = identityHash;
        this.legacyIdentityHash = legacyIdentityHash;
    }

    /**
     * Each statement uses IF NOT EXISTS, so running this on a database that already has the tables
     * leaves them as they are instead of failing. Each index is created right after its table
     * because CREATE INDEX needs the table to exist.
     */
    public void createAllTables(Database db) {
        SqlUtil.execSQL(db, "CREATE TABLE IF NOT EXISTS `folders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `presetKey` TEXT, `customName` TEXT, `hue` TEXT NOT NULL, `motif` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
        SqlUtil.execSQL(db, "CREATE TABLE IF NOT EXISTS `documents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `folderId` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `trashedAt` INTEGER)");
        SqlUtil.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_documents_folderId` ON `documents` (`folderId`)");
        // Deleting a documents row also deletes its pages through ON DELETE CASCADE, while changes
        // to documents.id are not carried over. onValidateSchema expects exactly these two
        // actions.
        SqlUtil.execSQL(db, "CREATE TABLE IF NOT EXISTS `pages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `documentId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `origPath` TEXT NOT NULL, `procPath` TEXT, `thumbPath` TEXT, `quad` TEXT NOT NULL, `rotation` INTEGER NOT NULL, `filter` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `version` INTEGER NOT NULL, FOREIGN KEY(`documentId`) REFERENCES `documents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SqlUtil.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_pages_documentId` ON `pages` (`documentId`)");
        // INSERT OR REPLACE on a fixed id keeps a single row in room_master_table, so repeated
        // calls overwrite the stored hash rather than adding rows.
        SqlUtil.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SqlUtil.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a2f364c9af72e4c868dae76f1525d910')");
    }

    /**
     * Drops the three data tables, which in SQLite also removes their indexes; room_master_table
     * is left in place. IF EXISTS lets this run on a database where some of the tables are
     * missing.
     */
    public void dropAllTables(Database db) {
        SqlUtil.execSQL(db, "DROP TABLE IF EXISTS `folders`");
        SqlUtil.execSQL(db, "DROP TABLE IF EXISTS `documents`");
        SqlUtil.execSQL(db, "DROP TABLE IF EXISTS `pages`");
    }

    public void onCreate(Database db) {
    }

    /**
     * Callers must not reach onOpen or onPostMigrate, because both throw IllegalStateException on
     * every call instead of returning.
     */
    public void onOpen(Database db) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public void onPreMigrate(Database db) {
    }

    public void onPostMigrate(Database db) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    /**
     * Builds the expected TableInfo for each table, reads the actual one with
     * TableInfoUtil.readTableInfo and compares the two with equals, in the order folders,
     * documents, pages. The first mismatch returns an invalid ValidationResult whose message gives
     * the expected and found descriptions, and later tables are not checked. Only when all three
     * match is a valid result with a null message returned.
     */
    public ValidationResult onValidateSchema(Database db) {
        final Map<String, TableInfoColumn> _columnsFolders = new LinkedHashMap<String, TableInfoColumn>();
        // The third argument mirrors NOT NULL in the DDL, and the fourth is the primary key
        // position: 1 for id and 0 for every other column. For example, presetKey is nullable
        // TEXT, so it gets false and 0.
        _columnsFolders.put("id", new TableInfoColumn("id", "INTEGER", true, 1, null, 1));
        _columnsFolders.put("presetKey", new TableInfoColumn("presetKey", "TEXT", false, 0, null, 1));
        _columnsFolders.put("customName", new TableInfoColumn("customName", "TEXT", false, 0, null, 1));
        _columnsFolders.put("hue", new TableInfoColumn("hue", "TEXT", true, 0, null, 1));
        _columnsFolders.put("motif", new TableInfoColumn("motif", "TEXT", true, 0, null, 1));
        _columnsFolders.put("sortOrder", new TableInfoColumn("sortOrder", "INTEGER", true, 0, null, 1));
        _columnsFolders.put("createdAt", new TableInfoColumn("createdAt", "INTEGER", true, 0, null, 1));
        // folders declares no foreign keys or indexes in createAllTables, so both expected sets
        // are left empty.
        final Set<TableInfoForeignKey> _foreignKeysFolders = new LinkedHashSet<TableInfoForeignKey>();
        final Set<TableInfoIndex> _indicesFolders = new LinkedHashSet<TableInfoIndex>();
        final TableInfo _infoFolders = new TableInfo("folders", _columnsFolders, _foreignKeysFolders, _indicesFolders);
        final TableInfo _existingFolders = TableInfoUtil.readTableInfo(db, "folders");
        if (!_infoFolders.equals(_existingFolders)) {
            return new ValidationResult("folders(app.velsatec.plico.data.db.FolderEntity).\n"
                    + " Expected:\n" + _infoFolders + "\n"
                    + " Found:\n" + _existingFolders, false);
        }
        final Map<String, TableInfoColumn> _columnsDocuments = new LinkedHashMap<String, TableInfoColumn>();
        _columnsDocuments.put("id", new TableInfoColumn("id", "INTEGER", true, 1, null, 1));
        _columnsDocuments.put("title", new TableInfoColumn("title", "TEXT", true, 0, null, 1));
        _columnsDocuments.put("folderId", new TableInfoColumn("folderId", "INTEGER", false, 0, null, 1));
        _columnsDocuments.put("createdAt", new TableInfoColumn("createdAt", "INTEGER", true, 0, null, 1));
        _columnsDocuments.put("updatedAt", new TableInfoColumn("updatedAt", "INTEGER", true, 0, null, 1));
        _columnsDocuments.put("trashedAt", new TableInfoColumn("trashedAt", "INTEGER", false, 0, null, 1));
        final Set<TableInfoForeignKey> _foreignKeysDocuments = new LinkedHashSet<TableInfoForeignKey>();
        final Set<TableInfoIndex> _indicesDocuments = new LinkedHashSet<TableInfoIndex>();
        // Describes the non-unique ascending index index_documents_folderId on folderId, matching
        // the CREATE INDEX in createAllTables.
        _indicesDocuments.add(new TableInfoIndex("index_documents_folderId", false, CollectionsKt.listOf("folderId"), CollectionsKt.listOf("ASC")));
        final TableInfo _infoDocuments = new TableInfo("documents", _columnsDocuments, _foreignKeysDocuments, _indicesDocuments);
        final TableInfo _existingDocuments = TableInfoUtil.readTableInfo(db, "documents");
        if (!_infoDocuments.equals(_existingDocuments)) {
            return new ValidationResult("documents(app.velsatec.plico.data.db.DocumentEntity).\n"
                    + " Expected:\n" + _infoDocuments + "\n"
                    + " Found:\n" + _existingDocuments, false);
        }
        final Map<String, TableInfoColumn> _columnsPages = new LinkedHashMap<String, TableInfoColumn>();
        _columnsPages.put("id", new TableInfoColumn("id", "INTEGER", true, 1, null, 1));
        _columnsPages.put("documentId", new TableInfoColumn("documentId", "INTEGER", true, 0, null, 1));
        _columnsPages.put("position", new TableInfoColumn("position", "INTEGER", true, 0, null, 1));
        _columnsPages.put("origPath", new TableInfoColumn("origPath", "TEXT", true, 0, null, 1));
        _columnsPages.put("procPath", new TableInfoColumn("procPath", "TEXT", false, 0, null, 1));
        _columnsPages.put("thumbPath", new TableInfoColumn("thumbPath", "TEXT", false, 0, null, 1));
        _columnsPages.put("quad", new TableInfoColumn("quad", "TEXT", true, 0, null, 1));
        _columnsPages.put("rotation", new TableInfoColumn("rotation", "INTEGER", true, 0, null, 1));
        _columnsPages.put("filter", new TableInfoColumn("filter", "TEXT", true, 0, null, 1));
        _columnsPages.put("width", new TableInfoColumn("width", "INTEGER", true, 0, null, 1));
        _columnsPages.put("height", new TableInfoColumn("height", "INTEGER", true, 0, null, 1));
        _columnsPages.put("version", new TableInfoColumn("version", "INTEGER", true, 0, null, 1));
        final Set<TableInfoForeignKey> _foreignKeysPages = new LinkedHashSet<TableInfoForeignKey>();
        // The arguments are, in order, the referenced table, the on-delete action, the on-update
        // action, the local columns and the referenced columns. Together they match FOREIGN
        // KEY(documentId) REFERENCES documents(id) ON UPDATE NO ACTION ON DELETE CASCADE.
        _foreignKeysPages.add(new TableInfoForeignKey("documents", "CASCADE", "NO ACTION", CollectionsKt.listOf("documentId"), CollectionsKt.listOf("id")));
        final Set<TableInfoIndex> _indicesPages = new LinkedHashSet<TableInfoIndex>();
        _indicesPages.add(new TableInfoIndex("index_pages_documentId", false, CollectionsKt.listOf("documentId"), CollectionsKt.listOf("ASC")));
        final TableInfo _infoPages = new TableInfo("pages", _columnsPages, _foreignKeysPages, _indicesPages);
        final TableInfo _existingPages = TableInfoUtil.readTableInfo(db, "pages");
        if (!_infoPages.equals(_existingPages)) {
            return new ValidationResult("pages(app.velsatec.plico.data.db.PageEntity).\n"
                    + " Expected:\n" + _infoPages + "\n"
                    + " Found:\n" + _existingPages, false);
        }
        return new ValidationResult(null, true);
    }
}
