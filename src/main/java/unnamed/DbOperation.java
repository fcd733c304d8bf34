package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import app.velsatec.plico.data.db.*;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one action chosen by opcode against the receiver, with id as the bound key. Opcodes 0 to 2
 * take non-database receivers; the rest take a Cursor and run a single SQL statement.
 */
public final class DbOperation implements Function1 {

    @Override
    public final Object invoke(Object receiver) {
        try {
            byte opcode = this.opcode;
            Unit unit = Unit.INSTANCE;
            Long l = null;
            Object resultValue = null;
            long columnId = this.id;
            // Each opcode expects one receiver type. A mismatched receiver throws
            // ClassCastException, which reaches the caller through rethrow.
            switch (opcode) {
                case 0: {
                    FrameRequest pendingRequest = (FrameRequest) receiver;
                    // The high 32 bits of the packed size hold float bits, and half of that value
                    // is used. Example: a high word holding 200.0f gives 100.0f.
                    float timedValue = Float.intBitsToFloat((int) (pendingRequest.size.getPackedValue() >> 32)) / 2.0f;
                    ShapeOutline builder = TransformUtils.createOutline(pendingRequest, timedValue);
                    LongAction action = new LongAction(5, columnId);
                    return pendingRequest.onDraw(new SwitchFunction(timedValue, builder, action));
                }
                case 1: {
                    Pending pending = (Pending) receiver;
                    Function1 callback = pending.callback;
                    // If either the callback or the continuation is null, nothing runs and unit is
                    // still returned.
                    if (callback != null) {
                        Continuation task = pending.continuation;
                        if (task != null) {
                            Object outcome;
                            // A throwing callback does not escape. Its error is wrapped in a
                            // FailureResult, so the continuation is resumed either way.
                            try {
                                outcome = callback.invoke(columnId);
                            } catch (Throwable error) {
                                outcome = ResultKt.createFailure(error);
                            }
                            task.resumeWith(outcome);
                        }
                    }
                    return unit;
                }
                case 2: {
                    EventChannel channel = (EventChannel) receiver;
                    EventKey key = Channels.KEY;
                    Event dispatchedEvent = new Event(HandleKind.Cursor, this.id, Priority.Middle, true);
                    channel.put(key, dispatchedEvent);
                    return unit;
                }
                case 3: {
                    Database cursor = (Database) receiver;
                    SqlStatement function3 = cursor.prepare("DELETE FROM documents WHERE id = ?");
                    // The statement is closed in finally, so it is released even when bind or step
                    // throws. Every database opcode below does the same.
                    try {
                        function3.bindLong(1, columnId);
                        function3.step();
                    } finally {
                        function3.close();
                    }
                    return unit;
                }
                case 4: {
                    Database cursor = (Database) receiver;
                    SqlStatement function3 = cursor.prepare("SELECT * FROM pages WHERE id = ?");
                    try {
                        function3.bindLong(1, columnId);
                        // Column indexes are looked up by name before any row is read, so reads do
                        // not depend on the column order of SELECT *.
                        int i13 = CursorUtil.getColumnIndex(function3, "id");
                        int i11 = CursorUtil.getColumnIndex(function3, "documentId");
                        int i2 = CursorUtil.getColumnIndex(function3, "position");
                        int i3 = CursorUtil.getColumnIndex(function3, "origPath");
                        int i4 = CursorUtil.getColumnIndex(function3, "procPath");
                        int i5 = CursorUtil.getColumnIndex(function3, "thumbPath");
                        int i6 = CursorUtil.getColumnIndex(function3, "quad");
                        int i7 = CursorUtil.getColumnIndex(function3, "rotation");
                        int i8 = CursorUtil.getColumnIndex(function3, "filter");
                        int i9 = CursorUtil.getColumnIndex(function3, "width");
                        int i2_48 = CursorUtil.getColumnIndex(function3, "height");
                        int i12 = CursorUtil.getColumnIndex(function3, "version");

                        // Only the first row is read. With no matching row, null is returned.
                        if (function3.step()) {
                            long l7 = function3.getLong(i13);
                            long l6 = function3.getLong(i11);
                            // Position, rotation, width and height are narrowed from long to int.
                            // Stored values outside int range would wrap.
                            int i = (int) function3.getLong(i2);
                            String text = function3.getString(i3);
                            // Only procPath and thumbPath are treated as nullable here. The other
                            // text columns are read with getString directly.
                            String nullableString = function3.isNull(i4) ? null : function3.getString(i4);
                            String string9 = function3.isNull(i5) ? null : function3.getString(i5);
                            String string3 = function3.getString(i6);
                            int i14 = (int) function3.getLong(i7);
                            String string4 = function3.getString(i8);
                            int i18 = (int) function3.getLong(i9);
                            int i15 = (int) function3.getLong(i2_48);
                            long l10 = function3.getLong(i12);

                            resultValue = new PageEntity(l7, l6, i, text, nullableString, string9, string3, i14, string4, i18, i15, l10);
                        }
                    } finally {
                        function3.close();
                    }
                    return resultValue;
                }
                case 5: {
                    Database cursor = (Database) receiver;
                    // ORDER BY position returns pages in page order. A document with no pages
                    // gives an empty list, never null.
                    SqlStatement function3 = cursor.prepare("SELECT * FROM pages WHERE documentId = ? ORDER BY position");
                    ArrayList result;
                    try {
                        function3.bindLong(1, columnId);
                        int i11 = CursorUtil.getColumnIndex(function3, "id");
                        int i12 = CursorUtil.getColumnIndex(function3, "documentId");
                        int i13 = CursorUtil.getColumnIndex(function3, "position");
                        int i14 = CursorUtil.getColumnIndex(function3, "origPath");
                        int i15 = CursorUtil.getColumnIndex(function3, "procPath");
                        int i16 = CursorUtil.getColumnIndex(function3, "thumbPath");
                        int i17 = CursorUtil.getColumnIndex(function3, "quad");
                        int i18 = CursorUtil.getColumnIndex(function3, "rotation");
                        int i19 = CursorUtil.getColumnIndex(function3, "filter");
                        int i2 = CursorUtil.getColumnIndex(function3, "width");
                        int i3 = CursorUtil.getColumnIndex(function3, "height");
                        int i2_49 = CursorUtil.getColumnIndex(function3, "version");
                        result = new ArrayList();
                        while (function3.step()) {
                            long rowId = function3.getLong(i11);
                            long l2 = function3.getLong(i12);
                            int i4 = (int) function3.getLong(i13);
                            String text = function3.getString(i14);
                            String procPath = function3.isNull(i15) ? null : function3.getString(i15);
                            String thumbPath = function3.isNull(i16) ? null : function3.getString(i16);
                            String quad = function3.getString(i17);
                            int rotation = (int) function3.getLong(i18);
                            String filter = function3.getString(i19);
                            int width = (int) function3.getLong(i2);
                            int height = (int) function3.getLong(i3);
                            long version = function3.getLong(i2_49);

                            PageEntity pageRecord = new PageEntity(rowId, l2, i4, text, procPath, thumbPath, quad, rotation, filter, width, height, version);
                            result.add(pageRecord);
                        }
                    } finally {
                        function3.close();
                    }
                    return result;
                }
                case 6: {
                    Database cursor2 = (Database) receiver;
                    // COALESCE turns "no pages" into -1, so adding 1 always yields the next free
                    // position. Example: max 3 gives 4, and no pages gives -1 then 0.
                    SqlStatement function3 = cursor2.prepare("SELECT COALESCE(MAX(position), -1) FROM pages WHERE documentId = ?");
                    int n;
                    try {
                        function3.bindLong(1, columnId);
                        // An aggregate query always yields one row, so the 0 fallback applies only
                        // if step reports none.
                        n = function3.step() ? (int) function3.getLong(0) : 0;
                    } finally {
                        function3.close();
                    }
                    return Integer.valueOf(n);
                }
                case 7: {
                    Database cursor = (Database) receiver;
                    // Reads one folder row. presetKey and customName may be NULL; a missing folder
                    // gives null.
                    SqlStatement function3 = cursor.prepare("SELECT * FROM folders WHERE id = ?");
                    try {
                        function3.bindLong(1, columnId);
                        int i1 = CursorUtil.getColumnIndex(function3, "id");
                        int i2 = CursorUtil.getColumnIndex(function3, "presetKey");
                        int i3 = CursorUtil.getColumnIndex(function3, "customName");
                        int i4 = CursorUtil.getColumnIndex(function3, "hue");
                        int i5 = CursorUtil.getColumnIndex(function3, "motif");
                        int i6 = CursorUtil.getColumnIndex(function3, "sortOrder");
                        int i7 = CursorUtil.getColumnIndex(function3, "createdAt");

                        if (function3.step()) {
                            long rowId = function3.getLong(i1);
                            String nullableString = function3.isNull(i2) ? null : function3.getString(i2);
                            String string2 = function3.isNull(i3) ? null : function3.getString(i3);
                            String string4 = function3.getString(i4);
                            String string5 = function3.getString(i5);
                            int i9 = (int) function3.getLong(i6);
                            long l2 = function3.getLong(i7);

                            resultValue = new FolderEntity(rowId, nullableString, string2, string4, string5, i9, l2);
                        }
                    } finally {
                        function3.close();
                    }
                    return resultValue;
                }
                case 8: {
                    Database cursor = (Database) receiver;
                    // Same page lookup by id as opcode 4, with the same null result when no row
                    // matches.
                    SqlStatement function3 = cursor.prepare("SELECT * FROM pages WHERE id = ?");
                    try {
                        function3.bindLong(1, columnId);
                        int i13 = CursorUtil.getColumnIndex(function3, "id");
                        int i11 = CursorUtil.getColumnIndex(function3, "documentId");
                        int i2 = CursorUtil.getColumnIndex(function3, "position");
                        int i3 = CursorUtil.getColumnIndex(function3, "origPath");
                        int i4 = CursorUtil.getColumnIndex(function3, "procPath");
                        int i5 = CursorUtil.getColumnIndex(function3, "thumbPath");
                        int i6 = CursorUtil.getColumnIndex(function3, "quad");
                        int i7 = CursorUtil.getColumnIndex(function3, "rotation");
                        int i8 = CursorUtil.getColumnIndex(function3, "filter");
                        int i9 = CursorUtil.getColumnIndex(function3, "width");
                        int i2_48 = CursorUtil.getColumnIndex(function3, "height");
                        int i12 = CursorUtil.getColumnIndex(function3, "version");

                        if (function3.step()) {
                            long l7 = function3.getLong(i13);
                            long l6 = function3.getLong(i11);
                            int i = (int) function3.getLong(i2);
                            String text = function3.getString(i3);
                            String nullableString = function3.isNull(i4) ? null : function3.getString(i4);
                            String string10 = function3.isNull(i5) ? null : function3.getString(i5);
                            String string5 = function3.getString(i6);
                            int i17 = (int) function3.getLong(i7);
                            String string6 = function3.getString(i8);
                            int i9_23 = (int) function3.getLong(i9);
                            int i15 = (int) function3.getLong(i2_48);
                            long l10 = function3.getLong(i12);

                            resultValue = new PageEntity(l7, l6, i, text, nullableString, string10, string5, i17, string6, i9_23, i15, l10);
                        }
                    } finally {
                        function3.close();
                    }
                    return resultValue;
                }
                case 9: {
                    Database cursor = (Database) receiver;
                    // Same ordered page list as opcode 5, empty when the document has no pages.
                    SqlStatement function3 = cursor.prepare("SELECT * FROM pages WHERE documentId = ? ORDER BY position");
                    ArrayList result;
                    try {
                        function3.bindLong(1, columnId);
                        int i12 = CursorUtil.getColumnIndex(function3, "id");
                        int i11 = CursorUtil.getColumnIndex(function3, "documentId");
                        int i2 = CursorUtil.getColumnIndex(function3, "position");
                        int i3 = CursorUtil.getColumnIndex(function3, "origPath");
                        int i4 = CursorUtil.getColumnIndex(function3, "procPath");
                        int i5 = CursorUtil.getColumnIndex(function3, "thumbPath");
                        int i6 = CursorUtil.getColumnIndex(function3, "quad");
                        int i7 = CursorUtil.getColumnIndex(function3, "rotation");
                        int i8 = CursorUtil.getColumnIndex(function3, "filter");
                        int i2_48 = CursorUtil.getColumnIndex(function3, "width");
                        int i9 = CursorUtil.getColumnIndex(function3, "height");
                        int i13 = CursorUtil.getColumnIndex(function3, "version");
                        result = new ArrayList();
                        while (function3.step()) {
                            long rowId = function3.getLong(i12);
                            long l2 = function3.getLong(i11);
                            int i14 = (int) function3.getLong(i2);
                            String text = function3.getString(i3);
                            String string4 = function3.isNull(i4) ? null : function3.getString(i4);
                            String string5 = function3.isNull(i5) ? null : function3.getString(i5);
                            String string6 = function3.getString(i6);
                            int i3_24 = (int) function3.getLong(i7);
                            String string7 = function3.getString(i8);
                            int i21 = (int) function3.getLong(i2_48);
                            int i15 = (int) function3.getLong(i9);
                            long l3 = function3.getLong(i13);

                            PageEntity pageRecord = new PageEntity(rowId, l2, i14, text, string4, string5, string6, i3_24, string7, i21, i15, l3);
                            result.add(pageRecord);
                        }
                    } finally {
                        function3.close();
                    }
                    return result;
                }
                case 10: {
                    Database cursor = (Database) receiver;
                    // Only the folder row is deleted. Documents still pointing at it are left as
                    // they are; opcode 11 sets their folderId to NULL.
                    SqlStatement function3 = cursor.prepare("DELETE FROM folders WHERE id = ?");
                    try {
                        function3.bindLong(1, columnId);
                        function3.step();
                    } finally {
                        function3.close();
                    }
                    return unit;
                }
                case 11: {
                    Database cursor = (Database) receiver;
                    // Detaches every document from the folder rather than deleting the documents.
                    SqlStatement function3 = cursor.prepare("UPDATE documents SET folderId = NULL WHERE folderId = ?");
                    try {
                        function3.bindLong(1, columnId);
                        function3.step();
                    } finally {
                        function3.close();
                    }
                    return unit;
                }
                case 12: {
                    Database cursor = (Database) receiver;
                    // LEFT JOIN keeps a document whose folderId is NULL or has no folder row; the
                    // folder columns then come back NULL. pageCount is 0 for a document with no
                    // pages. coverThumb and coverVersion come from the lowest-position page and
                    // are NULL when there are no pages.
                    SqlStatement function3 = cursor.prepare("\n    SELECT d.*, f.presetKey AS folderPreset, f.customName AS folderName, f.hue AS folderHue, f.motif AS folderMotif,\n      (SELECT COUNT(*) FROM pages p WHERE p.documentId = d.id) AS pageCount,\n      (SELECT p.thumbPath FROM pages p WHERE p.documentId = d.id ORDER BY p.position LIMIT 1) AS coverThumb,\n      (SELECT p.version FROM pages p WHERE p.documentId = d.id ORDER BY p.position LIMIT 1) AS coverVersion\n    FROM documents d LEFT JOIN folders f ON f.id = d.folderId\n WHERE d.id = ?");
                    try {
                        function3.bindLong(1, columnId);
                        int i13 = CursorUtil.getColumnIndex(function3, "id");
                        int i11 = CursorUtil.getColumnIndex(function3, "title");
                        int i2 = CursorUtil.getColumnIndex(function3, "folderId");
                        int i3 = CursorUtil.getColumnIndex(function3, "createdAt");
                        int i4 = CursorUtil.getColumnIndex(function3, "updatedAt");
                        int i5 = CursorUtil.getColumnIndex(function3, "trashedAt");
                        int i6 = CursorUtil.getColumnIndex(function3, "folderPreset");
                        int i7 = CursorUtil.getColumnIndex(function3, "folderName");
                        int i8 = CursorUtil.getColumnIndex(function3, "folderHue");
                        int i9 = CursorUtil.getColumnIndex(function3, "folderMotif");
                        int i12 = CursorUtil.getColumnIndex(function3, "pageCount");
                        int i14 = CursorUtil.getColumnIndex(function3, "coverThumb");
                        int i15 = CursorUtil.getColumnIndex(function3, "coverVersion");

                        if (function3.step()) {
                            // All folder columns and both cover columns may be NULL because of the
                            // LEFT JOIN and the subqueries, so each is read as nullable.
                            String string8 = function3.isNull(i6) ? null : function3.getString(i6);
                            String nullableString = function3.isNull(i7) ? null : function3.getString(i7);
                            String nullableString2 = function3.isNull(i8) ? null : function3.getString(i8);
                            String nullableString3 = function3.isNull(i9) ? null : function3.getString(i9);
                            int i10 = (int) function3.getLong(i12);
                            String stringOrNull = function3.isNull(i14) ? null : function3.getString(i14);
                            Long nullableLong2 = function3.isNull(i15) ? null : Long.valueOf(function3.getLong(i15));
                            long j = function3.getLong(i13);
                            String string = function3.getString(i11);
                            Long folderId = function3.isNull(i2) ? null : Long.valueOf(function3.getLong(i2));
                            long createdAt = function3.getLong(i3);
                            long updatedAt = function3.getLong(i4);
                            Long trashedAt = function3.isNull(i5) ? null : Long.valueOf(function3.getLong(i5));
                            DocumentEntity documentRecord = new DocumentEntity(j, string, folderId, createdAt, updatedAt, trashedAt);
                            resultValue = new DocumentWithCover(documentRecord, string8, nullableString, nullableString2, nullableString3, i10, stringOrNull, nullableLong2);
                        }
                    } finally {
                        function3.close();
                    }
                    return resultValue;
                }
                case 13: {
                    Database cursor = (Database) receiver;
                    // Deletes the page row only. Remaining pages keep their positions, so gaps in
                    // position can appear.
                    SqlStatement function3 = cursor.prepare("DELETE FROM pages WHERE id = ?");
                    try {
                        function3.bindLong(1, columnId);
                        function3.step();
                    } finally {
                        function3.close();
                    }
                    return unit;
                }
                default: {
                    Database cursor = (Database) receiver;
                    // Any opcode outside 0 to 13 lands here and reads a single document by id.
                    SqlStatement function3 = cursor.prepare("SELECT * FROM documents WHERE id = ?");
                    try {
                        function3.bindLong(1, columnId);
                        int i10 = CursorUtil.getColumnIndex(function3, "id");
                        int i11 = CursorUtil.getColumnIndex(function3, "title");
                        int i12 = CursorUtil.getColumnIndex(function3, "folderId");
                        int i2 = CursorUtil.getColumnIndex(function3, "createdAt");
                        int i3 = CursorUtil.getColumnIndex(function3, "updatedAt");
                        int i4 = CursorUtil.getColumnIndex(function3, "trashedAt");

                        if (function3.step()) {
                            long l2_2 = function3.getLong(i10);
                            String text_2 = function3.getString(i11);
                            Long nullableLong = function3.isNull(i12) ? null : Long.valueOf(function3.getLong(i12));
                            long l3 = function3.getLong(i2);
                            long l4 = function3.getLong(i3);
                            // When trashedAt is NULL, l stays null and is passed as a null Long.
                            if (!function3.isNull(i4)) {
                                l = function3.getLong(i4);
                            }
                            resultValue = new DocumentEntity(l2_2, text_2, nullableLong, l3, l4, l);
                        }
                    } finally {
                        function3.close();
                    }
                    return resultValue;
                }
            }
        } catch (Throwable error) {
            // Checked and unchecked throwables alike propagate unchanged, without being wrapped.
            throw rethrow(error);
        }
    }

    /**
     * Rethrows the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no wrapping occurs, and apply can rethrow checked
        // exceptions without declaring them.
        throw (T) thrown;
    }

    /**
     * The id comes first and the opcode second; swapping them changes which action runs.
     */
    public DbOperation(long l, byte b) {
        this.opcode = b;
        this.id = l;
    }

    public final byte opcode;

    public final long id;
}
