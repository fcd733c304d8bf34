/*
 * Moves currentValue toward zero one frame at a time on the coroutine context's frame clock,
 * scaled by that context's motion scale, or by 1 when none is set. animateToZero calls
 * throwIllegalState if a run is already active. It then loops ScaledFrameLambda frames until
 * |currentValue| drops below 0.01, and runs one FrameLambda frame unless the value is exactly 0.
 * The finally block resets startTime, targetValue and isAnimating on every exit.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.math.abs

class ZeroingAnimatable(factory: SpecFactory) {
    @JvmField val animatable: VectorizedSpec = factory.vectorize(TypeConverters.FLOAT)
    @JvmField var currentValue = 0f
    var isAnimating = false
    @JvmField var startTime: Long = Long.MIN_VALUE
    @JvmField var targetValue: ScalarVector = zeroValue

    companion object {
        @JvmField val zeroValue = ScalarVector(0f)
    }

    suspend fun animateToZero(target: DragTarget, onFrame: FrameCallback) {
        if (isAnimating) {
            Preconditions.throwIllegalState("animateToZero called while previous animation is running")
        }

        val context = coroutineContext
        val scale = context[UiKeys.motionScaleKey] as MotionScale?
        val multiplier = scale?.scaleFactor() ?: 1.0f

        isAnimating = true
        try {
            while (!(abs(currentValue) < 0.01f)) {
                val step = ScaledFrameLambda(this@ZeroingAnimatable, multiplier, target)
                val default = FrameClocks.clockOf(context)
                default.withFrame(step)
                onFrame.perform()
                // With a scale of 0, the loop stops after one frame whatever the value is.
                if (multiplier == 0.0f) {
                    break
                }
            }
            if (abs(currentValue) == 0.0f) {
                return
            }
            val finalStep = FrameLambda(
                this@ZeroingAnimatable,
                target,
                4.toByte(),
            )
            FrameClocks.clockOf(context).withFrame(finalStep)
            onFrame.perform()
        } finally {
            startTime = Long.MIN_VALUE
            targetValue = zeroValue
            isAnimating = false
        }
    }
}
