// The settings, licences and design-showcase screens' own parts: list contents, rows, option picker, label mappers, handlers and restart blocks.
package unnamed

import android.content.Context
import android.net.Uri
import app.velsatec.plico.PlicoApp
import app.velsatec.plico.R

/**
 * Saves a settings change by handing saveSettings a function from the stored state to the new one.
 * The cast lets callers write plain SettingsUiState copies, and SettingsHandler and
 * ThemeSelectHandler save through this.
 */
private fun PlicoApp.update(transform: (SettingsUiState) -> SettingsUiState) = getSettings().saveSettings { transform(it as SettingsUiState) }

/** Adds one list item whose content is [content] (LazyListScope.item). */
private fun Any?.item(key: Any, content: (Composer) -> Unit) {
    // The item body ignores the scope and index the list passes and forwards only the composer to
    // content. The receiver must be a Section, or the cast throws, and each call adds one interval
    // of size 1 under key.
    val block: Function4<Any?, Any?, Composer, Int, Any?> = { _, _, composer, _ -> content(composer) }
    (this as Section).intervals.addInterval(1, LazyItems({ key }, null, block))
}

/**
 * Wraps content in a column layout node whose measure policy comes from ColumnHelpers.create.
 * settingItem, entryRow and OptionPicker stack their parts through it.
 */
private fun columnNode(composer: Composer, modifier: Modifier, content: () -> Unit) =
    layoutNode(composer, ColumnHelpers.create(States.TOP, ImageKt.START, composer, 0), modifier, content)

/** The settings list (LazyColumn content): appearance, scanning, export, auto-save folder, privacy, then the about rows. */
class SettingsListContent(
    private val app: PlicoApp, private val settings: MutableStateValue, private val launcher: ActivityResultLauncher, private val context: Context, private val onShowcase: Function0<*>,
    private val onLicences: Function0<*>, @Suppress("unused") private val colors: KitColorScheme, private val version: String,
) : (Any?) -> Any? {
    // Items are added in on-screen order, and each has its own fixed string key.
    override fun invoke(scope: Any?): Any? {
        // Appearance, scanning and privacy are drawn by SettingsScreenLambda kinds 3, 4 and 5,
        // called straight away with the item's composer.
        scope.item("appearance") { SettingsScreenLambda(app, settings, 3).invoke(null, it, 0) }
        scope.item("scanning") { SettingsScreenLambda(app, settings, 4).invoke(null, it, 0) }
        // Export is a titled card whose content is SettingsScreenLambda kind 0 wrapped in a
        // ComposableLambda. entryRow invokes that lambda with its own composer.
        scope.item("export") {
            SettingsScreenKt.entryRow(StringResources.stringResource(R.string.settings_export, it), null, null, ComposableLambda(-1, false, SettingsScreenLambda(app, settings, 0)), it, 0, 0)
        }
        scope.item("autosave") {
            val tree = (settings.value as SettingsUiState).autoSaveTree
            // With no folder stored, the none label is shown. Otherwise the stored tree string is
            // parsed as a Uri and its last path segment is shown, falling back to the whole string
            // when the Uri has no last segment.
            val summary = if (tree == null) StringResources.stringResource(R.string.settings_auto_save_none, it) else Uri.parse(tree).lastPathSegment ?: tree
            // Pressing the row calls launcher.launch, and the row draws no divider and is not
            // emphasized.
            SettingsScreenKt.settingItem(
                StringResources.stringResource(R.string.settings_auto_save, it), null, summary, null, null, launcher::launch, false, false, null, it, 0, 0,
            )
        }
        scope.item("privacy") { SettingsScreenLambda(app, settings, 5).invoke(null, it, 0) }
        scope.item("about") {
            // The about card holds three rows. The version row shows the version string as its
            // summary, while the licences and showcase rows call the callbacks passed in.
            SettingsScreenKt.entryRow(StringResources.stringResource(R.string.settings_about, it), null, null, ComposableLambda(-1, false, { _: Any?, c: Composer, _: Int ->
                SettingsScreenKt.settingItem(StringResources.stringResource(R.string.settings_version, c), null, version, null, null, null, true, false, null, c, 0, 0)
                SettingsScreenKt.settingItem(StringResources.stringResource(R.string.settings_licences, c), null, null, null, null, onLicences, true, false, null, c, 0, 0)
                // Only this last row omits its divider, so the card ends without a line under it.
                SettingsScreenKt.settingItem(StringResources.stringResource(R.string.settings_showcase, c), null, null, null, null, onShowcase, false, false, null, c, 0, 0)
            }), it, 0, 0)
        }
        // The closing line of the list comes from CaptureFreeComposeBlock kind 21.
        scope.item("madeBy") { CaptureFreeComposeBlock(21).invoke(null, it, 0) }
        return Unit
    }
}

/** The licences list: one row a component, its licence under it. */
class LicencesListContent(@Suppress("unused") private val colors: KitColorScheme, @Suppress("UNUSED_PARAMETER") kind: Byte) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        // The list is read once, and its size also decides which rows get a divider.
        val licences = SettingsScreens.licences
        licences.forEachIndexed { i, entry ->
            val (component, licence) = entry as Pair<*, *>
            // Each entry must be a Pair of component name and licence text, keyed by its index. A
            // divider follows every row but the last, so with three entries rows 0 and 1 get one
            // and row 2 does not.
            scope.item(i) { SettingsScreenKt.settingItem(component as String, null, licence as String, null, null, null, i < licences.size - 1, false, null, it, 0, 0) }
        }
        return Unit
    }
}

/** Whether the settings list is scrolled (kind 4), for the top bar. */
class ListScrolledCheck(private val state: LazyListState, @Suppress("UNUSED_PARAMETER") kind: Byte) : () -> Any? {
    /**
     * True once the list has left its very top, either because a later item is first visible or
     * because the first item is partly scrolled off. For example, index 0 with offset 12 counts as
     * scrolled, while index 0 with offset 0 does not.
     */
    override fun invoke(): Any? = (state as ColorHolder).let { it.firstVisibleItemIndex > 0 || it.firstVisibleItemScrollOffset > 0 }
}

/** An export option picked: hands the settings change for format (8), paper (9) or quality (10) to [onChange]. */
class ExportOptionHandler(private val onChange: Function1<Any?, Any?>, private val kind: Byte) : (Any?) -> Any? {
    /**
     * Returns whatever onChange returns for the transform, not a new state. The transform copies
     * only the field for this kind, and any kind other than 8 or 9 is treated as quality.
     */
    override fun invoke(option: Any?): Any? = onChange { state: SettingsUiState ->
        when (kind.toInt()) {
            // The option must match the kind's type, or the cast throws when the transform runs.
            8 -> state.copy(format = option as ExportFormat)
            9 -> state.copy(paper = option as PaperSize)
            else -> state.copy(quality = option as ExportQuality)
        }
    }
}

/** Settings writers: a settings change is saved (0), a default filter picked is saved (2). */
class SettingsHandler(private val app: PlicoApp, private val kind: Byte) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Kind 2 expects a PageFilter and wraps it in a filter copy. Every other kind expects the
        // value to be a state transform already and saves it as is.
        if (kind.toInt() == 2) app.update { it.copy(filter = value as PageFilter) } else app.update(value as (SettingsUiState) -> SettingsUiState)
        return Unit
    }
}

/** A theme row clicked: the theme is saved. */
class ThemeSelectHandler(private val app: PlicoApp, private val mode: ThemeMode, @Suppress("UNUSED_PARAMETER") kind: Byte) : () -> Any? {
    /**
     * Only the theme field changes, and the copy keeps every other setting.
     */
    override fun invoke(): Any? = app.update { it.copy(theme = mode) }
}

/** A theme row's semantics: selected or not. */
class SelectionHandler(@Suppress("UNUSED_PARAMETER") kind: Byte, private val selected: Boolean) : (Any?) -> Any? {
    /**
     * Writes the stored flag under the SELECTED semantics key, and the receiver must be a
     * Dispatcher.
     */
    override fun invoke(receiver: Any?): Any? = (receiver as Dispatcher).set(FolderLabelBlock.SELECTED, selected)
}

/** A theme row: mode, label resource and icon. */
class ThemeEntry(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?)

/** The secure-screen switch: on while the setting is; pressing it toggles the setting. */
class SettingsSwitchLambda(private val app: PlicoApp, private val state: UntypedMutableState, @Suppress("UNUSED_PARAMETER") kind: Byte) : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, changed: Int): Any? {
        // The switch reads secure from the state each time it composes, and both the track colour
        // and the thumb side follow it.
        val on = (state.value as SettingsUiState).secure
        val colors = colors(composer)
        val accent = (composer.consume(Locals.accentColors) as AccentColors).accent
        // The track is a 44 by 26 pill, accent-coloured when on and track-coloured when off. The
        // whole track is the click target, and its click goes to ClickHandler kind 23 rather than
        // to this class.
        val track = ComposeFunctions.clickable(
            Backgrounds.background(SizeModifiers.size(EmptyModifier.INSTANCE, 44f, 26f), if (on) accent else colors.track, CornerShapes.circle), true, null, Role(1), ClickHandler(app, 23), 0,
        )
        // The box alignment puts the single thumb child at the end when on and at the start when
        // off.
        layoutNode(composer, BoxLayout.measurePolicy(if (on) ComposeConstants.centerEnd else ComposeConstants.centerStart, false), track) {
            // The thumb is sized 26 and then padded 3 all round, so its surface-coloured circle is
            // 20 across inside the 26-high track.
            BoxLayout.box(Backgrounds.background(PaddingModifiers.paddingAll(SizeModifiers.size(EmptyModifier.INSTANCE, 26f), 3f), colors.surface, CornerShapes.circle), composer, 0)
        }
        return Unit
    }
}

/** Option → label: the page filter (0), or the export option labels of CaptureFreeComposeBlock (26 quality, 27 format, 28 paper). */
open class LabelMapper(private val kind: Byte) : (Any?, Any?, Any?) -> Any? {
    /**
     * Kind 0 looks up the filter label by ordinal in FILTER_LABELS, so GRAY, ordinal 2, gets
     * filter_gray. Any other kind is handed to CaptureFreeComposeBlock with the same three
     * arguments.
     */
    override fun invoke(option: Any?, composer: Any?, changed: Any?): Any? =
        if (kind.toInt() == 0) StringResources.stringResource(FILTER_LABELS[(option as PageFilter).ordinal], composer as Composer)
        else CaptureFreeComposeBlock(kind).invoke(option, composer, changed)

    private companion object {
        // Entries must stay in PageFilter declaration order, since the index is the ordinal.
        val FILTER_LABELS = intArrayOf(R.string.filter_original, R.string.filter_clean, R.string.filter_gray, R.string.filter_bw)
    }
}

/**
 * Adds nothing to LabelMapper, so the kind passed in alone chooses the label.
 */
class ExportOptionLabel(kind: Byte) : LabelMapper(kind)

/**
 * Kind 1 is remapped to 26, so QualityOptionLabel(1) labels like LabelMapper(26), and every other
 * kind passes through unchanged.
 */
class QualityOptionLabel(kind: Byte) : LabelMapper(if (kind.toInt() == 1) 26 else kind)

/** Restart of the export section. */
class ExportSectionRestarter(private val state: SettingsUiState, private val onChange: Function1<*, *>, private val changed: Int, @Suppress("UNUSED_PARAMETER") kind: Byte) : (Any?, Any?) -> Any? {
    /**
     * Re-runs exportSection with the captured state and callback. "or 1" sets the lowest changed
     * bit, so changed 6 becomes 7.
     */
    override fun invoke(composer: Any?, ignored: Any?): Any? = SettingsScreens.exportSection(state, onChange, composer as ComposerBase, changed or 1)
}

/** Restart of the licences screen. */
class LicencesScreenRestarter(private val onBack: Function0<*>, private val changed: Int, @Suppress("UNUSED_PARAMETER") kind: Byte) : (Any?, Any?) -> Any? {
    /**
     * Same restart rule as the export section: the captured callback, with the lowest changed bit
     * forced on.
     */
    override fun invoke(composer: Any?, ignored: Any?): Any? = SettingsScreens.licencesScreen(onBack, composer as ComposerBase, changed or 1)
}

object SettingsScreenKt {
    @JvmField var screenshotIcon: ImageVector? = null

    /** A settings row: icon, title and summary, a trailing slot, pressable when [onClick] is set, a divider under it when asked. */
    @JvmStatic fun settingItem(
        title: String, modifier: Modifier?, summary: String?, icon: ImageVector?, value: String?, onClick: Function0<*>?, divider: Boolean, emphasized: Boolean,
        trailing: Any?, composer: Composer, changed: Int, defaults: Int,
    ) {
        val colors = colors(composer)
        val typography = typography(composer)
        // The row always fills the width, and a null modifier starts from EmptyModifier.
        var rowModifier = SizeModifiers.fillMaxWidth(modifier ?: EmptyModifier.INSTANCE, 1f)
        // Without onClick the row gets no click handling and no button role.
        if (onClick != null) rowModifier = ComposeFunctions.clickable(rowModifier, true, null, Role(0), onClick, 0)
        columnNode(composer, rowModifier) {
            row(composer, PaddingModifiers.paddingHorizontalVertical(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1f), 20f, 14f), 16f) {
                // Each optional part sits in a replace group keyed 1 when present and 0 when
                // absent, so the composer tells the two shapes apart. Every startReplaceGroup here
                // is closed with end(false) even when nothing is drawn.
                composer.startReplaceGroup(if (icon != null) 1 else 0)
                if (icon != null) IconComponents.drawIconWithLabel(icon, null, SizeModifiers.size(EmptyModifier.INSTANCE, 24f), colors.textSecondary, composer, 0, 0)
                composer.end(false)
                // The text column takes the remaining width through Weight(1f, true), leaving the
                // icon, value and trailing slot at their own sizes.
                columnNode(composer, Weight(1f, true)) {
                    text(composer, title, if (emphasized) colors.primary else colors.textPrimary, typography.title, 2)
                    composer.startReplaceGroup(if (summary != null) 1 else 0)
                    if (summary != null) text(composer, summary, colors.textSecondary, typography.caption, 3)
                    composer.end(false)
                }
                composer.startReplaceGroup(if (value != null) 1 else 0)
                if (value != null) text(composer, value, colors.textSecondary, typography.caption, 1)
                composer.end(false)
                composer.startReplaceGroup(if (trailing != null) 1 else 0)
                @Suppress("UNCHECKED_CAST")
                (trailing as Function2<Composer, Int, Any?>?)?.invoke(composer, 0)
                composer.end(false)
            }
            composer.startReplaceGroup(if (divider) 1 else 0)
            if (divider) {
                // The divider is a 1-high line inset 20 on each side, drawn under the whole row
                // rather than inside it.
                val line = PaddingModifiers.paddingHorizontalVertical(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1f), 20f, 0f)
                BoxLayout.box(Backgrounds.background(SizeModifiers.height(line, 1f), colors.divider, CommonFunctions.rectangleShape), composer, 0)
            }
            composer.end(false)
        }
    }

    /** A settings section: its title over a card holding [content]. */
    @JvmStatic fun entryRow(title: String, modifier: Modifier?, action: Any?, content: Any?, composer: Composer, changed: Int, defaults: Int) {
        val colors = colors(composer)
        // The section is inset 16 horizontally and 8 vertically, and its title is drawn in the
        // primary colour above the card.
        columnNode(composer, PaddingModifiers.paddingHorizontalVertical(modifier ?: EmptyModifier.INSTANCE, 16f, 8f)) {
            text(composer, title, colors.primary, typography(composer).label, 1, PaddingModifiers.paddingHorizontalVertical(EmptyModifier.INSTANCE, 4f, 8f))
            // The card fills the width with a surface background rounded at 16.
            val card = Backgrounds.background(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1f), colors.surface, CornerShapes.rounded(16f))
            columnNode(composer, card) {
                @Suppress("UNCHECKED_CAST")
                if (content is ComposableLambda) content.invoke(null, composer, 0) else (content as Function3<Any?, Composer, Int, Any?>?)?.invoke(null, composer, 0)
            }
        }
    }
}

object SettingsOptionPickers {
    /** A setting with a few options: its label over one chip an option, the selected one filled; a chip pressed hands its option to [onSelect]. */
    @JvmStatic fun OptionPicker(
        label: String, options: List<*>, selected: Any?, optionLabel: Function3<Any?, Any?, Any?, Any?>, onSelect: Function1<Any?, Any?>, composer: ComposerBase, changed: Int,
    ) {
        // The ComposerBase passed in is used as a Composer throughout, so it must be one.
        val c = composer as Composer
        val colors = colors(c)
        val accent = c.consume(Locals.accentColors) as AccentColors
        columnNode(c, PaddingModifiers.paddingHorizontalVertical(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1f), 20f, 12f)) {
            text(c, label, colors.textPrimary, typography(c).title, 1)
            // Chips wrap in a flow row with 8 spacing in both directions.
            emitLayout(c, FlowRowPolicy(8f, 8f), PaddingModifiers.paddingHorizontalVertical(EmptyModifier.INSTANCE, 0f, 8f)) {
                for (option in options) {
                    // Each chip sits in a movable group keyed by its option, so a chip's
                    // composition follows its option when the list is reordered.
                    c.startMovableGroup(-1, option)
                    // Selection is plain equality with selected, so if no option equals it no chip
                    // is filled, and every equal option shows as filled.
                    val chosen = option == selected
                    val chip = ComposeFunctions.clickable(
                        Backgrounds.background(EmptyModifier.INSTANCE, if (chosen) accent.accentContainer else colors.background, CornerShapes.circle), true, null, Role(0),
                        { onSelect(option) }, 0,
                    )
                    // The chip's semantics report the chosen flag through SelectionHandler, whose
                    // kind argument is ignored.
                    val semantics = SemanticsModifiers.semantics(chip, false, SelectionHandler(8, chosen))
                    layoutNode(c, BoxLayout.measurePolicy(ComposeConstants.center, false), PaddingModifiers.paddingHorizontalVertical(semantics, 14f, 8f)) {
                        // optionLabel must return a String for every option, as a LabelMapper
                        // does.
                        text(c, optionLabel(option, c, 0) as String, if (chosen) accent.onAccentContainer else colors.textPrimary, typography(c).label, 1)
                    }
                    c.endMovableGroup()
                }
            }
        }
    }

    /**
     * Forwards all four arguments unchanged to SettingsScreens.exportSection.
     */
    @JvmStatic fun ExportOptions(state: SettingsUiState, onChange: Function1<*, *>, composer: Composer, changed: Int) = SettingsScreens.exportSection(state, onChange, composer, changed)
}

/** The picked auto-save folder is saved (SwitchLambda kind 17). */
class AutoSaveFolderPicked(first: Any?, second: Any?, kind: Byte) : (Any?) -> Any? by SwitchLambda(first, second, kind) as (Any?) -> Any?

/** The showcase's content scopes (section, card, button group, list, bar, empty slot). */
interface SectionScope
interface CardScope
interface ButtonGroupScope
interface ListScope
interface BarScope
interface ZoomSpec

/**
 * One object implements all six scope interfaces, so the same value is handed to showcase samples
 * whatever scope they expect.
 */
private object ShowcaseScope : SectionScope, CardScope, ButtonGroupScope, ListScope, BarScope, ZoomSpec

/** The showcase's sample actions: pressing a sample does nothing. */
class ClickAction(@Suppress("UNUSED_PARAMETER") kind: Byte) : () -> Any? {
    /**
     * Returns Unit and changes no state.
     */
    override fun invoke(): Any? = Unit
}

/** Genre colour roles of the showcase tiles. */
enum class GenreColor(@JvmField val base: Long, @JvmField val stripe: Long) {
    /**
     * Each colour value is shifted left 32 bits, so it occupies the upper half of the Long and the
     * lower half is zero.
     */
    Coral(0xFFF28B74L shl 32, 0xFFFFD2C7L shl 32),
    Apricot(0xFFF5B971L shl 32, 0xFFFFE6C2L shl 32),
    Plum(0xFF8E5B9EL shl 32, 0xFFD9BCE3L shl 32),
    Dusk(0xFF4A5A8CL shl 32, 0xFFB4C0E6L shl 32),
}

/**
 * Aliases of the BackgroundPattern values under the names the showcase uses.
 */
object ArtPattern {
    @JvmField val Bloom = BackgroundPattern.Bloom
    @JvmField val Stripes = BackgroundPattern.Stripes
    @JvmField val Orbit = BackgroundPattern.Orbit
    @JvmField val Waves = BackgroundPattern.Waves
}

/** A genre tile: its name on its colour, drawn over its art pattern. */
class GenreTile(@JvmField val name: String, @JvmField val color: GenreColor, @JvmField val pattern: BackgroundPattern)

/** The genre tiles of the showcase (kind 2), each in its own box. */
class ListContent(private val tiles: List<*>, @Suppress("UNUSED_PARAMETER") kind: Byte) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        for (tile in tiles) {
            tile as GenreTile
            // Tiles are keyed by name in movable groups, so each tile's composition follows its
            // name.
            c.startMovableGroup(-1, tile.name)
            // Each tile is clipped to a 140 by 84 box with 16 rounded corners, so the full-size
            // pattern canvas is cut to that shape.
            val box = ComposeHelpers.clip(SizeModifiers.size(EmptyModifier.INSTANCE, 140f, 84f), CornerShapes.rounded(16f))
            layoutNode(c, BoxLayout.measurePolicy(ComposeConstants.topStart, false), box) {
                // The pattern is drawn first and the name after it, so the text lies on top.
                // PatternDrawer gets the stripe colour before the base colour.
                LayoutHelpers.canvas(SizeModifiers.fillMaxSize(EmptyModifier.INSTANCE, 1f), PatternDrawer(tile.pattern, tile.color.stripe, tile.color.base, 1), c, 0)
                // The name always uses the light palette's surface colour, whichever theme is
                // active.
                text(c, tile.name, AppColors.LIGHT.surface, typography(c).title, 1, PaddingModifiers.paddingAll(EmptyModifier.INSTANCE, 12f))
            }
            c.endMovableGroup()
        }
        return Unit
    }
}

/** The badge tone (CaptureMode). */
object AccentRole {
    /**
     * Alias of CaptureMode.Accent.
     */
    @JvmField val Accent = CaptureMode.Accent
}

/** The button variant (ColorRole). */
object ButtonVariant {
    /**
     * Aliases of the ColorRole values under button-variant names.
     */
    @JvmField val Primary = ColorRole.Primary
    @JvmField val Secondary = ColorRole.Secondary
    @JvmField val Tonal = ColorRole.Tonal
    @JvmField val Text = ColorRole.Text
}

object AppIcons {
    /**
     * A 24 by 24 vector with a single square path from (4, 4) to (20, 20), closed and filled with
     * a solid colour.
     */
    @JvmField val info: ImageVector = ImageVectorBuilder("Rounded.Info", 24f, 24f, 24f, 24f, 0L, 0, false, 96).let { builder ->
        val path = ComposeHelpers.newPathAt(4f, 4f)
        path.lineTo(20f, 4f)
        path.lineTo(20f, 20f)
        path.lineTo(4f, 20f)
        path.close()
        ImageVectorBuilder.addPath(builder, path.nodes, SolidColor(-72057594037927936L), 14336).build()
    }
}

/** A sample row of the showcase's settings list. */
class SettingEntry(@JvmField val title: String, @JvmField val summary: String?)

object SettingsEntries {
    /**
     * Fixed sample rows, and the Storage row has no summary.
     */
    @JvmField val entries: List<SettingEntry> = listOf(SettingEntry("Notifications", "On"), SettingEntry("Downloads", "Wi-Fi only"), SettingEntry("Storage", null))
}

class DividerStyle(@JvmField val color: Long)

object DividerDefaults {
    /**
     * Thickness 1 and vertical padding 8, kept as plain floats.
     */
    @JvmField val thickness = 1f
    @JvmField val verticalPadding = 8f
}

/** The design kit's list rows. */
object ListItems {
    /**
     * Forwards every argument unchanged to CardKt.listItem.
     */
    @JvmStatic fun stationItem(
        title: String, modifier: Modifier?, supporting: String?, detail: String?, leading: Any?, trailing: Any?, onClick: Function0<*>?,
        selected: Boolean, elevation: Float, maxLines: Int, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = CardKt.listItem(title, modifier, supporting, detail, leading, trailing, onClick, selected, elevation, maxLines, composer, changed, changed1, defaults)

    /**
     * The same row as SettingsScreenKt.settingItem, with every argument passed through.
     */
    @JvmStatic fun settingItem(
        title: String, modifier: Modifier?, summary: String?, icon: ImageVector?, value: String?, onClick: Function0<*>?, divider: Boolean, emphasized: Boolean,
        trailing: Any?, composer: Composer, changed: Int, defaults: Int,
    ) = SettingsScreenKt.settingItem(title, modifier, summary, icon, value, onClick, divider, emphasized, trailing, composer, changed, defaults)

    /**
     * A null title becomes an empty string before reaching CardKt.emptyState, while body and icon
     * stay nullable.
     */
    @JvmStatic fun emptyState(title: String?, modifier: Modifier?, body: String?, icon: ImageVector?, composer: Composer, changed: Int, defaults: Int) =
        CardKt.emptyState(title ?: "", modifier, body, icon, composer, changed, defaults)
}

/**
 * Draws one box of the given size and shape. Its colour is picked from colors(c) each time it
 * composes, not when the swatch is built.
 */
private fun swatch(size: Float, color: (AppColors) -> Long, shape: Any) = ComposableLambda(-1, false, { c: Composer, _: Int ->
    BoxLayout.box(Backgrounds.background(SizeModifiers.size(EmptyModifier.INSTANCE, size), color(colors(c)), shape), c, 0)
})

/** Showcase parts: node modifier materializing, the label (a spinner without text), the chips and the station rows' leading and trailing slots. */
object SharedComposables {
    @JvmStatic fun materialize(composer: Composer, modifier: Modifier): Modifier = LayoutHelpers.materializeModifier(composer, modifier)

    @JvmStatic fun label(size: Float, changed: Int, defaults: Int, color: Long, composer: Composer, modifier: ChainModifier?, text: String?) {
        // A null text shows the loading indicator in its place, and otherwise a two-line caption
        // is drawn. Each case sits in its own replace group, keyed 0 or 1.
        composer.startReplaceGroup(if (text == null) 0 else 1)
        if (text == null) UiComponentsKt.loadingIndicator(size, changed, defaults, color, composer, modifier, null)
        else text(composer, text, colors(composer).textSecondary, typography(composer).caption, 2, modifier)
        composer.end(false)
    }

    @JvmField val flowContent = ComposableLambda(-1, false, { _: Any?, c: Composer, _: Int ->
        for ((i, name) in listOf("All", "Favourites", "Recent").withIndex()) {
            val colors = colors(c)
            val chip = Backgrounds.background(EmptyModifier.INSTANCE, if (i == 0) colors.secondaryContainer else colors.surface, CornerShapes.circle)
            layoutNode(c, BoxLayout.measurePolicy(ComposeConstants.center, false), PaddingModifiers.paddingHorizontalVertical(chip, 14f, 8f)) {
                text(c, name, colors.textPrimary, typography(c).label, 1)
            }
        }
    })
    // Leading swatches are 48-unit rounded squares, and trailing ones are 12-unit circles.
    @JvmField val firstLeading = swatch(48f, { it.secondaryContainer }, CornerShapes.rounded(12f))
    @JvmField val secondLeading = swatch(48f, { it.tertiaryContainer }, CornerShapes.rounded(12f))
    @JvmField val firstTrailing = swatch(12f, { it.primary }, CornerShapes.circle)
    @JvmField val secondTrailing = swatch(12f, { it.track }, CornerShapes.circle)
}

object ShowcaseScreenKt {
    /**
     * Section kinds in on-screen order. Each byte serves as both the list item key and the
     * CaptureFreeComposeBlock kind, so the bytes must stay distinct for the keys to be unique.
     */
    private val SECTIONS = byteArrayOf(5, 18, 7, 6, 8, 16, 9, 10, 11, 12, 22, 3, 13, 14, 17, 23, 15, 19)

    /** The design showcase: a top bar with back, then the kit's samples, section by section. */
    @JvmStatic fun showcaseScreen(onBack: Function0<*>, composer: Composer, changed: Int) {
        // The screen opens a restart group so that it can later be re-run on its own.
        composer.startRestartGroup(-1369183230)
        columnNode(composer, SizeModifierCalls.fillMaxSize) {
            SpacerAndTopBar.topBar(StringResources.stringResource(R.string.settings_showcase, composer), null, TopBarSize.Compact, null, null, onBack, StringResources.stringResource(R.string.back, composer),
                false, 0L, null, composer, 0, 0)
            LazyColumn.compose(SizeModifierCalls.fillMaxSize, null, PaddingAndResults.bottomPadding(40f, 7), null, null, null, true, null, null, { scope: Any? ->
                for (kind in SECTIONS) scope.item(kind) { c -> section(kind, c) }
            }, composer, 0, 0, 0)
        }
        // When endRestartGroup returns null, no block is registered. Otherwise the block re-runs
        // the screen with the captured callback and the lowest changed bit forced on.
        composer.endRestartGroup()?.block = { c, _ -> showcaseScreen(onBack, c, changed or 1) }
    }

    private fun section(kind: Byte, composer: Composer) {
        val samples = CaptureFreeComposeBlock(kind)
        // Most sections are handed ShowcaseScope. Kind 3 gets a DividerStyle in the current
        // divider colour, 18 is laid out in a flow row with 8 spacing, and 15 sits on a padded,
        // rounded surface card.
        when (kind.toInt()) {
            3 -> samples.invoke(DividerStyle(colors(composer).divider), composer, 0)
            18 -> MathUtil.flowRow(PaddingModifiers.paddingHorizontalVertical(EmptyModifier.INSTANCE, 20f, 8f), SpacedArrangement(8f, true, null), SpacedArrangement(8f, true, null),
                null, 0, 0, ComposableLambda(-1, false, { _: Any?, c: Composer, _: Int -> samples.invoke(ShowcaseScope, c, 0) }), composer, 0, 0)
            15 -> layoutNode(composer, BoxLayout.measurePolicy(ComposeConstants.topStart, false), PaddingModifiers.paddingAll(
                Backgrounds.background(PaddingModifiers.paddingHorizontalVertical(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1f), 20f, 8f), colors(composer).surface, CornerShapes.rounded(16f)), 16f,
            )) { samples.invoke(ShowcaseScope, composer, 0) }
            else -> samples.invoke(ShowcaseScope, composer, 0)
        }
    }
}
