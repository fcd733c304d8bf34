// Stand-in for the CameraX and camera-pipe internals the tree's camera classes implement or call: quirks, wrappers, config, presence refresh, processing and analysis nodes, metadata.
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.Future

/** A device quirk (Quirk is one). */
interface Component

/** camera-pipe UnsafeWrapper. */
interface mc3 : ServiceLocator

/** camera-pipe CameraDeviceWrapper. */
interface au

interface CameraXConfig

/** camera-pipe's camera executor. */
interface er2 : Executor

interface MetadataSource

interface CaptureResultSource {
    fun getSource(): FrameMetadata
    fun unwrap(type: Class<*>?): Any?
}

class MetadataTag(@JvmField val name: String)

object MetadataTags {
    @JvmField val NONE = MetadataTag("NONE")
}

object Strings {
    @JvmStatic fun formatCameraId(id: String): String = "Camera-$id"
}

enum class CaptureEventType { VIEW_APPEAR, VIEW_DISAPPEAR }

/** A camera source whose presence is refreshed. */
fun interface xu {
    fun a(): Any?
}

class ll

/** CameraPresenceProvider: [k] the sources, [d] the refresh lock, [e] the pending refresh. */
open class iw {
    @JvmField val k = ArrayList<xu>()
    @JvmField val d = Any()
    @JvmField var e: Future<*>? = null
    @JvmField var present: Any? = null

    open fun d(retries: Int, sources: Collection<xu>) {
        for (source in sources) a(source.a())
    }

    open fun a(presence: Any?) {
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
class od2(@JvmField val executor: Executor, private val process: (ProcessingResult, Boolean) -> Unit) {
    fun process(result: ProcessingResult, main: Boolean) = process.invoke(result, main)
}

class ProcessingTask(private val node: od2, private val result: ProcessingResult, private val kind: Byte) : Runnable {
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

interface CharacteristicsSource

/** camera-pipe camera metadata, as the high-speed queries read it. */
interface lv : CharacteristicsSource

/** Camera characteristics, each key read once. */
class CachedCharacteristics(private val characteristics: android.hardware.camera2.CameraCharacteristics) : lv {
    private val cache = HashMap<android.hardware.camera2.CameraCharacteristics.Key<*>, Any?>()
    fun get(key: android.hardware.camera2.CameraCharacteristics.Key<*>): Any? = synchronized(cache) { cache.getOrPut(key) { characteristics.get(key) } }
}

object SizeMath {
    @JvmStatic fun area(size: android.util.Size): Int = SizeUtil.area(size)
}

class StreamConfigImpl(@JvmField val configMap: android.hardware.camera2.params.StreamConfigurationMap?)

/** StreamConfigurationMapCompat: [f] its implementation. */
open class ny2(@JvmField val f: StreamConfigImpl)

class StreamConfigWrapper(map: android.hardware.camera2.params.StreamConfigurationMap, @Suppress("UNUSED_PARAMETER") characteristics: CharacteristicsSource) :
    ny2(StreamConfigImpl(map)) {
    @JvmField val impl = f
}
