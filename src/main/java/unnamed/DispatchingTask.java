/*
 * One Function0 class that runs one of several unrelated actions chosen by the kind byte, casting
 * the receiver to the type that action expects. Kind 0 sets up content capture for a host view, 1
 * runs a Runnable, 2 reads a value, 3 flushes pending focus-event invalidation, and 4 resolves a
 * focus holder. Any other kind shuts down a database. Any throwable is rethrown unchanged through
 * sneakyThrow, so checked exceptions pass through invoke without wrapping.
 */
package unnamed;

import android.os.Build;
import android.view.contentcapture.ContentCaptureSession;

import java.io.Closeable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchingTask extends FunctionReferenceImpl implements Function0 {
    /**
     * The receiver must match the type the chosen branch casts to, or the cast throws
     * ClassCastException.
     */
    public final byte kind;

    public DispatchingTask(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        try {
            Unit unit = Unit.INSTANCE;
            switch (this.kind) {
                case 0: {
                    HostView view = (HostView) this.receiver;
                    // From API 30 the view is also marked for content capture; below API 29, or
                    // when the view has no session, null is returned.
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 30) {
                        ViewApi30.markImportantForContentCapture(view);
                    }
                    if (sdk >= 29) {
                        ContentCaptureSession session = ViewApi29.getContentCaptureSession(view);
                        if (session != null) {
                            return new ScopedNode((byte) 12, session, view, false);
                        }
                    }
                    return null;
                }
                case 1:
                    ((Runnable) this.receiver).run();
                    return unit;
                case 2:
                    return ((ValueSource) this.receiver).readValue();
                case 3: {
                    FocusInvalidator invalidator = (FocusInvalidator) this.receiver;
                    // The invalidator holds the pending targets and listeners. Both sets are
                    // processed, then cleared and the scheduled flag reset, so a later
                    // invalidation can be scheduled again.
                    NodeSet targets = invalidator.targets;
                    NodeSet listeners = invalidator.listeners;
                    FocusController owner = invalidator.owner;
                    FocusTarget active = owner.activeTarget();
                    FocusStatus inactive = FocusStatus.Inactive;
                    if (active == null) {
                        // Every listener in the set becomes inactive
                        Object[] elements = listeners.elements;
                        long[] metadata = listeners.metadata;
                        // The set stores one control byte per slot, eight per long in metadata,
                        // and the loop visits groups 0 through metadata.length - 2.
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long word = metadata[group];
                                // The masked value equals the 0x8080808080808080 mask only when
                                // every control byte has its high bit set and its low bit clear;
                                // such a group holds no element and is skipped.
                                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                    // The shift yields 1 only when group equals lastGroup, so the
                                    // final group scans 7 slots and every earlier group scans 8.
                                    int slots = 8 - (~(group - lastGroup) >>> 31);
                                    for (int slot = 0; slot < slots; slot++) {
                                        // A control byte below 128 marks a slot holding an
                                        // element, whose index is group * 8 + slot.
                                        if ((word & 0xffL) < 128L) {
                                            ((FocusEventListener) elements[(group << 3) + slot]).onFocusEvent(inactive);
                                        }
                                        word >>= 8;
                                    }
                                    // Only the final group scans fewer than 8 slots, so the scan
                                    // stops after it.
                                    if (slots != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                    } else if (active.isAttached) {
                        // A pending active target has its focus recomputed first, so the status
                        // read next is current.
                        if (targets.contains(active)) {
                            active.invalidateFocus();
                        }
                        FocusStatus activeStatus = active.getFocusStatus();
                        if (!active.node.isAttached) {
                            Preconditions.throwIllegalState("visitAncestors called on an unattached node");
                        }
                        ModifierNode node = active.node;
                        LayoutNode layoutNode = NodeUtils.requireLayoutNode(active);
                        // targetCount counts nodes with the 0x400 kind bit met on the way up;
                        // layout nodes whose aggregate child kind set lacks both 0x1400 bits are
                        // skipped without walking their modifiers.
                        int targetCount = 0;
                        // Walks up through the ancestors, counting focus targets on the way
                        while (layoutNode != null) {
                            if ((((ModifierNode) layoutNode.nodes.getEvents()).aggregateChildKindSet & 0x1400) != 0) {
                                for (; node != null; node = node.parent) {
                                    int kindSet = node.kindSet;
                                    if ((kindSet & 0x1400) != 0) {
                                        if ((kindSet & 0x400) != 0) {
                                            targetCount++;
                                        }
                                        if (node instanceof FocusEventListener && listeners.contains(node)) {
                                            // Listeners met while at most one such node has been
                                            // counted receive the active target's own status;
                                            // listeners above a second one receive ActiveParent.
                                            if (targetCount <= 1) {
                                                ((FocusEventListener) node).onFocusEvent(activeStatus);
                                            } else {
                                                ((FocusEventListener) node).onFocusEvent(FocusStatus.ActiveParent);
                                            }
                                            // Removing a notified listener keeps the sweep below
                                            // from also marking it Inactive.
                                            listeners.remove(node);
                                        }
                                    }
                                }
                            }
                            // The walk continues from the parent layout node's tail modifier node.
                            // With no parent or no node store, node becomes null, and the loop
                            // ends once layoutNode is null.
                            layoutNode = layoutNode.parentNode();
                            if (layoutNode != null) {
                                LibraryStore links = layoutNode.nodes;
                                if (links != null) {
                                    node = (TailModifierNode) links.getProcessor();
                                    continue;
                                }
                            }
                            node = null;
                        }
                        // Listeners not reached above become inactive
                        Object[] elements = listeners.elements;
                        long[] metadata = listeners.metadata;
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long word = metadata[group];
                                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                    int slots = 8 - (~(group - lastGroup) >>> 31);
                                    for (int slot = 0; slot < slots; slot++) {
                                        if ((word & 0xffL) < 128L) {
                                            ((FocusEventListener) elements[(group << 3) + slot]).onFocusEvent(inactive);
                                        }
                                        word >>= 8;
                                    }
                                    if (slots != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                    }
                    // Owner focus is cleared when nothing is active or the root reports Inactive
                    // after the updates above.
                    if (owner.activeTarget() == null || owner.root.getFocusStatus() == inactive) {
                        owner.clearOwnerFocus();
                    }
                    targets.clear();
                    listeners.clear();
                    invalidator.scheduled = false;
                    return unit;
                }
                case 4:
                    return FocusTarget.resolve(((FocusHolderNode) this.receiver).holder);
                default: {
                    DatabaseBase database = (DatabaseBase) this.receiver;
                    CoroutineScope scope = database.internalScope;
                    if (scope == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("coroutineScope");
                        throw null;
                    }
                    // Shutdown order: cancel the scope first, then stop tracking, close the pool,
                    // and finally close the helper if one exists.
                    CoroutineScopeKt.cancel(scope, null);
                    database.stopTracking();
                    ConnectionHub manager = database.connectionManager;
                    if (manager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("connectionManager");
                        throw null;
                    }
                    ((PoolHandle) manager.connectionPool).close();
                    Closeable helper = (HelperHandle) manager.supportOpenHelper;
                    if (helper != null) {
                        helper.close();
                    }
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // The original throwable leaves invoke as is, not wrapped in a runtime exception.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged and unwrapped
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed; the
        // cast is erased at runtime, and the return type only lets callers write throw before the
        // call.
        throw (T) thrown;
    }
}
