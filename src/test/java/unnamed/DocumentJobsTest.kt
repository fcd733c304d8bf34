package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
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
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentJobsTest {
    private val app = app()
    private lateinit var activity: Activity
    private lateinit var host: v60

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = v60.find(activity.window.decorView)!!
        settle()
    }

    private fun settle() {
        var last = ""
        var same = 0
        val end = System.currentTimeMillis() + 5_000
        while (same < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val now = host.semanticsNodes().joinToString("\n")
            if (now == last) same++ else same = 0
            last = now
            Thread.sleep(50)
        }
    }

    private fun node(text: String) = host.semanticsNodes().first { it.text == text || it.description == text }

    private fun touch(action: Int, x: Float, y: Float, down: Long, at: Long) {
        val event = MotionEvent.obtain(down, at, action, x, y, 0)
        activity.window.decorView.dispatchTouchEvent(event)
        event.recycle()
    }

    private fun tap(text: String) {
        val b = node(text).bounds
        val t = SystemClock.uptimeMillis()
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
        val started = shadowOf(activity).nextStartedActivityForResult
        val uris = pictures.mapIndexed { i, p -> android.net.Uri.fromFile(File(app.cacheDir, "pick$i.jpg").apply { writeBytes(p.jpegBytes()) }) }
        val data = android.content.Intent().setData(uris[0])
        if (uris.size > 1) data.clipData = android.content.ClipData.newRawUri("", uris[0]).apply { uris.drop(1).forEach { addItem(android.content.ClipData.Item(it)) } }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
        settle()
    }

    private fun openDocument(vararg pictures: Bitmap): Long {
        start()
        tap("Import photos")
        pick(*pictures)
        waitFor("document opened") { settle(); host.semanticsNodes().any { it.text == "Export" } }
        return app.rows("SELECT id FROM documents").last().toLong()
    }

    @Test
    fun draft() {
        val doc = openDocument(paperPicture(), paperPicture(PORTRAIT))
        app.pagesOf(doc).forEach { app.awaitRender(it.id) }
        settle()
        host.semanticsNodes().forEach { println("  $it") }
        picture("docs-document")
    }
}
