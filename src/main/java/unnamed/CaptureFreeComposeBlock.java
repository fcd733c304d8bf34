/*
 * Packs many small lambdas into one Function3 class: the kind byte fixed at construction picks the
 * branch on every call, and each branch reads its three arguments with its own casts. Kinds 0 and
 * 1 measure a child and report it reduced by twice a 10-unit inset on one axis. Kinds 2 to 23 take
 * a scope or content, a Composer and a changed int; most check the bits with the composer, then
 * emit a header, row, card, button group, spacer or list, or skip their group. Remembered click
 * actions live in the composer's slots, not in this object. The label kinds wrap one string lookup
 * in a replace group with its own key.
 */
package unnamed;

import app.velsatec.plico.R;

import java.util.List;
import java.util.WeakHashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.collections.CollectionsKt;

/**
 * One lambda object whose behaviour is picked by kind. Each kind expects its own argument types,
 * and the casts fail if they are mixed up.
 */
public final class CaptureFreeComposeBlock implements Function3 {
    /**
     * Read on every invoke; a block built with one kind always takes the same branch, so each
     * instance behaves as one fixed lambda.
     */
    public final byte kind;

    public CaptureFreeComposeBlock(byte kind) {
        this.kind = kind;
    }

    /**
     * Kinds 0 and 1 are layout steps that return a measure result. Kinds 24 to 27 and the default
     * return a label string, and the rest return Unit after emitting content. Any kind not listed,
     * such as 28 or a negative byte, runs the default branch and casts subject to SizeOption.
     */
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object subject, Object composerOrMeasurable, Object changedOrConstraints) {
        // EMPTY is the marker compared with rememberedValue; a match means nothing has been stored
        // in that slot yet.
        EmptySlot empty = ComposerSentinels.EMPTY;
        NodeFactory nodeFactory = NodeFactories.layoutNode;
        ModifierCompanion modifier = ModifierCompanion.INSTANCE;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                MeasureScope measureScope = (MeasureScope) subject;
                Measurable measurable = (Measurable) composerOrMeasurable;
                // The layout kinds receive a MeasureScope, a Measurable and Constraints, unlike
                // the composable kinds' scope, Composer and Integer.
                Constraints constraints = (Constraints) changedOrConstraints;
                // The inset is 10 units rounded to pixels by the scope. At a scale of 2 that is 20
                // pixels, so total is 40.
                int inset = measureScope.roundToPx(10.0F);
                long value = constraints.value;
                int total = inset * 2;
                // The constraints are adjusted by total horizontally only. The reported width is
                // the child's width minus total, so at a scale of 1 a 300 px child reports 280.
                Placeable placeable = measurable.measure(ConstraintsFactory.offset(total, 0, value));
                int height = placeable.height;
                int width = placeable.width - total;
                // The placement gets the single inset, not total, with byte 0 here and byte 1 in
                // kind 1.
                OffsetPlacement placement = new OffsetPlacement(placeable, inset, (byte) 0);
                // The layout reports the trimmed size with no alignment lines; the child's height
                // passes through untouched.
                return measureScope.layout(width, height, EmptyMap.INSTANCE, placement);
            }
            case 1: {
                MeasureScope measureScope = (MeasureScope) subject;
                Measurable measurable = (Measurable) composerOrMeasurable;
                Constraints constraints = (Constraints) changedOrConstraints;
                // Same 10-unit inset as kind 0, rounded by this scope, so a density change moves
                // both kinds alike.
                int inset = measureScope.roundToPx(10.0F);
                long value = constraints.value;
                int total = inset * 2;
                // Vertical counterpart of kind 0: the height shrinks by total and the width is
                // kept.
                Placeable placeable = measurable.measure(ConstraintsFactory.offset(0, total, value));
                // At a scale of 1 a child 200 px tall gives inset 10, total 20 and a reported
                // height of 180.
                int height = placeable.height - total;
                int width = placeable.width;
                OffsetPlacement placement = new OffsetPlacement(placeable, inset, (byte) 1);
                return measureScope.layout(width, height, EmptyMap.INSTANCE, placement);
            }
            case 2: {
                // Kind 2 forwards to content, and content is the only argument it compares.
                ComposableContent content = (ComposableContent) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                // When neither bit of 6 is set, the caller gave no answer about content. It is
                // compared here, and 4 (changed) or 2 (same) is recorded.
                if ((changed & 6) == 0) {
                    // With changed = 16 and the same content instance, this adds 2 for 18, which
                    // lets the body be skipped; a new instance adds 4 for 20 and forces a run.
                    changed |= composer.changedInstance(content) ? 4 : 2;
                }
                // The body is skipped only when bits 0, 1 and 4 read exactly 2 + 16. A changed
                // content or a set bit 0 forces a run.
                if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                    // The mask 14 passes on only the bits that describe content.
                    content.render(composer, changed & 14);
                } else {
                    // Skipping keeps whatever the group emitted last time; nothing under it is
                    // recomposed.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                // Kind 3 draws a divider from its style; the outer modifier is the companion, not
                // one from the caller.
                DividerStyle style = (DividerStyle) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                if ((changed & 6) == 0) {
                    // style is compared with changed, by equality, where kind 2 uses
                    // changedInstance, by identity; so an equal new style object still lets the
                    // divider skip.
                    changed |= composer.changed(style) ? 4 : 2;
                }
                if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                    // Full-width bar, thickness tall, padded vertically by
                    // DividerDefaults.verticalPadding and filled with style.color as a rectangle.
                    BoxLayout.box(Backgrounds.background(SizeModifierCalls.height(SizeModifierCalls.fillMaxWidth(MathUtil.paddingSymmetric(modifier, 0.0F, DividerDefaults.verticalPadding, 1), 1.0F), DividerDefaults.thickness), style.color, CommonFunctions.rectangleShape), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                // Kind 4 emits nothing: it only casts its arguments and unboxes the int, so
                // arguments of the wrong type still throw.
                ZoomSpec scope = (ZoomSpec) subject;
                Composer composer = (Composer) composerOrMeasurable;
                ((Integer) changedOrConstraints).intValue();
                return unit;
            }
            case 5: {
                // The section scope is cast here and in the other section kinds but never read.
                SectionScope scope = (SectionScope) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                // The scope argument is never compared; only bits 0 and 4 decide. The body is
                // skipped when bit 4 is set and bit 0 is clear.
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // The action is created once and stored, so later runs reuse the same instance
                    // instead of building a new one each time.
                    Object action = composer.rememberedValue();
                    if (action == empty) {
                        // Kinds 5, 18 and 12 build ClickAction with codes 16, then 17 to 20, then
                        // 21 and 22, one code for each action.
                        action = new ClickAction((byte) 16);
                        composer.updateRememberedValue(action);
                    }
                    // This header alone gets a trailing link text with the remembered action; the
                    // other headers pass null for both.
                    UiUtil.sectionHeader("Buttons", null, "See all", (Function0) action, 0.0F, composer, 27654, 102);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                SectionScope scope = (SectionScope) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                // Same test as kind 5: changed = 16 skips, while 17 or 0 runs the body; the row's
                // items come from the shared SharedComposables.flowContent lambda.
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // Items are spaced 8 apart in both directions, with 20 of horizontal padding
                    // around the row.
                    MathUtil.flowRow(MathUtil.paddingSymmetric(modifier, 20.0F, 0.0F, 2), new SpacedArrangement(8.0F, true, new AlignmentFn((byte) 0)), new SpacedArrangement(8.0F, true, new AlignmentFn((byte) 0)), null, 0, 0, SharedComposables.flowContent, composer, 1572864, 56);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                SectionScope scope = (SectionScope) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // Kinds 7, 8, 9, 11 and 13 differ only in the title: a bare header with no
                    // subtitle, link text or action.
                    UiUtil.sectionHeader("Selection", null, null, null, 0.0F, composer, 6, 126);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                SectionScope scope = (SectionScope) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    UiUtil.sectionHeader("Inputs", null, null, null, 0.0F, composer, 6, 126);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                SectionScope scope = (SectionScope) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    UiUtil.sectionHeader("Categories", null, null, null, 0.0F, composer, 6, 126);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                SectionScope scope = (SectionScope) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // The genre list is rebuilt on every run of this body; only the lambda
                    // wrapping it is remembered, under its fixed key.
                    List genres = CollectionsKt.listOf(new GenreTile[]{new GenreTile("Pop", ColorRole.Coral, ArtPattern.Bloom), new GenreTile("Rock", ColorRole.Apricot, ArtPattern.Stripes), new GenreTile("Jazz", ColorRole.Plum, ArtPattern.Orbit), new GenreTile("News", ColorRole.Dusk, ArtPattern.Waves)});
                    // Unlike kind 6, which passes the shared flowContent lambda, this row builds
                    // its content from the four genre tiles wrapped in a ListContent.
                    MathUtil.flowRow(MathUtil.paddingSymmetric(modifier, 20.0F, 0.0F, 2), new SpacedArrangement(8.0F, true, new AlignmentFn((byte) 0)), new SpacedArrangement(8.0F, true, new AlignmentFn((byte) 0)), null, 2, 0, ComposeCameraUtils.rememberLambda(1144471040, new ListContent(genres, (byte) 2), composer), composer, 1597440, 40);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                SectionScope scope = (SectionScope) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    UiUtil.sectionHeader("Lists", null, null, null, 0.0F, composer, 6, 126);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                SectionScope scope = (SectionScope) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // Each station row takes its leading and trailing slots from shared lambdas, a
                    // different pair for each row.
                    ComposableLambda firstLeading = SharedComposables.firstLeading;
                    ComposableLambda firstTrailing = SharedComposables.firstTrailing;
                    // Remembered values are read back in call order. The two actions here must
                    // keep their order, and neither call may become conditional.
                    Object firstAction = composer.rememberedValue();
                    if (firstAction == empty) {
                        firstAction = new ClickAction((byte) 21);
                        composer.updateRememberedValue(firstAction);
                    }
                    // The first row passes false where the second passes true, and only this row
                    // has a fourth text.
                    ListItems.stationItem("Radio Caroline", null, "Rock · United Kingdom", "128 kbps MP3", firstLeading, firstTrailing, (Function0) firstAction, false, 0.0F, 0, composer, 1797510, 0, 1922);
                    // Separates the two station rows.
                    UiUtil.divider(null, 20.0F, 0L, composer, 0);
                    ComposableLambda secondLeading = SharedComposables.secondLeading;
                    ComposableLambda secondTrailing = SharedComposables.secondTrailing;
                    Object secondAction = composer.rememberedValue();
                    if (secondAction == empty) {
                        secondAction = new ClickAction((byte) 22);
                        composer.updateRememberedValue(secondAction);
                    }
                    ListItems.stationItem("Onda 80", null, "80s · Italy", null, secondLeading, secondTrailing, (Function0) secondAction, true, 0.0F, 0, composer, 102457734, 0, 1674);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                SectionScope scope = (SectionScope) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    UiUtil.sectionHeader("Feedback", null, null, null, 0.0F, composer, 6, 126);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 14: {
                SectionScope scope = (SectionScope) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // Kind 14 builds a row of a loading indicator, a weighted column of two
                    // placeholder bars and a badge, spaced 16 apart.
                    Modifier rowModifier = MathUtil.paddingSymmetric(modifier, 20.0F, 0.0F, 2);
                    RowPolicy rowPolicy = RowPolicies.create(new SpacedArrangement(16.0F, true, new AlignmentFn((byte) 0)), ComposeConstants.centerVertically, composer, 48);
                    // Hash, locals and the materialized modifier are read before
                    // startReusableNode, as in every node-building kind here.
                    int rowHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap rowLocals = composer.currentCompositionLocalMap();
                    Modifier materializedRow = SharedComposables.materialize(composer, rowModifier);
                    // The first composition creates the row node, and later runs reuse the
                    // existing one.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeConstants.setMeasurePolicy;
                    // Every node here is filled in the same order: measure policy, locals,
                    // compound hash, then modifier.
                    RuntimeUtil.update(setMeasurePolicy, composer, rowPolicy);
                    Function2 setLocals = ComposeConstants.setLocals;
                    RuntimeUtil.update(setLocals, composer, rowLocals);
                    Integer rowHashValue = rowHash;
                    Function2 setCompoundHash = ComposeConstants.setCompositeKeyHash;
                    RuntimeUtil.update(setCompoundHash, composer, rowHashValue);
                    // finishUpdates sits after the compound hash and before the modifier, in every
                    // node built here except the column below.
                    RuntimeUtil.finishUpdates(composer);
                    Function2 setModifier = ComposeConstants.setModifier;
                    RuntimeUtil.update(setModifier, composer, materializedRow);
                    // The loading indicator is the row's first child, placed before the weighted
                    // column.
                    UiComponentsKt.loadingIndicator(0.0F, 0, 15, 0L, composer, null, null);
                    WeightModifier weight = new WeightModifier(1.0F, true);
                    // The column gets weight 1 with fill set, so it takes the room the avatar and
                    // badge leave in the row.
                    ColumnPolicy columnPolicy = RememberedPairs.columnPolicy(new SpacedArrangement(8.0F, true, new AlignmentFn((byte) 0)), ComposeConstants.start, composer, 0);
                    int columnHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap columnLocals = composer.currentCompositionLocalMap();
                    // The column's materialized modifier is the weight alone, with no padding.
                    Modifier materializedColumn = SharedComposables.materialize(composer, weight);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    RuntimeUtil.update(setMeasurePolicy, composer, columnPolicy);
                    RuntimeUtil.update(setLocals, composer, columnLocals);
                    // The column sets its hash through HashUpdates.setHash instead of update
                    // followed by finishUpdates as the row does.
                    HashUpdates.setHash(columnHash, composer, setCompoundHash, composer);
                    RuntimeUtil.update(setModifier, composer, materializedColumn);
                    // Both bars are 14 tall; in a 200 px wide column the first spans 200 px and
                    // the second 120 px, from the 0.6 fraction.
                    UiComponentsKt.placeholder(SizeModifierCalls.height(SizeModifierCalls.fillMaxWidth(modifier, 1.0F), 14.0F), null, composer, 6, 2);
                    UiComponentsKt.placeholder(SizeModifierCalls.height(SizeModifierCalls.fillMaxWidth(modifier, 0.6F), 14.0F), null, composer, 6, 2);
                    // Closes the column first, so the badge becomes a child of the row; the second
                    // end closes the row itself.
                    composer.end(true);
                    UiUtil.badge("+4 sources", null, AccentRole.Accent, composer, 390, 10);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 15: {
                // Kind 15 is a card body; its scope argument is cast but not read, like the
                // section kinds.
                CardScope scope = (CardScope) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    ColumnPolicy columnPolicy = RememberedPairs.columnPolicy(LayoutDefaults.top, ComposeConstants.start, composer, 0);
                    int hash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap locals = composer.currentCompositionLocalMap();
                    Modifier materialized = SharedComposables.materialize(composer, modifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    RuntimeUtil.update(ComposeConstants.setMeasurePolicy, composer, columnPolicy);
                    RuntimeUtil.update(ComposeConstants.setLocals, composer, locals);
                    Integer hashValue = hash;
                    RuntimeUtil.update(ComposeConstants.setCompositeKeyHash, composer, hashValue);
                    RuntimeUtil.finishUpdates(composer);
                    RuntimeUtil.update(ComposeConstants.setModifier, composer, materialized);
                    LocalKey typographyKey = ThemeLocals.typography;
                    // Typography and colors are read from the composer's locals, once for each
                    // text.
                    TextAppearance titleStyle = ((TypeScale) composer.consume(typographyKey)).title;
                    LocalKey colorsKey = ThemeLocals.colors;
                    // The title uses textPrimary and the body below uses textSecondary.
                    Texts.text("Content card", null, ((AppColors) composer.consume(colorsKey)).textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131066);
                    TextAppearance bodyStyle = ((TypeScale) composer.consume(typographyKey)).body;
                    Texts.text("Raised plate, warm level-1 shadow. Use sparingly.", null, ((AppColors) composer.consume(colorsKey)).textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 131066);
                    // Closes the column node opened above.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 16: {
                SectionScope scope = (SectionScope) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // Padding 20 is applied before fillMaxWidth here, the reverse of kind 17's
                    // order.
                    UiUtil.placeholder(SizeModifierCalls.fillMaxWidth(PaddingModifiers.paddingAll(modifier, 20.0F), 1.0F), null, null, 0.0F, composer, 1572864);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 17: {
                SectionScope scope = (SectionScope) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // Padding is applied after fillWidth, so the 32 sits inside the full-width
                    // box.
                    Modifier boxModifier = PaddingModifiers.paddingAll(SizeModifierCalls.fillMaxWidth(modifier, 1.0F), 32.0F);
                    // The label is centred inside the padded box.
                    BoxPolicy boxPolicy = BoxLayout.measurePolicy(ComposeConstants.center, false);
                    int hash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap locals = composer.currentCompositionLocalMap();
                    Modifier materialized = SharedComposables.materialize(composer, boxModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    RuntimeUtil.update(ComposeConstants.setMeasurePolicy, composer, boxPolicy);
                    RuntimeUtil.update(ComposeConstants.setLocals, composer, locals);
                    Integer hashValue = hash;
                    RuntimeUtil.update(ComposeConstants.setCompositeKeyHash, composer, hashValue);
                    RuntimeUtil.finishUpdates(composer);
                    RuntimeUtil.update(ComposeConstants.setModifier, composer, materialized);
                    // The same label helper as kind 21, with 15 in place of 13 and no text.
                    SharedComposables.label(0.0F, 0, 15, 0L, composer, null, null);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 18: {
                ButtonGroupScope scope = (ButtonGroupScope) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // The four actions use distinct codes and are remembered in call order, so
                    // they must stay in this order.
                    Object primaryAction = composer.rememberedValue();
                    if (primaryAction == empty) {
                        primaryAction = new ClickAction((byte) 17);
                        composer.updateRememberedValue(primaryAction);
                    }
                    // Primary is the only button given LayoutDefaults.defaultPadding(); the others
                    // pass a variant instead.
                    AppUtils.button("Primary button", (Function0) primaryAction, null, null, false, null, LayoutDefaults.defaultPadding(), null, composer, 54, 188);
                    Object secondaryAction = composer.rememberedValue();
                    if (secondaryAction == empty) {
                        secondaryAction = new ClickAction((byte) 18);
                        composer.updateRememberedValue(secondaryAction);
                    }
                    // Secondary, Tonal and Text each pass a ButtonVariant and share the flag words
                    // 3126 and 244, against 54 and 188 for the primary button.
                    AppUtils.button("Secondary", (Function0) secondaryAction, null, ButtonVariant.Secondary, false, null, null, null, composer, 3126, 244);
                    Object tonalAction = composer.rememberedValue();
                    if (tonalAction == empty) {
                        tonalAction = new ClickAction((byte) 19);
                        composer.updateRememberedValue(tonalAction);
                    }
                    AppUtils.button("Tonal", (Function0) tonalAction, null, ButtonVariant.Tonal, false, null, null, null, composer, 3126, 244);
                    Object textAction = composer.rememberedValue();
                    if (textAction == empty) {
                        textAction = new ClickAction((byte) 20);
                        composer.updateRememberedValue(textAction);
                    }
                    AppUtils.button("Text", (Function0) textAction, null, ButtonVariant.Text, false, null, null, null, composer, 3126, 244);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 19: {
                SectionScope scope = (SectionScope) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    WeakHashMap insetsCache = InsetsHolder.cache;
                    // The spacer's height is added on top of the navigation bar inset, giving the
                    // inset plus 16.
                    SpacerBox.spacer(composer, SizeModifierCalls.height(TransformUtils.windowInsetsPadding(modifier, UiResources.insets(composer).navigationBars), 16.0F));
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 20: {
                BarScope scope = (BarScope) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                // Kind 20 has no body: when the composer says to run, nothing is emitted; only the
                // skip path calls into the composer.
                if (!composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 21: {
                SectionScope scope = (SectionScope) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // Fixed padding of 24 is applied first, and the navigation bar inset is added
                    // after it.
                    Modifier padded = MathUtil.paddingEach(SizeModifierCalls.fillMaxWidth(modifier, 1.0F), 0.0F, 24.0F, 0.0F, 0.0F, 13);
                    WeakHashMap insetsCache = InsetsHolder.cache;
                    // The navigation bar inset comes from UiResources.insets for this composer.
                    Modifier insetPadded = TransformUtils.windowInsetsPadding(padded, UiResources.insets(composer).navigationBars);
                    BoxPolicy boxPolicy = BoxLayout.measurePolicy(ComposeConstants.center, false);
                    int hash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap locals = composer.currentCompositionLocalMap();
                    Modifier materialized = SharedComposables.materialize(composer, insetPadded);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    RuntimeUtil.update(ComposeConstants.setMeasurePolicy, composer, boxPolicy);
                    RuntimeUtil.update(ComposeConstants.setLocals, composer, locals);
                    Integer hashValue = hash;
                    RuntimeUtil.update(ComposeConstants.setCompositeKeyHash, composer, hashValue);
                    RuntimeUtil.finishUpdates(composer);
                    RuntimeUtil.update(ComposeConstants.setModifier, composer, materialized);
                    // The box's one child is a label whose text is the made_by string resource.
                    SharedComposables.label(0.0F, 0, 13, 0L, composer, null, UiResources.string(R.string.made_by, composer));
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 22: {
                ListScope scope = (ListScope) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                // The rows come from the static SettingsEntries.entries, not from the scope.
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // index counts rows by hand beside the for-each, which yields only the items.
                    int index = 0;
                    for (Object item : SettingsEntries.entries) {
                        int next = index + 1;
                        // The index only turns negative once the int count overflows, so this
                        // guard stops before a row is drawn with a wrong index.
                        if (index < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        // With three entries the last index is 2, so rows 0 and 1 pass true and
                        // row 2 passes false; an empty list emits no rows.
                        SettingEntry entry = (SettingEntry) item;
                        // Every row but the last one gets a separator.
                        ListItems.settingItem(entry.title, null, entry.summary, null, null, null, index < kotlin.collections.CollectionsKt.getLastIndex(SettingsEntries.entries), false, null, composer, 12582912, 314);
                        index = next;
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 23: {
                SectionScope scope = (SectionScope) subject;
                Composer composer = (Composer) composerOrMeasurable;
                int changed = (Integer) changedOrConstraints;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // The empty state takes only the info icon; its three leading arguments are
                    // null.
                    ListItems.emptyState(null, null, null, AppIcons.info, composer, 3078, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 24: {
                ExportFormat format = (ExportFormat) subject;
                Composer composer = (Composer) composerOrMeasurable;
                ((Integer) changedOrConstraints).intValue();
                // The lookup runs inside its own replace group under a fixed key. The start and
                // end calls must stay paired, and each kind uses a different key.
                composer.startReplaceGroup(686344617);
                // PDF gets its own string, and every other format falls back to format_jpeg.
                String label = UiResources.string(format == ExportFormat.PDF ? R.string.format_pdf : R.string.format_jpeg, composer);
                // The label is read inside the group and returned after end(false), so the group
                // is closed before the string leaves the block.
                composer.end(false);
                return label;
            }
            case 25: {
                PaperSize option = (PaperSize) subject;
                Composer composer = (Composer) composerOrMeasurable;
                ((Integer) changedOrConstraints).intValue();
                composer.startReplaceGroup(-570883568);
                // Kind 25 and the default are the same size lookup, told apart only by their group
                // keys.
                String label = PlicoUtils.sizeLabel(option, composer);
                composer.end(false);
                return label;
            }
            case 26: {
                ExportQuality option = (ExportQuality) subject;
                Composer composer = (Composer) composerOrMeasurable;
                ((Integer) changedOrConstraints).intValue();
                composer.startReplaceGroup(-167725206);
                // Only this kind uses qualityLabel; the changed int is unboxed and ignored, as in
                // the other label kinds.
                String label = PlicoUtils.qualityLabel(option, composer);
                composer.end(false);
                return label;
            }
            case 27: {
                ExportFormat format = (ExportFormat) subject;
                Composer composer = (Composer) composerOrMeasurable;
                ((Integer) changedOrConstraints).intValue();
                composer.startReplaceGroup(-609171246);
                // Identical to kind 24 except for the group key, so each keeps its own replace
                // group.
                String label = UiResources.string(format == ExportFormat.PDF ? R.string.format_pdf : R.string.format_jpeg, composer);
                composer.end(false);
                return label;
            }
            default: {
                // Reached by any kind outside 0 to 27, so every such byte must be built to receive
                // a PaperSize subject.
                PaperSize option = (PaperSize) subject;
                Composer composer = (Composer) composerOrMeasurable;
                ((Integer) changedOrConstraints).intValue();
                composer.startReplaceGroup(-767655377);
                String label = PlicoUtils.sizeLabel(option, composer);
                composer.end(false);
                return label;
            }
        }
    }
}
