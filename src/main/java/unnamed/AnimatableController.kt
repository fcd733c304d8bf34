/*
 * Keeps an animated value in an AnimState together with observable running and target flags, a
 * default threshold spec and bounds for each dimension. The init block picks bounds that match the
 * dimension of the state's vector. animate, assign and stop each wrap their work in a lambda
 * passed to Mutator.runExclusive with the one shared mutex. endAnimation resets the vector, the
 * timestamp and the running flag.
 */
package unnamed

class AnimatableController(
    initialValue: Any?,
    val converter: VectorConverter,
    val threshold: Any?,
    val label: String
) {
    val state: AnimState = AnimState(converter, initialValue, null, 60)
    /**
     * Same object as state, exposed as a plain field.
     */
    @JvmField val animationState: AnimValueState = state
    val runningState: ValueState = States.mutableStateOf(false)
    val targetState: ValueState = States.mutableStateOf(initialValue)
    val mutex: Mutator = Mutator()
    val defaultSpec: ThresholdSpec = ThresholdSpec(threshold)
    val defaultLowerBound: Vector
    val defaultUpperBound: Vector
    val lowerBound: Vector
    val upperBound: Vector

    init {
        val vector = state.vector
        // A ScalarVector gets the 1D bounds and Vector2D and Vector3D get their own; every other
        // vector kind falls through to the 4D bounds.
        val oneDimensional = vector is ScalarVector
        defaultLowerBound = if (oneDimensional) {
            AnimationVectorBounds.lowerBound1D
        } else if (vector is Vector2D) {
            AnimationVectorBounds.lowerBound2D
        } else if (vector is Vector3D) {
            AnimationVectorBounds.lowerBound3D
        } else {
            AnimationVectorBounds.lowerBound4D
        }
        defaultUpperBound = if (oneDimensional) {
            AnimationVectorBounds.upperBound1D
        } else if (vector is Vector2D) {
            AnimationVectorBounds.upperBound2D
        } else if (vector is Vector3D) {
            AnimationVectorBounds.upperBound3D
        } else {
            AnimationVectorBounds.upperBound4D
        }
        // The active bounds start equal to the defaults, and clamp treats that case as unbounded.
        lowerBound = defaultLowerBound
        upperBound = defaultUpperBound
    }

    /**
     * When bit 4 of mask is set, the threshold is replaced with null, and the label is always
     * "Animatable". For example, mask 5 drops the threshold and mask 3 keeps it.
     */
    constructor(initialValue: Any?, converter: VectorConverter, threshold: Any?, mask: Int) :
        this(initialValue, converter, if ((mask and 4) != 0) null else threshold, "Animatable")

    suspend fun animate(targetValue: Any?, spec: Spec = defaultSpec, onUpdate: ((Any?) -> Any?)? = null): Any? {
        // The start vector is state.vector converted to a value and back again. startTime captures
        // the state's timestamp before the exclusive run begins.
        val velocity = converter.fromVector.invoke(state.vector)
        val current = currentValue()
        val animation = TargetAnimation(spec, converter, current, targetValue, converter.toVector.invoke(velocity) as Vector)
        val startTime = state.timestamp
        return Mutator.runExclusive(mutex, RunLambda(this, velocity, animation, startTime, onUpdate, null))
    }

    /** Clamps [value] into the current bounds when they differ from the unbounded defaults. */
    fun clamp(value: Any?): Any? {
        val defaultLower = defaultLowerBound
        val lower = lowerBound
        val lowerIsDefault = lower == defaultLower
        val upper = upperBound
        // Each component outside its range is coerced into it, in place, in the vector returned by
        // toVector. For example, bounds 0..1 turn a component of 1.5 into 1.0. The vector is
        // converted back only when something changed; otherwise the original value is returned.
        if (!lowerIsDefault || upper != defaultUpperBound) {
            val converter = this.converter
            val vector = converter.toVector.invoke(value) as Vector
            val count = vector.size()
            var changed = false
            for (index in 0 until count) {
                if (vector.valueAt(index) < lower.valueAt(index) || vector.valueAt(index) > upper.valueAt(index)) {
                    vector.update(vector.valueAt(index).coerceIn(lower.valueAt(index), upper.valueAt(index)), index)
                    changed = true
                }
            }
            if (changed) {
                return converter.fromVector.invoke(vector)
            }
        }
        return value
    }

    fun endAnimation() {
        val state = this.state
        state.vector.reset()
        // Long.MIN_VALUE marks the timestamp as unset, and clearing runningState makes isRunning
        // report false.
        state.timestamp = Long.MIN_VALUE
        runningState.value = false
    }

    val value: Any? get() = currentValue()

    fun currentValue(): Any? {
        return state.valueState.value
    }

    fun isRunning(): Boolean {
        return runningState.value as Boolean
    }

    suspend fun assign(value: Any?) {
        Mutator.runExclusive(mutex, AssignLambda(this, value, null, 0.toByte()))
    }

    suspend fun stop() {
        Mutator.runExclusive(mutex, CancelLambda(this, null, 0.toByte()))
    }
}
