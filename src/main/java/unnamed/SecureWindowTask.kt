/*
 * The secure setting is mirrored onto FLAG_SECURE of the activity's window. The flag is added when
 * the setting turns on and cleared when it turns off.
 */
package unnamed

import android.app.Activity
import android.view.WindowManager
import app.velsatec.plico.PlicoApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Keeps the activity's window secure (no screenshots, hidden in recents) while the secure-screen setting is on. */
class SecureWindowTask(@JvmField val activity: Activity, @JvmField val app: PlicoApp, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val settings = app.getSettings().third as StateFlow<SettingsUiState>
        // distinctUntilChanged drops settings changes that leave secure as it was, so the window
        // is touched only when that field flips.
        settings.map { it.secure }.distinctUntilChanged().collect { secure ->
            if (secure) activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            else activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
