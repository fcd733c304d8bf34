// Stand-in for the CameraX and camera-pipe internals the tree's camera classes implement or call: quirks, wrappers, config, presence refresh, processing and analysis nodes, metadata.
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.Future

/** A device quirk (Quirk is one). */
interface Component

/** camera-pipe UnsafeWrapper. */
interface UnsafeWrapper : ServiceLocator

/** camera-pipe CameraDeviceWrapper. */
interface CameraDeviceWrapper

interface CameraXConfig

/** camera-pipe's camera executor. */
interface CameraThreadExecutor : Executor

interface MetadataSource

interface CaptureResultSource {
    fun getSource(): FrameMetadata
    fun unwrap(type: Class<*>?): Any?
}

enum class ContentCaptureEventType { VIEW_APPEAR, VIEW_DISAPPEAR }

/** A camera source whose presence is refreshed. */
fun interface CameraPresenceSource {
    fun presence(): Any?
}

class ll

/** CameraPresenceProvider: the presence sources, and the lock and pending future of their refresh. */
open class CameraPresenceProvider {
    @JvmField val sources = ArrayList<CameraPresenceSource>()
    @JvmField val refreshLock = Any()
    @JvmField var pendingRefresh: Future<*>? = null
    @JvmField var present: Any? = null

    open fun refreshWithRetries(retries: Int, sources: Collection<CameraPresenceSource>) {
        for (source in sources) updatePresence(source.presence())
    }

    open fun updatePresence(presence: Any?) {
        present = presence
    }
}

fun interface ResultConsumer {
    fun accept(value: Any?)
}

class RequestOptions(@JvmField val aborted: Boolean)
class ProcessingRequest(@JvmField val options: RequestOptions)
class ProcessingResult(@JvmField val request: ProcessingRequest, @JvmField val image: FrameProxy)

/** ProcessingNode: [process] takes a packet's image (main when the flag is set, else postview) on [executor]. */
class ProcessingNode(@JvmField val executor: Executor, private val process: (ProcessingResult, Boolean) -> Unit) {
    fun process(result: ProcessingResult, main: Boolean) = process.invoke(result, main)
}

class ProcessingTask(private val node: ProcessingNode, private val result: ProcessingResult, private val kind: Byte) : Runnable {
    override fun run() = node.process(result, kind.toInt() == 1)
}

interface FrameProxy : ImageProxy {
    override fun close()
}

class FrameInfo(@JvmField val rotationDegrees: Int)

fun interface ImageAnalysisAnalyzer {
    fun analyze(image: FrameProxy)
}

fun interface CompleterTask {
    fun attachCompleter(completer: FutureCompleter): Any?
}

interface FutureCompleter {
    fun set(value: Any?): Boolean
    fun setException(error: Throwable): Boolean
}

/** Hands the frame to the analyzer, then completes with it. */
class AnalyzeTask(
    private val analyzer: ImageAnalysisAnalyzer, private val image: FrameProxy, @Suppress("UNUSED_PARAMETER") matrix: android.graphics.Matrix?,
    private val rotated: FrameProxy, @Suppress("UNUSED_PARAMETER") cropRect: android.graphics.Rect?, @Suppress("UNUSED_PARAMETER") info: FrameInfo?,
    private val completer: FutureCompleter,
) : Runnable {
    override fun run() {
        try {
            analyzer.analyze(rotated)
            completer.set(null)
        } catch (e: Exception) {
            if (rotated !== image) rotated.close()
            completer.setException(e)
        }
    }
}

/** camera-pipe camera metadata, as the high-speed and dynamic-range queries read it. */
interface CameraMetadata

/** Camera characteristics, each key read once. */
class CachedCharacteristics(private val characteristics: android.hardware.camera2.CameraCharacteristics) : CameraMetadata {
    private val cache = HashMap<android.hardware.camera2.CameraCharacteristics.Key<*>, Any?>()
    fun get(key: android.hardware.camera2.CameraCharacteristics.Key<*>): Any? = synchronized(cache) { cache.getOrPut(key) { characteristics.get(key) } }
}

class StreamConfigImpl(@JvmField val configMap: android.hardware.camera2.params.StreamConfigurationMap?)

/** StreamConfigurationMapCompat: [impl] its implementation. */
open class StreamConfigurationMapCompat(@JvmField val impl: StreamConfigImpl)

class StreamConfigWrapper(map: android.hardware.camera2.params.StreamConfigurationMap, @Suppress("UNUSED_PARAMETER") characteristics: CameraMetadata) :
    StreamConfigurationMapCompat(StreamConfigImpl(map))
