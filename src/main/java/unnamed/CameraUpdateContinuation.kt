/*
 * Drives an anchored drag to a chosen state and pushes camera request updates. dragToAnchor sets
 * the target state, runs the drag call, and then, only if the store accepts the state, moves to
 * that anchor and records it as current and settled. updateWithRequest and updateCameraMap forward
 * straight to the controller or repository. updateCamera2Config builds a request from the use
 * case's capture callbacks, exposure and a copy of the camera map. It stores that request in the
 * repository's config registry, then merges every registered config and submits the result.
 */
package unnamed

import android.util.Log

import java.util.LinkedHashMap
import java.util.LinkedHashSet

internal suspend fun dragToAnchor(store: LibraryStore, state: AnchorValue, callback: AnchoredDragBlock) {
    // The target is set before the drag call runs, so the call already sees the new state.
    store.targetState.value = state

    invokeSuspending(
        AnchoredDragInputs(store, 3),
        AnchoredDragCall(callback, store, null, 4),
    )

    // If confirmStateChange rejects the state, only the target has changed and the current and
    // settled states keep their old values.
    if (store.confirmStateChange(state)) {
        val offset = store.anchors().positionOf(state)
        (store.dragScope as DragScopeImpl).dragTo(offset, (store.velocity as FloatState).floatValue)
        store.currentState.value = state
        store.settledState.value = state
    }
}

internal suspend fun updateWithRequest(
    controller: CameraController,
    request: CameraRequest,
    block: Function2<Any?, Any?, Any?>,
): Any? = controller.execute(request, block)

internal suspend fun updateCameraMap(
    repository: CameraRequestControl,
    map: Map<Any, Any>,
    priority: OverridePriority,
): Any? = repository.setParameters(map, priority)

internal suspend fun updateCamera2Config(
    repository: CameraRequestControl,
    useCase: CameraUseCase,
    cameraMap: Map<Any, Any>,
): Any? {
    if (Log.isLoggable("CXCP", Log.DEBUG)) {
        Log.d("CXCP", "UseCaseCameraRequestControlImpl#updateCamera2ConfigAsync")
    }

    val options = CameraUseCase(useCase, 10)
    val set = LinkedHashSet<CaptureConfigSet>()
    // The primary and secondary callbacks each get their own CaptureConfigSet and are added only
    // when non-null, so the set ends up with zero, one or two entries.
    val option = CameraUseCase.primaryCaptureCallback(options)
    if (option != null) {
        val wrapper = CallbackWrapper(option)
        val items = listOf(wrapper)
        val executor = CallbackExecutor.instance()
        val callbacks = CaptureConfigSet()
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next() as CaptureConfigItem
            callbacks.add(item, executor)
        }
        set.add(callbacks)
    }

    val option2 = CameraUseCase.secondaryCaptureCallback(options)
    if (option2 != null) {
        val wrapper2 = CallbackWrapper(option2)
        val items2 = listOf(wrapper2)
        val executor2 = CallbackExecutor.instance()
        val callbacks2 = CaptureConfigSet()
        val iterator2 = items2.iterator()
        while (iterator2.hasNext()) {
            val item2 = iterator2.next() as CaptureConfigItem
            callbacks2.add(item2, executor2)
        }
        set.add(callbacks2)
    }

    val exposure = if (useCase.hasOption(CameraUseCase.EXPOSURE_OPTION)) {
        ExposureState(options.readExposure(-1))
    } else {
        null
    }

    val registry = repository.configs
    val builder = CaptureConfigBuilder(0.toByte())
    builder.include(useCase)
    // The map is copied so that later changes to the caller's map do not alter the stored request.
    val copied = LinkedHashMap(cameraMap)
    val request = CameraRequestControl(builder, copied, set, exposure)
    // Any earlier request under this key is replaced.
    registry[CameraKeys.CAMERA2_CAMERA_CONTROL] = request

    // The merge covers every entry in the registry, so configs stored under other keys are
    // submitted together with this one.
    val config = CameraRequestControl.mergeConfigs(repository.configs)
    return repository.submit(config, null)
}
