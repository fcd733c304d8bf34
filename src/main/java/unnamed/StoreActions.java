package unnamed;

import app.velsatec.plico.data.db.*;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of many unrelated callbacks, chosen by the kind fixed at construction. The result is a
 * Boolean, a String, a list, an Integer or the shared unit value, depending on the kind.
 */
public final class StoreActions implements Function1 {
    public final byte kind;

    public StoreActions(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            byte b = this.kind;
            ArgType longType = ArgTypes.LONG;
            Unit unit = Unit.INSTANCE;
            // Every kind not listed falls to the default branch. This includes 29, which the route
            // registered in kind 28 creates.
            switch (b) {
                case 0:
                    // getClass() is only a null check: a null argument throws NullPointerException
                    // here instead of reaching the cast.
                    obj.getClass();
                    // Returns the negation, so a flagged holder yields false.
                    return Boolean.valueOf(!((FlagHolder) obj).isFlagged());
                case 1:
                    TextActionTarget target = (TextActionTarget) obj;
                    // An inactive target is left untouched; the unit value is returned either way.
                    if (target.isActive()) {
                        TextActionTarget.copySelection(target, false, 7);
                    }
                    return unit;
                case 2:
                    TextActionTarget target2 = (TextActionTarget) obj;
                    if (target2.isActive()) {
                        TextActionTarget.cutSelection(target2, false, 7);
                    }
                    return unit;
                case 3:
                    TextActionTarget target3 = (TextActionTarget) obj;
                    if (target3.isActive()) {
                        target3.paste();
                    }
                    return unit;
                case 4:
                    TextActionTarget target4 = (TextActionTarget) obj;
                    if (target4.isActive()) {
                        target4.selectAll(false);
                    }
                    return unit;
                case 5:
                    TextActionTarget target5 = (TextActionTarget) obj;
                    if (target5.isActive()) {
                        target5.selectAll(false);
                    }
                    return unit;
                case 6:
                    TextActionTarget target6 = (TextActionTarget) obj;
                    if (target6.isActive()) {
                        target6.deselect(false);
                    }
                    return unit;
                case 7:
                    TextActionTarget target7 = (TextActionTarget) obj;
                    if (target7.isActive()) {
                        target7.deselect(false);
                    }
                    return unit;
                case 8:
                    CanvasScope canvasScope = (CanvasScope) obj;
                    return unit;
                case 9:
                    // A null argument fails on unboxing with NullPointerException.
                    int intValue = ((Integer) obj).intValue();
                    StringBuilder sb = new StringBuilder();
                    sb.append(intValue);
                    // For example, 12 becomes "12 0 R".
                    sb.append(" 0 R");
                    return sb.toString();
                case 10:
                    FloatPoint point = (FloatPoint) obj;
                    point.getClass();
                    return point;
                case 11:
                    ci2 drawContext = (ci2) obj;
                    return unit;
                case 12:
                    Database database = (Database) obj;
                    database.getClass();
                    // Selects only pages whose procPath is null; each row becomes one PageRecord.
                    SqlStatement cursor = database.prepare("SELECT * FROM pages WHERE procPath IS NULL");
                    try {
                        // Column indexes are looked up once, before the loop, rather than for
                        // every row.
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
                        ArrayList arrayList = new ArrayList();
                        while (cursor.step()) {
                            // procPath and thumbPath are the only columns read with a null check.
                            // Position, rotation, width and height are narrowed to int, so values
                            // outside the int range wrap.
                            arrayList.add(new PageEntity(cursor.getLong(idColumn), cursor.getLong(documentIdColumn), (int) cursor.getLong(positionColumn), cursor.getText(origPathColumn), cursor.isNull(procPathColumn) ? null : cursor.getText(procPathColumn), cursor.isNull(thumbPathColumn) ? null : cursor.getText(thumbPathColumn), cursor.getText(quadColumn), (int) cursor.getLong(rotationColumn), cursor.getText(filterColumn), (int) cursor.getLong(widthColumn), (int) cursor.getLong(heightColumn), cursor.getLong(versionColumn)));
                        }
                        return arrayList;
                    } finally {
                        // The cursor is closed even when reading a row throws.
                        cursor.close();
                    }
                case 13:
                    Database database2 = (Database) obj;
                    database2.getClass();
                    // docCount counts only documents that are not trashed, so a folder holding
                    // only trashed documents reports 0. Ordering by id after sortOrder keeps
                    // folders with equal sortOrder in a fixed order.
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
                        ArrayList arrayList2 = new ArrayList();
                        while (cursor2.step()) {
                            arrayList2.add(new FolderWithCount(new FolderEntity(cursor2.getLong(idColumn), cursor2.isNull(presetKeyColumn) ? null : cursor2.getText(presetKeyColumn), cursor2.isNull(customNameColumn) ? null : cursor2.getText(customNameColumn), cursor2.getText(hueColumn), cursor2.getText(motifColumn), (int) cursor2.getLong(sortOrderColumn), cursor2.getLong(createdAtColumn)), (int) cursor2.getLong(docCountColumn)));
                        }
                        return arrayList2;
                    } finally {
                        cursor2.close();
                    }
                case 14:
                    Database database3 = (Database) obj;
                    database3.getClass();
                    SqlStatement cursor3 = database3.prepare("SELECT COUNT(*) FROM documents WHERE trashedAt IS NULL");
                    try {
                        // A cursor with no row yields 0 instead of an error.
                        return Integer.valueOf(cursor3.step() ? (int) cursor3.getLong(0) : 0);
                    } finally {
                        cursor3.close();
                    }
                case 15:
                    Database database4 = (Database) obj;
                    database4.getClass();
                    // COALESCE turns an empty folders table into 0, so "no folders" and "largest
                    // sortOrder is 0" give the same result.
                    SqlStatement cursor4 = database4.prepare("SELECT COALESCE(MAX(sortOrder), 0) FROM folders");
                    try {
                        return Integer.valueOf(cursor4.step() ? (int) cursor4.getLong(0) : 0);
                    } finally {
                        cursor4.close();
                    }
                case 16:
                    Database database5 = (Database) obj;
                    database5.getClass();
                    // Only trashed documents are returned; folderId may still be null for them.
                    SqlStatement cursor5 = database5.prepare("SELECT * FROM documents WHERE trashedAt IS NOT NULL");
                    try {
                        int idColumn = StatementColumns.getColumnIndexOrThrow(cursor5, "id");
                        int titleColumn = StatementColumns.getColumnIndexOrThrow(cursor5, "title");
                        int folderIdColumn = StatementColumns.getColumnIndexOrThrow(cursor5, "folderId");
                        int createdAtColumn = StatementColumns.getColumnIndexOrThrow(cursor5, "createdAt");
                        int updatedAtColumn = StatementColumns.getColumnIndexOrThrow(cursor5, "updatedAt");
                        int trashedAtColumn = StatementColumns.getColumnIndexOrThrow(cursor5, "trashedAt");
                        ArrayList arrayList3 = new ArrayList();
                        while (cursor5.step()) {
                            arrayList3.add(new DocumentEntity(cursor5.getLong(idColumn), cursor5.getText(titleColumn), cursor5.isNull(folderIdColumn) ? null : Long.valueOf(cursor5.getLong(folderIdColumn)), cursor5.getLong(createdAtColumn), cursor5.getLong(updatedAtColumn), cursor5.isNull(trashedAtColumn) ? null : Long.valueOf(cursor5.getLong(trashedAtColumn))));
                        }
                        return arrayList3;
                    } finally {
                        cursor5.close();
                    }
                case 17:
                    Database database6 = (Database) obj;
                    database6.getClass();
                    SqlStatement cursor6 = database6.prepare("SELECT COUNT(*) FROM folders");
                    try {
                        return Integer.valueOf(cursor6.step() ? (int) cursor6.getLong(0) : 0);
                    } finally {
                        cursor6.close();
                    }
                case 18:
                    Database database7 = (Database) obj;
                    database7.getClass();
                    // Returns documents with no pages at all, with no trashedAt filter, so trashed
                    // documents are included.
                    SqlStatement cursor7 = database7.prepare("SELECT d.* FROM documents d WHERE NOT EXISTS (SELECT 1 FROM pages p WHERE p.documentId = d.id)");
                    try {
                        int idColumn = StatementColumns.getColumnIndexOrThrow(cursor7, "id");
                        int titleColumn = StatementColumns.getColumnIndexOrThrow(cursor7, "title");
                        int folderIdColumn = StatementColumns.getColumnIndexOrThrow(cursor7, "folderId");
                        int createdAtColumn = StatementColumns.getColumnIndexOrThrow(cursor7, "createdAt");
                        int updatedAtColumn = StatementColumns.getColumnIndexOrThrow(cursor7, "updatedAt");
                        int trashedAtColumn = StatementColumns.getColumnIndexOrThrow(cursor7, "trashedAt");
                        ArrayList arrayList4 = new ArrayList();
                        while (cursor7.step()) {
                            arrayList4.add(new DocumentEntity(cursor7.getLong(idColumn), cursor7.getText(titleColumn), cursor7.isNull(folderIdColumn) ? null : Long.valueOf(cursor7.getLong(folderIdColumn)), cursor7.getLong(createdAtColumn), cursor7.getLong(updatedAtColumn), cursor7.isNull(trashedAtColumn) ? null : Long.valueOf(cursor7.getLong(trashedAtColumn))));
                        }
                        return arrayList4;
                    } finally {
                        cursor7.close();
                    }
                case 19:
                    NavArgumentBuilder stateHolder3 = (NavArgumentBuilder) obj;
                    stateHolder3.getClass();
                    // Kinds 19 to 23 set the argument type to long; only kind 22 also supplies a
                    // default.
                    stateHolder3.argument.type = longType;
                    return unit;
                case 20:
                    NavArgumentBuilder stateHolder32 = (NavArgumentBuilder) obj;
                    stateHolder32.getClass();
                    stateHolder32.argument.type = longType;
                    return unit;
                case 21:
                    NavArgumentBuilder stateHolder33 = (NavArgumentBuilder) obj;
                    stateHolder33.getClass();
                    stateHolder33.argument.type = longType;
                    return unit;
                case 22:
                    NavArgumentBuilder stateHolder34 = (NavArgumentBuilder) obj;
                    stateHolder34.getClass();
                    NavArgumentValues argument = stateHolder34.argument;
                    argument.type = longType;
                    // Default -1 is used when no value is given.
                    argument.defaultValue = -1L;
                    argument.hasDefault = true;
                    return unit;
                case 23:
                    NavArgumentBuilder stateHolder35 = (NavArgumentBuilder) obj;
                    stateHolder35.getClass();
                    stateHolder35.argument.type = longType;
                    return unit;
                case 24:
                    NavArgumentBuilder stateHolder36 = (NavArgumentBuilder) obj;
                    stateHolder36.getClass();
                    NavArgumentValues argument2 = stateHolder36.argument;
                    // Boolean argument that defaults to false when absent.
                    argument2.type = ArgTypes.BOOL;
                    argument2.defaultValue = Boolean.FALSE;
                    argument2.hasDefault = true;
                    return unit;
                case 25:
                    // Integer division truncates toward zero: 12 gives 2, -7 gives -1.
                    return Integer.valueOf(((Integer) obj).intValue() / 5);
                case 26:
                    return Integer.valueOf(((Integer) obj).intValue() / 5);
                case 27:
                    NavOptionsBuilder navController = (NavOptionsBuilder) obj;
                    navController.getClass();
                    navController.popUpTo("capture?doc={doc}", new PopInclusiveOrPointClamp((byte) 0));
                    return unit;
                case 28:
                    NavOptionsBuilder navController2 = (NavOptionsBuilder) obj;
                    navController2.getClass();
                    // The builder passed here is this class with kind 29, which reaches the
                    // default branch below.
                    navController2.popUpTo("review/{doc}?fromCapture={fromCapture}", new StoreActions((byte) 29));
                    return unit;
                default:
                    PopOptions popOptions = (PopOptions) obj;
                    popOptions.getClass();
                    // Sets inclusive to true on the options it receives.
                    popOptions.inclusive = true;
                    return unit;
            }
        } catch (Throwable th) {
            // Rethrows the original throwable unchanged, checked ones included, so callers see the
            // same exception type.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
