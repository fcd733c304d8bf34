/*
 * A single Function3 whose invoke switches on a type byte to one of ten bodies. Cases 0 and 2 to 5
 * are composable blocks: each reads the composer from p1 and the changed flags from p2, and caches
 * its action wrappers in remembered slots. Case 1 hands an undelivered element to a callback. Case
 * 6 picks a pager snap target. Cases 7 and the default build modifiers inside a replace group.
 * Case 8 sets a resolved typeface span on a Spannable. The meaning of first and second depends on
 * type, and invoke casts them without checks, so a mismatched pair throws ClassCastException.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.velsatec.plico.R;
import app.velsatec.plico.data.db.DocumentWithCover;

import java.util.WeakHashMap;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

// Groups several composable and helper lambda bodies; type selects which one runs.
public final class ComposeBlockLambda implements Function3 {
    /**
     * Chooses the branch in invoke. Values 0 to 8 each have their own case, and any other value
     * runs the default pointer-input body.
     */
    public final byte type;
    /**
     * Captured value whose runtime type depends on type, for example a layout direction in cases 0
     * and 6 or a document in case 3.
     */
    public final Object first;
    /**
     * Second captured value, cast according to type, for example the pager state in case 6 or the
     * document actions in case 3.
     */
    public final Object second;

    /**
     * Builds the snap variant (type 6). The pager state goes into second and the layout direction
     * into first, which is the order in which case 6 casts them back.
     */
    public ComposeBlockLambda(PageScroller pageScroller, LayoutDir layoutDirection) {
        this.type = 6;
        this.second = pageScroller;
        this.first = layoutDirection;
    }

    /**
     * General constructor. The caller must put first and second in the slots that the chosen case
     * casts them from, because a swapped pair only fails inside invoke.
     */
    public ComposeBlockLambda(Object first, Object second, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object receiver, Object p1, Object p2) {
        int changed;
        int changed2;
        byte b = this.type;
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        // rememberedValue returns this marker for a slot that was never written. Each remember
        // block below compares against it so that its value is built only on the first pass.
        EmptyMarker emptyMarker = ComposerSentinels.EMPTY;
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        switch (b) {
            case 0:
                LayoutDir layoutDirection = (LayoutDir) first;
                ComposableContent content = (ComposableContent) second;
                ComposerState composer = (ComposerState) p1;
                changed = ((Integer) p2).intValue();
                // The second argument is false only when bit 4 is set and bit 0 is clear: changed
                // 16 gives false, while 17 or 0 gives true. When shouldExecute says no, the group
                // is skipped and its earlier output is kept.
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // Runs content with the layout-direction local bound to the captured
                    // direction, so anything inside that reads the local sees this direction.
                    PlicoUtils.provideLocal(LocalValues.LAYOUT_DIRECTION.provides(layoutDirection), content, composer, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                Function1 onUndelivered = (Function1) first;
                // The callback in first receives the element held in second along with the context
                // from p2. The receiver and p1 are ignored in this case.
                UndeliveredElements.deliver(onUndelivered, second, (CoroutineContext) p2);
                return unit;
            case 2:
                Function1 draw = (Function1) first;
                ContentBlock block = (ContentBlock) second;
                ComposerState composer2 = (ComposerState) p1;
                changed2 = ((Integer) p2).intValue();
                if (composer2.shouldExecute(changed2 & 1, (changed2 & 17) != 16)) {
                    // The builder is created once for this slot and reused on every later pass
                    // instead of being allocated per recomposition.
                    Object builderSlot = composer2.rememberedValue();
                    if (builderSlot == emptyMarker) {
                        builderSlot = new ContentBuilder();
                        composer2.updateRememberedValue(builderSlot);
                    }
                    ContentBuilder contentBuilder = (ContentBuilder) builderSlot;
                    // Clearing first means the builder holds only what draw adds on this pass.
                    // Without it, items from earlier passes would pile up and be rendered again.
                    contentBuilder.items.clear();
                    draw.invoke(contentBuilder);
                    // Rendering must follow draw.invoke, because render reads the items that draw
                    // just filled in.
                    contentBuilder.render(block, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 3:
                DocumentActions actions = (DocumentActions) second;
                DocumentWithCover document = (DocumentWithCover) first;
                ComposerState composer3 = (ComposerState) p1;
                changed2 = ((Integer) p2).intValue();
                if (composer3.shouldExecute(changed2 & 1, (changed2 & 17) != 16)) {
                    // The sheet is laid out in order: the document title, three icon rows (rename,
                    // move, delete), then a bottom spacer.
                    String title = document.document.title;
                    // The style and colour come from the theme locals through composer.consume, so
                    // the title follows the current theme.
                    TextStyling textStyle = ((TypeScale) composer3.consume(ThemeLocals.TYPOGRAPHY)).titleStyle;
                    long textColor = ((ColorPalette) composer3.consume(ThemeLocals.COLORS)).textColor;
                    TextViews.text(title, PaddingModifiers.paddingHorizontalVertical(modifier, 20.0f, 8.0f), textColor, 0L, 0L, null, 0L, 2, false, 2, 0, textStyle, composer3, 0, 24960, 110584);
                    ImageVector renameIcon = EditIcon.get();
                    String renameLabel = ResourceStrings.string(R.string.rename, composer3);
                    // Slots are read by position through rememberedValue, so these remember blocks must
                    // keep the same order on every pass. Each action wrapper is rebuilt only when
                    // actions changes by reference.
                    boolean renameChanged = composer3.changedInstance(actions);
                    Object renameAction = composer3.rememberedValue();
                    if (renameChanged || renameAction == emptyMarker) {
                        renameAction = new RenameOrMoveAction(actions, (byte) 3);
                        composer3.updateRememberedValue(renameAction);
                    }
                    // The remembered wrapper is passed as the click action, so IconRow gets the
                    // same instance until actions changes.
                    CommonUiKt.IconRow(renameIcon, renameLabel, false, (Function0) renameAction, composer3, 0, 4);
                    // The move icon is built only when the static cache is empty. After the first
                    // build, every pass and every instance reuses MoveIcon.cached.
                    ImageVector moveIcon = MoveIcon.cached;
                    if (moveIcon == null) {
                        IconBuilder moveIconBuilder = new IconBuilder("AutoMirrored.Rounded.DriveFileMove", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0,
                                true, 96);
                        FillColor moveFill = new FillColor(-72057594037927936L);
                        IconPath movePath = new IconPath((byte) 0);
                        movePath.moveTo(20.0f, 6.0f);
                        movePath.horizontalLineToRelative(-8.0f);
                        movePath.lineToRelative(-1.41f, -1.41f);
                        movePath.curveTo(10.21f, 4.21f, 9.7f, 4.0f, 9.17f, 4.0f);
                        movePath.horizontalLineTo(4.0f);
                        movePath.curveTo(2.9f, 4.0f, 2.0f, 4.9f, 2.0f, 6.0f);
                        movePath.verticalLineToRelative(12.0f);
                        movePath.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        movePath.horizontalLineToRelative(16.0f);
                        movePath.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        movePath.verticalLineTo(8.0f);
                        movePath.curveTo(22.0f, 6.9f, 21.1f, 6.0f, 20.0f, 6.0f);
                        movePath.close();
                        movePath.moveTo(12.0f, 15.79f);
                        movePath.verticalLineTo(14.0f);
                        movePath.horizontalLineTo(9.0f);
                        movePath.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                        movePath.verticalLineToRelative(0.0f);
                        movePath.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f);
                        movePath.horizontalLineToRelative(3.0f);
                        movePath.verticalLineToRelative(-1.79f);
                        movePath.curveToRelative(0.0f, -0.45f, 0.54f, -0.67f, 0.85f, -0.35f);
                        movePath.lineToRelative(2.79f, 2.79f);
                        movePath.curveToRelative(0.2f, 0.2f, 0.2f, 0.51f, 0.0f, 0.71f);
                        movePath.lineToRelative(-2.79f, 2.79f);
                        movePath.curveTo(12.54f, 16.46f, 12.0f, 16.24f, 12.0f, 15.79f);
                        movePath.close();
                        IconBuilder.addPath(moveIconBuilder, movePath.nodes, moveFill, 14336);
                        // build turns the accumulated path into the vector that is then stored in
                        // the cache below.
                        moveIcon = moveIconBuilder.build();
                        MoveIcon.cached = moveIcon;
                    }
                    String moveLabel = ResourceStrings.string(R.string.move_to_folder, composer3);
                    boolean moveChanged = composer3.changedInstance(actions);
                    Object moveAction = composer3.rememberedValue();
                    if (moveChanged || moveAction == emptyMarker) {
                        moveAction = new RenameOrMoveAction(actions, (byte) 4);
                        composer3.updateRememberedValue(moveAction);
                    }
                    // This row follows the same remember pattern as rename, using a separate slot
                    // and a wrapper built with variant byte 4.
                    CommonUiKt.IconRow(moveIcon, moveLabel, false, (Function0) moveAction, composer3, 0, 4);
                    ImageVector deleteIcon = DeleteIcon.get();
                    String deleteLabel = ResourceStrings.string(R.string.delete_document, composer3);
                    // Delete also captures the document, so a change to either one rebuilds it.
                    // The non-short-circuit | always evaluates both changedInstance calls.
                    boolean deleteChanged = composer3.changedInstance(actions) | composer3.changedInstance(document);
                    Object deleteAction = composer3.rememberedValue();
                    if (deleteChanged || deleteAction == emptyMarker) {
                        deleteAction = new DeleteDocumentAction(actions, document, (byte) 0);
                        composer3.updateRememberedValue(deleteAction);
                    }
                    // Unlike the two rows above, this row passes true as the third argument and
                    // different trailing flags (384, 0).
                    CommonUiKt.IconRow(deleteIcon, deleteLabel, true, (Function0) deleteAction, composer3, 384, 0);
                    WeakHashMap insetsHolders = InsetsHolder.viewHolders;
                    // The spacer is 16 high, with window-insets padding for the bottom insets
                    // applied to it, so the sheet ends above the system bar area.
                    SpacerBox.spacer(composer3, SizeModifiers.height(TransformUtils.windowInsetsPadding(modifier, ResourceStrings.windowInsets(composer3).bottomInsets), 16.0f));
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 4:
                UntypedMutableState documentCount = (UntypedMutableState) second;
                Function1 onFolderClick = (Function1) first;
                ComposerState composer4 = (ComposerState) p1;
                changed = ((Integer) p2).intValue();
                if (composer4.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    String allLabel = ResourceStrings.string(R.string.folder_all, composer4);
                    // The count value both selects the plural form and fills the single format
                    // argument. For example, 3 selects the form for three and inserts 3.
                    String countLabel = ResourceStrings.plural(R.plurals.documents_count, ((Number) documentCount.getValue()).intValue(), new Object[]{((Number) documentCount.getValue()).intValue()}, composer4);
                    // This uses changed rather than changedInstance. The wrapper is rebuilt only
                    // when the composer reports that onFolderClick differs, so otherwise the
                    // headline receives the same click object.
                    boolean dirty = composer4.changed(onFolderClick);
                    Object folderClick = composer4.rememberedValue();
                    if (dirty || folderClick == emptyMarker) {
                        folderClick = new ShowAllDocumentsAction(onFolderClick, (byte) 0);
                        composer4.updateRememberedValue(folderClick);
                    }
                    ComposeCameraUtils.renderHeadline(allLabel, countLabel, (Function0) folderClick, ComposeHelpers.aspectRatio(modifier, 1.7f, false), composer4, 3072);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            case 5:
                Function0 onSettingsClick = (Function0) first;
                UntypedMutableState sortMenuState = (UntypedMutableState) second;
                ComposerState composer5 = (ComposerState) p1;
                changed = ((Integer) p2).intValue();
                if (composer5.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // The sort icon is built only when UiUtil.sortIcon is null and is cached
                    // statically afterwards, the same way as the move icon.
                    ImageVector sortIcon = UiUtil.sortIcon;
                    if (sortIcon == null) {
                        IconBuilder sortIconBuilder = new IconBuilder("AutoMirrored.Rounded.Sort", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        FillColor sortFill = new FillColor(-72057594037927936L);
                        IconPath sortPath = new IconPath((byte) 0);
                        sortPath.moveTo(4.0f, 18.0f);
                        sortPath.horizontalLineToRelative(4.0f);
                        sortPath.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        sortPath.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f);
                        sortPath.lineTo(4.0f, 16.0f);
                        sortPath.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        sortPath.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f);
                        sortPath.close();
                        sortPath.moveTo(3.0f, 7.0f);
                        sortPath.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        sortPath.horizontalLineToRelative(16.0f);
                        sortPath.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        sortPath.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f);
                        sortPath.lineTo(4.0f, 6.0f);
                        sortPath.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        sortPath.close();
                        sortPath.moveTo(4.0f, 13.0f);
                        sortPath.horizontalLineToRelative(10.0f);
                        sortPath.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        sortPath.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f);
                        sortPath.lineTo(4.0f, 11.0f);
                        sortPath.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        sortPath.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f);
                        sortPath.close();
                        IconBuilder.addPath(sortIconBuilder, sortPath.nodes, sortFill, 14336);
                        sortIcon = sortIconBuilder.build();
                        UiUtil.sortIcon = sortIcon;
                    }
                    String sortLabel = ResourceStrings.string(R.string.sort, composer5);
                    // This slot has no changed check. The wrapper is built on the first pass only,
                    // so it keeps the sortMenuState captured then, even if a different state
                    // object is passed in later.
                    Object sortClick = composer5.rememberedValue();
                    if (sortClick == emptyMarker) {
                        sortClick = new OpenSortSheetAction(sortMenuState, (byte) 18);
                        composer5.updateRememberedValue(sortClick);
                    }
                    AppUtils.StatusChip(sortIcon, sortLabel, (Function0) sortClick, null, null, false, null, 0.0f, composer5, 384, 248);
                    // The settings chip gets onSettingsClick directly and does not wrap or
                    // remember it.
                    AppUtils.StatusChip(UiUtil.getSettingsIcon(), ResourceStrings.string(R.string.settings, composer5), onSettingsClick, null, null, false, null, 0.0f, composer5, 0, 248);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            case 6:
                // Chooses the snap target between the two bounds from the fling velocity and page offset.
                PageScroller state = (PageScroller) second;
                LayoutDir layoutDirection2 = (LayoutDir) first;
                // In this case the arguments carry values rather than a composer: the receiver is
                // the fling velocity, and p1 and p2 are the two candidate bounds.
                float velocity = (Float) receiver;
                float lowerBound = (Float) p1;
                float upperBound = (Float) p2;
                boolean forward = PagerMath.isForward(state, velocity);
                // Only a horizontal pager laid out in a direction other than Ltr flips forward, so
                // that it follows the visual direction.
                if (state.layoutInfo().orientation != Axis.Vertical && layoutDirection2 != LayoutDir.Ltr) {
                    forward = !forward;
                }
                int pageExtent = state.layoutInfo().pageExtent;
                float pageOffset;
                // A zero page extent would make the division below fail, so the offset is treated
                // as 0 and the position-based checks see no movement.
                if (pageExtent == 0) {
                    pageOffset = 0.0f;
                } else {
                    pageOffset = PagerMath.scrollOffset(state) / pageExtent;
                }
                // The int cast truncates toward zero, so fraction keeps the sign of the offset.
                // For example, 2.7 gives 0.7 and -1.3 gives -0.3.
                float fraction = pageOffset - (int) pageOffset;
                ScreenDensity density = state.density;
                int direction = 0;
                // A velocity whose magnitude reaches dpToPx(400) sets direction from its sign: 1
                // when positive, 2 when not. Below that, direction stays 0 and the position
                // decides. If dpToPx(400) were 1000, a velocity of -1500 would give 2.
                if (!(Math.abs(velocity) < density.dpToPx(400.0f))) {
                    if (velocity > 0.0f) {
                        direction = 1;
                    } else {
                        direction = 2;
                    }
                }
                if (direction == 0) {
                    // More than half a page past the boundary: keep upperBound when forward,
                    // otherwise take lowerBound.
                    if (Math.abs(fraction) > 0.5f) {
                        if (!forward) {
                            upperBound = lowerBound;
                        }
                    } else {
                        float absOffset = Math.abs(pageOffset);
                        SnapSpec snapSpec = PagerDefaults.SNAP;
                        // The threshold is the smaller of 56 dp and half a page, as a fraction of
                        // the page size. At or past it, lowerBound is taken when forward is true.
                        // Below it, lowerBound is taken only if it is strictly nearer zero, so a
                        // tie keeps upperBound. With a 1000 px page and 56 dp at 150 px, the
                        // threshold is 0.15.
                        if (absOffset >= Math.abs(Math.min(state.density.dpToPx(56.0f), state.pageSizePx() / 2.0f) / state.pageSizePx()) ? forward
                                : Math.abs(lowerBound) < Math.abs(upperBound)) {
                            upperBound = lowerBound;
                        }
                    }
                } else if (direction != 1) {
                    if (direction == 2) {
                        upperBound = lowerBound;
                    } else {
                        upperBound = 0.0f;
                    }
                }
                // The chosen bound is returned boxed as the result of the Function3.
                return upperBound;
            case 7:
                Function0 interpolator = (Function0) first;
                Function1 draw2 = (Function1) second;
                ComposerState composer6 = (ComposerState) p1;
                // Every remembered slot in this case sits inside this replace group, which must be
                // closed by end(false) before returning. The start and end calls must stay paired.
                composer6.startReplaceGroup(759876635);
                Object targetSlot = composer6.rememberedValue();
                if (targetSlot == emptyMarker) {
                    // The derived state wraps the interpolator captured on the first pass. Later
                    // passes reuse it, even if a different interpolator is supplied.
                    targetSlot = DerivedCalculation.derivedStateOf(interpolator);
                    composer6.updateRememberedValue(targetSlot);
                }
                androidx.compose.runtime.State target = (androidx.compose.runtime.State) targetSlot;
                Object controllerSlot = composer6.rememberedValue();
                if (controllerSlot == emptyMarker) {
                    // The controller starts at the target's current value, read once when the
                    // controller is created.
                    PackedOffset initial = (PackedOffset) target.getValue();
                    long packed = initial.packed;
                    SpringConfig spring = AnimDefaults.OFFSET_SPRING;
                    PackedOffset threshold = new PackedOffset(4333543705419175690L);
                    // The controller is created once with the fixed spring and threshold, and it
                    // holds the animation state read further down.
                    controllerSlot = new AnimatableController(initial, spring, threshold, 8);
                    composer6.updateRememberedValue(controllerSlot);
                }
                AnimatableController controller = (AnimatableController) controllerSlot;
                boolean dirty2 = composer6.changedInstance(controller);
                Object effectSlot = composer6.rememberedValue();
                // The effect wrapper, which ties the target state to the controller, is rebuilt
                // only when the controller instance changes. It is then launched through
                // Effects.launched with unit.
                if (dirty2 || effectSlot == emptyMarker) {
                    effectSlot = new AnimateEffect(target, controller, null);
                    composer6.updateRememberedValue(effectSlot);
                }
                Effects.launched((Function2) effectSlot, composer6, unit);
                AnimValueState animationState = controller.animationState;
                boolean dirty3 = composer6.changed(animationState);
                Object readerSlot = composer6.rememberedValue();
                if (dirty3 || readerSlot == emptyMarker) {
                    // The reader wraps the controller's animation state and is rebuilt only when
                    // the composer reports that state object changed.
                    readerSlot = new StateReaderLambda(animationState, (byte) 0);
                    composer6.updateRememberedValue(readerSlot);
                }
                // draw2 receives a function that reads the animation state rather than a value
                // taken now, and whatever Modifier it returns is the result of this case.
                Modifier animated = (Modifier) draw2.invoke((Function0) readerSlot);
                composer6.end(false);
                return animated;
            case 8:
                TextPainter textPainter = (TextPainter) second;
                Spannable spannable = (Spannable) first;
                // Here the receiver is the span style, and p1 and p2 are the start and end of the
                // range to style.
                SpanStyleData spanStyle = (SpanStyleData) receiver;
                int start = (Integer) p1;
                int end = (Integer) p2;
                FontFamilyRef fontFamily = spanStyle.fontFamily;
                FontWeightValue fontWeight = spanStyle.fontWeight;
                // Missing style fields fall back to defaults: NORMAL weight, style 0, and a fixed
                // synthesis value.
                if (fontWeight == null) {
                    fontWeight = FontWeightValue.NORMAL;
                }
                FontStyleValue fontStyle = spanStyle.fontStyle;
                int style = fontStyle != null ? fontStyle.value : 0;
                FontSynthesisValue fontSynthesis = spanStyle.fontSynthesis;
                int synthesis = fontSynthesis != null ? fontSynthesis.value : 65535;
                ParagraphState paragraph = (ParagraphState) textPainter.owner;
                // The font resolver held by the paragraph owning textPainter turns family, weight,
                // style and synthesis into a typeface result.
                TypefaceResult result = ((FontResolver) paragraph.fontResolver).resolve(fontFamily, fontWeight, style, synthesis);
                Typeface typeface;
                // A result that is not immutable is pushed onto the head of the paragraph's
                // typeface chain, linked to the previous head, and the typeface is read through
                // the new link. Immutable results are used directly.
                if (!(result instanceof ImmutableTypeface)) {
                    TypefaceLink previous = paragraph.typefaceChain;
                    TypefaceLink link = new TypefaceLink(result, previous);
                    paragraph.typefaceChain = link;
                    typeface = (Typeface) link.value;
                } else {
                    typeface = (Typeface) ((ImmutableTypeface) result).value;
                }
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of
                // start..end does not take on this typeface.
                spannable.setSpan(new TypefaceSpanCompat(typeface, (byte) 1), start, end, 33);
                return unit;
            default:
                PointerCallbacks lanes = (PointerCallbacks) first;
                GestureTarget uiState = (GestureTarget) second;
                ComposerState composer7 = (ComposerState) p1;
                // This replace group encloses all the remembered slots below and is closed by
                // end(false) before the modifier is returned.
                composer7.startReplaceGroup(-102778667);
                Object scopeSlot = composer7.rememberedValue();
                if (scopeSlot == emptyMarker) {
                    // The coroutine scope is remembered once, so the same scope survives
                    // recompositions and the handler below can launch work in it.
                    scopeSlot = Effects.rememberScope(composer7);
                    composer7.updateRememberedValue(scopeSlot);
                }
                CoroutineScope scope = (CoroutineScope) scopeSlot;
                Object stateSlot = composer7.rememberedValue();
                if (stateSlot == emptyMarker) {
                    // The press state starts as null and is created only once. Both the dispose
                    // lambda and the pointer handler share this one object.
                    stateSlot = States.mutableStateOf(null);
                    composer7.updateRememberedValue(stateSlot);
                }
                UntypedMutableState pressState = (UntypedMutableState) stateSlot;
                // latestCallbacks holds the most recent lanes, so the handler can read up-to-date
                // callbacks through it.
                UntypedMutableState latestCallbacks = States.rememberUpdated(lanes, composer7);
                boolean dirty4 = composer7.changed(uiState);
                Object disposeSlot = composer7.rememberedValue();
                if (dirty4 || disposeSlot == emptyMarker) {
                    // The dispose lambda captures pressState and uiState and is rebuilt when
                    // uiState changes. It is registered as a disposable effect keyed on uiState.
                    disposeSlot = new SwitchLambda(pressState, uiState, (byte) 24);
                    composer7.updateRememberedValue(disposeSlot);
                }
                Effects.disposable(uiState, (Function1) disposeSlot, composer7);
                // All three checks run on every pass. The handler is rebuilt if the scope
                // instance, uiState or latestCallbacks changes, while pressState needs no check
                // because it is remembered once.
                boolean dirty5 = composer7.changedInstance(scope) | composer7.changed(uiState) | composer7.changed(latestCallbacks);
                Object handlerSlot = composer7.rememberedValue();
                if (dirty5 || handlerSlot == emptyMarker) {
                    handlerSlot = new PointerHandlerLambda(scope, pressState, uiState, latestCallbacks);
                    composer7.updateRememberedValue(handlerSlot);
                }
                // Pointer input is attached with uiState as its key, using the remembered handler.
                Modifier pointerModifier = PointerInputs.pointerInput(modifier, uiState, (PointerInputEventHandler) handlerSlot);
                composer7.end(false);
                return pointerModifier;
        }
    }
}
