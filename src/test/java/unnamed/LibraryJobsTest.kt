/*
 * Tests the library's data layer end to end under Robolectric, with each result checked two ways.
 * Documents, pages and folders are changed through the repository, and the results are then read
 * back through its flows and through SQL that app.rows runs straight against the database. The
 * expectations show each row coming back as one pipe-joined string. Page renders run in the
 * background, so tests block in awaitRender, which can be given the previous processed path to
 * wait for a newer render. Tests that count folders or rely on their sortOrder first wait for the
 * preset folders to be seeded.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import app.velsatec.plico.R
import app.velsatec.plico.data.db.DocumentWithCover
import app.velsatec.plico.data.db.PageDao
import app.velsatec.plico.data.db.PageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max

/**
 * Native graphics mode gives Bitmaps real pixels, so the render tests below can sample the
 * rendered output.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryJobsTest {
    private val app = app()
    /**
     * A getter, so app.repository is read again on each use rather than captured once.
     */
    private val repo get() = app.repository

    @Suppress("UNCHECKED_CAST")
    private fun titles(folder: Long?, sort: DocumentSort) =
        blocking { (repo.observeDocuments(folder, sort) as Flow<List<DocumentWithCover>>).first() }.map { it.document.title }

    /**
     * Blocks until the "seeded" flag in the "library" preferences is true; the label names what is
     * being awaited.
     */
    private fun awaitSeeded() = waitFor("folders seeded") {
        app.getSharedPreferences("library", Context.MODE_PRIVATE).getBoolean("seeded", false)
    }

    @Test
    fun appStartOpensTheDatabaseAndItsWorkerRendersANewPage() {
        val doc = app.newDocument()
        // A null third argument means no hint quad, so the worker has to find the page itself.
        val id = blocking { repo.addPage(doc, app.shot(doc, paperPicture()), null) }
        val page = app.awaitRender(id)
        assertTrue(repo.files.getFileIn(page.processedPath!!).length() > 0)
        assertTrue(repo.files.getFileIn(page.thumbPath!!).length() > 0)
        // Room keeps the schema's identity hash in room_master_table under id 42, so pinning it
        // here makes the test fail whenever the schema changes.
        assertEquals(listOf("a2f364c9af72e4c868dae76f1525d910"), app.rows("SELECT identity_hash FROM room_master_table WHERE id = 42"))
        assertEquals(listOf("1"), app.rows("PRAGMA foreign_keys"))
        assertTrue(app.getDatabasePath("plico.db").exists())
        // Deleting the document takes its pages with it.
        blocking { repo.pages.deleteDocument(doc) }
        // The page row is gone even though only the document was deleted.
        assertNull(app.page(id))
    }

    @Test
    fun settingsAreSavedByNameAndReadBackAsOneFlow() {
        val settings = app.settings
        @Suppress("UNCHECKED_CAST")
        val flow = settings.third as StateFlow<SettingsUiState>
        // The defaults include LETTER paper because the paper default follows the locale of the
        // test runtime, as the next test shows.
        assertEquals(SettingsUiState(ThemeMode.SYSTEM, ExportFormat.PDF, PaperSize.LETTER, ExportQuality.STANDARD, PageFilter.CLEAN, null, false, DocumentSort.DATE), flow.value)
        val changed = SettingsUiState(ThemeMode.DARK, ExportFormat.JPEG, PaperSize.A4, ExportQuality.HIGH, PageFilter.BW, "content://tree/x", true, DocumentSort.NAME)
        // saveSettings takes a transform from the current state to the next one; this one ignores
        // the current state.
        settings.saveSettings { changed }
        // The flow already holds the new state on the next line, with no wait in between.
        assertEquals(changed, flow.value)
        // A freshly built holder reads the same state from storage, so every field was persisted.
        assertEquals(changed, (MixedStateHolder(app, 25.toByte()).third as StateFlow<*>).value)
        // This form of save changes only the auto-save tree, which is stored as the Uri's string;
        // every other field keeps its changed value.
        settings.saveSettings(AutoSaveFolderUpdate(android.net.Uri.parse("content://tree/y"), 8.toByte()))
        assertEquals(changed.copy(autoSaveTree = "content://tree/y"), flow.value)
    }

    @Test
    fun unknownStoredNamesFallBackToDefaultsAndPaperFollowsTheCountry() {
        val prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE)
        // None of these names matches an enum constant, and commit() writes synchronously, so the
        // holder built below reads them.
        prefs.edit().putString("theme", "NEON").putString("paper", "A3").putString("filter", "SEPIA").putString("sort", "SIZE").commit()
        // The default locale is restored in finally so that later tests keep it.
        val saved = Locale.getDefault()
        try {
            Locale.setDefault(Locale.GERMANY)
            val state = (MixedStateHolder(app, 25.toByte()).third as StateFlow<*>).value as SettingsUiState
            // Each unknown name falls back to its default, and A3 is dropped for A4 because the
            // default locale is Germany.
            assertEquals(listOf(ThemeMode.SYSTEM, PaperSize.A4, PageFilter.CLEAN, DocumentSort.DATE), listOf(state.theme, state.paper, state.filter, state.sort))
            Locale.setDefault(Locale.CANADA)
            // The same stored "A3" under Canada falls back to LETTER, so the fallback is taken
            // from the locale at the time the holder is built.
            assertEquals(PaperSize.LETTER, ((MixedStateHolder(app, 25.toByte()).third as StateFlow<*>).value as SettingsUiState).paper)
        } finally {
            Locale.setDefault(saved)
        }
    }

    @Test
    fun presetFoldersAreSeededOnceAndANewFolderTakesItsStyleFromItsName() {
        awaitSeeded()
        assertEquals(
            listOf("receipts|null|Apricot|Stripes|1", "work|null|Dusk|Orbit|2", "home|null|Coral|Bloom|3", "personal|null|Plum|Waves|4"),
            app.rows("SELECT presetKey, customName, hue, motif, sortOrder FROM folders ORDER BY sortOrder"),
        )
        // The name is trimmed, so "  Taxes 2024 " is saved as "Taxes 2024"; the result is the new
        // folder's row id.
        val id = blocking { repo.createFolder("  Taxes 2024 ") } as Long
        // Hue and motif are looked up in FolderStyles by the trimmed name, and sortOrder continues
        // at 5, after the four presets.
        assertEquals(
            listOf("null|Taxes 2024|${FolderStyles.themeFor("Taxes 2024").name}|${FolderStyles.patternFor("Taxes 2024").name}|5"),
            app.rows("SELECT presetKey, customName, hue, motif, sortOrder FROM folders WHERE id = $id"),
        )
    }

    @Test
    fun aSecondStartNeitherReseedsNorForgetsPagesLeftUnrendered() {
        awaitSeeded()
        val doc = app.newDocument()
        // relativePathTo gives the original picture's path relative to the files root, the form
        // pages store in origPath.
        val original = repo.files.relativePathTo(app.shot(doc, paperPicture()))
        // With the folders gone, a reseed on the second start would bring the count back above
        // zero.
        app.rows("DELETE FROM folders")
        // The page is inserted directly with no processed path, so the startup below can only find
        // it by scanning for unrendered pages.
        app.rows("INSERT INTO pages (documentId, position, origPath, quad, rotation, filter, width, height, version) VALUES ($doc, 0, '$original', '', 0, 'GRAY', 800, 600, 0)")
        val id = app.rows("SELECT id FROM pages WHERE documentId = $doc").single().toLong()
        // Runs application startup again in the same process.
        app.onCreate()
        app.awaitRender(id)
        // Gives any work launched by the second start time to reach the database before folders
        // are counted.
        Thread.sleep(300)
        assertEquals(listOf("0"), app.rows("SELECT COUNT(*) FROM folders"))
    }

    @Test
    fun documentsAreCreatedRenamedMovedAndListedByFolderAndSort() {
        awaitSeeded()
        val first = app.newDocument()
        val title = titles(null, DocumentSort.DATE).single()
        // A new document gets a default title that starts with "Scan " and contains the current
        // year.
        assertTrue(title, title.startsWith("Scan ") && title.contains(Calendar.getInstance().get(Calendar.YEAR).toString()))
        val second = app.newDocument()
        blocking { repo.renameDocument(second, "alpha") }
        // Keeps the two renames' timestamps apart, so the DATE order below depends on which rename
        // came last.
        Thread.sleep(5)
        blocking { repo.renameDocument(first, " Zeta ") }
        // A blank name is ignored: the title stays "Zeta", which " Zeta " became after trimming.
        blocking { repo.renameDocument(first, "   ") }
        // DATE order puts the most recently renamed document first.
        assertEquals(listOf("Zeta", "alpha"), titles(null, DocumentSort.DATE))
        // NAME order ignores case: "alpha" comes before "Zeta", although 'Z' sorts before 'a' by
        // character code.
        assertEquals(listOf("alpha", "Zeta"), titles(null, DocumentSort.NAME))
        val folder = blocking { repo.createFolder("Work stuff") } as Long
        blocking { repo.moveDocument(second, folder) }
        assertEquals(listOf("alpha"), titles(folder, DocumentSort.NAME))
        // Only the moved document has a folderId set.
        assertEquals(listOf("$second|$folder"), app.rows("SELECT id, folderId FROM documents WHERE folderId IS NOT NULL"))
        // Moving to null takes the document back out of the folder.
        blocking { repo.moveDocument(second, null) }
        assertEquals(emptyList<String>(), titles(folder, DocumentSort.NAME))

        // An observer sees the library again after each write.
        val seen = Channel<List<String>>(Channel.UNLIMITED)
        blocking {
            // The flow is collected in its own coroutine so that this block can receive from it
            // and write to the library at the same time.
            val job = launch(Dispatchers.Default) {
                @Suppress("UNCHECKED_CAST")
                (repo.observeDocuments(null, DocumentSort.NAME) as Flow<List<DocumentWithCover>>).collect { list -> seen.send(list.map { it.document.title }) }
            }
            // The first emission is the current list, before any write.
            assertEquals(listOf("alpha", "Zeta"), seen.receive())
            repo.renameDocument(first, "beta")
            // The rename produces a new emission, re-sorted by name.
            assertEquals(listOf("alpha", "beta"), seen.receive())
            // The collector never finishes on its own, and cancelling it lets the block return.
            job.cancel()
        }
    }

    @Test
    fun emptyTrashedAndAllDocumentsAreDeletedByTheirOwnRules() {
        // documentOf makes a document that holds one page of the given picture.
        val kept = app.documentOf(paperPicture())
        val empty = app.newDocument()
        val trashed = app.documentOf(paperPicture())
        // The document is marked trashed directly in SQL, with a timestamp of 1.
        app.rows("UPDATE documents SET trashedAt = 1 WHERE id = $trashed")
        // A document's files live in a directory named by its id.
        val trashedDir = File(repo.files.second as File, trashed.toString())
        assertTrue(trashedDir.exists())

        blocking { repo.deleteDocumentIfEmpty(kept) }
        blocking { repo.deleteDocumentIfEmpty(empty) }
        // Only the empty document was removed; the trashed one is untouched by this call.
        assertEquals(listOf("$kept", "$trashed"), app.rows("SELECT id FROM documents ORDER BY id"))

        blocking { repo.deleteAllDocuments() }
        // deleteAllDocuments removed the trashed document but kept the untrashed one that has a
        // page.
        assertEquals(listOf("$kept"), app.rows("SELECT id FROM documents ORDER BY id"))
        assertEquals(listOf("0"), app.rows("SELECT COUNT(*) FROM pages WHERE documentId = $trashed"))
        // The trashed document's pages and its directory went with it.
        assertFalse(trashedDir.exists())

        app.newDocument()
        // A timestamped file in shared storage, created before the library is cleared.
        val shared = repo.files.createTimestampedFile("old.pdf").apply { writeText("%PDF") }
        blocking { repo.clearLibrary() }
        // clearLibrary removed the new empty document and kept the one with a page.
        assertEquals(listOf("$kept"), app.rows("SELECT id FROM documents ORDER BY id"))
        assertFalse(shared.exists())
    }

    @Test
    fun pagesAreAddedImportedReorderedAndDeleted() {
        val dir = File(app.cacheDir, "picked").apply { mkdirs() }
        // b.jpg is portrait, 600 wide and 800 high; c.jpg is the default paper picture.
        File(dir, "b.jpg").writeBytes(paperPicture(PORTRAIT, 600, 800).jpegBytes())
        File(dir, "c.jpg").writeBytes(paperPicture().jpegBytes())
        // Serves the picked directory through the test content provider, so the imports read from
        // content URIs.
        ImageProvider.install(dir)
        val doc = app.newDocument()
        val seen = Channel<Int>(Channel.UNLIMITED)
        val a = blocking {
            val job = launch(Dispatchers.Default) { repo.observePages(doc).collect { seen.send((it as List<*>).size) } }
            // The page flow first emits the empty document.
            assertEquals(0, seen.receive())
            val id = repo.addPage(doc, app.shot(doc, paperPicture()), null)
            assertEquals(1, seen.receive())
            job.cancel()
            id
        }
        // importImage returns the new page's id, or null when the URI cannot be read, as the
        // missing file shows below.
        val b = blocking { repo.importImage(doc, ImageProvider.uri("b.jpg")) }!!
        val c = blocking { repo.importImage(doc, ImageProvider.uri("c.jpg")) }!!
        assertNull(blocking { repo.importImage(doc, ImageProvider.uri("missing.jpg")) })
        // Three originals were stored: the shot, b and c. The failed import left no file behind.
        assertEquals(3, File(repo.files.second as File, "$doc/orig").list()!!.size)
        val pageB = app.page(b)!!
        // The imported page takes the next position, keeps its picture's 600 x 800 size and gets
        // the default CLEAN filter.
        assertEquals(listOf(1, 600, 800, "CLEAN"), listOf(pageB.position, pageB.width, pageB.height, pageB.filter))
        // The stored path is relative, under documents/<id>/orig/.
        assertTrue(pageB.originalPath, pageB.originalPath.startsWith("documents/$doc/orig/"))
        // Every page has its processed files before the reorders and deletes, which the file
        // checks at the end rely on.
        listOf(a, b, c).forEach { app.awaitRender(it) }

        fun order() = app.pagesOf(doc).map { it.id }
        fun positions() = app.pagesOf(doc).map { it.position }
        // Moving from 0 to 2 takes a out and inserts it at the end: [a, b, c] becomes [b, c, a].
        blocking { repo.movePage(doc, 0, 2) }
        assertEquals(listOf(b, c, a), order())
        // With only three pages, index 3 is out of range and the order stays as it was.
        blocking { repo.movePage(doc, 0, 3) }
        assertEquals(listOf(b, c, a), order())
        // The listed id comes first, the unknown 999 is ignored, and the unlisted b and c follow
        // in their current order, giving [a, b, c].
        blocking { repo.reorderPages(doc, listOf(a, 999L)) }
        assertEquals(listOf(a, b, c), order())
        // The top-level movePage takes c from 2 to the front: [c, a, b].
        blocking { movePage(app, doc, 2, 0) }
        assertEquals(listOf(c, a, b), order())
        // Positions are renumbered from 0 with no gaps.
        assertEquals(listOf(0, 1, 2), positions())

        val gone = app.page(a)!!
        // deletePage returns false while pages remain in the document.
        assertFalse(blocking { repo.deletePage(a) })
        assertEquals(listOf(c, b), order())
        assertEquals(listOf(0, 1), positions())
        // Deleting the page also removes its original and processed files.
        assertFalse(repo.files.getFileIn(gone.originalPath).exists())
        assertFalse(repo.files.getFileIn(gone.processedPath!!).exists())
        assertFalse(blocking { repo.deletePage(c) })
        // Deleting the last page returns true, and the whole document goes with it, both its row
        // and its directory.
        assertTrue(blocking { repo.deletePage(b) })
        assertEquals(emptyList<String>(), app.rows("SELECT id FROM documents WHERE id = $doc"))
        assertFalse(File(repo.files.second as File, "$doc").exists())
    }

    @Test
    fun importingSeveralUrisReportsAFailureOnceAndKeepsTheRest() {
        val dir = File(app.cacheDir, "picked").apply { mkdirs() }
        File(dir, "a.jpg").writeBytes(paperPicture().jpegBytes())
        ImageProvider.install(dir)
        val doc = app.newDocument()
        val messenger = MessageHostState()
        // A single readable URI imports without any message.
        blocking { importUris(listOf(ImageProvider.uri("a.jpg")), messenger, app.resources, app, doc) }
        assertNull(messenger.message)
        // The second import runs in a child coroutine while this block polls for the message; the
        // child is then cancelled.
        val shown = blocking {
            val job = launch(Dispatchers.Default) {
                importUris(listOf(ImageProvider.uri("x.jpg"), ImageProvider.uri("a.jpg"), ImageProvider.uri("y.jpg")), messenger, app.resources, app, doc)
            }
            waitFor("import message") { messenger.message != null }
            messenger.message.also { job.cancel() }
        }
        // Two unreadable URIs lead to the import-failed message.
        assertEquals(app.getString(R.string.import_failed), shown)
        // Two pages exist, one from each import of a.jpg; the two failures added nothing.
        assertEquals(2, app.pagesOf(doc).size)
    }

    @Test
    fun processingFindsThePageWarpsItAndKeepsAHintOnlyWhenNothingIsFound() {
        val doc = app.newDocument()
        // The hint covers only the top-left quarter, but this picture has a sheet to find, so the
        // found corners win over the hint.
        val found = app.awaitRender(blocking { repo.addPage(doc, app.shot(doc, paperPicture()), Quad(Point(0f, 0f), Point(0.5f, 0f), Point(0.5f, 0.5f), Point(0f, 0.5f))) })
        val quad = QuadParser.parse(found.crop)!!
        // LANDSCAPE lists the drawn sheet's corners as x,y pairs, and chunked(2) turns them into
        // Points in the same order as quad.corners.
        val drawn = LANDSCAPE.toList().chunked(2).map { Point(it[0], it[1]) }
        // Each found corner must lie within 0.03, in normalized units, of its drawn corner.
        quad.corners.zip(drawn).forEach { (got, want) -> assertTrue("$got vs $want", got.distanceTo(want) < 0.03f) }
        val processed = app.bitmapAt(found.processedPath)
        // The width and height stored on the page match the processed bitmap.
        assertEquals(listOf(found.width, found.height), listOf(processed.width, processed.height))
        // Output sized by the longer opposite sides of the drawn sheet (800 x 600 picture).
        val ratio = max(0.7f * 800, 0.64f * 800) / max(0.74f * 600, 0.74f * 600)
        // For the 800 x 600 picture the ratio is max(560, 512) / 444, about 1.26, and a tolerance
        // of 0.1 is allowed.
        assertTrue("${processed.width}x${processed.height}", abs(processed.width.toFloat() / processed.height - ratio) < 0.1f)
        // The desk is cut away: the edges of the result are paper, not the dark ground.
        val edge = processed.width / 50
        assertTrue(luma(processed.getPixel(edge, processed.height / 2)) > 150)
        assertTrue(luma(processed.getPixel(processed.width - 1 - edge, processed.height / 2)) > 150)
        val thumb = app.bitmapAt(found.thumbPath)
        // The thumbnail's longer side is 360.
        assertEquals(360, max(thumb.width, thumb.height))

        val hint = Quad(Point(0.1f, 0.1f), Point(0.6f, 0.1f), Point(0.6f, 0.9f), Point(0.1f, 0.9f))
        // The plain picture has no sheet in it, so the given hint is kept as the crop.
        val hinted = app.awaitRender(blocking { repo.addPage(doc, app.shot(doc, plainPicture()), hint) })
        assertEquals(hint, QuadParser.parse(hinted.crop))
        val none = app.awaitRender(blocking { repo.addPage(doc, app.shot(doc, plainPicture()), null) })
        // With no sheet and no hint, the crop is the default quad and the output keeps the
        // picture's full 640 x 480.
        assertEquals(Quad.DEFAULT.encode(), none.crop)
        assertEquals(listOf(640, 480), listOf(none.width, none.height))
    }

    @Test
    fun aRenderIsDroppedWhenThePageChangedWhileItWasMade() {
        val doc = app.newDocument()
        val original = repo.files.relativePathTo(app.shot(doc, paperPicture()))
        // The page is inserted directly at version 0, with the default crop.
        app.rows("INSERT INTO pages (documentId, position, origPath, quad, rotation, filter, width, height, version) VALUES ($doc, 0, '$original', '${Quad.DEFAULT.encode()}', 0, 'CLEAN', 800, 600, 0)")
        val id = app.rows("SELECT id FROM pages WHERE documentId = $doc").single().toLong()
        val real = repo.pages
        // Counts the calls to getPage made through the wrapping DAO.
        var reads = 0
        // The page is turned between the read that starts the render and the one that commits it.
        repo.dao = object : PageDao(real.db) {
            override suspend fun getPage(id: Long): PageEntity? {
                if (++reads == 2) real.updatePage(real.getPage(id)!!.copy(rotation = 90))
                return real.getPage(id)
            }
            override suspend fun getPagesOfDocument(documentId: Long) = real.getPagesOfDocument(documentId)
            override suspend fun updatePage(page: PageEntity) = real.updatePage(page)
            override suspend fun updatePages(pages: List<PageEntity>) = real.updatePages(pages)
            override suspend fun touchDocument(documentId: Long, now: Long) = real.touchDocument(documentId, now)
            override suspend fun deleteDocument(id: Long) = real.deleteDocument(id)
        }
        // Runs the render directly in this coroutine, not through the worker.
        blocking { repo.processPage(id) }
        // A render makes exactly two reads of the page.
        assertEquals(2, reads)
        val page = app.page(id)!!
        // No processed path is stored, and the concurrent rotation of 90 is kept.
        assertEquals(listOf(null, 90), listOf(page.processedPath, page.rotation))
        // The dropped render leaves no files outside the orig folder.
        assertEquals(emptyList<String>(), File(repo.files.second as File, "$doc").walk().filter { it.isFile && "orig" !in it.path }.toList().map { it.name })
    }

    @Test
    fun filtersRotationAndCropRenderAnewAndOnlyTheLatestRenderIsKept() {
        // ORIGINAL becomes the default filter, so the new page starts with it.
        app.settings.saveSettings { (it as SettingsUiState).copy(filter = PageFilter.ORIGINAL) }
        val doc = app.newDocument()
        val id = blocking { repo.addPage(doc, app.shot(doc, paperPicture()), null) }
        var page = app.awaitRender(id)
        assertEquals("ORIGINAL", page.filter)
        // Samples the processed image at 30% across and 84% down, where the picture has a red
        // mark; red has to exceed green by more than 80 there.
        fun stamp(p: app.velsatec.plico.data.db.PageEntity): Int = app.bitmapAt(p.processedPath).let { it.getPixel((it.width * 0.3f).toInt(), (it.height * 0.84f).toInt()) }
        assertTrue(Color.red(stamp(page)) - Color.green(stamp(page)) > 80)

        blocking { repo.setPageFilter(id, PageFilter.GRAY) }
        val old = page
        // Waits until the processed path differs from the old render's path.
        page = app.awaitRender(id, old.processedPath)
        val gray = app.bitmapAt(page.processedPath)
        // Checks every seventh pixel in each direction: gray means the channels lie within 12 of
        // each other.
        for (y in 0 until gray.height step 7) for (x in 0 until gray.width step 7) {
            val c = gray.getPixel(x, y)
            assertTrue("($x,$y)", abs(Color.red(c) - Color.green(c)) < 12 && abs(Color.green(c) - Color.blue(c)) < 12)
        }
        // The previous render's files are gone.
        assertFalse(repo.files.getFileIn(old.processedPath!!).exists())
        assertFalse(repo.files.getFileIn(old.thumbPath!!).exists())

        // A document-wide filter change also renders this page again.
        blocking { repo.setDocumentFilter(doc, PageFilter.BW) }
        page = app.awaitRender(id, page.processedPath)
        val bw = app.bitmapAt(page.processedPath)
        var extreme = 0
        var total = 0
        for (y in 0 until bw.height step 3) for (x in 0 until bw.width step 3) {
            val l = luma(bw.getPixel(x, y))
            total++
            if (l < 70 || l > 185) extreme++
        }
        // Black and white means more than 90% of the sampled pixels are very dark (below 70) or
        // very light (above 185).
        assertTrue("$extreme of $total", extreme > total * 0.9)

        blocking { repo.setPageFilter(id, PageFilter.CLEAN) }
        page = app.awaitRender(id, page.processedPath)
        val clean = app.bitmapAt(page.processedPath)
        // The paper (drawn at luma ~221) is whitened.
        assertTrue(luma(clean.getPixel((clean.width * 0.7f).toInt(), (clean.height * 0.84f).toInt())) > 240)

        // Records the orientation so the quarter turn can be checked against it.
        val landscape = clean.width > clean.height
        blocking { repo.rotatePage(id, 90) }
        page = app.awaitRender(id, page.processedPath)
        assertEquals(90, page.rotation)
        val turned = app.bitmapAt(page.processedPath)
        // A 90-degree turn swaps landscape and portrait.
        assertEquals(!landscape, turned.width > turned.height)
        blocking { repo.rotatePage(id, -180) }
        // Rotations add and wrap into 0..359: 90 plus -180 is -90, stored as 270.
        assertEquals(270, app.page(id)!!.rotation)
        page = app.awaitRender(id, page.processedPath)

        val left = Quad(Point(0f, 0f), Point(0.25f, 0f), Point(0.25f, 1f), Point(0f, 1f))
        // setPageCrop sets the rotation outright rather than adding it: -360 becomes 0, not 270 -
        // 360.
        blocking { repo.setPageCrop(id, left, -360) }
        page = app.awaitRender(id, page.processedPath)
        assertEquals(listOf(left.encode(), 0), listOf(page.crop, page.rotation))
        val cropped = app.bitmapAt(page.processedPath)
        // A strip a quarter wide and full height comes out more than twice as tall as it is wide.
        assertTrue("${cropped.width}x${cropped.height}", cropped.height > cropped.width * 2)
    }
}
