package unnamed;

import kotlinx.coroutines.DisposableHandle;
import android.content.Context;
import android.content.res.Configuration;
import android.os.CancellationSignal;
import android.view.View;
import android.view.ViewParent;

import app.velsatec.plico.R;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

/**
 * One class serving many unrelated callbacks, selected by kind. The type expected for data and for
 * the argument depends on kind, and a mismatched pair throws ClassCastException.
 */
public final class TaskDispatcher implements Function1 {
    public final byte kind;
    public final Object data;

    public TaskDispatcher(EditCommand command, CommandContext context) {
        // Fixes kind to 25. The context argument is not stored.
        this.kind = 25;
        this.data = command;
    }

    public TaskDispatcher(Object data, byte kind) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        Object obj2 = null;
        int i = 0;
        boolean z = true;
        Unit unit = Unit.INSTANCE;
        Object obj3 = this.data;
        switch (b) {
            case 0:
                // A collection that contains itself prints a placeholder rather than recursing
                // into its own toString.
                return obj == ((kotlin.collections.AbstractCollection) obj3) ? "(this Collection)" : String.valueOf(obj);
            case 1: {
                kotlin.collections.AbstractMap mapLike = (kotlin.collections.AbstractMap) obj3;
                Map.Entry entry = (Map.Entry) obj;
                Object key = entry.getKey();
                // The same placeholder guard applies to keys and values that are the map itself.
                StringBuilder sb = new StringBuilder(key == mapLike ? "(this Map)" : String.valueOf(key));
                sb.append('=');
                Object value = entry.getValue();
                sb.append(value != mapLike ? String.valueOf(value) : "(this Map)");
                return sb.toString();
            }
            case 2: {
                ConfigurationHolder holder = (ConfigurationHolder) obj3;
                Bounds bounds = (Bounds) obj;
                Configuration configuration = (Configuration) holder.configuration.getValue();
                BoundsHandler handler = holder.handler;
                Context context = (Context) holder.context.getValue();
                // If holder.context holds null, the context is taken from the composition local
                // instead.
                handler.update(bounds, context == null ? (Context) CompositionLocals.readLocal(holder, AndroidLocals.LOCAL_CONTEXT) : context);
                return unit;
            }
            case 3: {
                Resolver resolver = (Resolver) obj3;
                PaddingElement paddingElement = (PaddingElement) obj;
                // Elements whose weight is Integer.MAX_VALUE are skipped entirely.
                if (paddingElement.getWeight() != Integer.MAX_VALUE) {
                    if (paddingElement.getConfig().needsRelayout) {
                        // While the owner is focused, the element is marked focused for the update
                        // and its previous flag is restored afterward.
                        if (resolver.owner.isFocused()) {
                            boolean isFocused = paddingElement.isFocused();
                            paddingElement.setFocused(true);
                            paddingElement.update();
                            paddingElement.setFocused(isFocused);
                        } else {
                            paddingElement.update();
                        }
                    }
                    for (Map.Entry entry2 : (Set<Map.Entry>) paddingElement.getConfig().children.entrySet()) {
                        resolver.register((GlobalKey) entry2.getKey(), ((Number) entry2.getValue()).intValue(), paddingElement.getOwner());
                    }
                    LayerRef layerRef = paddingElement.getOwner().parent;
                    layerRef.getClass();
                    // Walks parent links until reaching the owner's owner, re-registering each
                    // layer's counts. A null parent before that point throws at getClass.
                    while (!layerRef.equals(resolver.owner.getOwner())) {
                        for (GlobalKey globalKey : (Set<GlobalKey>) resolver.getKeys(layerRef).keySet()) {
                            resolver.register(globalKey, resolver.countOf(layerRef, globalKey), layerRef);
                        }
                        layerRef = layerRef.parent;
                        layerRef.getClass();
                    }
                }
                return unit;
            }
            case 4: {
                Request request = (Request) obj3;
                return ((Lookup) obj).find(request.key);
            }
            case 5:
                return ((Mapper) obj3).map(((Message) obj).value);
            case 6: {
                Clock clock = (Clock) obj3;
                Dispatcher dispatcher = (Dispatcher) obj;
                EventChannel eventChannel = Channels.DEFAULT;
                long now = clock.now();
                Priority priority = Priority.Middle;
                HandleKind location = HandleKind.Cursor;
                // The event carries the clock's current time, Middle priority and the Cursor
                // location.
                dispatcher.dispatch(eventChannel, new Event(location, now, priority, true));
                return unit;
            }
            case 7:
                ((DensityTarget) obj3).setDensity((Density) obj);
                return unit;
            case 8: {
                // Both flags are switched on before the Finisher is built.
                CleanupTask cleanupTask = (CleanupTaskImpl) obj3;
                EffectScope cleanupMark = (EffectScope) obj;
                ((Lock) cleanupTask.first).setEnabled(true);
                ((Active) cleanupTask.second).setActive(true);
                return new Finisher(cleanupMark, cleanupTask, (byte) 0);
            }
            case 9: {
                Subscriber subscriber = (Subscriber) obj3;
                EffectScope effectScope = (EffectScope) obj;
                return new Observer(subscriber, (byte) 4);
            }
            case 10: {
                Listener listener = (Listener) obj3;
                EffectScope effectScope = (EffectScope) obj;
                return new Observer(listener, (byte) 5);
            }
            case 11: {
                Node node = (SessionNode) obj3;
                Interaction interaction = (Interaction) obj;
                // Nothing is launched for an inactive node.
                if (node.active) {
                    Coroutines.launch(node.getScope(), null, null, new Launcher(node, interaction, null, (byte) 4), 3);
                }
                return unit;
            }
            case 12: {
                AnimatableController controller = (AnimatableController) obj3;
                LayerProps layerScope = (LayerProps) obj;
                layerScope.getClass();
                // X and Y are set to the same value, so scaling is always uniform.
                layerScope.setScaleX(((Number) controller.getValue()).floatValue());
                layerScope.setScaleY(((Number) controller.getValue()).floatValue());
                return unit;
            }
            case 13: {
                DrawHandler drawHandler = (DrawHandler) obj3;
                ContentDrawScope drawTarget = (ContentDrawScope) obj;
                // The handler draws before the content, so content is painted over it.
                drawHandler.handle(drawTarget);
                drawTarget.drawContent();
                return unit;
            }
            case 14: {
                CompletionHandler handler = (CompletionHandler) obj3;
                Throwable error = (Throwable) obj;
                // The callback is resumed whether or not an error was passed.
                handler.callback.resumeWith(unit);
                return unit;
            }
            case 15: {
                Controller controller = (Controller) obj3;
                Payload payload = (Payload) obj;
                payload.getClass();
                Settings settings = controller.settings;
                PayloadWrapper wrapper = new PayloadWrapper(payload);
                ((Sink) settings.sink).send(wrapper);
                return unit;
            }
            case 16: {
                HostView hostView = (HostView) obj3;
                ((Context) obj).getClass();
                return hostView;
            }
            case 17: {
                OwnerToken token = (OwnerToken) obj3;
                // True only when the owner is the same instance as the token.
                return ((OwnedItem) obj).owner == token ? true : i != 0;
            }
            case 18: {
                Dispatcher dispatcher = (Dispatcher) obj3;
                TraversableNode traversableNode = (TraversableNode) obj;
                traversableNode.getClass();
                ConfigNode configNode = (ConfigNode) traversableNode;
                configNode.dirty = true;
                configNode.target.accept(dispatcher);
                Invalidations.invalidate(configNode);
                // Always returns FALSE after dirtying and invalidating the node.
                return Boolean.FALSE;
            }
            case 19: {
                CancellationSignal signal = (CancellationSignal) obj3;
                // Cancels only when a throwable is passed; normal completion leaves the signal
                // untouched.
                if ((Throwable) obj != null) {
                    signal.cancel();
                }
                return unit;
            }
            case 20: {
                OwnerLookup lookup = (OwnerLookup) obj3;
                LocalReader reader = (LocalReader) obj;
                CompositionLocalKey localView = LocalViews.LOCAL_VIEW;
                reader.getClass();
                View view = ((ViewRef) NodeUtils.currentValueOf(reader, localView)).view;
                // Walk up the view tree until a view carries the owner tag
                while (view != null) {
                    int tagId;
                    // Kind 10 looks up the navigation event dispatcher owner tag; every other kind
                    // uses the view model store owner tag.
                    switch (lookup.kind) {
                        case 10:
                            tagId = R.id.view_tree_navigation_event_dispatcher_owner;
                            break;
                        default:
                            tagId = R.id.view_tree_view_model_store_owner;
                            break;
                    }
                    Object tag = view.getTag(tagId);
                    if (tag != null) {
                        obj2 = tag;
                        break;
                    }
                    ViewParent parent = ViewTrees.parentOf(view);
                    if (parent instanceof View) {
                        view = (View) parent;
                        continue;
                    }
                    view = null;
                }
                // Null when no view up the chain carries the tag.
                return obj2;
            }
            case 21: {
                ResultCompleter completer = (ResultCompleter) obj3;
                Throwable error = (Throwable) obj;
                if (error != null) {
                    // Cancellation is reported as cancelled rather than as an exception. A null
                    // error completes with a null value.
                    if (error instanceof CancellationException) {
                        completer.setCancelled();
                    } else {
                        completer.setException(error);
                    }
                } else {
                    completer.set(null);
                }
                return unit;
            }
            case 22: {
                ValueHolder holder = (ValueHolder) obj3;
                TraversalNode traversalNode = (TraversalNode) obj;
                TraversalAction action;
                // An inactive node has its whole subtree skipped.
                if (!traversalNode.node.active) {
                    action = TraversalAction.SkipSubtreeAndContinueTraversal;
                } else {
                    TraversalNode next = traversalNode.next;
                    action = TraversalAction.ContinueTraversal;
                    if (next != null) {
                        TaskDispatcher dispatcher = new TaskDispatcher(holder, (byte) 22);
                        // The next node's descendants are visited only if the next node's own
                        // result is ContinueTraversal. The links are cleared afterward.
                        if (dispatcher.invoke(next) == action) {
                            TraversalUtils.traverseDescendants(next, dispatcher);
                        }
                    }
                    traversalNode.next = null;
                    traversalNode.previous = null;
                }
                return action;
            }
            case 23: {
                DragHandler dragHandler = (DragHandler) obj3;
                PointerChange change = (PointerChange) obj;
                long delta = PointerUtils.positionChange(change, false);
                dragHandler.onDrag(change, new OffsetValue(delta));
                // The change is consumed after the drag callback has seen it.
                change.consume();
                return unit;
            }
            case 24: {
                KeyFilter filter = (KeyFilter) obj3;
                ElementEvent event = (ElementEvent) obj;
                // Only focused-element events are filtered; every other event yields true.
                return event instanceof FocusedElementEvent ? ((Boolean) filter.apply(event)).booleanValue() : z;
            }
            case 25: {
                EditCommand editCommand = (EditCommand) obj3;
                EditCommand editCommand2 = (EditCommand) obj;
                // The held command is marked with " > ", and others get three spaces so the lines
                // stay aligned.
                String prefix = editCommand == editCommand2 ? " > " : "   ";
                String description;
                if (editCommand2 instanceof CommitCommand) {
                    CommitCommand commitCommand = (CommitCommand) editCommand2;
                    // Only the text length is logged, never the text itself.
                    description = StringUtils.concatInts("CommitTextCommand(text.length=", commitCommand.annotatedText.text.length(), ", newCursorPosition=", commitCommand.newCursorPosition, ")");
                } else if (!(editCommand2 instanceof ComposingCommand)) {
                    if (editCommand2 instanceof SetCommand) {
                        description = ((SetCommand) editCommand2).toString();
                    } else if (editCommand2 instanceof DeleteCommand) {
                        description = ((DeleteCommand) editCommand2).toString();
                    } else if (editCommand2 instanceof MoveCommand) {
                        description = ((MoveCommand) editCommand2).toString();
                    } else if (editCommand2 instanceof SelectCommand) {
                        description = ((SelectCommand) editCommand2).toString();
                    } else if (editCommand2 instanceof FinishComposingCommand) {
                        description = "FinishComposingTextCommand()";
                    } else if (editCommand2 instanceof DeleteAllCommand) {
                        description = "DeleteAllCommand()";
                    } else {
                        String simpleName = Reflection.getOrCreateKotlinClass(editCommand2.getClass()).getSimpleName();
                        description = "Unknown EditCommand: ".concat(simpleName == null ? "{anonymous EditCommand}" : simpleName);
                    }
                } else {
                    ComposingCommand composingCommand = (ComposingCommand) editCommand2;
                    description = StringUtils.concatInts("SetComposingTextCommand(text.length=", composingCommand.annotatedText.text.length(), ", newCursorPosition=", composingCommand.newCursorPosition, ")");
                }
                return prefix.concat(description);
            }
            case 26: {
                MutableVec mutableList = (MutableVec) obj3;
                CanvasScope canvasScope = (CanvasScope) obj;
                Object[] objArr = mutableList.content;
                int size = mutableList.size;
                // Disposes the first size entries of content; the canvas scope is not used.
                for (; i < size; i++) {
                    ((DisposableHandle) objArr[i]).dispose();
                }
                return unit;
            }
            case 27: {
                FontResolver fontResolver = (FontResolver) obj3;
                TypefaceRequest request = (TypefaceRequest) obj;
                FontWeightValue weight = request.fontWeight;
                int style = request.fontStyle;
                int synthesis = request.fontSynthesis;
                // Rebuilds the request with a null first field, keeping weight, style and
                // synthesis.
                return fontResolver.resolve(new TypefaceRequest(null, weight, style, synthesis)).getValue();
            }
            case 28: {
                Sender sender = (Sink) obj3;
                // The flag is shared by all instances, so only the call that flips it from false
                // to true sends.
                if (OneShotFlag.FIRED.compareAndSet(false, true)) {
                    sender.send(unit);
                }
                return unit;
            }
            default: {
                Session session = (Session) obj3;
                RenderScope renderScope = (RenderScope) obj;
                UndoToken undoToken = session.undoToken;
                // The undo token is applied only when the session is enabled, active and holds a
                // token. The finally block ends the transaction even if render throws.
                if (session.enabled && session.active && undoToken != null) {
                    MixedStateHolder state = renderScope.getContext();
                    long timestamp = state.getTimestamp();
                    state.getTransform().begin();
                    try {
                        ((MixedStateHolder) ((ValueHolder) state.second).value).getTransform().applyUndo(undoToken);
                        session.render(renderScope);
                    } finally {
                        StringUtils.restore(state, timestamp);
                    }
                } else {
                    session.render(renderScope);
                }
                return unit;
            }
        }
    }
}
