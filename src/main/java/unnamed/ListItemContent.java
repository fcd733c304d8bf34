/*
 * Renders one row of a reorderable page list for a given index. It maps the index to a page id,
 * looks up the page record, and draws it through PageItemViews.pageItem with a lift animation,
 * optional shadow, move-earlier and move-later semantics, and drag gestures. Callback objects are
 * cached in the composer's remembered slots and rebuilt only when their listed inputs change. Drag
 * start, move and end share the draggedId, dragOffset and order holders, so a drag's state flows
 * between them. Rows with no page record emit nothing.
 */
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
    public final List items;
    public final LinkedHashMap pagesById;
    public final boolean isEditMode;
    public final List pageIds;
    public final CoroutineScope scope;
    public final PlicoApp app;
    public final long documentId;
    public final MutableStateValue savedOrder;
    public final PageDragState dragState;
    public final MutableStateValue draggedId;
    public final MutableStateValue selectedIds;
    public final MutableStateValue expandedIds;
    public final MutableStateValue sheetPage;
    public final MutableStateValue dragOffset;
    public final MutableStateValue order;

    public ListItemContent(List items, LinkedHashMap pagesById, boolean isEditMode, List pageIds, CoroutineScope scope, PlicoApp app, long documentId, MutableStateValue savedOrder, PageDragState dragState, MutableStateValue draggedId, MutableStateValue selectedIds, MutableStateValue expandedIds, MutableStateValue sheetPage, MutableStateValue dragOffset, MutableStateValue order) {
        this.items = items;
        this.pagesById = pagesById;
        this.isEditMode = isEditMode;
        this.pageIds = pageIds;
        this.scope = scope;
        this.app = app;
        this.documentId = documentId;
        this.savedOrder = savedOrder;
        this.dragState = dragState;
        this.draggedId = draggedId;
        this.selectedIds = selectedIds;
        this.expandedIds = expandedIds;
        this.sheetPage = sheetPage;
        this.dragOffset = dragOffset;
        this.order = order;
    }

    /**
     * Returns Unit. scopeArg, indexArg, composerArg and changedArg are cast to ItemScope, a Number
     * index, ComposerBase and a Number bit mask.
     */
    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        int dirty;
        ItemScope itemScope = (ItemScope) scopeArg;
        int index = ((Number) indexArg).intValue();
        ComposerBase composer = (ComposerBase) composerArg;
        int changed = ((Number) changedArg).intValue();
        // When the caller passes no change bits for itemScope, the composer decides: 4 marks the
        // scope as changed and 2 as unchanged. For example, with changed = 128 and both arguments
        // the same, dirty becomes 128 | 2 | 16 = 146, and the body is skipped.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Bits 48 do the same for the index: 32 marks it as changed and 16 as unchanged.
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // The body is skipped through composer.skipToGroupEnd() only when dirty & 147 equals 146. That requires
        // both arguments unchanged (bits 2 and 16), bit 128 set and bit 0 clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            // items holds page ids as boxed numbers in list order. An index past the end throws.
            long id = ((Number) this.items.get(index)).longValue();
            composer.startReplaceGroup(-2118758534);
            PageRecord pageRecord = (PageRecord) this.pagesById.get(id);
            // The replace group opened just above is closed before returning, so the group
            // structure stays balanced.
            if (pageRecord == null) {
                composer.end(false);
                return Unit.INSTANCE;
            }
            Long dragged = (Long) this.draggedId.getValue();
            boolean isDragged = dragged != null && dragged.longValue() == id;
            // The row scales to 1.03 only while it is being dragged outside edit mode. The change
            // animates over 240 ms.
            FloatAnimationState scale = FloatAnimations.animateFloatAsState(isDragged && !this.isEditMode ? 1.03f : 1.0f, AnimationSpecBuilders.tween(240, 6, null), "lift", composer, 3120);
            String moveEarlier = ResourceAndFlagCalls.stringResource(R.string.move_earlier, composer);
            String moveLater = ResourceAndFlagCalls.stringResource(R.string.move_later, composer);
            // The position shown to the user counts from 1, so index 0 appears as 1.
            int positionInTimeline = index + 1;
            boolean isSelected = ((Set) this.selectedIds.getValue()).contains(id);
            boolean isExpanded = ((Set) this.expandedIds.getValue()).contains(id);
            // The toggle action is rebuilt only when the id changes. Otherwise the cached instance
            // keeps its identity across passes.
            boolean idChanged = composer.changed(id);
            Object toggleCache = composer.rememberedValue();
            m2 empty = ComposerSentinels.EMPTY;
            // Each rememberedValue()/updateRememberedValue pair reads and fills the next cached slot in order, so every pair must
            // run in the same sequence on every pass. ComposerSentinels.EMPTY marks an empty slot.
            if (idChanged || toggleCache == empty) {
                MutableStateValue sheetPage = this.sheetPage;
                toggleCache = new ToggleItemAction(id, sheetPage);
                composer.updateRememberedValue(toggleCache);
            }
            Function0 onToggle = (Function0) toggleCache;
            ChainModifier modifier = ModifierRoot.empty;
            // A dragged item does not get the item-scope modifier from ItemScope.animateItem.
            ChainModifier itemModifier = isDragged ? new ZIndexModifier() : ItemScope.animateItem(itemScope, modifier);
            // The graphics layer block is rebuilt when the drag flag or the scale state changes.
            // It also reads dragOffset.
            boolean layerChanged = composer.changed(isDragged) | composer.changed(scale);
            Object layerCache = composer.rememberedValue();
            if (layerChanged || layerCache == empty) {
                MutableStateValue offset = this.dragOffset;
                layerCache = new LiftLayerBlock(isDragged, offset, scale);
                composer.updateRememberedValue(layerCache);
            }
            ChainModifier layeredModifier = LayerUtil.graphicsLayer(itemModifier, (Function1) layerCache);
            // Distinct group keys keep the two branches apart. Both groups are closed by the
            // end(false) that follows.
            if (isDragged) {
                composer.startReplaceGroup(-1592341426);
                // Only a dragged row gets the lifted elevation shadow with 14 rounded corners.
                // Otherwise modifier stays at ModifierRoot.empty.
                modifier = LogAndShadow.shadow(modifier, Elevations.lifted, RoundedCornerShapes.rounded(14.0f), composer);
            } else {
                composer.startReplaceGroup(-1592339335);
            }
            composer.end(false);
            ChainModifier combinedModifier = layeredModifier.thenChain(modifier);
            List list = this.pageIds;
            // The semantics block is rebuilt when either label, the id list, the scope, the app,
            // the document id or the id changes.
            boolean semanticsChanged = composer.changed(moveEarlier) | composer.changedInstance(list);
            CoroutineScope scope = this.scope;
            semanticsChanged = semanticsChanged | composer.changedInstance(scope);
            PlicoApp plicoApp = this.app;
            semanticsChanged = semanticsChanged | composer.changedInstance(plicoApp);
            long documentId = this.documentId;
            semanticsChanged = semanticsChanged | composer.changed(documentId) | composer.changed(id) | composer.changed(moveLater);
            Object semanticsCache = composer.rememberedValue();
            if (semanticsChanged || semanticsCache == empty) {
                CoroutineScope currentScope = this.scope;
                long currentDocumentId = this.documentId;
                semanticsCache = new MoveSemanticsBlock(moveEarlier, moveLater, id, list, currentScope, plicoApp, currentDocumentId);
                composer.updateRememberedValue(semanticsCache);
            }
            ChainModifier semanticsModifier = SemanticsCalls.semantics(combinedModifier, false, (Function1) semanticsCache);
            // The id is passed to pointerInput together with the gesture handler.
            Long key = id;
            MutableStateValue savedOrder = this.savedOrder;
            // The cached action is rebuilt only when savedOrder or id changes. The other holders
            // it receives are the ones seen at the last rebuild.
            boolean dragStartChanged = composer.changed(savedOrder) | composer.changed(id);
            Object dragStartCache = composer.rememberedValue();
            MutableStateValue order = this.order;
            if (dragStartChanged || dragStartCache == empty) {
                DragStartAction dragStartAction = new DragStartAction(id, savedOrder, order, this.draggedId, this.dragOffset);
                composer.updateRememberedValue(dragStartAction);
                dragStartCache = dragStartAction;
            }
            Function0 onDragStart = (Function0) dragStartCache;
            // The drag-move action is rebuilt when the drag state or the id changes. It updates
            // dragOffset and order.
            boolean dragMoveChanged = composer.changed(this.dragState) | composer.changed(id);
            Object dragMoveCache = composer.rememberedValue();
            if (dragMoveChanged || dragMoveCache == empty) {
                dragMoveCache = new DragMoveAction(this.dragState, id, this.dragOffset, order);
                composer.updateRememberedValue(dragMoveCache);
            }
            Function1 onDrag = (Function1) dragMoveCache;
            // The drag-end action takes no id, so only the scope, the app and the document id are
            // part of its key.
            boolean dragEndChanged = composer.changedInstance(scope) | composer.changedInstance(plicoApp) | composer.changed(documentId);
            Object dragEndCache = composer.rememberedValue();
            if (dragEndChanged || dragEndCache == empty) {
                dragEndCache = new DragEndAction(this.scope, order, this.draggedId, this.dragOffset, plicoApp, this.documentId);
                composer.updateRememberedValue(dragEndCache);
            }
            Function0 onDragEnd = (Function0) dragEndCache;
            // The row receives the toggle action and a modifier chain of layer, shadow, semantics
            // and pointer input, in that order.
            PageItemViews.pageItem(pageRecord, positionInTimeline, isSelected, isExpanded, onToggle, PointerInputCalls.pointerInput(semanticsModifier, key, new DragGestureHandler(onDragEnd, onDragStart, onDrag)), composer, 0);
            // Closes the replace group opened for this row.
            composer.end(false);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
