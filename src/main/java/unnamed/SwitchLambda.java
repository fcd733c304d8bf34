/*
 * Implements many unrelated single-argument callbacks in one Function1: kind picks a branch, first
 * and second hold two captured values, and the invoke argument supplies the third. The branches
 * cover layout placement, clipped drawing, effect setup that returns a cleanup object, navigation
 * route registration and capture-result handling, coroutine waiter completion and settings
 * updates. Case 21 builds a new instance with kind 22, so those two branches run as a pair. The
 * fields are final, so any side effect lands on the captured objects or the argument.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;

import app.velsatec.plico.PlicoApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import kotlin.math.MathKt;
import kotlin.collections.CollectionsKt;

/**
 * Single-argument function whose behaviour is selected by {@link #kind};
 * {@link #first} and {@link #second} are the captured values.
 */
public final class SwitchLambda implements Function1 {
    /**
     * Values 0 to 28 select the matching case in invoke. Any other value, negative ones included,
     * runs the default branch, which adds an item to a Controller.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    /**
     * The argument order is first, second, then kind, and case 21 builds its follow-up instance in
     * that order.
     */
    public SwitchLambda(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Each branch casts first, second and arg to fixed types, so mismatched captures fail with
     * ClassCastException only when invoked. Branches run for side effects return Unit.INSTANCE,
     * while effect-setup branches return a disposable or cleanup object instead.
     */
    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            // The EffectScope argument is unused here. Nothing happens at setup; the holder and
            // callback go to a cleanup of kind 5.
            case 0:
                ValueHolder valueHolder = (ValueHolder) this.first;
                Function1 callback = (Function1) this.second;
                EffectScope effectScope = (EffectScope) arg;
                return new DisposableEffectCleanup(valueHolder, callback, (byte) 5);
            case 1:
                DocumentNavigator documentNavigator = (DocumentNavigator) this.first;
                LifecycleHost lifecycleHost = (LifecycleHost) this.second;
                EffectScope effectScope2 = (EffectScope) arg;
                NavigatorState navigatorState = documentNavigator.state;
                LifecycleWatcher lifecycleWatcher = navigatorState.lifecycleWatcher;
                // The watcher moves only when the host changes, so repeat calls with the same host
                // leave listener lists alone. The previous host is null on first attachment, and
                // its listener list may also be null; in either case nothing is removed.
                if (!lifecycleHost.equals(navigatorState.lifecycleHost)) {
                    LifecycleHost previousHost = navigatorState.lifecycleHost;
                    if (previousHost != null) {
                        LifecycleWatchers listeners = previousHost.getListeners();
                        if (listeners != null) {
                            listeners.remove(lifecycleWatcher);
                        }
                    }
                    // The new host is recorded before the watcher is added to its listeners, so
                    // the state names the host that now holds the watcher.
                    navigatorState.lifecycleHost = lifecycleHost;
                    lifecycleHost.getListeners().add(lifecycleWatcher);
                }
                return new NoOpDisposable((byte) 3);
            case 2:
                OffsetNode offsetNode = (OffsetNode) this.first;
                PlacedItem measuredContent = (PlacedItem) this.second;
                CanvasScope canvasScope = (CanvasScope) arg;
                // rtlAware selects placeRelative; otherwise place is called with an extra 0.0f
                // argument. Both offsets pass through roundToPx, so fractional offsets snap to
                // whole pixels.
                boolean rtlAware = offsetNode.rtlAware;
                float offsetX = offsetNode.offsetX;
                if (rtlAware) {
                    CanvasScope.placeRelative(canvasScope, measuredContent, canvasScope.roundToPx(offsetX), canvasScope.roundToPx(offsetNode.offsetY));
                } else {
                    canvasScope.place(measuredContent, canvasScope.roundToPx(offsetX), canvasScope.roundToPx(offsetNode.offsetY), 0.0f);
                }
                return Unit.INSTANCE;
            case 3:
                Painting painting = (Painting) this.first;
                PlacedItem measuredContent2 = (PlacedItem) this.second;
                CanvasScope canvasScope2 = (CanvasScope) arg;
                // The offset is fetched from offsetProvider on every placement. It packs x in the
                // high 32 bits and y in the low 32 bits: for example, (5L << 32) | 3 gives x = 5
                // and y = 3, and the int cast restores a negative y from its low bits.
                long packedOffset = ((IntOffset) painting.offsetProvider.invoke(canvasScope2)).packed;
                boolean rtlAware2 = painting.rtlAware;
                int x = (int) (packedOffset >> 32);
                int y = (int) (packedOffset & 4294967295L);
                if (rtlAware2) {
                    CanvasScope.placeRelativeWithLayer(canvasScope2, measuredContent2, x, y, null, 12);
                } else {
                    CanvasScope.placeWithLayer(canvasScope2, measuredContent2, x, y, null, 12);
                }
                return Unit.INSTANCE;
            case 4:
                Glue glue = (Glue) this.first;
                InsetValues direction = (InsetValues) this.second;
                ContentDrawScope drawContext2 = (ContentDrawScope) arg;
                // The stored size packs two float bit patterns, width in the high 32 bits and
                // height in the low 32 bits, which are turned back into floats with
                // Float.intBitsToFloat.
                long packedSize = ((PackedFloats) glue.get()).packed;
                float width = Float.intBitsToFloat((int) (packedSize >> 32));
                // A non-positive width skips clipping entirely and draws the content unclipped.
                if (width > 0.0f) {
                    // The gap is 4 units converted by toPx, and it widens the clip on both the
                    // left and the right.
                    float gap = drawContext2.toPx(4.0f);
                    CanvasDrawState drawState = drawContext2.drawState;
                    float leftPadding = drawContext2.toPx(direction.leftPadding(drawContext2.getLayoutDirection()));
                    float rightPadding = drawContext2.toPx(direction.rightPadding(drawContext2.getLayoutDirection()));
                    int widthPx = MathKt.roundToInt(width);
                    // Both availablePx and widthPx are rounded to whole pixels, so the centring
                    // offset (availablePx - widthPx) / 2 starts from integers.
                    int availablePx = MathKt.roundToInt(Float.intBitsToFloat((int) (drawState.getSize() >> 32)) - leftPadding - rightPadding);
                    // The factor is 0 for left-to-right and 2 otherwise.
                    float start = Math.round((1.0f + (drawContext2.getLayoutDirection() != LayoutDir.Ltr ? -1.0f * -1.0f : -1.0f))
                            * ((availablePx - widthPx) / 2.0f)) + leftPadding;
                    // Worked example with a gap of 4 px: total width 300, paddings 10 and 10,
                    // width 100 gives available 280 and offset 90. Left-to-right: start 10, center
                    // 60, clip from 6 to 114. Otherwise: start round(180) + 10 = 190, center 240,
                    // clip from 186 to 294.
                    float halfWidth = width / 2.0f;
                    float center = start + halfWidth;
                    float left = center - halfWidth - gap;
                    // The horizontal clip edges are the content span widened by gap and clamped to
                    // the range 0 to totalWidth. The vertical edges run from -height/2 to
                    // height/2, centred on the y origin.
                    float clipLeft = left < 0.0f ? 0.0f : left;
                    float right = center + halfWidth + gap;
                    float totalWidth = Float.intBitsToFloat((int) (drawState.getSize() >> 32));
                    float clipRight = right > totalWidth ? totalWidth : right;
                    float height = Float.intBitsToFloat((int) (packedSize & 4294967295L));
                    float clipTop = -height / 2.0f;
                    float clipBottom = height / 2.0f;
                    CanvasContext canvasContext = drawState.context;
                    long previousSize = canvasContext.getSize();
                    // save() precedes the clip, and Helpers.restoreCanvas runs in finally with the
                    // size read before clipping, so it runs even when drawContent throws.
                    canvasContext.getCanvas().save();
                    try {
                        ((LayerNode) canvasContext.clip).clipRect(clipLeft, clipTop, clipRight, clipBottom, 0);
                        drawContext2.drawContent();
                    } finally {
                        Helpers.restoreCanvas(canvasContext, previousSize);
                    }
                } else {
                    drawContext2.drawContent();
                }
                return Unit.INSTANCE;
            case 5:
                OffsetModifier offsetModifier = (OffsetModifier) this.first;
                PlacedItem measuredContent3 = (PlacedItem) this.second;
                CanvasScope canvasScope3 = (CanvasScope) arg;
                // This is the same placement as case 2, except that enabled chooses placeRelative
                // and startX and startY supply the offsets.
                boolean enabled = offsetModifier.enabled;
                float startX = offsetModifier.startX;
                if (enabled) {
                    CanvasScope.placeRelative(canvasScope3, measuredContent3, canvasScope3.roundToPx(startX), canvasScope3.roundToPx(offsetModifier.startY));
                } else {
                    canvasScope3.place(measuredContent3, canvasScope3.roundToPx(startX), canvasScope3.roundToPx(offsetModifier.startY), 0.0f);
                }
                return Unit.INSTANCE;
            case 6:
                Function1 callback2 = (Function1) this.first;
                CanvasContext canvasContext2 = (CanvasContext) this.second;
                Scope2 scope2 = (Scope2) arg;
                // The Scope2 argument is ignored. The callback receives the layout info value read
                // at invocation time, not at construction.
                callback2.invoke(canvasContext2.getLayoutInfo().value);
                return Unit.INSTANCE;
            case 7:
                androidx.compose.runtime.State valueHolder2 = (androidx.compose.runtime.State) this.first;
                ArrayList placeables = (ArrayList) this.second;
                CanvasScope canvasScope4 = (CanvasScope) arg;
                // batchPlacement is true only while the kind-2 placement block runs over
                // placeables, and it is cleared right after. The State value is then read and its
                // result discarded.
                PlacementBlock placementBlock = new PlacementBlock(placeables, (byte) 2);
                canvasScope4.batchPlacement = true;
                placementBlock.invoke(canvasScope4);
                canvasScope4.batchPlacement = false;
                valueHolder2.getValue();
                return Unit.INSTANCE;
            case 8:
                InsetValues padding = (InsetValues) this.first;
                DocumentNavigator documentNavigator2 = (DocumentNavigator) this.second;
                RouteGraphBuilder routeGraphBuilder = (RouteGraphBuilder) arg;
                // Destinations are registered in this order: documents, folders, search,
                // folder/{id}, capture, review, crop, document, settings, licences, showcase. The
                // first three use TopLevelRoute with padding and the navigator, and the rest use
                // RouteHandler with the navigator alone. Destinations that declare arguments pass
                // 252 as the last value; those without pass 254.
                TopLevelRoute documentsRoute = new TopLevelRoute(padding, documentNavigator2, (byte) 0);
                RouteGraphs.addDestination(routeGraphBuilder, "documents", null, new ComposableLambda(2101771066, true, documentsRoute), 254);
                TopLevelRoute foldersRoute = new TopLevelRoute(padding, documentNavigator2, (byte) 1);
                RouteGraphs.addDestination(routeGraphBuilder, "folders", null, new ComposableLambda(1654884465, true, foldersRoute), 254);
                TopLevelRoute searchRoute = new TopLevelRoute(padding, documentNavigator2, (byte) 2);
                RouteGraphs.addDestination(routeGraphBuilder, "search", null, new ComposableLambda(-1853732174, true, searchRoute), 254);
                // Each route argument carries a StoreActions of its own kind byte. Review declares
                // both doc and fromCapture, matching its path placeholder and query placeholder.
                List folderArgs = CollectionsKt.listOf(RouteArguments.argument("id", new StoreActions((byte) 21)));
                RouteHandler folderRoute = new RouteHandler(documentNavigator2, (byte) 5);
                RouteGraphs.addDestination(routeGraphBuilder, "folder/{id}", folderArgs, new ComposableLambda(-1067381517, true, folderRoute), 252);
                List captureArgs = CollectionsKt.listOf(RouteArguments.argument("doc", new StoreActions((byte) 22)));
                RouteHandler captureRoute = new RouteHandler(documentNavigator2, (byte) 6);
                RouteGraphs.addDestination(routeGraphBuilder, "capture?doc={doc}", captureArgs, new ComposableLambda(-281030860, true, captureRoute), 252);
                List reviewArgs = CollectionsKt.listOf(new RouteArgument[]{RouteArguments.argument("doc", new StoreActions((byte) 23)), RouteArguments.argument("fromCapture", new StoreActions((byte) 24))});
                RouteHandler reviewRoute = new RouteHandler(documentNavigator2, (byte) 7);
                RouteGraphs.addDestination(routeGraphBuilder, "review/{doc}?fromCapture={fromCapture}", reviewArgs, new ComposableLambda(505319797, true, reviewRoute), 252);
                List cropArgs = CollectionsKt.listOf(RouteArguments.argument("page", new StoreActions((byte) 19)));
                RouteHandler cropRoute = new RouteHandler(documentNavigator2, (byte) 0);
                RouteGraphs.addDestination(routeGraphBuilder, "crop/{page}", cropArgs, new ComposableLambda(1291670454, true, cropRoute), 252);
                List documentArgs = CollectionsKt.listOf(RouteArguments.argument("doc", new StoreActions((byte) 20)));
                RouteHandler documentRoute = new RouteHandler(documentNavigator2, (byte) 1);
                RouteGraphs.addDestination(routeGraphBuilder, "document/{doc}", documentArgs, new ComposableLambda(2078021111, true, documentRoute), 252);
                RouteHandler settingsRoute = new RouteHandler(documentNavigator2, (byte) 2);
                RouteGraphs.addDestination(routeGraphBuilder, "settings", null, new ComposableLambda(-1430595528, true, settingsRoute), 254);
                RouteHandler licencesRoute = new RouteHandler(documentNavigator2, (byte) 3);
                RouteGraphs.addDestination(routeGraphBuilder, "licences", null, new ComposableLambda(-644244871, true, licencesRoute), 254);
                RouteHandler showcaseRoute = new RouteHandler(documentNavigator2, (byte) 4);
                RouteGraphs.addDestination(routeGraphBuilder, "showcase", null, new ComposableLambda(1395723621, true, showcaseRoute), 254);
                return Unit.INSTANCE;
            case 9:
                DocumentNavigator documentNavigator3 = (DocumentNavigator) this.first;
                Long existingDocumentId = (Long) this.second;
                Long capturedDocumentId = (Long) arg;
                // There are three outcomes. A null captured id goes back, and so does a non-null
                // existingDocumentId. Only a captured id with no existing document opens review;
                // for example, existing null and captured 42 build the path from "review/", 42 and
                // "?fromCapture=true".
                if (capturedDocumentId == null) {
                    documentNavigator3.goBack();
                } else if (existingDocumentId != null) {
                    documentNavigator3.goBack();
                } else {
                    Set routes = Keys.routes;
                    documentNavigator3.navigate(Helpers.concat("review/", capturedDocumentId, "?fromCapture=true"), new StoreActions((byte) 27));
                }
                return Unit.INSTANCE;
            case 10:
                PointerState pointerState = (PointerState) this.first;
                PointerHandler pointerHandler = (PointerHandler) this.second;
                MotionEvent motionEvent = (MotionEvent) arg;
                // Masked action 0 is MotionEvent.ACTION_DOWN. Only a down event lets the filter's
                // Boolean set dispatchMode; other events still run the filter, but its result is
                // ignored.
                if (motionEvent.getActionMasked() == 0) {
                    pointerState.dispatchMode = ((Boolean) ((Function1) pointerHandler.getFilter()).invoke(motionEvent)).booleanValue() ? DispatchMode.Dispatching : DispatchMode.NotDispatching;
                } else {
                    ((Function1) pointerHandler.getFilter()).invoke(motionEvent);
                }
                return Unit.INSTANCE;
            case 11:
                Observer observer = (Observer) this.first;
                Subscriber subscriber = (Subscriber) this.second;
                EffectScope effectScope3 = (EffectScope) arg;
                // The subscriber is registered immediately at setup, and the cleanup of kind 6
                // receives the same observer and subscriber.
                observer.register(subscriber);
                return new DisposableEffectCleanup(observer, subscriber, (byte) 6);
            case 12:
                ValueSink valueSink = (ValueSink) this.first;
                Action action = (Action) this.second;
                // The sink receives arg first. action is optional and, when present, runs
                // afterwards with the same argument.
                valueSink.accept(arg);
                if (action != null) {
                    action.perform(arg);
                }
                return Unit.INSTANCE;
            case 13:
                Scheduler scheduler = (Scheduler) this.first;
                Throwable cause = (Throwable) this.second;
                Throwable failure = (Throwable) arg;
                // Everything happens under scheduler.lock, so closeCause and state change
                // together. A non-null failure that is not a CancellationException is attached to
                // cause via MathUtil.addSuppressed, while a cancellation is dropped. With no
                // cause, closeCause becomes null whatever the failure is, and then the state moves
                // to ShutDown.
                synchronized (scheduler.lock) {
                    if (cause != null) {
                        if (failure != null) {
                            if (failure instanceof CancellationException) {
                                failure = null;
                            }
                            if (failure != null) {
                                MathUtil.addSuppressed(cause, failure);
                            }
                        }
                    } else {
                        cause = null;
                    }
                    scheduler.closeCause = cause;
                    StateCell stateCell = scheduler.state;
                    Status status = Status.ShutDown;
                    stateCell.update(null, status);
                }
                return Unit.INSTANCE;
            case 14:
                ValuePairHolder pairHolder = (ValuePairHolder) this.first;
                Value capturedValue = (Value) this.second;
                Value newValue = (Value) arg;
                // The pair holds the value captured at construction first and the incoming value
                // second, and it replaces the holder's current value.
                Pair pair = new Pair(capturedValue, newValue);
                pairHolder.current.setValue(pair);
                return Unit.INSTANCE;
            case 15:
                String label = (String) this.first;
                Function0 valueProvider = (Function0) this.second;
                Dispatcher dispatcher = (Dispatcher) arg;
                KProperty[] propertyRefs = Icons.properties;
                PropertyKey scaleKey = Icon.scale;
                KProperty propertyRef = Icons.properties[13];
                // Scale is set to 1.0 unconditionally and the label only when it is non-null.
                // onClick gets a LabeledAction with a null first argument, wrapping a kind-2
                // ClickHandler around valueProvider.
                dispatcher.set(scaleKey, Float.valueOf(1.0f));
                if (label != null) {
                    Icons.setLabel(dispatcher, label);
                }
                ClickHandler clickHandler = new ClickHandler(valueProvider, (byte) 2);
                dispatcher.set(Actions.onClick, new LabeledAction(null, clickHandler));
                return Unit.INSTANCE;
            case 16:
                ExposureHolder exposureHolder = (ExposureHolder) this.first;
                ExposureParams exposureParams = (ExposureParams) this.second;
                Measure measure = (Measure) arg;
                // reversed flips the sign of the whole vector. Horizontal orientation calls
                // copyWith with selector 1 and any other orientation with selector 2, both passing
                // 0.0f, and the scaled result is dispatched with 1 as the first argument.
                float sign = measure.reversed ? -1.0f : 1.0f;
                long delta = measure.delta;
                exposureHolder.dispatch(1, Vectors.scale(sign, exposureParams.orientation == Axis.Horizontal ? Vectors.copyWith(delta, 0.0f, 1) : Vectors.copyWith(delta, 0.0f, 2)));
                return Unit.INSTANCE;
            case 17:
                PlicoApp plicoApp = (PlicoApp) this.first;
                Context context = (Context) this.second;
                Uri uri = (Uri) arg;
                Unit unit = Unit.INSTANCE;
                // A null uri changes nothing. Flag 3 asks for both read (1) and write (2)
                // persistable grants. If taking the grant throws, the exception is swallowed and
                // the folder is still saved through the application's settings with an update of
                // kind 8.
                if (uri != null) {
                    try {
                        context.getContentResolver().takePersistableUriPermission(uri, 3);
                    } catch (Throwable ignored) {
                    }
                    plicoApp.getSettings().saveSettings(new AutoSaveFolderUpdate(uri, (byte) 8));
                }
                return unit;
            case 18:
                PlacedItem measuredContent4 = (PlacedItem) this.first;
                Settings settings = (Settings) this.second;
                CanvasScope canvasScope5 = (CanvasScope) arg;
                // The content is placed at the origin with settings.layerBlock as its layer block.
                CanvasScope.placeWithLayer(canvasScope5, measuredContent4, 0, 0, settings.layerBlock, 4);
                return Unit.INSTANCE;
            case 19:
                List waiters = (List) this.first;
                Scope scope = (Scope) this.second;
                Throwable error = (Throwable) arg;
                // Every captured waiter resumes with the same outcome: a failure wrapping error
                // when error is non-null, and Unit otherwise.
                if (error != null) {
                    Iterator it = waiters.iterator();
                    while (it.hasNext()) {
                        ((Continuation) it.next()).resumeWith(ResultKt.createFailure(error));
                    }
                } else {
                    Iterator it2 = waiters.iterator();
                    while (it2.hasNext()) {
                        ((Continuation) it2.next()).resumeWith(Unit.INSTANCE);
                    }
                }
                // resumeWith is called before scope.lock is taken, so no continuation is resumed
                // while the lock is held. Only the removal of exactly these waiters from
                // scope.waiters is synchronized.
                synchronized (scope.lock) {
                    scope.waiters.removeAll(waiters);
                }
                return Unit.INSTANCE;
            case 20:
                HashMap hashMap = (HashMap) this.first;
                CameraInfoInternal previewSource = (CameraInfoInternal) this.second;
                Key key = (Key) arg;
                CreatedValue created = null;
                // HashMap.get returns null both for a missing key and for a key mapped to null;
                // both reach Preconditions.throwIllegalState.
                Object mapped = hashMap.get(key);
                if (mapped != null) {
                    Entry entry = (Entry) mapped;
                    // The entry's two stored values go to key.create together with previewSource,
                    // and the created value is returned.
                    created = key.create(previewSource, entry.first, entry.second);
                } else {
                    Preconditions.throwIllegalState("Required value was null.");
                }
                return created;
            case 21:
                Measurer measurer = (Measurer) this.first;
                SnapshotRef snapshotRef = (SnapshotRef) this.second;
                FrameRequest frameRequest = (FrameRequest) arg;
                // The outline is measured from the draw scope's size and layout direction at
                // request time. A kind-22 SwitchLambda then draws it, wrapped in a kind-13
                // TaskDispatcher that is handed to withContent.
                UiUtil outline = measurer.measure(frameRequest.drawScope.getSize(), frameRequest.drawScope.getLayoutDirection(), frameRequest);
                SwitchLambda drawOutline = new SwitchLambda(outline, snapshotRef, (byte) 22);
                return frameRequest.withContent(new TaskDispatcher(drawOutline, (byte) 13));
            case 22:
                UiUtil drawnOutline = (UiUtil) this.first;
                SnapshotRef snapshotRef2 = (SnapshotRef) this.second;
                // The revision is read from snapshotRef when drawing happens, not when case 21
                // measured the outline.
                OutlineDrawing.draw((Drawing) arg, drawnOutline, snapshotRef2.getRevision());
                return Unit.INSTANCE;
            case 23:
                Function0 scaleProvider = (Function0) this.first;
                androidx.compose.runtime.MutableState scaledHolder = (androidx.compose.runtime.MutableState) this.second;
                PackedFloats packedFloats = (PackedFloats) arg;
                // factor is fetched on every call. Both components are scaled, and the holder is
                // written only when either one differs, so an unchanged result causes no state
                // write. For example, (10, 20) with factor 1.5 gives (15, 30), and a stored (15,
                // 30) is left as is.
                float factor = ((Number) scaleProvider.invoke()).floatValue();
                float scaledX = Float.intBitsToFloat((int) (packedFloats.packed >> 32)) * factor;
                float scaledY = Float.intBitsToFloat((int) (packedFloats.packed & 4294967295L)) * factor;
                if (Float.intBitsToFloat((int) (((PackedFloats) scaledHolder.getValue()).packed >> 32)) != scaledX || Float.intBitsToFloat((int) (((PackedFloats) scaledHolder.getValue()).packed & 4294967295L)) != scaledY) {
                    // x goes into the high 32 bits. y's raw bits are masked to the low 32, so the
                    // sign extension of a negative y's bit pattern cannot overwrite x.
                    long scaledPacked = (long) Float.floatToRawIntBits(scaledX) << 32 | Float.floatToRawIntBits(scaledY) & 4294967295L;
                    scaledHolder.setValue(new PackedFloats(scaledPacked));
                }
                return Unit.INSTANCE;
            case 24:
                androidx.compose.runtime.MutableState mutableValueHolder2 = (androidx.compose.runtime.MutableState) this.first;
                EventBus eventBus = (EventBus) this.second;
                EffectScope effectScope4 = (EffectScope) arg;
                return new DisposableEffectCleanup(mutableValueHolder2, eventBus, (byte) 7);
            case 25:
                Function0 valueProvider2 = (Function0) this.first;
                Condition condition = (Condition) this.second;
                Closeable2 closeable = (Closeable2) arg;
                valueProvider2.invoke();
                // valueProvider2 always runs first. The closeable is closed when condition is null
                // or evaluates to true, and stays open only when it returns false.
                if (condition != null ? ((Boolean) condition.evaluate()).booleanValue() : true) {
                    closeable.close();
                }
                return Unit.INSTANCE;
            case 26:
                AnimatedScale scaleSource = (AnimatedScale) this.first;
                AnimatedScale alphaSource = (AnimatedScale) this.second;
                LayerProps layerProps = (LayerProps) arg;
                // Both scale axes take the same animated value from scaleSource, read at call
                // time, while alpha comes from the separate alphaSource.
                layerProps.setScaleX(((Number) scaleSource.animatedValue.getValue()).floatValue());
                layerProps.setScaleY(((Number) scaleSource.animatedValue.getValue()).floatValue());
                layerProps.setAlpha(((Number) alphaSource.animatedValue.getValue()).floatValue());
                return Unit.INSTANCE;
            case 27:
                CoroutineScope taskScope = (CoroutineScope) this.first;
                Controller controller0 = (Controller) this.second;
                EffectScope effectScope5 = (EffectScope) arg;
                // The Effect for controller0 is launched with CoroutineStart.UNDISPATCHED. The
                // returned kind-4 disposable is built from a byte alone and holds no reference to
                // the launched job.
                Coroutines.launch(taskScope, null, CoroutineStart.UNDISPATCHED, new Effect(controller0, null), 1);
                return new NoOpDisposable((byte) 4);
            case 28:
                Controller controller = (Controller) this.first;
                DeferredAnimation deferredAnimation = (DeferredAnimation) this.second;
                EffectScope effectScope6 = (EffectScope) arg;
                // Nothing runs at setup; the controller and the deferred animation go to the
                // cleanup of kind 9.
                return new DisposableEffectCleanup(controller, deferredAnimation, (byte) 9);
            default:
                Controller controller2 = (Controller) this.first;
                Item item = (Item) this.second;
                EffectScope effectScope7 = (EffectScope) arg;
                // The item joins controller2.items at setup, and the cleanup of kind 8 receives
                // the same controller and item.
                controller2.items.add(item);
                return new DisposableEffectCleanup(controller2, item, (byte) 8);
        }
    }
}
