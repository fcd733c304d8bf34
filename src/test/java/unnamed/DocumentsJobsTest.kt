package unnamed

import android.view.WindowManager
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
    private val repo get() = app.repository

    private fun document(title: String, daysAgo: Int = 0): Long {
        val doc = app.newDocument()
        blocking { repo.renameDocument(doc, title) }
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
        assertTrue(texts.toString(), texts.indexOf("Today") < texts.indexOf("Fresh letter"))
        assertTrue(texts.toString(), texts.indexOf("Fresh letter") < texts.indexOf("Older"))
        assertTrue(texts.toString(), texts.indexOf("Older") < texts.indexOf("Old receipt"))
    }
}
