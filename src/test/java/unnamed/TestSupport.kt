/*
 * Helpers for Robolectric tests of the app: they reach into its repository, run suspend calls
 * under a time limit, poll for conditions and read rows straight from its database. Test pictures
 * are drawn in code, either a light sheet mapped onto a skewed quad over a dark desk or one flat
 * grey. A picture becomes a page through jpegBytes, then shot, which writes it as an original of
 * the document, then the repository's addPage. awaitRender then polls the page row and the
 * repository's pending set until the render is done.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import app.velsatec.plico.PlicoApp
import app.velsatec.plico.data.db.PageDao
import app.velsatec.plico.data.db.PageEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The cast throws ClassCastException if Robolectric was set up with another application class.
 */
fun app(): PlicoApp = RuntimeEnvironment.getApplication() as PlicoApp

/**
 * Unchecked casts to concrete types; a mismatch throws at the property access.
 */
val LibraryStore.pages: PageDao get() = dao as PageDao
val LibraryStore.files: MixedStateHolder get() = store as MixedStateHolder

/**
 * withTimeout throws after 60 s, so a stuck suspend call fails the test instead of hanging it.
 */
fun <T> blocking(block: suspend CoroutineScope.() -> T): T = runBlocking { withTimeout(60_000) { block() } }

fun waitFor(what: String, timeoutMs: Long = 30_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    // After the sleep that crosses the deadline, the condition still gets one more evaluation
    // before check fails; a condition already true returns at once, even with timeoutMs 0.
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

/** Rows of a query on the app's own connection, columns joined by "|". */
@Suppress("UNCHECKED_CAST")
fun PlicoApp.rows(sql: String): List<String> = blocking {
    // The list built in the lambda comes back from perform as Any and is cast back unchecked.
    DatabaseCalls.perform({ db: Database ->
        db.prepare(sql).use { s ->
            val out = ArrayList<String>()
            // Each row becomes one string, and SQL NULL is written as the text null: the row (3,
            // NULL, 'a') gives "3|null|a".
            while (s.step()) out.add((0 until s.getColumnCount()).joinToString("|") { if (s.isNull(it)) "null" else s.getText(it) })
            out
        }
    }, repository.pages.db, false, true) as List<String>
}

fun PlicoApp.page(id: Long): PageEntity? = blocking { repository.pages.getPage(id) }

fun PlicoApp.pagesOf(doc: Long): List<PageEntity> = blocking { repository.pages.getPagesOfDocument(doc) }

/** Waits until the worker has rendered the page anew (a processed path other than [previous]). */
@Suppress("UNCHECKED_CAST")
fun PlicoApp.awaitRender(id: Long, previous: String? = null): PageEntity {
    // A page counts as rendered only when it has a processed path, that path differs from previous
    // (any path when previous is null), and its id has left the pending set.
    val pending = repository.pendingState as StateFlow<Set<Long>>
    waitFor("page $id rendered") {
        val p = page(id)
        p != null && p.processedPath != null && p.processedPath != previous && id !in pending.value
    }
    // The page is read again, so the !! throws if the row disappeared after the last poll.
    return page(id)!!
}

/**
 * Both !! throw: one on a null path, the other when the file cannot be decoded.
 */
fun PlicoApp.bitmapAt(path: String?): Bitmap = BitmapFactory.decodeFile(repository.files.getFileIn(path!!).path)!!

/** Corners of the drawn paper, top-left, top-right, bottom-right, bottom-left, as 0..1 of the picture. */
val PORTRAIT = floatArrayOf(0.3f, 0.1f, 0.72f, 0.13f, 0.7f, 0.9f, 0.28f, 0.88f)
/**
 * The edges of both quads are tilted slightly, so none runs parallel to the picture's border.
 */
val LANDSCAPE = floatArrayOf(0.15f, 0.12f, 0.85f, 0.16f, 0.82f, 0.9f, 0.18f, 0.86f)

/**
 * Bilinear map: the top edge (corner 0 to 1) and the bottom edge (corner 3 to 2) are each
 * interpolated by u, then joined by v and scaled to pixels. With LANDSCAPE at u 0.5, v 0 on
 * 800×600, tx 0.5 and ty 0.14 give (400, 84).
 */
private fun lerp(q: FloatArray, u: Float, v: Float, w: Int, h: Int): Pair<Float, Float> {
    val tx = q[0] + (q[2] - q[0]) * u
    val ty = q[1] + (q[3] - q[1]) * u
    val bx = q[6] + (q[4] - q[6]) * u
    val by = q[7] + (q[5] - q[7]) * u
    return Pair((tx + (bx - tx) * v) * w, (ty + (by - ty) * v) * h)
}

private fun Canvas.fillQuad(q: FloatArray, u0: Float, v0: Float, u1: Float, v1: Float, w: Int, h: Int, color: Int) {
    val path = Path()
    // The corners are taken in order around the sub-rectangle, so the outline never crosses
    // itself.
    listOf(Pair(u0, v0), Pair(u1, v0), Pair(u1, v1), Pair(u0, v1)).forEachIndexed { i, (u, v) ->
        val (x, y) = lerp(q, u, v, w, h)
        if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
    }
    path.close()
    drawPath(path, Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color })
}

/** A light sheet with lines of dark ink and a red stamp (at u 0.15..0.45, v 0.78..0.9) on a dark desk. */
fun paperPicture(corners: FloatArray = LANDSCAPE, w: Int = 800, h: Int = 600, paper: Int = Color.rgb(225, 222, 214)): Bitmap {
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.rgb(38, 42, 50))
    canvas.fillQuad(corners, 0f, 0f, 1f, 1f, w, h, paper)
    var v = 0.15f
    // This draws bands at v 0.15, 0.23 … 0.63, seven in all, each 0.02 tall; they end at 0.65,
    // above the stamp.
    while (v < 0.7f) {
        canvas.fillQuad(corners, 0.12f, v, 0.88f, v + 0.02f, w, h, Color.rgb(25, 25, 30))
        v += 0.08f
    }
    canvas.fillQuad(corners, 0.15f, 0.78f, 0.45f, 0.9f, w, h, Color.rgb(210, 30, 30))
    return bitmap
}

/** One flat colour: no page to find. */
fun plainPicture(w: Int = 640, h: Int = 480): Bitmap =
    Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(150, 150, 150)) }

/**
 * The JPEG is lossy at quality 92, so the decoded pixels differ slightly from the bitmap.
 */
fun Bitmap.jpegBytes(): ByteArray = java.io.ByteArrayOutputStream().also { compress(Bitmap.CompressFormat.JPEG, 92, it) }.toByteArray()

/** The picture as a camera shot: a JPEG in the document's originals. */
fun PlicoApp.shot(doc: Long, picture: Bitmap): File = repository.files.createOriginalFile(doc).apply { writeBytes(picture.jpegBytes()) }

fun PlicoApp.newDocument(): Long = blocking { repository.createDocument() as Long }

/** A document of rendered pages, one per picture. */
fun PlicoApp.documentOf(vararg pictures: Bitmap): Long {
    val doc = newDocument()
    // All pages are added before any render is awaited, so the worker may finish them in any
    // order.
    val ids = pictures.map { blocking { repository.addPage(doc, shot(doc, it), null) } }
    ids.forEach { awaitRender(it) }
    return doc
}

/**
 * These are integer weights summing to 256: white gives 255, and the stamp red (210, 30, 30) gives
 * 21540 shr 8 = 84.
 */
fun luma(c: Int): Int = (Color.red(c) * 77 + Color.green(c) * 150 + Color.blue(c) * 29) shr 8
