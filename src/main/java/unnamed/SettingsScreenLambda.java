/*
 * Renders several pieces of the settings screen from one class, where the byte variant picks a
 * branch of invoke. Variants 3, 4 and 5 each draw a titled section row for appearance, scanning or
 * privacy. The body of that row is a remembered instance of this same class with variant 6, 1 or
 * 2, built from the same app and state, so a header and its body share both objects. The bodies
 * read SettingsUiState from the shared state to mark the chosen theme or filter, and they hand
 * clicks to handlers built around the app. Vector icons are built the first time a branch finds
 * their static field null, and later runs reuse the stored vector.
 */
package unnamed;

import app.velsatec.plico.PlicoApp;
import app.velsatec.plico.R;

import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.collections.CollectionsKt;

/**
 * Composable bodies of the settings screen; {@link #variant} selects which one is rendered.
 */
public final class SettingsScreenLambda implements Function3 {
    /**
     * Picks the branch of invoke. Bytes 0 to 5 have their own cases, and any other value falls to
     * the default branch, the theme list. That includes the 6 that variant 3 passes to its nested
     * instance.
     */
    public final byte variant;
    /**
     * Passed to every click or selection handler built below and to each nested lambda. The result
     * of composer.changed(app) decides when a remembered handler that captures it must be rebuilt.
     */
    public final PlicoApp app;
    /**
     * Shared state holder whose value is cast to SettingsUiState wherever a branch reads the
     * current theme, default filter or export settings. Nested instances and SettingsSwitchLambda
     * receive this same object, not a copy.
     */
    public final UntypedMutableState state;

    /**
     * Stores the three values as given, with no checks. Variants 3, 4 and 5 call this with their
     * own app and state and a different variant, which is how a section header creates its body.
     */
    public SettingsScreenLambda(final PlicoApp app, final UntypedMutableState state, final byte variant) {
        this.variant = variant;
        this.app = app;
        this.state = state;
    }

    /**
     * Every branch casts o2 to Composer and o3 to Integer, then runs its body only if
     * shouldExecute accepts bit 0 of that int and the test (flags & 0x11) != 16. For example,
     * flags 16 give 16 & 0x11 = 16, so the test is false, while flags 17 or 0 make it true. When
     * the body does not run, the branch calls skipToGroupEnd instead. Every branch, executed or
     * skipped, returns Unit.
     */
    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final byte variant = this.variant;
        final ModifierCompanion modifier = ModifierCompanion.INSTANCE;
        // Sentinel that rememberedValue returns when its slot holds nothing yet. Each remember
        // step below compares against it by identity to decide whether to create and store a
        // handler.
        final EmptyMarker empty = ComposerSentinels.EMPTY;
        final Unit unit = Unit.INSTANCE;
        final UntypedMutableState state = this.state;
        final PlicoApp app = this.app;
        // Cases 0 to 5 each render one body. Default covers every other byte, so variant 6 from
        // the appearance section lands there.
        switch (variant) {
            default: {
                final Composer composer = (Composer) o2;
                final int intValue = (Integer) o3;
                // The theme rows are built only when shouldExecute accepts the flags. Otherwise
                // the else branch calls skipToGroupEnd so the composer moves past this whole
                // group.
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // The string resource id is boxed as an Integer because ThemeEntry holds it as
                    // an Object. The loop later reads it back through Number.intValue().
                    final Integer systemLabel = R.string.theme_system;
                    // Icons are built once and cached in static fields.
                    ImageVector phoneIcon = CursorUtil.phoneAndroidIcon;
                    if (phoneIcon == null) {
                        // Builder named Rounded.PhoneAndroid with four 24 sizes. Each of the six
                        // icon builds in this class passes the same numeric arguments here and
                        // differs only in the name.
                        final ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Rounded.PhoneAndroid", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        // Fill colour given as a fixed long. All six icon builds in this class use
                        // this same value.
                        final SolidColor solidColor = new SolidColor(-72057594037927936L);
                        // Empty command list. Each moveTo, lineTo or curve call appends one node
                        // in call order, and close() ends the current subpath so the next moveTo
                        // begins a separate shape.
                        final PathCommandBuilder pathCommandBuilder = new PathCommandBuilder((byte) 0);
                        // First closed subpath, starting at (16, 1). It mixes absolute commands
                        // such as curveTo with relative ones measured from the previous end point.
                        pathCommandBuilder.moveTo(16.0f, 1.0f);
                        pathCommandBuilder.lineTo(8.0f, 1.0f);
                        pathCommandBuilder.curveTo(6.34f, 1.0f, 5.0f, 2.34f, 5.0f, 4.0f);
                        pathCommandBuilder.verticalLineToRelative(16.0f);
                        pathCommandBuilder.curveToRelative(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f);
                        pathCommandBuilder.horizontalLineToRelative(8.0f);
                        pathCommandBuilder.curveToRelative(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f);
                        pathCommandBuilder.lineTo(19.0f, 4.0f);
                        pathCommandBuilder.curveToRelative(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f);
                        pathCommandBuilder.close();
                        // Second closed subpath, starting at (13.5, 21). Its relative moves of -3
                        // and +3 in x bring it back to its start before close().
                        pathCommandBuilder.moveTo(13.5f, 21.0f);
                        pathCommandBuilder.horizontalLineToRelative(-3.0f);
                        pathCommandBuilder.curveToRelative(-0.28f, 0.0f, -0.5f, -0.22f, -0.5f, -0.5f);
                        pathCommandBuilder.reflectiveCurveToRelative(0.22f, -0.5f, 0.5f, -0.5f);
                        pathCommandBuilder.horizontalLineToRelative(3.0f);
                        pathCommandBuilder.curveToRelative(0.28f, 0.0f, 0.5f, 0.22f, 0.5f, 0.5f);
                        pathCommandBuilder.reflectiveCurveToRelative(-0.22f, 0.5f, -0.5f, 0.5f);
                        pathCommandBuilder.close();
                        // Third subpath, a rectangle: from (17, 18) to (7, 18), up to (7, 4),
                        // right 10 to (17, 4), then down 14 back to (17, 18).
                        pathCommandBuilder.moveTo(17.0f, 18.0f);
                        pathCommandBuilder.lineTo(7.0f, 18.0f);
                        pathCommandBuilder.lineTo(7.0f, 4.0f);
                        pathCommandBuilder.horizontalLineToRelative(10.0f);
                        pathCommandBuilder.verticalLineToRelative(14.0f);
                        pathCommandBuilder.close();
                        // Adds every node collected above as one filled path in the builder. The
                        // last argument is the same constant in all six icon builds.
                        ImageVectorBuilder.addPath(imageVectorBuilder, pathCommandBuilder.nodes, solidColor, 14336);
                        phoneIcon = imageVectorBuilder.build();
                        CursorUtil.phoneAndroidIcon = phoneIcon;
                    }
                    final ThemeMode systemMode = ThemeMode.SYSTEM;
                    // Each ThemeEntry holds a mode, a label id and an icon. The loop reads them
                    // back as first, second and third with casts.
                    final ThemeEntry systemEntry = new ThemeEntry(systemMode, systemLabel, phoneIcon);
                    final Integer lightLabel = R.string.theme_light;
                    // Same lazy-cache pattern as the phone icon, but the vector lives in a static
                    // field of Intents.
                    ImageVector lightIcon = Intents.lightModeIcon;
                    if (lightIcon == null) {
                        final ImageVectorBuilder imageVectorBuilder2 = new ImageVectorBuilder("Rounded.LightMode", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        final SolidColor solidColor2 = new SolidColor(-72057594037927936L);
                        // newPathAt receives the start point (12, 7) and returns the builder that
                        // the following relative commands extend. The phone icon gets the same
                        // effect from a new builder plus an explicit moveTo.
                        final PathCommandBuilder pathCommandBuilder2 = ComposeHelpers.newPathAt(12.0f, 7.0f);
                        pathCommandBuilder2.curveToRelative(-2.76f, 0.0f, -5.0f, 2.24f, -5.0f, 5.0f);
                        pathCommandBuilder2.reflectiveCurveToRelative(2.24f, 5.0f, 5.0f, 5.0f);
                        pathCommandBuilder2.reflectiveCurveToRelative(5.0f, -2.24f, 5.0f, -5.0f);
                        pathCommandBuilder2.reflectiveCurveTo(14.76f, 7.0f, 12.0f, 7.0f);
                        // The lineTo returns to (12, 7), the starting point, before this first
                        // subpath is closed.
                        pathCommandBuilder2.lineTo(12.0f, 7.0f);
                        pathCommandBuilder2.close();
                        pathCommandBuilder2.moveTo(2.0f, 13.0f);
                        pathCommandBuilder2.lineToRelative(2.0f, 0.0f);
                        pathCommandBuilder2.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        pathCommandBuilder2.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f);
                        pathCommandBuilder2.lineToRelative(-2.0f, 0.0f);
                        pathCommandBuilder2.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        pathCommandBuilder2.reflectiveCurveTo(1.45f, 13.0f, 2.0f, 13.0f);
                        pathCommandBuilder2.close();
                        pathCommandBuilder2.moveTo(20.0f, 13.0f);
                        pathCommandBuilder2.lineToRelative(2.0f, 0.0f);
                        pathCommandBuilder2.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        pathCommandBuilder2.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f);
                        pathCommandBuilder2.lineToRelative(-2.0f, 0.0f);
                        pathCommandBuilder2.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        pathCommandBuilder2.reflectiveCurveTo(19.45f, 13.0f, 20.0f, 13.0f);
                        pathCommandBuilder2.close();
                        pathCommandBuilder2.moveTo(11.0f, 2.0f);
                        pathCommandBuilder2.verticalLineToRelative(2.0f);
                        pathCommandBuilder2.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        pathCommandBuilder2.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f);
                        pathCommandBuilder2.verticalLineTo(2.0f);
                        pathCommandBuilder2.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        pathCommandBuilder2.reflectiveCurveTo(11.0f, 1.45f, 11.0f, 2.0f);
                        pathCommandBuilder2.close();
                        pathCommandBuilder2.moveTo(11.0f, 20.0f);
                        pathCommandBuilder2.verticalLineToRelative(2.0f);
                        pathCommandBuilder2.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        pathCommandBuilder2.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f);
                        pathCommandBuilder2.verticalLineToRelative(-2.0f);
                        pathCommandBuilder2.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        pathCommandBuilder2.curveTo(11.45f, 19.0f, 11.0f, 19.45f, 11.0f, 20.0f);
                        pathCommandBuilder2.close();
                        // Four subpaths follow, starting at (5.99, 4.58), (18.36, 16.95), (19.42,
                        // 5.99) and (7.05, 18.36). Each ends with a lineTo back to its own start
                        // before close().
                        pathCommandBuilder2.moveTo(5.99f, 4.58f);
                        pathCommandBuilder2.curveToRelative(-0.39f, -0.39f, -1.03f, -0.39f, -1.41f, 0.0f);
                        pathCommandBuilder2.curveToRelative(-0.39f, 0.39f, -0.39f, 1.03f, 0.0f, 1.41f);
                        pathCommandBuilder2.lineToRelative(1.06f, 1.06f);
                        pathCommandBuilder2.curveToRelative(0.39f, 0.39f, 1.03f, 0.39f, 1.41f, 0.0f);
                        pathCommandBuilder2.reflectiveCurveToRelative(0.39f, -1.03f, 0.0f, -1.41f);
                        pathCommandBuilder2.lineTo(5.99f, 4.58f);
                        pathCommandBuilder2.close();
                        pathCommandBuilder2.moveTo(18.36f, 16.95f);
                        pathCommandBuilder2.curveToRelative(-0.39f, -0.39f, -1.03f, -0.39f, -1.41f, 0.0f);
                        pathCommandBuilder2.curveToRelative(-0.39f, 0.39f, -0.39f, 1.03f, 0.0f, 1.41f);
                        pathCommandBuilder2.lineToRelative(1.06f, 1.06f);
                        pathCommandBuilder2.curveToRelative(0.39f, 0.39f, 1.03f, 0.39f, 1.41f, 0.0f);
                        pathCommandBuilder2.curveToRelative(0.39f, -0.39f, 0.39f, -1.03f, 0.0f, -1.41f);
                        pathCommandBuilder2.lineTo(18.36f, 16.95f);
                        pathCommandBuilder2.close();
                        pathCommandBuilder2.moveTo(19.42f, 5.99f);
                        pathCommandBuilder2.curveToRelative(0.39f, -0.39f, 0.39f, -1.03f, 0.0f, -1.41f);
                        pathCommandBuilder2.curveToRelative(-0.39f, -0.39f, -1.03f, -0.39f, -1.41f, 0.0f);
                        pathCommandBuilder2.lineToRelative(-1.06f, 1.06f);
                        pathCommandBuilder2.curveToRelative(-0.39f, 0.39f, -0.39f, 1.03f, 0.0f, 1.41f);
                        pathCommandBuilder2.reflectiveCurveToRelative(1.03f, 0.39f, 1.41f, 0.0f);
                        pathCommandBuilder2.lineTo(19.42f, 5.99f);
                        pathCommandBuilder2.close();
                        pathCommandBuilder2.moveTo(7.05f, 18.36f);
                        pathCommandBuilder2.curveToRelative(0.39f, -0.39f, 0.39f, -1.03f, 0.0f, -1.41f);
                        pathCommandBuilder2.curveToRelative(-0.39f, -0.39f, -1.03f, -0.39f, -1.41f, 0.0f);
                        pathCommandBuilder2.lineToRelative(-1.06f, 1.06f);
                        pathCommandBuilder2.curveToRelative(-0.39f, 0.39f, -0.39f, 1.03f, 0.0f, 1.41f);
                        pathCommandBuilder2.reflectiveCurveToRelative(1.03f, 0.39f, 1.41f, 0.0f);
                        pathCommandBuilder2.lineTo(7.05f, 18.36f);
                        pathCommandBuilder2.close();
                        // As for the phone icon, all nodes go into one filled path with the shared
                        // colour and trailing constant.
                        ImageVectorBuilder.addPath(imageVectorBuilder2, pathCommandBuilder2.nodes, solidColor2, 14336);
                        lightIcon = imageVectorBuilder2.build();
                        Intents.lightModeIcon = lightIcon;
                    }
                    final ThemeMode lightMode = ThemeMode.LIGHT;
                    final ThemeEntry lightEntry = new ThemeEntry(lightMode, lightLabel, lightIcon);
                    final Integer darkLabel = R.string.theme_dark;
                    // Dark-mode icon, cached in a static field of CommonUiKt and built only when
                    // that field is null.
                    ImageVector darkIcon = CommonUiKt.darkModeIcon;
                    if (darkIcon == null) {
                        final ImageVectorBuilder imageVectorBuilder3 = new ImageVectorBuilder("Rounded.DarkMode", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        final SolidColor solidColor3 = new SolidColor(-72057594037927936L);
                        final PathCommandBuilder pathCommandBuilder3 = ComposeHelpers.newPathAt(11.01f, 3.05f);
                        pathCommandBuilder3.curveTo(6.51f, 3.54f, 3.0f, 7.36f, 3.0f, 12.0f);
                        pathCommandBuilder3.curveToRelative(0.0f, 4.97f, 4.03f, 9.0f, 9.0f, 9.0f);
                        pathCommandBuilder3.curveToRelative(4.63f, 0.0f, 8.45f, -3.5f, 8.95f, -8.0f);
                        pathCommandBuilder3.curveToRelative(0.09f, -0.79f, -0.78f, -1.42f, -1.54f, -0.95f);
                        pathCommandBuilder3.curveToRelative(-0.84f, 0.54f, -1.84f, 0.85f, -2.91f, 0.85f);
                        pathCommandBuilder3.curveToRelative(-2.98f, 0.0f, -5.4f, -2.42f, -5.4f, -5.4f);
                        pathCommandBuilder3.curveToRelative(0.0f, -1.06f, 0.31f, -2.06f, 0.84f, -2.89f);
                        pathCommandBuilder3.curveTo(12.39f, 3.94f, 11.9f, 2.98f, 11.01f, 3.05f);
                        pathCommandBuilder3.close();
                        ImageVectorBuilder.addPath(imageVectorBuilder3, pathCommandBuilder3.nodes, solidColor3, 14336);
                        darkIcon = imageVectorBuilder3.build();
                        CommonUiKt.darkModeIcon = darkIcon;
                    }
                    final ThemeEntry[] entries = new ThemeEntry[3];
                    entries[0] = systemEntry;
                    entries[1] = lightEntry;
                    final ThemeMode darkMode = ThemeMode.DARK;
                    entries[2] = new ThemeEntry(darkMode, darkLabel, darkIcon);
                    // The loop iterates this list, and the divider test reads its size.
                    final List list = CollectionsKt.listOf(entries);
                    final Iterator iterator = list.iterator();
                    // n is the zero-based row index. next holds n + 1 and is assigned back to n at
                    // the end of each pass.
                    int n = 0;
                    while (iterator.hasNext()) {
                        final Object item = iterator.next();
                        final int next = n + 1;
                        TrailingContent trailing = null;
                        // Guards the counter against having wrapped past Integer.MAX_VALUE into
                        // negatives. throwIndexOverflow throws, and the throw after it keeps the
                        // branch terminal under Java's flow rules.
                        if (n < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        final ThemeEntry themeEntry = (ThemeEntry) item;
                        // These casts assume each entry holds a ThemeMode, a Number and an
                        // ImageVector. A different type in any slot would raise
                        // ClassCastException.
                        final ThemeMode themeMode = (ThemeMode) themeEntry.first;
                        final int labelRes = ((Number) themeEntry.second).intValue();
                        final ImageVector imageVector = (ImageVector) themeEntry.third;
                        final boolean selected;
                        // A row counts as selected when the stored theme is the same ThemeMode
                        // constant as the row's mode. Because the three modes are distinct
                        // constants, at most one row is selected at a time.
                        if (((SettingsUiState) state.getValue()).theme == themeMode) {
                            selected = true;
                        } else {
                            selected = false;
                        }
                        // The label is looked up through the composer on every pass, so it follows
                        // the current resources rather than being cached with the entry.
                        final String label = StringResources.stringResource(labelRes, composer);
                        // Worked example with three entries: size - 1 is 2, so rows 0 and 1 get a
                        // divider and row 2, the last one, does not.
                        final boolean showDivider = n < list.size() - 1;
                        // changed(selected) is called before rememberedValue. A new
                        // SelectionHandler is stored only when the selected flag differs from the
                        // last composition or the slot still holds the empty sentinel.
                        final boolean selectionChanged = composer.changed(selected);
                        Object selectionHandler = composer.rememberedValue();
                        if (selectionChanged || selectionHandler == empty) {
                            selectionHandler = new SelectionHandler((byte) 8, selected);
                            composer.updateRememberedValue(selectionHandler);
                        }
                        final Modifier clickableWith = SelectableUtils.clickableWith(modifier, false, (Function1) selectionHandler);
                        if (selected) {
                            trailing = TrailingIcons.selectedCheck;
                        }
                        // The bitwise | makes both changed() calls run on every pass. With ||, a
                        // true first result would skip the second check, and the composer would
                        // see a different sequence of calls.
                        final boolean changed = composer.changed(app) | composer.changed(themeMode.ordinal());
                        Object onClick = composer.rememberedValue();
                        if (changed || onClick == empty) {
                            // Each row's click handler captures the app and that row's mode. It is
                            // rebuilt when either the app or the mode's ordinal reports a change.
                            onClick = new ThemeSelectHandler(app, themeMode, (byte) 10);
                            composer.updateRememberedValue(onClick);
                        }
                        // Each row gets its label, clickable modifier, icon, click handler,
                        // divider flag and optional check icon. The third argument, which carries
                        // summary text in variant 2, is null here, and the two final ints are
                        // fixed constants.
                        SettingsScreenKt.settingItem(label, clickableWith, null, imageVector, null, (Function0) onClick, showDivider, false, trailing, composer, 12582912, 20);
                        n = next;
                    }
                } else {
                    // Reached when shouldExecute rejects the flags. No theme row is emitted and
                    // the composer jumps past this group.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                final Composer composer5 = (Composer) o2;
                final int intValue5 = (Integer) o3;
                if (composer5.shouldExecute(intValue5 & 1, (intValue5 & 0x11) != 16)) {
                    // Privacy section header. Its content is a remembered nested instance with
                    // variant 2, which renders the secure, offline and backup items. The integer
                    // key is a constant for this call site.
                    SettingsScreenKt.entryRow(StringResources.stringResource(R.string.settings_privacy, composer5), null, null,
                            ComposableLambdas.rememberComposableLambda(-1852287385, new SettingsScreenLambda(app, state, (byte) 2), composer5), composer5, 3072, 6);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                final Composer composer6 = (Composer) o2;
                final int intValue6 = (Integer) o3;
                if (composer6.shouldExecute(intValue6 & 1, (intValue6 & 0x11) != 16)) {
                    // Scanning section header. Its content is a nested instance with variant 1,
                    // which renders the default-filter picker in a padded box.
                    SettingsScreenKt.entryRow(StringResources.stringResource(R.string.settings_scanning, composer6), null, null,
                            ComposableLambdas.rememberComposableLambda(1355720361, new SettingsScreenLambda(app, state, (byte) 1), composer6), composer6, 3072, 6);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                final Composer composer7 = (Composer) o2;
                final int intValue7 = (Integer) o3;
                if (composer7.shouldExecute(intValue7 & 1, (intValue7 & 0x11) != 16)) {
                    // Appearance section header. Its content is a nested instance with variant 6,
                    // which has no case of its own and so renders the default branch, the theme
                    // list.
                    SettingsScreenKt.entryRow(StringResources.stringResource(R.string.settings_appearance, composer7), null, null,
                            ComposableLambdas.rememberComposableLambda(1738998464, new SettingsScreenLambda(app, state, (byte) 6), composer7), composer7, 3072, 6);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                final Composer composer2 = (Composer) o2;
                final int intValue8 = (Integer) o3;
                if (composer2.shouldExecute(intValue8 & 1, (intValue8 & 0x11) != 16)) {
                    final String secureTitle = StringResources.stringResource(R.string.settings_secure, composer2);
                    // Screenshot icon, cached in a static field of SettingsScreenKt and built only
                    // while that field is null.
                    ImageVector screenshotIcon = SettingsScreenKt.screenshotIcon;
                    if (screenshotIcon == null) {
                        final ImageVectorBuilder imageVectorBuilder4 = new ImageVectorBuilder("Rounded.Screenshot", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        final SolidColor solidColor4 = new SolidColor(-72057594037927936L);
                        final PathCommandBuilder pathCommandBuilder4 = new PathCommandBuilder((byte) 0);
                        // First closed subpath, starting at (17, 1.01). It traces an outer outline
                        // with rounded corners drawn by curveTo.
                        pathCommandBuilder4.moveTo(17.0f, 1.01f);
                        pathCommandBuilder4.lineTo(7.0f, 1.0f);
                        pathCommandBuilder4.curveTo(5.9f, 1.0f, 5.0f, 1.9f, 5.0f, 3.0f);
                        pathCommandBuilder4.verticalLineToRelative(18.0f);
                        pathCommandBuilder4.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathCommandBuilder4.horizontalLineToRelative(10.0f);
                        pathCommandBuilder4.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathCommandBuilder4.verticalLineTo(3.0f);
                        pathCommandBuilder4.curveTo(19.0f, 1.9f, 18.1f, 1.01f, 17.0f, 1.01f);
                        pathCommandBuilder4.close();
                        // Second subpath, a rectangle from (17, 18) to (7, 18), up to (7, 6),
                        // right 10 to (17, 6), then back down to (17, 18).
                        pathCommandBuilder4.moveTo(17.0f, 18.0f);
                        pathCommandBuilder4.horizontalLineTo(7.0f);
                        pathCommandBuilder4.verticalLineTo(6.0f);
                        pathCommandBuilder4.horizontalLineToRelative(10.0f);
                        pathCommandBuilder4.verticalLineTo(18.0f);
                        pathCommandBuilder4.close();
                        // Two more subpaths start at (9.5, 8.5) and at (12.75, 17). Each is closed
                        // before the next moveTo.
                        pathCommandBuilder4.moveTo(9.5f, 8.5f);
                        pathCommandBuilder4.horizontalLineToRelative(1.75f);
                        pathCommandBuilder4.curveTo(11.66f, 8.5f, 12.0f, 8.16f, 12.0f, 7.75f);
                        pathCommandBuilder4.verticalLineToRelative(0.0f);
                        pathCommandBuilder4.curveTo(12.0f, 7.34f, 11.66f, 7.0f, 11.25f, 7.0f);
                        pathCommandBuilder4.horizontalLineToRelative(-2.5f);
                        pathCommandBuilder4.curveTo(8.34f, 7.0f, 8.0f, 7.34f, 8.0f, 7.75f);
                        pathCommandBuilder4.verticalLineToRelative(2.5f);
                        pathCommandBuilder4.curveTo(8.0f, 10.66f, 8.34f, 11.0f, 8.75f, 11.0f);
                        pathCommandBuilder4.horizontalLineToRelative(0.0f);
                        pathCommandBuilder4.curveToRelative(0.41f, 0.0f, 0.75f, -0.34f, 0.75f, -0.75f);
                        pathCommandBuilder4.verticalLineTo(8.5f);
                        pathCommandBuilder4.close();
                        pathCommandBuilder4.moveTo(12.75f, 17.0f);
                        pathCommandBuilder4.horizontalLineToRelative(2.5f);
                        pathCommandBuilder4.curveToRelative(0.41f, 0.0f, 0.75f, -0.34f, 0.75f, -0.75f);
                        pathCommandBuilder4.verticalLineToRelative(-2.5f);
                        pathCommandBuilder4.curveToRelative(0.0f, -0.41f, -0.34f, -0.75f, -0.75f, -0.75f);
                        pathCommandBuilder4.horizontalLineToRelative(0.0f);
                        pathCommandBuilder4.curveToRelative(-0.41f, 0.0f, -0.75f, 0.34f, -0.75f, 0.75f);
                        pathCommandBuilder4.verticalLineToRelative(1.75f);
                        pathCommandBuilder4.horizontalLineToRelative(-1.75f);
                        pathCommandBuilder4.curveToRelative(-0.41f, 0.0f, -0.75f, 0.34f, -0.75f, 0.75f);
                        pathCommandBuilder4.lineToRelative(0.0f, 0.0f);
                        pathCommandBuilder4.curveTo(12.0f, 16.66f, 12.34f, 17.0f, 12.75f, 17.0f);
                        pathCommandBuilder4.close();
                        ImageVectorBuilder.addPath(imageVectorBuilder4, pathCommandBuilder4.nodes, solidColor4, 14336);
                        screenshotIcon = imageVectorBuilder4.build();
                        SettingsScreenKt.screenshotIcon = screenshotIcon;
                    }
                    final String secureSummary = StringResources.stringResource(R.string.settings_secure_summary, composer2);
                    // The ClickHandler captures the app and is recreated only when the app changes
                    // or the remembered slot is still empty.
                    final boolean changed = composer2.changed(app);
                    Object onClick = composer2.rememberedValue();
                    if (changed || onClick == empty) {
                        onClick = new ClickHandler(app, (byte) 23);
                        composer2.updateRememberedValue(onClick);
                    }
                    // The secure item is the only one in this branch that has both a click handler
                    // and trailing content. That content is a remembered SettingsSwitchLambda with
                    // variant 3, sharing this instance's app and state.
                    SettingsScreenKt.settingItem(secureTitle, null, secureSummary, screenshotIcon, null, (Function0) onClick, false, false,
                            ComposableLambdas.rememberComposableLambda(1554331967, new SettingsSwitchLambda(app, state, (byte) 3), composer2), composer2, 113246208, 82);
                    final String offlineTitle = StringResources.stringResource(R.string.settings_offline, composer2);
                    // Wifi-off icon, cached in a second static field of Intents, separate from the
                    // light-mode icon's field.
                    ImageVector wifiOffIcon = Intents.wifiOffIcon;
                    if (wifiOffIcon == null) {
                        final ImageVectorBuilder imageVectorBuilder5 = new ImageVectorBuilder("Rounded.WifiOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        final SolidColor solidColor5 = new SolidColor(-72057594037927936L);
                        final PathCommandBuilder pathCommandBuilder5 = ComposeHelpers.newPathAt(20.06f, 10.14f);
                        pathCommandBuilder5.curveToRelative(0.56f, 0.46f, 1.38f, 0.42f, 1.89f, -0.09f);
                        pathCommandBuilder5.curveToRelative(0.59f, -0.59f, 0.55f, -1.57f, -0.1f, -2.1f);
                        pathCommandBuilder5.curveToRelative(-3.59f, -2.94f, -8.2f, -4.03f, -12.55f, -3.26f);
                        pathCommandBuilder5.lineToRelative(2.59f, 2.59f);
                        pathCommandBuilder5.curveToRelative(2.89f, -0.03f, 5.8f, 0.92f, 8.17f, 2.86f);
                        pathCommandBuilder5.close();
                        // Further subpaths start at (17.79, 11.97), (13.95, 16.23) and (19.68,
                        // 17.9). Each is ended by close() before the next begins.
                        pathCommandBuilder5.moveTo(17.79f, 11.97f);
                        pathCommandBuilder5.curveToRelative(-0.78f, -0.57f, -1.63f, -1.0f, -2.52f, -1.3f);
                        pathCommandBuilder5.lineToRelative(2.95f, 2.95f);
                        pathCommandBuilder5.curveToRelative(0.24f, -0.58f, 0.1f, -1.27f, -0.43f, -1.65f);
                        pathCommandBuilder5.close();
                        pathCommandBuilder5.moveTo(13.95f, 16.23f);
                        pathCommandBuilder5.curveToRelative(-1.22f, -0.63f, -2.68f, -0.63f, -3.91f, 0.0f);
                        pathCommandBuilder5.curveToRelative(-0.59f, 0.31f, -0.7f, 1.12f, -0.23f, 1.59f);
                        pathCommandBuilder5.lineToRelative(1.47f, 1.47f);
                        pathCommandBuilder5.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                        pathCommandBuilder5.lineToRelative(1.47f, -1.47f);
                        pathCommandBuilder5.curveToRelative(0.49f, -0.47f, 0.39f, -1.28f, -0.21f, -1.59f);
                        pathCommandBuilder5.close();
                        pathCommandBuilder5.moveTo(19.68f, 17.9f);
                        pathCommandBuilder5.lineTo(4.12f, 2.34f);
                        pathCommandBuilder5.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                        pathCommandBuilder5.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                        pathCommandBuilder5.lineTo(5.05f, 6.1f);
                        pathCommandBuilder5.curveToRelative(-1.01f, 0.5f, -1.99f, 1.11f, -2.89f, 1.85f);
                        pathCommandBuilder5.curveToRelative(-0.65f, 0.53f, -0.69f, 1.51f, -0.1f, 2.1f);
                        pathCommandBuilder5.curveToRelative(0.51f, 0.51f, 1.32f, 0.56f, 1.87f, 0.1f);
                        pathCommandBuilder5.curveToRelative(1.0f, -0.82f, 2.1f, -1.46f, 3.25f, -1.93f);
                        pathCommandBuilder5.lineToRelative(2.23f, 2.23f);
                        pathCommandBuilder5.curveToRelative(-1.13f, 0.3f, -2.21f, 0.8f, -3.19f, 1.51f);
                        pathCommandBuilder5.curveToRelative(-0.69f, 0.5f, -0.73f, 1.51f, -0.13f, 2.11f);
                        pathCommandBuilder5.lineToRelative(0.01f, 0.01f);
                        pathCommandBuilder5.curveToRelative(0.49f, 0.49f, 1.26f, 0.54f, 1.83f, 0.13f);
                        pathCommandBuilder5.curveToRelative(1.19f, -0.84f, 2.58f, -1.26f, 3.97f, -1.29f);
                        pathCommandBuilder5.lineToRelative(6.37f, 6.37f);
                        pathCommandBuilder5.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                        pathCommandBuilder5.curveToRelative(0.39f, -0.37f, 0.39f, -1.0f, 0.0f, -1.39f);
                        pathCommandBuilder5.close();
                        ImageVectorBuilder.addPath(imageVectorBuilder5, pathCommandBuilder5.nodes, solidColor5, 14336);
                        wifiOffIcon = imageVectorBuilder5.build();
                        Intents.wifiOffIcon = wifiOffIcon;
                    }
                    // The offline item shows a title, summary and icon but passes null for both
                    // the click handler and the trailing content, so it has no action of its own.
                    SettingsScreenKt.settingItem(offlineTitle, null, StringResources.stringResource(R.string.settings_offline_summary, composer2), wifiOffIcon, null, null, false, false, null,
                            composer2, 12582912, 370);
                    final String backupTitle = StringResources.stringResource(R.string.settings_backup, composer2);
                    // Cloud-off icon, cached in a static field of ModifierUtils.
                    ImageVector cloudOffIcon = ModifierUtils.cloudOffIcon;
                    if (cloudOffIcon == null) {
                        final ImageVectorBuilder imageVectorBuilder8 = new ImageVectorBuilder("Rounded.CloudOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        final SolidColor solidColor8 = new SolidColor(-72057594037927936L);
                        // First subpath, starting at (24, 15). Two further subpaths start at
                        // (3.71, 4.56) and (6, 18).
                        final PathCommandBuilder pathCommandBuilder8 = ComposeHelpers.newPathAt(24.0f, 15.0f);
                        pathCommandBuilder8.curveToRelative(0.0f, -2.64f, -2.05f, -4.78f, -4.65f, -4.96f);
                        pathCommandBuilder8.curveTo(18.67f, 6.59f, 15.64f, 4.0f, 12.0f, 4.0f);
                        pathCommandBuilder8.curveToRelative(-1.33f, 0.0f, -2.57f, 0.36f, -3.65f, 0.97f);
                        pathCommandBuilder8.lineToRelative(1.49f, 1.49f);
                        pathCommandBuilder8.curveTo(10.51f, 6.17f, 11.23f, 6.0f, 12.0f, 6.0f);
                        pathCommandBuilder8.curveToRelative(3.04f, 0.0f, 5.5f, 2.46f, 5.5f, 5.5f);
                        pathCommandBuilder8.verticalLineToRelative(0.5f);
                        pathCommandBuilder8.horizontalLineTo(19.0f);
                        pathCommandBuilder8.curveToRelative(1.66f, 0.0f, 3.0f, 1.34f, 3.0f, 3.0f);
                        pathCommandBuilder8.curveToRelative(0.0f, 0.99f, -0.48f, 1.85f, -1.21f, 2.4f);
                        pathCommandBuilder8.lineToRelative(1.41f, 1.41f);
                        pathCommandBuilder8.curveToRelative(1.09f, -0.92f, 1.8f, -2.27f, 1.8f, -3.81f);
                        pathCommandBuilder8.close();
                        pathCommandBuilder8.moveTo(3.71f, 4.56f);
                        pathCommandBuilder8.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                        pathCommandBuilder8.lineToRelative(2.06f, 2.06f);
                        pathCommandBuilder8.horizontalLineToRelative(-0.42f);
                        pathCommandBuilder8.curveToRelative(-3.28f, 0.35f, -5.76f, 3.34f, -5.29f, 6.79f);
                        pathCommandBuilder8.curveTo(0.46f, 17.84f, 3.19f, 20.0f, 6.22f, 20.0f);
                        pathCommandBuilder8.horizontalLineToRelative(11.51f);
                        pathCommandBuilder8.lineToRelative(1.29f, 1.29f);
                        pathCommandBuilder8.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                        pathCommandBuilder8.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                        pathCommandBuilder8.lineTo(5.12f, 4.56f);
                        pathCommandBuilder8.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                        pathCommandBuilder8.close();
                        pathCommandBuilder8.moveTo(6.0f, 18.0f);
                        pathCommandBuilder8.curveToRelative(-2.21f, 0.0f, -4.0f, -1.79f, -4.0f, -4.0f);
                        pathCommandBuilder8.reflectiveCurveToRelative(1.79f, -4.0f, 4.0f, -4.0f);
                        pathCommandBuilder8.horizontalLineToRelative(1.73f);
                        pathCommandBuilder8.lineToRelative(8.0f, 8.0f);
                        pathCommandBuilder8.horizontalLineTo(6.0f);
                        pathCommandBuilder8.close();
                        ImageVectorBuilder.addPath(imageVectorBuilder8, pathCommandBuilder8.nodes, solidColor8, 14336);
                        cloudOffIcon = imageVectorBuilder8.build();
                        ModifierUtils.cloudOffIcon = cloudOffIcon;
                    }
                    // The backup item is built like the offline item: null click handler, null
                    // trailing content and no divider. It differs in its strings, its icon and the
                    // two int constants.
                    SettingsScreenKt.settingItem(backupTitle, null, StringResources.stringResource(R.string.settings_backup_summary, composer2), cloudOffIcon, null, null, false, false, null,
                            composer2, 14155776, 306);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                final Composer composer3 = (Composer) o2;
                final int intValue9 = (Integer) o3;
                if (composer3.shouldExecute(intValue9 & 1, (intValue9 & 0x11) != 16)) {
                    // Padded modifier for the outer box, built from the base modifier with the
                    // values 0 and 8.
                    final Modifier boxPadding = MathUtil.paddingSymmetric(modifier, 0.0f, 8.0f, 1);
                    // Measure policy for the box, using the centerStart alignment constant and
                    // false as its second argument.
                    final LayoutPolicy boxPolicy = BoxLayout.measurePolicy(ComposeConstants.centerStart, false);
                    // The key hash and composition-local map are captured before the node starts,
                    // then written into the node by the updates below.
                    final int boxKeyHash = Long.hashCode(composer3.currentCompoundKeyHash);
                    final LocalValueMap boxLocalValues = composer3.currentCompositionLocalMap();
                    final Modifier boxModifier = ModifierUtils.applyModifier(composer3, boxPadding);
                    // Starts the box node. The composer creates a node from MAKE_NODE while
                    // inserting and reuses the existing one otherwise. This start is matched by
                    // the second end(true) at the bottom of the case.
                    composer3.startReusableNode();
                    final boolean inserting = composer3.inserting;
                    final NodeFactory factory = NodeFactories.MAKE_NODE;
                    if (inserting) {
                        composer3.createNode(factory);
                    } else {
                        composer3.useNode();
                    }
                    // Writes the measure policy, local values and key hash into the box node, then
                    // calls finishUpdates, and only after that sets the modifier. The column below
                    // repeats this order.
                    final Function2 setMeasurePolicy = ComposeConstants.setMeasurePolicy;
                    RuntimeUtil.update(setMeasurePolicy, composer3, boxPolicy);
                    final Function2 setLocalValues = ComposeConstants.setLocals;
                    RuntimeUtil.update(setLocalValues, composer3, boxLocalValues);
                    final Integer boxKeyHashValue = boxKeyHash;
                    final Function2 setKeyHash = ComposeConstants.setCompositeKeyHash;
                    RuntimeUtil.update(setKeyHash, composer3, boxKeyHashValue);
                    RuntimeUtil.finishUpdates(composer3);
                    final Function2 setModifier = ComposeConstants.setModifier;
                    RuntimeUtil.update(setModifier, composer3, boxModifier);
                    // Column placed inside the box, using the top arrangement and start alignment
                    // constants.
                    final ColumnLayoutPolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, ComposeConstants.start, composer3, 0);
                    final int columnKeyHash = Long.hashCode(composer3.currentCompoundKeyHash);
                    final LocalValueMap columnLocalValues = composer3.currentCompositionLocalMap();
                    // The column gets the bare base modifier. The padding applies only to the
                    // surrounding box.
                    final Modifier columnModifier = ModifierUtils.applyModifier(composer3, modifier);
                    composer3.startReusableNode();
                    if (composer3.inserting) {
                        composer3.createNode(factory);
                    } else {
                        composer3.useNode();
                    }
                    RuntimeUtil.update(setMeasurePolicy, composer3, columnPolicy);
                    RuntimeUtil.update(setLocalValues, composer3, columnLocalValues);
                    // updateKeyHash performs the column's key-hash step. The box did the same step
                    // through RuntimeUtil.update with setKeyHash.
                    ComposeHelpers.updateKeyHash(columnKeyHash, composer3, setKeyHash, composer3);
                    RuntimeUtil.update(setModifier, composer3, columnModifier);
                    final String title = StringResources.stringResource(R.string.settings_default_filter, composer3);
                    // The currently stored filter is read on each run, so the picker reflects the
                    // state's current value.
                    final PageFilter defaultFilter = ((SettingsUiState) state.getValue()).filter;
                    // The LabelMapper is created fresh on every run and is not remembered, unlike
                    // the handler below.
                    final LabelMapper labelMapper = new LabelMapper((byte) 0);
                    final boolean changed = composer3.changed(app);
                    Object rememberedValue = composer3.rememberedValue();
                    if (changed || rememberedValue == empty) {
                        // SettingsHandler with code 2 captures the app. It is stored as the
                        // picker's selection callback and rebuilt only when the app changes.
                        rememberedValue = new SettingsHandler(app, (byte) 2);
                        composer3.updateRememberedValue(rememberedValue);
                    }
                    final Function1 onSelect = (Function1) rememberedValue;
                    // The picker receives its title, PageFilter.DEFAULT, the current filter, the
                    // label mapper and the selection callback.
                    SettingsOptionPickers.OptionPicker(title, PageFilter.DEFAULT, defaultFilter, labelMapper, onSelect, composer3, 0);
                    // These two end(true) calls close the column node and then the box node.
                    // They pair with the two startReusableNode() calls above, so adding or removing a
                    // nested node means adding or removing a matching end.
                    composer3.end(true);
                    composer3.end(true);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            }
            case 0: {
                final Composer composer4 = (Composer) o2;
                final int intValue4 = (Integer) o3;
                if (composer4.shouldExecute(intValue4 & 1, (intValue4 & 0x11) != 16)) {
                    // Takes one snapshot of the state's value for this run and passes the whole
                    // SettingsUiState to ExportOptions.
                    final SettingsUiState uiState = (SettingsUiState) state.getValue();
                    final boolean changed = composer4.changed(app);
                    Object rememberedValue = composer4.rememberedValue();
                    if (changed || rememberedValue == empty) {
                        // SettingsHandler with code 0 captures the app. It is the export options'
                        // callback, rebuilt when the app changes or the remembered slot is empty.
                        rememberedValue = new SettingsHandler(app, (byte) 0);
                        composer4.updateRememberedValue(rememberedValue);
                    }
                    SettingsOptionPickers.ExportOptions(uiState, (Function1) rememberedValue, composer4, 0);
                    final WeakHashMap insetsByView = InsetsRegistry.byView;
                    // A spacer follows the export options, 16 high, on a modifier padded by the
                    // safe-area window insets read through the composer.
                    SpacerBox.spacer(composer4, SizeModifiers.height(TransformUtils.windowInsetsPadding(modifier, StringResources.insetsOf(composer4).safeArea), 16.0f));
                } else {
                    // Reached when shouldExecute rejects the flags. Neither the export options nor
                    // the spacer are emitted.
                    composer4.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
