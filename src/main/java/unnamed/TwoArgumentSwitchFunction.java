/*
 * Packs many unrelated two-argument lambdas into one Function2. The constructor fixes a captured
 * object and a mode byte, and invoke casts the captured object and both arguments to the types
 * that mode expects. The modes cover snapshot change notification, composing snackbar text,
 * single-character search, label lookup and alignment offsets. A mode paired with the wrong
 * argument types fails with ClassCastException at the casts.
 */
package unnamed;

import android.app.RemoteAction;
import android.view.textclassifier.TextClassification;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/*
    Dispatches to one of several two-argument functions, selected by modeKind.
 */
public final class TwoArgumentSwitchFunction implements Function2 {

    public final byte        modeKind;           /* selects the branch in e() */
    public final Object      ctxReference;       /* captured value of the branch */

    public TwoArgumentSwitchFunction(Object ctxRef, byte modeKind) {
        this.modeKind = modeKind;
        this.ctxReference = ctxRef;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {

        // Each mode expects specific runtime types for ctxReference, a1 and a2. Any byte outside 0
        // to 7, negatives included, falls to the default branch.
        switch (modeKind) {

            case 0: {
                    ObservedScope                   componentIdRegistry;
                    Set                   componentIds;
                    SnapshotBase                   component;

                    // Mode 0 treats a1 as the set of changed objects and never reads a2. The
                    // registry's listener fires at most once per call.
                    componentIdRegistry = (ObservedScope)(this.ctxReference);
                    componentIds        = (Set)(a1);
                    component           = (SnapshotBase)(a2);

                    Function1 listener = null;
                    // The key check runs under the lock componentIdRegistry.lock. The listener is
                    // invoked only after the lock is released.
                    synchronized (componentIdRegistry.lock) {
                        MutableScatterSet _notificationQueue = componentIdRegistry.keySet;
                        // When keySet is null, only componentIdRegistry.key is tested against
                        // componentIds.
                        if (_notificationQueue == null) {
                            if (CollectionsKt.contains((Iterable) componentIds, componentIdRegistry.key)) {
                                listener = componentIdRegistry.listener;
                            }
                        } else {
                            /* Scan the packed hash-set groups for any changed key */
                            Object[] _keyTable   = _notificationQueue.elements;
                            long[]   _metadata   = _notificationQueue.metadata;
                            // Metadata holds one byte per slot, eight slots per long. Groups 0
                            // through length - 2 are scanned, so a three-long metadata array gives
                            // limit 1 and scans groups 0 and 1.
                            int limit = _metadata.length - 2;
                            if (limit >= 0) {
                                int i = 0;
                                scan: while (true) {
                                    long occupiedSlots = _metadata[i];
                                    // A group is skipped only when each of its eight bytes has the
                                    // high bit set and the low bit clear. The constant is
                                    // 0x8080808080808080 written as a signed long.
                                    if ((~occupiedSlots << 7 & occupiedSlots & 0x8080808080808080L) != -9187201950435737472L) {
                                        // range is 8 for every group before limit and 7 for the
                                        // last one. At i == limit, ~0 >>> 31 is 1, while for i <
                                        // limit the difference is negative and the shift yields 0.
                                        int range = 8 - (~(i - limit) >>> 31);
                                        for (int slotIdx = 0; slotIdx < range; slotIdx++) {
                                            // A slot is looked up only when its byte is below 128
                                            // (high bit clear). Its key sits at index group * 8 +
                                            // slot, so group 2, slot 3 reads element 19.
                                            if (((occupiedSlots & 0xFFL) < 128L) && componentIds.contains(_keyTable[(i << 3) + slotIdx])) {
                                                listener = componentIdRegistry.listener;
                                                break scan;
                                            }
                                            // Shifting brings the next slot's byte into the low
                                            // eight bits.
                                            occupiedSlots = occupiedSlots >> 8;
                                        }
                                        // Only the final group examines fewer than eight slots, so
                                        // the scan ends there.
                                        if (range != 8) {
                                            break;
                                        }
                                    }
                                    if (i == limit) {
                                        break;
                                    } else {
                                        i++;
                                    }
                                }
                            }
                        }
                    }
                    if (listener != null) {
                        listener.invoke(Unit.INSTANCE);
                    }
                    return Unit.INSTANCE;
                }

            case 1: {
                    ComposerBase                           _cmp4;
                    final int                     _variantlessState;
                    SnackbarData                           broadcastReceiver;

                    broadcastReceiver  = (SnackbarData)(this.ctxReference);
                    _cmp4              = (ComposerBase)(a1);
                    _variantlessState  = (Integer)(a2);

                    // Mode 1 passes bit 0 of a2, and whether a2's low two bits differ from 2, to
                    // the composer. For example, a2 = 2 passes (0, false) and a2 = 3 passes (1,
                    // true).
                    if (_cmp4.shouldExecute(_variantlessState & 1, (_variantlessState & 3) != 2)) {
                        MaterialText.text(broadcastReceiver.text.message, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, _cmp4, 0, 0, 262142);
                    } else
                        _cmp4.skipToGroupEnd();
                }
                return Unit.INSTANCE;

            case 2: {
                    SnapshotStateObserver                  hotInstance;
                    Set                  updateKeys;
                    SnapshotBase                  singleToClear;

                    hotInstance   = (SnapshotStateObserver)(this.ctxReference);
                    updateKeys    = (Set)(a1);
                    singleToClear = (SnapshotBase)(a2);

                    // Mode 2 updates pendingChanges with compareAndSet rather than a lock, and
                    // each call retries until its own set has been swapped in.
                    AtomicReference pendingKeys = hotInstance.pendingChanges;
                    while (true) {
                        Object _heapState = pendingKeys.get();
                        Collection newKeys;
                        // The held value grows by type. null becomes the set itself, a Set becomes
                        // a two-element list, and a List gets the new set appended. If nothing
                        // clears it between calls, sets A, B and C in turn give A, then [A, B],
                        // then [A, B, C].
                        if (_heapState == null) {
                            newKeys = (Collection) updateKeys;
                        } else if (_heapState instanceof Set) {
                            newKeys = CollectionsKt.listOf(new Set[] { (Set) _heapState, updateKeys });
                        } else {
                            // Any other held type is rejected with IllegalStateException.
                            if (!(_heapState instanceof List)) {
                                throw new IllegalStateException("Unexpected notification");
                            }
                            newKeys = CollectionsKt.plus((Collection) _heapState, CollectionsKt.listOf(updateKeys));
                        }
                        do {
                            // The inner loop retries while the reference still holds the same
                            // value. Otherwise the outer loop rebuilds newKeys. hotInstance.drainChanges() is
                            // checked only after a successful swap.
                            if (pendingKeys.compareAndSet(_heapState, newKeys)) {
                                // Only a true drainChanges() result posts an ObserverNotifyTask to
                                // hotInstance.executor, and Unit is returned either way.
                                if (hotInstance.drainChanges()) {
                                    hotInstance.executor.post(new ObserverNotifyTask(hotInstance, (byte) 25));
                                }
                                return Unit.INSTANCE;
                            }
                        } while (pendingKeys.get() == _heapState);
                    }
                }

            case 3: {
                    char[] needle    = (char[])(this.ctxReference);
                    CharSequence hay = (CharSequence)(a1);
                    // Mode 3 treats a2 as the start index. indexOfAny matches any single character
                    // of needle case-sensitively, so the Pair's length part is always 1. For
                    // example, needle {',', ';'}, hay "a;b" and from 0 give Pair(1, 1).
                    int from         = (Integer)(a2);
                    hay.getClass();
                    int found = StringsKt.indexOfAny(hay, needle, from, false);
                    if (found >= 0) {
                        return new kotlin.Pair(Integer.valueOf(found), Integer.valueOf(1));
                    }
                }
                // Null means no needle character occurs at or after from.
                return null;

            case 4: {
                    TextClassification _classification = (TextClassification)(this.ctxReference);
                    ComposerBase                _cmp0            = (ComposerBase)(a1);
                    ((Integer)(a2)).intValue();

                    // Modes 4 and 5 read a label inside a replace group with a fixed key and
                    // return it. a2 is only unboxed, so a null a2 throws NullPointerException.
                    _cmp0.startReplaceGroup(950061013);
                    // String.valueOf turns a null label into the text "null".
                    String labelStyle = String.valueOf(_classification.getLabel());
                    _cmp0.end(false);
                    return labelStyle;
                }

            case 5: {
                    RemoteAction _actionHandler = (RemoteAction)(this.ctxReference);
                    ComposerBase          cmp            = (ComposerBase)(a1);
                    ((Integer)(a2)).intValue();

                    cmp.startReplaceGroup(-1376593684);
                    String labelTitle           = _actionHandler.getTitle().toString();
                    cmp.end(false);
                    return labelTitle;
                }

            case 6: {
                    HorizontalAligner          composeConfig;
                    IntSize         sizeOnLoad;
                    LayoutDirection         pathEndpointData;

                    composeConfig      = (HorizontalAligner)(this.ctxReference);
                    sizeOnLoad         = (IntSize)(a1);
                    pathEndpointData   = (LayoutDirection)(a2);

                    // Mode 6 takes the width from the high 32 bits of packedSize and puts the
                    // aligned x back in the high half, so y is 0. For example, width 100 with
                    // align returning 50 gives offset (50, 0).
                    int onLoadWidth    = (int) (sizeOnLoad.packedSize >> 32);
                    long   onLoadSz    = (long) composeConfig.align(0, onLoadWidth, pathEndpointData) << 32;

                    return new IntOffset(onLoadSz);
                }

            case 7: {
                    xk composeConfig;
                    IntSize sizeOnLoad;
                    LayoutDirection pathEndpointData;

                    composeConfig    = (xk)(this.ctxReference);
                    sizeOnLoad       = (IntSize)(a1);
                    pathEndpointData = (LayoutDirection)(a2);

                    // Mode 7 takes the height from the low 32 bits, and the result of
                    // composeConfig.a goes into the low half, giving x = 0. The mask keeps a
                    // negative result from spilling into the x half.
                    int onLoadHeight = (int) (sizeOnLoad.packedSize & 0xFFFFFFFFL);
                    long   onLoadSz  = composeConfig.a(0, onLoadHeight) & 0xFFFFFFFFL;
                    return new IntOffset(onLoadSz);
                }

            default: {
                    yk   composeConfig       = (yk)(this.ctxReference);
                    IntSize  sizeOnLoad          = (IntSize)(a1);
                    LayoutDirection  pathEndpointData    = (LayoutDirection)(a2);

                    // The default mode hands the whole packed size to composeConfig.a and wraps
                    // the packed value it returns as is.
                    long  onLoadSz           = composeConfig.a(0L, sizeOnLoad.packedSize, pathEndpointData);
                    return       new IntOffset(onLoadSz);
                }
        }
    }
}
