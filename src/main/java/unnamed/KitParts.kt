// The app's UI kit parts: the kit's theme bases, the kit's small lambdas, the top-bar chip and button, and the document actions sheet's callbacks.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The app palette as the kit reads it. */
abstract class ColorPalette(iconColor: Long, accentColor: Long, textColor: Long, background: Long) : Theme(iconColor, accentColor, textColor, background)

/** The colours the kit reads: surface, track, text, secondary text, scrim. */
abstract class KitColorScheme(@JvmField val surfaceColor: Long, @JvmField val trackColor: Long, g: Long, h: Long, @JvmField val scrimColor: Long, iconColor: Long, accentColor: Long, background: Long) :
    ColorScheme(trackColor, g, h, iconColor, accentColor, background)

/** The palette as material3 names it: a surface variant, the text, the secondary text. */
abstract class ColorScheme(@JvmField val surfaceVariant: Long, @JvmField val primaryText: Long, @JvmField val secondaryText: Long, iconColor: Long, accentColor: Long, background: Long) :
    ColorPalette(iconColor, accentColor, primaryText, background)

/** The accent colour. */
abstract class KitAccent(@JvmField val accentColor: Long)

/** The typography the kit reads: title and label text styles. */
abstract class KitTypeScale(title: TextAppearance, label: TextAppearance, body: TextAppearance) : TypeScale(title, label, body) {
    @JvmField val titleTextStyle: KitTextStyle = title
    @JvmField val labelTextStyle: KitTextStyle = label
}

/** A text style of the app's typography. */
interface TextStyling

/** The app theme locals: colours, accents, typography, reduce motion. */
object KitThemeLocals {
    @JvmField val colors: CompositionLocal = Locals.colors
    @JvmField val accentColors: CompositionLocal = Locals.accentColors
    @JvmField val typography: CompositionLocal = Locals.typography
    @JvmField val reduceMotion: CompositionLocal = Locals.reduceMotion
}

object ThemeLocals {
    @JvmField val COLORS = Locals.colors
    @JvmField val TYPOGRAPHY = Locals.typography
    @JvmField val colors = COLORS
    @JvmField val typography = TYPOGRAPHY
    @JvmField val colorsKey = LocalKeyWrapper(COLORS)
}

/** The empty state's semantics blocks: its texts are read as one (k6), the inner block adds nothing (k7). */
class EmptyStateSemantics(@Suppress("UNUSED_PARAMETER") kind: Byte) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {}
}

/** Sets the content description. */
class ContentDescriptionBlock(private val description: String, @Suppress("UNUSED_PARAMETER") kind: Byte) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) = Icons.setLabel(receiver as Dispatcher, description)
}

/** The bottom sheet accepts every change of its value. */
class AcceptSheetChange(@Suppress("UNUSED_PARAMETER") kind: Byte) : (Any?) -> Boolean {
    override fun invoke(value: Any?) = true
}

/** The spinner: a quarter-circle arc turned by the progress, still when motion is reduced. */
class SpinnerArcDrawer(private val reduceMotion: Boolean, private val color: Long, private val progress: InfiniteFloatAnimation) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        val drawing = scope as Drawing
        val stroke = drawing.toPx(4f)
        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
            style = android.graphics.Paint.Style.STROKE
            strokeWidth = stroke
            strokeCap = android.graphics.Paint.Cap.ROUND
            this.color = ColorValue.argb(this@SpinnerArcDrawer.color)
        }
        val start = if (reduceMotion) 0f else progress.animatedValue.value * 360f
        val half = stroke / 2f
        drawing.canvas.drawArc(half, half, drawing.width - half, drawing.height - half, start - 90f, 270f, false, paint)
    }
}

/** The bottom sheet's drag handle: a short rounded bar. */
class SheetDragHandle(private val colors: KitColorScheme, @Suppress("UNUSED_PARAMETER") kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val bar = Backgrounds.background(SizeModifiers.size(PaddingModifiers.paddingHorizontalVertical(ModifierCompanion.INSTANCE, 0f, 12f), 32f, 4f), colors.trackColor, CornerShapes.circle)
        emitLayout(composer as Composer, BoxLayout.measurePolicy(ComposeUiConstants.center, false), SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1f)) { BoxLayout.box(bar, composer, 0) }
        return Unit
    }
}

/** A dialog's confirm button. */
class DialogConfirmButton(private val label: String, private val onConfirm: Function0<*>, private val enabled: Boolean) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        AppUtils.textButton(label, onConfirm, enabled, composer as Composer)
        return Unit
    }
}

/** The snackbar: the message on the text colour. */
class SnackbarContent(private val colors: KitColorScheme, @Suppress("UNUSED_PARAMETER") kind: Byte) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(data: Any?, composer: Any?, changed: Any?): Any? {
        val surface = PaddingModifiers.paddingAll(Backgrounds.background(PaddingModifiers.paddingAll(ModifierCompanion.INSTANCE, 12f), colors.primaryText, CornerShapes.rounded(8f)), 14f)
        emitLayout(composer as Composer, BoxLayout.measurePolicy(ComposeConstants.topStart, false), surface) {
            TextComponents.text(data.toString(), null, colors.surfaceColor, 0L, 0L, null, 0L, 0, true, 0, 0, null, composer, 0, 0, 0)
        }
        return Unit
    }
}

/** Spacer. */
/** Spacer and the app top bar. */
object SpacerAndTopBar {
    @JvmStatic fun spacer(composer: ComposerBase, modifier: Modifier) = SpacerBox.spacer(composer as Composer, modifier)

    @JvmStatic fun topBar(
        title: String, subtitle: String?, size: ComposableIcon?, navigationIcon: Any?, navigationLabel: Any?, onClose: Function0<*>?, closeLabel: String?,
        elevated: Boolean, containerColor: Long, actions: Any?, composer: ComposerBase, changed: Int, defaults: Int,
    ) = UiUtilComposables.topBar(title, subtitle, size, navigationIcon, navigationLabel, onClose, closeLabel, elevated, containerColor, actions, composer as Composer, changed, defaults)
}

/** The top-bar size (the one enum ComposableIcon). */
object TopBarSize {
    @JvmField val Compact = ComposableIcon.Compact
}

/** LocalApp. */
object LocalAppHolder {
    @JvmField val local: CompositionLocal = LocalApp
}

/** The design kit's top-bar chip and buttons. */
object AppUtils {
    /** A rounded, pressable chip with an icon and a label. */
    @JvmStatic fun StatusChip(
        icon: ImageVector, label: String, onClick: Function0<*>, modifier: Modifier?, tone: Any?, selected: Boolean, trailing: Any?, iconSize: Float,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        val colors = composer.consume(Locals.colors) as AppColors
        val base = modifier ?: ModifierCompanion.INSTANCE
        val chip = ComposeFunctions.clickable(Backgrounds.background(base, if (selected) colors.secondaryContainer else colors.surface, CornerShapes.circle), true, label, null, onClick, 0)
        composer.startReplaceGroup(-1403151204)
        emitLayout(composer, RowPolicy(Arrangements.start, ComposeConstants.centerVertically), PaddingModifiers.paddingHorizontalVertical(chip, 12f, 8f)) {
            IconComponents.drawIconWithLabel(icon, null, SizeModifiers.size(ModifierCompanion.INSTANCE, if (iconSize > 0f) iconSize else 18f), colors.textPrimary, composer, 48, 0)
            BoxLayout.box(SizeModifiers.width(ModifierCompanion.INSTANCE, 6f), composer, 0)
            TextComponents.text(label, null, colors.textPrimary, 0L, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 0, 0)
        }
        composer.endGroup()
    }

    /** A button of the variant (Primary by default, Secondary, Tonal, Text): a rounded pressable label with an optional icon. */
    @JvmStatic fun button(
        text: String, onClick: Function0<*>, modifier: Modifier?, variant: Any?, enabled: Boolean, icon: ImageVector?, padding: InsetValues?, trailing: Any?,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        val colors = composer.consume(Locals.colors) as AppColors
        val active = enabled || defaults and 16 != 0
        val kind = (variant as? Enum<*>)?.name ?: "Primary"
        val container = when (kind) { "Primary" -> colors.primary; "Secondary" -> colors.surface; "Tonal" -> colors.secondaryContainer; else -> 0L }
        val content = when (kind) { "Primary" -> colors.onPrimary; "Text" -> colors.primary; else -> colors.textPrimary }
        val base = ComposeFunctions.clickable(modifier ?: ModifierCompanion.INSTANCE, active, text, null, onClick, 0)
        val surface = if (container == 0L) base else Backgrounds.background(base, container, CornerShapes.circle)
        val inner = if (padding != null) PaddingModifiers.paddingEach(surface, padding.start, padding.top, padding.end, padding.bottom) else PaddingModifiers.paddingHorizontalVertical(surface, 20f, 10f)
        composer.startReplaceGroup(-1922426553)
        emitLayout(composer, RowPolicy(Arrangements.start, ComposeConstants.centerVertically), inner) {
            composer.startReplaceGroup(if (icon != null) 1 else 0)
            if (icon != null) IconComponents.drawIconWithLabel(icon, null, SizeModifiers.size(ModifierCompanion.INSTANCE, 18f), content, composer, 48, 0)
            composer.end(false)
            TextComponents.text(text, null, if (active) content else colors.textSecondary, 0L, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 0, 0)
        }
        composer.endGroup()
    }

    /** A pressable tile with a title and a caption under it. */
    @JvmStatic fun headline(title: String, caption: String, onClick: Function0<*>, modifier: Modifier, composer: Composer) {
        val colors = composer.consume(Locals.colors) as AppColors
        val typography = composer.consume(Locals.typography) as AppTypography
        val tile = ComposeFunctions.clickable(Backgrounds.background(modifier, colors.surface, CornerShapes.rounded(16f)), true, title, null, onClick, 0)
        composer.startReplaceGroup(-540281822)
        emitLayout(composer, ColumnLayoutPolicy(Arrangements.top, ComposeConstants.start), PaddingModifiers.paddingAll(tile, 16f)) {
            TextComponents.text(title, null, colors.textPrimary, 0L, 0L, null, 0L, 2, false, 1, 0, typography.title, composer, 0, 0, 0)
            TextComponents.text(caption, null, colors.textSecondary, 0L, 0L, null, 0L, 2, false, 1, 0, typography.caption, composer, 0, 0, 0)
        }
        composer.endGroup()
    }

    /** A pressable label in the accent colour (TextButton). */
    @JvmStatic fun textButton(label: String, onClick: Function0<*>, enabled: Boolean, composer: Composer) {
        val accent = (composer.consume(Locals.accentColors) as AccentColors).accent
        val colors = composer.consume(Locals.colors) as AppColors
        val button = ComposeFunctions.clickable(ModifierCompanion.INSTANCE, enabled, label, null, onClick, 0)
        composer.startReplaceGroup(1170713461)
        emitLayout(composer, BoxLayout.measurePolicy(ComposeUiConstants.center, false), PaddingModifiers.paddingHorizontalVertical(button, 12f, 10f)) {
            TextComponents.text(label, null, if (enabled) accent else colors.textSecondary, 0L, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 0, 0)
        }
        composer.endGroup()
    }
}

/** Callbacks of the document actions sheet: rename and move open their dialogs, delete closes the sheet and deletes the document. */
class DocumentActions(
    @JvmField val store: LibraryStore,
    @JvmField val scope: CoroutineScope,
    @JvmField val onRename: () -> Unit,
    @JvmField val onMove: () -> Unit,
    @JvmField val onDismiss: () -> Unit,
) {
    fun delete(document: app.velsatec.plico.data.db.DocumentWithCover) {
        onDismiss()
        scope.launch { store.deleteDocument(document.document.id) }
    }
}

/** Rename (3) and Move to folder (4) of the document actions sheet. */
class RenameOrMoveAction(private val actions: DocumentActions, private val kind: Byte) : () -> Unit {
    override fun invoke() = if (kind.toInt() == 3) actions.onRename() else actions.onMove()
}

/** Delete document of the document actions sheet. */
class DeleteDocumentAction(private val actions: DocumentActions, private val document: Any, @Suppress("UNUSED_PARAMETER") kind: Byte) : () -> Unit {
    override fun invoke() = actions.delete(document as app.velsatec.plico.data.db.DocumentWithCover)
}

/** Click of the "All" folder header: shows all documents (no folder). */
class ShowAllDocumentsAction(private val onFolderClick: (Any?) -> Any?, @Suppress("UNUSED_PARAMETER") kind: Byte) : () -> Unit {
    override fun invoke() {
        onFolderClick(null)
    }
}

/** Opens what [state] flags (kind 18: the sort sheet). */
class OpenSortSheetAction(private val state: androidx.compose.runtime.MutableState<Any?>, @Suppress("UNUSED_PARAMETER") kind: Byte) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}

object EditIcon {
    private var cached: ImageVector? = null
    @JvmStatic fun get(): ImageVector = cached ?: icon("Rounded.Edit", floatArrayOf(3f, 17.25f, 14.06f, 6.19f, 17.81f, 9.94f, 6.75f, 21f, 3f, 21f)).also { cached = it }
}

object DeleteIcon {
    @JvmStatic fun get(): ImageVector = FlowKt.deleteIcon()
}

object MoveIcon {
    @JvmField var cached: ImageVector? = null
}
