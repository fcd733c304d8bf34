/*
 * Each instance is a fixed pair of opcode and id, set once in the constructor. A call to invoke
 * casts the receiver to the type its opcode expects and hands the id to that branch. Query
 * branches map the current row into PageEntity, FolderEntity, DocumentEntity or DocumentWithCover
 * objects, or into a list of PageEntity. Write branches return Unit. Every prepared statement is
 * closed in a finally block, and any throwable, checked or not, leaves invoke unchanged through
 * rethrow.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import app.velsatec.plico.data.db.*;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one action chosen by opcode against the receiver, with id as the bound key. Opcodes 0 to 2
 * take non-database receivers; the rest take a database connection and run a single SQL statement.
 */
public final class DbOperation implements Function1 {

    /**
     * The receiver must match the type the opcode casts to. A mismatch fails with
     * ClassCastException, which passes through the outer catch and is rethrown as is.
     */
    @Override
    public final Object invoke(Object receiver) {
        // The whole switch sits inside this try, so failures from prepare, bindLong, step or the
        // casts all pass through rethrow and are not wrapped.
        try {
            byte opcode = this.opcode;
            // Shared return value of the branches that only act and produce no data (opcodes 1, 2,
            // 3, 10, 11 and 13).
            Unit unit = Unit.INSTANCE;
            // Used only by the default branch for the nullable trashedAt column. It stays null
            // when that column is NULL or when no row is found.
            Long l = null;
            // Single-row lookups assign this only when step finds a row, so they return null for
            // an id that matches nothing.
            Object resultValue = null;
            // Local copy of id, bound as the single SQL parameter in every database branch and
            // passed as the argument in opcodes 0 and 1.
            long columnId = this.id;
            switch (opcode) {
                case 0: {
                    FrameRequest pendingRequest = (FrameRequest) receiver;
                    // Reads the float packed in the high 32 bits of the size and halves it. For
                    // example, if the high bits hold 200.0f, timedValue is 100.0f.
                    float timedValue = Float.intBitsToFloat((int) (pendingRequest.size.getPackedValue() >> 32)) / 2.0f;
                    // The outline is built from the request and the halved value, and that same
                    // halved value is passed on to the draw callback.
                    ShapeOutline builder = TransformUtils.createOutline(pendingRequest, timedValue);
                    LongAction action = new LongAction(5, columnId);
                    // Whatever onDraw returns becomes the result of invoke for this opcode.
                    return pendingRequest.onDraw(new SwitchFunction(timedValue, builder, action));
                }
                case 1: {
                    Pending pending = (Pending) receiver;
                    Function1 callback = pending.callback;
                    // Both the callback and the continuation must be non-null. If either is
                    // missing, nothing is resumed and Unit is still returned.
                    if (callback != null) {
                        Continuation task = pending.continuation;
                        if (task != null) {
                            Object outcome;
                            try {
                                // columnId is autoboxed to a Long for the callback.
                                outcome = callback.invoke(columnId);
                            } catch (Throwable error) {
                                // A throwable from the callback is turned into a failure result,
                                // so the continuation resumes with the error instead of invoke
                                // throwing it.
                                outcome = ResultKt.createFailure(error);
                            }
                            // The continuation receives either the callback's return value or the
                            // failure built above, exactly once per call.
                            task.resumeWith(outcome);
                        }
                    }
                    return unit;
                }
                case 2: {
                    EventChannel channel = (EventChannel) receiver;
                    EventKey key = Channels.KEY;
                    // Reads this.id directly, which is the same value as columnId.
                    Event dispatchedEvent = new Event(HandleKind.Cursor, this.id, Priority.Middle, true);
                    // The event is stored under the shared channel key, and Unit is returned
                    // whatever the channel does with it.
                    channel.put(key, dispatchedEvent);
                    return unit;
                }
                case 3: {
                    Database connection = (Database) receiver;
                    // Removes the document row with the given id. No row count is read, so a
                    // missing id is not an error.
                    SqlStatement statement = connection.prepare("DELETE FROM documents WHERE id = ?");
                    try {
                        statement.bindLong(1, columnId);
                        // The return value of step is ignored, since a delete yields no rows.
                        statement.step();
                    } finally {
                        // Closing in finally releases the statement even when bindLong or step
                        // throws; the throwable then still goes through rethrow.
                        statement.close();
                    }
                    return unit;
                }
                case 4: {
                    Database connection = (Database) receiver;
                    // Looks up a single page by its primary key.
                    SqlStatement statement = connection.prepare("SELECT * FROM pages WHERE id = ?");
                    try {
                        statement.bindLong(1, columnId);
                        // Column indices are resolved once, before any step, and are then reused
                        // for reading the row.
                        int idColumn = CursorUtil.getColumnIndex(statement, "id");
                        int documentIdColumn = CursorUtil.getColumnIndex(statement, "documentId");
                        int positionColumn = CursorUtil.getColumnIndex(statement, "position");
                        int origPathColumn = CursorUtil.getColumnIndex(statement, "origPath");
                        int procPathColumn = CursorUtil.getColumnIndex(statement, "procPath");
                        int thumbPathColumn = CursorUtil.getColumnIndex(statement, "thumbPath");
                        int quadColumn = CursorUtil.getColumnIndex(statement, "quad");
                        int rotationColumn = CursorUtil.getColumnIndex(statement, "rotation");
                        int filterColumn = CursorUtil.getColumnIndex(statement, "filter");
                        int widthColumn = CursorUtil.getColumnIndex(statement, "width");
                        int heightColumn = CursorUtil.getColumnIndex(statement, "height");
                        int versionColumn = CursorUtil.getColumnIndex(statement, "version");

                        // At most one row is read. When step returns false, resultValue stays null
                        // and null is returned.
                        if (statement.step()) {
                            long rowId = statement.getLong(idColumn);
                            long documentId = statement.getLong(documentIdColumn);
                            // Position, rotation, width and height are read as long and cast to
                            // int, so a stored value outside the int range wraps. For example,
                            // 4294967297 becomes 1.
                            int position = (int) statement.getLong(positionColumn);
                            String originalPath = statement.getString(origPathColumn);
                            // Only procPath and thumbPath are checked with isNull; origPath, quad
                            // and filter are read with getString directly.
                            String processedPath = statement.isNull(procPathColumn) ? null : statement.getString(procPathColumn);
                            String thumbPath = statement.isNull(thumbPathColumn) ? null : statement.getString(thumbPathColumn);
                            String quad = statement.getString(quadColumn);
                            int rotation = (int) statement.getLong(rotationColumn);
                            String filter = statement.getString(filterColumn);
                            int width = (int) statement.getLong(widthColumn);
                            int height = (int) statement.getLong(heightColumn);
                            long version = statement.getLong(versionColumn);

                            resultValue = new PageEntity(rowId, documentId, position, originalPath, processedPath, thumbPath, quad, rotation, filter, width, height, version);
                        }
                    } finally {
                        statement.close();
                    }
                    // Returns the PageEntity, or null when no page has this id.
                    return resultValue;
                }
                case 5: {
                    Database connection = (Database) receiver;
                    // Lists every page of the document whose id is bound, ordered by position.
                    SqlStatement statement = connection.prepare("SELECT * FROM pages WHERE documentId = ? ORDER BY position");
                    ArrayList result;
                    try {
                        statement.bindLong(1, columnId);
                        int idColumn = CursorUtil.getColumnIndex(statement, "id");
                        int documentIdColumn = CursorUtil.getColumnIndex(statement, "documentId");
                        int positionColumn = CursorUtil.getColumnIndex(statement, "position");
                        int origPathColumn = CursorUtil.getColumnIndex(statement, "origPath");
                        int procPathColumn = CursorUtil.getColumnIndex(statement, "procPath");
                        int thumbPathColumn = CursorUtil.getColumnIndex(statement, "thumbPath");
                        int quadColumn = CursorUtil.getColumnIndex(statement, "quad");
                        int rotationColumn = CursorUtil.getColumnIndex(statement, "rotation");
                        int filterColumn = CursorUtil.getColumnIndex(statement, "filter");
                        int widthColumn = CursorUtil.getColumnIndex(statement, "width");
                        int heightColumn = CursorUtil.getColumnIndex(statement, "height");
                        int versionColumn = CursorUtil.getColumnIndex(statement, "version");
                        // The list is created before stepping, so a document without pages yields
                        // an empty list rather than null.
                        result = new ArrayList();
                        // Each step adds one PageEntity, so list order follows the ORDER BY
                        // position clause.
                        while (statement.step()) {
                            long rowId = statement.getLong(idColumn);
                            long documentId = statement.getLong(documentIdColumn);
                            int position = (int) statement.getLong(positionColumn);
                            String originalPath = statement.getString(origPathColumn);
                            String processedPath = statement.isNull(procPathColumn) ? null : statement.getString(procPathColumn);
                            String thumbPath = statement.isNull(thumbPathColumn) ? null : statement.getString(thumbPathColumn);
                            String quad = statement.getString(quadColumn);
                            int rotation = (int) statement.getLong(rotationColumn);
                            String filter = statement.getString(filterColumn);
                            int width = (int) statement.getLong(widthColumn);
                            int height = (int) statement.getLong(heightColumn);
                            long version = statement.getLong(versionColumn);

                            PageEntity pageRecord = new PageEntity(rowId, documentId, position, originalPath, processedPath, thumbPath, quad, rotation, filter, width, height, version);
                            result.add(pageRecord);
                        }
                    } finally {
                        statement.close();
                    }
                    // The list is returned after the statement is closed; the entities were
                    // already read out of the rows.
                    return result;
                }
                case 6: {
                    Database connection = (Database) receiver;
                    // COALESCE turns the NULL that MAX gives for a document without pages into -1.
                    // Pages at positions 0, 1 and 2 give 2; no pages gives -1.
                    SqlStatement statement = connection.prepare("SELECT COALESCE(MAX(position), -1) FROM pages WHERE documentId = ?");
                    int n;
                    try {
                        statement.bindLong(1, columnId);
                        // The aggregate query yields one row, so the fallback 0 applies only if
                        // step returns false; that differs from the -1 the query gives for an
                        // empty document.
                        n = statement.step() ? (int) statement.getLong(0) : 0;
                    } finally {
                        statement.close();
                    }
                    // The result is returned boxed, as Integer, to fit the Object return type.
                    return Integer.valueOf(n);
                }
                case 7: {
                    Database connection = (Database) receiver;
                    // Looks up a single folder by id and maps it to a FolderEntity, or returns
                    // null when no row matches.
                    SqlStatement statement = connection.prepare("SELECT * FROM folders WHERE id = ?");
                    try {
                        statement.bindLong(1, columnId);
                        int idColumn = CursorUtil.getColumnIndex(statement, "id");
                        int presetKeyColumn = CursorUtil.getColumnIndex(statement, "presetKey");
                        int customNameColumn = CursorUtil.getColumnIndex(statement, "customName");
                        int hueColumn = CursorUtil.getColumnIndex(statement, "hue");
                        int motifColumn = CursorUtil.getColumnIndex(statement, "motif");
                        int sortOrderColumn = CursorUtil.getColumnIndex(statement, "sortOrder");
                        int createdAtColumn = CursorUtil.getColumnIndex(statement, "createdAt");

                        if (statement.step()) {
                            long rowId = statement.getLong(idColumn);
                            // presetKey and customName are nullable and checked with isNull; hue
                            // and motif are read directly as strings.
                            String presetKey = statement.isNull(presetKeyColumn) ? null : statement.getString(presetKeyColumn);
                            String customName = statement.isNull(customNameColumn) ? null : statement.getString(customNameColumn);
                            String hue = statement.getString(hueColumn);
                            String motif = statement.getString(motifColumn);
                            // sortOrder is narrowed from long to int by the cast; createdAt stays
                            // long.
                            int sortOrder = (int) statement.getLong(sortOrderColumn);
                            long createdAt = statement.getLong(createdAtColumn);

                            resultValue = new FolderEntity(rowId, presetKey, customName, hue, motif, sortOrder, createdAt);
                        }
                    } finally {
                        statement.close();
                    }
                    return resultValue;
                }
                case 8: {
                    Database connection = (Database) receiver;
                    // Runs the same query and row mapping as opcode 4, so both opcodes yield equal
                    // results for the same id.
                    SqlStatement statement = connection.prepare("SELECT * FROM pages WHERE id = ?");
                    try {
                        statement.bindLong(1, columnId);
                        int idColumn = CursorUtil.getColumnIndex(statement, "id");
                        int documentIdColumn = CursorUtil.getColumnIndex(statement, "documentId");
                        int positionColumn = CursorUtil.getColumnIndex(statement, "position");
                        int origPathColumn = CursorUtil.getColumnIndex(statement, "origPath");
                        int procPathColumn = CursorUtil.getColumnIndex(statement, "procPath");
                        int thumbPathColumn = CursorUtil.getColumnIndex(statement, "thumbPath");
                        int quadColumn = CursorUtil.getColumnIndex(statement, "quad");
                        int rotationColumn = CursorUtil.getColumnIndex(statement, "rotation");
                        int filterColumn = CursorUtil.getColumnIndex(statement, "filter");
                        int widthColumn = CursorUtil.getColumnIndex(statement, "width");
                        int heightColumn = CursorUtil.getColumnIndex(statement, "height");
                        int versionColumn = CursorUtil.getColumnIndex(statement, "version");

                        if (statement.step()) {
                            long rowId = statement.getLong(idColumn);
                            long documentId = statement.getLong(documentIdColumn);
                            int position = (int) statement.getLong(positionColumn);
                            String originalPath = statement.getString(origPathColumn);
                            String processedPath = statement.isNull(procPathColumn) ? null : statement.getString(procPathColumn);
                            String thumbPath = statement.isNull(thumbPathColumn) ? null : statement.getString(thumbPathColumn);
                            String quad = statement.getString(quadColumn);
                            int rotation = (int) statement.getLong(rotationColumn);
                            String filter = statement.getString(filterColumn);
                            int width = (int) statement.getLong(widthColumn);
                            int height = (int) statement.getLong(heightColumn);
                            long version = statement.getLong(versionColumn);

                            resultValue = new PageEntity(rowId, documentId, position, originalPath, processedPath, thumbPath, quad, rotation, filter, width, height, version);
                        }
                    } finally {
                        statement.close();
                    }
                    return resultValue;
                }
                case 9: {
                    Database connection = (Database) receiver;
                    // Runs the same query and list building as opcode 5, returning an empty list
                    // when the document has no pages.
                    SqlStatement statement = connection.prepare("SELECT * FROM pages WHERE documentId = ? ORDER BY position");
                    ArrayList result;
                    try {
                        statement.bindLong(1, columnId);
                        int idColumn = CursorUtil.getColumnIndex(statement, "id");
                        int documentIdColumn = CursorUtil.getColumnIndex(statement, "documentId");
                        int positionColumn = CursorUtil.getColumnIndex(statement, "position");
                        int origPathColumn = CursorUtil.getColumnIndex(statement, "origPath");
                        int procPathColumn = CursorUtil.getColumnIndex(statement, "procPath");
                        int thumbPathColumn = CursorUtil.getColumnIndex(statement, "thumbPath");
                        int quadColumn = CursorUtil.getColumnIndex(statement, "quad");
                        int rotationColumn = CursorUtil.getColumnIndex(statement, "rotation");
                        int filterColumn = CursorUtil.getColumnIndex(statement, "filter");
                        int widthColumn = CursorUtil.getColumnIndex(statement, "width");
                        int heightColumn = CursorUtil.getColumnIndex(statement, "height");
                        int versionColumn = CursorUtil.getColumnIndex(statement, "version");
                        result = new ArrayList();
                        while (statement.step()) {
                            long rowId = statement.getLong(idColumn);
                            long documentId = statement.getLong(documentIdColumn);
                            int position = (int) statement.getLong(positionColumn);
                            String originalPath = statement.getString(origPathColumn);
                            String processedPath = statement.isNull(procPathColumn) ? null : statement.getString(procPathColumn);
                            String thumbPath = statement.isNull(thumbPathColumn) ? null : statement.getString(thumbPathColumn);
                            String quad = statement.getString(quadColumn);
                            int rotation = (int) statement.getLong(rotationColumn);
                            String filter = statement.getString(filterColumn);
                            int width = (int) statement.getLong(widthColumn);
                            int height = (int) statement.getLong(heightColumn);
                            long version = statement.getLong(versionColumn);

                            PageEntity pageRecord = new PageEntity(rowId, documentId, position, originalPath, processedPath, thumbPath, quad, rotation, filter, width, height, version);
                            result.add(pageRecord);
                        }
                    } finally {
                        statement.close();
                    }
                    return result;
                }
                case 10: {
                    Database connection = (Database) receiver;
                    // Removes only the folder row. Documents that point to it are changed by
                    // opcode 11, not here.
                    SqlStatement statement = connection.prepare("DELETE FROM folders WHERE id = ?");
                    try {
                        statement.bindLong(1, columnId);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return unit;
                }
                case 11: {
                    Database connection = (Database) receiver;
                    // Clears folderId on every document that references the bound folder id. The
                    // row count is not read, so an unused folder id changes nothing without error.
                    SqlStatement statement = connection.prepare("UPDATE documents SET folderId = NULL WHERE folderId = ?");
                    try {
                        statement.bindLong(1, columnId);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return unit;
                }
                case 12: {
                    Database connection = (Database) receiver;
                    // The LEFT JOIN keeps documents without a folder, and their four folder
                    // columns come back NULL. The subqueries count the pages and take the
                    // thumbPath and version of the lowest-position page. For a document without
                    // pages, pageCount is 0 and both cover columns are NULL.
                    SqlStatement statement = connection.prepare("\n    SELECT d.*, f.presetKey AS folderPreset, f.customName AS folderName, f.hue AS folderHue, f.motif AS folderMotif,\n      (SELECT COUNT(*) FROM pages p WHERE p.documentId = d.id) AS pageCount,\n      (SELECT p.thumbPath FROM pages p WHERE p.documentId = d.id ORDER BY p.position LIMIT 1) AS coverThumb,\n      (SELECT p.version FROM pages p WHERE p.documentId = d.id ORDER BY p.position LIMIT 1) AS coverVersion\n    FROM documents d LEFT JOIN folders f ON f.id = d.folderId\n WHERE d.id = ?");
                    try {
                        statement.bindLong(1, columnId);
                        // Resolves indices for the six document columns and the seven extra
                        // columns named by the AS aliases in the query.
                        int idColumn = CursorUtil.getColumnIndex(statement, "id");
                        int titleColumn = CursorUtil.getColumnIndex(statement, "title");
                        int folderIdColumn = CursorUtil.getColumnIndex(statement, "folderId");
                        int createdAtColumn = CursorUtil.getColumnIndex(statement, "createdAt");
                        int updatedAtColumn = CursorUtil.getColumnIndex(statement, "updatedAt");
                        int trashedAtColumn = CursorUtil.getColumnIndex(statement, "trashedAt");
                        int folderPresetColumn = CursorUtil.getColumnIndex(statement, "folderPreset");
                        int folderNameColumn = CursorUtil.getColumnIndex(statement, "folderName");
                        int folderHueColumn = CursorUtil.getColumnIndex(statement, "folderHue");
                        int folderMotifColumn = CursorUtil.getColumnIndex(statement, "folderMotif");
                        int pageCountColumn = CursorUtil.getColumnIndex(statement, "pageCount");
                        int coverThumbColumn = CursorUtil.getColumnIndex(statement, "coverThumb");
                        int coverVersionColumn = CursorUtil.getColumnIndex(statement, "coverVersion");

                        if (statement.step()) {
                            // The folder columns use isNull because the LEFT JOIN gives NULL when
                            // folderId is NULL or no folder matches.
                            String folderPreset = statement.isNull(folderPresetColumn) ? null : statement.getString(folderPresetColumn);
                            String folderName = statement.isNull(folderNameColumn) ? null : statement.getString(folderNameColumn);
                            String folderHue = statement.isNull(folderHueColumn) ? null : statement.getString(folderHueColumn);
                            String folderMotif = statement.isNull(folderMotifColumn) ? null : statement.getString(folderMotifColumn);
                            // COUNT(*) is never NULL, so pageCount is read without an isNull check
                            // and cast to int.
                            int pageCount = (int) statement.getLong(pageCountColumn);
                            String coverThumb = statement.isNull(coverThumbColumn) ? null : statement.getString(coverThumbColumn);
                            // coverVersion is kept as a boxed Long so that a document without
                            // pages maps to null rather than 0.
                            Long coverVersion = statement.isNull(coverVersionColumn) ? null : Long.valueOf(statement.getLong(coverVersionColumn));
                            long rowId = statement.getLong(idColumn);
                            String title = statement.getString(titleColumn);
                            Long folderId = statement.isNull(folderIdColumn) ? null : Long.valueOf(statement.getLong(folderIdColumn));
                            long createdAt = statement.getLong(createdAtColumn);
                            long updatedAt = statement.getLong(updatedAtColumn);
                            Long trashedAt = statement.isNull(trashedAtColumn) ? null : Long.valueOf(statement.getLong(trashedAtColumn));
                            // The plain document fields are wrapped first, and then combined with
                            // the folder and cover fields into the returned DocumentWithCover.
                            DocumentEntity documentRecord = new DocumentEntity(rowId, title, folderId, createdAt, updatedAt, trashedAt);
                            resultValue = new DocumentWithCover(documentRecord, folderPreset, folderName, folderHue, folderMotif, pageCount, coverThumb, coverVersion);
                        }
                    } finally {
                        statement.close();
                    }
                    return resultValue;
                }
                case 13: {
                    Database connection = (Database) receiver;
                    // Removes one page row by id. Positions of the remaining pages are not
                    // renumbered here.
                    SqlStatement statement = connection.prepare("DELETE FROM pages WHERE id = ?");
                    try {
                        statement.bindLong(1, columnId);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return unit;
                }
                // Handles every byte value not matched above, including 14 and up and all negative
                // values. Such values are treated as a document lookup and cast the receiver to
                // Database.
                default: {
                    Database connection = (Database) receiver;
                    // Looks up a single document by id and returns a DocumentEntity, or null when
                    // no row matches.
                    SqlStatement statement = connection.prepare("SELECT * FROM documents WHERE id = ?");
                    try {
                        statement.bindLong(1, columnId);
                        int idColumn = CursorUtil.getColumnIndex(statement, "id");
                        int titleColumn = CursorUtil.getColumnIndex(statement, "title");
                        int folderIdColumn = CursorUtil.getColumnIndex(statement, "folderId");
                        int createdAtColumn = CursorUtil.getColumnIndex(statement, "createdAt");
                        int updatedAtColumn = CursorUtil.getColumnIndex(statement, "updatedAt");
                        int trashedAtColumn = CursorUtil.getColumnIndex(statement, "trashedAt");

                        if (statement.step()) {
                            long rowId = statement.getLong(idColumn);
                            String title = statement.getString(titleColumn);
                            Long folderId = statement.isNull(folderIdColumn) ? null : Long.valueOf(statement.getLong(folderIdColumn));
                            long createdAt = statement.getLong(createdAtColumn);
                            long updatedAt = statement.getLong(updatedAtColumn);
                            // l is set only when trashedAt is not NULL. Otherwise it keeps its
                            // initial null, which marks the document as not trashed in the entity.
                            if (!statement.isNull(trashedAtColumn)) {
                                l = statement.getLong(trashedAtColumn);
                            }
                            resultValue = new DocumentEntity(rowId, title, folderId, createdAt, updatedAt, l);
                        }
                    } finally {
                        statement.close();
                    }
                    return resultValue;
                }
            }
        } catch (Throwable error) {
            // rethrow always throws on its own. Writing throw in front of the call ends this path
            // without a return value.
            throw rethrow(error);
        }
    }

    /**
     * Rethrows the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic type parameters are erased at runtime, so this cast checks nothing. The original
        // throwable, checked or not, is thrown without wrapping.
        throw (T) thrown;
    }

    /**
     * Nothing is validated here. Any opcode is accepted, and values without a case of their own
     * reach the default branch.
     */
    public DbOperation(long id, byte opcode) {
        this.opcode = opcode;
        this.id = id;
    }

    /**
     * Selects the branch in invoke; fixed for the life of the instance.
     */
    public final byte opcode;

    /**
     * Bound to the single parameter of each SQL statement, or passed to the callback, event or
     * draw action in opcodes 0 to 2.
     */
    public final long id;
}
