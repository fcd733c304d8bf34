/*
 * Composable building blocks for a themed kit: a modal bottom sheet, an alert dialog, a centered
 * title and subtitle block with an optional icon, a loading spinner, a skeleton box, a snackbar
 * host and a placeholder adapter. Every builder except placeholder follows the same steps: open a
 * restart group with a fixed key, fold per-parameter change states into a dirty mask, then either
 * emit content or skip to the group end. Colors, typography and reduce-motion come from
 * KitThemeLocals.
 */
package unnamed;

import java.util.List;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;

/**
 * Each builder takes a composer and a change bitmask, and at the end, when composer.endRestartGroup() returns
 * non-null, stores the same arguments in that scope's d field.
 */
public abstract class UiComponentsKt {

    /**
     * Three four-element float arrays, built once when the class loads.
     */
    public static final List bounds = CollectionsKt.listOf(new float[][]{{24.92F, 38.5F, 66.95F, 23.2F}, {8.95F, 68.21F, 78.0F, 43.08F}, {27.8F, 84.19F, 65.62F, 70.42F}});

    public static final void bottomSheet(Function0 onDismissRequest, ChainModifier modifier, ComposableLambdaImpl content, ComposerBase composer, int changed) {
        onDismissRequest.getClass();
        composer.startRestartGroup(13709369);
        // Parameters share the changed mask in three-bit slots starting at bit 1. When the caller
        // left slot 0 (mask 6) empty, the composer compares onDismissRequest and adds 4 if it
        // changed or 2 if not. 0x30 fills the modifier slot without any comparison.
        int dirty = ((changed & 6) == 0 ? changed | (composer.changedInstance(onDismissRequest) ? 4 : 2) : changed) | 0x30;
        ChainModifier usedModifier;
        // 0x93 keeps bits 0, 1, 4 and 7, so the second argument is false only when bit 0 is clear
        // and bits 1, 4 and 7 are all set. With changed = 0 and an unchanged lambda, dirty is 0x32
        // and masks to 18, so the argument is true; bit 7 can only come from the caller.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            KitColorScheme colors = (KitColorScheme) composer.consume(KitThemeLocals.colors);
            // The AcceptSheetChange is built only when composer.rememberedValue() returns the ComposerSentinels.EMPTY marker. Otherwise the
            // returned object is reused.
            Object saved = composer.rememberedValue();
            if (saved == ComposerSentinels.EMPTY) {
                saved = new AcceptSheetChange((byte) 9);
                composer.updateRememberedValue(saved);
            }
            Function1 confirmValueChange = (Function1) saved;
            // Only Hidden and Expanded are passed as sheet values, and the remembered
            // AcceptSheetChange is the confirmValueChange.
            SheetState sheetState = SheetStates.rememberSheetState(SetsKt.setOf(new SheetValue[]{SheetValue.Hidden, SheetValue.Expanded}), confirmValueChange, composer, 196992, 24);
            // The top corners round at 28 and the bottom corners stay square.
            RoundedCornerShape shape = new RoundedCornerShape(new CornerSize(28.0F), new CornerSize(28.0F), new CornerSize(0.0F), new CornerSize(0.0F));
            long sheetColor = colors.surfaceColor;
            long contentColor = colors.primaryText;
            long scrimColor = colors.scrimColor;
            ComposableLambdaImpl dragHandle = ComposeUiCalls.rememberComposableLambda(1635331246, new SheetDragHandle(colors, (byte) 15), composer);
            usedModifier = ModifierRoot.empty;
            // dirty & 0x7e forwards bits 1 to 6, the lambda and modifier slots. The sheet always
            // receives ModifierRoot.empty rather than the modifier argument.
            ModalBottomSheet.compose(onDismissRequest, usedModifier, sheetState, 0.0F, false, shape, sheetColor, contentColor, scrimColor, dragHandle, null, null, content, composer, dirty & 0x7e, 3078);
        } else {
            composer.skipToGroupEnd();
            // After a skipped pass the restart block keeps the caller's modifier; after a composed
            // pass it keeps ModifierRoot.empty.
            usedModifier = modifier;
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restartBlock = new BottomSheetRestarter(onDismissRequest, usedModifier, content, changed);
        }
    }

    public static final void alertDialog(Function0 onDismissRequest, String title, String confirmLabel, Function0 onConfirm, ChainModifier modifier, String dismissLabel, boolean enabled, ComposableLambdaImpl content, ComposerBase composer, int changed, int defaults) {
        onDismissRequest.getClass();
        title.getClass();
        confirmLabel.getClass();
        onConfirm.getClass();
        composer.startRestartGroup(-868857569);
        // Slot values, with the higher value of each pair meaning changed: onDismissRequest 2 or 4
        // (only if the caller left slot 0 empty), title 16 or 32, confirmLabel 128 or 256,
        // onConfirm 1024 or 2048, dismissLabel 65536 or 131072. The modifier slot is filled with
        // 0x6000.
        int dirty = ((changed & 6) == 0 ? changed | (composer.changedInstance(onDismissRequest) ? 4 : 2) : changed) | (composer.changed(title) ? 32 : 16) | (composer.changed(confirmLabel) ? 256 : 128)
                | (composer.changedInstance(onConfirm) ? 2048 : 1024) | 0x6000 | (composer.changed(dismissLabel) ? 131072 : 65536);
        int withContent = 0x180000 | dirty;
        int enabledDefault = defaults & 0x80;
        int dirtyAll;
        // Defaults bit 0x80 marks enabled as defaulted. In that case 0xd80000 fills the top slots
        // and enabled is never compared. Otherwise composer.changed(enabled) adds 8388608 or
        // 4194304 on top of 0x180000.
        if (enabledDefault != 0) {
            dirtyAll = dirty | 0xd80000;
        } else {
            dirtyAll = withContent | (composer.changed(enabled) ? 8388608 : 4194304);
        }
        ChainModifier usedModifier;
        // 0x2492493 keeps bit 0 and the lowest bit of each slot (1, 4, 7, and so on up to 25);
        // 38347922 is that mask without bit 0. The body is therefore skipped only when all those
        // slot bits are set and bit 0 is clear. A changed title adds 32 instead of 16, so if the
        // caller leaves bit 4 clear the argument becomes true.
        if (composer.shouldExecute(dirtyAll & 1, (0x2492493 & dirtyAll) != 38347922)) {
            if (enabledDefault != 0) {
                enabled = true;
            }
            KitColorScheme colors = (KitColorScheme) composer.consume(KitThemeLocals.colors);
            ComposableLambdaImpl dismissButton;
            // The two branches open replace groups with different keys, keeping the with-label and
            // without-label cases in separate groups. A null label passes a null dismissButton.
            if (dismissLabel != null) {
                composer.startReplaceGroup(-1748442764);
                dismissButton = ComposeUiCalls.rememberComposableLambda(1471471594, new DialogSlotOrSnackbarHostRestarter(dismissLabel, onDismissRequest, (byte) 15), composer);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1632937918);
                composer.end(false);
                dismissButton = null;
            }
            RoundedCornerShape shape = RoundedCornerShapes.rounded(28.0F);
            long containerColor = colors.surfaceColor;
            long titleColor = colors.primaryText;
            long textColor = colors.secondaryText;
            // The confirm button captures the resolved enabled, so a defaulted enabled arrives
            // here as true.
            ComposableLambdaImpl confirmButton = ComposeUiCalls.rememberComposableLambda(141969255, new DialogConfirmButton(confirmLabel, onConfirm, enabled), composer);
            ComposableLambdaImpl titleContent = ComposeUiCalls.rememberComposableLambda(-954699925, new DialogSlotOrSnackbarHostRestarter(colors, title, (byte) 16), composer);
            ModifierRoot companion = ModifierRoot.empty;
            // dirtyAll & 0xe forwards only the onDismissRequest slot, and the dialog gets
            // ModifierRoot.empty in place of the caller's modifier.
            AlertDialogCalls.alertDialog(onDismissRequest, confirmButton, companion, dismissButton, titleContent, content, shape, containerColor, 0L, titleColor, textColor, null, composer, dirtyAll & 0xe | 0x1b01b0);
            usedModifier = companion;
        } else {
            composer.skipToGroupEnd();
            usedModifier = modifier;
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restartBlock = new AlertDialogRestarter(onDismissRequest, title, confirmLabel, onConfirm, usedModifier, dismissLabel, enabled, content, changed, defaults);
        }
    }

    public static final void titledTextBlock(String title, ChainModifier modifier, String subtitle, ComposableLambdaImpl icon, ComposerBase composer, int changed, int defaults) {
        title.getClass();
        composer.startRestartGroup(1253742741);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Defaults bit 2 marks the modifier as defaulted. The replacement ModifierRoot.empty is applied only in
        // the active branch below.
        int modifierDefault = defaults & 2;
        ChainModifier usedModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            usedModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            usedModifier = modifier;
            dirty |= composer.changed(modifier) ? 32 : 16;
        } else {
            usedModifier = modifier;
        }
        // Slots the caller left empty are filled by comparison: subtitle 128 or 256, icon 1024 or
        // 2048, with the higher value meaning changed.
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(subtitle) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(icon) ? 2048 : 1024;
        }
        // Defaults bits 0x10 and 0x20 fill slots 0x6000 and 0x30000 outright; otherwise those
        // slots come from comparing null.
        if ((defaults & 0x10) != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(null) ? 16384 : 8192;
        }
        if ((defaults & 0x20) != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= composer.changedInstance(null) ? 131072 : 65536;
        }
        // Mask 0x12493 keeps bit 0 and bits 1, 4, 7, 10, 13 and 16. 74898 is the mask without bit
        // 0, so skipping needs all six slot bits set and bit 0 clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12493) != 74898)) {
            ModifierRoot companion = ModifierRoot.empty;
            if (modifierDefault != 0) {
                usedModifier = companion;
            }
            // The column fills the full width and is padded 32 horizontally and 40 vertically.
            ChainModifier padded = PaddingAndResults.paddingHorizontalVertical(SizeModifierCalls.fillMaxWidth(usedModifier, 1.0F), 32.0F, 40.0F);
            Object saved = composer.rememberedValue();
            if (saved == ComposerSentinels.EMPTY) {
                saved = new EmptyStateSemantics((byte) 6);
                composer.updateRememberedValue(saved);
            }
            ChainModifier semantics = SemanticsCalls.semantics(padded, true, (Function1) saved);
            HorizontalAligner horizontalAlignment = ComposeUiConstants.centerHorizontally;
            ColumnMeasurePolicy columnPolicy = ColumnPolicies.remember(ArrangementValues.center, horizontalAlignment, composer, 54);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHash());
            PersistentLocalMap locals = composer.currentCompositionLocalMap();
            ChainModifier materialized = LayoutHelpers.materializeModifier(composer, semantics);
            NodeFactoryCompanion.companion.getClass();
            // A layout node is created when the composer is inserting and reused otherwise. The
            // measure policy, locals and composite key are applied, and finishUpdates runs before
            // the modifier is set.
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            LayoutNodeFactory factory = LayoutNodeFactories.layoutNode;
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeConstants.setMeasurePolicy;
            RuntimeUtil.update(setPolicy, composer, columnPolicy);
            Function2 setLocals = ComposeConstants.setLocals;
            RuntimeUtil.update(setLocals, composer, locals);
            Integer key = compositeKey;
            Function2 setKey = ComposeConstants.setCompositeKeyHash;
            RuntimeUtil.update(setKey, composer, key);
            RuntimeUtil.finishUpdates(composer);
            Function2 setModifier = ComposeConstants.setModifier;
            RuntimeUtil.update(setModifier, composer, materialized);
            // An icon is placed in a 220-wide box that centers it, followed by a 24-high spacer.
            // Without an icon, an empty group with a different key keeps the two cases apart.
            if (icon != null) {
                composer.startReplaceGroup(-1910039572);
                ChainModifier iconModifier = SizeModifierCalls.width(companion, 220.0F);
                BoxMeasure boxPolicy = BoxLayout.measurePolicy(ComposeUiConstants.center, false);
                int iconKey = Long.hashCode(composer.getCompositeKeyHash());
                PersistentLocalMap iconLocals = composer.currentCompositionLocalMap();
                ChainModifier iconMaterialized = LayoutHelpers.materializeModifier(composer, iconModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                RuntimeUtil.update(setPolicy, composer, boxPolicy);
                RuntimeUtil.update(setLocals, composer, iconLocals);
                Helpers.applyKeyHash(iconKey, composer, setKey, composer);
                RuntimeUtil.update(setModifier, composer, iconMaterialized);
                // dirty >> 9 & 0xe moves the icon slot (bits 10 to 12) down to bits 1 to 3, the
                // icon's own first slot; for example, 2048 becomes 4.
                icon.e(composer, dirty >> 9 & 0xe);
                composer.end(true);
                SpacerAndTopBar.spacer(composer, SizeModifierCalls.height(companion, 24.0F));
            } else {
                composer.startReplaceGroup(-1909955965);
            }
            composer.end(false);
            CompositionLocal typographyLocal = KitThemeLocals.typography;
            KitTextStyle titleStyle = ((KitTypeScale) composer.consume(typographyLocal)).titleTextStyle;
            CompositionLocal colorsLocal = KitThemeLocals.colors;
            // dirty & 0xe forwards the title slot. The title uses the theme's primary text color
            // and title style.
            MaterialText.text(title, null, ((KitColorScheme) composer.consume(colorsLocal)).primaryText, 0L, 0L, new TextAlign(3), 0L, 0, false, 0, 0, titleStyle, composer, dirty & 0xe, 0, 130042);
            if (subtitle != null) {
                composer.startReplaceGroup(-1909801306);
                SpacerAndTopBar.spacer(composer, SizeModifierCalls.height(companion, 8.0F));
                KitTextStyle subtitleStyle = ((KitTypeScale) composer.consume(typographyLocal)).labelTextStyle;
                // dirty >> 6 & 0xe moves the subtitle slot from bits 7 to 9 down to bits 1 to 3,
                // so 256 becomes 4. The subtitle sits 8 below the title in secondary text color
                // and label style.
                MaterialText.text(subtitle, null, ((KitColorScheme) composer.consume(colorsLocal)).secondaryText, 0L, 0L, new TextAlign(3), 0L, 0, false, 0, 0, subtitleStyle, composer, dirty >> 6 & 0xe, 0, 130042);
            } else {
                composer.startReplaceGroup(-1909650429);
            }
            composer.end(false);
            // An empty replace group follows, then end(true) closes the node opened by
            // startReusableNode.
            composer.startReplaceGroup(-1909496669);
            composer.end(false);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restartBlock = new TitledTextBlockRestarter(title, usedModifier, subtitle, icon, changed, defaults, (byte) 1);
        }
    }

    public static final void simpleTextBlock(String title, ChainModifier modifier, ComposableLambdaImpl icon, ComposerBase composer, int changed) {
        title.getClass();
        composer.startRestartGroup(-1810320646);
        // 0x36180 fills the subtitle slot and the 0x6000 and 0x30000 slots up front. Title and
        // modifier are always compared, whatever the caller passed in changed.
        int dirty = (composer.changed(title) ? 4 : 2) | changed | (composer.changed(modifier) ? 32 : 16) | 0x36180;
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            Object saved = composer.rememberedValue();
            if (saved == ComposerSentinels.EMPTY) {
                saved = new EmptyStateSemantics((byte) 7);
                composer.updateRememberedValue(saved);
            }
            // dirty & 0x7ff8e clears the modifier slot (bits 4 to 6), so titledTextBlock compares
            // the semantics-wrapped modifier itself. Because defaults is 0, the wrapped modifier
            // is used as given.
            titledTextBlock(title, SemanticsCalls.semantics(modifier, false, (Function1) saved), null, icon, composer, dirty & 0x7ff8e, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restartBlock = new TextBlockOrSettingsRestarter(title, modifier, icon, changed);
        }
    }

    public static final void loadingIndicator(float size, int changed, int defaults, long color, ComposerBase composer, ChainModifier modifier, String contentDescription) {
        composer.startRestartGroup(420259008);
        // 6 fills slot 0 without comparing. Defaults bit 2 marks size as defaulted and adds 0x30;
        // otherwise an empty size slot gets 32 if composer.changed(size) is true, or 16.
        int dirty = changed | 6;
        int sizeDefault = defaults & 2;
        if (sizeDefault != 0) {
            dirty = changed | 0x36;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changed(size) ? 32 : 16;
        }
        // 0x80 fills the color slot. Defaults bit 8 marks the description as defaulted and fills
        // 0xc80; otherwise comparison adds 2048 or 1024.
        int withColor = dirty | 0x80;
        int descriptionDefault = defaults & 8;
        int dirtyAll;
        String description;
        if (descriptionDefault != 0) {
            dirtyAll = dirty | 0xc80;
            description = contentDescription;
        } else {
            description = contentDescription;
            dirtyAll = withColor | (composer.changed(contentDescription) ? 2048 : 1024);
        }
        ChainModifier usedModifier;
        // Mask 0x493 keeps bits 0, 1, 4, 7 and 10, so skipping needs bits 1, 4, 7 and 10 set and
        // bit 0 clear.
        if (composer.shouldExecute(dirtyAll & 1, (dirtyAll & 0x493) != 1170)) {
            composer.startDefaults();
            int resolved;
            // The passed values are kept only when bit 0 of changed is set and composer.getDefaultsInvalid() is
            // false. Otherwise the defaults below apply.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                usedModifier = modifier;
                // Both branches clear the color slot, bits 7 to 9 (0x380).
                resolved = dirtyAll & ~0x380;
            } else {
                // A defaulted size becomes 40. The accent color replaces the passed color whether
                // or not it was defaulted, a defaulted description becomes "Loading", and the
                // modifier becomes ModifierRoot.empty.
                size = sizeDefault != 0 ? 40.0F : size;
                color = ((KitAccent) composer.consume(KitThemeLocals.accentColors)).accentColor;
                ModifierRoot companion = ModifierRoot.empty;
                description = descriptionDefault != 0 ? "Loading" : description;
                resolved = dirtyAll & ~0x380;
                usedModifier = companion;
            }
            composer.endDefaults();
            boolean reduceMotion = (Boolean) composer.consume(KitThemeLocals.reduceMotion);
            // progress runs from 0 to 1 in a tween built with 1300 and Linear easing, repeated
            // without end under the labels "loading" and "p".
            InfiniteFloatAnimation progress = InfiniteTransitions.animateFloat(InfiniteTransitions.rememberInfiniteTransition("loading", composer), 0.0F, 1.0F, AnimationSpecBuilders.infiniteRepeatable(AnimationSpecBuilders.tween(1300, 2, Easing.Linear), null, 6), "p", composer);
            ChainModifier sized = SizeModifierCalls.size(usedModifier, size);
            // True when the description slot (bits 10-12) holds 2048. The ContentDescriptionBlock is then rebuilt even
            // if one was saved.
            boolean descriptionChanged = (resolved & 0x1c00) == 2048;
            Object saved = composer.rememberedValue();
            m2 empty = ComposerSentinels.EMPTY;
            if (descriptionChanged || saved == empty) {
                saved = new ContentDescriptionBlock(description, (byte) 8);
                composer.updateRememberedValue(saved);
            }
            ChainModifier semantics = SemanticsCalls.semantics(sized, false, (Function1) saved);
            // The non-short-circuit | runs all three composer.changed calls on every pass, even
            // when an earlier one reports a change. Any change rebuilds the SpinnerArcDrawer.
            boolean invalid = composer.changed(progress) | composer.changed(reduceMotion) | composer.changed(color);
            Object drawSaved = composer.rememberedValue();
            if (invalid || drawSaved == empty) {
                drawSaved = new SpinnerArcDrawer(reduceMotion, color, progress);
                composer.updateRememberedValue(drawSaved);
            }
            CanvasCalls.canvas(semantics, (Function1) drawSaved, composer, 0);
        } else {
            composer.skipToGroupEnd();
            usedModifier = modifier;
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            // After a composed pass the restart block receives the resolved size, color, modifier
            // and description rather than the raw arguments.
            scope.restartBlock = new LoadingIndicatorRestarter(size, changed, defaults, color, usedModifier, description);
        }
    }

    public static final void skeletonBox(ChainModifier modifier, RoundedCornerShape shape, ComposerBase composer, int changed, int defaults) {
        composer.startRestartGroup(-1070845843);
        // Because of the &&, composer.changed(shape) is never called when defaults bit 2 marks
        // shape as defaulted. That case and an unchanged shape both add 16, and a changed shape
        // adds 32.
        int dirty = ((defaults & 2) == 0 && composer.changed(shape) ? 32 : 16) | changed;
        // 0x13 keeps bits 0, 1 and 4, so the body is skipped only when bits 1 and 4 are set and
        // bit 0 is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            } else if ((defaults & 2) != 0) {
                // The default shape is RoundedCornerShapes.rounded(10.0F).
                shape = RoundedCornerShapes.rounded(10.0F);
            }
            composer.endDefaults();
            boolean reduceMotion = (Boolean) composer.consume(KitThemeLocals.reduceMotion);
            // alpha runs from 0.55 to 1.0 with 900 and FastOutSlowIn easing, reversing each cycle.
            InfiniteFloatAnimation alpha = InfiniteTransitions.animateFloat(InfiniteTransitions.rememberInfiniteTransition("skeleton", composer), 0.55F, 1.0F, AnimationSpecBuilders.infiniteRepeatable(AnimationSpecBuilders.tween(900, 2, Easing.FastOutSlowIn), RepeatMode.Reverse, 4), "a", composer);
            // When KitThemeLocals.reduceMotion yields true, 0.8 is used instead of alpha.animatedValue's value, although the
            // animation object is still created.
            BoxLayout.box(AlertDialogCalls.background(ComposeUiCalls.clip(ComposeUiCalls.alpha(modifier, reduceMotion ? 0.8F : ((Number) alpha.animatedValue.getValue()).floatValue()), shape),
                    ((KitColorScheme) composer.consume(KitThemeLocals.colors)).trackColor, CommonFunctions.rectangleShape), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restartBlock = new SkeletonBoxRestarter(modifier, shape, changed, defaults);
        }
    }

    public static final void snackbarHost(SnackbarHostState hostState, ChainModifier modifier, ComposerBase composer, int changed) {
        hostState.getClass();
        composer.startRestartGroup(-1492938464);
        // 0x30 fills the modifier slot without comparison, and hostState's slot holds only what
        // the caller passed. The same 0x13 test as skeletonBox decides skipping.
        int dirty = changed | 0x30;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            KitColorScheme colors = (KitColorScheme) composer.consume(KitThemeLocals.colors);
            ComposableLambdaImpl snackbar = ComposeUiCalls.rememberComposableLambda(556189165, new SnackbarContent(colors, (byte) 0), composer);
            ModifierRoot companion = ModifierRoot.empty;
            // The snackbar slot renders SnackbarContent with the theme colors. The host gets
            // ModifierRoot.empty, and that is what the restart block keeps after a composed pass.
            SnackbarHostLayout.snackbarHost(hostState, companion, snackbar, composer, 438);
            modifier = companion;
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restartBlock = new DialogSlotOrSnackbarHostRestarter(hostState, modifier, changed);
        }
    }

    public static final void placeholder(Modifier modifier, Object shape, ComposerBase composer, int changed, int defaults) {
        // changed and defaults pass through unchanged, so defaults bit 2 still makes skeletonBox
        // replace the converted shape with rounded(10).
        skeletonBox(KitComposeKt.asChainModifier(modifier), RoundedCornerShapes.of(shape), composer, changed, defaults);
    }
}
