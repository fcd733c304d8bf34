// The capture screen (route capture?doc=, RouteHandler 6): the camera session bound with the route's lifecycle, the shutter (and volume-down key) adding pages, done and back.
package unnamed

import android.content.Context
import android.graphics.ImageFormat
import androidx.compose.runtime.mutableStateOf
import app.velsatec.plico.MainActivity
import app.velsatec.plico.PlicoApp
import app.velsatec.plico.R
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The camera start: binds an image capture to [owner]'s lifecycle, showing in [preview], telling [callbacks] how it went. */
interface CameraStarter {
    /**
     * The returned value carries nothing: CameraBinder always returns Unit and reports success or
     * failure only through callbacks.
     */
    suspend fun startCamera(owner: LifecycleOwner?, preview: CameraPreview?, callbacks: CameraStartCallback?): Any?
}

/** The preview the bound camera shows in: bound once the camera is open. */
class CameraPreview {
    /**
     * Set true by a successful start and false by a failed one; CaptureRoute passes it to the
     * capture button.
     */
    @JvmField val bound = mutableStateOf(false)
}

/** Told the outcome of each camera start: null when bound, else the failure. */
fun interface CameraStartCallback {
    fun onStartResult(error: Throwable?)
}

/**
 * Keeps the provider, the bound camera, the capture use case and its executor; the ON_STOP branch
 * of CameraLifecycleObserver clears all but the provider, and the next start rebuilds them.
 */
class CameraBinder(private val context: Context) : CameraStarter {
    @JvmField var cameraProvider: ProcessCameraProvider? = null
    @JvmField var camera: Any? = null
    @JvmField var imageCapture: ImageCapture? = null
    @JvmField var cameraExecutor: ExecutorService? = null

    override suspend fun startCamera(owner: LifecycleOwner?, preview: CameraPreview?, callbacks: CameraStartCallback?): Any? {
        try {
            // The provider is fetched once per binder and cached for later starts.
            val provider = cameraProvider ?: ProcessCameraProvider.getInstance(context).also { cameraProvider = it }
            // Unbinding first clears whatever an earlier start bound before the new use case is
            // bound.
            provider.boundCamera.unbindAll()
            val capture = ImageCapture(ImageFormat.JPEG)
            // A new single-thread executor is made only when none is held, e.g. after ON_STOP shut
            // down and cleared the old one.
            cameraExecutor = cameraExecutor ?: Executors.newSingleThreadExecutor()
            camera = provider.boundCamera.bindToLifecycle(owner, capture)
            // imageCapture is set only once bindToLifecycle has returned without throwing.
            imageCapture = capture
            preview?.bound?.value = true
            callbacks?.onStartResult(null)
        } catch (e: CancellationException) {
            // Cancellation is rethrown, so a cancelled scope is not reported to callbacks as a
            // camera failure.
            throw e
        } catch (e: Exception) {
            // Any other exception marks the preview unbound and hands the error to the callback.
            preview?.bound?.value = false
            callbacks?.onStartResult(e)
        }
        return Unit
    }

    /** Takes a picture and adds it as the next page of [documentId]; null when the camera isn't bound. */
    suspend fun capture(store: LibraryStore, documentId: Long): Long? {
        // A null imageCapture or executor, as after ON_STOP clears them, ends the capture with
        // null before any file is made.
        val capture = imageCapture ?: return null
        val frame = capture.takePicture(cameraExecutor ?: return null)
        // The target file is created before the frame is written; store.store must be a
        // MixedStateHolder or the cast throws.
        val file = (store.store as MixedStateHolder).createOriginalFile(documentId)
        withContext(Dispatchers.IO) {
            // use closes the frame even when encoding or writing throws.
            frame.use {
                val jpeg = if (it.format == ImageFormat.JPEG) {
                    // A JPEG frame is copied straight from its first plane; the duplicate has its
                    // own position, rewound, so the whole buffer is read without moving the
                    // plane's position.
                    val buffer = it.planes[0].getBuffer().duplicate().also { b -> b.rewind() }
                    ByteArray(buffer.remaining()).also { bytes -> buffer.get(bytes) }
                } else {
                    // Frames in any other format are encoded to JPEG by ComposeCameraUtils before
                    // writing.
                    with(ComposeCameraUtils) { it.encodeYuvToJpeg(null, 95, 0) }
                }
                file.writeBytes(jpeg)
            }
        }
        // addPage's result is returned as is; CaptureSession counts a capture only when it is not
        // null.
        return store.addPage(documentId, file, null)
    }
}

/** Kind 1: the camera start CameraLifecycleObserver launches on ON_START. */
class CameraStartTask(
    private val binder: CameraBinder, private val owner: LifecycleOwner, private val preview: CameraPreview, private val callbacks: CameraStartCallback,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?, @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        binder.startCamera(owner, preview, callbacks)
    }
}

/** One capture screen: the camera follows the entry's lifecycle while the screen is shown; pages of a new document go to one created at the first capture. */
class CaptureSession(private val activity: Context, private val entry: BackStackEntry, private val navigator: DocumentNavigator) : RememberObserver {
    private val app = activity.applicationContext as PlicoApp
    /**
     * A missing or negative doc argument (default -1) means a new document and leaves existing
     * null.
     */
    private val existing = entry.arguments.getLong("doc", -1L).takeIf { it >= 0 }
    /**
     * SupervisorJob keeps one failed child from cancelling the flash or later captures;
     * Main.immediate runs a launch at once when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val binder = CameraBinder(activity)
    /**
     * The camera is bound to this wrapper of the back-stack entry's lifecycle, not to the
     * activity's.
     */
    private val owner = LifecycleOwnerOf(entry.lifecycle)
    @JvmField val preview = CameraPreview()
    @JvmField val failed = mutableStateOf(false)
    @JvmField val captured = mutableStateOf(0)
    /** The white flash over the viewfinder as the shutter fires. */
    @JvmField val flash = AnimatableController(0f, TypeConverters.FLOAT, 0.01f, 0)
    /**
     * True while a capture runs; capture and done return at once while it is set.
     */
    private val busy = mutableStateOf(false)
    /**
     * Id of the document made by the first capture of a new-document session, reused by later
     * captures and by done.
     */
    private var created: Long? = null
    private var listener: CameraLifecycleObserver? = null
    private var bridge: LifecycleEventBridge? = null
    /**
     * One instance, so onForgotten can check by identity that MainActivity still holds this
     * session's handler.
     */
    private val shutter = object : VolumeDownHandler {
        override fun invoke() = capture()
    }

    override fun onRemembered() {
        // The callback sets failed on an error and clears it again on a later successful start.
        val listener = CameraLifecycleObserver(scope, binder, owner, preview, CameraStartCallback { failed.value = it != null })
        this.listener = listener
        bridge = LifecycleEventBridge(owner, listener)
        (activity as? MainActivity)?.volumeDownHandler = shutter
    }

    override fun onForgotten() {
        // The bridge is removed before ON_STOP is sent by hand, so the listener gets no further
        // events from the owner once the camera is released.
        bridge?.remove()
        listener?.onStateChanged(owner, LifecycleEventKind.ON_STOP)
        (activity as? MainActivity)?.let { if (it.volumeDownHandler === shutter) it.volumeDownHandler = null }
        // Cancelling the scope last stops any capture or flash still running.
        scope.cancel()
    }

    fun capture() {
        // A second tap while a capture runs is dropped: busy stays true until the first one's
        // finally.
        if (busy.value) return
        busy.value = true
        // The flash runs in its own coroutine, so it plays while the picture is taken.
        scope.launch { GestureSuspendJob(flash, 1).run() }
        scope.launch {
            try {
                val store = app.repository
                // Order picks the id: the existing doc first, then the one created earlier; only
                // the first capture of a new document calls createDocument.
                val document = existing ?: created ?: (store.createDocument() as Number).toLong().also { created = it }
                // captured counts only pages that were added, so it stays 0 while the camera is
                // not started.
                if (binder.capture(store, document) != null) captured.value++
            } finally {
                // Cleared in finally, so a thrown error or a cancellation still frees the shutter.
                busy.value = false
            }
        }
    }

    /** Done: back to an existing document, review for a new one, or just back with nothing captured. */
    fun done() {
        if (busy.value) return
        // With no capture the lambda gets null; otherwise the existing id, or the created one.
        // E.g. a new document after three shots passes the created id.
        SwitchLambda(navigator, existing, 9.toByte()).invoke(if (captured.value == 0) null else existing ?: created)
    }
}

object CaptureRoute {
    @JvmStatic
    fun Content(navigator: DocumentNavigator, entry: BackStackEntry, composer: Composer) {
        val context = composer.consume(AndroidLocals.LOCAL_CONTEXT) as Context
        // remember keeps one session for the composition; as a RememberObserver its onRemembered
        // and onForgotten tie the camera to the screen's presence.
        val session = remember(composer) { CaptureSession(context, entry, navigator) }
        val colors = composer.consume(Locals.colors) as AppColors
        val typography = composer.consume(Locals.typography) as AppTypography
        val fill = SizeModifiers.fillMaxSize(EmptyModifier.INSTANCE, 1f)
        emitLayout(composer, ColumnHelpers.create(Arrangements.top, ComposeConstants.start, composer, 0), Backgrounds.background(fill, colors.background, CommonFunctions.rectangleShape)) {
            // The viewfinder takes the column's leftover height through weight 1 with fill set,
            // above the button bar.
            val view = Backgrounds.background(SizeModifiers.fillMaxWidth(WeightModifier(1f, true), 1f), 0xFF000000L shl 32, CommonFunctions.rectangleShape)
            emitLayout(composer, BoxLayout.measurePolicy(ComposeConstants.topStart, false), view) {
                // The failure text wins over the count; the count is both the plural selector and
                // the format argument.
                val status = when {
                    session.failed.value -> context.getString(R.string.camera_unavailable)
                    else -> context.resources.getQuantityString(R.plurals.pages_count, session.captured.value, session.captured.value)
                }
                TextComponents.text(status, PaddingModifiers.paddingAll(EmptyModifier.INSTANCE, 16f), 0xFFFFFFFFL shl 32, 0L, 0L, null, 0L, 0, false, 1, 0, typography.label, composer, 0, 0, 0)
                // flash.value becomes the alpha of a full-size white box drawn over the status
                // text: at 0 it shows nothing, at 1 it covers the viewfinder.
                val white = ColorValue.withAlpha(session.flash.value as Float, 0xFFFFFFFFL shl 32)
                BoxLayout.box(Backgrounds.background(SizeModifiers.fillMaxSize(EmptyModifier.INSTANCE, 1f), white, CommonFunctions.rectangleShape), composer, 0)
            }
            val bar = PaddingModifiers.paddingAll(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1f), 12f)
            emitLayout(composer, RowPolicies.create(SpacedArrangement(8f, true, null), ComposeConstants.centerVertically, composer, 0), bar) {
                // Remembered once, so the buttons get the same lambda instances on every
                // recomposition.
                val back = remember(composer) { { navigator.goBack(); Unit } }
                val shoot = remember(composer) { { session.capture() } }
                val done = remember(composer) { { session.done() } }
                ActionButtons.render(context.getString(R.string.back), back, WeightModifier(1f, true), ColorRole.Secondary, true, null, null, null, composer, 0, 0)
                ActionButtons.render(context.getString(R.string.capture), shoot, WeightModifier(1f, true), ColorRole.Primary,
                    session.preview.bound.value, null, null, null, composer, 0, 0)
                ActionButtons.render(context.getString(R.string.capture_done), done, WeightModifier(1f, true), ColorRole.Tonal, true, null, null, null, composer, 0, 0)
            }
        }
    }
}
