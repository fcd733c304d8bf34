package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import app.velsatec.plico.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Starts the app: builds MainActivity, prints what its screen shows and saves a picture of the window. Run with -Dtest=PlicoLauncher. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlicoLauncher {
    @Test
    fun start() {
        val camera = android.hardware.camera2.CameraCharacteristics.LENS_FACING
        val characteristics = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(camera, android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.hardware.camera2.CameraManager::class.java)).addCamera("0", characteristics)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val decor = activity.window.decorView
        val host = v60.find(decor) ?: error("no content view")
        // Background loads (the database, files) land on the main looper: idle until the screen stays the same a while.
        var last = ""
        var same = 0
        val end = System.currentTimeMillis() + 5_000
        while (same < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val now = host.semanticsNodes().joinToString("\n")
            if (now == last) same++ else same = 0
            last = now
            Thread.sleep(100)
        }
        println("Screen ${decor.width}x${decor.height}:")
        for (node in host.semanticsNodes()) if (node.text != null || node.description != null) println("  $node")
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File("target/plico-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${file.absolutePath}")
    }
}
