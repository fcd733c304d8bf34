/*
 * Drives the app's main activity under Robolectric through the document, page sheet, crop and
 * review screens. It feeds raw touch events to the window and answers the pickers the app starts
 * with prepared results. Most tests start the activity, tap "Import photos", pick pictures and
 * wait for the document screen, so each begins from a freshly imported document. Every UI step
 * ends by settling the Compose host. Each outcome is then polled in the database or in the visible
 * texts until it holds, since saving and rendering finish after the tap returns.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import app.velsatec.plico.data.db.PageEntity
import android.os.SystemClock
import android.view.MotionEvent
import app.velsatec.plico.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentJobsTest {
    /**
     * Built anew for each test, because JUnit makes a fresh instance of the class for every test
     * method.
     */
    private val app = app()
    private lateinit var activity: Activity
    /**
     * Set by start(); every helper that reads or touches the screen needs start() to have run
     * first.
     */
    private lateinit var host: ComposeView

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The `!!` throws if no Compose host is found under the decor view.
        host = ComposeView.find(activity.window.decorView)!!
        settle()
    }

    private fun settle() = ScreenDriver.settle(host)

    /**
     * Matches either the visible text or the content description and takes the first match; throws
     * NoSuchElementException when nothing on screen matches.
     */
    private fun node(text: String) = host.semanticsNodes().first { it.text == text || it.description == text }

    private fun touch(action: Int, x: Float, y: Float, down: Long, at: Long) {
        // The down time stays fixed for the whole gesture while the event time advances; each
        // event is recycled after dispatch because MotionEvent.obtain hands out pooled objects.
        val event = MotionEvent.obtain(down, at, action, x, y, 0)
        activity.window.decorView.dispatchTouchEvent(event)
        event.recycle()
    }

    private fun tap(text: String) {
        val b = node(text).bounds
        val t = SystemClock.uptimeMillis()
        // A DOWN and an UP at the node's centre 50 ms apart, sharing one down time, so they form a
        // single tap gesture.
        touch(MotionEvent.ACTION_DOWN, b.exactCenterX(), b.exactCenterY(), t, t)
        touch(MotionEvent.ACTION_UP, b.exactCenterX(), b.exactCenterY(), t, t + 50)
        settle()
    }

    private fun picture(name: String) {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Picks the pictures in the picker the last button opened, as a user would. */
    private fun pick(vararg pictures: Bitmap) {
        // Takes the activity that the preceding tap started for a result, so a picker must have
        // been started just before this call.
        val started = shadowOf(activity).nextStartedActivityForResult
        // Each bitmap is written as JPEG to pick0.jpg, pick1.jpg and so on in the cache dir, and
        // is addressed by a file URI.
        val uris = pictures.mapIndexed { i, p -> android.net.Uri.fromFile(File(app.cacheDir, "pick$i.jpg").apply { writeBytes(p.jpegBytes()) }) }
        val data = android.content.Intent().setData(uris[0])
        // With several pictures the clip data lists all of them, the first included. For two
        // pictures, data is pick0 and the clip holds pick0 then pick1. A single picture goes in
        // data alone.
        if (uris.size > 1) data.clipData = android.content.ClipData.newRawUri("", uris[0]).apply { uris.drop(1).forEach { addItem(android.content.ClipData.Item(it)) } }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
        settle()
    }

    private fun openDocument(vararg pictures: Bitmap): Long {
        start()
        tap("Import photos")
        pick(*pictures)
        // The document screen counts as open once an "Export" text is on screen.
        waitFor("document opened") { settle(); host.semanticsNodes().any { it.text == "Export" } }
        // The new document's id is taken as the last id the query returns.
        return app.rows("SELECT id FROM documents").last().toLong()
    }

    private fun drag(text: String, dy: Float) {
        val b = node(text).bounds
        val x = b.exactCenterX()
        val y = b.exactCenterY()
        val t = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, x, y, t, t)
        // A MOVE at the same spot 600 ms after DOWN keeps the pointer still long enough for a long
        // press to begin before any movement.
        touch(MotionEvent.ACTION_MOVE, x, y, t, t + 600)
        // Four moves then reach dy in even steps 20 ms apart. For dy = 130 they go to +32.5, +65,
        // +97.5 and +130 px, and the UP lands at +130 at t + 700.
        for (step in 1..4) touch(MotionEvent.ACTION_MOVE, x, y + dy * step / 4, t, t + 600 + step * 20L)
        touch(MotionEvent.ACTION_UP, x, y + dy, t, t + 700)
        settle()
    }

    /** Opens the crop screen of a new document's one page, once the page is rendered. */
    private fun cropScreenOf(picture: Bitmap): PageEntity {
        // awaitRender gives the page as stored after its first render, so the returned crop and
        // processedPath are those of that render.
        val page = app.awaitRender(app.pagesOf(openDocument(picture)).single().id)
        tap("Page 1")
        tap("Adjust corners")
        // "Full page" is the sign that the crop screen is up.
        until("crop screen") { shown("Full page") }
        return page
    }

    /** Opens the review screen of a new document's one page, once the page is rendered. */
    private fun reviewScreenOf(picture: Bitmap): Long {
        val doc = openDocument(picture)
        app.awaitRender(app.pagesOf(doc).single().id)
        tap("Export")
        until("review screen") { shown("Share") }
        return doc
    }

    /** Presses [button] and answers the picker it starts, which must be [action], with [picked]; gives the picker's intent. */
    private fun answerPicker(button: String, action: String, picked: android.net.Uri): android.content.Intent {
        tap(button)
        // The action check fails if the button started a different picker. The returned intent
        // lets callers inspect extras such as the suggested title.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(action, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, android.content.Intent().setData(picked))
        return started.intent
    }

    /**
     * rows yields strings; single() throws unless exactly one document has this id.
     */
    private fun titleOf(doc: Long) = app.rows("SELECT title FROM documents WHERE id = $doc").single()

    private fun shown(text: String) = host.semanticsNodes().any { it.text == text }

    /**
     * Settles before every check, so the screen catches up with database changes between polls.
     */
    private fun until(what: String, condition: () -> Boolean) = waitFor(what) { settle(); condition() }

    @Test
    fun reorderPagesByLongPressDrag() {
        val doc = openDocument(paperPicture(), paperPicture(PORTRAIT))
        val before = app.pagesOf(doc).map { it.id }
        // With two pages, dragging page 1 down by 130 px must end with the saved order reversed.
        drag("Page 1", 130f)
        until("order saved") { app.pagesOf(doc).map { it.id } == before.reversed() }
    }

    @Test
    fun pageSheetRotatesThePage() {
        val doc = openDocument(paperPicture(), paperPicture(PORTRAIT))
        val first = app.pagesOf(doc).first().id
        tap("Page 1")
        // Back closes the open sheet alone; the document screen stays.
        activity.onBackPressed()
        settle()
        assertTrue(!shown("Rotate right") && shown("Export"))
        tap("Page 1")
        tap("Rotate right")
        // A single Rotate right must leave the stored rotation at 90.
        until("rotated") { app.page(first)!!.rotation == 90 }
    }

    @Test
    fun cropFullPageAndApply() {
        val page = cropScreenOf(paperPicture())
        tap("Full page")
        tap("Apply")
        // page was read before Apply, so the processedPath passed here is the one from the first
        // render.
        val rendered = app.awaitRender(page.id, page.processedPath)
        // "Full page" must store the default quad.
        assertEquals(Quad.DEFAULT, QuadParser.parse(rendered.crop))
    }

    @Test
    fun dragACropCornerAndApply() {
        val page = cropScreenOf(paperPicture())
        // The crop as rendered before any drag; the `!!` requires the stored crop to parse.
        val before = QuadParser.parse(page.crop)!!
        // The crop outline's top-left end, where the user sees the first corner.
        val decor = activity.window.decorView
        val shot = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        // Scans every pixel of a screenshot for the outline colour and keeps the match with the
        // smallest x + y, the one nearest the top-left along the diagonal. minBy throws if no
        // pixel has that colour.
        val (x, y) = (0 until shot.height).flatMap { y -> (0 until shot.width).map { x -> x to y } }
            .filter { (x, y) -> shot.getPixel(x, y) == 0xFFF8F3EA.toInt() }.minBy { (x, y) -> x + y }
        val t = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), t, t)
        // Five moves of 8 px right and 6 px down, 20 ms apart, end 40 px right and 30 px down,
        // where the UP lands.
        for (step in 1..5) touch(MotionEvent.ACTION_MOVE, x + 8f * step, y + 6f * step, t, t + step * 20L)
        touch(MotionEvent.ACTION_UP, x + 40f, y + 30f, t, t + 120)
        settle()
        tap("Apply")
        val after = QuadParser.parse(app.awaitRender(page.id, page.processedPath).crop)!!
        // Only the top-left corner may move, and it must go right and down by more than 0.02 in
        // each coordinate of the crop quad. The other three corners must keep their exact values.
        assertTrue("$before -> $after", after.topLeft.x > before.topLeft.x + 0.02f && after.topLeft.y > before.topLeft.y + 0.02f)
        assertEquals(listOf(before.topRight, before.bottomRight, before.bottomLeft), listOf(after.topRight, after.bottomRight, after.bottomLeft))
    }

    @Test
    fun cropAutoWithoutAPage() {
        // A plain picture holds no document, so Auto must report that no edges were found.
        cropScreenOf(plainPicture())
        tap("Auto")
        until("no edges message") { shown("No document edges found") }
    }

    @Test
    fun reviewSavesToAPickedFile() {
        val doc = reviewScreenOf(paperPicture())
        val target = File(app.cacheDir, "picked.pdf")
        // The picked URI points at a file in the cache dir, so the test can read what the export
        // wrote there.
        val picker = answerPicker("Save as file", android.content.Intent.ACTION_CREATE_DOCUMENT, android.net.Uri.fromFile(target))
        // The create-document picker suggests the document title with .pdf appended.
        assertEquals(titleOf(doc) + ".pdf", picker.getStringExtra(android.content.Intent.EXTRA_TITLE))
        until("saved message") { shown("Saved") }
        // copyOf(5) pads a shorter file with zero bytes, so an empty or truncated file also fails
        // the compare.
        assertEquals("%PDF-", String(target.readBytes().copyOf(5)))
    }

    @Test
    fun reviewShares() {
        val doc = reviewScreenOf(paperPicture())
        // Taps Share, then drains the started activities until one is a chooser, discarding any
        // other intents. When the queue runs dry, the inner loop breaks, and until settles and
        // polls again.
        fun shared(): android.content.Intent {
            tap("Share")
            var chooser: android.content.Intent? = null
            until("chooser") {
                while (chooser == null) chooser = (shadowOf(activity).nextStartedActivity ?: break).takeIf { it.action == android.content.Intent.ACTION_CHOOSER }
                chooser != null
            }
            // The chooser wraps the send intent, which carries the type, title and stream checked
            // below.
            return chooser!!.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!
        }
        val pdf = shared()
        assertEquals("application/pdf", pdf.type)
        assertEquals(titleOf(doc), pdf.getStringExtra(android.content.Intent.EXTRA_TITLE))
        val stream = pdf.getParcelableExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        // The shared file name is the sanitized title plus .pdf, while EXTRA_TITLE keeps the raw
        // title.
        assertEquals(ScopedNode.sanitizeFileName(titleOf(doc)) + ".pdf", stream.lastPathSegment)
        // The next export follows the format saved in settings.
        activity.onBackPressed()
        // The format is changed while the review screen is closed, and the review opened after
        // this must share JPEG.
        app.settings.saveSettings { (it as SettingsUiState).copy(format = ExportFormat.JPEG) }
        settle()
        tap("Export")
        until("review screen") { shown("Share") }
        assertEquals("image/jpeg", shared().type)
    }

    @Test
    fun pageSheetAppliesAFilter() {
        val doc = openDocument(paperPicture())
        val page = app.awaitRender(app.pagesOf(doc).single().id)
        tap("Page 1")
        tap("B&W")
        // The filter is stored as the enum's name.
        until("filter saved") { app.page(page.id)!!.filter == PageFilter.BW.name }
    }

    @Test
    fun pageSheetMovesAPageLater() {
        val doc = openDocument(paperPicture(), paperPicture(PORTRAIT))
        val before = app.pagesOf(doc).map { it.id }
        tap("Page 1")
        // Moving the first of two pages later must swap them, the same result the long-press drag
        // gives.
        tap("Move later")
        until("order saved") { app.pagesOf(doc).map { it.id } == before.reversed() }
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun pageSheetDeletesThePage() {
        val doc = openDocument(paperPicture(), paperPicture(PORTRAIT))
        val before = app.pagesOf(doc).map { it.id }
        tap("Page 1")
        tap("Delete page")
        // Only the first page's id disappears; the remaining ids keep their order.
        until("page deleted") { app.pagesOf(doc).map { it.id } == before.drop(1) }
    }

    @Test
    fun cropAutoFindsThePaper() {
        val page = cropScreenOf(paperPicture())
        tap("Full page")
        tap("Auto")
        tap("Apply")
        val rendered = app.awaitRender(page.id, page.processedPath)
        // Full page first sets the default quad, so any other crop shows that Auto replaced it.
        assertTrue(QuadParser.parse(rendered.crop) != Quad.DEFAULT)
    }

    @Test
    fun reviewSavesIntoAPickedFolder() {
        reviewScreenOf(paperPicture())
        // TreeProvider.install gives the tree URI that is handed back as the picked folder.
        answerPicker("Save to folder", android.content.Intent.ACTION_OPEN_DOCUMENT_TREE, TreeProvider.install())
        until("saved message") { shown("Saved to folder") }
        // Exactly one file, a PDF, must have been created in the folder.
        assertEquals(listOf("application/pdf"), TreeProvider.mimeTypes.values.toList())
    }

    @Test
    fun reviewAddsPickedPhotosToTheDocument() {
        val doc = reviewScreenOf(paperPicture())
        tap("Import photos")
        pick(paperPicture(PORTRAIT), paperPicture())
        // The one page from the first import plus the two picked photos makes three.
        until("pages added") { app.pagesOf(doc).size == 3 }
    }
}
