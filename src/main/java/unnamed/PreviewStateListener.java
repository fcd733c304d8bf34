package unnamed;

import java.util.concurrent.ExecutorService;
import kotlinx.coroutines.CoroutineScope;

/**
 * Acts on lifecycle events: ON_START starts the camera, ON_STOP releases it, and all other events
 * are ignored.
 */
public final class PreviewStateListener implements LifecycleEventObserver {
    public final CoroutineScope scope;

    public final CameraBinder session;

    public final LifecycleOwner owner;

    public final CameraPreview preview;

    public final CameraStartCallback callbacks;

    public PreviewStateListener(CoroutineScope scope, CameraBinder session, LifecycleOwner owner, CameraPreview preview, CameraStartCallback callbacks) {
        this.scope = scope;
        this.session = session;
        this.owner = owner;
        this.preview = preview;
        this.callbacks = callbacks;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, LifecycleEventKind event) {
        CameraBinder session = this.session;
        switch (event) {
            case ON_START:
                CameraStartTask startTask = new CameraStartTask(session, this.owner, this.preview, this.callbacks, null, (byte) 1);
                Coroutines.launch(this.scope, null, null, startTask, 3);
                return;
            case ON_STOP:
                // release camera resources
                try {
                    ProcessCameraProvider cameraProvider = session.cameraProvider;
                    if (cameraProvider != null) {
                        cameraProvider.boundCamera.unbindAll();
                    }
                } catch (Throwable ignored) {
                }
                session.camera = null;
                session.imageCapture = null;
                ExecutorService executorService = session.cameraExecutor;
                if (executorService != null) {
                    // shutdown lets queued tasks finish and does not interrupt running ones.
                    executorService.shutdown();
                }
                session.cameraExecutor = null;
                return;
            default:
                return;
        }
    }
}
