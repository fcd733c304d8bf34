/*
 * Draws the settings screens by calling the Compose runtime directly. settingsScreen shows a
 * scrollable settings list, licencesScreen shows a list under a top bar, and exportSection shows
 * three option pickers. Each function opens a restart group and folds argument-change bits into a
 * dirty mask. It then either composes its column or skips to the group end, and finally stores a
 * restarter so the composer can rerun it with the same arguments. Lambdas and derived values live
 * in remembered slots and are rebuilt only when an input they capture changes or the slot is still
 * empty.
 */
package unnamed;

import android.content.Context;

import app.velsatec.plico.PlicoApp;
import app.velsatec.plico.R;

import java.util.List;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.collections.CollectionsKt;

public abstract class SettingsScreens {

    /**
     * Each Pair holds a component name first and its licence name second.
     */
    public static final List licences =
            CollectionsKt.listOf(new Pair[]{
                    new Pair("AndroidX (Activity, Core, Lifecycle, Navigation, Room, ExifInterface)", "Apache License 2.0"),
                    new Pair("Jetpack Compose and Material 3", "Apache License 2.0"),
                    new Pair("CameraX", "Apache License 2.0"),
                    new Pair("AndroidX Media3 (common, used by CameraX)", "Apache License 2.0"),
                    new Pair("Kotlin and kotlinx.coroutines", "Apache License 2.0"),
                    new Pair("Material Symbols (icons)", "Apache License 2.0"),
                    new Pair("Nunito Sans", "SIL Open Font License 1.1")
            });

    /**
     * Draws the format, paper and quality rows in a column, each reporting its choice through
     * onChange.
     */
    public static final void exportSection(SettingsUiState settingsUiState, Function1 onChange, ComposerBase composer, int changed) {
        // This group is closed by endRestartGroup on both the compose and skip paths, so the group
        // calls stay balanced whichever branch runs.
        composer.startRestartGroup(-1915416405);
        // Change bits: 4 or 2 for settingsUiState and 32 or 16 for onChange. 18 is 2|16, so with
        // bit 0 clear the body is skipped only when both report 16 and 2.
        int dirty = (composer.changed(settingsUiState) ? 4 : 2) | changed | (composer.changedInstance(onChange) ? 32 : 16);
        // Bit 0 of dirty goes in as the first argument and the change test as the second; when
        // shouldExecute returns false, the else branch skips the whole column.
        if (composer.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            ChainModifier modifier = SizeModifierCalls.fillMaxWidth(ModifierRoot.empty, 1.0f);
            ColumnMeasurePolicy policy = ColumnPolicies.remember(ArrangementValues.top, ComposeUiConstants.start, composer, 0);
            int keyHash = Long.hashCode(composer.getCompositeKeyHash());
            PersistentLocalMap locals = composer.currentCompositionLocalMap();
            ChainModifier materialized = LayoutHelpers.materializeModifier(composer, modifier);
            NodeFactoryCompanion.companion.getClass();
            composer.startReusableNode();
            // While the composer is inserting, a new layout node is created; otherwise the node
            // already at this position is reused.
            if (composer.getInserting()) {
                composer.createNode(LayoutNodeFactories.layoutNode);
            } else {
                composer.useNode();
            }
            // Three node properties are written before finishUpdates and the materialized modifier
            // after it.
            RuntimeUtil.update(ComposeConstants.setMeasurePolicy, composer, policy);
            RuntimeUtil.update(ComposeConstants.setLocals, composer, locals);
            RuntimeUtil.update(ComposeConstants.setCompositeKeyHash, composer, Integer.valueOf(keyHash));
            RuntimeUtil.finishUpdates(composer);
            RuntimeUtil.update(ComposeConstants.setModifier, composer, materialized);
            // Only onChange is captured by the three handlers, so its bit alone decides whether
            // they are rebuilt.
            boolean callbackChanged = (dirty & 112) == 32;
            String formatLabel = ResourceAndFlagCalls.stringResource(R.string.export_format, composer);
            // rememberedValue reads the next slot in order, so the three handler slots are tied to
            // the format, paper, quality order; moving a picker changes which stored handler it
            // reads.
            Object onFormat = composer.rememberedValue();
            // ComposerSentinels.EMPTY marks an empty slot, so a handler is also built on the first pass.
            if (callbackChanged || onFormat == ComposerSentinels.EMPTY) {
                // The byte is 8 for format, 9 for paper and 10 for quality; each handler wraps the
                // same onChange.
                onFormat = new ExportOptionHandler(onChange, (byte) 8);
                composer.updateRememberedValue(onFormat);
            }
            SettingsOptionPickers.OptionPicker(formatLabel, ExportFormat.getEntries(), settingsUiState.format, new ExportOptionLabel((byte) 27), (Function1) onFormat, composer, 0);
            String paperLabel = ResourceAndFlagCalls.stringResource(R.string.export_paper, composer);
            Object onPaper = composer.rememberedValue();
            if (callbackChanged || onPaper == ComposerSentinels.EMPTY) {
                onPaper = new ExportOptionHandler(onChange, (byte) 9);
                composer.updateRememberedValue(onPaper);
            }
            SettingsOptionPickers.OptionPicker(paperLabel, PaperSize.getEntries(), settingsUiState.paper, new ExportOptionLabel((byte) 28), (Function1) onPaper, composer, 0);
            String qualityLabel = ResourceAndFlagCalls.stringResource(R.string.export_quality, composer);
            Object onQuality = composer.rememberedValue();
            if (callbackChanged || onQuality == ComposerSentinels.EMPTY) {
                onQuality = new ExportOptionHandler(onChange, (byte) 10);
                composer.updateRememberedValue(onQuality);
            }
            SettingsOptionPickers.OptionPicker(qualityLabel, ExportQuality.getEntries(), settingsUiState.quality, new QualityOptionLabel((byte) 1), (Function1) onQuality, composer, 0);
            composer.end(true);
        } else {
            // Skipping keeps the earlier output and visits nothing inside the column.
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            // The restarter is given the caller's changed bits, not dirty, so a rerun works out
            // the change bits again.
            scope.restartBlock = new ExportSectionRestarter(settingsUiState, onChange, changed, (byte) 1);
        }
    }

    /**
     * Shows a top bar with a back action (onBack) above a padded list built from colors.
     */
    public static final void licencesScreen(Function0 onBack, ComposerBase composer, int changed) {
        // A null onBack fails here, before any group is opened on the composer.
        onBack.getClass();
        composer.startRestartGroup(-561285886);
        int dirty = (composer.changedInstance(onBack) ? 4 : 2) | changed;
        // If onBack changed, dirty is 4 and dirty & 3 is 0, not 2, so the body runs. If unchanged,
        // dirty & 3 is 2 and the body can be skipped unless bit 0 forces it.
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            // colors comes from a composition local; the remembered check below rebuilds the list
            // content when it changes.
            KitColorScheme colors = (KitColorScheme) composer.consume(KitThemeLocals.colors);
            FillSizeModifier fillModifier = SizeModifierCalls.fillMaxSize;
            ColumnMeasurePolicy policy = ColumnPolicies.remember(ArrangementValues.top, ComposeUiConstants.start, composer, 0);
            int keyHash = Long.hashCode(composer.getCompositeKeyHash());
            PersistentLocalMap locals = composer.currentCompositionLocalMap();
            ChainModifier materialized = LayoutHelpers.materializeModifier(composer, fillModifier);
            NodeFactoryCompanion.companion.getClass();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(LayoutNodeFactories.layoutNode);
            } else {
                composer.useNode();
            }
            RuntimeUtil.update(ComposeConstants.setMeasurePolicy, composer, policy);
            RuntimeUtil.update(ComposeConstants.setLocals, composer, locals);
            RuntimeUtil.update(ComposeConstants.setCompositeKeyHash, composer, Integer.valueOf(keyHash));
            RuntimeUtil.finishUpdates(composer);
            RuntimeUtil.update(ComposeConstants.setModifier, composer, materialized);
            // dirty << 15 moves the onBack bit into mask 458752, the slot of the sixth argument: 4
            // becomes 131072, which lies inside the mask.
            SpacerAndTopBar.topBar(ResourceAndFlagCalls.stringResource(R.string.settings_licences, composer), null, TopBarSize.Compact, null, null, onBack, ResourceAndFlagCalls.stringResource(R.string.back, composer), false, 0L, null, composer, dirty << 15 & 458752 | 384, 922);
            PaddingValues padding = PaddingAndResults.bottomPadding(40.0f, 7);
            // The list content captures only colors, so only a change to it rebuilds the
            // content.
            boolean valueChanged = composer.changed(colors);
            Object content = composer.rememberedValue();
            if (valueChanged || content == ComposerSentinels.EMPTY) {
                content = new LicencesListContent(colors, (byte) 7);
                composer.updateRememberedValue(content);
            }
            // No list state is passed here, unlike settingsScreen, which needs one to tell whether
            // its list is scrolled.
            LazyColumn.compose(fillModifier, null, padding, null, null, null, false, null, null, (Function1) content, composer, 6, 0, 1018);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            // As in exportSection, the caller's changed bits are kept for the rerun.
            scope.restartBlock = new LicencesScreenRestarter(onBack, changed, (byte) 1);
        }
    }

    /**
     * onBack handles back, onLicences and onShowcase are captured by the content, and the app
     * settings feed the state.
     */
    public static final void settingsScreen(Function0 onBack, Function0 onLicences, Function0 onShowcase, ComposerBase composer, int changed) {
        // A null onBack fails here, before anything is composed.
        onBack.getClass();
        // onLicences and onShowcase are checked the same way, so a null in any of the three fails
        // before the restart group opens.
        onLicences.getClass();
        onShowcase.getClass();
        composer.startRestartGroup(2060738153);
        int partialDirty = changed | (composer.changedInstance(onBack) ? 4 : 2) | (composer.changedInstance(onLicences) ? 32 : 16);
        int dirty = (composer.changedInstance(onShowcase) ? 256 : 128) | partialDirty;
        // Bits are 4/2 for onBack, 32/16 for onLicences and 256/128 for onShowcase, and 147 masks
        // those plus bit 0. 146 is 2|16|128, so with bit 0 clear the body is skipped only when
        // none of the three changed. If onShowcase alone changed, dirty & 147 is 2|16 = 18, so the
        // body runs.
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            PlicoApp plicoApp = (PlicoApp) composer.consume(LocalAppHolder.local);
            Context context = (Context) composer.consume(LocalContextHolder.local);
            // The third element of getSettings() is a StateFlow; collecting it into state makes
            // new settings values recompose this function.
            MutableStateValue settingsState = CollectAsState.collect((StateFlow) plicoApp.getSettings().third, composer);
            LazyListState scrollState = LazyListStates.remember(composer);
            Object scrolledSaved = composer.rememberedValue();
            m2 empty = ComposerSentinels.EMPTY;
            // Built only when the slot is empty; later passes read the same derived state, which
            // follows scrollState by itself.
            if (scrolledSaved == empty) {
                scrolledSaved = DerivedCalculation.derivedStateOf(new ListScrolledCheck(scrollState, (byte) 4));
                composer.updateRememberedValue(scrolledSaved);
            }
            DerivedValueState scrolledState = (DerivedValueState) scrolledSaved;
            KitColorScheme colors = (KitColorScheme) composer.consume(KitThemeLocals.colors);
            // The version label is worked out once and cached in this slot, so later passes reuse
            // it without asking the package manager again.
            Object versionObject = composer.rememberedValue();
            if (versionObject == empty) {
                // The em dash is the fallback when versionName is null or the lookup throws.
                Object version = "\u2014";
                try {
                    Object versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    if (versionName != null) {
                        version = versionName;
                    }
                } catch (Throwable th) {
                    // Any Throwable from the lookup is wrapped as a Result.Failure; the next line
                    // turns it into null and then into the fallback.
                    version = new kotlin.Result.Failure(th);
                }
                String versionLabel = (String) (version instanceof kotlin.Result.Failure ? null : version);
                if (versionLabel == null) {
                    versionLabel = "\u2014";
                }
                // Only a String is ever stored here, so the cast to versionText always holds.
                composer.updateRememberedValue(versionLabel);
                versionObject = versionLabel;
            }
            String versionText = (String) versionObject;
            OpenDocumentTree contract = new OpenDocumentTree((byte) 1);
            // The result handler captures plicoApp and context, so a new instance of either
            // rebuilds it; the contract object itself is recreated on every pass.
            boolean launcherChanged = composer.changedInstance(context) | composer.changedInstance(plicoApp);
            Object onResult = composer.rememberedValue();
            if (launcherChanged || onResult == empty) {
                onResult = new AutoSaveFolderPicked(plicoApp, context, (byte) 17);
                composer.updateRememberedValue(onResult);
            }
            ActivityResultLauncher launcher = PaddingAndResults.rememberLauncher(contract, (Function1) onResult, composer);
            FillSizeModifier fillModifier = SizeModifierCalls.fillMaxSize;
            ColumnMeasurePolicy policy = ColumnPolicies.remember(ArrangementValues.top, ComposeUiConstants.start, composer, 0);
            int keyHash = Long.hashCode(composer.getCompositeKeyHash());
            PersistentLocalMap locals = composer.currentCompositionLocalMap();
            ChainModifier materialized = LayoutHelpers.materializeModifier(composer, fillModifier);
            NodeFactoryCompanion.companion.getClass();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(LayoutNodeFactories.layoutNode);
            } else {
                composer.useNode();
            }
            RuntimeUtil.update(ComposeConstants.setMeasurePolicy, composer, policy);
            RuntimeUtil.update(ComposeConstants.setLocals, composer, locals);
            RuntimeUtil.update(ComposeConstants.setCompositeKeyHash, composer, Integer.valueOf(keyHash));
            RuntimeUtil.finishUpdates(composer);
            RuntimeUtil.update(ComposeConstants.setModifier, composer, materialized);
            // The eighth argument is the scrolled flag read from the derived state; reading it
            // here ties this scope to the flag's value rather than to each scroll offset.
            SpacerAndTopBar.topBar(ResourceAndFlagCalls.stringResource(R.string.settings, composer), null, TopBarSize.Compact, null, null, onBack, ResourceAndFlagCalls.stringResource(R.string.back, composer), ((Boolean) scrolledState.getValue()).booleanValue(), 0L, null, composer, dirty << 15 & 458752 | 384, 794);
            PaddingValues padding = PaddingAndResults.bottomPadding(40.0f, 5);
            // (dirty & 896) == 256 checks onShowcase and (dirty & 112) == 32 checks onLicences. onBack
            // is left out because the content does not capture it. versionText is left out because
            // it is fixed once cached.
            boolean contentChanged = composer.changed(settingsState) | composer.changedInstance(plicoApp) | composer.changedInstance(context) | composer.changedInstance(launcher) | (dirty & 896) == 256 | (dirty & 112) == 32 | composer.changed(colors);
            Object content = composer.rememberedValue();
            if (contentChanged || content == empty) {
                // versionText comes from the cached slot, so it stays fixed while the other
                // captured values may change.
                content = new SettingsListContent(plicoApp, settingsState, launcher, context, onShowcase, onLicences, colors, versionText);
                composer.updateRememberedValue(content);
            }
            // Passing scrollState here lets the derived scrolled flag track this list.
            LazyColumn.compose(fillModifier, scrollState, padding, null, null, null, false, null, null, (Function1) content, composer, 6, 0, 1016);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            // Only the three callbacks and the caller's changed bits are kept; the state and
            // locals are read again on a rerun.
            scope.restartBlock = new TextBlockOrSettingsRestarter(onBack, onLicences, onShowcase, changed, (byte) 11);
        }
    }
}
