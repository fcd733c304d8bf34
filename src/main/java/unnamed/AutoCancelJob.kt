package unnamed

import android.util.Log

private class AutoCancelJob internal constructor(timeoutMillis: Long, private val owner: AutoCancelOwner, private val bundle: TriggerBundle, private val callback: TriggerCallback) {
  /**
   * The whole timeout, so a long one, such as a minute, keeps its value.
   */
  private val delayMillis: Long = timeoutMillis

  internal suspend fun run() {
    kotlinx.coroutines.delay(this.delayMillis)
    // The check means the message string is built only when debug logging is on.
    if (UiUtil.isLoggable("CXCP", Log.DEBUG)) {
      Log.d("CXCP", "triggerAutoCancel: auto-canceling after " + this.delayMillis + " ms")
    }
    owner.cancel(bundle, callback)
  }
}
