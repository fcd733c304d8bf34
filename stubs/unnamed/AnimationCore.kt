// Stand-in for Compose animation-core vectors, converters, springs, MutatorMutex and MotionDurationScale under the app's names.
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.sqrt

abstract class Vector {
    abstract fun valueAt(index: Int): Float
    abstract fun update(value: Float, index: Int)
    abstract fun size(): Int
    abstract fun newVector(): Vector
    fun reset() {
        for (i in 0 until size()) update(0f, i)
    }
    fun copy(): Vector = newVector().also { for (i in 0 until size()) it.update(valueAt(i), i) }
    override fun equals(other: Any?) = other is Vector && other.javaClass == javaClass && (0 until size()).all { valueAt(it) == other.valueAt(it) }
    override fun hashCode() = (0 until size()).fold(size()) { h, i -> 31 * h + valueAt(i).hashCode() }
}

class ScalarVector(@JvmField var value: Float) : Vector() {
    override fun valueAt(index: Int) = value
    override fun update(value: Float, index: Int) { if (index == 0) this.value = value }
    override fun size() = 1
    override fun newVector() = ScalarVector(0f)
    override fun toString() = "AnimationVector1D: value = $value"
}

open class VectorN(@JvmField val values: FloatArray) : Vector() {
    override fun valueAt(index: Int) = values[index]
    override fun update(value: Float, index: Int) { values[index] = value }
    override fun size() = values.size
    override fun newVector(): Vector = VectorN(FloatArray(values.size))
}

class Vector2D(v1: Float, v2: Float) : VectorN(floatArrayOf(v1, v2)) {
    override fun newVector(): Vector = Vector2D(0f, 0f)
}

class Vector3D(v1: Float, v2: Float, v3: Float) : VectorN(floatArrayOf(v1, v2, v3)) {
    override fun newVector(): Vector = Vector3D(0f, 0f, 0f)
}

/** TwoWayConverter: value to vector and back. */
open class VectorConverter(@JvmField val toVector: (Any?) -> Any?, @JvmField val fromVector: (Any?) -> Any?)

object TypeConverters {
    @JvmField val FLOAT = VectorConverter({ ScalarVector((it as Number).toFloat()) }, { (it as ScalarVector).value })
}

object SharedFactories {
    @JvmField val FLOAT_CONVERTER = TypeConverters.FLOAT

    @JvmStatic
    fun newHolder(mode: Any?): ValueHolder = ValueHolder()
}

/** A holder of one value (also the MutableState-like holders the files read value from). */
open class ValueHolder {
    @JvmField var value: Any? = null
    @JvmField var configuration: Any? = null
    @JvmField var handler: Any? = null
    @JvmField var context: Any? = null
    open fun getValue(): Any? = value
}

/** The MutableState the animation and parcelable states are read through. */
interface ValueState : androidx.compose.runtime.MutableState<Any?>

interface VectorizedSpec {
    fun durationOf(initial: Vector, target: Vector, initialVelocity: Vector): Long
    fun valueAt(playTimeNanos: Long, initial: Vector, target: Vector, initialVelocity: Vector): Vector
    fun velocityAt(playTimeNanos: Long, initial: Vector, target: Vector, initialVelocity: Vector): Vector
}

interface SpecFactory {
    fun vectorize(converter: VectorConverter): VectorizedSpec
}

/** AnimationSpec. */
interface Spec : SpecFactory

/** A critically damped spring per dimension (spring() with its default stiffness). */
class VectorizedSpring(private val stiffness: Float, private val threshold: Float) : VectorizedSpec {
    private fun displacement(t: Float, x0: Float, v0: Float): Float {
        val w = sqrt(stiffness)
        return (x0 + (v0 + w * x0) * t) * exp(-w * t)
    }

    private fun speed(t: Float, x0: Float, v0: Float): Float {
        val w = sqrt(stiffness)
        return (v0 - w * (v0 + w * x0) * t) * exp(-w * t)
    }

    override fun valueAt(playTimeNanos: Long, initial: Vector, target: Vector, initialVelocity: Vector): Vector {
        val t = playTimeNanos / 1e9f
        val out = initial.newVector()
        for (i in 0 until initial.size()) {
            val goal = target.valueAt(i)
            out.update(goal + displacement(t, initial.valueAt(i) - goal, initialVelocity.valueAt(i)), i)
        }
        return out
    }

    override fun velocityAt(playTimeNanos: Long, initial: Vector, target: Vector, initialVelocity: Vector): Vector {
        val t = playTimeNanos / 1e9f
        val out = initial.newVector()
        for (i in 0 until initial.size()) out.update(speed(t, initial.valueAt(i) - target.valueAt(i), initialVelocity.valueAt(i)), i)
        return out
    }

    override fun durationOf(initial: Vector, target: Vector, initialVelocity: Vector): Long {
        var millis = 0L
        while (millis < 60_000L) {
            val t = millis / 1000f
            val settled = (0 until initial.size()).all {
                val x0 = initial.valueAt(it) - target.valueAt(it)
                abs(displacement(t, x0, initialVelocity.valueAt(it))) < threshold && abs(speed(t, x0, initialVelocity.valueAt(it))) < threshold
            }
            if (settled) break
            millis += 1
        }
        return millis * 1_000_000L
    }
}

/** spring() whose visibility threshold is [threshold] (a number, or null for 0.01). */
class ThresholdSpec(@JvmField val threshold: Any?) : Spec {
    /**
     * A threshold that converts to a vector supplies only its first component, used for every
     * dimension; Compose's spring gives each dimension its own component of the converted
     * threshold.
     */
    override fun vectorize(converter: VectorConverter): VectorizedSpec =
        VectorizedSpring(1500f, (threshold as? Number)?.toFloat() ?: ((threshold?.let { converter.toVector(it) } as? Vector)?.valueAt(0) ?: 0.01f))
}

/** TargetBasedAnimation: from [initialValue] to [targetValue] under [spec]. */
class TargetAnimation(spec: Spec, @JvmField val converter: VectorConverter, initialValue: Any?, @JvmField val targetValue: Any?, initialVelocity: Vector) {
    private val vectorized = spec.vectorize(converter)
    private val initial = converter.toVector(initialValue) as Vector
    private val target = converter.toVector(targetValue) as Vector
    private val velocity0 = initialVelocity.copy()
    @JvmField val durationNanos: Long = vectorized.durationOf(initial, target, velocity0)

    fun valueAt(playTimeNanos: Long): Any? =
        if (playTimeNanos >= durationNanos) targetValue else converter.fromVector(vectorized.valueAt(playTimeNanos, initial, target, velocity0))

    fun velocityVectorAt(playTimeNanos: Long): Vector = vectorized.velocityAt(minOf(playTimeNanos, durationNanos), initial, target, velocity0)

    fun isFinished(playTimeNanos: Long) = playTimeNanos >= durationNanos
}

/** MutatorMutex: a new mutation cancels the running one, then runs alone. */
class Mutator {
    private val mutex = Mutex()
    private var current: Job? = null

    /**
     * The priority is ignored and any running mutation is cancelled. Compose's MutatorMutex
     * interrupts the running one only for an equal or higher priority, and otherwise fails the new
     * call with CancellationException.
     */
    suspend fun <R> mutate(priority: Any?, block: suspend () -> R): R = coroutineScope {
        val job = coroutineContext[Job]
        val previous = current
        current = job
        previous?.cancel()
        try {
            mutex.withLock { block() }
        } finally {
            if (current === job) current = null
        }
    }

    companion object {
        @JvmStatic
        suspend fun runExclusive(mutex: Mutator, block: suspend () -> Any?): Any? = mutex.mutate(null, block)
    }
}


/** MotionDurationScale. */
interface MotionScale : CoroutineContext.Element {
    fun scaleFactor(): Float
    override val key: CoroutineContext.Key<*> get() = Key
    companion object Key : CoroutineContext.Key<MotionScale>
}

object UiKeys {
    @JvmField val motionScaleKey: CoroutineContext.Key<MotionScale> = MotionScale.Key
    @JvmField val alignTop = VerticalAlignment { _, _ -> 0 }
}
