/*
 * Ties a CameraBinder to lifecycle events: a start launches the binding as a coroutine in the
 * given scope, and a stop unbinds the provider and clears the binder's camera, capture use case
 * and executor, so CameraBinder.capture returns null until the next start.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import kotlinx.coroutines.CoroutineScope;

/**
 * Acts on lifecycle events: ON_START starts the camera, ON_STOP releases it, and all other events
 * are ignored.
 */
public final class CameraLifecycleObserver implements LifecycleEventObserver {
    public final CoroutineScope scope;

    public final CameraBinder binder;

    public final LifecycleOwner owner;

    public final CameraPreview preview;

    public final CameraStartCallback callbacks;

    public CameraLifecycleObserver(CoroutineScope scope, CameraBinder binder, LifecycleOwner owner, CameraPreview preview, CameraStartCallback callbacks) {
        this.scope = scope;
        this.binder = binder;
        this.owner = owner;
        this.preview = preview;
        this.callbacks = callbacks;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, LifecycleEventKind event) {
        CameraBinder binder = this.binder;
        switch (event) {
            case ON_START:
                CameraStartTask startTask = new CameraStartTask(binder, this.owner, this.preview, this.callbacks, null, (byte) 1);
                // Each ON_START launches its own task; the scope passed in owns it, so cancelling
                // that scope cancels a pending start.
                Coroutines.launch(this.scope, null, null, startTask, 3);
                return;
            case ON_STOP:
                // release camera resources
                try {
                    // A failing unbind is swallowed so the fields below are still cleared.
                    ProcessCameraProvider cameraProvider = binder.cameraProvider;
                    if (cameraProvider != null) {
                        cameraProvider.boundCamera.unbindAll();
                    }
                } catch (Throwable ignored) {
                }
                // camera and imageCapture are cleared even when unbinding threw.
                binder.camera = null;
                binder.imageCapture = null;
                ExecutorService executorService = binder.cameraExecutor;
                if (executorService != null) {
                    // shutdown lets queued tasks finish and does not interrupt running ones.
                    executorService.shutdown();
                }
                // Nulling the executor makes the next startCamera create a new one rather than
                // reuse the shut-down executor.
                binder.cameraExecutor = null;
                return;
            default:
                return;
        }
    }
}
