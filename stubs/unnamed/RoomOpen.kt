// Stand-in for the Room database, its open callback and connection manager, and its suspending calls and table flows.
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.Closeable
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class OpenHelperCallback(@JvmField val manager: ConnectionHub, @JvmField val version: Int) {
    private fun delegate(): DatabaseSchemaDelegate = manager.openDelegate!!

    fun onCreate(db: SQLiteDatabase) {
        val connection = FrameworkConnection(db)
        delegate().createAllTables(connection)
        val result = delegate().onValidateSchema(connection)
        check(result.isValid) { "Pre-packaged database has an invalid schema: " + result.expectedFoundMsg }
        delegate().onCreate(connection)
    }

    /**
     * This stub throws on every version change (downgrades included). Room throws this message
     * only when it finds no registered migration path and no destructive fallback.
     */
    fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        throw IllegalStateException("A migration from $oldVersion to $newVersion was required but not found. Please provide the necessary Migration path via RoomDatabase.Builder.addMigration(...) or allow for destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* functions.")
    }

    fun onOpen(db: SQLiteDatabase) {
        val connection = FrameworkConnection(db)
        val hashes = SqlUtil.query(connection, "SELECT name FROM sqlite_master WHERE type = 'table' AND name = 'room_master_table'") { it.getText(0) }
        // A room_master_table without row 42 also counts as no stored hash here, so the schema is
        // validated and the hash is written. Room instead reads a missing row as a hash mismatch
        // and throws.
        val stored = if (hashes.isEmpty()) null else SqlUtil.query(connection, "SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1") { it.getText(0) }.firstOrNull()
        val delegate = delegate()
        if (stored == null) {
            val result = delegate.onValidateSchema(connection)
            check(result.isValid) { "Pre-packaged database has an invalid schema: " + result.expectedFoundMsg }
            SqlUtil.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            connection.prepare("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)").use {
                it.bindText(1, delegate.identityHash)
                it.step()
            }
        } else if (stored != delegate.identityHash && stored != delegate.legacyIdentityHash) {
            throw IllegalStateException("Room cannot verify the data integrity. Looks like you've changed schema but forgot to update the version number. You can simply fix this by increasing the version number. Expected identity hash: ${delegate.identityHash}, found: $stored")
        }
        delegate.onOpen(connection)
    }
}

class FrameworkOpenHelper(context: Context, name: String, private val callback: OpenHelperCallback) : HelperHandle {
    private val helper = object : SQLiteOpenHelper(context, name, null, callback.version) {
        override fun onCreate(db: SQLiteDatabase) = callback.onCreate(db)
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = callback.onUpgrade(db, oldVersion, newVersion)
        override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = callback.onUpgrade(db, oldVersion, newVersion)
        override fun onOpen(db: SQLiteDatabase) = callback.onOpen(db)
    }

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) = helper.setWriteAheadLoggingEnabled(enabled)
    override fun getWritableDatabase(): SQLiteDatabase = helper.writableDatabase
    override fun close() = helper.close()
}

class ww2(@JvmField val openHelper: HelperHandle) {
    fun open(): Database = FrameworkConnection(openHelper.getWritableDatabase())
}

class SupportConnectionPool(private val driver: ww2, fileName: String, transactionRunner: Any?) : PoolHandle {
    fun connection(): Database = driver.open()
    override fun close() = driver.openHelper.close()
}

class ConnectionHub {
    @JvmField var configuration: DatabaseConfiguration? = null
    @JvmField var openDelegate: DatabaseSchemaDelegate? = null
    @JvmField var callbacks: ArrayList<Any?>? = null
    @JvmField var connectionPool: SupportConnectionPool? = null
    @JvmField var supportOpenHelper: HelperHandle? = null

    fun <T> run(database: DatabaseBase, readOnly: Boolean, inTransaction: Boolean, block: (Database) -> T): T {
        val connection = connectionPool!!.connection() as FrameworkConnection
        val db = connection.db
        if (!inTransaction) {
            val result = block(connection)
            if (!readOnly) database.invalidationTracker?.refresh(connection)
            return result
        }
        val tracker = database.invalidationTracker
        val invalidated: Set<String>
        val result: T
        if (readOnly) db.beginTransactionNonExclusive() else db.beginTransaction()
        try {
            result = block(connection)
            invalidated = tracker?.collect(connection) ?: emptySet()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        tracker?.notify(invalidated)
        return result
    }
}

abstract class DatabaseBase {
    @JvmField var internalScope: CoroutineScope? = null
    @JvmField var internalTransactionContext: CoroutineContext? = null
    @JvmField var internalQueryExecutor: Executor? = null
    @JvmField var internalTransactionExecutor: TransactionExecutor? = null
    @JvmField var connectionManager: ConnectionHub? = null
    @JvmField var invalidationTracker: InvalidationTracker? = null
    @JvmField val typeConverters: LinkedHashMap<Any?, Any?> = LinkedHashMap()
    @JvmField var j: Boolean = false

    abstract fun createOpenDelegate(): DatabaseSchemaDelegate

    abstract fun createInvalidationTracker(): InvalidationTracker

    open fun getRequiredAutoMigrationSpecs(): Set<Any?> = emptySet()

    open fun createAutoMigrations(specs: Map<*, *>): List<Any?> = emptyList()

    open fun getRequiredTypeConverters(): LinkedHashMap<Any?, List<Any?>> = LinkedHashMap()

    val coroutineScope: DatabaseScope get() = DatabaseScope(internalScope!!)

    val transactionContext: CoroutineContext get() = internalTransactionContext!!

    fun stopTracking() = invalidationTracker?.stop()

    fun compatibilityMode(): Boolean = connectionManager?.supportOpenHelper != null

    /**
     * Each call goes through getWritableDatabase, so isOpen and inTransaction open or create the
     * database when it is not open, even after close. Room's isOpen reports a closed database as
     * false without opening it.
     */
    private fun connection() = connectionManager!!.connectionPool!!.connection() as FrameworkConnection

    fun isOpen(): Boolean = connection().db.isOpen

    fun inTransaction(): Boolean = connection().db.inTransaction()

    fun useConnection(readOnly: Boolean, block: Function2<Any?, Continuation<Any?>, Any?>, continuation: Continuation<Any?>): Any? =
        block.invoke(connection(), continuation)
}

class NoOpOpenDelegate(version: Int, identityHash: String, legacyIdentityHash: String) : DatabaseSchemaDelegate(version, identityHash, legacyIdentityHash)

class OnOpenLambda(manager: ConnectionHub, kind: Byte)

class OnOpenCallback(callback: OnOpenLambda)

class CreateOpenHelperLambda(database: DatabaseBase)

object DatabaseCalls {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    suspend fun perform(block: (Database) -> Any?, db: DatabaseBase, readOnly: Boolean, inTransaction: Boolean): Any? =
        suspendCoroutineUninterceptedOrReturn { ComposeCameraUtils.collectWithContext(it, block as (Any?) -> Any?, db, readOnly, inTransaction) }
}

object TableFlows {
    @JvmStatic
    fun observe(db: DatabaseBase, tables: Array<String>, query: (Database) -> Any?): Flow<Any?> = flow {
        val signal = Channel<Unit>(Channel.CONFLATED)
        signal.trySend(Unit)
        val tracker = db.invalidationTracker!!
        val observer = tracker.addObserver(tables) { signal.trySend(Unit) }
        try {
            for (change in signal) emit(DatabaseCalls.perform(query, db, true, false))
        } finally {
            tracker.removeObserver(observer)
        }
    }
}
