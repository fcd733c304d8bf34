/*
 * Robolectric tests that drive the main activity through its Compose semantics nodes to scan pages
 * with a simulated back camera. Setup registers a fake camera, writes a picture to a temp JPEG,
 * puts its path in a system property, and then launches the activity. Each test presses nodes by
 * their text and waits with settle for the UI to catch up. It then checks page rows in the
 * database, navigation routes and stored bitmaps.
 */
package unnamed

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import app.velsatec.plico.MainActivity
import app.velsatec.plico.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraJobsTest {
    private val app = app()
    private lateinit var activity: MainActivity
    private lateinit var host: ComposeView

    @Before
    fun start() {
        // The camera is registered as back-facing under id "0" before the activity is built, so it
        // already exists during setup.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        val picture = File.createTempFile("camera", ".jpg").apply { writeBytes(paperPicture().jpegBytes()) }
        // The property is set before buildActivity, so it is present during setup. stop clears it
        // so it does not carry into later tests.
        System.setProperty("plico.camera.image", picture.path)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The !! fails setup at once if no ComposeView is found under the decor view.
        host = ComposeView.find(activity.window.decorView)!!
    }

    @After
    fun stop() {
        System.clearProperty("plico.camera.image")
    }

    /**
     * Polls for up to 30 seconds. Each round drains the main looper and then tests the condition.
     * Because the condition is tested before the deadline, a state that is ready just at timeout
     * still passes. Otherwise check throws IllegalStateException naming what.
     */
    private fun settle(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * Returns the first node whose text equals the argument exactly, or null.
     */
    private fun node(text: String) = host.semanticsNodes().firstOrNull { it.text == text }

    private fun press(text: String) {
        // Waits for a press target, since a node can exist before it can be clicked, then looks
        // the node up again to press it.
        settle("\"$text\" can be pressed") { node(text)?.pressTarget != null }
        host.perform(node(text)!!.pressTarget!!, "OnClick")
    }

    /**
     * One row per page in id order, so the size counts pages and last() gives the newest page's
     * document id.
     */
    private fun pages(): List<String> = app.rows("SELECT documentId FROM pages ORDER BY id")

    @Test
    fun scanIntoNewDocumentOpensReview() {
        val before = pages().size
        press(app.getString(R.string.scan))
        press(app.getString(R.string.capture))
        settle("page captured") { node(app.resources.getQuantityString(R.plurals.pages_count, 1, 1)) != null }
        assertEquals(before + 1, pages().size)
        val doc = pages().last().toLong()
        press(app.getString(R.string.capture_done))
        // The test passes only once this exact route appears in Keys.routes.
        settle("review opened") { "review/$doc?fromCapture=true" in Keys.routes }
        val page = app.pagesOf(doc).single()
        val original = app.bitmapAt(page.originalPath)
        assertEquals(800 to 600, original.width to original.height)
        // The stored original must be 800x600, and its centre pixel's luma must differ from the
        // source picture's by less than 12.
        assertTrue(Math.abs(luma(paperPicture().getPixel(400, 300)) - luma(original.getPixel(400, 300))) < 12)
        val rendered = app.bitmapAt(app.awaitRender(page.id).processedPath)
        // The processed render must be strictly smaller than 800x600 in both dimensions.
        assertTrue(rendered.width < 800 && rendered.height < 600)
    }

    private fun volumeDown(repeat: Int) {
        val now = SystemClock.uptimeMillis()
        // Sends a down with the given repeat count and then an up, both stamped with the same
        // time.
        activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN, repeat))
        activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN, 0))
    }

    @Test
    fun volumeDownCapturesOnlyOnCaptureScreen() {
        settle("documents shown") { node(app.getString(R.string.scan)) != null }
        val before = pages().size
        volumeDown(0)
        // Outside the capture screen, no volume-down handler may be installed.
        assertNull(activity.volumeDownHandler)
        press(app.getString(R.string.scan))
        settle("camera bound") { node(app.getString(R.string.capture))?.pressTarget != null }
        volumeDown(0)
        // A plain press and then a repeated press must together add exactly one page.
        volumeDown(1)
        settle("page captured") { node(app.resources.getQuantityString(R.plurals.pages_count, 1, 1)) != null }
        assertEquals(before + 1, pages().size)
        press(app.getString(R.string.back))
        settle("capture screen left") { node(app.getString(R.string.capture)) == null }
        // After the capture screen is left, the handler is gone and a further press adds no page.
        assertNull(activity.volumeDownHandler)
        volumeDown(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before + 1, pages().size)
    }

    @Test
    fun scanMoreIntoExistingDocumentAddsEachCapture() {
        val doc = app.documentOf(paperPicture())
        val title = app.rows("SELECT title FROM documents WHERE id = $doc").single()
        press(title)
        press(app.getString(R.string.scan))
        press(app.getString(R.string.capture))
        settle("first capture") { node(app.resources.getQuantityString(R.plurals.pages_count, 1, 1)) != null }
        press(app.getString(R.string.capture))
        settle("second capture") { node(app.resources.getQuantityString(R.plurals.pages_count, 2, 2)) != null }
        // Three pages after two captures means the seeded document starts with one.
        assertEquals(3, app.pagesOf(doc).size)
        press(app.getString(R.string.capture_done))
        settle("back on the document") { node(app.getString(R.string.capture)) == null && node(title) != null }
        // Finishing a capture into an existing document returns to that document without opening
        // review.
        assertTrue("review/$doc?fromCapture=true" !in Keys.routes)
    }
}
