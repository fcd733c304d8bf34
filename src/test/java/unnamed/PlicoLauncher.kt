/*
 * Starts MainActivity under Robolectric with one back-facing camera registered, so the start
 * screen has a camera to use. It then prints the screen's labelled semantics nodes and saves a PNG
 * of the whole window for inspection, without asserting anything.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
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
        // Registers the characteristics as camera "0" with the shadowed CameraManager.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.hardware.camera2.CameraManager::class.java)).addCamera("0", characteristics)
        val screen = ScreenDriver.start()
        val decor = screen.activity.window.decorView
        val host = screen.host
        println("Screen ${decor.width}x${decor.height}:")
        // Only nodes with text or a description are printed.
        for (node in host.semanticsNodes()) if (node.text != null || node.description != null) println("  $node")
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The path is relative to the working directory of the test run.
        val file = File("target/plico-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${file.absolutePath}")
    }
}
