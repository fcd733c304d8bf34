package unnamed;

import java.util.concurrent.ExecutorService;
import kotlinx.coroutines.CoroutineScope;

/**
 * Acts on lifecycle events by ordinal: 1 starts the camera, 4 releases it, and all other events
 * are ignored.
 */
public final class PreviewStateListener implements tl1 {
    public final CoroutineScope scope;

    public final CameraBinder session;

    public final vl1 monitor;

    public final bd2 dispatcher;

    public final w00 callbacks;

    public PreviewStateListener(CoroutineScope scope, CameraBinder session, vl1 monitor, bd2 dispatcher, w00 callbacks) {
        this.scope = scope;
        this.session = session;
        this.monitor = monitor;
        this.dispatcher = dispatcher;
        this.callbacks = callbacks;
    }

    @Override
    public final void o(vl1 owner, gl1 event) {
        int ordinal = event.ordinal();
        CameraBinder session = this.session;
        switch (ordinal) {
            case 1:
                g9 startTask = new g9(session, this.monitor, this.dispatcher, this.callbacks, null, (byte) 1);
                Coroutines.launch(this.scope, null, null, startTask, 3);
                return;
            case 4:
                // release camera resources
                try {
                    fd2 cameraProvider = session.cameraProvider;
                    if (cameraProvider != null) {
                        cameraProvider.a.k();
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
