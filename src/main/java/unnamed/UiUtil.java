/*
 * Bundles static helpers for an Android UI built on Jetpack Compose: key-based walks over modifier
 * node chains, a semantics walk that gathers scrollable containers, an integer heap with
 * sticky-header placement for a lazy list, several small composables, press-scale and shadow
 * modifiers, level-gated logging, a least-squares polynomial fit, a coroutine yield, text escaping
 * and SQL statement helpers. The four traversals share one pattern: a stack or parent chain of
 * node chains, an expansion step for delegating nodes, and a visitor whose return value decides
 * whether the walk goes on. The composables follow the composer protocol of opening a restart
 * group, deciding from change flags whether to run or skip, emitting a layout node, and storing a
 * block so the group can be recomposed with the same arguments. The shared mutable state is the
 * static logLevel threshold and the lazily filled icon fields.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.YieldContext;
import kotlinx.coroutines.internal.DispatchedContinuation;
import android.database.SQLException;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public abstract class UiUtil {
    /**
     * Threshold compared with Android log priorities in isLoggable; any priority at or above it is
     * logged whatever the per-tag setting says. At its starting value of 3, which is Log.DEBUG,
     * debug, info, warning and error messages always pass, while verbose messages depend on
     * Log.isLoggable.
     */
    public static byte logLevel = 3;
    public static ImageVector cachedIconFirst;
    public static ImageVector sortIcon;
    public static ImageVector cachedIconThird;
    /**
     * Filled on the first call to getSettingsIcon and returned by every later call, so the vector
     * is built only once.
     */
    public static ImageVector settingsIcon;

    public abstract Bounds getLayoutBounds();

    /**
     * Depth-first walk below root that calls visitor on each TraversableNode whose key equals key
     * and lets its TraversalAction steer the walk. CancelTraversal ends the whole walk,
     * SkipSubtreeAndContinueTraversal drops the rest of the current branch together with the
     * layout children under it, and any other result goes on. Non-matching nodes are handled as if
     * they had returned ContinueTraversal. key must be non-null because equals is called on it.
     */
    public static final void visitSubtreeByTag(ModifierNode root, String key, Function1 visitor) {
        // The node must be attached; otherwise the precondition failure is raised before any
        // branch is collected.
        if (!root.node.isAttached) {
            Preconditions.throwIllegalState("visitSubtreeIf called on an unattached node");
        }
        // branches is a stack of chain heads still to visit, with initial room for 16; items are
        // taken from the end, which makes the walk depth-first.
        MutableVec branches = new MutableVec(new ModifierNode[16]);
        ModifierNode self = root.node;
        ModifierNode firstChild = self.child;
        // With no child in its own chain there is nothing below root in this layout node, so the
        // heads of its child layout nodes are queued instead.
        if (firstChild == null) {
            ComposeUtil.addLayoutNodeChildren(branches, self);
        } else {
            branches.add(firstChild);
        }
        outer:
        while (true) {
            int size = branches.size;
            // An empty stack means every reachable branch has been visited and the walk ends
            // normally.
            if (size == 0) {
                return;
            }
            size--;
            ModifierNode branch = (ModifierNode) branches.removeAt(size);
            // The aggregate mask covers the chain below branch, so a chain holding no traversable
            // node is not walked node by node, yet its layout children are still queued at the
            // bottom of the loop.
            if ((branch.aggregateChildKindSet & NodeKinds.TRAVERSABLE) != 0) {
                // Walks down the chain through child links while nodes stay attached; a detached
                // node ends this chain.
                for (ModifierNode current = branch; current != null && current.isAttached; current = current.child) {
                    if ((current.kindSet & NodeKinds.TRAVERSABLE) != 0) {
                        ModifierNode candidate = current;
                        MutableVec pending = null;
                        // candidate is the node under inspection; pending collects extra delegates
                        // when a delegating node has more than one traversable delegate.
                        while (candidate != null) {
                            if (candidate instanceof TraversableNode) {
                                TraversableNode keyed = (TraversableNode) candidate;
                                TraversalAction result;
                                if (key.equals(keyed.getKey())) {
                                    result = (TraversalAction) visitor.invoke(keyed);
                                } else {
                                    result = TraversalAction.ContinueTraversal;
                                }
                                if (result == TraversalAction.CancelTraversal) {
                                    return;
                                }
                                if (result == TraversalAction.SkipSubtreeAndContinueTraversal) {
                                    // Jumps straight to the next branch, so addLayoutNodeChildren
                                    // is not reached and the layout children of this branch are
                                    // never visited.
                                    continue outer;
                                }
                            } else if ((candidate.kindSet & NodeKinds.TRAVERSABLE) != 0 && candidate instanceof DelegatingNode) {
                                // A delegating node is opened up by scanning its delegate list for
                                // traversable entries. With exactly one, that delegate becomes the
                                // candidate and is inspected next without touching pending. With
                                // two or more, the first one and every later one are pushed onto
                                // pending and candidate is cleared, so each is inspected when
                                // popped.
                                ModifierNode delegate = ((DelegatingNode) candidate).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & NodeKinds.TRAVERSABLE) != 0) {
                                        if (++count == 1) {
                                            candidate = delegate;
                                        } else {
                                            if (pending == null) {
                                                pending = new MutableVec(new ModifierNode[16]);
                                            }
                                            if (candidate != null) {
                                                pending.add(candidate);
                                                candidate = null;
                                            }
                                            pending.add(delegate);
                                        }
                                    }
                                }
                                // Only the single-delegate case loops back directly; zero or
                                // several delegates fall through to the pop below.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // The next candidate comes from the pending stack; the inner loop ends
                            // once this yields null.
                            candidate = ComposeUtil.pop(pending);
                        }
                    }
                }
            }
            // Queues the heads of this branch's child layout nodes, so the walk descends into them
            // after finishing the current chain.
            ComposeUtil.addLayoutNodeChildren(branches, branch);
        }
    }

    /**
     * Same walk as visitSubtreeByTag, but a node matches only when its key equals origin's key and
     * its runtime class is exactly origin's class, so a subclass of origin's type with the same
     * key is passed over. The walk begins at the child of origin's node, so that node itself is
     * not examined.
     */
    public static final void visitSubtreeByKey(TraversableNode origin, Function1 visitor) {
        ModifierNode root = (ModifierNode) origin;
        if (!root.node.isAttached) {
            Preconditions.throwIllegalState("visitSubtreeIf called on an unattached node");
        }
        MutableVec branches = new MutableVec(new ModifierNode[16]);
        ModifierNode self = root.node;
        ModifierNode firstChild = self.child;
        if (firstChild == null) {
            ComposeUtil.addLayoutNodeChildren(branches, self);
        } else {
            branches.add(firstChild);
        }
        outer:
        while (true) {
            int size = branches.size;
            if (size == 0) {
                return;
            }
            size--;
            ModifierNode branch = (ModifierNode) branches.removeAt(size);
            if ((branch.aggregateChildKindSet & NodeKinds.TRAVERSABLE) != 0) {
                for (ModifierNode current = branch; current != null && current.isAttached; current = current.child) {
                    if ((current.kindSet & NodeKinds.TRAVERSABLE) != 0) {
                        ModifierNode candidate = current;
                        MutableVec pending = null;
                        while (candidate != null) {
                            if (candidate instanceof TraversableNode) {
                                TraversableNode keyed = (TraversableNode) candidate;
                                TraversalAction result;
                                // Intrinsics.areEqual treats two null keys as equal, so a
                                // null-keyed origin matches other null-keyed nodes of its class.
                                if (Intrinsics.areEqual(origin.getKey(), keyed.getKey()) && origin.getClass() == keyed.getClass()) {
                                    result = (TraversalAction) visitor.invoke(keyed);
                                } else {
                                    result = TraversalAction.ContinueTraversal;
                                }
                                if (result == TraversalAction.CancelTraversal) {
                                    return;
                                }
                                if (result == TraversalAction.SkipSubtreeAndContinueTraversal) {
                                    // Skipping here also skips the layout children of the branch,
                                    // just as in visitSubtreeByTag.
                                    continue outer;
                                }
                            } else if ((candidate.kindSet & NodeKinds.TRAVERSABLE) != 0 && candidate instanceof DelegatingNode) {
                                // Delegates are expanded exactly as in visitSubtreeByTag: one
                                // traversable delegate is inspected directly, several go through
                                // the pending stack.
                                ModifierNode delegate = ((DelegatingNode) candidate).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & NodeKinds.TRAVERSABLE) != 0) {
                                        if (++count == 1) {
                                            candidate = delegate;
                                        } else {
                                            if (pending == null) {
                                                pending = new MutableVec(new ModifierNode[16]);
                                            }
                                            if (candidate != null) {
                                                pending.add(candidate);
                                                candidate = null;
                                            }
                                            pending.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            candidate = ComposeUtil.pop(pending);
                        }
                    }
                }
            }
            // Queues this branch's child layout nodes for later visits.
            ComposeUtil.addLayoutNodeChildren(branches, branch);
        }
    }

    /**
     * Collects, depth-first, the visible scrollable descendants of parent into sink, each tagged
     * with its nesting level. A child is pruned with its whole subtree when it is hidden,
     * disabled, or has an empty rectangle in root coordinates. A child with a scroll-by action and
     * a vertical range whose maximum is above zero is recorded at depth plus one, and its children
     * are handled by a recursive call at that depth. Any other child is transparent and its
     * children join the same queue at the current depth. For example, a scrollable list inside a
     * plain column under parent at depth 0 is recorded at depth 1.
     */
    public static final void collectScrollableChildren(SemanticsEntry parent, int depth, SemanticsSnapshotSink sink) {
        // queue is a stack: new children are appended at its end and the last one is taken first.
        MutableVec queue = new MutableVec(new SemanticsEntry[16]);
        List children = parent.getChildren(false, false);
        while (true) {
            // Each pass of the outer loop pushes the children of the last transparent node found;
            // the first pass pushes parent's own children.
            queue.addAll(queue.size, children);
            while (true) {
                int size = queue.size;
                if (size == 0) {
                    return;
                }
                size--;
                SemanticsEntry node = (SemanticsEntry) queue.removeAt(size);
                // Hidden and disabled nodes are dropped before their coordinator is read, together
                // with everything below them.
                boolean hidden = LayerUtil.isHidden(node);
                SemanticsInfo info = node.info;
                SemanticsConfig config = info.config;
                if (!hidden && !config.contains(SemanticsProps.disabled)) {
                    LayoutCoords coordinator = node.getCoordinator();
                    if (coordinator == null) {
                        // A visible, enabled node without a coordinator is treated as a broken
                        // invariant and stops the whole collection with an exception.
                        throw new IllegalStateException("Expected semantics node to have a coordinator.");
                    }
                    LayoutRect bounds = LayoutHelpers.toLayoutRect(FrameworkUtil.boundsInRoot(coordinator, true));
                    // Requires a positive width and height; a zero-size or inverted rectangle
                    // drops the node and its subtree without a snapshot.
                    if (bounds.left < bounds.right && bounds.top < bounds.bottom) {
                        SemanticsKey scrollKey = SemanticsActionKeys.scrollByOffset;
                        Object action = info.config.get(scrollKey);
                        Object rangeValue = null;
                        if (action == null) {
                            action = null;
                        }
                        Function2 scrollBy = (Function2) action;
                        Object range = config.get(SemanticsProps.verticalScrollAxisRange);
                        if (range != null) {
                            rangeValue = range;
                        }
                        AxisRange axisRange = (AxisRange) rangeValue;
                        // The scroll action and the vertical range must both be present, and
                        // maxValue is read now by invoking its supplier, so a container that
                        // currently cannot scroll, with a maximum of 0, is treated as transparent
                        // instead of being recorded.
                        if (scrollBy != null && axisRange != null && ((Number) axisRange.maxValue.invoke()).floatValue() > 0.0F) {
                            int childDepth = 1 + depth;
                            sink.add(new SemanticsSnapshot(node, childDepth, bounds, coordinator));
                            // The recursive call handles this node's children at the deeper level;
                            // continue then moves on in the current queue without pushing them
                            // here.
                            collectScrollableChildren(node, childDepth, sink);
                            continue;
                        }
                        // For a transparent node its children are taken and the break returns to
                        // the outer loop, which pushes them onto the queue.
                        children = node.getChildren(false, false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Writes a warning through android.util.Log only when isLoggable allows Log.WARN for tag.
     */
    public static void logWarning(String tag, String message) {
        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, message);
        }
    }

    /**
     * Same gate as logWarning, with the throwable passed on to Log.w.
     */
    public static void logWarningWithCause(String tag, String message, Throwable throwable) {
        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, message, throwable);
        }
    }

    /**
     * Gives up the thread once and resumes with Unit, in the manner of a coroutine yield. The
     * context's job is checked first, so a cancelled coroutine gets the cancellation exception
     * instead of yielding. When the continuation is not a DispatchedContinuation there is no
     * dispatcher to go through, and Unit is returned at once without suspending. Otherwise the
     * continuation is marked to resume with Unit, handed to its dispatcher, and
     * COROUTINE_SUSPENDED is returned so the caller's state machine pauses until the dispatcher
     * runs it again.
     */
    public static final Object yieldToDispatcher(ContinuationImpl continuation) {
        CoroutineContext context = continuation.getContext();
        // getClass here serves only as a null check on the context.
        context.getClass();
        JobKt.ensureActive(context);
        // Interception wraps the continuation with the context's dispatcher, which is what makes a
        // DispatchedContinuation available below.
        Continuation intercepted = IntrinsicsKt.intercepted(continuation);
        DispatchedContinuation dispatched;
        if (intercepted instanceof DispatchedContinuation) {
            dispatched = (DispatchedContinuation) intercepted;
        } else {
            dispatched = null;
        }
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        Object outcome;
        if (dispatched == null) {
            outcome = unit;
        } else {
            CoroutineDispatcher dispatcher = dispatched.dispatcher;
            if (dispatcher.isDispatchNeeded(context)) {
                // _state is set to Unit and resumeMode to 1 before dispatch, so the resume value
                // is already in place when the dispatcher runs the continuation.
                dispatched._state = unit;
                dispatched.resumeMode = 1;
                dispatcher.dispatch(context, dispatched);
            } else {
                // Even when the dispatcher reports that no dispatch is needed, dispatch is still
                // called with the YieldContext added, so this path suspends as well.
                CoroutineContext yieldContext = context.plus(new YieldContext());
                dispatched._state = unit;
                dispatched.resumeMode = 1;
                dispatcher.dispatch(yieldContext, dispatched);
            }
            outcome = suspended;
        }
        if (outcome == suspended) {
            return outcome;
        }
        return unit;
    }

    /**
     * Draws a pill-shaped label: a background with a corner radius of 999, horizontal padding 8
     * and vertical padding 2, holding a row with spacing 4 and vertically centered content. mode
     * picks the background and content colors by its ordinal, and in Live mode a dot of size 6 in
     * the content color comes before the text. The text uses the caption style and the content
     * color.
     */
    public static final void LabelWithStatus(String text, Modifier modifier, CaptureMode mode, Composer composer, int changed, int defaults) {
        // getClass throws a NullPointerException when text is null, before any group is opened.
        text.getClass();
        composer.startRestartGroup(928294510);
        int dirty;
        // When the caller has not already encoded text's state in changed, the composer is asked,
        // with 4 marking a change and 2 no change. modifier uses the next three-bit slot, hence 32
        // and 16, and a defaulted modifier sets both bits with 0x30.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(text) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        int dirtyWithModifier;
        Modifier actualModifier;
        if (modifierDefault != 0) {
            dirtyWithModifier = dirty | 0x30;
            actualModifier = modifier;
        } else {
            actualModifier = modifier;
            dirtyWithModifier = dirty | (composer.changed(modifier) ? 32 : 16);
        }
        int flags = dirtyWithModifier | 0xc00;
        // The body runs only when the flags report a change or the composer cannot skip; otherwise
        // skipToGroupEnd keeps the previous output.
        if (composer.shouldExecute(flags & 1, (flags & 0x493) != 1170)) {
            ModifierCompanion empty = ModifierCompanion.INSTANCE;
            // The empty modifier is substituted only inside the body, so on a skip actualModifier
            // keeps the passed value and the restart block receives it again.
            if (modifierDefault != 0) {
                actualModifier = empty;
            }
            AppColors colors = (AppColors) composer.consume(Locals.colors);
            AccentColors accentColors = (AccentColors) composer.consume(Locals.accentColors);
            // Ordinals 0 to 4 each map to a background and content color pair; ordinal 0 gives
            // primary with onPrimary and ordinal 1 takes both colors from the accent palette.
            // Ordinal 4 chooses its text color from the theme's dark flag.
            int ordinal = mode.ordinal();
            Pair colorPair;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            if (ordinal != 4) {
                                InlineLambda.noWhenBranch();
                                return;
                            }
                            long background = colors.statusBackground;
                            ColorValue first = new ColorValue(background);
                            long content = colors.isDark ? colors.statusTextDark : colors.statusTextLight;
                            ColorValue second = new ColorValue(content);
                            colorPair = new Pair(first, second);
                        } else {
                            long background = colors.tertiaryContainer;
                            ColorValue first = new ColorValue(background);
                            long content = colors.textPrimary;
                            ColorValue second = new ColorValue(content);
                            colorPair = new Pair(first, second);
                        }
                    } else {
                        long background = colors.secondaryContainer;
                        ColorValue first = new ColorValue(background);
                        long content = colors.textPrimary;
                        ColorValue second = new ColorValue(content);
                        colorPair = new Pair(first, second);
                    }
                } else {
                    long background = accentColors.accentContainer;
                    ColorValue first = new ColorValue(background);
                    long content = accentColors.onAccentContainer;
                    ColorValue second = new ColorValue(content);
                    colorPair = new Pair(first, second);
                }
            } else {
                long background = colors.primary;
                ColorValue first = new ColorValue(background);
                long content = colors.onPrimary;
                ColorValue second = new ColorValue(content);
                colorPair = new Pair(first, second);
            }
            long backgroundColor = ((ColorValue) colorPair.getFirst()).value;
            long contentColor = ((ColorValue) colorPair.getSecond()).value;
            Modifier padded = PaddingModifiers.paddingHorizontalVertical(Backgrounds.background(actualModifier, backgroundColor, CornerShapes.rounded(999.0F)), 8.0F, 2.0F);
            VerticalAlignment centerVertically = ComposeConstants.centerVertically;
            RowPolicy rowPolicy = RowPolicies.create(new SpacedArrangement(4.0F, true, new InlineLambda((byte) 0)), centerVertically, composer, 48);
            // The layout node gets its measure policy, composition locals and key hash, then
            // finishUpdates, then the modifier; createNode is used while inserting and the
            // existing node is reused otherwise.
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            LocalsMap locals = composer.currentCompositionLocalMap();
            Modifier materialized = LayoutHelpers.materializeModifier(composer, padded);
            UiNodeFactory.Companion.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(LayoutNode.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            RuntimeUtil.update(ComposeConstants.setMeasurePolicy, composer, rowPolicy);
            RuntimeUtil.update(ComposeConstants.setLocals, composer, locals);
            Integer hashValue = keyHash;
            RuntimeUtil.update(ComposeConstants.setCompositeKeyHash, composer, hashValue);
            RuntimeUtil.finishUpdates(composer);
            RuntimeUtil.update(ComposeConstants.setModifier, composer, materialized);
            // Each branch opens its own replace group, so switching into or out of Live mode
            // changes the group structure in a way the composer can track.
            if (mode == CaptureMode.Live) {
                composer.startReplaceGroup(-875624058);
                BoxLayout.box(Backgrounds.background(SizeModifiers.size(empty, 6.0F), contentColor, CornerShapes.circle), composer, 0);
            } else {
                composer.startReplaceGroup(-1374492048);
            }
            composer.end(false);
            composer.startReplaceGroup(-1374473945);
            composer.end(false);
            TextComponents.text(text, null, contentColor, 0L, 0L, null, 0L, 0, false, 1, 0, ((AppTypography) composer.consume(Locals.typography)).caption, composer, flags & 0xe, 24576, 114682);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns a scope when this group can be recomposed on its own; the stored
        // block repeats this call with the resolved modifier and the original changed and
        // defaults.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new LabelWithStatusBlock(text, actualModifier, mode, changed, defaults);
        }
    }

    /**
     * Draws a box whose look is chosen by style, then clips it to shape, pads it by contentPadding
     * and fills it with the fixed content lambda ComposableHelpers.surfaceContent. Style ordinal 0
     * lays a surface fill over the shadow from applyBorderStroke and adds a 1-wide outline border
     * only in the dark theme; ordinal 1 is a surface fill with a 1-wide outline border; ordinal 2
     * is a primary fill; ordinal 3 leaves the modifier as passed.
     */
    public static final void SurfaceButton(Modifier modifier, BorderStyle style, CornerShapes shape, float contentPadding, Composer composer, int changed) {
        ComposableLambda content = ComposableHelpers.surfaceContent;
        composer.startRestartGroup(-2137925447);
        // Only modifier is compared with its previous value; style, shape and contentPadding are
        // not compared here, their slots being filled by the constant ORed in.
        int flags = changed | (composer.changed(modifier) ? 4 : 2) | 0x16cb0;
        CornerShapes actualShape;
        BorderStyle actualStyle;
        if (composer.shouldExecute(flags & 1, (0x92493 & flags) != 599186)) {
            composer.startDefaults();
            // With bit 1 of changed set and valid defaults, the caller's style, shape and padding
            // are kept; in every other case they become a corner radius of 20, the Raised style
            // and padding 16, whatever was passed.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                actualStyle = style;
                actualShape = shape;
            } else {
                actualShape = CornerShapes.rounded(20.0F);
                actualStyle = BorderStyle.Raised;
                contentPadding = 16.0F;
            }
            composer.endDefaults();
            AppColors colors = (AppColors) composer.consume(Locals.colors);
            // The EventBus is remembered across recompositions and created only on the first
            // composition, when the slot still holds the empty sentinel.
            Object remembered = composer.rememberedValue();
            if (remembered == ComposerSentinels.EMPTY) {
                remembered = new EventBus();
                composer.updateRememberedValue(remembered);
            }
            EventBus interactions = (EventBus) remembered;
            composer.startReplaceGroup(-866487991);
            composer.end(false);
            // Each style branch opens and closes its own replace group before the shared clip,
            // padding and box below.
            int ordinal = actualStyle.ordinal();
            Modifier styled;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            composer.startReplaceGroup(-1551971186);
                            composer.end(false);
                            InlineLambda.noWhenBranch();
                            return;
                        }
                        composer.startReplaceGroup(-1551958854);
                        composer.end(false);
                        styled = modifier;
                    } else {
                        composer.startReplaceGroup(-1551960837);
                        composer.end(false);
                        styled = Backgrounds.background(modifier, colors.primary, actualShape);
                    }
                } else {
                    composer.startReplaceGroup(-1551962826);
                    composer.end(false);
                    Modifier filled = Backgrounds.background(modifier, colors.surface, actualShape);
                    styled = Backgrounds.border(1.0F, colors.outline, filled, actualShape);
                }
            } else {
                composer.startReplaceGroup(-1551967327);
                // The shadow is applied before the surface background, so it is part of the
                // modifier chain ahead of the fill.
                Modifier filled = Backgrounds.background(applyBorderStroke(modifier, LayoutHelpers.defaultShadow, actualShape, composer), colors.surface, actualShape);
                boolean dark = colors.isDark;
                Modifier empty = ModifierCompanion.INSTANCE;
                styled = filled.then(dark ? Backgrounds.border(1.0F, colors.outline, empty, actualShape) : empty);
                composer.end(false);
            }
            Modifier clipped = FrameworkUtil.clip(styled, actualShape);
            composer.startReplaceGroup(-865868983);
            composer.end(false);
            Modifier padded = PaddingModifiers.paddingAll(clipped, contentPadding);
            BoxMeasurePolicy boxPolicy = BoxLayout.measurePolicy(ComposeConstants.topStart, false);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            LocalsMap locals = composer.currentCompositionLocalMap();
            Modifier materialized = LayoutHelpers.materializeModifier(composer, padded);
            UiNodeFactory.Companion.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(LayoutNode.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            RuntimeUtil.update(ComposeConstants.setMeasurePolicy, composer, boxPolicy);
            RuntimeUtil.update(ComposeConstants.setLocals, composer, locals);
            Integer hashValue = keyHash;
            RuntimeUtil.update(ComposeConstants.setCompositeKeyHash, composer, hashValue);
            RuntimeUtil.finishUpdates(composer);
            RuntimeUtil.update(ComposeConstants.setModifier, composer, materialized);
            Integer contentChanged = 54;
            // The content lambda is invoked in the box scope with a fixed changed value of its
            // own.
            content.invoke(BoxScopeImpl.INSTANCE, composer, contentChanged);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
            actualStyle = style;
            actualShape = shape;
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SurfaceButtonBlock(modifier, actualStyle, actualShape, contentPadding, changed);
        }
    }

    /**
     * Draws a horizontal line of height 1 across the full width, inset at the start by
     * startPadding and filled with color as a rectangle. Unless the caller's defaults are kept,
     * modifier becomes the empty modifier and color becomes the theme's divider color regardless
     * of the values passed; startPadding is never replaced.
     */
    public static final void ColoredDivider(Modifier modifier, float startPadding, long color, Composer composer, int changed) {
        composer.startRestartGroup(-245116626);
        // Only startPadding is compared with its previous value; the modifier and color slots are
        // filled with constants.
        int flags = changed | 6 | (composer.changed(startPadding) ? 32 : 16) | 0x80;
        Modifier actualModifier;
        if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
            composer.startDefaults();
            // Bit 1 of changed with valid defaults is the only case where the passed modifier and
            // color survive.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            } else {
                color = ((AppColors) composer.consume(Locals.colors)).divider;
                modifier = ModifierCompanion.INSTANCE;
            }
            actualModifier = modifier;
            composer.endDefaults();
            BoxLayout.box(Backgrounds.background(SizeModifiers.height(SizeModifiers.fillMaxWidth(PaddingModifiers.paddingDefault(actualModifier, startPadding, 0.0F, 0.0F, 0.0F, 14), 1.0F), 1.0F), color, CommonFunctions.rectangleShape), composer, 0);
        } else {
            composer.skipToGroupEnd();
            actualModifier = modifier;
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ColoredDividerBlock(actualModifier, startPadding, color, changed);
        }
    }

    /**
     * Draws a full-width row holding a weighted column with title and, when actionLabel and
     * onAction are both non-null, a clickable pill-clipped row with the label and an icon of size
     * 18 in the accent color. The row gets symmetric horizontalPadding plus the padding values 24
     * and 12 from paddingDefault. Defaulted parameters become the empty modifier and a null label
     * and action.
     */
    public static final void IconWithLabel(String title, Modifier modifier, String actionLabel, Function0 onAction, float horizontalPadding, Composer composer, int changed, int defaults) {
        title.getClass();
        composer.startRestartGroup(-404658070);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Bit 2 of defaults marks modifier as defaulted, bit 8 marks actionLabel and bit 16 marks
        // onAction.
        int modifierDefault = defaults & 2;
        int dirtyWithModifier;
        Modifier actualModifier;
        if (modifierDefault != 0) {
            dirtyWithModifier = dirty | 0x30;
            actualModifier = modifier;
        } else {
            actualModifier = modifier;
            dirtyWithModifier = dirty | (composer.changed(modifier) ? 32 : 16);
        }
        int flags = dirtyWithModifier | 0x180;
        int labelDefault = defaults & 8;
        String actualLabel;
        if (labelDefault != 0) {
            flags = dirtyWithModifier | 0xd80;
            actualLabel = actionLabel;
        } else if ((changed & 0xc00) == 0) {
            actualLabel = actionLabel;
            flags |= composer.changed(actionLabel) ? 2048 : 1024;
        } else {
            actualLabel = actionLabel;
        }
        int actionDefault = defaults & 0x10;
        Function0 actualAction;
        if (actionDefault != 0) {
            flags |= 0x6000;
            actualAction = onAction;
        } else if ((changed & 0x6000) == 0) {
            actualAction = onAction;
            // onAction is compared with changedInstance, since it is a lambda instance and not a
            // plain value.
            flags |= composer.changedInstance(onAction) ? 16384 : 8192;
        } else {
            actualAction = onAction;
        }
        int allFlags = flags | 0xb0000;
        if (composer.shouldExecute(allFlags & 1, (0x92493 & allFlags) != 599186)) {
            composer.startDefaults();
            ModifierCompanion empty = ModifierCompanion.INSTANCE;
            int textFlags;
            // When defaults are evaluated, horizontalPadding is set to 20 even if the caller
            // passed another value; the passed value survives only when defaults are skipped or
            // the whole body is skipped.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                textFlags = allFlags & ~0x380000;
            } else {
                if (modifierDefault != 0) {
                    actualModifier = empty;
                }
                if (labelDefault != 0) {
                    actualLabel = null;
                }
                if (actionDefault != 0) {
                    actualAction = null;
                }
                textFlags = allFlags & ~0x380000;
                horizontalPadding = 20.0F;
            }
            composer.endDefaults();
            Modifier rowModifier = PaddingModifiers.paddingDefault(PaddingModifiers.paddingSymmetricDefault(SizeModifiers.fillMaxWidth(actualModifier, 1.0F), horizontalPadding, 0.0F, 2), 0.0F, 24.0F, 0.0F, 12.0F, 5);
            VerticalAlignment centerVertically = ComposeConstants.centerVertically;
            HorizontalArrangement start = Arrangements.start;
            RowPolicy rowPolicy = RowPolicies.create(start, centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            LocalsMap locals = composer.currentCompositionLocalMap();
            Modifier materialized = LayoutHelpers.materializeModifier(composer, rowModifier);
            UiNodeFactory.Companion.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            Function0 constructor = LayoutNode.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeConstants.setMeasurePolicy;
            RuntimeUtil.update(setMeasurePolicy, composer, rowPolicy);
            Function2 setLocals = ComposeConstants.setLocals;
            RuntimeUtil.update(setLocals, composer, locals);
            Integer hashValue = keyHash;
            Function2 setKeyHash = ComposeConstants.setCompositeKeyHash;
            RuntimeUtil.update(setKeyHash, composer, hashValue);
            RuntimeUtil.finishUpdates(composer);
            Function2 setModifier = ComposeConstants.setModifier;
            RuntimeUtil.update(setModifier, composer, materialized);
            composer.startReplaceGroup(795624252);
            composer.end(false);
            // The column takes the remaining width through a weight of 1, leaving space for the
            // action row after it.
            WeightModifier weight = new WeightModifier(1.0F, true);
            ColumnLayoutPolicy columnPolicy = ColumnHelpers.create(Arrangements.top, ComposeConstants.start, composer, 0);
            int columnKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalsMap columnLocals = composer.currentCompositionLocalMap();
            Modifier columnModifier = LayoutHelpers.materializeModifier(composer, weight);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            RuntimeUtil.update(setMeasurePolicy, composer, columnPolicy);
            RuntimeUtil.update(setLocals, composer, columnLocals);
            // applyKeyHash sets the composite key hash for the column node, in the place where the
            // outer row used update and finishUpdates.
            Helpers.applyKeyHash(columnKeyHash, composer, setKeyHash, composer);
            RuntimeUtil.update(setModifier, composer, columnModifier);
            CompositionLocalKey typographyKey = Locals.typography;
            TextAppearance titleStyle = ((AppTypography) composer.consume(typographyKey)).title;
            long titleColor = ((AppColors) composer.consume(Locals.colors)).textPrimary;
            // The semantics block for the title is remembered, so the same instance is reused on
            // every recomposition.
            Object remembered = composer.rememberedValue();
            if (remembered == ComposerSentinels.EMPTY) {
                remembered = new TitleSemanticsBlock((byte) 0);
                composer.updateRememberedValue(remembered);
            }
            TextComponents.text(title, SemanticsModifiers.semantics(empty, false, (Function1) remembered), titleColor, 0L, 0L, null, 0L, 2, false, 1, 0, titleStyle, composer, textFlags & 0xe, 24960, 110584);
            composer.startReplaceGroup(1920584498);
            composer.end(false);
            composer.end(true);
            // The action row appears only when both label and callback exist; either one alone
            // shows nothing.
            if (actualLabel != null && actualAction != null) {
                composer.startReplaceGroup(796095111);
                // The empty modifier is clipped to a pill shape before clickable is added, so the
                // click area uses that shape, and padding 12, 8, 4 and 8 follows inside it.
                Modifier actionModifier = PaddingModifiers.paddingEach(ComposeFunctions.clickable(FrameworkUtil.clip(empty, CornerShapes.rounded(999.0F)), false, null, new Role(0), actualAction, 11), 12.0F, 8.0F, 4.0F,
                        8.0F);
                RowPolicy actionPolicy = RowPolicies.create(start, centerVertically, composer, 48);
                int actionKeyHash = Long.hashCode(composer.compositeKeyHash);
                LocalsMap actionLocals = composer.currentCompositionLocalMap();
                Modifier actionMaterialized = LayoutHelpers.materializeModifier(composer, actionModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                RuntimeUtil.update(setMeasurePolicy, composer, actionPolicy);
                RuntimeUtil.update(setLocals, composer, actionLocals);
                Helpers.applyKeyHash(actionKeyHash, composer, setKeyHash, composer);
                RuntimeUtil.update(setModifier, composer, actionMaterialized);
                TextAppearance labelStyle = ((AppTypography) composer.consume(typographyKey)).label;
                CompositionLocalKey accentKey = Locals.accentColors;
                TextComponents.text(actualLabel, null, ((AccentColors) composer.consume(accentKey)).accent, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, textFlags >> 9 & 0xe, 0, 131066);
                ImageVector icon = IconSet.actionIcon();
                long iconTint = ((AccentColors) composer.consume(accentKey)).accent;
                IconComponents.drawIconWithLabel(icon, null, SizeModifiers.size(empty, 18.0F), iconTint, composer, 432, 0);
                composer.end(true);
                composer.end(false);
            } else {
                composer.startReplaceGroup(796668828);
                composer.end(false);
            }
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new IconWithLabelBlock(title, actualModifier, actualLabel, actualAction, horizontalPadding, changed, defaults);
        }
    }

    /**
     * Inserts value into a max-heap kept in heap's array, where each parent is at least as large
     * as its children. A value equal to the root or to the last stored element is dropped as a
     * duplicate; equal values elsewhere are still added. Adding 7 to [9, 5] starts at index 2,
     * whose parent is (2 + 1) / 2 - 1 = 0; since 7 <= 9 it stays there, giving [9, 5, 7].
     */
    public static final void addToIntHeap(IntHeap heap, int value) {
        if (heap.size != 0 && (heap.get(0) == value || heap.get(heap.size - 1) == value)) {
            return;
        }
        int index = heap.size;
        heap.add(value);
        int parent;
        // sift the new value up while it is larger than its parent
        for (; index > 0; index = parent) {
            // (index + 1 >>> 1) - 1 is the parent slot (index - 1) / 2; index 4 gives 1.
            parent = (index + 1 >>> 1) - 1;
            int parentValue = heap.get(parent);
            if (value <= parentValue) {
                break;
            }
            // The parent moves down into the hole, and value is written once at its final slot
            // after the loop.
            heap.set(index, parentValue);
        }
        heap.set(index, value);
    }

    /**
     * Places the sticky header for the visible window and returns the placed header items, or an
     * empty list when state is null, items is empty or headers is empty. At most one header is
     * chosen, then taken out of items if it was measured there or measured with measureItem
     * otherwise, and pinned at the start unless the next visible header pushes it up.
     */
    public static final List placeItemsInRange(LayoutState state, int firstVisible, int lastVisible, ArrayList items, IntHeap headers, int beforeContentPadding, int layoutWidth, int layoutHeight, Function1 measureItem) {
        if (state != null && !items.isEmpty()) {
            int headerCount = headers.size;
            if (headerCount != 0) {
                IntHeap selected;
                // An inverted window, with lastVisible below firstVisible, selects no header.
                if (lastVisible - firstVisible >= 0 && headerCount != 0) {
                    IntRange range = RangesKt.until(0, headerCount);
                    int index = range.getFirst();
                    int last = range.getLast();
                    int found = -1;
                    if (index <= last) {
                        // Scans headers in stored order and stops at the first one beyond
                        // firstVisible, keeping the last one before it: with headers [0, 10, 25]
                        // and firstVisible 12, found ends as 10. If headers[0] already exceeds
                        // firstVisible, found stays -1 and nothing is placed.
                        for (; headers.get(index) <= firstVisible; index++) {
                            found = headers.get(index);
                            if (index == last) {
                                break;
                            }
                        }
                    }
                    if (found == -1) {
                        selected = IntHeapCompanion.EMPTY;
                    } else {
                        IntHeap empty = IntHeapCompanion.EMPTY;
                        selected = new IntHeap(1);
                        selected.add(found);
                    }
                } else {
                    selected = IntHeapCompanion.EMPTY;
                }
                ArrayList placed = new ArrayList<>();
                // visibleHeaders keeps, in items order, each item whose index appears in headers;
                // it is searched below for the header after the selected one.
                ArrayList visibleHeaders = new ArrayList<>(items.size());
                int size = items.size();
                for (int k = 0; k < size; k++) {
                    Object item = items.get(k);
                    int itemIndex = ((LazyItem) item).getIndex();
                    int[] values = headers.values;
                    int count = headers.size;
                    for (int h = 0; h < count; h++) {
                        if (values[h] == itemIndex) {
                            visibleHeaders.add(item);
                            break;
                        }
                    }
                }
                int[] selectedValues = selected.values;
                int selectedCount = selected.size;
                for (int k = 0; k < selectedCount; k++) {
                    int headerIndex = selectedValues[k];
                    int itemCount = items.size();
                    int position = 0;
                    int cursor = 0;
                    // Linear search for the selected header among the measured items; position
                    // becomes -1 when it is not there.
                    while (true) {
                        if (cursor >= itemCount) {
                            position = -1;
                            break;
                        }
                        Object item = items.get(cursor);
                        cursor++;
                        if (((LazyItem) item).getIndex() == headerIndex) {
                            break;
                        }
                        position++;
                    }
                    LazyItem header;
                    if (position == -1) {
                        header = (LazyItem) measureItem.invoke(headerIndex);
                    } else {
                        // The header is removed from items, so the caller's list no longer holds
                        // it and only the returned list does.
                        header = (LazyItem) items.remove(position);
                    }
                    int mainAxisSize = PaddingModifiers.mainAxisSize(header);
                    int currentOffset;
                    if (position == -1) {
                        currentOffset = Integer.MIN_VALUE;
                    } else {
                        // Only the low 32 bits of the packed offset are used as the main-axis
                        // position.
                        currentOffset = (int) (header.getOffset(0) & 0xffffffffL);
                    }
                    int visibleCount = visibleHeaders.size();
                    int v = 0;
                    Object next;
                    // Takes the first visible header whose index differs from the selected one;
                    // Integer.MIN_VALUE below marks that there is none.
                    while (true) {
                        if (v >= visibleCount) {
                            next = null;
                            break;
                        }
                        next = visibleHeaders.get(v);
                        if (((LazyItem) next).getIndex() != headerIndex) {
                            break;
                        }
                        v++;
                    }
                    LazyItem nextHeader = (LazyItem) next;
                    int nextOffset;
                    if (nextHeader != null) {
                        nextOffset = (int) (nextHeader.getOffset(0) & 0xffffffffL);
                    } else {
                        nextOffset = Integer.MIN_VALUE;
                    }
                    int mainAxisOffset;
                    // A header that was not measured, or one scrolled above the start, is pinned
                    // at -beforeContentPadding, then pushed up so it ends where the next header
                    // begins. With padding 0, an offset of -40, a size of 50 and a next header at
                    // 30: max(0, -40) is 0, then min(0, 30 - 50) gives -20, sliding the header up
                    // by 20.
                    if (currentOffset == Integer.MIN_VALUE) {
                        mainAxisOffset = -beforeContentPadding;
                    } else {
                        mainAxisOffset = Math.max(-beforeContentPadding, currentOffset);
                    }
                    if (nextOffset != Integer.MIN_VALUE) {
                        mainAxisOffset = Math.min(mainAxisOffset, nextOffset - mainAxisSize);
                    }
                    header.prepareForPlacement();
                    // The header is placed at the computed main-axis offset with 0 on the cross
                    // axis, inside layoutWidth by layoutHeight.
                    header.position(mainAxisOffset, 0, layoutWidth, layoutHeight);
                    placed.add(header);
                }
                return placed;
            }
        }
        return EmptyList.INSTANCE;
    }

    /**
     * Debug messages pass without a per-tag setting because logLevel starts at Log.DEBUG.
     */
    public static void logDebug(String tag, String message) {
        if (isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message);
        }
    }

    /**
     * Sums the element-wise products over first's length; second must be at least as long or an
     * ArrayIndexOutOfBoundsException is thrown. Empty arrays give 0.
     */
    public static final float dotProduct(float[] first, float[] second) {
        int length = first.length;
        float sum = 0.0F;
        for (int i = 0; i < length; i++) {
            sum += first[i] * second[i];
        }
        return sum;
    }

    /**
     * Written through Log.e whenever isLoggable allows Log.ERROR for tag.
     */
    public static void logError(String tag, String message) {
        if (isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message);
        }
    }

    public static void logErrorWithCause(String tag, String message, Throwable throwable) {
        if (isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, throwable);
        }
    }

    /**
     * Prepares sql on database, runs a single step and closes the statement. If the step throws,
     * FrameworkUtil.closeFinally is called with the throwable and the throwable then propagates;
     * on success closeFinally gets null. Only one step is taken, so any later result rows are not
     * read.
     */
    public static final void runWithSession(Database database, String sql) {
        database.getClass();
        SqlStatement statement = database.prepare(sql);
        try {
            statement.step();
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                FrameworkUtil.closeFinally(statement, throwable);
            }
        }
        FrameworkUtil.closeFinally(statement, null);
    }

    /**
     * Builds text constraints with minimum width and height 0, the maximum height of constraints,
     * and a width derived from maxIntrinsicWidth.
     */
    public static final long coerceSizeConstraint(long constraints, boolean singleLine, int overflow, float maxIntrinsicWidth) {
        int maxWidth;
        // A finite width limit is kept only when the text is single line or overflow is 2, 4 or 5,
        // and the constraints have a bounded width; otherwise the limit is Integer.MAX_VALUE.
        if (!singleLine && overflow != 2 && overflow != 4 && overflow != 5 || !ConstraintsUtil.hasBoundedWidth(constraints)) {
            maxWidth = Integer.MAX_VALUE;
        } else {
            maxWidth = ConstraintsUtil.maxWidth(constraints);
        }
        // When min and max differ, the intrinsic width is rounded up and clamped. With min 0 and
        // max 300, an intrinsic width of 412.6 gives 300 and 120.4 gives 121. When min equals max,
        // that value is used as is.
        return LayoutHelpers.constraints(0, ConstraintsUtil.minWidth(constraints) != maxWidth ? RangesKt.coerceIn((int) Math.ceil(maxIntrinsicWidth), ConstraintsUtil.minWidth(constraints), maxWidth) : maxWidth, 0, ConstraintsUtil.maxHeight(constraints));
    }

    /**
     * Returns the rectangle of a thin vertical indicator at the cursor for offset, which is first
     * mapped through state.mapping. Without a layout the cursor rectangle is Bounds.ZERO, so top
     * and bottom come from it.
     */
    public static final Bounds computeIndicatorBounds(CanvasScope density, int offset, SizeRef state, LayoutBounds layout, boolean rightToLeft, int width) {
        Bounds cursor;
        if (layout != null) {
            cursor = layout.getCursorRect(state.mapping.mapOffset(offset));
        } else {
            cursor = Bounds.ZERO;
        }
        // The indicator is 2 density units wide, rounded to whole pixels.
        int thickness = density.roundToPx(2.0F);
        float left = cursor.left;
        float right;
        // In right-to-left layouts x is mirrored across width: with width 300, cursor left 40 and
        // a thickness of 4, left-to-right gives 40 to 44 and right-to-left gives 256 to 260.
        if (rightToLeft) {
            right = width - left;
            left = right - thickness;
        } else {
            right = left + thickness;
        }
        float top = cursor.top;
        float bottom = cursor.bottom;
        return new Bounds(left, top, right, bottom);
    }

    /**
     * Looks up the frame clock element of the coroutine context; when it is absent, the
     * precondition failure is raised with a message telling callers to supply one.
     */
    public static final FrameClock getMonotonicFrameClock(CoroutineContext context) {
        FrameClock clock = (FrameClock) context.get(ComposeConstants.frameClockKey);
        if (clock != null) {
            return clock;
        }
        Preconditions.throwIllegalState("A MonotonicFrameClock is not available in this CoroutineContext. Callers should supply an appropriate MonotonicFrameClock using withContext.");
        return null;
    }

    /**
     * Builds the settings vector on a 24 by 24 viewport on first use and caches it in
     * settingsIcon; later calls return the cached instance without rebuilding.
     */
    public static final ImageVector getSettingsIcon() {
        ImageVector cached = UiUtil.settingsIcon;
        if (cached != null) {
            return cached;
        }
        ImageVectorBuilder builder = new ImageVectorBuilder("Rounded.Settings", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
        SolidColor fill = new SolidColor(-72057594037927936L);
        // The first contour starts at (19.5, 12) and closes back there, forming the outer outline.
        PathBuilder path = Helpers.startPath(19.5F, 12.0F);
        path.curveToRelative(0.0F, -0.23F, -0.01F, -0.45F, -0.03F, -0.68F);
        path.lineToRelative(1.86F, -1.41F);
        path.curveToRelative(0.4F, -0.3F, 0.51F, -0.86F, 0.26F, -1.3F);
        path.lineToRelative(-1.87F, -3.23F);
        path.curveToRelative(-0.25F, -0.44F, -0.79F, -0.62F, -1.25F, -0.42F);
        path.lineToRelative(-2.15F, 0.91F);
        path.curveToRelative(-0.37F, -0.26F, -0.76F, -0.49F, -1.17F, -0.68F);
        path.lineToRelative(-0.29F, -2.31F);
        path.curveTo(14.8F, 2.38F, 14.37F, 2.0F, 13.87F, 2.0F);
        path.horizontalLineToRelative(-3.73F);
        path.curveTo(9.63F, 2.0F, 9.2F, 2.38F, 9.14F, 2.88F);
        path.lineTo(8.85F, 5.19F);
        path.curveToRelative(-0.41F, 0.19F, -0.8F, 0.42F, -1.17F, 0.68F);
        path.lineTo(5.53F, 4.96F);
        path.curveToRelative(-0.46F, -0.2F, -1.0F, -0.02F, -1.25F, 0.42F);
        path.lineTo(2.41F, 8.62F);
        path.curveToRelative(-0.25F, 0.44F, -0.14F, 0.99F, 0.26F, 1.3F);
        path.lineToRelative(1.86F, 1.41F);
        path.curveTo(4.51F, 11.55F, 4.5F, 11.77F, 4.5F, 12.0F);
        path.reflectiveCurveToRelative(0.01F, 0.45F, 0.03F, 0.68F);
        path.lineToRelative(-1.86F, 1.41F);
        path.curveToRelative(-0.4F, 0.3F, -0.51F, 0.86F, -0.26F, 1.3F);
        path.lineToRelative(1.87F, 3.23F);
        path.curveToRelative(0.25F, 0.44F, 0.79F, 0.62F, 1.25F, 0.42F);
        path.lineToRelative(2.15F, -0.91F);
        path.curveToRelative(0.37F, 0.26F, 0.76F, 0.49F, 1.17F, 0.68F);
        path.lineToRelative(0.29F, 2.31F);
        path.curveTo(9.2F, 21.62F, 9.63F, 22.0F, 10.13F, 22.0F);
        path.horizontalLineToRelative(3.73F);
        path.curveToRelative(0.5F, 0.0F, 0.93F, -0.38F, 0.99F, -0.88F);
        path.lineToRelative(0.29F, -2.31F);
        path.curveToRelative(0.41F, -0.19F, 0.8F, -0.42F, 1.17F, -0.68F);
        path.lineToRelative(2.15F, 0.91F);
        path.curveToRelative(0.46F, 0.2F, 1.0F, 0.02F, 1.25F, -0.42F);
        path.lineToRelative(1.87F, -3.23F);
        path.curveToRelative(0.25F, -0.44F, 0.14F, -0.99F, -0.26F, -1.3F);
        path.lineToRelative(-1.86F, -1.41F);
        path.curveTo(19.49F, 12.45F, 19.5F, 12.23F, 19.5F, 12.0F);
        path.close();
        // The second contour traces a circle of radius 3.5 around (12.04, 12), starting at its
        // bottom point, as a separate closed shape inside the outline.
        path.moveTo(12.04F, 15.5F);
        path.curveToRelative(-1.93F, 0.0F, -3.5F, -1.57F, -3.5F, -3.5F);
        path.reflectiveCurveToRelative(1.57F, -3.5F, 3.5F, -3.5F);
        path.reflectiveCurveToRelative(3.5F, 1.57F, 3.5F, 3.5F);
        path.reflectiveCurveTo(13.97F, 15.5F, 12.04F, 15.5F);
        path.close();
        ImageVectorBuilder.addPath(builder, path.nodes, fill, 14336);
        return UiUtil.settingsIcon = builder.build();
    }

    /**
     * Returns modifier scaled by a spring animation: down to pressedScale while a press is
     * observed on interactions, back to 1 otherwise. Bit 2 of defaults selects the default scale
     * of 0.96. When the reduce-motion local is true, modifier is returned as is and no state,
     * effect or animation is set up in this call.
     */
    public static final Modifier scaleOnPress(Modifier modifier, EventBus interactions, float pressedScale, Composer composer, int changed, int defaults) {
        modifier.getClass();
        interactions.getClass();
        composer.startReplaceGroup(1699064157);
        if ((defaults & 2) != 0) {
            pressedScale = 0.96F;
        }
        // The early return still closes the replace group, keeping the group structure balanced.
        if ((Boolean) composer.consume(Locals.reduceMotion)) {
            composer.end(false);
            return modifier;
        }
        int shifted = changed >> 3;
        Object remembered = composer.rememberedValue();
        EmptyMarker empty = ComposerSentinels.EMPTY;
        if (remembered == empty) {
            // pressed starts false and is remembered, so it survives recompositions and is written
            // by the press observer.
            remembered = StateFactory.mutableStateOf(Boolean.FALSE);
            composer.updateRememberedValue(remembered);
        }
        androidx.compose.runtime.MutableState pressed = (androidx.compose.runtime.MutableState) remembered;
        // The press observer is rebuilt when interactions is reported as changed, either by the
        // caller's flag bits or by asking the composer.
        int invalid = (shifted & 0xe ^ 6) > 4 && composer.changed(interactions) || (shifted & 6) == 4 ? 1 : 0;
        Object effect = composer.rememberedValue();
        if (invalid != 0 || effect == empty) {
            effect = new PressObserver(interactions, pressed, null, (byte) 1);
            composer.updateRememberedValue(effect);
        }
        // The observer is launched as an effect with interactions as its key.
        LayoutHelpers.launchedEffect((Function2) effect, composer, interactions);
        // The target scale is 1 while pressed is false and pressedScale while it is true; the
        // spring animates between them.
        AnimatedFloat scale = Animations.animateFloat(!((Boolean) pressed.getValue()).booleanValue() ? 1.0F : pressedScale, SharedHelpers.spring(0.62F, 700.0F, null, 4), "pressScale",
                composer, 3120);
        boolean scaleChanged = composer.changed(scale);
        Object layerBlock = composer.rememberedValue();
        // The layer block captures the animated value, so it is recreated whenever that value
        // object changes.
        if (scaleChanged || layerBlock == empty) {
            layerBlock = new ScaleLayerBlock(scale, (byte) 16);
            composer.updateRememberedValue(layerBlock);
        }
        Modifier result = LayerUtil.graphicsLayer(modifier, (Function1) layerBlock);
        composer.end(false);
        return result;
    }

    /**
     * Adds a shadow in the theme's shadow color when the light theme is active and spec has a
     * non-zero alpha and a positive width; otherwise modifier is returned unchanged.
     */
    public static final Modifier applyBorderStroke(Modifier modifier, BorderStrokeSpec spec, CornerShapes shape, Composer composer) {
        Modifier result = modifier;
        modifier.getClass();
        shape.getClass();
        composer.startReplaceGroup(1775673371);
        AppColors colors = (AppColors) composer.consume(Locals.colors);
        // the shadow is only drawn in the light theme
        if (!colors.isDark) {
            float alpha = spec.alpha;
            if (alpha != 0.0F) {
                long shadowColor = colors.shadow;
                // Alpha is boosted 2.2 times and capped at 1: 0.3 gives 0.66 and 0.5 gives 1.0.
                float scaledAlpha = alpha * 2.2F;
                long color = ColorValue.withAlpha(scaledAlpha > 1.0F ? 1.0F : scaledAlpha, shadowColor);
                // The shadow radius is half the spec width: a width of 8 gives 4, and a zero or
                // negative width adds no shadow.
                float radius = spec.width / 2.0F + 0.0F;
                if (DpCompare.compare(radius, 0.0F) > 0) {
                    result = modifier.then(new ShadowModifier(radius, shape, false, color, color));
                }
            }
        }
        composer.end(false);
        return result;
    }

    /**
     * Info messages pass at the default threshold, since Log.INFO is above it.
     */
    public static void logInfo(String tag, String message) {
        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, message);
        }
    }

    /**
     * A message passes when the static threshold is at or below its priority, or when Android's
     * per-tag setting enables it. With logLevel 3, Log.WARN (5) passes on the first test and
     * Log.VERBOSE (2) depends on Log.isLoggable.
     */
    public static boolean isLoggable(String tag, int level) {
        return logLevel <= level || Log.isLoggable(tag, level);
    }

    /**
     * Least-squares fit of a polynomial of degree min(2, count - 1) through the first count
     * points, written to coefficients[0..degree] in ascending powers. It builds the Vandermonde
     * matrix, orthonormalises its rows with Gram-Schmidt into Q with an upper-triangular R, and
     * solves R c = Q y by back substitution. With points (0, 1) and (1, 3) the degree is 1 and the
     * result is c0 = 1, c1 = 2. xs and ys need at least count entries and coefficients at least
     * degree + 1.
     */
    public static final void fitPolynomial(float[] xs, float[] ys, int count, float[] coefficients) {
        if (count == 0) {
            Preconditions.throwIllegalArgument("At least one point must be provided");
        }
        int degree = 2;
        // One point gives a constant, two points a line, and three or more a quadratic.
        if (2 >= count) {
            degree = count - 1;
        }
        int terms = degree + 1;
        float[][] vandermonde = new float[terms][];
        for (int row = 0; row < terms; row++) {
            vandermonde[row] = new float[count];
        }
        // Row r holds xs[col] to the power r, each built by multiplying the row above by xs[col].
        for (int col = 0; col < count; col++) {
            vandermonde[0][col] = 1.0F;
            for (int row = 1; row < terms; row++) {
                float value = vandermonde[row - 1][col] * xs[col];
                vandermonde[row][col] = value;
            }
        }
        float[][] orthonormal = new float[terms][];
        for (int row = 0; row < terms; row++) {
            orthonormal[row] = new float[count];
        }
        float[][] upper = new float[terms][];
        for (int row = 0; row < terms; row++) {
            upper[row] = new float[terms];
        }
        // Gram-Schmidt QR decomposition of the Vandermonde matrix
        for (int row = 0; row < terms; row++) {
            float[] qRow = orthonormal[row];
            float[] source = vandermonde[row];
            source.getClass();
            qRow.getClass();
            System.arraycopy(source, 0, qRow, 0, count);
            // Removes from qRow its projection onto each earlier orthonormal row, using the
            // already reduced qRow for every dot product.
            for (int prev = 0; prev < row; prev++) {
                float[] qPrev = orthonormal[prev];
                float dot = dotProduct(qRow, qPrev);
                for (int k = 0; k < count; k++) {
                    qRow[k] -= qPrev[k] * dot;
                }
            }
            float norm = (float) Math.sqrt(dotProduct(qRow, qRow));
            // A dependent row, such as the linear row when all xs are equal, has no solution, so
            // it is rejected before it can cause a division by zero.
            if (norm < 1e-06F) {
                Preconditions.throwIllegalArgument("Vectors are linearly dependent or zero so no solution");
            }
            float inverse = 1.0F / norm;
            for (int k = 0; k < count; k++) {
                qRow[k] *= inverse;
            }
            float[] rRow = upper[row];
            // Entries of R left of the diagonal are zero; the others are projections of the
            // Vandermonde rows onto this orthonormal row.
            for (int k = 0; k < terms; k++) {
                rRow[k] = k < row ? 0.0F : dotProduct(qRow, vandermonde[k]);
            }
        }
        // back substitution
        for (int row = degree; -1 < row; row--) {
            // Starts from the projection of ys onto orthonormal row row and removes the parts
            // explained by the coefficients already solved for higher powers.
            float value = dotProduct(orthonormal[row], ys);
            float[] rRow = upper[row];
            int next = row + 1;
            if (next <= degree) {
                int k = degree;
                while (true) {
                    value -= rRow[k] * coefficients[k];
                    if (k == next) {
                        break;
                    }
                    k--;
                }
            }
            // The diagonal of R equals the norm checked above, so it is at least 1e-6 and the
            // division stays finite.
            coefficients[row] = value / rRow[row];
        }
    }

    /**
     * Removes the root of the heap built by addToIntHeap, the largest value, and returns it. The
     * heap must not be empty, since the root is read first. Each removal moves the last element to
     * the root and sifts it down, swapping with the larger child while that child is bigger.
     */
    public static final int removeMinFromHeap(IntHeap heap) {
        int originalSize = heap.size;
        int top = heap.get(0);
        // Repeats while the root still equals the removed value, so duplicates go in one call: [9,
        // 9, 4] returns 9 and leaves [4].
        while (heap.size != 0 && heap.get(0) == top) {
            heap.set(0, heap.last());
            heap.removeAt(heap.size - 1);
            int size = heap.size;
            int half = size >>> 1;
            int index = 0;
            // sift the moved value down
            while (index < half) {
                int value = heap.get(index);
                // For parent index i the children are 2i + 1 and 2i + 2; for i = 1 they are 3 and
                // 4.
                int right = index + 1 << 1;
                int left = right - 1;
                int leftValue = heap.get(left);
                // When a right child exists and is larger than the left, only the right one is
                // compared with the moving value.
                if (right < size) {
                    int rightValue = heap.get(right);
                    if (rightValue > leftValue) {
                        if (rightValue > value) {
                            heap.set(index, rightValue);
                            heap.set(right, value);
                            index = right;
                            continue;
                        }
                        break;
                    }
                }
                if (leftValue <= value) {
                    break;
                }
                heap.set(index, leftValue);
                heap.set(left, value);
                index = left;
            }
        }
        return top;
    }

    /**
     * Turns text into a string operand: a literal in parentheses when every character is printable
     * ASCII, otherwise a hex string in angle brackets.
     */
    public static String encodeTextOperand(String text) throws IOException {
        text.getClass();
        int position = 0;
        int index = 0;
        while (index < text.length()) {
            char charAt = text.charAt(index);
            // Any character outside 0x20 to 0x7E switches the whole string to the hex form, not
            // just that character.
            if (' ' <= charAt && charAt < '\u007f') {
                index++;
                continue;
            }
            // non-ASCII text is written as a hex string with a byte order mark
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(254);
            stream.write(255);
            // The hex form is bytes 0xFE 0xFF followed by the UTF-16 big-endian bytes, each
            // written as two upper-case hex digits, so "é" yields <FEFF00E9>.
            byte[] bytes = text.getBytes(kotlin.text.Charsets.UTF_16BE);
            bytes.getClass();
            stream.write(bytes);
            byte[] encoded = stream.toByteArray();
            encoded.getClass();
            StringBuilder builder = new StringBuilder();
            ((Appendable) builder).append((CharSequence) "");
            int length = encoded.length;
            int written = 0;
            for (; position < length; position++) {
                byte value = encoded[position];
                if (++written > 1) {
                    ((Appendable) builder).append((CharSequence) "");
                }
                ((Appendable) builder)
                        .append((CharSequence) String.format("%02X", Arrays.copyOf(new Object[]{Byte.valueOf(value)}, 1)));
            }
            ((Appendable) builder).append((CharSequence) "");
            return Helpers.concat("<", builder.toString(), ">");
        }
        // Backslashes are doubled first, so the ones added before parentheses are not doubled
        // again; a(b) becomes (a\(b\)).
        return Helpers.concat("(", text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"), ")");
    }

    /**
     * Always throws an SQLException whose message carries code and message; it never returns
     * normally.
     */
    public static final void throwSqlError(String message, int code) {
        String text = Helpers.concat("Error code: ", code).concat(", message: ".concat(message));
        throw new SQLException(text);
    }

    /**
     * Walks upward from handle's node, first along its own chain through parent links, then
     * through each parent layout node starting at that layout's tail, calling visitor on each
     * TraversableNode whose key equals key. A false result from visitor stops the walk;
     * non-matching nodes are passed over. A layout whose chain has no traversable node in its
     * aggregate mask is skipped whole. key must be non-null.
     */
    public static final void visitAncestorsByTag(NodeHandle handle, Object key, Function1 visitor) {
        if (!((ModifierNode) handle).node.isAttached) {
            Preconditions.throwIllegalState("visitAncestors called on an unattached node");
        }
        // The walk starts at the parent of handle's own node, so that node is not examined.
        ModifierNode current = ((ModifierNode) handle).node.parent;
        LayoutNode layout = ComposeUtil.requireLayoutNode(handle);
        while (layout != null) {
            // The mask is read from the node returned by getEvents and covers this layout's whole
            // chain.
            if ((((ModifierNode) layout.nodes.getEvents()).aggregateChildKindSet & NodeKinds.TRAVERSABLE) != 0) {
                for (; current != null; current = current.parent) {
                    if ((current.kindSet & NodeKinds.TRAVERSABLE) != 0) {
                        ModifierNode candidate = current;
                        MutableVec pending = null;
                        while (candidate != null) {
                            boolean keyed = candidate instanceof TraversableNode;
                            boolean proceed = true;
                            if (keyed) {
                                TraversableNode node = (TraversableNode) candidate;
                                if (key.equals(node.getKey())) {
                                    proceed = (Boolean) visitor.invoke(node);
                                }
                                if (!proceed) {
                                    return;
                                }
                            } else if ((candidate.kindSet & NodeKinds.TRAVERSABLE) != 0 && candidate instanceof DelegatingNode) {
                                // A delegating node is expanded as in visitSubtreeByTag: one
                                // traversable delegate is inspected directly, several go through
                                // the pending stack.
                                ModifierNode delegate = ((DelegatingNode) candidate).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & NodeKinds.TRAVERSABLE) != 0) {
                                        if (++count == 1) {
                                            candidate = delegate;
                                        } else {
                                            if (pending == null) {
                                                pending = new MutableVec(new ModifierNode[16]);
                                            }
                                            if (candidate != null) {
                                                pending.add(candidate);
                                                candidate = null;
                                            }
                                            pending.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            candidate = ComposeUtil.pop(pending);
                        }
                    }
                }
            }
            // When a parent layout exists and has a node store, the walk restarts at its tail node
            // from getProcessor and climbs from there.
            layout = layout.getParent();
            if (layout != null) {
                LibraryStore nodes = layout.nodes;
                if (nodes != null) {
                    current = (TailModifierNode) nodes.getProcessor();
                    continue;
                }
            }
            current = null;
        }
    }

    /**
     * Upward counterpart of visitSubtreeByKey: a node matches when its key equals origin's key,
     * nulls included, and its class is exactly origin's class; visitor returns a Boolean and false
     * stops the walk.
     */
    public static final void visitAncestorsByKey(TraversableNode origin, Function1 visitor) {
        ModifierNode root = (ModifierNode) origin;
        // An unattached origin raises the precondition failure before any ancestor is read.
        if (!root.node.isAttached) {
            Preconditions.throwIllegalState("visitAncestors called on an unattached node");
        }
        ModifierNode current = root.node.parent;
        LayoutNode layout = ComposeUtil.requireLayoutNode(origin);
        while (layout != null) {
            if ((((ModifierNode) layout.nodes.getEvents()).aggregateChildKindSet & NodeKinds.TRAVERSABLE) != 0) {
                for (; current != null; current = current.parent) {
                    if ((current.kindSet & NodeKinds.TRAVERSABLE) != 0) {
                        ModifierNode candidate = current;
                        MutableVec pending = null;
                        while (candidate != null) {
                            boolean keyed = candidate instanceof TraversableNode;
                            boolean proceed = true;
                            if (keyed) {
                                TraversableNode node = (TraversableNode) candidate;
                                // Intrinsics.areEqual accepts two null keys as equal, so
                                // null-keyed origins still find ancestors of their class.
                                if (Intrinsics.areEqual(origin.getKey(), node.getKey()) && origin.getClass() == node.getClass()) {
                                    proceed = (Boolean) visitor.invoke(node);
                                }
                                if (!proceed) {
                                    return;
                                }
                            } else if ((candidate.kindSet & NodeKinds.TRAVERSABLE) != 0 && candidate instanceof DelegatingNode) {
                                ModifierNode delegate = ((DelegatingNode) candidate).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & NodeKinds.TRAVERSABLE) != 0) {
                                        if (++count == 1) {
                                            candidate = delegate;
                                        } else {
                                            if (pending == null) {
                                                pending = new MutableVec(new ModifierNode[16]);
                                            }
                                            if (candidate != null) {
                                                pending.add(candidate);
                                                candidate = null;
                                            }
                                            pending.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            candidate = ComposeUtil.pop(pending);
                        }
                    }
                }
            }
            layout = layout.getParent();
            if (layout != null) {
                LibraryStore nodes = layout.nodes;
                if (nodes != null) {
                    current = (TailModifierNode) nodes.getProcessor();
                    continue;
                }
            }
            current = null;
        }
    }

    /**
     * Forwards every argument unchanged to IconWithLabel.
     */
    public static void sectionHeader(String title, Modifier modifier, String actionLabel, Function0 onAction, float horizontalPadding, Composer composer, int changed, int defaults) { IconWithLabel(title, modifier, actionLabel, onAction, horizontalPadding, composer, changed, defaults); }
    /**
     * Forwards every argument unchanged to ColoredDivider.
     */
    public static void divider(Modifier modifier, float startPadding, long color, Composer composer, int changed) { ColoredDivider(modifier, startPadding, color, composer, changed); }
    /**
     * Forwards every argument unchanged to LabelWithStatus.
     */
    public static void badge(String text, Modifier modifier, CaptureMode mode, Composer composer, int changed, int defaults) { LabelWithStatus(text, modifier, mode, composer, changed, defaults); }
    /**
     * Forwards every argument unchanged to SurfaceButton.
     */
    public static void placeholder(Modifier modifier, BorderStyle style, CornerShapes shape, float contentPadding, Composer composer, int changed) { SurfaceButton(modifier, style, shape, contentPadding, composer, changed); }
}
