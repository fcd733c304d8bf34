// Stand-in for camera-pipe and camera2 glue (devices, threads, metadata, capture sessions) under the names the app's camera code uses.
package unnamed

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import android.view.Surface
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Supplier
import kotlinx.coroutines.CoroutineScope

class CameraCharacteristicsWrapper(@JvmField val cameraId: String, @JvmField val characteristics: CameraCharacteristics?) : CameraMetadata {
    @JvmField val metadata: CameraCharacteristicsWrapper = this
    operator fun <T> get(key: CameraCharacteristics.Key<T>): T? = characteristics?.get(key)
}

class CameraThreads {
    val cameraThread: HandlerThread by lazy { HandlerThread("CXCP-Camera").apply { start() } }
    private val handler by lazy { Handler(cameraThread.looper) }
    val executor: Lazy<Executor> = lazy { Executor { handler.post(it) } }
    fun cameraHandler(): Handler = handler
}

class CameraManagerProvider(private val context: Context) {
    fun get(): Any = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
}

class CameraLookup(private val context: Context, private val threads: CameraThreads) {
    class Registry(@JvmField val threads: CameraThreads)
    private val registry = Registry(threads)
    fun registry(): Registry = registry
    fun manager(): CameraManager = CameraManagerProvider(context).get() as CameraManager
    fun cameraIds(): ArrayList<CameraId>? = try { manager().cameraIdList.mapTo(ArrayList()) { CameraId(it) } } catch (e: Exception) { null }
    fun metadata(id: String) = CameraCharacteristicsWrapper(id, manager().getCameraCharacteristics(id))

    companion object {
        @JvmStatic fun pairedCameraId(devices: CameraLookup, selection: Any?): String? {
            val ids = devices.cameraIds()?.map { it.value } ?: return null
            if (!ids.contains("0") || !ids.contains("1")) return null
            val back = try { devices.metadata("0")[CameraCharacteristics.LENS_FACING] } catch (e: Exception) { throw IllegalStateException(e) }
            val front = try { devices.metadata("1")[CameraCharacteristics.LENS_FACING] } catch (e: Exception) { throw IllegalStateException(e) }
            check(back != null && front != null) { "Lens facing of camera 0 or 1 is unknown" }
            return if (selection == back) "1" else if (selection == front) "0" else null
        }
    }
}

object CameraCapabilities {
    @JvmStatic fun isBackwardCompatible(id: String, devices: CameraLookup): Boolean {
        val caps = devices.metadata(id)[CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES] ?: return false
        return caps.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE)
    }
}

@JvmInline
value class CameraId(val value: String) {
    companion object {
        @JvmStatic fun check(id: String) = require(id.isNotEmpty()) { "Camera id is empty" }
    }
}

class CameraIdKey(@JvmField val id: String, @JvmField val flags: Byte)

open class CameraBackendHolder {
    class Context(@JvmField val backendRef: AtomicReference<CameraBackend?> = AtomicReference())
    @JvmField val lock = Any()
    @JvmField var closed = false
    @JvmField val context = Context()
}

interface CameraBackend { fun shutdown() }

class CameraPipeHandle(appContext: android.content.Context) : CameraBackendHolder() {
    private val devices = CameraLookup(appContext, CameraThreads())
    init {
        context.backendRef.set(object : CameraBackend {
            override fun shutdown() { devices.registry().threads.cameraThread.quitSafely() }
        })
    }
    fun devices(): CameraLookup = devices
}

class CameraCoordinator(@JvmField val backend: CameraPipeHandle, @JvmField val devices: CameraLookup)

class CameraThreadConfig(@JvmField val executor: Executor)
class CameraOptions
open class CameraFilterSelector(private val lensFacing: Int?) {
    fun selection(): Any? = lensFacing
    /**
     * Returns the list unchanged and ignores lensFacing. CameraX's CameraSelector.filter keeps
     * only the cameras that pass its filters, and lens facing is one of those filters.
     */
    open fun filter(infos: List<CameraInfo>): List<CameraInfo> = infos
}
class StreamSpecProvider
class CameraConfig

class CameraComponent(@JvmField val component: CameraComponent.Parent, private val devices: CameraLookup) {
    class Parent(@JvmField val context: Context, @JvmField val devices: CameraLookup)
    fun devices(): CameraLookup = devices
}

class CameraComponentFactory(
    private val context: Context, private val threadConfig: CameraThreadConfig,
    private val factory: Any, private val options: CameraOptions, private val kind: Byte,
) : () -> Any? {
    override fun invoke(): Any? {
        val devices = CameraLookup(context.applicationContext, CameraThreads())
        return CameraComponent(CameraComponent.Parent(context.applicationContext, devices), devices)
    }
}

open class CameraInfo
class CameraInfoImpl(private val id: String, @JvmField val metadata: CameraCharacteristicsWrapper?) : CameraInfo() {
    fun cameraId(): String = id
}

interface CameraHandle { fun cameraInfo(): CameraInfoImpl }

class CameraSubcomponent(parent: CameraComponent.Parent, key: CameraIdKey, specs: StreamSpecProvider) {
    val cameraProvider: Supplier<Any> = Supplier {
        val info = CameraInfoImpl(key.id, parent.devices.metadata(key.id))
        object : CameraHandle { override fun cameraInfo() = info }
    }
}

class CameraInitException(cause: Throwable?) : Exception(cause)
class CameraShutdownException(message: String) : IllegalStateException(message)

class CameraPresenceWatcher(thread: HandlerThread, @JvmField val scope: CoroutineScope, ids: List<String>, context: Context) {
    @JvmField val presence = PresenceState()
    @JvmField val flowSource = CameraIdFlowSource()
    init { presence.current = ids }
}

class PresenceState {
    @JvmField var active = true
    @JvmField val lock = Any()
    @JvmField var current: Any? = null
    @JvmField var pending = false
    @JvmField val entries = ArrayList<Any?>()
}

class CameraIdFlowSource {
    @JvmField val collecting = AtomicBoolean(false)
    @JvmField var collectJob: kotlinx.coroutines.Job? = null
}

class ShutdownableExecutor(@JvmField val delegate: ExecutorService = Executors.newSingleThreadExecutor()) : Executor {
    @JvmField val lock = Any()
    override fun execute(command: Runnable) = delegate.execute(command)
}

class CameraGraph
class CameraDeps

class GraphProvider(private val kind: Byte, private val slot: Int, @JvmField val graph: CameraGraph, @JvmField val owner: Any) : () -> Any? {
    override fun invoke(): Any? = graph
}

object Providers {
    @JvmStatic fun cached(provider: () -> Any?): Lazy<Any?> = lazy(provider)
}

object LogLines {
    @JvmStatic fun debug(a: String, b: String, c: String, tag: String) { Log.d(tag, a + b + c) }
}

object CameraLog {
    @JvmStatic fun debug(tag: String, message: String) { Log.d(tag, message) }
    @JvmStatic fun info(tag: String, message: String) { Log.i(tag, message) }
    @JvmStatic fun warn(tag: String, message: String, error: Throwable?) { Log.w(tag, message, error) }
}

object Threads {
    @JvmStatic fun checkMainThread() = check(Looper.myLooper() == Looper.getMainLooper()) { "Not in application's main thread" }
}

/** A camera's name, "Camera-<id>", as trace sections and frame descriptions show it. */
object CameraNames {
    @JvmStatic fun forCamera(cameraId: String): String = "Camera-$cameraId"
}

class CameraInfoHolder(@JvmField val metadata: CameraCharacteristicsWrapper?) {
    @JvmField val registry = EntryRegistry()
}

class EntryRegistry {
    @JvmField val lock = Any()
    @JvmField val entries = HashMap<EntryKey, Any?>()
}

data class EntryKey(@JvmField val id: String)

class SessionCallbacks(@JvmField val callbacks: List<CameraCaptureSession.StateCallback>)

class CallbackExecutor(private val handler: Handler = Handler(Looper.getMainLooper())) : Executor {
    override fun execute(command: Runnable) { if (!handler.post(command)) throw java.util.concurrent.RejectedExecutionException() }

    companion object {
        private val main by lazy { CallbackExecutor() }
        @JvmStatic fun instance(): Executor = main
    }
}

class CallbackTarget {
    private val slots = HashMap<Int, Any?>()
    fun put(id: Int, value: Any?) { slots[id] = value }
}

class CallbackWrapper(@JvmField val callback: CameraCaptureSession.CaptureCallback)

class CaptureSessionHandle(private val device: CameraDevice? = null) : CameraCaptureSession() {
    /**
     * Throws IllegalStateException when the session was built without a device. A platform
     * CameraCaptureSession returns the device it was created for.
     */
    override fun getDevice(): CameraDevice = device ?: throw IllegalStateException("No camera device")
    /**
     * Nothing is preallocated here and onSurfacePrepared never fires. The platform prepares the
     * surface's buffers and then calls that callback.
     */
    override fun prepare(surface: Surface) {}
    override fun prepare(maxCount: Int, surface: Surface) {}
    override fun tearDown(surface: Surface) {}
    override fun finalizeOutputConfigurations(outputConfigs: MutableList<android.hardware.camera2.params.OutputConfiguration>?) {}
    /**
     * Nothing reaches a camera here, no CaptureCallback ever fires, and 0 comes back for every
     * call. The platform submits the request and returns its sequence id.
     */
    override fun capture(request: CaptureRequest, listener: CaptureCallback?, handler: Handler?): Int = 0
    override fun captureBurst(requests: MutableList<CaptureRequest>, listener: CaptureCallback?, handler: Handler?): Int = 0
    /**
     * As with capture, nothing repeats and no callback fires. On the platform, a repeating request
     * keeps being submitted until stopRepeating or close.
     */
    override fun setRepeatingRequest(request: CaptureRequest, listener: CaptureCallback?, handler: Handler?): Int = 0
    override fun setRepeatingBurst(requests: MutableList<CaptureRequest>, listener: CaptureCallback?, handler: Handler?): Int = 0
    override fun stopRepeating() {}
    override fun abortCaptures() {}
    override fun isReprocessable(): Boolean = false
    override fun getInputSurface(): Surface? = null
    /**
     * Does nothing here and never calls onClosed. On the platform, close shuts the session down
     * and calls the state callback's onClosed.
     */
    override fun close() {}
}

/** camera-pipe's controller; as Room's pooled connection wrapper (ResourceScopeCall) it holds the [database] statements are prepared on. */
class CameraController @JvmOverloads constructor(@JvmField val database: Database? = null) {
    @JvmField var state: StateUpdate? = null
    fun dispatchState(update: StateUpdate) { state = update }
}
class StateUpdate
class StateEvent
