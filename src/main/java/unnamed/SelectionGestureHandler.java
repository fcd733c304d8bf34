/*
 * Turns drag-selection gestures on a text field into selection changes on the shared
 * FieldSelectionController. onStart records the drag origin, then either anchors a selection at a
 * press inside the layout or places a cursor elsewhere. onDrag accumulates pointer deltas and
 * extends the selection from that origin or anchor. onStop and onCancel both end the gesture
 * through clearSelection, which resets drag state and handle visibility. onStart must precede
 * onDrag, or dragStart and anchorRange mean nothing.
 */
package unnamed;

public final class SelectionGestureHandler implements GestureObserver {
    public final FieldSelectionController state;

    /**
     * Stays true until a drag produces a selection that differs from the anchor, or the press
     * lands outside the layout; while true, clearSelection restores the anchor range.
     */
    public boolean preserveSelection;
    public AdjustMode adjustment;
    /**
     * The last selection computed by onStart or onDrag; when it is set, clearSelection uses it
     * instead of the controller's value to decide between cursor and selection.
     */
    public SelectionRange lastRange;

    public SelectionGestureHandler(FieldSelectionController controller) {
        this.state = controller;
        this.preserveSelection = true;
        this.adjustment = TextSelectionDefaults.adjustNone;
    }

    public final void clearSelection() {
        FieldSelectionController controller = this.state;
        controller.setDraggingHandle(null);
        controller.setDragPosition(null);
        this.adjustment = TextSelectionDefaults.adjustNone;
        controller.setToolbarShown(true);
        SelectionRange range = this.lastRange;
        boolean collapsed = SelectionRange.isCollapsed(range != null ? range.packed : controller.currentValue().selection);
        // A collapsed range can show only the cursor handle; otherwise only the start and end
        // handles can show, each also subject to isHandleVisible.
        controller.setHandleState(collapsed ? HandleState.Cursor : HandleState.Selection);
        FieldState fieldState = controller.fieldState;
        if (fieldState != null) {
            fieldState.showStartHandle.setValue(Boolean.valueOf(!collapsed && HandleChecks.isHandleVisible(controller, true)));
        }
        FieldState fieldState2 = controller.fieldState;
        if (fieldState2 != null) {
            fieldState2.showEndHandle.setValue(Boolean.valueOf(!collapsed && HandleChecks.isHandleVisible(controller, false)));
        }
        FieldState fieldState3 = controller.fieldState;
        if (fieldState3 != null) {
            fieldState3.showCursorHandle.setValue(Boolean.valueOf(collapsed && HandleChecks.isHandleVisible(controller, true)));
        }
        // Restores the anchor only when no drag changed the selection; the anchor is cleared
        // either way, so the next gesture starts without one.
        if (this.preserveSelection) {
            controller.restoreSelection(controller.anchorRange);
        }
        controller.anchorRange = null;
    }

    @Override
    public final void onDown() {
    }

    @Override
    public final void onUp() {
    }

    @Override
    public final void onDrag(long delta) {
        FieldSelectionController controller = this.state;
        // A disabled controller or empty text ignores the drag entirely, leaving dragTotal and the
        // toolbar untouched.
        if (controller.isEnabled() && controller.currentValue().text.value.length() != 0) {
            controller.dragTotal = PointerOffset.plus(controller.dragTotal, delta);
            FieldState fieldState = controller.fieldState;
            if (fieldState != null) {
                FieldLayout layout = fieldState.layoutResult();
                if (layout != null) {
                    // The pointer position is the gesture origin plus the summed deltas, combined
                    // through PointerOffset.plus.
                    long position = PointerOffset.plus(controller.dragStart, controller.dragTotal);
                    controller.setDragPosition(new PointerOffset(position));
                    long newSelection;
                    compute: {
                        if (controller.anchorRange == null) {
                            PointerOffset dragPosition = controller.getDragPosition();
                            dragPosition.getClass();
                            // Without an anchor and with the pointer outside the layout, word
                            // adjustment applies only when the pointer maps to a different
                            // original offset than the drag origin; otherwise no adjustment is
                            // used.
                            if (!layout.contains(dragPosition.packed)) {
                                int startOffset = controller.offsetMapper.toOriginal(layout.offsetAt(controller.dragStart, true));
                                OffsetMapper mapper = controller.offsetMapper;
                                PointerOffset dragPosition2 = controller.getDragPosition();
                                dragPosition2.getClass();
                                AdjustMode mode = startOffset == mapper.toOriginal(layout.offsetAt(dragPosition2.packed, true)) ? TextSelectionDefaults.adjustNone : TextSelectionDefaults.adjustByWord;
                                EditValue value = controller.currentValue();
                                PointerOffset dragPosition3 = controller.getDragPosition();
                                dragPosition3.getClass();
                                newSelection = controller.adjustSelection(value, dragPosition3.packed, false, false, mode, true, new SelectionCallbacks(9));
                                break compute;
                            }
                        }
                        SelectionRange anchor = controller.anchorRange;
                        // The start index comes from the upper 32 bits of the anchor's packed
                        // value or, without an anchor, from the layout offset under the drag
                        // origin.
                        int startIndex = anchor != null ? (int) (anchor.packed >> 32) : layout.offsetAt(controller.dragStart, false);
                        PointerOffset current = controller.getDragPosition();
                        current.getClass();
                        int endIndex = layout.offsetAt(current.packed, false);
                        // Without an anchor, a drag that is still over its starting offset changes
                        // nothing and returns before lastRange is set or the toolbar is hidden.
                        if (controller.anchorRange == null && startIndex == endIndex) {
                            return;
                        }
                        EditValue value = controller.currentValue();
                        PointerOffset current2 = controller.getDragPosition();
                        current2.getClass();
                        newSelection = controller.adjustSelection(value, current2.packed, false, false, this.adjustment, true, new SelectionCallbacks(9));
                    }
                    this.lastRange = new SelectionRange(newSelection);
                    // Any selection that differs from the anchor stops clearSelection from
                    // restoring the anchor when the gesture ends.
                    if (!SelectionRange.equalsRange(newSelection, controller.anchorRange)) {
                        this.preserveSelection = false;
                    }
                }
            }
            controller.setToolbarShown(false);
        }
    }

    @Override
    public final void onStart(long position, AdjustMode mode) {
        FieldSelectionController controller = this.state;
        // Ignored while disabled, or while another handle is already being dragged.
        if (controller.isEnabled() && ((DragHandle) controller.draggingHandle.getValue()) == null) {
            controller.setDraggingHandle(DragHandle.SelectionEnd);
            controller.previousIndex = -1;
            this.preserveSelection = true;
            this.adjustment = mode;
            controller.focus();
            FieldState fieldState = controller.fieldState;
            FieldLayout layout;
            if (fieldState != null && (layout = fieldState.layoutResult()) != null && layout.contains(position)) {
                // Empty text returns here: after focusing, but before the handle state and drag
                // origin are reset.
                if (controller.currentValue().text.value.length() == 0) {
                    return;
                }
                controller.setHandlesShown(false);
                // The selection is computed from a copy of the value whose selection is
                // SelectionRange.ZERO, and the result becomes both the anchor and the last range.
                long range = controller.adjustSelection(EditValue.copyWith(controller.currentValue(), null, SelectionRange.ZERO, 5), position, true, false, this.adjustment, true, new SelectionCallbacks(0));
                controller.anchorRange = new SelectionRange(range);
                this.lastRange = new SelectionRange(range);
            } else {
                FieldState fieldState2 = controller.fieldState;
                if (fieldState2 != null) {
                    FieldLayout layout2 = fieldState2.layoutResult();
                    if (layout2 != null) {
                        // Outside the layout, the press becomes a collapsed cursor at the mapped
                        // original offset, with haptic feedback when available, and is pushed
                        // through onValueChange.
                        int offset = layout2.offsetAt(position, true);
                        int original = controller.offsetMapper.toOriginal(offset);
                        EditValue value = FieldSelectionController.createValue(controller.currentValue().text, RangeUtil.pack(original, original));
                        controller.setHandlesShown(false);
                        Haptics haptics = controller.haptics;
                        if (haptics != null) {
                            ((PlatformHaptics) haptics).perform(0);
                        }
                        controller.onValueChange.apply(value);
                        long selection = value.selection;
                        controller.cursorRange = new SelectionRange(selection);
                    }
                }
                // Setting this false keeps clearSelection from restoring an anchor when this
                // gesture ends.
                this.preserveSelection = false;
            }
            controller.setHandleState(HandleState.None);
            // onDrag measures every later position from this origin, with dragTotal reset to zero.
            controller.dragStart = position;
            controller.setDragPosition(new PointerOffset(position));
            controller.dragTotal = 0L;
        }
    }

    @Override
    public final void onStop() {
        clearSelection();
    }

    @Override
    public final void onCancel() {
        clearSelection();
    }
}
