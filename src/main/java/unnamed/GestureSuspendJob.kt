/*
 * Runs one of five suspending actions on the subject, chosen by kind: wait for a gesture and then
 * pause, snap and animate back to zero, release up to two handles, loop on frame-timed trigger
 * waits, or call a pointer handler. Each branch casts the subject to the type it needs, so a
 * mismatched pair throws ClassCastException.
 */
package unnamed

import kotlin.coroutines.coroutineContext

internal class GestureSuspendJob internal constructor(private val subject: Any, private val kind: Byte) {
  internal suspend fun run() = when (kind.toInt()) {
      0 -> {
        (subject as TouchController).gestureDetector.awaitGesture()
        kotlinx.coroutines.delay(TouchController.GESTURE_DELAY_MS)
      }
      1 -> {
        val subject = subject as AnimatableController
        subject.snapTo(0.85f)
        subject.animateTo(0f, AnimationSpecBuilders.tween(250, 6, null))
      }
      2 -> {
        val subject = (subject as GestureHandles)
        subject.primary?.release()
        subject.secondary?.release()
      }
      3 -> {
        val subject = subject as PointerNode
        subject.trigger?.await()
        // while a target is attached, wait for a frame before notifying it; then wait for the next trigger
        while (true) {
          if (subject.frameTarget != null) {
            val frameBody = FrameBody(8)
            UiUtil.getMonotonicFrameClock(coroutineContext).withFrameNanos(
              FrameCallback(frameBody, 1)
            )
            (subject.frameTarget as FrameTarget?)?.onFrame()
          }
          subject.trigger?.await()
        }
      }
      else -> {
        // Any kind outside 0 to 3 takes this branch.
        val subject = subject as PointerInputNode
        with(subject.handler) { subject.invoke() }
      }
    }
}
