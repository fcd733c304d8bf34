/*
 * Tests the folders screen and search through MainActivity. Instead of touch events, it uses the
 * Compose host's semantics actions "OnClick" and "SetText". The app seeds preset folders in the
 * background and records this with a flag in the "library" preferences. Every test waits for that
 * flag before reading folder ids or starting the activity. Each step then polls the visible texts,
 * idling the main looper between checks, until the expected ones appear or ten seconds pass.
 */
package unnamed

import android.content.Context
import android.os.Looper
import app.velsatec.plico.MainActivity
import app.velsatec.plico.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FoldersJobsTest {
    private val app = app()
    private val repo get() = app.repository

    private fun folderId(key: String): Long {
        seeded()
        // Preset folders are found by presetKey; single() fails unless exactly one folder has that
        // key.
        return app.rows("SELECT id FROM folders WHERE presetKey = '$key'").single().toLong()
    }

    private fun seeded() = waitFor("folders seeded") { app.getSharedPreferences("library", Context.MODE_PRIVATE).getBoolean("seeded", false) }

    private fun titled(title: String): Long {
        val doc = app.newDocument()
        blocking { repo.renameDocument(doc, title) }
        return doc
    }

    private fun start(): ComposeView {
        seeded()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for seeding first, so the folder list the activity shows already holds the
        // presets.
        return ComposeView.find(activity.window.decorView)!!.also { settle(it) }
    }

    private fun settle(host: ComposeView) = ScreenDriver.settle(host)

    private fun until(what: String, condition: () -> Boolean) = waitFor(what) {
        // Idles the main looper so pending main-thread work runs before each check.
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun ComposeView.texts() = semanticsNodes().mapNotNull { it.text }

    /** Waits until the screen shows all of [texts]. */
    private fun ComposeView.see(vararg texts: String) {
        // Polls every 20 ms for up to 10 s, then fails, naming the missing texts and what was
        // shown.
        val end = System.currentTimeMillis() + 10_000
        while (!texts().containsAll(texts.asList())) {
            check(System.currentTimeMillis() < end) { "no ${texts.asList()} in ${texts()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun ComposeView.node(text: String): ScreenNode {
        see(text)
        return semanticsNodes().first { it.text == text }
    }

    private fun ComposeView.tap(text: String) {
        // Taps through the OnClick action of the node's press target; a node without a press
        // target fails with its text.
        assertTrue(perform(node(text).pressTarget ?: error("\"$text\" can't be pressed"), "OnClick"))
        settle(this)
    }

    private fun ComposeView.type(text: String) {
        until("a text field") { semanticsNodes().any { it.value("SetText") != null } }
        // Uses the first node offering SetText, which replaces the field's whole text.
        assertTrue(perform(semanticsNodes().first { it.value("SetText") != null }, "SetText", text))
        settle(this)
    }

    @Test
    fun foldersAreListedWithTheirCountsAndOpen() {
        val receipt = titled("Receipt March")
        titled("Loose note")
        blocking { repo.moveDocument(receipt, folderId("receipts")) }
        val host = start()
        host.tap("Folders")
        // Receipts counts the one moved document and All counts both, while Work is empty.
        host.see("All", "2 documents", "Receipts", "1 document", "Work", "0 documents", "Home", "Personal")
        host.tap("Receipts")
        host.see("Receipt March")
        assertTrue("Loose note" !in host.texts())
    }

    @Test
    fun aNewFolderIsCreatedFromItsName() {
        val host = start()
        host.tap("Folders")
        host.tap("New folder")
        host.type("  Taxes ")
        // The field keeps the name as typed, spaces included.
        host.see("  Taxes ")
        host.tap("Create")
        // The stored name comes back trimmed.
        until("folder created") { app.rows("SELECT customName FROM folders WHERE presetKey IS NULL") == listOf("Taxes") }
        host.see("Taxes", "0 documents")
    }

    @Test
    fun pickingAFolderFiltersTheListAndMoveToFolderMovesTheDocument() {
        val doc = titled("Contract")
        titled("Shopping list")
        val host = start()
        host.see("Contract", "Shopping list")
        // Move to folder: the picker marks where the document is, picking Work moves it there.
        val row = host.semanticsNodes().first { it.text == "Contract" }
        // The first "More actions" button at or below the Contract row is taken as that row's
        // button.
        val more = host.semanticsNodes().first { it.description == app.getString(R.string.more_actions) && it.bounds.top >= row.bounds.top }
        assertTrue(host.perform(more.pressTarget!!, "OnClick"))
        settle(host)
        host.tap("Move to folder")
        // A label counts as selected if it or any of its ancestors reports Selected = true.
        fun selected(label: String) = generateSequence(host.node(label)) { it.parent }.any { it.value("Selected") == true }
        assertTrue(selected("No folder"))
        assertFalse(selected("Work"))
        host.tap("Work")
        // folderId returns a Long, so it is turned into text to compare with the rows.
        until("document moved") { app.rows("SELECT folderId FROM documents WHERE id = $doc") == listOf(folderId("work").toString()) }
        // Picking the folder shows only its documents; All shows them all again.
        host.tap("Folders")
        host.tap("Work")
        host.see("Contract")
        assertTrue("Shopping list" !in host.texts())
        // Back leaves the Work folder's list for the folders screen, where All is tapped next.
        host.perform(host.semanticsNodes().first { it.description == "Back" }.pressTarget!!, "OnClick")
        settle(host)
        host.tap("All")
        host.see("Contract", "Shopping list")
    }

    @Test
    fun searchShowsTheMatchingDocumentsOrTheEmptyState() {
        titled("Invoice April")
        titled("Lease")
        val host = start()
        host.tap("Search")
        // Matching ignores case, so "invoice" finds "Invoice April".
        host.type("invoice")
        host.see("Invoice April")
        assertTrue("Lease" !in host.texts())
        // Replaces the query; nothing matches "passport".
        host.type("passport")
        host.see("No matching documents")
        assertNull(host.semanticsNodes().firstOrNull { it.text == "Invoice April" })
    }
}
