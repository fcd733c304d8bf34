/*
 * Runs one animation action on the owner, picked by label: 0 snaps scale to 1; 1 resets alpha and
 * offset and clears isRunning; 2 stops alpha; any other label stops scale.
 */
package unnamed

internal class SuspendToggleJob internal constructor(private val owner: SessionHolder, private val label: Byte) {
    // label picks which animation action runs
  internal suspend fun run() = with(owner) {
    when (label) {
      0.toByte() -> scaleAnimation.snapTo(1f)
      1.toByte() -> {
        alphaAnimation.snapTo(PackedOffset(0L))
        resetOffset(0L)
        isRunning.value = false
      }
      2.toByte() -> {
        alphaAnimation.stop()
      }
      else -> {
        scaleAnimation.stop()
      }
    }
  }
}
