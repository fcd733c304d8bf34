/*
 * Drives the rename dialog under Robolectric with native graphics, going through the text field's
 * long-press menu, and checks the clipboard, the field's text and the title stored in the
 * database.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A text field's context menu, opened by a long press. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextFieldJobsTest {
    private val app = app()

    private fun ScreenDriver.longPressField(): ScreenDriver {
        // The first node carrying a SetText value is the field; its centre is moved into window
        // coordinates by the host view's offset.
        val bounds = nodes().first { it.value("SetText") != null }.bounds
        val at = IntArray(2).also { host.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        // UP is stamped 100 ms past the long-press timeout after DOWN; both events go straight to
        // the decor view.
        for ((action, delay) in listOf(MotionEvent.ACTION_DOWN to 0L, MotionEvent.ACTION_UP to ViewConfiguration.getLongPressTimeout() + 100L)) {
            val event = MotionEvent.obtain(time, time + delay, action, at[0] + bounds.exactCenterX(), at[1] + bounds.exactCenterY(), 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        return settle()
    }

    @Test
    fun theRenameFieldCutsAndPastesThroughItsContextMenu() {
        val doc = app.newDocument()
        // The title is set first, so the field opens holding "Draft".
        blocking { app.repository.renameDocument(doc, "Draft") }
        val screen = ScreenDriver.start()
        screen.tap("More actions").tap("Rename").longPressField().tap("Select all").tap("Cut")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Draft", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("", screen.nodes().first { it.value("SetText") != null }.value("EditableText"))
        // Pasting the cut "Draft" twice gives "DraftDraft", which the database poll then expects.
        screen.longPressField().tap("Paste").longPressField().tap("Paste").tap("Rename")
        waitFor("renamed") { app.rows("SELECT title FROM documents WHERE id = $doc") == listOf("DraftDraft") }
    }
}
