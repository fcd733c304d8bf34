// Stand-in for Compose runtime names: States, the long-state parcel creator, the frame awaiter, the main executor.
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.SnapshotMutationPolicy
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.Callable
import java.util.concurrent.Delayed
import java.util.concurrent.FutureTask
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class SnapshotValueState(value: Any?) : SnapshotMutableState(value, SnapshotPolicy.DEFAULT as SnapshotMutationPolicy<Any?>), ValueState, MutableState

object States {
    @JvmField val TOP: VerticalArrangement = Arrangements.top
    @JvmField val START: HorizontalArrangement = Arrangements.start
    @JvmField val CENTER = CenterArrangement

    @JvmStatic fun createFlow(db: DatabaseBase, tables: Array<String>, query: Function1<*, *>) =
        @Suppress("UNCHECKED_CAST") TableFlows.observe(db, tables, query as (Database) -> Any?)

    @JvmStatic fun mutableStateOf(value: Any?): ValueState = SnapshotValueState(value)
    @JvmStatic fun create(value: Any?): MutableState = SnapshotValueState(value)

    /** rememberUpdatedState: one remembered state that takes the newest value on every composition. */
    @JvmStatic fun rememberUpdated(value: Any?, composer: Composer): UntypedMutableState {
        val state = composer.rememberedValue() as? UntypedMutableState ?: (mutableStateOf(value) as UntypedMutableState).also { composer.updateRememberedValue(it) }
        state.value = value
        return state
    }

    @JvmStatic fun vectorPainter(vector: ImageVector, composer: Composer): PainterSource {
        val remembered = composer.rememberedValue()
        if (remembered is VectorPainter && remembered.vector === vector) return remembered
        return VectorPainter(vector).also { composer.updateRememberedValue(it) }
    }

    @JvmStatic fun check(message: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }
}

class VectorPainter(@JvmField val vector: ImageVector) : PainterSource() {
    private val paths = vector.paths.map { PathBuilder().apply { nodes.addAll(it.nodes) }.toPath() to it.fill }
    private val density = android.content.res.Resources.getSystem().displayMetrics.density

    override fun intrinsicSize(): Long =
        (java.lang.Float.floatToRawIntBits(vector.defaultWidth * density).toLong() shl 32) or
            (java.lang.Float.floatToRawIntBits(vector.defaultHeight * density).toLong() and 0xffffffffL)

    override fun draw(canvas: android.graphics.Canvas, width: Float, height: Float, alpha: Float, colorFilter: TintFilter?) {
        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
        val tint = colorFilter?.color ?: vector.tintColor.takeIf { it != 16L }
        if (tint != null) paint.colorFilter = android.graphics.PorterDuffColorFilter((tint ushr 32).toInt(), android.graphics.PorterDuff.Mode.SRC_IN)
        canvas.save()
        canvas.scale(width / vector.viewportWidth, height / vector.viewportHeight)
        // Each path is only filled, with its SolidColor or else black; Compose's VectorPainter
        // also draws strokes and gradient brushes.
        for ((path, fill) in paths) {
            paint.color = ((fill as? SolidColor)?.value?.ushr(32))?.toInt() ?: android.graphics.Color.BLACK
            paint.alpha = (paint.alpha * alpha).toInt()
            canvas.drawPath(path, paint)
        }
        canvas.restore()
    }
}

class StateCreators(@Suppress("UNUSED_PARAMETER") kind: Byte) : Parcelable.Creator<ParcelableLongState> {
    override fun createFromParcel(parcel: Parcel) = ParcelableLongState(parcel.readLong())

    override fun newArray(size: Int): Array<ParcelableLongState?> = arrayOfNulls(size)
}

class Pending(@JvmField val callback: Function1<Long, Any?>?, @JvmField val continuation: kotlin.coroutines.Continuation<Any?>?)

object MainThreadExecutor : AbstractExecutorService(), ScheduledExecutorService, MainExecutor {
    private val handler = Handler(Looper.getMainLooper())

    private class Scheduled<V>(callable: Callable<V>, private val at: Long) : FutureTask<V>(callable), ScheduledFuture<V> {
        override fun getDelay(unit: TimeUnit) = unit.convert(at - System.nanoTime(), TimeUnit.NANOSECONDS)

        override fun compareTo(other: Delayed) = getDelay(TimeUnit.NANOSECONDS).compareTo(other.getDelay(TimeUnit.NANOSECONDS))
    }

    override fun execute(command: Runnable) {
        if (!handler.post(command)) throw java.util.concurrent.RejectedExecutionException("$handler is shutting down")
    }

    override fun <V> schedule(callable: Callable<V>, delay: Long, unit: TimeUnit): ScheduledFuture<V> {
        val task = Scheduled(callable, System.nanoTime() + unit.toNanos(delay))
        handler.postDelayed(task, unit.toMillis(delay))
        return task
    }

    override fun schedule(command: Runnable, delay: Long, unit: TimeUnit): ScheduledFuture<*> =
        schedule(Callable { command.run() }, delay, unit)

    /**
     * Repeating schedules throw here, where a ScheduledExecutorService runs the command
     * periodically.
     */
    override fun scheduleAtFixedRate(command: Runnable, initialDelay: Long, period: Long, unit: TimeUnit): ScheduledFuture<*> =
        throw UnsupportedOperationException("main thread executor does not repeat")

    override fun scheduleWithFixedDelay(command: Runnable, initialDelay: Long, delay: Long, unit: TimeUnit): ScheduledFuture<*> =
        throw UnsupportedOperationException("main thread executor does not repeat")

    /**
     * shutdown always throws here, and isShutdown, isTerminated and awaitTermination always answer
     * false, unlike the ExecutorService contract, under which shutdown stops new tasks from being
     * accepted.
     */
    override fun shutdown() = throw UnsupportedOperationException("main thread executor cannot be shut down")

    override fun shutdownNow(): MutableList<Runnable> = throw UnsupportedOperationException("main thread executor cannot be shut down")

    override fun isShutdown() = false

    override fun isTerminated() = false

    override fun awaitTermination(timeout: Long, unit: TimeUnit) = false
}
