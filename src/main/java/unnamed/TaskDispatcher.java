/*
 * Packs many small one-argument callbacks into a single Function1: kind picks the branch invoke
 * runs, and data is the value that branch captured. Each branch casts data and the call's argument
 * to the types it expects. A dispatcher must therefore only be invoked with arguments that match
 * its kind, or a ClassCastException follows. The branches cover collection and map element
 * formatting, edit-command descriptions, view-tree owner lookup, future completion, node
 * traversal, drawing and an undo-aware render step, among others. Fifteen branches return Unit;
 * the rest return a string, a Boolean, a lookup or map result, or a newly built object.
 */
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

public final class TaskDispatcher implements Function1 {
    /**
     * Selects the invoke branch. Values 0 to 28 each have their own case, and every other value
     * runs the default branch.
     */
    public final byte kind;
    public final Object data;

    /**
     * Builds a kind-25 dispatcher around command; the context argument is not stored.
     */
    public TaskDispatcher(EditCommand command, CommandContext context) {
        this.kind = 25;
        this.data = command;
    }

    public TaskDispatcher(Object data, byte kind) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final Object invoke(Object arg) {
        byte kind = this.kind;
        // Shared locals: ownerTag holds case 20's result, i is case 26's loop counter and the zero
        // compared in case 17, and unfiltered is case 24's answer for non-focused events.
        Object ownerTag = null;
        int i = 0;
        boolean unfiltered = true;
        Unit unit = Unit.INSTANCE;
        Object data = this.data;
        switch (kind) {
            case 0:
                // Renders one element. The collection itself prints as "(this Collection)", so a
                // collection containing itself does not recurse endlessly in toString.
                return arg == ((kotlin.collections.AbstractCollection) data) ? "(this Collection)" : String.valueOf(arg);
            case 1: {
                kotlin.collections.AbstractMap mapLike = (kotlin.collections.AbstractMap) data;
                Map.Entry entry = (Map.Entry) arg;
                Object key = entry.getKey();
                // Builds "key=value" for one map entry. The map itself prints as "(this Map)" on
                // either side.
                StringBuilder sb = new StringBuilder(key == mapLike ? "(this Map)" : String.valueOf(key));
                sb.append('=');
                Object value = entry.getValue();
                sb.append(value != mapLike ? String.valueOf(value) : "(this Map)");
                return sb.toString();
            }
            case 2: {
                ConfigurationHolder holder = (ConfigurationHolder) data;
                Bounds bounds = (Bounds) arg;
                Configuration configuration = (Configuration) holder.configuration.getValue();
                BoundsHandler handler = holder.handler;
                Context context = (Context) holder.context.getValue();
                // The context held in the holder wins. Only when it is null is LOCAL_CONTEXT read
                // from the composition.
                handler.update(bounds, context == null ? (Context) CompositionLocals.readLocal(holder, AndroidLocals.LOCAL_CONTEXT) : context);
                return unit;
            }
            case 3: {
                Resolver resolver = (Resolver) data;
                PaddingElement paddingElement = (PaddingElement) arg;
                // Elements whose weight is Integer.MAX_VALUE are skipped entirely.
                if (paddingElement.getWeight() != Integer.MAX_VALUE) {
                    if (paddingElement.getConfig().needsRelayout) {
                        // When the resolver's owner has focus, update runs with the element forced
                        // to focused, and its previous focus flag is restored afterwards.
                        // Otherwise update runs with the flag as it is.
                        if (resolver.owner.isFocused()) {
                            boolean isFocused = paddingElement.isFocused();
                            paddingElement.setFocused(true);
                            paddingElement.update();
                            paddingElement.setFocused(isFocused);
                        } else {
                            paddingElement.update();
                        }
                    }
                    // Each child key is registered at the element's own owner, with the count
                    // taken from the config map.
                    for (Map.Entry entry2 : (Set<Map.Entry>) paddingElement.getConfig().children.entrySet()) {
                        resolver.register((GlobalKey) entry2.getKey(), ((Number) entry2.getValue()).intValue(), paddingElement.getOwner());
                    }
                    LayerRef layerRef = paddingElement.getOwner().parent;
                    layerRef.getClass();
                    // Then every layer from the owner's parent up to, but not including, the
                    // resolver owner's owner re-registers its keys with its own counts. The
                    // getClass calls make a missing parent throw NullPointerException.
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
                Request request = (Request) data;
                return ((Lookup) arg).find(request.key);
            }
            case 5:
                return ((Mapper) data).map(((Message) arg).value);
            case 6: {
                Clock clock = (Clock) data;
                Dispatcher dispatcher = (Dispatcher) arg;
                EventChannel eventChannel = Channels.DEFAULT;
                // Emits one Cursor event on the default channel, stamped with the clock's current
                // time at Middle priority.
                long now = clock.now();
                Priority priority = Priority.Middle;
                HandleKind location = HandleKind.Cursor;
                dispatcher.dispatch(eventChannel, new Event(location, now, priority, true));
                return unit;
            }
            case 7:
                ((DensityTarget) data).setDensity((Density) arg);
                return unit;
            case 8: {
                CleanupTask cleanupTask = (CleanupTaskImpl) data;
                EffectScope cleanupMark = (EffectScope) arg;
                ((Lock) cleanupTask.first).setEnabled(true);
                ((Active) cleanupTask.second).setActive(true);
                return new Finisher(cleanupMark, cleanupTask, (byte) 0);
            }
            case 9: {
                Subscriber subscriber = (Subscriber) data;
                EffectScope effectScope = (EffectScope) arg;
                // The scope argument is not used; the Observer wraps only the subscriber.
                return new Observer(subscriber, (byte) 4);
            }
            case 10: {
                Listener listener = (Listener) data;
                EffectScope effectScope = (EffectScope) arg;
                return new Observer(listener, (byte) 5);
            }
            case 11: {
                Node node = (SessionNode) data;
                Interaction interaction = (Interaction) arg;
                // The interaction coroutine is launched only while the node is active; otherwise
                // the interaction is dropped.
                if (node.active) {
                    Coroutines.launch(node.getScope(), null, null, new Launcher(node, interaction, null, (byte) 4), 3);
                }
                return unit;
            }
            case 12: {
                AnimatableController controller = (AnimatableController) data;
                LayerProps layerScope = (LayerProps) arg;
                layerScope.getClass();
                // The controller's single value drives both axes, giving uniform scaling.
                layerScope.setScaleX(((Number) controller.getValue()).floatValue());
                layerScope.setScaleY(((Number) controller.getValue()).floatValue());
                return unit;
            }
            case 13: {
                DrawHandler drawHandler = (DrawHandler) data;
                ContentDrawScope drawTarget = (ContentDrawScope) arg;
                // handle runs before drawContent, so the handler's drawing is issued first and the
                // content is drawn after it.
                drawHandler.handle(drawTarget);
                drawTarget.drawContent();
                return unit;
            }
            case 14: {
                CompletionHandler handler = (CompletionHandler) data;
                Throwable error = (Throwable) arg;
                // The callback is resumed with Unit whether or not a Throwable was passed.
                handler.callback.resumeWith(unit);
                return unit;
            }
            case 15: {
                Controller controller = (Controller) data;
                Payload payload = (Payload) arg;
                // The payload is null-checked, wrapped, and sent to the sink in the controller's
                // settings.
                payload.getClass();
                Settings settings = controller.settings;
                PayloadWrapper wrapper = new PayloadWrapper(payload);
                ((Sink) settings.sink).send(wrapper);
                return unit;
            }
            case 16: {
                HostView hostView = (HostView) data;
                ((Context) arg).getClass();
                return hostView;
            }
            case 17: {
                OwnerToken token = (OwnerToken) data;
                // True only when the item's owner is the very token object, by reference
                // comparison; otherwise false.
                return ((OwnedItem) arg).owner == token ? true : i != 0;
            }
            case 18: {
                Dispatcher dispatcher = (Dispatcher) data;
                TraversableNode traversableNode = (TraversableNode) arg;
                traversableNode.getClass();
                ConfigNode configNode = (ConfigNode) traversableNode;
                // The node is marked dirty, the dispatcher is handed to its target, and the node
                // is invalidated. The branch returns FALSE for every node.
                configNode.dirty = true;
                configNode.target.accept(dispatcher);
                Invalidations.invalidate(configNode);
                return Boolean.FALSE;
            }
            case 19: {
                CancellationSignal signal = (CancellationSignal) data;
                // Any non-null argument cancels the signal; null leaves it alone.
                if (arg != null) {
                    signal.cancel();
                }
                return unit;
            }
            case 20: {
                OwnerLookup lookup = (OwnerLookup) data;
                LocalReader reader = (LocalReader) arg;
                CompositionLocalKey localView = LocalViews.LOCAL_VIEW;
                reader.getClass();
                // The walk starts from the View held in LOCAL_VIEW.
                View view = ((ViewRef) NodeUtils.currentValueOf(reader, localView)).view;
                // Walk up the view tree until a view carries the owner tag
                while (view != null) {
                    int tagId;
                    // A lookup of kind 10 searches the navigation-event-dispatcher owner tag.
                    // Every other kind searches the view-model-store owner tag.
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
                        ownerTag = tag;
                        break;
                    }
                    // The walk ends when a parent is not a View, so a chain with no tagged view
                    // yields null.
                    ViewParent parent = ViewTrees.parentOf(view);
                    if (parent instanceof View) {
                        view = (View) parent;
                        continue;
                    }
                    view = null;
                }
                return ownerTag;
            }
            case 21: {
                ResultCompleter completer = (ResultCompleter) data;
                Throwable error = (Throwable) arg;
                // A CancellationException cancels the completer and any other Throwable fails it.
                // A null argument completes it with a null value.
                if (error != null) {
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
                ValueHolder holder = (ValueHolder) data;
                TraversalNode traversalNode = (TraversalNode) arg;
                TraversalAction action;
                // An inactive node skips its subtree. An active node first runs a fresh kind-22
                // dispatcher on next, with the same holder, and traverses next's descendants if
                // that call returns ContinueTraversal. It then unlinks next and previous and
                // returns ContinueTraversal.
                if (!traversalNode.node.active) {
                    action = TraversalAction.SkipSubtreeAndContinueTraversal;
                } else {
                    TraversalNode next = traversalNode.next;
                    action = TraversalAction.ContinueTraversal;
                    if (next != null) {
                        TaskDispatcher dispatcher = new TaskDispatcher(holder, (byte) 22);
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
                DragHandler dragHandler = (DragHandler) data;
                PointerChange change = (PointerChange) arg;
                // The change's position delta is passed to onDrag, and the change is then marked
                // consumed.
                long delta = PointerUtils.positionChange(change, false);
                dragHandler.onDrag(change, new OffsetValue(delta));
                change.consume();
                return unit;
            }
            case 24: {
                KeyFilter filter = (KeyFilter) data;
                ElementEvent event = (ElementEvent) arg;
                // Only FocusedElementEvent instances go through the filter; every other event is
                // accepted with true.
                return event instanceof FocusedElementEvent ? ((Boolean) filter.apply(event)).booleanValue() : unfiltered;
            }
            case 25: {
                EditCommand heldCommand = (EditCommand) data;
                EditCommand command = (EditCommand) arg;
                // Both prefixes are three characters wide, so lines align. " > " marks the command
                // that is the same object as the one given at construction.
                String prefix = heldCommand == command ? " > " : "   ";
                String description;
                if (command instanceof CommitCommand) {
                    CommitCommand commitCommand = (CommitCommand) command;
                    // For example, a commit of "hello" with newCursorPosition 1 is described from
                    // a length of 5 and a position of 1.
                    description = StringUtils.concatInts("CommitTextCommand(text.length=", commitCommand.annotatedText.text.length(), ", newCursorPosition=", commitCommand.newCursorPosition, ")");
                } else if (!(command instanceof ComposingCommand)) {
                    if (command instanceof SetCommand) {
                        description = ((SetCommand) command).toString();
                    } else if (command instanceof DeleteCommand) {
                        description = ((DeleteCommand) command).toString();
                    } else if (command instanceof MoveCommand) {
                        description = ((MoveCommand) command).toString();
                    } else if (command instanceof SelectCommand) {
                        description = ((SelectCommand) command).toString();
                    } else if (command instanceof FinishComposingCommand) {
                        description = "FinishComposingTextCommand()";
                    } else if (command instanceof DeleteAllCommand) {
                        description = "DeleteAllCommand()";
                    } else {
                        // Unrecognised commands are named by their Kotlin simple name, or by
                        // "{anonymous EditCommand}" when that name is null, as it is for anonymous
                        // classes.
                        String simpleName = Reflection.getOrCreateKotlinClass(command.getClass()).getSimpleName();
                        description = "Unknown EditCommand: ".concat(simpleName == null ? "{anonymous EditCommand}" : simpleName);
                    }
                } else {
                    ComposingCommand composingCommand = (ComposingCommand) command;
                    description = StringUtils.concatInts("SetComposingTextCommand(text.length=", composingCommand.annotatedText.text.length(), ", newCursorPosition=", composingCommand.newCursorPosition, ")");
                }
                return prefix.concat(description);
            }
            case 26: {
                MutableVec handles = (MutableVec) data;
                CanvasScope canvasScope = (CanvasScope) arg;
                Object[] handleArray = handles.content;
                // Disposes the first size handles. Slots of content beyond size are not touched,
                // and the canvas argument is not used.
                int size = handles.size;
                for (; i < size; i++) {
                    ((DisposableHandle) handleArray[i]).dispose();
                }
                return unit;
            }
            case 27: {
                FontResolver fontResolver = (FontResolver) data;
                TypefaceRequest request = (TypefaceRequest) arg;
                FontWeightValue weight = request.fontWeight;
                int style = request.fontStyle;
                int synthesis = request.fontSynthesis;
                // Resolves a copy of the request with a null font family, keeping weight, style
                // and synthesis, and returns the resolved value.
                return fontResolver.resolve(new TypefaceRequest(null, weight, style, synthesis)).getValue();
            }
            case 28: {
                Sender sender = (Sink) data;
                // OneShotFlag.FIRED is static, so across all dispatchers only the first successful
                // compareAndSet sends. Later calls just return Unit.
                if (OneShotFlag.FIRED.compareAndSet(false, true)) {
                    sender.send(unit);
                }
                return unit;
            }
            default: {
                Session session = (Session) data;
                RenderScope renderScope = (RenderScope) arg;
                UndoToken undoToken = session.undoToken;
                // For an enabled, active session with an undo token, the timestamp is saved, a
                // transform is begun and the undo is applied before rendering. The finally block
                // restores the saved timestamp even if rendering throws. Otherwise the session
                // renders directly.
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
