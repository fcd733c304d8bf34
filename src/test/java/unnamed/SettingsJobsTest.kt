/*
 * Drives the real settings screen of MainActivity and checks that each choice reaches both the
 * settings state and what the app does with it. The choices include the stored theme, the window's
 * secure flag, a new page's filter and the picked auto-save tree. Nodes are found through
 * semantics, scrolling when they are off screen, and presses go through the OnClick action. After
 * each step the main looper is idled, so state changes and recomposition land before the
 * assertions run.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.WindowManager
import app.velsatec.plico.MainActivity
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsJobsTest {
    /**
     * Each test gets its own activity, created, started and resumed by setup().
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val host = ComposeView.find(activity.window.decorView)!!

    @Suppress("UNCHECKED_CAST")
    private val settings get() = (app().getSettings().third as StateFlow<SettingsUiState>).value

    /**
     * Five rounds of idling, each with a short sleep, so that work posted from other threads also
     * reaches the main looper.
     */
    private fun idle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    private fun texts() = host.semanticsNodes().mapNotNull { it.text }

    /**
     * Looks for a node by text or description. Between tries it scrolls the first scrollable node
     * by 400 px, for up to 30 tries, and then fails with the visible texts.
     */
    private fun node(text: String): ScreenNode {
        idle()
        repeat(30) {
            host.semanticsNodes().firstOrNull { it.text == text || it.description == text }?.let { return it }
            host.semanticsNodes().firstOrNull { it.value("ScrollBy") != null }?.let { host.perform(it, "ScrollBy", 400f) }
            idle()
        }
        error("\"$text\" not on screen: ${texts()}")
    }

    private fun press(text: String) {
        // Clicks through the semantics action on the node's press target rather than a touch.
        assertTrue(host.perform(node(text).pressTarget!!, "OnClick"))
        idle()
    }

    private fun backgroundLuminance(): Float {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // Samples at x = 2, half way down, where the window background shows; the luminance runs
        // from 0 to 1.
        return Color.luminance(bitmap.getPixel(2, decor.height / 2))
    }

    private fun openSettings() {
        app().getSettings().saveSettings { it }
        press("Settings")
        // The Appearance heading confirms that the settings screen is showing.
        node("Appearance")
    }

    @Test
    fun themeIsSavedAndApplied() {
        openSettings()
        press("Dark")
        assertEquals(ThemeMode.DARK, settings.theme)
        // The theme is stored under its enum name in the "settings" preferences.
        assertEquals("DARK", app().getSharedPreferences("settings", 0).getString("theme", null))
        assertTrue(backgroundLuminance() < 0.5)
        press("Light")
        assertEquals(ThemeMode.LIGHT, settings.theme)
        assertTrue(backgroundLuminance() > 0.5)
    }

    @Test
    fun defaultFilterIsSaved() {
        openSettings()
        press("B&W")
        assertEquals(PageFilter.BW, settings.filter)
        val doc = app().newDocument()
        // The new page takes the default filter chosen on the screen.
        val page = blocking { app().repository.addPage(doc, app().shot(doc, plainPicture()), null) }
        assertEquals("BW", app().page(page)!!.filter)
    }

    @Test
    fun secureScreenFollowsTheSetting() {
        openSettings()
        val before = settings.secure
        press("Secure screen")
        assertEquals(!before, settings.secure)
        idle()
        // The window's FLAG_SECURE matches the setting after the toggle.
        val secure = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0
        assertEquals(settings.secure, secure)
    }

    @Test
    fun exportOptionsAreSaved() {
        openSettings()
        press("JPEG")
        press("Letter")
        press("High")
        assertEquals(ExportFormat.JPEG, settings.format)
        assertEquals(PaperSize.LETTER, settings.paper)
        assertEquals(ExportQuality.HIGH, settings.quality)
    }

    @Test
    fun autoSaveFolderIsPickedAndShown() {
        openSettings()
        press("Auto-save folder")
        // The press starts the system folder picker for a result.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, started.intent.action)
        val tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AScans")
        // Returns a picked tree to the activity as if the user had chosen it.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(tree))
        idle()
        assertEquals(tree.toString(), settings.autoSaveTree)
        // The folder is shown by its document id, with %3A decoded to a colon.
        node("primary:Scans")
    }

    @Test
    fun licencesAreListed() {
        openSettings()
        node("1.0")
        press("Licences")
        node("CameraX")
        node("SIL Open Font License 1.1")
        // Back returns to the settings screen.
        press("Back")
        node("Appearance")
    }

    @Test
    fun showcaseIsShown() {
        openSettings()
        press("Design showcase")
        node("Buttons")
        node("Primary button")
        node("Pop")
        node("Radio Caroline")
    }
}
