// Stand-in for androidx.sqlite and the Room runtime's schema, configuration and invalidation parts, over android.database.sqlite.
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteProgram
import java.io.Closeable
import java.util.ArrayDeque
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

interface Database : AutoCloseable {
    fun prepare(sql: String): SqlStatement
}

/**
 * Only long and text values can be bound or read here; androidx.sqlite's SQLiteStatement also
 * binds and reads doubles and blobs and reports column types.
 */
interface SqlStatement : AutoCloseable {
    fun bindLong(index: Int, value: Long)
    fun bindText(index: Int, value: String)
    fun bindNull(index: Int)
    fun step(): Boolean
    fun getLong(index: Int): Long
    fun getText(index: Int): String
    fun getString(index: Int): String = getText(index)
    fun isNull(index: Int): Boolean
    fun getColumnCount(): Int
    fun getColumnName(index: Int): String
    fun reset()
    override fun close()
}

class FrameworkConnection(@JvmField val db: SQLiteDatabase) : Database {
    override fun prepare(sql: String): SqlStatement = FrameworkStatement(db, sql)
    /**
     * Closing does nothing here, so the SQLiteDatabase stays open; androidx.sqlite's Android
     * connection closes its database when closed.
     */
    override fun close() {}
}

class FrameworkStatement(private val db: SQLiteDatabase, private val sql: String) : SqlStatement {
    private val args = HashMap<Int, Any?>()
    private var cursor: SQLiteCursor? = null
    private val returnsRows = sql.trimStart().take(6).uppercase().let { it.startsWith("SELECT") || it.startsWith("PRAGMA") || it.startsWith("WITH") }

    private fun bindTo(program: SQLiteProgram) {
        for ((index, value) in args) {
            when (value) {
                null -> program.bindNull(index)
                is Long -> program.bindLong(index, value)
                else -> program.bindString(index, value.toString())
            }
        }
    }

    private fun rows(): SQLiteCursor = cursor ?: (db.rawQueryWithFactory({ _, driver, table, query ->
        bindTo(query)
        SQLiteCursor(driver, table, query)
    }, sql, arrayOf(), "") as SQLiteCursor).also { cursor = it }

    override fun bindLong(index: Int, value: Long) { args[index] = value }
    override fun bindText(index: Int, value: String) { args[index] = value }
    override fun bindNull(index: Int) { args[index] = null }

    override fun step(): Boolean {
        if (returnsRows) return rows().moveToNext()
        db.compileStatement(sql).use { statement ->
            bindTo(statement)
            statement.execute()
        }
        return false
    }

    override fun getLong(index: Int): Long = rows().getLong(index)
    override fun getText(index: Int): String = rows().getString(index)
    override fun isNull(index: Int): Boolean = rows().isNull(index)
    override fun getColumnCount(): Int = if (returnsRows) rows().columnCount else 0
    override fun getColumnName(index: Int): String = rows().getColumnName(index)

    override fun reset() {
        cursor?.close()
        cursor = null
    }

    override fun close() = reset()
}

object SqlUtil {
    @JvmStatic
    fun execSQL(db: Database, sql: String) {
        db.prepare(sql).use { it.step() }
    }

    @JvmStatic
    fun <T> query(db: Database, sql: String, read: (SqlStatement) -> T): List<T> = db.prepare(sql).use { statement ->
        val rows = ArrayList<T>()
        while (statement.step()) rows.add(read(statement))
        rows
    }
}

object StatementColumns {
    @JvmStatic
    fun getColumnIndexOrThrow(statement: SqlStatement, name: String): Int {
        val count = statement.getColumnCount()
        for (index in 0 until count) {
            val column = statement.getColumnName(index)
            if (column == name || column == "`$name`") return index
        }
        throw IllegalArgumentException("Column '$name' does not exist. Available columns: " + (0 until count).map { statement.getColumnName(it) })
    }
}

data class TableInfoColumn(val name: String, val type: String?, val notNull: Boolean, val primaryKeyPosition: Int, val defaultValue: String?, val createdFrom: Int) {
    private val affinity: Int
        get() {
            val upper = type?.uppercase() ?: return 5
            return when {
                "INT" in upper -> 3
                "CHAR" in upper || "CLOB" in upper || "TEXT" in upper -> 2
                "BLOB" in upper -> 5
                "REAL" in upper || "FLOA" in upper || "DOUB" in upper -> 4
                else -> 1
            }
        }

    /**
     * Equality here never looks at defaultValue or createdFrom; Room's TableInfo.Column also
     * compares default values for some combinations of createdFrom.
     */
    override fun equals(other: Any?): Boolean = other is TableInfoColumn && name == other.name && notNull == other.notNull &&
        primaryKeyPosition > 0 == other.primaryKeyPosition > 0 && affinity == other.affinity

    override fun hashCode(): Int = name.hashCode() * 31 + affinity
}

data class TableInfoForeignKey(val referenceTable: String, val onDelete: String, val onUpdate: String, val columnNames: List<String>, val referenceColumnNames: List<String>)

data class TableInfoIndex(val name: String, val unique: Boolean, val columns: List<String>, val orders: List<String>)

data class TableInfo(val name: String, val columns: Map<String, TableInfoColumn>, val foreignKeys: Set<TableInfoForeignKey>, val indices: Set<TableInfoIndex>?)

class ValidationResult(@JvmField val expectedFoundMsg: String?, @JvmField val isValid: Boolean)

object TableInfoUtil {
    @JvmStatic
    fun readTableInfo(db: Database, table: String): TableInfo {
        val columns = LinkedHashMap<String, TableInfoColumn>()
        SqlUtil.query(db, "PRAGMA table_info(`$table`)") {
            val name = it.getText(StatementColumns.getColumnIndexOrThrow(it, "name"))
            val type = StatementColumns.getColumnIndexOrThrow(it, "type")
            val default = StatementColumns.getColumnIndexOrThrow(it, "dflt_value")
            TableInfoColumn(name, if (it.isNull(type)) null else it.getText(type), it.getLong(StatementColumns.getColumnIndexOrThrow(it, "notnull")) != 0L,
                it.getLong(StatementColumns.getColumnIndexOrThrow(it, "pk")).toInt(), if (it.isNull(default)) null else it.getText(default), 2)
        }.forEach { columns[it.name] = it }
        val keyRows = SqlUtil.query(db, "PRAGMA foreign_key_list(`$table`)") {
            listOf(it.getLong(StatementColumns.getColumnIndexOrThrow(it, "id")), it.getLong(StatementColumns.getColumnIndexOrThrow(it, "seq")), it.getText(StatementColumns.getColumnIndexOrThrow(it, "table")), it.getText(StatementColumns.getColumnIndexOrThrow(it, "from")),
                it.getText(StatementColumns.getColumnIndexOrThrow(it, "to")), it.getText(StatementColumns.getColumnIndexOrThrow(it, "on_delete")), it.getText(StatementColumns.getColumnIndexOrThrow(it, "on_update")))
        }
        val foreignKeys = keyRows.groupBy { it[0] }.values.map { key ->
            val sorted = key.sortedBy { it[1] as Long }
            TableInfoForeignKey(sorted[0][2] as String, sorted[0][5] as String, sorted[0][6] as String, sorted.map { it[3] as String }, sorted.map { it[4] as String })
        }.toSet()
        val indexNames = SqlUtil.query(db, "PRAGMA index_list(`$table`)") {
            Triple(it.getText(StatementColumns.getColumnIndexOrThrow(it, "name")), it.getLong(StatementColumns.getColumnIndexOrThrow(it, "unique")) == 1L, it.getText(StatementColumns.getColumnIndexOrThrow(it, "origin")))
        }.filter { it.third == "c" }
        val indices = indexNames.map { (name, unique) ->
            val keys = SqlUtil.query(db, "PRAGMA index_xinfo(`$name`)") {
                Triple(it.getLong(StatementColumns.getColumnIndexOrThrow(it, "seqno")), if (it.isNull(StatementColumns.getColumnIndexOrThrow(it, "name"))) null else it.getText(StatementColumns.getColumnIndexOrThrow(it, "name")),
                    (if (it.getLong(StatementColumns.getColumnIndexOrThrow(it, "desc")) != 0L) "DESC" else "ASC") to (it.getLong(StatementColumns.getColumnIndexOrThrow(it, "key")) != 0L))
            }.filter { it.third.second && it.second != null }.sortedBy { it.first }
            TableInfoIndex(name, unique, keys.map { it.second!! }, keys.map { it.third.first })
        }.toSet()
        return TableInfo(table, columns, foreignKeys, indices)
    }
}

enum class JournalMode { TRUNCATE, WRITE_AHEAD_LOGGING }

/**
 * The kind argument is ignored and no migrations are held here; Room's MigrationContainer stores
 * the migrations added to it.
 */
class MigrationContainer(kind: Byte)

/**
 * openHelperFactory, migrations and migrationNotRequiredFrom are accepted but not kept here, while
 * Room's DatabaseConfiguration exposes them as fields.
 */
class DatabaseConfiguration(
    @JvmField val context: Context,
    openHelperFactory: Any?,
    migrations: MigrationContainer,
    @JvmField val callbacks: ArrayList<Any?>,
    @JvmField val journalMode: JournalMode,
    @JvmField val queryExecutor: Executor,
    @JvmField val transactionExecutor: Executor,
    migrationNotRequiredFrom: Set<Any?>,
    @JvmField val typeConverters: List<Any?>,
    @JvmField val autoMigrationSpecs: List<Any?>,
)

interface HelperHandle : Closeable {
    fun setWriteAheadLoggingEnabled(enabled: Boolean)
    fun getWritableDatabase(): SQLiteDatabase
}

interface DelegatingOpenHelper : HelperHandle {
    fun getDelegate(): HelperHandle
}

abstract class PrePackagedCopyOpenHelper : DelegatingOpenHelper

abstract class AutoClosingOpenHelper : DelegatingOpenHelper

class TransactionExecutor(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.offer(Runnable {
            try {
                command.run()
            } finally {
                scheduleNext()
            }
        })
        if (active == null) scheduleNext()
    }

    @Synchronized
    private fun scheduleNext() {
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}

class InvalidationTracker(private vararg val tables: String) {
    private class Observer(val tables: Set<String>, val onChange: () -> Unit)

    private val observers = CopyOnWriteArrayList<Observer>()

    /**
     * Triggers for every listed table are created at install, whatever observers exist; Room's
     * tracker creates and drops a table's triggers as observers of that table come and go.
     */
    fun install(db: Database) {
        SqlUtil.execSQL(db, "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)")
        tables.forEachIndexed { id, table ->
            SqlUtil.execSQL(db, "INSERT OR IGNORE INTO room_table_modification_log VALUES($id, 0)")
            for (operation in arrayOf("INSERT", "UPDATE", "DELETE")) {
                SqlUtil.execSQL(db, "CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_${table}_$operation` AFTER $operation ON `$table` BEGIN UPDATE room_table_modification_log SET invalidated = 1 WHERE table_id = $id AND invalidated = 0; END")
            }
        }
    }

    fun collect(db: Database): Set<String> {
        val ids = SqlUtil.query(db, "SELECT table_id FROM room_table_modification_log WHERE invalidated = 1") { it.getLong(0).toInt() }
        if (ids.isNotEmpty()) SqlUtil.execSQL(db, "UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1")
        return ids.map { tables[it] }.toSet()
    }

    /**
     * Observers match changed tables by exact, case-sensitive name here; Room's tracker compares
     * table names without regard to case.
     */
    fun notify(invalidated: Set<String>) {
        if (invalidated.isEmpty()) return
        for (observer in observers) {
            if (observer.tables.any { it in invalidated }) observer.onChange()
        }
    }

    fun refresh(db: FrameworkConnection) {
        db.db.beginTransaction()
        val invalidated = try {
            collect(db).also { db.db.setTransactionSuccessful() }
        } finally {
            db.db.endTransaction()
        }
        notify(invalidated)
    }

    fun addObserver(tables: Array<out String>, onChange: () -> Unit): Any = Observer(tables.toSet(), onChange).also { observers.add(it) }

    fun removeObserver(observer: Any) {
        observers.remove(observer)
    }

    fun stop() = observers.clear()
}

class RoomDatabaseKt

interface BlockerOwner

/** Room's transaction block: a suspend function of no arguments, as Kotlin compiles it. */
typealias DatabaseBlock = Function1<kotlin.coroutines.Continuation<Any?>, Any?>
