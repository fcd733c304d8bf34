/*
 * Runs one of 29 small actions, chosen by taskType, on a target and an argument supplied at
 * construction, so one Runnable class can be queued for many unrelated jobs. The cases cover
 * listener dispatch, registry and session cleanup, camera runtime teardown, GL surface setup,
 * capture result delivery and resource release. Each case casts target and argument to the types
 * it expects, so a mismatched pair fails with ClassCastException when it runs. Any taskType
 * outside 0 to 28 falls past the switch and removes the argument from a CaptureQueue's inFlight
 * collection.
 */
package unnamed;

import kotlinx.coroutines.Job;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Lazy;
import kotlin.Unit;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case in run; values outside 0 to 28 take the CaptureQueue removal path.
     */
    public final byte taskType;
    /**
     * Receiver of the action, whose type depends on taskType. Case 16 accepts null here and then
     * hands the handler an empty selection.
     */
    public final Object target;
    /**
     * Second operand of the action. Case 15 accepts null here.
     */
    public final Object argument;

    public DispatchRunnable(Object target, Object argument, byte taskType) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Tears down a CameraRuntime and completes the caller's ResultCompleter with null. Presence
     * tracking, camera ID collection and backend shutdown run at most once, guarded by the store's
     * ready flag. Executor shutdown, handler-thread quit and completion happen on every call.
     */
    private final void shutdownPresence() {
        CameraRuntime runtime = (CameraRuntime) this.target;
        ResultCompleter completion = (ResultCompleter) this.argument;
        LibraryStore store = runtime.store;
        // getAndSet(true) returns the previous value, so only the first caller sees false and runs
        // the one-time teardown. Later calls go straight to executor cleanup.
        if (!((AtomicBoolean) store.getReadyState()).getAndSet(true)) {
            PresenceState presence = (PresenceState) ((CameraPresenceWatcher) store.getEvents()).presence;
            presence.getClass();
            // active is cleared outside the lock. Then current, pending and entries are reset
            // together under presence.lock, so code that reads them under that lock sees them
            // reset in one step.
            presence.active = false;
            synchronized (presence.lock) {
                presence.current = null;
                presence.pending = false;
                presence.entries.clear();
            }
            CameraIdFlowSource flowSource = (CameraIdFlowSource) ((CameraPresenceWatcher) store.getEvents()).flowSource;
            flowSource.getClass();
            Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
            // compareAndSet lets only one caller move collecting from true to false, so the
            // collect job is cancelled once before the reference is dropped.
            if (flowSource.collecting.compareAndSet(true, false)) {
                Job collectJob = flowSource.collectJob;
                if (collectJob != null) {
                    collectJob.cancel(null);
                }
                flowSource.collectJob = null;
            }
            // Checking isInitialized avoids creating the backend holder only to shut it down. If
            // it was never created, there is nothing to close.
            if (((Lazy) store.getOwner()).isInitialized()) {
                CameraBackendHolder backendHolder = (CameraBackendHolder) ((Lazy) store.getOwner()).getValue();
                synchronized (backendHolder.lock) {
                    // The closed flag is checked and set under backendHolder.lock, so a second
                    // shutdown of the same holder throws IllegalStateException instead of shutting
                    // the backend down again.
                    if (backendHolder.closed) {
                        throw new IllegalStateException("Check failed.");
                    }
                    ((CameraBackend) backendHolder.context.backendRef.get()).shutdown();
                    backendHolder.closed = true;
                }
            }
        }
        // Executor cleanup depends only on handlerThread being present. Only a
        // ShutdownableExecutor is shut down, under its lock, and it is skipped if its delegate is
        // already shut down.
        if (runtime.handlerThread != null) {
            Executor executorFromCamera = runtime.executor;
            if (executorFromCamera instanceof ShutdownableExecutor) {
                ShutdownableExecutor shutdownable = (ShutdownableExecutor) executorFromCamera;
                synchronized (shutdownable.lock) {
                    if (!shutdownable.delegate.isShutdown()) {
                        shutdownable.delegate.shutdown();
                    }
                }
            }
            runtime.handlerThread.quit();
        }
        // Completed last, after all the teardown above, so whoever waits on this completer resumes
        // only after shutdown has run.
        completion.set(null);
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                Object object = this.argument;
                LongSparseHelper.dispatch((SparseTarget) this.target, (LongSparseArray) object);
                return;
            }
            case 1: {
                CameraListener listener = (CameraListener) this.target;
                CallbackInvoker invoker = (CallbackInvoker) this.argument;
                invoker.dispatch(listener);
                return;
            }
            case 2: {
                ((CallbackWrapper) this.target).callback.onCaptureSequenceAborted((CameraCaptureSession) this.argument, -1);
                return;
            }
            case 3: {
                CameraInfoHolder holder = (CameraInfoHolder) this.target;
                Set removedKeys = (Set) this.argument;
                EntryRegistry registry = holder.registry;
                // Must run on the main thread, and the registry is still changed only under
                // registry.lock.
                Threads.checkMainThread();
                synchronized (registry.lock) {
                    for (EntryKey removedKey : (Set<EntryKey>) removedKeys) {
                        // For each removed key, every entry whose key has the same id is removed,
                        // not only an equal key, so several entries that share an id all go.
                        // Matches are collected into a list first, because removing from the
                        // HashMap while iterating its keySet would throw
                        // ConcurrentModificationException.
                        Iterable keys = (Iterable) ((HashMap) registry.entries).keySet();
                        ArrayList matches = new ArrayList<>();
                        for (Object candidate : keys) {
                            if (((EntryKey) candidate).id.equals(removedKey.id)) {
                                matches.add(candidate);
                            }
                        }
                        int size = matches.size();
                        int i = 0;
                        while (i < size) {
                            Object match = matches.get(i);
                            i++;
                            EntryKey matchedKey = (EntryKey) match;
                            ((HashMap) registry.entries).remove(matchedKey);
                        }
                    }
                }
                return;
            }
            case 4: {
                SessionTracker tracker = (SessionTracker) this.target;
                TrackedSession session = (TrackedSession) this.argument;
                synchronized (tracker.lock) {
                    tracker.sessions.remove(session);
                    // When the last tracked session is removed, the pending close completes with
                    // null and both the completer and the future are cleared. getClass() throws
                    // NullPointerException if no completer is set at that point.
                    if (tracker.sessions.isEmpty()) {
                        tracker.closeCompleter.getClass();
                        tracker.closeCompleter.set(null);
                        tracker.closeCompleter = null;
                        tracker.closeFuture = null;
                    }
                }
                return;
            }
            case 5: {
                ValueConsumer consumer = (ValueConsumer) this.target;
                consumer.accept((StateEvent) this.argument);
                return;
            }
            case 6: {
                shutdownPresence();
                return;
            }
            case 7: {
                DeferredTask task = (DeferredTask) this.target;
                Outcome outcome = (Outcome) this.argument;
                // The outcome is not handled here; a ResultTask is posted to the task's own
                // executor and runs there.
                task.executor.post(new ResultTask(outcome, task));
                return;
            }
            case 8: {
                SurfaceRelay relay = (SurfaceRelay) this.target;
                OutputRequest request = (OutputRequest) this.argument;
                // Asks the request for a surface on the GL executor, with a SurfaceCloser as its
                // close callback. The surface is registered with the renderer and then recorded in
                // outputSurfaces, keyed by the request.
                Surface surface = request.provideSurface(relay.glExecutor, new SurfaceCloser(relay, request, (byte) 1));
                relay.renderer.registerOutputSurface(surface);
                relay.outputSurfaces.put(request, surface);
                return;
            }
            case 9: {
                ((SurfaceRelay) this.target).pendingRequests.add((PendingRequest) this.argument);
                return;
            }
            case 10: {
                SurfaceRelay relay = (SurfaceRelay) this.target;
                ViewfinderRequest viewfinderSurfacerequest = (ViewfinderRequest) this.argument;
                GlRenderer renderer = relay.renderer;
                // The renderer must be initialized and this code must run on its GL thread,
                // because the SurfaceTexture is created on the renderer's texture id.
                GlChecks.checkFlag(renderer.initialized, true);
                GlChecks.checkThread(renderer.glThread);
                SurfaceTexture surfaceTexture = new SurfaceTexture(renderer.textureId);
                Size size = viewfinderSurfacerequest.resolution;
                // The texture's buffers are sized to the requested resolution, for example 1920 by
                // 1080, before the Surface that wraps it is handed out.
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture);
                // The shared map pairs each SurfaceTexture with its Surface, and requireNonNull
                // throws if the reference holds no map.
                Map<SurfaceTexture, Surface> surfaceMap = (Map) SurfaceRelay.surfaceMapRef.get();
                Objects.requireNonNull(surfaceMap);
                surfaceMap.put(surfaceTexture, surface);
                SerialExecutor glExecutor = relay.glExecutor;
                // The info listener is registered before the surface is supplied. The
                // SurfaceReleaser receives both the texture and the surface for this request.
                viewfinderSurfacerequest.addInfoListener(glExecutor, new InfoListener(relay, viewfinderSurfacerequest, (byte) 2));
                viewfinderSurfacerequest.supplySurface(surface, glExecutor, new SurfaceReleaser(relay, viewfinderSurfacerequest, surfaceTexture, surface));
                // Frame callbacks go to the relay itself, delivered on its GL handler.
                surfaceTexture.setOnFrameAvailableListener(relay, relay.glHandler);
                return;
            }
            case 11: {
                TrackedSurface trackedSurface = (TrackedSurface) this.target;
                String string = (String) this.argument;
                try {
                    // Blocks until the surface's termination future completes. On success, the
                    // global total count drops by one and is logged along with the used count. On
                    // any failure, the error is logged with the stack-trace string passed as the
                    // argument, and an IllegalArgumentException is thrown carrying the closed flag
                    // and use count, read under the surface lock.
                    trackedSurface.terminationFuture.get();
                    trackedSurface.logCounts(TrackedSurface.totalCount.decrementAndGet(), TrackedSurface.usedCount.get(), "Surface terminated");
                }
                catch (Exception exceptionInfo) {
                    UiUtil.logError("DeferrableSurface", "Unexpected surface termination for " + trackedSurface + "\nStack Trace:\n" + string);
                    Object object = trackedSurface.lock;
                    synchronized (object) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", trackedSurface, trackedSurface.closed, trackedSurface.useCount), exceptionInfo);
                    }
                }
                return;
            }
            case 12: {
                DualSurfaceRelay relay = (DualSurfaceRelay) this.target;
                ViewfinderRequest request = (ViewfinderRequest) this.argument;
                DualGlRenderer renderer = relay.renderer;
                boolean bl = request.isPrimary;
                Size size = request.resolution;
                GlChecks.checkFlag(renderer.initialized, true);
                GlChecks.checkThread(renderer.glThread);
                // isPrimary chooses between the renderer's primary and secondary texture ids.
                int textureId = bl ? renderer.primaryTextureId : renderer.secondaryTextureId;
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureId);
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture);
                Map<SurfaceTexture, Surface> surfaceMap = (Map) DualSurfaceRelay.surfaceMapRef.get();
                Objects.requireNonNull(surfaceMap);
                surfaceMap.put(surfaceTexture, surface);
                request.supplySurface(surface, relay.glExecutor, new DualSurfaceReleaser(relay, surfaceTexture, surface));
                // The primary texture is stored and the case returns without a frame listener.
                // Only the secondary texture gets one, delivered to the relay on its GL handler.
                if (bl) {
                    relay.primaryTexture = surfaceTexture;
                    return;
                }
                relay.secondaryTexture = surfaceTexture;
                surfaceTexture.setOnFrameAvailableListener((SurfaceTexture.OnFrameAvailableListener) relay, relay.glHandler);
                return;
            }
            case 13: {
                DualSurfaceRelay relay = (DualSurfaceRelay) this.target;
                OutputRequest request = (OutputRequest) this.argument;
                // Same steps as case 8, but for the dual relay, with the SurfaceCloser built from
                // byte 2 instead of 1.
                Surface surface = request.provideSurface(relay.glExecutor, new SurfaceCloser(relay, request, (byte) 2));
                relay.renderer.registerOutputSurface(surface);
                relay.outputSurfaces.put(request, surface);
                return;
            }
            case 14: {
                ((CameraController) this.target).dispatchState((StateUpdate) this.argument);
                return;
            }
            case 15: {
                ((ReleasableResource) this.target).release();
                Object object = this.argument;
                if (object == null) return;
                ((ReleasableResource) this.argument).release();
                return;
            }
            case 16: {
                SelectionSnapshot snapshot = (SelectionSnapshot) this.target;
                SelectionController controller = (SelectionController) this.argument;
                // Builds a new HashSet, so the handler gets its own set of the selected items; a
                // null snapshot gives it an empty set.
                Set selection = new HashSet<>();
                if (snapshot != null) {
                    selection.addAll((LinkedHashSet) snapshot.selected);
                }
                controller.handler.accept(selection);
                return;
            }
            case 17: {
                MixedStateHolder holder = (MixedStateHolder) this.target;
                ValueReceiver receiver = (ValueReceiver) this.argument;
                // Delivers the cell's current value only when a box is present; with no box, the
                // receiver is not called.
                ValueBox box = (ValueBox) ((StateCell) holder.second).current();
                if (box != null) {
                    receiver.receive(box.value);
                }
                return;
            }
            case 18: {
                Map.Entry entry = (Map.Entry) this.target;
                ValueBox box = (ValueBox) this.argument;
                ValueReceiver receiver = (ValueReceiver) entry.getKey();
                // Here the box must be non-null, since getClass() throws NullPointerException
                // otherwise. The receiver is the entry's key.
                box.getClass();
                receiver.receive(box.value);
                return;
            }
            case 19: {
                CameraEventListener omnPlayer = (CameraEventListener) this.target;
                CallbackInvoker camerasystemsignalerwrapper = (CallbackInvoker) this.argument;
                camerasystemsignalerwrapper.dispatch(omnPlayer);
                return;
            }
            case 20: {
                ((Surface) this.target).release();
                ((SurfaceTexture) this.argument).release();
                return;
            }
            case 21: {
                ((SignalChannel) this.target).send((SignalKey) this.argument, Unit.INSTANCE);
                return;
            }
            case 22: {
                ((RequestSink) this.target).onRequest((ViewfinderRequest) this.argument);
                return;
            }
            case 23: {
                ((ViewfinderView) ((ViewHolderRef) this.target).view).requestSink.onRequest((ViewfinderRequest) this.argument);
                return;
            }
            case 24: {
                ProcessingRequestEntry utilities = (ProcessingRequestEntry) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                UiUtil.logInfo("ProcessingRequest", "onPostviewBitmapAvailable: request ID = " +
                        utilities.requestId);
                CaptureCallbackState callbackState = utilities.callbacks;
                // Requires the main thread. Once the callbacks are aborted the bitmap is dropped;
                // otherwise it is handed to the delivery's callback executor.
                Threads.checkMainThread();
                if (callbackState.aborted) return;
                SafeCloseImage delivery = callbackState.delivery;
                delivery.callbackExecutor.execute(new BitmapDelivery(delivery, bitmap, (byte) 4));
                return;
            }
            case 25: {
                ProcessingRequestEntry utilities = (ProcessingRequestEntry) this.target;
                SaveResults results = (SaveResults) this.argument;
                UiUtil.logInfo("ProcessingRequest", "onFinalResult(OutputFileResults): req" +
                        "uest ID = " + utilities.requestId);
                CaptureCallbackState callbackState = utilities.callbacks;
                Threads.checkMainThread();
                if (callbackState.aborted) return;
                // States.check guards the rule that the capture future is done before any final
                // result. The state is marked complete before the success result is queued on the
                // callback executor.
                States.check("onImageCaptured() must be called before onFinalResult()", callbackState.captureFuture.isDone());
                callbackState.markComplete();
                SafeCloseImage delivery = callbackState.delivery;
                delivery.callbackExecutor.execute(new ResultDelivery(delivery, results, (byte) 1));
                return;
            }
            case 26: {
                ProcessingRequestEntry utilities = (ProcessingRequestEntry) this.target;
                CaptureFailure failure = (CaptureFailure) this.argument;
                UiUtil.logWarningWithCause("ProcessingRequest", "onProcessFailure: request ID" +
                        " = " + utilities.requestId, failure);
                CaptureCallbackState callbackState = utilities.callbacks;
                Threads.checkMainThread();
                if (callbackState.aborted) return;
                // Mirrors case 25: the same ordering check, then markComplete, then the failure is
                // queued through ResultDelivery built with byte 0 instead of 1.
                States.check("onImageCaptured() must be called before onFinalResult()", callbackState.captureFuture.isDone());
                callbackState.markComplete();
                Threads.checkMainThread();
                SafeCloseImage delivery = callbackState.delivery;
                delivery.callbackExecutor.execute(new ResultDelivery(delivery, failure, (byte) 0));
                return;
            }
            case 27: {
                ((androidx.core.content.res.ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            }
            case 28: {
                OutputRequest request = (OutputRequest) this.target;
                ((ValueConsumer) ((AtomicReference) this.argument).get()).accept(new SurfaceEvent(request));
                return;
            }
        }
        // Reached only for taskType values with no case above: removes the callback state from the
        // queue's inFlight collection.
        CaptureQueue queue = (CaptureQueue) this.target;
        CaptureCallbackState callbackState = (CaptureCallbackState) this.argument;
        queue.inFlight.remove(callbackState);
    }
}
