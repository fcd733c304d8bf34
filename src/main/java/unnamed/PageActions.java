/*
 * Builds the page action sheet through a composer: a row with the page thumbnail and its 1-based
 * number, crop and rotate actions, a horizontally scrolling row of filter chips, optional
 * move-earlier and move-later actions, a delete action, and a bottom spacer padded by the
 * navigation bar insets. The constructor only stores the page, its index, the page list, the
 * document id, the app, the coroutine scope and the callbacks, and invoke reads them on each
 * composition pass. Every click handler is read with rememberedValue and rebuilt only when one of
 * the inputs it captures reports a change. Every startReusableNode and startReplaceGroup is closed
 * by a matching composer.end, true for nodes and false for groups, in the order shown.
 */
package unnamed;

import app.velsatec.plico.PlicoApp;
import app.velsatec.plico.R;

import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

/**
 * Content of the page action sheet: the page thumbnail and number, the crop and rotate actions,
 * one chip per filter, and the move and delete actions.
 */
public final class PageActions implements Function3 {

    /**
     * The page whose actions are shown. invoke casts it to PageEntity to read thumbPath and
     * filter, so any other PageRecord subtype throws ClassCastException there.
     */
    public final PageRecord page;
    /**
     * Zero-based position of the page in pages. It is shown as pageIndex + 1 and compared with 0
     * and pages.size() - 1 to decide which move actions appear.
     */
    public final int pageIndex;
    /**
     * The document's pages. Its size decides whether move later is offered, and the same list is
     * handed to both MoveAction instances.
     */
    public final List<PageRecord> pages;
    /**
     * Passed to MoveAction. composer.changed(documentId) is part of the key that rebuilds both
     * move handlers.
     */
    public final long documentId;
    /**
     * Passed to every rotate, filter, move and delete handler, and part of each of their rebuild
     * keys.
     */
    public final PlicoApp app;
    /**
     * The coroutine scope handed to the same handlers as app. invoke only stores it in them and
     * never launches anything itself.
     */
    public final CoroutineScope scope;
    /**
     * Handed to DeleteAction only. invoke never calls it.
     */
    public final Function0 onDocumentDeleted;
    /**
     * Shared with both SheetAction and DeleteAction, the only two handlers that receive it.
     */
    public final UntypedMutableState sheetPage;
    /**
     * Given to SheetAction together with the page to build the adjust-corners handler.
     */
    public final Function1 openCrop;

    /**
     * Stores each argument as given, with no null checks and no copy of the pages list.
     */
    public PageActions(Function1 openCrop, PageRecord page, CoroutineScope scope, PlicoApp app,
                       int pageIndex, List<PageRecord> pages, long documentId, Function0 onDocumentDeleted, UntypedMutableState sheetPage) {
        this.openCrop = openCrop;
        this.page = page;
        this.pageIndex = pageIndex;
        this.pages = pages;
        this.documentId = documentId;
        this.scope = scope;
        this.app = app;
        this.onDocumentDeleted = onDocumentDeleted;
        this.sheetPage = sheetPage;
    }

    /**
     * Emits the sheet content. Arguments are cast to ColumnScope, Composer and Integer, so other
     * types throw ClassCastException and a null changedArg throws NullPointerException on
     * unboxing. It always returns Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        ColumnScope columnScope = (ColumnScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // The check gets bit 0 of changed and whether changed & 17 differs from 16. For changed =
        // 16 the second argument is false; for 0 or 17 it is true. When the check fails, nothing
        // below runs and only composer.skipToGroupEnd() is called.
        if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
            // The row around the thumbnail and page label gets 20 horizontal and 8 vertical
            // padding.
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier rowModifier = PaddingModifiers.paddingHorizontalVertical(companion, 20f, 8f);
            Alignment alignment = LayoutNodeConstants.centerVertically;
            // The row lays children out from the start and centres them vertically.
            MeasurePolicy measurePolicy = RowMeasurePolicies.create(Arrangements.start, alignment, composer, 48);
            // Long.hashCode folds the 64-bit key hash into an int by XOR-ing its high and low
            // halves.
            int compositeKey = Long.hashCode(composer.compositeKeyHash);
            TextStyle state = composer.currentCompositionLocalMap();
            Modifier rowMaterialized = ModifierUtils.applyModifier(composer, rowModifier);
            NodeFactoryCompanion.companion.getClass();
            // On the first pass the composer is inserting and creates a new layout node. On later
            // passes useNode reuses the node already at this position, so the setters below only
            // update it.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeNodes.layoutNodeConstructor);
            } else {
                composer.useNode();
            }
            // Setters run as measure policy, locals, key hash, then finishUpdates, and only after
            // that the modifier. The thumbnail and filter-row nodes repeat the same order.
            ComposeSetter composeSetter = LayoutNodeConstants.measurePolicySetter;
            RuntimeUtil.update(composeSetter, composer, measurePolicy);
            ComposeSetter composeSetter2 = LayoutNodeConstants.localsSetter;
            RuntimeUtil.update(composeSetter2, composer, state);
            ComposeSetter composeSetter3 = LayoutNodeConstants.keyHashSetter;
            RuntimeUtil.update(composeSetter3, composer, Integer.valueOf(compositeKey));
            RuntimeUtil.finishUpdates(composer);
            ComposeSetter composeSetter4 = LayoutNodeConstants.modifierSetter;
            RuntimeUtil.update(composeSetter4, composer, rowMaterialized);
            LocalKeyWrapper colorsLocal = ThemeLocals.colorsKey;
            // Thumbnail box: fixed 54 by 72 size, clipped to a 6-radius rounded shape, with a
            // surfaceVariant background read from the theme colors.
            Modifier thumbnailModifier = CommonUiKt.background(ImageModifiers.clip(SizeModifiers.fixedSize(companion, 54, 72), RoundedCornerShapes.rounded(6)), ((ColorScheme) composer.consume(colorsLocal)).surfaceVariant, CommonFunctions.rectangleShape);
            // The box centres its single child, the page image.
            SheetBoxPolicy boxPolicy = BoxLayouts.sheetBoxPolicy(LayoutNodeConstants.center, false);
            int compositeKey2 = Long.hashCode(composer.compositeKeyHash);
            TextStyle boxLocals = composer.currentCompositionLocalMap();
            Modifier thumbnailMaterialized = ModifierUtils.applyModifier(composer, thumbnailModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeNodes.layoutNodeConstructor);
            } else {
                composer.useNode();
            }
            // Setters run in the same order as for the row: composeSetter, composeSetter2,
            // composeSetter3 (through Helpers.applyKeyHash here), then composeSetter4.
            RuntimeUtil.update(composeSetter, composer, boxPolicy);
            RuntimeUtil.update(composeSetter2, composer, boxLocals);
            Helpers.applyKeyHash(compositeKey2, composer, composeSetter3, composer);
            RuntimeUtil.update(composeSetter4, composer, thumbnailMaterialized);
            PageRecord pageRecord = this.page;
            // Loads the thumbnail from the entity's thumbPath into the box at full size.
            ImageModifiers.pageImage(((app.velsatec.plico.data.db.PageEntity) pageRecord).thumbPath, 240, SizeModifiers.fullSize, null, null, composer, 432, 24);
            // Pairs with the composer.startReusableNode() for the thumbnail box, so the spacer and page label
            // after it sit beside the box within the row.
            composer.end(true);
            // A 16-wide spacer separates the thumbnail from the page label.
            SpacerBox.spacer(composer, SizeModifiers.fixedWidth(companion, 16));
            // The label formats page_n with pageIndex + 1, so pageIndex 2 reads as page 3. It uses
            // primaryText color and the typography labelStyle.
            TextKt.text(ResourceUtil.formattedString(R.string.page_n, new Object[]{Integer.valueOf(this.pageIndex + 1)}, composer), null, ((ColorScheme) composer.consume(colorsLocal)).primaryText, 0, 0, null, 0, 0, false, 0, 0, ((Typography) composer.consume(ThemeLocals.typography)).labelStyle, composer, 0, 0, 131066);
            // Pairs with the row's composer.startReusableNode(), so the actions that follow are outside the row.
            composer.end(true);
            ImageVector imageVector = Effects.cropIcon;
            // The crop icon is built on first use and kept in Effects.cropIcon, and later passes reuse
            // it. The field is assigned only after the build completes.
            if (imageVector == null) {
                IconBuilder builder = new IconBuilder("Rounded.Crop", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                SolidColor solidColor = new SolidColor(-72057594037927936L);
                PathCommandBuilder pathCommandBuilder = new PathCommandBuilder((byte) 0);
                // The crop path is made of two closed subpaths, each started with moveTo and ended
                // with close.
                pathCommandBuilder.moveTo(17.0f, 15.0f);
                pathCommandBuilder.horizontalLineToRelative(2.0f);
                pathCommandBuilder.lineTo(19.0f, 7.0f);
                pathCommandBuilder.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                pathCommandBuilder.lineTo(9.0f, 5.0f);
                pathCommandBuilder.verticalLineToRelative(2.0f);
                pathCommandBuilder.horizontalLineToRelative(7.0f);
                pathCommandBuilder.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
                pathCommandBuilder.verticalLineToRelative(7.0f);
                pathCommandBuilder.close();
                pathCommandBuilder.moveTo(8.0f, 17.0f);
                pathCommandBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                pathCommandBuilder.lineTo(7.0f, 2.0f);
                pathCommandBuilder.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                pathCommandBuilder.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f);
                pathCommandBuilder.verticalLineToRelative(3.0f);
                pathCommandBuilder.lineTo(2.0f, 5.0f);
                pathCommandBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                pathCommandBuilder.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f);
                pathCommandBuilder.horizontalLineToRelative(3.0f);
                pathCommandBuilder.verticalLineToRelative(10.0f);
                pathCommandBuilder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                pathCommandBuilder.horizontalLineToRelative(10.0f);
                pathCommandBuilder.verticalLineToRelative(3.0f);
                pathCommandBuilder.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                pathCommandBuilder.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f);
                pathCommandBuilder.verticalLineToRelative(-3.0f);
                pathCommandBuilder.horizontalLineToRelative(3.0f);
                pathCommandBuilder.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                pathCommandBuilder.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f);
                pathCommandBuilder.lineTo(8.0f, 17.0f);
                pathCommandBuilder.close();
                // The finished path nodes are added with the solid fill before build is called, so
                // the built vector contains the path.
                IconBuilder.addPath(builder, pathCommandBuilder.nodes, solidColor, 14336);
                imageVector = builder.build();
                Effects.cropIcon = imageVector;
            }
            // The adjust-corners label is resolved from resources on every pass, and only the
            // handler is remembered.
            String cornersLabel = ResourceUtil.stringResource(R.string.adjust_corners, composer);
            Function1 openCropAction = this.openCrop;
            // The non-short-circuit | makes both changed calls run on every pass, so each one
            // compares and records its value every time. The same pattern is used for every
            // handler below.
            boolean cornersChanged = composer.changed(openCropAction) | composer.changedInstance(pageRecord);
            Object cornersAction = composer.rememberedValue();
            UntypedMutableState sheetPageState = this.sheetPage;
            Object empty = ComposerSentinels.EMPTY;
            // Each action is remembered and only rebuilt when one of its inputs changes.
            if (cornersChanged || cornersAction == empty) {
                cornersAction = new SheetAction(openCropAction, pageRecord, sheetPageState, (byte) 14);
                composer.updateRememberedValue(cornersAction);
            }
            // Emits the adjust-corners row with the cached crop icon. The third argument is false
            // here and true only for the delete row.
            CommonUiKt.actionRow(imageVector, cornersLabel, false, (Function0) cornersAction, composer, 0, 4);
            ImageVector rotateLeftIcon = PageSheetIcons.rotateLeftIcon;
            // Same lazy caching for the rotate-left icon, kept in PageSheetIcons.rotateLeftIcon.
            if (rotateLeftIcon == null) {
                IconBuilder builder2 = new IconBuilder("AutoMirrored.Rounded.RotateLeft", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                SolidColor solidColor2 = new SolidColor(-72057594037927936L);
                // The rotate path is started through StringUtils.startPath with its first point,
                // where the crop path calls moveTo itself.
                PathCommandBuilder rotatePath = StringUtils.startPath(6.56f, 7.98f);
                rotatePath.curveTo(6.1f, 7.52f, 5.31f, 7.6f, 5.0f, 8.17f);
                rotatePath.curveToRelative(-0.28f, 0.51f, -0.5f, 1.03f, -0.67f, 1.58f);
                rotatePath.curveToRelative(-0.19f, 0.63f, 0.31f, 1.25f, 0.96f, 1.25f);
                rotatePath.horizontalLineToRelative(0.01f);
                rotatePath.curveToRelative(0.43f, 0.0f, 0.82f, -0.28f, 0.94f, -0.7f);
                rotatePath.curveToRelative(0.12f, -0.4f, 0.28f, -0.79f, 0.48f, -1.17f);
                rotatePath.curveToRelative(0.22f, -0.37f, 0.15f, -0.84f, -0.16f, -1.15f);
                rotatePath.close();
                rotatePath.moveTo(5.31f, 13.0f);
                rotatePath.horizontalLineToRelative(-0.02f);
                rotatePath.curveToRelative(-0.65f, 0.0f, -1.15f, 0.62f, -0.96f, 1.25f);
                rotatePath.curveToRelative(0.16f, 0.54f, 0.38f, 1.07f, 0.66f, 1.58f);
                rotatePath.curveToRelative(0.31f, 0.57f, 1.11f, 0.66f, 1.57f, 0.2f);
                rotatePath.curveToRelative(0.3f, -0.31f, 0.38f, -0.77f, 0.17f, -1.15f);
                rotatePath.curveToRelative(-0.2f, -0.37f, -0.36f, -0.76f, -0.48f, -1.16f);
                rotatePath.curveToRelative(-0.12f, -0.44f, -0.51f, -0.72f, -0.94f, -0.72f);
                rotatePath.close();
                rotatePath.moveTo(8.16f, 19.02f);
                rotatePath.curveToRelative(0.51f, 0.28f, 1.04f, 0.5f, 1.59f, 0.66f);
                rotatePath.curveToRelative(0.62f, 0.18f, 1.24f, -0.32f, 1.24f, -0.96f);
                rotatePath.verticalLineToRelative(-0.03f);
                rotatePath.curveToRelative(0.0f, -0.43f, -0.28f, -0.82f, -0.7f, -0.94f);
                rotatePath.curveToRelative(-0.4f, -0.12f, -0.78f, -0.28f, -1.15f, -0.48f);
                rotatePath.curveToRelative(-0.38f, -0.21f, -0.86f, -0.14f, -1.16f, 0.17f);
                rotatePath.lineToRelative(-0.03f, 0.03f);
                rotatePath.curveToRelative(-0.45f, 0.45f, -0.36f, 1.24f, 0.21f, 1.55f);
                rotatePath.close();
                rotatePath.moveTo(13.0f, 4.07f);
                rotatePath.verticalLineToRelative(-0.66f);
                rotatePath.curveToRelative(0.0f, -0.89f, -1.08f, -1.34f, -1.71f, -0.71f);
                rotatePath.lineTo(9.17f, 4.83f);
                rotatePath.curveToRelative(-0.4f, 0.4f, -0.4f, 1.04f, 0.0f, 1.43f);
                rotatePath.lineToRelative(2.13f, 2.08f);
                rotatePath.curveToRelative(0.63f, 0.62f, 1.7f, 0.17f, 1.7f, -0.72f);
                rotatePath.lineTo(13.0f, 6.09f);
                rotatePath.curveToRelative(2.84f, 0.48f, 5.0f, 2.94f, 5.0f, 5.91f);
                rotatePath.curveToRelative(0.0f, 2.73f, -1.82f, 5.02f, -4.32f, 5.75f);
                rotatePath.curveToRelative(-0.41f, 0.12f, -0.68f, 0.51f, -0.68f, 0.94f);
                rotatePath.verticalLineToRelative(0.02f);
                rotatePath.curveToRelative(0.0f, 0.65f, 0.61f, 1.14f, 1.23f, 0.96f);
                rotatePath.curveTo(17.57f, 18.71f, 20.0f, 15.64f, 20.0f, 12.0f);
                rotatePath.curveToRelative(0.0f, -4.08f, -3.05f, -7.44f, -7.0f, -7.93f);
                rotatePath.close();
                // Unlike the crop icon, the rotate-left builder gets true as its eighth argument.
                // Otherwise it is built and cached the same way.
                IconBuilder.addPath(builder2, rotatePath.nodes, solidColor2, 14336);
                rotateLeftIcon = builder2.build();
                PageSheetIcons.rotateLeftIcon = rotateLeftIcon;
            }
            String rotateLeftLabel = ResourceUtil.stringResource(R.string.rotate_left, composer);
            CoroutineScope scope = this.scope;
            PlicoApp plicoApp = this.app;
            // Both rotate handlers capture scope, app and page, so they share one rebuild key.
            boolean rotateLeftChanged = composer.changedInstance(scope) | composer.changedInstance(plicoApp) | composer.changedInstance(pageRecord);
            Object rotateLeftAction = composer.rememberedValue();
            if (rotateLeftChanged || rotateLeftAction == empty) {
                // RotateAction gets 0 for rotate left and 1 for rotate right, with otherwise
                // identical arguments.
                rotateLeftAction = new RotateAction(scope, plicoApp, pageRecord, (byte) 0);
                composer.updateRememberedValue(rotateLeftAction);
            }
            CommonUiKt.actionRow(rotateLeftIcon, rotateLeftLabel, false, (Function0) rotateLeftAction, composer, 0, 4);
            // The rotate-right icon comes from RoundedIcons.rotateRight rather than from a field
            // cached in this method.
            ImageVector rotateRightIcon = RoundedIcons.rotateRight();
            String rotateRightLabel = ResourceUtil.stringResource(R.string.rotate_right, composer);
            boolean rotateRightChanged = composer.changedInstance(scope) | composer.changedInstance(plicoApp) | composer.changedInstance(pageRecord);
            Object rotateRightAction = composer.rememberedValue();
            if (rotateRightChanged || rotateRightAction == empty) {
                rotateRightAction = new RotateAction(scope, plicoApp, pageRecord, (byte) 1);
                composer.updateRememberedValue(rotateRightAction);
            }
            CommonUiKt.actionRow(rotateRightIcon, rotateRightLabel, false, (Function0) rotateRightAction, composer, 0, 4);
            // Upper-casing with Locale.ROOT keeps the header text the same whatever the device
            // locale is, for example for the letter i in Turkish.
            String upperCase = ResourceUtil.stringResource(R.string.page_filter, composer).toUpperCase(Locale.ROOT);
            // The header gets start 20, top 12 and bottom 8 padding, secondaryText color and the
            // overline style.
            TextKt.text(upperCase, PaddingModifiers.paddingDefault(companion, 20, 12, 0, 8, 4), ((ColorScheme) composer.consume(colorsLocal)).secondaryText, 0, 0, null, 0, 0, false, 0, 0, ((Typography) composer.consume(ThemeLocals.typography)).overlineStyle, composer, 0, 0, 131064);
            // The chip row fills the width, scrolls horizontally with a remembered scroll state,
            // and has 20 horizontal padding.
            Modifier filterRowModifier = PaddingModifiers.paddingSymmetricDefault(CommonUiKt.horizontalScroll(SizeModifiers.fillMaxWidth(companion, 1.0f), CommonUiKt.rememberScrollState(composer), false), 20f, 0.0f, 2);
            // Chips are spaced 8 apart and aligned to the top of the row.
            MeasurePolicy filterRowPolicy = RowMeasurePolicies.create(new SpacedArrangement(8.0f, true, new ArrangementAlignment((byte) 0)), LayoutNodeConstants.top, composer, 0);
            int compositeKey3 = Long.hashCode(composer.compositeKeyHash);
            TextStyle filterRowLocals = composer.currentCompositionLocalMap();
            Modifier filterRowMaterialized = ModifierUtils.applyModifier(composer, filterRowModifier);
            Function0 function0 = ComposeNodes.layoutNodeConstructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(function0);
            } else {
                composer.useNode();
            }
            RuntimeUtil.update(composeSetter, composer, filterRowPolicy);
            RuntimeUtil.update(composeSetter2, composer, filterRowLocals);
            Helpers.applyKeyHash(compositeKey3, composer, composeSetter3, composer);
            RuntimeUtil.update(composeSetter4, composer, filterRowMaterialized);
            // The replace group wraps the chip loop, so the remembered handlers of all chips sit
            // inside one group.
            composer.startReplaceGroup(-1699475498);
            // One chip per filter; the page's current filter is shown as selected.
            for (PageFilter processingState : (Iterable<PageFilter>) PageFilter.ENTRIES) {
                String label = FlowKt.filterLabel(processingState, composer);
                // Intrinsics.areEqual returns false when the stored filter is null, because name()
                // never is. A null filter, or a string that matches no entry, leaves every chip
                // unselected.
                boolean selected = Intrinsics.areEqual(((app.velsatec.plico.data.db.PageEntity) pageRecord).filter, processingState.name());
                // composer.changed(ordinal) adds the chip's own filter to the key, so each chip's
                // handler is rebuilt if a different filter lands at its position.
                boolean filterChanged = composer.changedInstance(scope) | composer.changedInstance(plicoApp) | composer.changedInstance(pageRecord) | composer.changed(processingState.ordinal());
                Object filterAction = composer.rememberedValue();
                if (filterChanged || filterAction == empty) {
                    // Each chip's FilterAction captures its own PageFilter along with scope, app
                    // and page.
                    filterAction = new FilterAction(scope, plicoApp, pageRecord, processingState, (byte) 5);
                    composer.updateRememberedValue(filterAction);
                }
                // Each chip shows the filter's label, the selection computed above and its
                // remembered handler.
                ObjectUtils.filterChip(label, selected, (Function0) filterAction, null, false, composer, 0);
            }
            composer.end(false);
            // Pairs with the filter row's composer.startReusableNode(). The end(false) just before it matches the
            // composer.startReplaceGroup opened around the loop.
            composer.end(true);
            // An 8-high spacer separates the chip row from the move and delete actions.
            SpacerBox.spacer(composer, SizeModifiers.fixedHeight(companion, 8));
            int index = this.pageIndex;
            List<PageRecord> list = this.pages;
            long documentId = this.documentId;
            // Move earlier only appears when the page is not first. With three pages and index 0
            // it is hidden and move later is shown.
            if (index > 0) {
                composer.startReplaceGroup(-1212072547);
                ImageVector earlierIcon = MoveEarlierIcon.get();
                String earlierLabel = ResourceUtil.stringResource(R.string.move_earlier, composer);
                boolean earlierChanged = composer.changedInstance(list) | composer.changedInstance(scope) | composer.changedInstance(plicoApp) | composer.changed(documentId) | composer.changedInstance(pageRecord);
                Object earlierAction = composer.rememberedValue();
                if (earlierChanged || earlierAction == empty) {
                    // MoveAction gets 0 for move earlier and 1 for move later. Both take the same
                    // page, list, scope, app and the document id.
                    earlierAction = new MoveAction(pageRecord, list, scope, plicoApp, documentId, (byte) 0);
                    composer.updateRememberedValue(earlierAction);
                }
                CommonUiKt.actionRow(earlierIcon, earlierLabel, false, (Function0) earlierAction, composer, 0, 4);
            } else {
                // The empty arm still opens a group so that the composer.end(false) below has a
                // start to match.
                composer.startReplaceGroup(1080560497);
            }
            // Pairs with the composer.startReplaceGroup call of whichever arm ran above. Both arms open with startReplaceGroup
            // using different constants, so the calls stay matched either way; the same holds for
            // the move-later block.
            composer.end(false);
            // Move later only appears when a page follows this one. With three pages and index 2
            // it is hidden. With a single page neither move action appears, because 0 < 0 is
            // false.
            if (index < list.size() - 1) {
                composer.startReplaceGroup(-1212067811);
                // The move-later row reuses the handler pattern of move earlier with its own icon
                // and label.
                ImageVector laterIcon = MoveLaterIcon.get();
                String laterLabel = ResourceUtil.stringResource(R.string.move_later, composer);
                boolean laterChanged = composer.changedInstance(list) | composer.changedInstance(scope) | composer.changedInstance(plicoApp) | composer.changed(documentId) | composer.changedInstance(pageRecord);
                Object laterAction = composer.rememberedValue();
                if (laterChanged || laterAction == empty) {
                    laterAction = new MoveAction(pageRecord, list, scope, plicoApp, documentId, (byte) 1);
                    composer.updateRememberedValue(laterAction);
                }
                CommonUiKt.actionRow(laterIcon, laterLabel, false, (Function0) laterAction, composer, 0, 4);
            } else {
                composer.startReplaceGroup(1080707313);
            }
            composer.end(false);
            // The delete row is always shown, whatever the index and list size.
            ImageVector deleteIcon = FlowKt.deleteIcon();
            String deleteLabel = ResourceUtil.stringResource(R.string.delete_page, composer);
            // Besides scope, app and page, the delete key includes onDocumentDeleted, because
            // DeleteAction captures that callback.
            boolean deleteChanged = composer.changedInstance(scope) | composer.changedInstance(plicoApp) | composer.changedInstance(pageRecord) | composer.changed(this.onDocumentDeleted);
            Function0 provider = this.onDocumentDeleted;
            Object deleteAction = composer.rememberedValue();
            if (deleteChanged || deleteAction == empty) {
                // DeleteAction is the only handler that gets both sheetPage and onDocumentDeleted.
                deleteAction = new DeleteAction(scope, sheetPageState, plicoApp, pageRecord, provider, (byte) 5);
                composer.updateRememberedValue(deleteAction);
            }
            // The delete row passes true as its third argument and 384 and 0 as the trailing
            // integers, where the other action rows pass false, 0 and 4.
            CommonUiKt.actionRow(deleteIcon, deleteLabel, true, (Function0) deleteAction, composer, 384, 0);
            WeakHashMap insetsCache = InsetsHolder.viewHolders;
            // The final spacer is 16 high plus the navigation bar insets padding, so the last row
            // stays above the system navigation bar.
            SpacerBox.spacer(composer, SizeModifiers.fixedHeight(TransformUtils.windowInsetsPadding(companion, ResourceUtil.insets(composer).navigationBars), 16));
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
