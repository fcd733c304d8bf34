// Stand-in for androidx lifecycle's observer API (LifecycleOwner, LifecycleEventKind, LifecycleEventObserver) and CameraX's ProcessCameraProvider and ImageCapture over camera2, whose frames are made from the picture named by the system property plico.camera.image.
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

enum class LifecycleEventKind { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY }

interface LifecycleOwner {
    fun getLifecycleHost(): LifecycleHost
}

interface LifecycleEventObserver {
    fun onStateChanged(owner: LifecycleOwner, event: LifecycleEventKind)
}

class LifecycleOwnerOf(private val host: LifecycleHost) : LifecycleOwner {
    override fun getLifecycleHost() = host
}

/** addObserver: the observer hears the events up to the host's current state, then each change, until [remove]. */
class LifecycleEventBridge(private val owner: LifecycleOwner, private val observer: LifecycleEventObserver) : LifecycleWatcher {
    private var at = 1

    init {
        owner.getLifecycleHost().getListeners().add(this)
        onStateChanged(owner.getLifecycleHost(), owner.getLifecycleHost().state)
    }

    override fun onStateChanged(host: LifecycleHost, state: Int) {
        while (at < state) {
            at++
            when (at) { 2 -> LifecycleEventKind.ON_CREATE; 3 -> LifecycleEventKind.ON_START; 4 -> LifecycleEventKind.ON_RESUME; else -> null }?.let { observer.onStateChanged(owner, it) }
        }
        while (at > state) {
            when (at) { 4 -> LifecycleEventKind.ON_PAUSE; 3 -> LifecycleEventKind.ON_STOP; 2 -> LifecycleEventKind.ON_DESTROY; else -> null }?.let { observer.onStateChanged(owner, it) }
            at--
        }
    }

    fun remove() = owner.getLifecycleHost().getListeners().remove(this)
}

/** ProcessCameraProvider: [boundCamera] is the camera the use cases are bound to. */
class ProcessCameraProvider(@JvmField val boundCamera: BoundCamera) {
    companion object {
        /**
         * getInstance hands back the provider at once, where CameraX's returns a ListenableFuture
         * that completes later.
         */
        @JvmStatic fun getInstance(context: Context) = ProcessCameraProvider(BoundCamera(context.getSystemService(CameraManager::class.java)!!))
    }
}

/** The back camera, opened through camera2 while bound. */
class BoundCamera(private val manager: CameraManager) {
    private var device: CameraDevice? = null

    /**
     * The owner is ignored and the first back-facing camera is opened through camera2, whereas
     * CameraX's bindToLifecycle takes a CameraSelector, ties the use cases to the owner's
     * lifecycle and returns a Camera.
     */
    @SuppressLint("MissingPermission")
    suspend fun bindToLifecycle(owner: LifecycleOwner?, vararg useCases: ImageCapture): CameraDevice {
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

    /**
     * Use cases keep bound set after this, so later captures still succeed, unlike CameraX, which
     * fails them once unbound.
     */
    fun unbindAll() {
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
