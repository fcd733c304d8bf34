package unnamed;

import app.velsatec.plico.PlicoApp;
import app.velsatec.plico.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlinx.coroutines.CoroutineScope;

public final class ListItemContent implements Function4 {
    public final List $items;
    public final LinkedHashMap $itemStates;
    public final boolean $isEditMode;
    public final List $selectedIds;
    public final CoroutineScope $scope;
    public final PlicoApp $app;
    public final long $anchorKey;
    public final qu1 $dragOffset;
    public final lh1 $dragState;
    public final qu1 $draggedItem;
    public final qu1 $selectedIds$delegate;
    public final qu1 $expandedIds$delegate;
    public final qu1 $onMove;
    public final qu1 $onDragEnd;
    public final qu1 $dropAnimationOffset$delegate;

    public ListItemContent(List items, LinkedHashMap itemStates, boolean isEditMode, List selectedIds, CoroutineScope scope, PlicoApp app, long anchorKey, qu1 dragOffset, lh1 dragState, qu1 draggedItem, qu1 selectedIdsDelegate, qu1 expandedIdsDelegate, qu1 onMove, qu1 onDragEnd, qu1 dropAnimationOffsetDelegate) {
        this.$items = items;
        this.$itemStates = itemStates;
        this.$isEditMode = isEditMode;
        this.$selectedIds = selectedIds;
        this.$scope = scope;
        this.$app = app;
        this.$anchorKey = anchorKey;
        this.$dragOffset = dragOffset;
        this.$dragState = dragState;
        this.$draggedItem = draggedItem;
        this.$selectedIds$delegate = selectedIdsDelegate;
        this.$expandedIds$delegate = expandedIdsDelegate;
        this.$onMove = onMove;
        this.$onDragEnd = onDragEnd;
        this.$dropAnimationOffset$delegate = dropAnimationOffsetDelegate;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        int dirty;
        rg1 itemScope = (rg1) scopeArg;
        int index = ((Number) indexArg).intValue();
        x01 composer = (x01) composerArg;
        int changed = ((Number) changedArg).intValue();
        // If the caller passed no change bits for itemScope, the composer is asked instead: 4
        // means changed and 2 means the same. For index, 32 means changed and 16 means the same.
        if ((changed & 6) == 0) {
            dirty = (composer.f(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.d(index) ? 32 : 16;
        }
        // The body is skipped through composer.V() only when dirty & 147 equals 146. That requires
        // both arguments unchanged (bits 2 and 16), bit 128 set and bit 0 clear.
        if (composer.S(dirty & 1, (dirty & 147) != 146)) {
            // items holds ids as Numbers, and index must lie within items.
            long id = ((Number) this.$items.get(index)).longValue();
            composer.a0(-2118758534);
            PageRecord pageRecord = (PageRecord) this.$itemStates.get(id);
            // With no page state for this id, the group opened just above is closed and nothing is
            // emitted.
            if (pageRecord == null) {
                composer.p(false);
                return Unit.INSTANCE;
            }
            Long dragged = (Long) this.$draggedItem.getValue();
            boolean isDragged = dragged != null && dragged.longValue() == id;
            // Only a dragged item outside edit mode is lifted to a scale of 1.03.
            uc scale = vc.b(isDragged && !this.$isEditMode ? 1.03f : 1.0f, a00.d0(240, 6, null), "lift", composer, 3120);
            String moveEarlier = ResourceAndFlagCalls.stringResource(R.string.move_earlier, composer);
            String moveLater = ResourceAndFlagCalls.stringResource(R.string.move_later, composer);
            // The position shown to the item is 1-based.
            int positionInTimeline = index + 1;
            boolean isSelected = ((Set) this.$selectedIds$delegate.getValue()).contains(id);
            boolean isExpanded = ((Set) this.$expandedIds$delegate.getValue()).contains(id);
            boolean idChanged = composer.e(id);
            Object toggleCache = composer.P();
            m2 empty = b70.a;
            // Each P()/j0 pair reads and fills the next cached slot in order, so every pair must
            // run in the same sequence on every pass. b70.a marks an empty slot.
            if (idChanged || toggleCache == empty) {
                qu1 onMove = this.$onMove;
                toggleCache = new ToggleItemAction(id, onMove);
                composer.j0(toggleCache);
            }
            Function0 onToggle = (Function0) toggleCache;
            bs1 modifier = yr1.a;
            // A dragged item does not get the item-scope modifier from rg1.a.
            bs1 itemModifier = isDragged ? new ek3() : rg1.a(itemScope, modifier);
            boolean layerChanged = composer.g(isDragged) | composer.f(scale);
            Object layerCache = composer.P();
            if (layerChanged || layerCache == empty) {
                qu1 onDragEnd = this.$onDragEnd;
                layerCache = new LiftLayerBlock(isDragged, onDragEnd, scale);
                composer.j0(layerCache);
            }
            bs1 layeredModifier = LayerUtil.graphicsLayer(itemModifier, (Function1) layerCache);
            // Distinct group keys keep the two branches apart. Both groups are closed by the
            // p(false) that follows.
            if (isDragged) {
                composer.a0(-1592341426);
                modifier = bg1.r(modifier, sp1.h, qk2.a(14.0f), composer);
            } else {
                composer.a0(-1592339335);
            }
            composer.p(false);
            bs1 combinedModifier = layeredModifier.c(modifier);
            List list = this.$selectedIds;
            boolean semanticsChanged = composer.f(moveEarlier) | composer.h(list);
            CoroutineScope scope = this.$scope;
            semanticsChanged = semanticsChanged | composer.h(scope);
            PlicoApp plicoApp = this.$app;
            semanticsChanged = semanticsChanged | composer.h(plicoApp);
            long anchorKey = this.$anchorKey;
            semanticsChanged = semanticsChanged | composer.e(anchorKey) | composer.e(id) | composer.f(moveLater);
            Object semanticsCache = composer.P();
            if (semanticsChanged || semanticsCache == empty) {
                CoroutineScope currentScope = this.$scope;
                long currentAnchorKey = this.$anchorKey;
                semanticsCache = new MoveSemanticsBlock(moveEarlier, moveLater, id, list, currentScope, plicoApp, currentAnchorKey);
                composer.j0(semanticsCache);
            }
            bs1 semanticsModifier = hq2.a(combinedModifier, false, (Function1) semanticsCache);
            Long key = id;
            qu1 dragOffset = this.$dragOffset;
            // The cached action is rebuilt only when dragOffset or id changes. The other holders
            // it receives are the ones seen at the last rebuild.
            boolean dragStartChanged = composer.f(dragOffset) | composer.e(id);
            Object dragStartCache = composer.P();
            qu1 dropAnimationOffset = this.$dropAnimationOffset$delegate;
            if (dragStartChanged || dragStartCache == empty) {
                DragStartAction dragStartAction = new DragStartAction(id, dragOffset, dropAnimationOffset, this.$draggedItem, this.$onDragEnd);
                composer.j0(dragStartAction);
                dragStartCache = dragStartAction;
            }
            Function0 onDragStart = (Function0) dragStartCache;
            boolean dragMoveChanged = composer.f(this.$dragState) | composer.e(id);
            Object dragMoveCache = composer.P();
            if (dragMoveChanged || dragMoveCache == empty) {
                dragMoveCache = new DragMoveAction(this.$dragState, id, this.$onDragEnd, dropAnimationOffset);
                composer.j0(dragMoveCache);
            }
            Function1 onDrag = (Function1) dragMoveCache;
            boolean dragEndChanged = composer.h(scope) | composer.h(plicoApp) | composer.e(anchorKey);
            Object dragEndCache = composer.P();
            if (dragEndChanged || dragEndCache == empty) {
                dragEndCache = new DragEndAction(this.$scope, dropAnimationOffset, this.$draggedItem, this.$onDragEnd, plicoApp, this.$anchorKey);
                composer.j0(dragEndCache);
            }
            Function0 onDragEnd = (Function0) dragEndCache;
            PageItemViews.pageItem(pageRecord, positionInTimeline, isSelected, isExpanded, onToggle, h23.a(semanticsModifier, key, new DragGestureHandler(onDragEnd, onDragStart, onDrag)), composer, 0);
            // Closes the group opened before the page-state lookup.
            composer.p(false);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }
}
