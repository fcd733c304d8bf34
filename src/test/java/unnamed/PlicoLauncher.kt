package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.velsatec.plico.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Starts the app: builds MainActivity, prints what its screen shows and saves a picture of the window. Run with -Dtest=PlicoLauncher. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlicoLauncher {
    private fun hostOf(view: View): v60? {
        if (view is v60) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) hostOf(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        val host = hostOf(decor) ?: error("no content view")
        println("Screen ${decor.width}x${decor.height}:")
        for (node in host.semanticsNodes()) if (node.text != null || node.description != null) println("  $node")
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File("target/plico-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${file.absolutePath}")
    }
}
