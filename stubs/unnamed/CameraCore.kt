// Stand-in for CameraX core pieces (futures, config options, resolution rules, surface processing, capture requests) under the names the app's camera code uses.
package unnamed

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.util.Size
import android.view.Surface
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs
import kotlin.math.ln

interface Quirk : Component

object DeviceQuirkList {
    /**
     * Always empty, so get finds no quirk on any device, unlike CameraX, which lists the quirks
     * that apply to the running device.
     */
    private val quirks = Quirks(emptyList())
    class Quirks(private val all: List<Quirk>) {
        fun get(type: Class<out Quirk>): Quirk? = all.firstOrNull { type.isInstance(it) }
    }
    @JvmStatic fun current(): Quirks = quirks
}

interface PendingFuture : Future<Any?> {
    fun addListener(listener: Runnable, executor: Executor)
}

open class SettableFuture : CompletableFuture<Any?>(), PendingFuture {
    override fun addListener(listener: Runnable, executor: Executor) { whenComplete { _, _ -> executor.execute(listener) } }
}

class ResultCompleter(@JvmField val future: SettableFuture = SettableFuture()) : FutureCompleter {
    @JvmField var cancellationFuture: PendingFuture? = SettableFuture()
    override fun set(value: Any?): Boolean = future.complete(value)
    override fun setException(error: Throwable): Boolean = future.completeExceptionally(error)
    fun setCancelled(): Boolean = future.cancel(false).also { (cancellationFuture as? SettableFuture)?.complete(null) }
}

interface FutureResolver { fun scheduleTask(task: ResultCompleter): Any? }

interface FutureCallbackListener {
    fun onSuccess(result: Any?)
    fun onFailure(error: Throwable)
}

class FutureCallbackRunnable(private val future: PendingFuture, private val callback: FutureCallbackListener, private val kind: Byte) : Runnable {
    override fun run() {
        val value = try { future.get() } catch (e: java.util.concurrent.ExecutionException) { callback.onFailure(e.cause ?: e); return } catch (e: Throwable) { callback.onFailure(e); return }
        callback.onSuccess(value)
    }
}

object FutureChains {
    /**
     * Cancelling the returned future leaves input and the inner future running, while CameraX's
     * transformAsync passes the cancellation on to them.
     */
    @JvmStatic fun transformAsync(input: PendingFuture, function: (Any?) -> PendingFuture, executor: Executor): PendingFuture {
        val out = SettableFuture()
        input.addListener({
            try {
                val next = function(input.get())
                next.addListener({ try { out.complete(next.get()) } catch (e: Throwable) { out.completeExceptionally(e) } }, executor)
            } catch (e: Throwable) { out.completeExceptionally(e) }
        }, executor)
        return out
    }
}

interface MainExecutor : Executor
object CameraXExecutors {
    @JvmStatic fun directExecutor(): Executor = Executor { it.run() }
}

class CancelRunnable(private val owner: Any, private val kind: Byte) : Runnable {
    override fun run() { (owner as? ScheduledHandlerTask)?.completerRef?.set(null) }
}

class ScheduledHandlerTask { @JvmField val completerRef = AtomicReference<ResultCompleter?>() }
class RequestTracker { @JvmField var pendingFuture: PendingFuture? = null }

object AspectRatios {
    @JvmField val RATIO_4_3 = Rational(4, 3)
    @JvmField val RATIO_3_4 = Rational(3, 4)
    @JvmField val RATIO_16_9 = Rational(16, 9)
    @JvmField val RATIO_9_16 = Rational(9, 16)
    @JvmStatic fun matches(ratio: Rational?, size: Size): Boolean {
        if (ratio == null) return false
        val w = size.width; val h = size.height
        if (ratio.numerator.toLong() * h == ratio.denominator.toLong() * w) return true
        if (SizeUtil.area(size) < SizeUtil.area(SizeUtil.VGA_SIZE) || (w % 16 != 0 && h % 16 != 0)) return false
        val x = ratio.toDouble()
        val wLo = if (w % 16 == 0) w - 16.0 else w.toDouble()
        val hLo = if (h % 16 == 0) h - 16.0 else h.toDouble()
        return x * hLo <= w && wLo <= x * h
    }
}

object SizeUtil {
    @JvmField val VGA_SIZE = Size(640, 480)
    @JvmField val ZERO_SIZE = Size(0, 0)
    @JvmStatic fun area(size: Size): Int = size.width * size.height
}

class SizeAreaComparator(private val reverse: Boolean) : Comparator<Size> {
    override fun compare(a: Size, b: Size): Int {
        val c = (a.width.toLong() * a.height).compareTo(b.width.toLong() * b.height)
        return if (reverse) -c else c
    }
}

class RatioDistanceComparator(private val target: Rational?, private val fullFov: Rational?) : Comparator<Rational> {
    private fun distance(r: Rational): Double = if (target == null) 0.0 else abs(ln(r.toDouble() / target.toDouble()))
    override fun compare(a: Rational, b: Rational): Int {
        if (a == b) return 0
        val c = distance(a).compareTo(distance(b))
        if (c != 0 || fullFov == null) return c
        return abs(ln(a.toDouble() / fullFov.toDouble())).compareTo(abs(ln(b.toDouble() / fullFov.toDouble())))
    }
}

class OptionKey(@JvmField val id: String)

interface UseCaseConfig {
    fun getInputFormat(): Int
    fun retrieveOption(key: OptionKey, fallback: Any?): Any?
    companion object {
        @JvmField val HIGH_RESOLUTION_DISABLED = OptionKey("camerax.core.useCase.isHighResolutionDisabled")
    }
}

interface CameraConfigs {
    fun retrieveOption(key: OptionKey, fallback: Any?): Any?
    fun retrieveRequired(key: OptionKey): Any? = retrieveOption(key, null) ?: throw IllegalArgumentException("Option does not exist: " + key.id)
    /**
     * An option stored with a null value counts as missing here, and retrieveRequired throws for
     * it. A CameraX Config reports every inserted key as present, whatever its value.
     */
    fun containsOption(key: OptionKey): Boolean = retrieveOption(key, null) != null
    fun getTargetRotation(fallback: Int): Int = retrieveOption(TARGET_ROTATION, fallback) as Int
    companion object {
        @JvmField val TARGET_ASPECT_RATIO = OptionKey("camerax.core.imageOutput.targetAspectRatio")
        @JvmField val TARGET_ROTATION = OptionKey("camerax.core.imageOutput.targetRotation")
        @JvmField val DEFAULT_RESOLUTION = OptionKey("camerax.core.imageOutput.defaultResolution")
        @JvmField val MAX_RESOLUTION = OptionKey("camerax.core.imageOutput.maxResolution")
        @JvmField val SUPPORTED_RESOLUTIONS = OptionKey("camerax.core.imageOutput.supportedResolutions")
        @JvmField val CUSTOM_ORDERED_RESOLUTIONS = OptionKey("camerax.core.imageOutput.customOrderedResolutions")
        @JvmField val RESOLUTION_SELECTOR = OptionKey("camerax.core.imageOutput.resolutionSelector")
        @JvmField val TARGET_RESOLUTION = OptionKey("camerax.core.imageOutput.targetResolution")
    }
}

class AspectRatioStrategy(@JvmField val preferredRatio: Int, @JvmField val fallbackRule: Int)

class ResolutionStrategy(@JvmField val boundSize: Size?, @JvmField val fallbackRule: Byte) {
    companion object { @JvmField val HIGHEST_AVAILABLE = ResolutionStrategy(null, 0) }
}

class ResolutionSelector(@JvmField val aspectRatioStrategy: AspectRatioStrategy?, @JvmField val resolutionStrategy: ResolutionStrategy?)

class ResolutionDefaults(source: Any, ratio: Rational?) {
    @JvmField val fullFovRatio: Rational? = ratio
    @JvmField val useLandscapeRatio: Boolean = ratio == null || ratio.numerator >= ratio.denominator
    fun getTargetSize(config: CameraConfigs): Size? = config.retrieveOption(CameraConfigs.TARGET_RESOLUTION, null) as Size?
}

interface CameraControlHandle { fun dispatch(item: CaptureConfigItem) }
class CaptureConfigItem(@JvmField val index: Int)
interface SurfaceProcessorHandle

class OutputConfig(@JvmField val cropRect: Rect, @JvmField val rotationDegrees: Int, @JvmField val mirroring: Boolean, @JvmField val formatCode: Short)
class TransformSpec(@JvmField val size: Size, @JvmField val cropRect: Rect, @JvmField val camera: CameraHandle?, @JvmField val rotationDegrees: Int, @JvmField val mirroring: Boolean)

class SurfaceSupplier(@JvmField val surface: SettableFuture = SettableFuture()) {
    fun getSurfaceFuture(): PendingFuture = surface
}

class OutputEdge(@JvmField val streamSpec: StreamSpec, @JvmField val applyEffect: Boolean) {
    class StreamSpec(@JvmField val resolution: Size)
    @JvmField var consumerLinked = false
    @JvmField var closed = false
    @JvmField val settableSurface = SurfaceSupplier()
    fun checkNotClosed() = check(!closed) { "Edge is already closed." }
}

class ProvidedSurface(@JvmField val surface: Surface?, @JvmField val spec: TransformSpec?)

class EdgeLinkTask(private val edge: OutputEdge, private val supplier: SurfaceSupplier, private val format: Short, private val spec: TransformSpec, private val extra: Any?) : (Any?) -> PendingFuture {
    override fun invoke(surface: Any?): PendingFuture = SettableFuture().apply { complete(ProvidedSurface(surface as Surface?, spec)) }
}

class EdgeCallback(private val kind: Byte, private val owner: Any, private val edge: OutputEdge, private val flag: Boolean) : FutureCallbackListener {
    override fun onSuccess(result: Any?) {}
    override fun onFailure(error: Throwable) { CameraLog.warn("SurfaceProcessorNode", "Failed to link output edge", error) }
}

interface SurfaceConsumer { fun accept(output: ProvidedSurface) }
class ConsumerHolder(@JvmField val consumer: SurfaceConsumer?)
class SurfaceTargetConfig(@JvmField val target: Int)

class ImageMetadata(@JvmField val flags: Int) {
    /**
     * Fixed text whatever flags holds, while CameraX's Metadata prints its actual mirroring flags
     * and location.
     */
    override fun toString() = "Metadata{mIsReversedHorizontal=false, mIsReversedVertical=false, mLocation=null}"
}

class CaptureRequestRecord(@JvmField val id: Int)
class RequestHolder { @JvmField var target: Any? = null }
class CaptureNodeState {
    @JvmField var currentRequest: Any? = null
    @JvmField var pendingHolder: Any? = null
}

class ListenerStore
class ObserverNotifier(private val owner: Any, private val kind: Byte) : Runnable {
    override fun run() {}
}

enum class ParameterPriority { DEFAULT, HIGH }
enum class UpdateModes { DEFAULT, REPLACE }

class CaptureTarget
/** Capture callbacks and the executors they run on. */
class CaptureConfigSet {
    @JvmField val callbacks = LinkedHashMap<Any?, Executor>()
    fun add(callback: Any?, executor: Executor) { callbacks[callback] = executor }
}
class RequestListenerSet
class KeyRegistry
class ComponentSet
class ComponentLookup(@JvmField val components: ComponentSet)
class CameraIdHolder(@JvmField val cameraId: String, @JvmField val kind: Byte)
class GraphConfig { fun getComponents(): ComponentSet = ComponentSet() }
object EmptyOptions
class RequestJob(@JvmField val target: CaptureTarget, @JvmField val camera: CameraCharacteristicsWrapper?)
class RequestBuilder(
    private val configs: CaptureConfigSet, private val listeners: RequestListenerSet, private val id: CameraIdHolder,
    private val graph: GraphConfig, private val keys: KeyRegistry, private val lookup: ComponentLookup,
    private val camera: CameraCharacteristicsWrapper?, private val extra1: Any?, private val extra2: Any?,
) {
    fun build(sequence: Int, target: CaptureTarget, single: Boolean, listener: Any?, options: EmptyOptions): RequestJob = RequestJob(target, camera)
}
class RequestTask(private val owner: Any, private val job: RequestJob, private val extra: Any?, private val kind: Byte) : (Any?, Any?) -> Any? {
    @JvmField var cancellationFuture: PendingFuture? = null
    override fun invoke(scope: Any?, continuation: Any?): Any? = true
}

object GlChecks {
    @JvmStatic fun checkFlag(value: Boolean, expected: Boolean) = check(value == expected) { "Renderer state is not as expected" }
    @JvmStatic fun checkThread(thread: Thread?) = check(thread === Thread.currentThread()) { "Not on the GL thread" }
}

open class GlRenderer {
    @JvmField var initialized = false
    @JvmField var glThread: Thread? = null
    @JvmField var textureId = 0
    @JvmField var primaryTextureId = 0
    @JvmField var secondaryTextureId = 0
    @JvmField val outputs = ArrayList<Surface>()
    fun registerOutputSurface(surface: Surface) { outputs.add(surface) }
}
class DualGlRenderer : GlRenderer()

class SerialExecutor(private val delegate: Executor) : Executor {
    private val queue = ArrayDeque<Runnable>()
    private var running = false
    override fun execute(command: Runnable) {
        synchronized(queue) { queue.addLast(command); if (running) return; running = true }
        delegate.execute {
            while (true) { val next = synchronized(queue) { queue.removeFirstOrNull() ?: run { running = false; null } } ?: break; next.run() }
        }
    }
}

interface ValueConsumer { fun accept(value: Any?) }

class SurfaceRelay(@JvmField val glHandler: Handler, @JvmField val renderer: GlRenderer) : SurfaceTexture.OnFrameAvailableListener {
    @JvmField val glExecutor = SerialExecutor { glHandler.post(it) }
    @JvmField val outputSurfaces = LinkedHashMap<Any, Surface>()
    @JvmField val pendingRequests = ArrayList<PendingRequest>()
    /**
     * Draws nothing, so frames never reach outputSurfaces. CameraX's default surface processor
     * renders each new frame into its outputs.
     */
    override fun onFrameAvailable(texture: SurfaceTexture) {}
    companion object { @JvmField val surfaceMapRef = AtomicReference<MutableMap<SurfaceTexture, Surface>>(LinkedHashMap()) }
}

class DualSurfaceRelay(@JvmField val glHandler: Handler, @JvmField val renderer: DualGlRenderer) : SurfaceTexture.OnFrameAvailableListener {
    @JvmField val glExecutor = SerialExecutor { glHandler.post(it) }
    @JvmField val outputSurfaces = LinkedHashMap<Any, Surface>()
    @JvmField var primaryTexture: SurfaceTexture? = null
    @JvmField var secondaryTexture: SurfaceTexture? = null
    override fun onFrameAvailable(texture: SurfaceTexture) {}
    companion object { @JvmField val surfaceMapRef = AtomicReference<MutableMap<SurfaceTexture, Surface>>(LinkedHashMap()) }
}

class PendingRequest

class OutputRequest(@JvmField val surface: Surface, @JvmField val resolution: Size, @JvmField val isPrimary: Boolean) {
    @JvmField var closer: ValueConsumer? = null
    fun provideSurface(executor: Executor, onClose: ValueConsumer): Surface { closer = onClose; return surface }
}

class ViewfinderRequest(@JvmField val resolution: Size, @JvmField val isPrimary: Boolean) {
    @JvmField val surface = SettableFuture()
    @JvmField val infoListeners = ArrayList<Pair<Executor, ValueConsumer>>()
    fun addInfoListener(executor: Executor, listener: ValueConsumer) { infoListeners.add(executor to listener) }
    /**
     * executor and onRelease are ignored, so release callbacks such as SurfaceReleaser never run
     * from here. A CameraX SurfaceRequest calls its result listener once the surface is no longer
     * in use.
     */
    fun supplySurface(surface: Surface, executor: Executor, onRelease: ValueConsumer) { this.surface.complete(surface) }
}

class SurfaceCloser(private val relay: Any, private val request: OutputRequest, private val kind: Byte) : ValueConsumer {
    override fun accept(value: Any?) {
        when (relay) { is SurfaceRelay -> relay.outputSurfaces.remove(request); is DualSurfaceRelay -> relay.outputSurfaces.remove(request) }
    }
}

class SurfaceReleaser(private val relay: SurfaceRelay, private val request: ViewfinderRequest, private val texture: SurfaceTexture, private val surface: Surface) : ValueConsumer {
    override fun accept(value: Any?) { texture.setOnFrameAvailableListener(null); texture.release(); surface.release() }
}

class DualSurfaceReleaser(private val relay: DualSurfaceRelay, private val texture: SurfaceTexture, private val surface: Surface) : ValueConsumer {
    override fun accept(value: Any?) { texture.setOnFrameAvailableListener(null); texture.release(); surface.release() }
}

class InfoListener(private val relay: Any, private val request: ViewfinderRequest, private val kind: Byte) : ValueConsumer {
    override fun accept(value: Any?) {}
}

class SurfaceEvent(@JvmField val request: OutputRequest)

class TrackedSurface {
    @JvmField val lock = Any()
    @JvmField var closed = false
    @JvmField var useCount = 0
    @JvmField val terminationFuture = SettableFuture()
    fun logCounts(total: Int, used: Int, message: String) { CameraLog.debug("DeferrableSurface", "$message[total_surfaces=$total, used_surfaces=$used]($this)") }
    companion object {
        @JvmField val totalCount = AtomicInteger()
        @JvmField val usedCount = AtomicInteger()
    }
}

class SessionTracker {
    @JvmField val lock = Any()
    @JvmField val sessions = LinkedHashSet<TrackedSession>()
    @JvmField var closeCompleter: ResultCompleter? = null
    @JvmField var closeFuture: PendingFuture? = null
}
class TrackedSession

class DeferredTask(@JvmField val executor: Handler = Handler(Looper.getMainLooper()))
class Outcome(@JvmField val value: Any?, @JvmField val error: Any?, @JvmField val code: Int)
class ResultTask(private val outcome: Outcome, private val task: DeferredTask) : Runnable {
    override fun run() {}
}

interface ReleasableResource { fun release() }

class SelectionSnapshot(@JvmField val selected: LinkedHashSet<Any?>)
class SelectionController(@JvmField val handler: ValueConsumer)

interface ValueReceiver { fun receive(value: Any?) }
class ValueBox(@JvmField val value: Any?)

interface CameraListener
interface CameraEventListener
class CallbackInvoker(private val action: (Any?) -> Unit) {
    fun dispatch(listener: Any?) = action(listener)
}

class SignalKey
interface SignalChannel { fun send(key: SignalKey, value: Any?) }

interface RequestSink { fun onRequest(request: ViewfinderRequest) }
class ViewfinderView(@JvmField val requestSink: RequestSink)
class ViewHolderRef(@JvmField val view: Any?)

class SafeCloseImage(@JvmField val callbackExecutor: Executor)
class CaptureCallbackState(@JvmField val delivery: SafeCloseImage) {
    @JvmField var aborted = false
    @JvmField val captureFuture = SettableFuture()
    @JvmField var completed = false
    fun markComplete() { check(!completed) { "The callback can only complete once." }; completed = true }
}
class ProcessingRequestEntry(@JvmField val requestId: Int, @JvmField val callbacks: CaptureCallbackState)
class CaptureQueue { @JvmField val inFlight = ArrayList<CaptureCallbackState>() }

class SaveResults(@JvmField val savedUri: android.net.Uri?)
class CaptureFailure(message: String, cause: Throwable?) : Exception(message, cause)

class BitmapDelivery(private val delivery: SafeCloseImage, private val bitmap: Bitmap, private val kind: Byte) : Runnable {
    override fun run() {}
}
class ResultDelivery(private val delivery: SafeCloseImage, private val result: Any, private val kind: Byte) : Runnable {
    override fun run() {}
}

class Payload
class PayloadWrapper(@JvmField val payload: Payload)

open class Settings(@JvmField val values: android.util.ArrayMap<String, Any?> = android.util.ArrayMap()) {
    @JvmField var layerBlock: ((Any?) -> Unit)? = null
    @JvmField var sink: Any? = null
    companion object { @JvmField val EMPTY = Settings() }
}

class CreatedValue(@JvmField val value: Any?)
class Entry(@JvmField val first: Any?, @JvmField val second: Any?)
fun interface Key { fun create(source: Any?, first: Any?, second: Any?): CreatedValue }

interface SelectableCameraInfo {
    fun getCameraSelector(): CameraSelector
    fun getLensFacing(): Int
    fun getSensorRotation(): Int
}
class CameraSelector(@JvmField val filters: LinkedHashSet<Any?>, @JvmField val a: Any?, @JvmField val b: Any?)
class CameraInfoFilter(@JvmField val source: Any?)
class LensFacingCameraFilter(@JvmField val lensFacing: Int)
interface uh
object pi1 { @JvmField var c: uh? = null }
class me2
class gs
class rg0
class tc2
