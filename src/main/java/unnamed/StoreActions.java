/*
 * Dispatches on a fixed kind byte to one of many small actions. These cover text-edit commands on
 * an active target, database queries that map statement rows to entities or counts, navigation
 * argument and back-stack options, and a few value transforms. Each invoke casts its argument to
 * the type its kind expects, so a mismatched argument throws ClassCastException, which the
 * surrounding catch rethrows unchanged. Database branches prepare a statement, step through it and
 * close it in a finally block. Kind 28 builds another instance with kind 29, which is handled by
 * the default branch.
 */
package unnamed;

import app.velsatec.plico.data.db.*;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StoreActions implements Function1 {
    public final byte kind;

    public StoreActions(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            byte kind = this.kind;
            // longType is shared by the navigation branches, and unit by every branch that returns
            // Unit.
            ArgType longType = ArgTypes.LONG;
            Unit unit = Unit.INSTANCE;
            switch (kind) {
                case 0:
                    arg.getClass();
                    // Kind 0 answers the negation of isFlagged; getClass() first rejects a null
                    // argument with NullPointerException.
                    return Boolean.valueOf(!((FlagHolder) arg).isFlagged());
                case 1:
                    TextActionTarget target = (TextActionTarget) arg;
                    // Kinds 1 through 7 act on the text target only while isActive() is true and
                    // otherwise do nothing; all of them return Unit.
                    if (target.isActive()) {
                        TextActionTarget.copySelection(target, false, 7);
                    }
                    return unit;
                case 2:
                    TextActionTarget target2 = (TextActionTarget) arg;
                    if (target2.isActive()) {
                        TextActionTarget.cutSelection(target2, false, 7);
                    }
                    return unit;
                case 3:
                    TextActionTarget target3 = (TextActionTarget) arg;
                    if (target3.isActive()) {
                        // Paste takes no arguments, unlike the copy and cut calls, which pass
                        // false and 7.
                        target3.paste();
                    }
                    return unit;
                case 4:
                    // Kinds 4 and 5 run the same selectAll(false), just as kinds 6 and 7 run the
                    // same deselect(false).
                    TextActionTarget target4 = (TextActionTarget) arg;
                    if (target4.isActive()) {
                        target4.selectAll(false);
                    }
                    return unit;
                case 5:
                    TextActionTarget target5 = (TextActionTarget) arg;
                    if (target5.isActive()) {
                        target5.selectAll(false);
                    }
                    return unit;
                case 6:
                    TextActionTarget target6 = (TextActionTarget) arg;
                    if (target6.isActive()) {
                        target6.deselect(false);
                    }
                    return unit;
                case 7:
                    TextActionTarget target7 = (TextActionTarget) arg;
                    if (target7.isActive()) {
                        target7.deselect(false);
                    }
                    return unit;
                case 8:
                    // Kinds 8 and 11 only cast the argument, which throws ClassCastException for a
                    // wrong type, and then return Unit.
                    CanvasScope canvasScope = (CanvasScope) arg;
                    return unit;
                case 9:
                    int objectNumber = ((Integer) arg).intValue();
                    StringBuilder sb = new StringBuilder();
                    // Kind 9 formats an integer followed by the text 0 R, so 12 becomes 12 0 R.
                    sb.append(objectNumber);
                    sb.append(" 0 R");
                    return sb.toString();
                case 10:
                    FloatPoint point = (FloatPoint) arg;
                    // Kind 10 returns its argument unchanged after a null check.
                    point.getClass();
                    return point;
                case 11:
                    ci2 drawContext = (ci2) arg;
                    return unit;
                case 12:
                    Database database = (Database) arg;
                    database.getClass();
                    // Selects pages whose procPath is NULL, producing one PageEntity per row in
                    // the order the database returns them.
                    SqlStatement cursor = database.prepare("SELECT * FROM pages WHERE procPath IS NULL");
                    try {
                        // Column indexes are resolved by name once, before stepping, and reused
                        // for every row.
                        int idColumn = StatementColumns.getColumnIndexOrThrow(cursor, "id");
                        int documentIdColumn = StatementColumns.getColumnIndexOrThrow(cursor, "documentId");
                        int positionColumn = StatementColumns.getColumnIndexOrThrow(cursor, "position");
                        int origPathColumn = StatementColumns.getColumnIndexOrThrow(cursor, "origPath");
                        int procPathColumn = StatementColumns.getColumnIndexOrThrow(cursor, "procPath");
                        int thumbPathColumn = StatementColumns.getColumnIndexOrThrow(cursor, "thumbPath");
                        int quadColumn = StatementColumns.getColumnIndexOrThrow(cursor, "quad");
                        int rotationColumn = StatementColumns.getColumnIndexOrThrow(cursor, "rotation");
                        int filterColumn = StatementColumns.getColumnIndexOrThrow(cursor, "filter");
                        int widthColumn = StatementColumns.getColumnIndexOrThrow(cursor, "width");
                        int heightColumn = StatementColumns.getColumnIndexOrThrow(cursor, "height");
                        int versionColumn = StatementColumns.getColumnIndexOrThrow(cursor, "version");
                        // The list starts empty, so a query that matches no rows returns an empty
                        // list.
                        ArrayList pages = new ArrayList();
                        while (cursor.step()) {
                            // Nullable columns go through isNull, so procPath is null for every
                            // row this query yields. Integer columns are read as long and narrowed
                            // with an int cast, which keeps only the low 32 bits.
                            pages.add(new PageEntity(cursor.getLong(idColumn), cursor.getLong(documentIdColumn), (int) cursor.getLong(positionColumn), cursor.getText(origPathColumn), cursor.isNull(procPathColumn) ? null : cursor.getText(procPathColumn), cursor.isNull(thumbPathColumn) ? null : cursor.getText(thumbPathColumn), cursor.getText(quadColumn), (int) cursor.getLong(rotationColumn), cursor.getText(filterColumn), (int) cursor.getLong(widthColumn), (int) cursor.getLong(heightColumn), cursor.getLong(versionColumn)));
                        }
                        return pages;
                    } finally {
                        // The statement is closed in finally, whether the loop completes or a read
                        // throws.
                        cursor.close();
                    }
                case 13:
                    Database database2 = (Database) arg;
                    database2.getClass();
                    // Returns each folder with the count of its documents whose trashedAt is NULL,
                    // so a folder with none gets 0; rows are ordered by sortOrder, with ties
                    // broken by id.
                    SqlStatement cursor2 = database2.prepare("SELECT f.*, (SELECT COUNT(*) FROM documents d WHERE d.folderId = f.id AND d.trashedAt IS NULL) AS docCount\n              FROM folders f ORDER BY f.sortOrder, f.id");
                    try {
                        int idColumn = StatementColumns.getColumnIndexOrThrow(cursor2, "id");
                        int presetKeyColumn = StatementColumns.getColumnIndexOrThrow(cursor2, "presetKey");
                        int customNameColumn = StatementColumns.getColumnIndexOrThrow(cursor2, "customName");
                        int hueColumn = StatementColumns.getColumnIndexOrThrow(cursor2, "hue");
                        int motifColumn = StatementColumns.getColumnIndexOrThrow(cursor2, "motif");
                        int sortOrderColumn = StatementColumns.getColumnIndexOrThrow(cursor2, "sortOrder");
                        int createdAtColumn = StatementColumns.getColumnIndexOrThrow(cursor2, "createdAt");
                        int docCountColumn = StatementColumns.getColumnIndexOrThrow(cursor2, "docCount");
                        ArrayList folders = new ArrayList();
                        while (cursor2.step()) {
                            // presetKey and customName may be null; each FolderEntity is wrapped
                            // together with its count in a FolderWithCount.
                            folders.add(new FolderWithCount(new FolderEntity(cursor2.getLong(idColumn), cursor2.isNull(presetKeyColumn) ? null : cursor2.getText(presetKeyColumn), cursor2.isNull(customNameColumn) ? null : cursor2.getText(customNameColumn), cursor2.getText(hueColumn), cursor2.getText(motifColumn), (int) cursor2.getLong(sortOrderColumn), cursor2.getLong(createdAtColumn)), (int) cursor2.getLong(docCountColumn)));
                        }
                        return folders;
                    } finally {
                        cursor2.close();
                    }
                case 14:
                    Database database3 = (Database) arg;
                    database3.getClass();
                    // Counts only documents whose trashedAt is NULL.
                    SqlStatement cursor3 = database3.prepare("SELECT COUNT(*) FROM documents WHERE trashedAt IS NULL");
                    try {
                        // A missing row yields 0; a COUNT query without grouping returns one row,
                        // so the value is normally the count itself.
                        return Integer.valueOf(cursor3.step() ? (int) cursor3.getLong(0) : 0);
                    } finally {
                        cursor3.close();
                    }
                case 15:
                    Database database4 = (Database) arg;
                    database4.getClass();
                    // COALESCE turns the NULL that MAX gives for an empty folders table into 0;
                    // sortOrders 1, 3 and 7 give 7.
                    SqlStatement cursor4 = database4.prepare("SELECT COALESCE(MAX(sortOrder), 0) FROM folders");
                    try {
                        return Integer.valueOf(cursor4.step() ? (int) cursor4.getLong(0) : 0);
                    } finally {
                        cursor4.close();
                    }
                case 16:
                    Database database5 = (Database) arg;
                    database5.getClass();
                    // Selects documents with a non-NULL trashedAt; folderId and trashedAt are
                    // boxed as nullable Long.
                    SqlStatement cursor5 = database5.prepare("SELECT * FROM documents WHERE trashedAt IS NOT NULL");
                    try {
                        int idColumn = StatementColumns.getColumnIndexOrThrow(cursor5, "id");
                        int titleColumn = StatementColumns.getColumnIndexOrThrow(cursor5, "title");
                        int folderIdColumn = StatementColumns.getColumnIndexOrThrow(cursor5, "folderId");
                        int createdAtColumn = StatementColumns.getColumnIndexOrThrow(cursor5, "createdAt");
                        int updatedAtColumn = StatementColumns.getColumnIndexOrThrow(cursor5, "updatedAt");
                        int trashedAtColumn = StatementColumns.getColumnIndexOrThrow(cursor5, "trashedAt");
                        ArrayList trashedDocuments = new ArrayList();
                        while (cursor5.step()) {
                            trashedDocuments.add(new DocumentEntity(cursor5.getLong(idColumn), cursor5.getText(titleColumn), cursor5.isNull(folderIdColumn) ? null : Long.valueOf(cursor5.getLong(folderIdColumn)), cursor5.getLong(createdAtColumn), cursor5.getLong(updatedAtColumn), cursor5.isNull(trashedAtColumn) ? null : Long.valueOf(cursor5.getLong(trashedAtColumn))));
                        }
                        return trashedDocuments;
                    } finally {
                        cursor5.close();
                    }
                case 17:
                    Database database6 = (Database) arg;
                    database6.getClass();
                    SqlStatement cursor6 = database6.prepare("SELECT COUNT(*) FROM folders");
                    try {
                        // Returns the total number of folder rows, or 0 if the statement yields no
                        // row.
                        return Integer.valueOf(cursor6.step() ? (int) cursor6.getLong(0) : 0);
                    } finally {
                        cursor6.close();
                    }
                case 18:
                    Database database7 = (Database) arg;
                    database7.getClass();
                    // Selects documents that no page row references, whether trashed or not.
                    SqlStatement cursor7 = database7.prepare("SELECT d.* FROM documents d WHERE NOT EXISTS (SELECT 1 FROM pages p WHERE p.documentId = d.id)");
                    try {
                        int idColumn = StatementColumns.getColumnIndexOrThrow(cursor7, "id");
                        int titleColumn = StatementColumns.getColumnIndexOrThrow(cursor7, "title");
                        int folderIdColumn = StatementColumns.getColumnIndexOrThrow(cursor7, "folderId");
                        int createdAtColumn = StatementColumns.getColumnIndexOrThrow(cursor7, "createdAt");
                        int updatedAtColumn = StatementColumns.getColumnIndexOrThrow(cursor7, "updatedAt");
                        int trashedAtColumn = StatementColumns.getColumnIndexOrThrow(cursor7, "trashedAt");
                        ArrayList documentsWithoutPages = new ArrayList();
                        while (cursor7.step()) {
                            documentsWithoutPages.add(new DocumentEntity(cursor7.getLong(idColumn), cursor7.getText(titleColumn), cursor7.isNull(folderIdColumn) ? null : Long.valueOf(cursor7.getLong(folderIdColumn)), cursor7.getLong(createdAtColumn), cursor7.getLong(updatedAtColumn), cursor7.isNull(trashedAtColumn) ? null : Long.valueOf(cursor7.getLong(trashedAtColumn))));
                        }
                        return documentsWithoutPages;
                    } finally {
                        cursor7.close();
                    }
                case 19:
                    NavArgumentBuilder argBuilder = (NavArgumentBuilder) arg;
                    argBuilder.getClass();
                    // Kinds 19, 20, 21 and 23 only set the argument type to LONG, with no default
                    // value.
                    argBuilder.argument.type = longType;
                    return unit;
                case 20:
                    NavArgumentBuilder argBuilder2 = (NavArgumentBuilder) arg;
                    argBuilder2.getClass();
                    argBuilder2.argument.type = longType;
                    return unit;
                case 21:
                    NavArgumentBuilder argBuilder3 = (NavArgumentBuilder) arg;
                    argBuilder3.getClass();
                    argBuilder3.argument.type = longType;
                    return unit;
                case 22:
                    NavArgumentBuilder argBuilder4 = (NavArgumentBuilder) arg;
                    argBuilder4.getClass();
                    NavArgumentValues argument = argBuilder4.argument;
                    argument.type = longType;
                    // Kind 22 also gives the LONG argument a default of -1 and marks it as having
                    // a default.
                    argument.defaultValue = -1L;
                    argument.hasDefault = true;
                    return unit;
                case 23:
                    NavArgumentBuilder argBuilder5 = (NavArgumentBuilder) arg;
                    argBuilder5.getClass();
                    argBuilder5.argument.type = longType;
                    return unit;
                case 24:
                    NavArgumentBuilder argBuilder6 = (NavArgumentBuilder) arg;
                    argBuilder6.getClass();
                    NavArgumentValues argument2 = argBuilder6.argument;
                    // Kind 24 declares a BOOL argument that defaults to false.
                    argument2.type = ArgTypes.BOOL;
                    argument2.defaultValue = Boolean.FALSE;
                    argument2.hasDefault = true;
                    return unit;
                case 25:
                    // Kinds 25 and 26 divide by 5 with Java integer division, which truncates
                    // toward zero: 12 gives 2 and -7 gives -1.
                    return Integer.valueOf(((Integer) arg).intValue() / 5);
                case 26:
                    return Integer.valueOf(((Integer) arg).intValue() / 5);
                case 27:
                    NavOptionsBuilder navOptions = (NavOptionsBuilder) arg;
                    navOptions.getClass();
                    // Pops the back stack up to the capture route, with options supplied by
                    // PopInclusiveOrPointClamp kind 0.
                    navOptions.popUpTo("capture?doc={doc}", new PopInclusiveOrPointClamp((byte) 0));
                    return unit;
                case 28:
                    NavOptionsBuilder navOptions2 = (NavOptionsBuilder) arg;
                    navOptions2.getClass();
                    // Kind 29 lands in the default branch below, so this pop up to the review
                    // route is made inclusive.
                    navOptions2.popUpTo("review/{doc}?fromCapture={fromCapture}", new StoreActions((byte) 29));
                    return unit;
                default:
                    PopOptions popOptions = (PopOptions) arg;
                    popOptions.getClass();
                    // Every kind not listed above, 29 included, marks the pop as inclusive.
                    popOptions.inclusive = true;
                    return unit;
            }
        } catch (Throwable error) {
            // rethrow never returns, and the throw keyword only satisfies the compiler. The
            // original throwable propagates unchanged, including a ClassCastException from a wrong
            // argument.
            throw rethrow(error);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable escapes as it is and checked
        // exceptions need no throws clause at callers.
        throw (T) thrown;
    }
}
