// Stand-in for Room's transaction context element and its suspending transaction and connection lambdas, on ConnectionHub's SQLite connection.
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** Marks a coroutine running inside a compat transaction; [dispatcher] is the transaction's own thread. */
class TransactionElement(@JvmField val dispatcher: ContinuationInterceptor) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<TransactionElement>
}

class DatabaseScope(scope: CoroutineScope) : CoroutineScope by scope {
    val context: CoroutineContext get() = coroutineContext
}

/** A suspending lambda of one argument (connection or scope) as Kotlin compiles it. */
abstract class RoomTask : Function2<Any?, Continuation<Any?>, Any?> {
    abstract suspend fun run(arg: Any?): Any?
    override fun invoke(arg: Any?, completion: Continuation<Any?>): Any? =
        suspend { run(arg) }.startCoroutineUninterceptedOrReturn(completion)
}

@Suppress("UNCHECKED_CAST")
private suspend fun call(block: Any?): Any? = (block as suspend () -> Any?)()

/** Runs [block] in a transaction on the database's connection; the outermost one reports the tables it changed. */
internal suspend fun DatabaseBase.transaction(block: suspend () -> Any?): Any? {
    val connection = connectionManager!!.connectionPool!!.connection() as FrameworkConnection
    val db = connection.db
    val outermost = !db.inTransaction()
    db.beginTransaction()
    val result: Any?
    var changed = emptySet<String>()
    try {
        result = block()
        if (outermost) changed = invalidationTracker?.collect(connection) ?: emptySet()
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
    invalidationTracker?.notify(changed)
    return result
}

/** compatTransactionCoroutineExecute: a transaction holds one thread of the transaction executor until it ends. */
internal suspend fun compatTransaction(database: DatabaseBase, block: Any?): Any? {
    if (coroutineContext[TransactionElement] != null) return call(block)
    return suspendCancellableCoroutine { continuation ->
        database.internalTransactionExecutor!!.execute {
            continuation.resumeWith(runCatching {
                runBlocking { withContext(TransactionElement(coroutineContext[ContinuationInterceptor]!!)) { call(block) } }
            })
        }
    }
}

class TransactionBlock(private val database: DatabaseBase, private val block: DatabaseBlock, completion: Continuation<*>?, kind: Byte) :
    RoomTask(), DatabaseBlock {
    override fun invoke(completion: Continuation<Any?>): Any? = invoke(null, completion)
    override suspend fun run(arg: Any?): Any? = database.transaction { call(block) }
}

class ConnectionBlock(private val database: DatabaseBase, completion: Continuation<*>?, private val block: DatabaseBlock, kind: Byte) : RoomTask() {
    override suspend fun run(arg: Any?): Any? = database.transaction { call(block) }
}

class TransactionRunner(completion: Continuation<*>?, private val database: DatabaseBase?, private val block: DatabaseBlock?) : RoomTask() {
    override suspend fun run(arg: Any?): Any? = database!!.transaction { call(block) }
}

class ConnectionTask(
    completion: Continuation<*>?, private val block: Function1<Any?, Any?>, private val database: DatabaseBase,
    private val inTransaction: Boolean, readOnly: Boolean,
) : RoomTask() {
    /**
     * readOnly is ignored, so reads and writes share the one connection that transaction() takes;
     * Room serves read-only use from its reader connections.
     */
    override suspend fun run(arg: Any?): Any? = if (inTransaction) database.transaction { block(arg) } else block(arg)
}

class ContextTask(
    completion: Continuation<*>?, private val block: Function1<Any?, Any?>?, private val database: DatabaseBase?,
    private val readOnly: Boolean, private val inTransaction: Boolean,
) : RoomTask() {
    override suspend fun run(arg: Any?): Any? = database!!.connectionManager!!.run(database, readOnly, inTransaction) { block!!(it) }
}
