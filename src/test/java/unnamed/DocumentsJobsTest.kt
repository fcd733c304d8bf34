/*
 * Tests the documents list as MainActivity shows it, through ScreenDriver. Documents are created
 * directly through the repository or SQL. The screen is then started or settled, and its texts are
 * checked for the empty state, date grouping, sort order, per-document actions, photo import and
 * fling scrolling. The data goes in before ScreenDriver.start(), except in the first test, which
 * adds documents while the screen is already open.
 */
package unnamed

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import org.robolectric.Shadows.shadowOf
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The documents screen as MainActivity starts it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentsJobsTest {
    private val app = app()
    /**
     * A getter, so each use reads app.repository afresh.
     */
    private val repo get() = app.repository

    private fun document(title: String, daysAgo: Int = 0): Long {
        val doc = app.newDocument()
        blocking { repo.renameDocument(doc, title) }
        // Backdates the document by whole days. daysAgo = 90 sets updatedAt to 90 × 86,400,000 =
        // 7,776,000,000 ms before now; zero keeps the time set at creation.
        if (daysAgo > 0) app.rows("UPDATE documents SET updatedAt = ${System.currentTimeMillis() - daysAgo * 86_400_000L} WHERE id = $doc")
        return doc
    }

    @Test
    fun theEmptyStateGivesWayToTheDocumentsGroupedByDate() {
        val screen = ScreenDriver.start()
        assertTrue(screen.texts().toString(), screen.has("No documents yet"))
        document("Old receipt", daysAgo = 90)
        document("Fresh letter")
        screen.settle()
        val texts = screen.texts()
        assertFalse(texts.toString(), screen.has("No documents yet"))
        // The texts must read Today, Fresh letter, Older, Old receipt, in that order.
        assertTrue(texts.toString(), texts.indexOf("Today") < texts.indexOf("Fresh letter"))
        assertTrue(texts.toString(), texts.indexOf("Fresh letter") < texts.indexOf("Older"))
        assertTrue(texts.toString(), texts.indexOf("Older") < texts.indexOf("Old receipt"))
    }

    @Test
    fun sortingByNameIsSavedAndOrdersTheList() {
        document("beta")
        Thread.sleep(5)
        document("Alpha")
        val screen = ScreenDriver.start()
        screen.tap("Sort").tap("Name")
        // The sort tap must also save NAME into settings, read as the value of the StateFlow at
        // app.settings.third.
        assertEquals(DocumentSort.NAME, (app.settings.third as kotlinx.coroutines.flow.StateFlow<*>).value.let { (it as SettingsUiState).sort })
        val texts = screen.texts()
        // Alpha must be present and listed above beta.
        assertTrue(texts.toString(), texts.indexOf("Alpha") in 0 until texts.indexOf("beta"))
    }

    @Test
    fun aDocumentIsRenamedMovedAndDeletedThroughItsActions() {
        val doc = document("Draft")
        // blocking returns an untyped result, hence the cast to the new folder's id.
        val folder = blocking { repo.createFolder("Taxes") } as Long
        val screen = ScreenDriver.start()
        screen.tap("More actions").tap("Rename").type("Final").tap("Rename")
        waitFor("renamed") { app.rows("SELECT title FROM documents WHERE id = $doc") == listOf("Final") }
        screen.tap("More actions").tap("Move to folder").tap("Taxes")
        // rows returns strings, so the folder id is compared as text.
        waitFor("moved to the folder") { app.rows("SELECT folderId FROM documents WHERE id = $doc") == listOf("$folder") }
        screen.tap("More actions").tap("Delete document")
        waitFor("deleted") { screen.settle().has("No documents yet") }
        assertEquals(emptyList<String>(), app.rows("SELECT id FROM documents WHERE id = $doc"))
    }

    @Test
    fun twoPickedImagesAreImportedIntoANewDocumentAndAnUnreadableOneIsTold() {
        val dir = File(app.cacheDir, "picked").apply { mkdirs() }
        File(dir, "a.jpg").writeBytes(paperPicture().jpegBytes())
        File(dir, "b.jpg").writeBytes(paperPicture(PORTRAIT).jpegBytes())
        ImageProvider.install(dir)
        val screen = ScreenDriver.start()
        screen.tap("Import photos")
        val picker = shadowOf(screen.activity).nextStartedActivityForResult
        val result = Intent().apply {
            // Only clip data is set. The middle URI names a file absent from the picked dir, so
            // two of the three images can be read.
            clipData = ClipData.newRawUri(null, ImageProvider.uri("a.jpg")).apply {
                addItem(ClipData.Item(ImageProvider.uri("missing.jpg")))
                addItem(ClipData.Item(ImageProvider.uri("b.jpg")))
            }
        }
        shadowOf(screen.activity).receiveResult(picker.intent, Activity.RESULT_OK, result)
        waitFor("two pages imported") { screen.settle(); app.rows("SELECT documentId FROM pages").size == 2 }
        // Both readable images must land in one single new document.
        assertEquals(1, app.rows("SELECT DISTINCT documentId FROM pages").size)
        waitFor("failure told") { screen.settle().has("Some images could not be imported") }
    }

    @Test
    fun aFlingScrollsTheListOnPastTheDrag() {
        repeat(30) { document("Doc $it") }
        val screen = ScreenDriver.start()
        val before = screen.node("Doc 29").bounds
        val x = before.exactCenterX()
        val y = before.exactCenterY() + 150f
        val t = SystemClock.uptimeMillis()
        for (step in 0..6) {
            val action = if (step == 0) MotionEvent.ACTION_DOWN else if (step == 6) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            // Steps are 10 ms apart and each moves the pointer 30 px up, capped at five steps. y
            // goes 0, −30 and so on down to −150, and the UP at step 6 stays at −150.
            val event = MotionEvent.obtain(t, t + step * 10L, action, x, y - minOf(step, 5) * 30f, 0)
            screen.activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        val moved = before.top - screen.settle().node("Doc 29").bounds.top
        // The finger travels 150 px, so a shift of more than 300 px shows the list kept scrolling
        // after release.
        assertTrue("moved $moved", moved > 300)
    }
}
