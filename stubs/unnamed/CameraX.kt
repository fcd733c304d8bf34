// Stand-in for androidx lifecycle's observer API (vl1 owner, gl1 event, tl1 observer) and CameraX's ProcessCameraProvider (fd2) and ImageCapture over camera2, whose frames are made from the picture named by the system property plico.camera.image.
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

enum class gl1 { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY }

interface vl1 {
    fun getLifecycleHost(): LifecycleHost
}

interface tl1 {
    fun o(owner: vl1, event: gl1)
}

class LifecycleOwnerOf(private val host: LifecycleHost) : vl1 {
    override fun getLifecycleHost() = host
}

/** addObserver: the observer hears the events up to the host's current state, then each change, until [remove]. */
class LifecycleEventBridge(private val owner: vl1, private val observer: tl1) : LifecycleWatcher {
    private var at = 1

    init {
        owner.getLifecycleHost().getListeners().add(this)
        onStateChanged(owner.getLifecycleHost(), owner.getLifecycleHost().state)
    }

    override fun onStateChanged(host: LifecycleHost, state: Int) {
        while (at < state) {
            at++
            when (at) { 2 -> gl1.ON_CREATE; 3 -> gl1.ON_START; 4 -> gl1.ON_RESUME; else -> null }?.let { observer.o(owner, it) }
        }
        while (at > state) {
            when (at) { 4 -> gl1.ON_PAUSE; 3 -> gl1.ON_STOP; 2 -> gl1.ON_DESTROY; else -> null }?.let { observer.o(owner, it) }
            at--
        }
    }

    fun remove() = owner.getLifecycleHost().getListeners().remove(this)
}

/** ProcessCameraProvider: [a] is the camera the use cases are bound to. */
class fd2(@JvmField val a: BoundCamera) {
    companion object {
        @JvmStatic fun getInstance(context: Context) = fd2(BoundCamera(context.getSystemService(CameraManager::class.java)!!))
    }
}

/** The back camera, opened through camera2 while bound; k() is unbindAll. */
class BoundCamera(private val manager: CameraManager) {
    private var device: CameraDevice? = null

    @SuppressLint("MissingPermission")
    suspend fun bindToLifecycle(owner: vl1?, vararg useCases: ImageCapture): CameraDevice {
        val id = manager.cameraIdList.firstOrNull {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
        } ?: throw IllegalArgumentException("No available camera can be found")
        val opened = suspendCancellableCoroutine { cont ->
            manager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) = cont.resume(camera)
                override fun onDisconnected(camera: CameraDevice) = camera.close()
                override fun onError(camera: CameraDevice, error: Int) {
                    camera.close()
                    if (cont.isActive) cont.resumeWithException(IllegalStateException("Camera error $error"))
                }
            }, Handler(Looper.getMainLooper()))
        }
        device = opened
        for (useCase in useCases) useCase.bound = true
        return opened
    }

    fun k() {
        device?.close()
        device = null
    }
}

/** ImageCapture: each picture is a frame in [format] made from the plico.camera.image file, or plain grey when none is set. */
class ImageCapture(@JvmField val format: Int) {
    @JvmField @Volatile var bound = false

    suspend fun takePicture(executor: Executor): ImageProxy = suspendCancellableCoroutine { cont ->
        executor.execute {
            try {
                check(bound) { "Not bound to a valid Camera" }
                cont.resume(CameraFrame(picture(), format, 0))
            } catch (e: Exception) {
                cont.resumeWithException(e)
            }
        }
    }

    private fun picture(): Bitmap {
        val path = System.getProperty("plico.camera.image")
        if (!path.isNullOrEmpty()) return BitmapFactory.decodeFile(path) ?: throw IllegalStateException("Unreadable camera picture $path")
        return Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
    }
}
