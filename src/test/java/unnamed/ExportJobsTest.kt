/*
 * Tests the export path directly, without any screen. DocumentExporter shares a document, saves it
 * to a picked file or saves it into a picked folder tree. The repository's exporter writes a PDF
 * whose bytes are taken apart and checked. Exporters report progress through the shared progress
 * state, which must end null, and report results through the message host, which messageOf reads.
 * Documents come already rendered from app.documentOf. Shared content URIs are mapped back to
 * files under the cache dir so the sent output can be inspected.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import app.velsatec.plico.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.Inflater

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExportJobsTest {
    private val app = app()
    /**
     * Progress that the exporter writes; null means hidden, so every finished export must leave it
     * null.
     */
    private val progress = mutableStateOf<Float?>(null)
    /**
     * Holds the message an export shows; messageOf polls it.
     */
    private val messenger = MessageHostState()

    @Before
    fun forgetFileProviderRoots() {
        // FileProvider keeps each authority's roots in a static map; every test has its own cache dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /**
     * Every exporter built here uses STANDARD quality on A4; only the PDF structure test picks its
     * own options.
     */
    private fun exporter(doc: Long, title: String, format: ExportFormat) =
        DocumentExporter(progress, app, doc, title, ExportOptions(format, ExportQuality.STANDARD, PaperSize.A4), app.resources, messenger)

    /** Runs an export that ends in a message (shown for a while) and returns that message. */
    private fun messageOf(block: suspend () -> Unit): String? = blocking {
        // The export runs on Default so this thread can poll for the message in the meantime.
        val job = launch(Dispatchers.Default) { block() }
        waitFor("export message") { messenger.message != null || job.isCompleted }
        val shown = messenger.message
        // Cancelled once the message appears, since the message stays up for a while. The result
        // is null if the job ended without showing any message.
        job.cancel()
        shown
    }

    private fun shared(uri: Uri): File {
        // Accepts only content URIs of the app's file provider. A path such as /share/Bill 3 4.pdf
        // then maps to share/Bill 3 4.pdf under the cache dir.
        assertEquals("content", uri.scheme)
        assertEquals("app.velsatec.plico.files", uri.authority)
        // The provider's one root, "share", is the cache's share folder.
        return File(app.cacheDir, uri.path!!.removePrefix("/"))
    }

    @Test
    fun shareSendsOnePdfInAChooserWithReadPermission() {
        val doc = app.documentOf(paperPicture(), paperPicture(PORTRAIT))
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        blocking { exporter(doc, "Bill: 3/4", ExportFormat.PDF).share(activity) }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(app.getString(R.string.share_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        assertEquals("Bill: 3/4", send.getStringExtra(Intent.EXTRA_TITLE))
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        @Suppress("DEPRECATION")
        val file = shared(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)
        // The colon and slash of "Bill: 3/4" do not reach the file name.
        assertEquals("Bill 3 4.pdf", file.name)
        // The trailing space in the pattern keeps /Type /Pages from matching, so two matches mean
        // two page objects.
        assertEquals(2, Regex("/Type /Page ").findAll(String(file.readBytes(), Charsets.ISO_8859_1)).count())
        assertNull(progress.value)
    }

    @Test
    fun shareSendsOneJpegPerPageAsSendMultiple() {
        val doc = app.documentOf(paperPicture(), paperPicture(PORTRAIT, 600, 800))
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        blocking { exporter(doc, "Trip", ExportFormat.JPEG).share(activity) }
        @Suppress("DEPRECATION")
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals("image/jpeg", send.type)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        @Suppress("DEPRECATION")
        val files = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { shared(it) }
        // One file per page, named with a two-digit page number.
        assertEquals(listOf("Trip-01.jpg", "Trip-02.jpg"), files.map { it.name })
        val sizes = files.map { BitmapFactory.decodeFile(it.path)!!.let { b -> b.width > b.height } }
        // Page 1 comes out wider than tall, and page 2, from the 600 × 800 portrait picture,
        // taller than wide, so the images follow page order.
        assertEquals(listOf(true, false), sizes)
    }

    @Test
    fun saveToAPickedFileAndIntoAPickedFolderSaysWhereItWent() {
        val doc = app.documentOf(paperPicture(), paperPicture(PORTRAIT))
        val picked = Uri.parse("content://test.tree/document/picked.pdf")
        val out = ByteArrayOutputStream()
        // The resolver hands this stream to whatever opens the picked URI for writing, so out
        // receives the saved bytes.
        shadowOf(app.contentResolver).registerOutputStream(picked, out)
        assertEquals(app.getString(R.string.saved), messageOf { exporter(doc, "Lease", ExportFormat.PDF).exportDocument(picked) })
        assertTrue(String(out.toByteArray(), Charsets.ISO_8859_1).let { it.startsWith("%PDF-1.4\n") && it.endsWith("%%EOF\n") })
        assertNull(progress.value)

        val tree = TreeProvider.install()
        // The same document is exported again, now as JPEG pages into the tree that TreeProvider
        // serves.
        assertEquals(app.getString(R.string.saved_to_folder), messageOf { exporter(doc, "Lease", ExportFormat.JPEG).exportToFolder(tree) })
        assertEquals(mapOf("Lease-01.jpg" to "image/jpeg", "Lease-02.jpg" to "image/jpeg"), TreeProvider.mimeTypes)
        TreeProvider.written.values.forEach { assertNotNull(BitmapFactory.decodeByteArray(it.toByteArray(), 0, it.size())) }
        // TreeProvider keeps what earlier exports in this test wrote, so the PDF is looked up by
        // name beside the JPEGs.
        messageOf { exporter(doc, "Lease", ExportFormat.PDF).exportToFolder(tree) }
        assertEquals("application/pdf", TreeProvider.mimeTypes["Lease.pdf"])
        assertTrue(String(TreeProvider.written["Lease.pdf"]!!.toByteArray(), Charsets.ISO_8859_1).startsWith("%PDF-1.4\n"))
    }

    @Test
    fun aFailedExportReportsExportFailedAndHidesTheProgress() {
        val failed = app.getString(R.string.export_failed)
        // A document without rendered pages can't be exported.
        assertEquals(failed, messageOf { exporter(app.newDocument(), "x", ExportFormat.PDF).share(app) })
        assertNull(progress.value)
        // A failed share must start no activity.
        assertNull(shadowOf(app).nextStartedActivity)
        val doc = app.documentOf(paperPicture())
        // A destination nothing can open.
        assertEquals(failed, messageOf { exporter(doc, "x", ExportFormat.PDF).exportDocument(Uri.parse("content://nowhere/x.pdf")) })
        assertNull(progress.value)
    }

    @Test
    fun thePdfHoldsThePagesInOrderWithBwAsOneBitFlateAndAValidXref() {
        val doc = app.documentOf(paperPicture(PORTRAIT, 600, 800), paperPicture())
        val pages = app.pagesOf(doc)
        // Page 2 gets the B&W filter. awaitRender is given the processedPath from before the
        // filter.
        blocking { app.repository.setPageFilter(pages[1].id, PageFilter.BW) }
        val bw = app.awaitRender(pages[1].id, pages[1].processedPath)
        val steps = ArrayList<Float>()
        val out = ByteArrayOutputStream()
        // HIGH quality and LETTER paper, unlike the exporter helper; the lambda collects each
        // progress value.
        blocking { app.exporter.writePdf(doc, "Reçu (1)", out, ExportOptions(ExportFormat.PDF, ExportQuality.HIGH, PaperSize.LETTER)) { steps.add(it) } }
        // One progress step per page: 0.5 after the first page and 1 after the second.
        assertEquals(listOf(0.5f, 1f), steps)
        val bytes = out.toByteArray()
        // ISO-8859-1 maps each byte to exactly one char, so string indices below are also byte
        // offsets into bytes.
        val text = String(bytes, Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF-1.4\n"))

        // Every xref entry points at its object; startxref at the table.
        val xref = Regex("startxref\n(\\d+)\n%%EOF\n$").find(text)!!.groupValues[1].toInt()
        // The table must start exactly at the startxref offset, with object 0 as the free entry.
        // count includes that free entry, hence count − 1 in-use offsets.
        val count = Regex("xref\n0 (\\d+)\n0000000000 65535 f \n").matchAt(text, xref)!!.groupValues[1].toInt()
        val offsets = Regex("(\\d{10}) 00000 n \n").findAll(text.substring(xref)).map { it.groupValues[1].toInt() }.toList()
        assertEquals(count - 1, offsets.size)
        // Entry i belongs to object i + 1, so objects are numbered from 1 in table order.
        offsets.forEachIndexed { i, at -> assertTrue("object ${i + 1}", text.startsWith("${i + 1} 0 obj\n", at)) }
        // The text of object n, from its header up to its first endobj.
        fun obj(n: Int) = text.substring(offsets[n - 1], text.indexOf("endobj", offsets[n - 1]))

        val trailer = Regex("trailer\n<< /Size $count /Root 1 0 R /Info (\\d+) 0 R /ID \\[<([0-9a-f]{32})> <([0-9a-f]{32})>] >>").find(text)!!
        // Both halves of the file ID must be the same.
        assertEquals(trailer.groupValues[2], trailer.groupValues[3])
        // The title is a UTF-16BE hex string behind the FEFF byte-order mark, so ç survives. "Reçu
        // (1)" becomes <FEFF0052006500E700750020002800310029>.
        val title = "<FEFF" + "Reçu (1)".toByteArray(Charsets.UTF_16BE).joinToString("") { "%02X".format(it) } + ">"
        assertTrue(obj(trailer.groupValues[1].toInt()).contains("/Title $title /Producer (Plico)"))
        assertTrue(obj(1).contains("/Type /Catalog /Pages 2 0 R /Lang (en-US)"))

        // Reads the page object numbers from the /Kids array of object 2; "3 0 R 5 0 R" gives [3,
        // 5].
        val kids = Regex("/Kids \\[([^\\]]*)] /Count 2").find(obj(2))!!.groupValues[1].split(" 0 R").map { it.trim() }.filter { it.isNotEmpty() }.map { it.toInt() }
        // Each page names its image Im0; this collects the image object number of every page.
        val images = kids.map { Regex("/Im0 (\\d+) 0 R").find(obj(it))!!.groupValues[1].toInt() }
        // Letter is 612 × 792 points. Page 1, from the portrait picture, stands upright, and page
        // 2 lies on its side.
        assertTrue(obj(kids[0]).contains("/MediaBox [0 0 612 792]"))
        assertTrue(obj(kids[1]).contains("/MediaBox [0 0 792 612]"))

        // Page 1: the processed JPEG as it is (HIGH); page 2: 1-bit Flate, set bits white.
        val jpeg = Regex("/Width (\\d+) /Height (\\d+) /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length (\\d+) >>\nstream\n").find(obj(images[0]))!!
        // The stream data starts right after the matched dictionary and stream keyword, and Length
        // gives how many bytes to take.
        val start = offsets[images[0] - 1] + jpeg.range.last + 1
        val embedded = bytes.copyOfRange(start, start + jpeg.groupValues[3].toInt())
        // HIGH embeds the processed JPEG file byte for byte, with the page's stored width and
        // height.
        assertArrayEquals(app.repository.files.getFileIn(pages[0].processedPath!!).readBytes(), embedded)
        assertEquals("${pages[0].width} ${pages[0].height}", "${jpeg.groupValues[1]} ${jpeg.groupValues[2]}")

        val flate = Regex("/Width (\\d+) /Height (\\d+) /ColorSpace /DeviceGray /BitsPerComponent 1 /Filter /FlateDecode /Length (\\d+) >>\nstream\n").find(obj(images[1]))!!
        val (w, h, length) = flate.destructured
        assertEquals("${bw.width} ${bw.height}", "$w $h")
        val from = offsets[images[1] - 1] + flate.range.last + 1
        // Length must end exactly where endstream follows.
        assertTrue(text.startsWith("\nendstream", from + length.toInt()))
        val inflater = Inflater().apply { setInput(bytes, from, length.toInt()) }
        // Each row packs 8 pixels per byte, rounded up, so a width of 801 takes 101 bytes. One
        // spare byte lets a too-long stream show up as a larger inflate count.
        val packed = ByteArray((w.toInt() + 7) / 8 * h.toInt() + 1)
        assertEquals(packed.size - 1, inflater.inflate(packed))
        // finished() confirms the compressed data ends there.
        assertTrue(inflater.finished())
        // Mostly white paper: most bits set.
        val set = packed.sumOf { Integer.bitCount(it.toInt() and 0xff) }
        assertTrue("$set of ${w.toInt() * h.toInt()}", set > w.toInt() * h.toInt() / 2)
    }
}
