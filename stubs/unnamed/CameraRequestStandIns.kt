// Stand-in for the camera-pipe-integration request-control pieces and the AnchoredDraggableState members CameraUpdateContinuation reaches.
package unnamed

import android.hardware.camera2.CameraCaptureSession
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

typealias AnchoredDragBlock = suspend DragScopeImpl.(DraggableAnchors, AnchorValue) -> Unit

/** LibraryStore kind 0 (AnchoredDraggableState) its values, drag scope and velocity by role. */
val LibraryStore.targetState: SnapshotMutableState get() = processor as SnapshotMutableState
val LibraryStore.currentState: SnapshotMutableState get() = dao as SnapshotMutableState
val LibraryStore.settledState: SnapshotMutableState get() = settings as SnapshotMutableState
val LibraryStore.dragScope: Any? get() = readyState
val LibraryStore.velocity: Any? get() = ready

@Suppress("UNCHECKED_CAST")
fun LibraryStore.confirmStateChange(value: AnchorValue): Boolean = (owner as (AnchorValue) -> Boolean)(value)

/** The inputs an anchored drag runs on (kind 3): the anchors and the drag target. */
class AnchoredDragInputs(private val store: LibraryStore, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Pair<DraggableAnchors, AnchorValue> {
    override fun invoke() = store.anchors() to store.targetState.value
}

/** The anchored drag's block (kind 4), run in the store's drag scope. */
class AnchoredDragCall(private val block: AnchoredDragBlock, private val store: LibraryStore, @Suppress("UNUSED_PARAMETER") completion: Any?, @Suppress("UNUSED_PARAMETER") kind: Int) {
    suspend fun invoke(inputs: Pair<DraggableAnchors, AnchorValue>) = block(store.readyState as DragScopeImpl, inputs.first, inputs.second)
}

/** Runs the drag block on the inputs current when it starts. */
suspend fun invokeSuspending(inputs: AnchoredDragInputs, block: AnchoredDragCall) = block.invoke(inputs())

/** A request a camera controller runs a block on. */
class CameraRequest

suspend fun CameraController.execute(request: CameraRequest, block: Function2<Any?, Any?, Any?>): Any? =
    suspendCoroutineUninterceptedOrReturn { block(request, it) }

/** A use case's camera2 options (Camera2ImplConfig): session capture callbacks and the request template. */
class CameraUseCase(@JvmField val options: Map<OptionKey, Any?>) {
    constructor(source: CameraUseCase, @Suppress("UNUSED_PARAMETER") kind: Int) : this(source.options)

    fun hasOption(key: OptionKey): Boolean = options.containsKey(key)
    fun readExposure(fallback: Int): Int = options[EXPOSURE_OPTION] as Int? ?: fallback

    companion object {
        @JvmField val EXPOSURE_OPTION = OptionKey("camera2.captureRequest.templateType")
        @JvmField val PRIMARY_CALLBACK = OptionKey("camera2.cameraCaptureSession.captureCallback")
        @JvmField val SECONDARY_CALLBACK = OptionKey("camera2.cameraCaptureSession.sessionCaptureCallback")
        @JvmStatic fun primaryCaptureCallback(useCase: CameraUseCase) = useCase.options[PRIMARY_CALLBACK] as CameraCaptureSession.CaptureCallback?
        @JvmStatic fun secondaryCaptureCallback(useCase: CameraUseCase) = useCase.options[SECONDARY_CALLBACK] as CameraCaptureSession.CaptureCallback?
    }
}

/** The request template a bundle asks for. */
class ExposureState(@JvmField val template: Int)

/** Camera2ImplConfig.Builder: the options of the use cases it includes. */
class CaptureConfigBuilder(@Suppress("UNUSED_PARAMETER") kind: Byte) {
    @JvmField val options = LinkedHashMap<OptionKey, Any?>()
    fun include(useCase: CameraUseCase) = options.putAll(useCase.options)
}

/** One request-control info bundle: options, tags, capture callbacks and template. */
class RequestBundle(
    @JvmField val builder: CaptureConfigBuilder, @JvmField val tags: Map<*, *>, @JvmField val callbacks: Set<CaptureConfigSet>, @JvmField val template: ExposureState?,
)

fun CameraRequestControl(builder: CaptureConfigBuilder, tags: Map<*, *>, callbacks: Set<CaptureConfigSet>, template: ExposureState?) =
    RequestBundle(builder, tags, callbacks, template)

object CameraKeys {
    @JvmField val CAMERA2_CAMERA_CONTROL = "CAMERA2_CAMERA_CONTROL"
}

/** The bundles merged into one: all options, tags and callbacks, the last template given. */
fun mergeRequestBundles(bundles: Map<*, *>): RequestBundle {
    val builder = CaptureConfigBuilder(0)
    val tags = LinkedHashMap<Any?, Any?>()
    val callbacks = LinkedHashSet<CaptureConfigSet>()
    var template: ExposureState? = null
    for (bundle in bundles.values.filterIsInstance<RequestBundle>()) {
        builder.options.putAll(bundle.builder.options)
        tags.putAll(bundle.tags)
        callbacks.addAll(bundle.callbacks)
        template = bundle.template ?: template
    }
    return RequestBundle(builder, tags, callbacks, template)
}

