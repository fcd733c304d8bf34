// Stand-in for camera-pipe-integration request control, zoom, observable and callback-registry interfaces.
package unnamed

import android.graphics.Rect
import android.hardware.camera2.CaptureRequest
import java.util.concurrent.Executor
import kotlinx.coroutines.Deferred

typealias PendingUpdate = Deferred<Unit>

interface CameraRequestControl {
    fun setParameters(values: Map<CaptureRequest.Key<*>, Any>, priority: ParameterPriority): PendingUpdate
    fun removeParameters(keys: List<CaptureRequest.Key<*>>): PendingUpdate
    fun updateParameters(values: Map<*, *>, mode: UpdateModes): PendingUpdate
    fun unsetKeys(keys: List<*>): PendingUpdate
    /** The info bundles by type, merged into the request submit sends. */
    val configs: MutableMap<Any?, Any?>
    fun setParameters(values: Map<Any, Any>, priority: OverridePriority): Any?
    fun submit(bundle: RequestBundle, tags: Any?): Any?

    companion object {
        @JvmStatic fun mergeConfigs(configs: Map<*, *>): RequestBundle = mergeRequestBundles(configs)
    }
}

interface ZoomControl {
    fun minZoom(): Float
    fun maxZoom(): Float
    fun cropSensorRegion(): Rect
    fun applyZoomRatio(ratio: Float, control: CameraRequestControl): PendingUpdate
    fun resetZoom(control: CameraRequestControl): PendingUpdate
}

interface ZoomHandler {
    fun getMinZoomRatio(): Float
    fun getMaxZoomRatio(): Float
    fun getCropRect(): Rect
    fun applyZoom(ratio: Float, repo: CameraRequestControl): Deferred<*>
    fun getCropRegionRequest(repo: CameraRequestControl): Deferred<*>
    fun runRequest(signature: CaptureTarget): Boolean
}

interface ObservableSource {
    fun addListener(executor: Executor, listener: Listener)
    fun removeListener(listener: Listener)
}

class CallbackEntry(@JvmField val id: Int, @JvmField val callback: Releasable, @JvmField val target: CallbackTarget)

interface CallbackRegistry {
    fun register(id: Int, callback: Releasable, target: CallbackTarget)
    fun clearAll()
    fun notifyIfRegistered(callback: Releasable)
}

class CameraRuntime(@JvmField val store: LibraryStore, @JvmField val handlerThread: android.os.HandlerThread?, @JvmField val executor: Executor?)
