// The common screens' own pieces as CommonUiKt calls them: the documents list grouped by date, document and folder rows, top bar, sort and action sheets, and the crop screen's state and actions.
package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.velsatec.plico.PlicoApp
import app.velsatec.plico.R
import app.velsatec.plico.data.db.DocumentWithCover
import app.velsatec.plico.data.db.PageEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every row, column, box and button below emits its node through this one call, so the measure
 * policy, modifier and content reach emitLayout unchanged.
 */
internal fun layoutNode(composer: Composer, policy: Any?, modifier: Modifier, content: () -> Unit) = emitLayout(composer, policy, modifier, content)

/**
 * Lays children out side by side with gap between each pair and centres them vertically; list
 * rows, the top bar, dialog buttons and the top bar's title area all build on it.
 */
internal fun row(composer: Composer, modifier: Modifier, gap: Float, content: () -> Unit) =
    layoutNode(composer, RowPolicies.create(SpacedArrangement(gap, true, null), ImageKt.CENTER_VERTICALLY, composer, 0), modifier, content)

/**
 * Stacks children from the top, each placed across the width by alignment; the policy is created
 * on every call from the composer with no extra flags.
 */
private fun column(composer: Composer, modifier: Modifier, alignment: HorizontalAlignment, content: () -> Unit) =
    layoutNode(composer, ColumnHelpers.create(States.TOP, alignment, composer, 0), modifier, content)

/**
 * Every other text option is passed as a fixed zero, null or false, so callers only choose the
 * string, colour, style, line cap and an optional modifier.
 */
internal fun text(composer: Composer, text: String, color: Long, style: Any?, maxLines: Int, modifier: Modifier? = null) =
    TextComponents.text(text, modifier, color, 0L, 0L, null, 0L, 2, false, maxLines, 0, style, composer, 0, 0, 0)

@Suppress("UNCHECKED_CAST")
private fun compose(content: Any?, composer: Composer) {
    // A slot's content is either plain (composer, changed) or scoped (scope, composer, changed), as a row's actions are.
    when {
        ((content as? ComposableLambda)?.block ?: content) is Function2<*, *, *> -> (content as Function2<Composer, Int, Any?>).invoke(composer, 0)
        // A ComposableLambda whose block is not a two-argument function lands here and gets a null
        // scope; null content falls to the last branch, where the safe call composes nothing.
        content is ComposableLambda -> content.invoke(null, composer, 0)
        else -> (content as Function3<Any?, Composer, Int, Any?>?)?.invoke(null, composer, 0)
    }
}

/**
 * The casts assume the theme has provided AppColors, AppTypography and an Android Context under
 * these locals; any other value there fails with a ClassCastException.
 */
internal fun colors(composer: Composer) = composer.consume(Locals.colors) as AppColors

internal fun typography(composer: Composer) = composer.consume(Locals.typography) as AppTypography

private fun context(composer: Composer) = composer.consume(AndroidLocals.LOCAL_CONTEXT) as android.content.Context

/**
 * Each icon is built from its name and point list on first use and the same ImageVector is reused
 * after that, so recompositions do not rebuild the paths.
 */
private val closeIcon by lazy { icon("Rounded.Close", floatArrayOf(6f, 5f, 12f, 11f, 18f, 5f, 19f, 6f, 13f, 12f, 19f, 18f, 18f, 19f, 12f, 13f, 6f, 19f, 5f, 18f, 11f, 12f, 5f, 6f)) }
private val moreIcon by lazy { icon("Rounded.MoreVert", floatArrayOf(11f, 4f, 13f, 4f, 13f, 20f, 11f, 20f)) }
private val checkIcon by lazy { icon("Rounded.Check", floatArrayOf(4f, 12f, 6f, 10f, 9f, 13f, 18f, 4f, 20f, 6f, 9f, 17f)) }
private val folderShape by lazy { icon("Rounded.Folder", floatArrayOf(2f, 5f, 9f, 5f, 11f, 7f, 22f, 7f, 22f, 19f, 2f, 19f)) }
private val rotateShape by lazy { icon("Rounded.Rotate90DegreesCw", floatArrayOf(12f, 3f, 20f, 11f, 12f, 21f, 4f, 13f)) }
private val dateShape by lazy { icon("Rounded.Schedule", floatArrayOf(12f, 2f, 22f, 12f, 12f, 22f, 2f, 12f)) }
private val nameShape by lazy { icon("Rounded.SortByAlpha", floatArrayOf(4f, 20f, 10f, 4f, 14f, 4f, 20f, 20f)) }

/** A document's cover thumbnail: its file and version, so a new render of the page reloads it. */
data class CoverImage(@JvmField val path: String?, @JvmField val version: Long?)

object ComposeHelpers {
    /**
     * Gives a fresh path builder whose pen already stands at the given point, so the caller's next
     * command draws from there.
     */
    @JvmStatic fun newPathAt(x: Float, y: Float) = PathCommandBuilder(0).apply { moveTo(x, y) }

    /**
     * The trailing composer argument is ignored; only the setter, the first composer and the hash
     * go to RuntimeUtil.update.
     */
    @JvmStatic fun updateKeyHash(hash: Int, composer: Composer, setter: Function2<*, *, *>, @Suppress("UNUSED_PARAMETER") same: Composer) = RuntimeUtil.update(setter, composer, hash)

    /**
     * Reuses the lambda stored in the current slot and swaps in the new block, so the same
     * instance keeps its identity while seeing the latest captured values; only when the slot
     * holds something else is a new one created with the key and stored.
     */
    @JvmStatic fun rememberComposableLambda(key: Int, block: Any?, composer: Composer): ComposableLambdaImpl {
        val remembered = composer.rememberedValue()
        if (remembered is ComposableLambdaImpl) {
            remembered.update(block)
            return remembered
        }
        return ComposableLambdaImpl(key, true, block).also { composer.updateRememberedValue(it) }
    }

    @JvmStatic fun clip(modifier: Modifier, shape: Any?): Modifier = FrameworkUtil.clip(modifier, shape)

    /** Modifier.aspectRatio: the width from the constraints, the height from the ratio. */
    @JvmStatic fun aspectRatio(modifier: Modifier, ratio: Float, matchHeightConstraintsFirst: Boolean): Modifier = modifier.then(AspectRatioElement(ratio, matchHeightConstraintsFirst))

    /** The folder label of a document row: the folder's own name, else its preset's label. */
    @JvmStatic fun formatInfo(presetKey: String?, name: String?, composer: Composer): String? =
        if (presetKey == null && name == null) null else ComposeCameraUtils.resolveString(presetKey, name, composer)

    /**
     * CoverImage is a data class, so two covers are equal exactly when path and version match;
     * PageItemBlock keys a movable group on it, so a bumped version gives a new group.
     */
    @JvmStatic fun coverImage(path: String?, version: Long?) = CoverImage(path, version)

    /**
     * Resolving goes through ComposeCameraUtils with the composer, so the label can depend on the
     * current resources.
     */
    @JvmStatic fun folderName(folder: FolderRecord, composer: Composer): String = ComposeCameraUtils.resolveLabel(folder, composer)
}

object ComposeKt {
    @JvmStatic fun stringResource(id: Int, composer: Composer): String = ComposeResources.stringResource(id, composer)

    /**
     * Android picks the plural form from count and fills the placeholders from args; count and the
     * arguments are separate, so callers usually pass the count in args as well.
     */
    @JvmStatic fun pluralStringResource(id: Int, count: Int, args: Array<Any?>, composer: Composer): String =
        context(composer).resources.getQuantityString(id, count, *args)

    @JvmStatic fun produceState(initial: Any?, key: Any?, producer: Function2<*, *, *>, composer: Composer, changed: Int): ProducedState =
        @Suppress("UNCHECKED_CAST") ComposeResources.produceState(initial, key, producer as Function2<Any?, Any?, Any?>, composer, changed)

    /**
     * Insets come from the Android View hosting the composition rather than from a composition
     * local of their own.
     */
    @JvmStatic fun currentInsets(composer: Composer): WindowInsetsHolder = WindowInsetsHolder.of(composer.consume(LocalViews.LOCAL_VIEW) as View)
}

/** App list row: optional leading and trailing content around the title and up to two lines of text; the whole row is clickable. */
object CardKt {
    @JvmStatic
    fun listItem(
        title: String, modifier: Modifier?, supporting: String?, detail: String?, leading: Any?, trailing: Any?, onClick: Function0<*>?,
        selected: Boolean, elevation: Float, maxLines: Int, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) {
        val colors = colors(composer)
        val typography = typography(composer)
        // Filling the width first makes the whole row, not just its text, the click target and the
        // area the padding applies to.
        var rowModifier = SizeModifiers.fillMaxWidth(modifier ?: EmptyModifier.INSTANCE, 1f)
        // Rows with no onClick get no clickable modifier at all, so they neither react to taps nor
        // announce a click action.
        if (onClick != null) rowModifier = ComposeFunctions.clickable(rowModifier, true, null, Role(0), onClick, 0)
        // Because the padding comes after clickable in the chain, the 20 by 12 padding lies inside
        // the tappable area.
        rowModifier = PaddingModifiers.paddingHorizontalVertical(rowModifier, 20f, 12f)
        row(composer, rowModifier, 16f) {
            compose(leading, composer)
            // Weight 1 gives the text column all width left after the leading and trailing slots,
            // which keep their own sizes.
            column(composer, Weight(1f, true), ImageKt.START) {
                // A maxLines of zero or below means the default of 2 lines; a caller passing 3
                // gets 3, one passing 0 gets 2.
                text(composer, title, colors.textPrimary, typography.title, if (maxLines > 0) maxLines else 2)
                if (supporting != null) text(composer, supporting, colors.textSecondary, typography.caption, 1)
                if (detail != null) text(composer, detail, colors.textSecondary, typography.caption, 1)
            }
            compose(trailing, composer)
        }
    }

    /** Empty state: a large icon over a title and a short explanation, centred. */
    @JvmStatic
    fun emptyState(title: String, modifier: Modifier?, body: String?, icon: ImageVector?, composer: Composer, changed: Int, defaults: Int) {
        val colors = colors(composer)
        val typography = typography(composer)
        column(composer, PaddingModifiers.paddingAll(modifier ?: EmptyModifier.INSTANCE, 32f), ImageKt.CENTER_HORIZONTALLY) {
            // Keying the group 1 with an icon and 0 without keeps the icon's slots apart, so
            // adding or removing the icon does not shift the title's remembered state; the group
            // closes right after the icon.
            composer.startReplaceGroup(if (icon != null) 1 else 0)
            if (icon != null) IconComponents.drawIconWithLabel(icon, null, SizeModifiers.size(EmptyModifier.INSTANCE, 64f), colors.iconColor, composer, 0, 0)
            composer.end(false)
            text(composer, title, colors.textPrimary, typography.title, 2)
            // The explanation may wrap to three lines, one more than the title's two.
            if (body != null) text(composer, body, colors.textSecondary, typography.label, 3)
        }
    }
}

/** Top bar size: Compact keeps the title on one line at label size. */
enum class ComposableIcon { Compact }

object UiUtilComposables {
    /** App top bar: a close button when [onClose] is set, the title, and the actions; it takes the surface colour while content scrolls under it. */
    @JvmStatic
    fun topBar(
        title: String, subtitle: String?, size: ComposableIcon?, navigationIcon: Any?, navigationLabel: Any?, onClose: Function0<*>?, closeLabel: String?,
        elevated: Boolean, containerColor: Long, actions: Any?, composer: Composer, changed: Int, defaults: Int,
    ) {
        val colors = colors(composer)
        val typography = typography(composer)
        // A non-zero containerColor always wins; with 0 the bar takes the surface colour when
        // elevated and the background otherwise, e.g. 0 with elevated true gives colors.surface.
        val background = if (containerColor != 0L) containerColor else if (elevated) colors.surface else colors.background
        val barModifier = PaddingModifiers.paddingHorizontalVertical(
            CommonUiKt.backgroundColorDefault(background, SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1f)), 8f, 8f,
        )
        row(composer, barModifier, 4f) {
            // The close button sits in its own replace group keyed 1 or 0, so showing or hiding it
            // does not disturb the title's slots.
            composer.startReplaceGroup(if (onClose != null) 1 else 0)
            if (onClose != null) {
                // A 48 by 48 tappable box holding a 24 unit icon gives the close action a touch
                // target twice the icon's size.
                val button = ComposeFunctions.clickable(SizeModifiers.size(EmptyModifier.INSTANCE, 48f), true, null, Role(0), onClose, 0)
                layoutNode(composer, BoxLayout.measurePolicy(ImageKt.CENTER, false), button) {
                    IconComponents.drawIconWithLabel(closeIcon, closeLabel, SizeModifiers.size(EmptyModifier.INSTANCE, 24f), colors.textPrimary, composer, 0, 0)
                }
            }
            composer.end(false)
            column(composer, PaddingModifiers.paddingHorizontalVertical(Weight(1f, true), 12f, 8f), ImageKt.START) {
                // Only Compact switches the title to the label style; a null size or any other
                // value keeps the title style.
                text(composer, title, colors.textPrimary, if (size == ComposableIcon.Compact) typography.label else typography.title, 1)
                if (subtitle != null) text(composer, subtitle, colors.textSecondary, typography.caption, 1)
            }
            (actions as ComposableLambda?)?.invoke(null, composer, 0)
        }
    }

    /**
     * An empty box whose size comes entirely from the modifier, used to reserve space.
     */
    @JvmStatic fun spacer(composer: Composer, modifier: Modifier) = BoxLayout.box(modifier, composer, 0)

    /** Box: [content] inside, placed by [alignment]. */
    @JvmStatic fun box(modifier: Modifier, alignment: BoxAlignment, content: Any?, composer: Composer, changed: Int) =
        layoutNode(composer, BoxLayout.measurePolicy(alignment, false), modifier) { compose(content, composer) }

    /** The app's filled button: the label on the accent colour; dimmed and not clickable while disabled. */
    @JvmStatic
    fun primaryButton(
        label: String, onClick: Function0<*>, modifier: Modifier?, icon: Any?, enabled: Boolean, shape: Any?, colors: Any?, contentPadding: Any?,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        val palette = colors(composer)
        // The disabled state is passed into clickable, so a disabled button keeps its layout but
        // ignores taps.
        var button = ComposeFunctions.clickable(modifier ?: EmptyModifier.INSTANCE, enabled, null, Role(0), onClick, 0)
        // The background is drawn as a rectangle but clipped to 24 unit rounded corners first, so
        // it shows rounded; the track colour replaces the accent while disabled.
        button = Backgrounds.background(ComposeHelpers.clip(button, ContentWrapperKt.roundedCorner(24f)), if (enabled) palette.primary else palette.track, CommonFunctions.rectangleShape)
        // Padding is added after the background, so the 24 by 12 padding is filled with the button
        // colour around the label.
        layoutNode(composer, BoxLayout.measurePolicy(ImageKt.CENTER, false), PaddingModifiers.paddingHorizontalVertical(button, 24f, 12f)) {
            text(composer, label, if (enabled) palette.onPrimary else palette.textSecondary, typography(composer).label, 1)
        }
    }
}

object DialogLayouts {
    /** AlertDialog content: title, text, then the dismiss and confirm buttons in a row. */
    @JvmStatic
    fun alertDialog(
        onDismiss: Function0<*>, confirmButton: Any?, modifier: Any?, dismissButton: Any?, title: Any?, text: Any?, shape: Any?,
        containerColor: Long, contentColor: Long, titleColor: Long, textColor: Long, properties: Any?, composer: Composer, changed: Int, changed1: Int,
    ) {
        // The modifier arrives untyped; anything that is not a Modifier, null included, falls back
        // to the empty modifier.
        val base = (modifier as? Modifier) ?: EmptyModifier.INSTANCE
        // Container colour and shape are applied before the 24 unit padding, so the padding sits
        // inside the coloured area.
        column(composer, PaddingModifiers.paddingAll(Backgrounds.background(base, containerColor, shape), 24f), ImageKt.START) {
            compose(title, composer)
            compose(text, composer)
            // The dismiss button always comes before the confirm button, 8 units apart; either
            // slot may be null and then composes nothing.
            row(composer, EmptyModifier.INSTANCE, 8f) {
                compose(dismissButton, composer)
                compose(confirmButton, composer)
            }
        }
    }
}

/** A list row's trailing slot content. */
class TrailingContent(block: Any?) : ComposableLambda(-1, false, block)

object TrailingIcons {
    /**
     * A single shared instance: a 22 unit check tinted with the primary colour, read from the
     * theme at composition time.
     */
    @JvmField val selectedCheck = TrailingContent({ composer: Composer, _: Int ->
        IconComponents.drawIconWithLabel(checkIcon, null, SizeModifiers.size(EmptyModifier.INSTANCE, 22f), colors(composer).primary, composer, 0, 0)
    })
}

object ImageVectorKt {
    /**
     * Returns the lazily built rotate icon, creating it on the first call.
     */
    @JvmStatic fun rotateIcon(): ImageVector = rotateShape
}

/** Date groups of the documents list: 0 today, 1 the six days before, 2 earlier this month, 3 older. */
class HeaderLambda(@JvmField val group: Int, @JvmField val kind: Byte) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // Any group outside 0 to 2, negatives included, falls through to the older label.
        val label = ComposeKt.stringResource(
            when (group) {
                0 -> R.string.docs_group_today
                1 -> R.string.docs_group_week
                2 -> R.string.docs_group_month
                else -> R.string.docs_group_older
            },
            composer,
        )
        // The label gets 20 units of padding on both sides to line up with the list rows, and
        // different amounts above and below.
        val modifier = PaddingModifiers.paddingEach(EmptyModifier.INSTANCE, 20f, 16f, 20f, 4f)
        text(composer, label, colors(composer).textSecondary, typography(composer).label, 1, modifier)
    }
}

/** Document key of the items() of the documents list. */
class ItemKeyBuilder(@JvmField val kind: Byte) : (Any?) -> Any? {
    /**
     * Keying rows by document id lets a row keep its state when documents move in the list; items
     * that are not DocumentWithCover fail the cast.
     */
    override fun invoke(item: Any?): Any? = (item as DocumentWithCover).document.id
}

class ItemKeyLambda(@JvmField val keyBuilder: (Any?) -> Any?, @JvmField val items: List<*>, @JvmField val kind: Byte) : (Any?) -> Any? {
    /**
     * The lazy list hands in an index; it picks that element from items and asks keyBuilder for
     * its key.
     */
    override fun invoke(index: Any?): Any? = keyBuilder(items[index as Int])
}

class ItemContentLambda(@JvmField val items: List<*>, @JvmField val kind: Byte) : (Any?) -> Any? {
    /**
     * Every index gives null, whatever the items hold.
     */
    override fun invoke(index: Any?): Any? = null
}

/** One document row of the list. */
class ItemBodyLambda(@JvmField val items: List<*>, @JvmField val onClick: Function1<*, *>, @JvmField val onMore: Function1<*, *>, @JvmField val kind: Byte) :
    Function4<Any?, Any?, Composer, Int, Unit> {
    /**
     * The row for an index is the document at that position, composed with an empty modifier and
     * changed 0.
     */
    override fun invoke(scope: Any?, index: Any?, composer: Composer, changed: Int) =
        CommonUiKt.PageItem(items[index as Int] as DocumentWithCover, onClick, onMore, EmptyModifier.INSTANCE, composer, 0)
}

/** Content of the documents list: grouped by date while the documents are sorted by date. */
class DocumentsListBlock(
    @JvmField val documents: List<*>, @JvmField val onOpen: Function1<*, *>, @JvmField val holder: DerivedHolder, @JvmField val settings: UntypedState,
    @JvmField val kind: Byte,
) : (Any?) -> Unit {
    override fun invoke(section: Any?) {
        // Grouping by date applies only while the saved sort is DATE; with any other sort the same
        // call receives false.
        val grouped = (settings.value as SettingsUiState).sort == DocumentSort.DATE
        // Each row's more button hands its item to holder.show, which opens the action sheet for
        // that document.
        CommonUiKt.addGroupedByDate(section as Section, documents, grouped, onOpen, { item: Any? -> holder.show(item) })
    }
}

/** Whether the documents list is scrolled away from its top. */
class IconPair(@JvmField val state: ColorHolder, @JvmField val kind: Byte) : () -> Any? {
    /**
     * Any offset counts: index 0 with offset 0 gives false, while index 0 with offset 5 or index 1
     * gives true.
     */
    override fun invoke(): Any? = state.firstVisibleItemIndex > 0 || state.firstVisibleItemScrollOffset > 0
}

/** Host of the documents action sheet (the document whose actions are shown) and of its move-to-folder picker. */
class DerivedHolder {
    /**
     * Run after the sheet is dismissed, when set; null means dismissing only clears the selection.
     */
    @JvmField var action: Function0<*>? = null
    /**
     * Held in Compose state, so showing or dismissing a document recomposes whatever reads
     * Content.
     */
    private val selected: MutableState<Any?> = mutableStateOf(null)
    /**
     * Shared with DocumentDialogs.Content, which may move between steps such as the move-to-folder
     * picker; show puts it back to 0.
     */
    private val step: MutableState<Int> = mutableStateOf(0)

    fun show(item: Any?) {
        // Resetting the step first means a newly shown document always opens at the first step,
        // even if the last one was left on the picker.
        step.value = 0
        selected.value = item
    }

    /**
     * The selection is cleared before action runs, so the callback already sees the sheet as
     * closed; the step is left as it was until the next show.
     */
    fun dismiss() {
        selected.value = null
        action?.invoke()
    }

    /**
     * Hands the current selection, possibly null, together with the shared step and this holder to
     * DocumentDialogs.Content.
     */
    fun Content(changed: Int, composer: Composer) = DocumentDialogs.Content(selected.value as DocumentWithCover?, step, this, composer)
}

/** Leading content: a document row's cover (19), a folder row's folder icon (0). */
class PageItemBlock(@JvmField val target: Any?, @JvmField val kind: Byte) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Kind 0 is a folder row and needs no target; every other kind treats target as a
        // DocumentWithCover.
        if (kind.toInt() == 0) {
            IconComponents.drawIconWithLabel(folderShape, null, SizeModifiers.size(EmptyModifier.INSTANCE, 24f), colors(composer).textSecondary, composer, 0, 0)
            return
        }
        val item = target as DocumentWithCover
        val cover = ComposeHelpers.coverImage(item.coverPath, item.coverVersion)
        // The thumbnail is 48 units wide and, with ratio 0.75 as width over height, 64 units tall,
        // clipped to 6 unit rounded corners.
        val thumbnail = ComposeHelpers.clip(ComposeHelpers.aspectRatio(SizeModifiers.width(EmptyModifier.INSTANCE, 48f), 0.75f, false), ContentWrapperKt.roundedCorner(6f))
        // A new render of the cover page is a new group, so the image is looked up again.
        composer.startMovableGroup(-4, cover)
        // Only the cover's path goes to PageImage; the version matters only as part of the group
        // key above.
        ComposeCameraUtils.PageImage(cover.path, 240, thumbnail, null, null, composer, 0, 24)
        composer.endMovableGroup()
    }
}

/** Trailing content of a document row (6): the folder label and the more button; PageItem's restart (7). */
class PageItemLambda private constructor(
    private val item: DocumentWithCover, private val cover: CoverImage?, private val info: String?, private val onClick: Function1<*, *>?,
    private val onMore: Function1<*, *>?, private val modifier: Modifier?, private val changed: Int, private val kind: Byte,
) : (Composer, Int) -> Unit {
    /**
     * The trailing-content form, built with the cover and label already resolved and no click
     * handler or modifier.
     */
    constructor(cover: CoverImage, info: String?, item: DocumentWithCover, onMore: Function1<*, *>?, kind: Byte) :
        this(item, cover, info, null, onMore, null, 0, kind)

    /**
     * The restart form, carrying everything PageItem needs to be called again.
     */
    constructor(item: DocumentWithCover, onClick: Function1<*, *>, onMore: Function1<*, *>?, modifier: Modifier, changed: Int, kind: Byte) :
        this(item, null, null, onClick, onMore, modifier, changed, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) {
        // The restart calls PageItem again with the saved arguments, setting the lowest bit of the
        // saved changed flags.
        if (kind.toInt() == 7) return CommonUiKt.PageItem(item, onClick, onMore, modifier, composer, changed or 1)
        val colors = colors(composer)
        // The folder label appears only when the document has one.
        if (info != null) text(composer, info, colors.textSecondary, typography(composer).caption, 1)
        val more = onMore as Function1<Any?, Any?>?
        composer.startReplaceGroup(if (more != null) 1 else 0)
        if (more != null) {
            // A 40 by 40 tappable box around a 22 unit icon; tapping hands the whole row item, not
            // just its id, to onMore.
            val button = ComposeFunctions.clickable(SizeModifiers.size(EmptyModifier.INSTANCE, 40f), true, null, Role(0), { more(item) }, 0)
            layoutNode(composer, BoxLayout.measurePolicy(ImageKt.CENTER, false), button) {
                // The button's description is read from the more_actions string through the
                // Context, not through stringResource.
                IconComponents.drawIconWithLabel(moreIcon, context(composer).getString(R.string.more_actions), SizeModifiers.size(EmptyModifier.INSTANCE, 22f), colors.iconColor, composer, 0, 0)
            }
        }
        composer.end(false)
    }
}

/** Opens the document of the row. */
class PageItemClick(@JvmField val onClick: Function1<*, *>, @JvmField val item: DocumentWithCover, @JvmField val kind: Byte) : () -> Unit {
    /**
     * Only the document's id reaches onClick, so the caller opens it by id rather than by the
     * loaded item.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onClick as Function1<Any?, Any?>).invoke(item.document.id)
    }
}

/** Sort sheet content (2, in the sheet's column scope): one row per sort order; picking one saves it and closes the sheet. */
class AppStateLambda(@JvmField val app: PlicoApp, @JvmField val settings: UntypedState, @JvmField val sheetOpen: UntypedMutableState, @JvmField val kind: Byte) :
    (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // The current sort is read once per composition and compared with each entry to mark the
        // selected row.
        val current = (settings.value as SettingsUiState).sort
        column(composer, SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1f), ImageKt.START) {
            text(composer, ComposeKt.stringResource(R.string.sort, composer), colors(composer).textPrimary, typography(composer).title, 1, PaddingModifiers.paddingHorizontalVertical(EmptyModifier.INSTANCE, 20f, 12f))
            // One row per DocumentSort entry, in the enum's declared order.
            for (sort in DocumentSort.entries) {
                // Each row's group is keyed by its sort value, so the rows keep their own slots
                // however the entries are ordered.
                composer.startMovableGroup(-2, sort)
                // DATE gets the date label and icon; every other entry gets the name label and
                // icon.
                val label = ComposeKt.stringResource(if (sort == DocumentSort.DATE) R.string.sort_date else R.string.sort_name, composer)
                CommonUiKt.IconRow(if (sort == DocumentSort.DATE) dateShape else nameShape, label, sort == current, {
                    // The save passes a transform that copies the stored state with only the sort
                    // changed; the sheet is closed right after the save call.
                    app.getSettings().saveSettings { state: Any? -> (state as SettingsUiState).copy(sort = sort) }
                    sheetOpen.value = false
                }, composer, 0, 0)
                composer.endMovableGroup()
            }
        }
    }
}

/** Dismisses the sort sheet (17); resets the crop quad to the whole image (3). */
class GestureAction(@JvmField val state: UntypedMutableState, @JvmField val kind: Byte) : () -> Unit {
    override fun invoke() {
        // Kind 17 writes false to close the sheet; every other kind writes the default quad.
        state.value = if (kind.toInt() == 17) false else Quad.DEFAULT
    }
}

class IconRowBlock(@JvmField val icon: ImageVector, @JvmField val tint: Long) : (Composer, Int) -> Unit {
    /**
     * Draws the row icon at 24 units in the tint fixed when the block was built.
     */
    override fun invoke(composer: Composer, changed: Int) =
        IconComponents.drawIconWithLabel(icon, null, SizeModifiers.size(EmptyModifier.INSTANCE, 24f), tint, composer, 0, 0)
}

class IconRowRecompose(
    private val icon: ImageVector, private val label: String, private val selected: Boolean, private val onClick: Function0<*>, private val changed: Int, private val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * Restart lambda: calls IconRow again with the saved arguments and the lowest changed bit set.
     */
    override fun invoke(composer: Composer, force: Int) = CommonUiKt.IconRow(icon, label, selected, onClick, composer, changed or 1, defaults)
}

class IconWithLabelRecompose(private val icon: ImageVector, private val label: String, private val onClick: Function0<*>, private val changed: Int) :
    (Composer, Int) -> Unit {
    /**
     * Restart lambda for IconWithLabel with the same arguments and the lowest changed bit set.
     */
    override fun invoke(composer: Composer, force: Int) = CommonUiKt.IconWithLabel(icon, label, onClick, composer, changed or 1)
}

/** Semantics of a folder row: selected when it is the current folder. */
class FolderLabelBlock(@JvmField val kind: Byte, @JvmField val selected: Boolean) : (Any?) -> Unit {
    /**
     * Writes the selected flag into the row's semantics, so it reflects the folder row's selected
     * argument.
     */
    override fun invoke(receiver: Any?) {
        (receiver as Dispatcher).set(SELECTED, selected)
    }

    companion object {
        /**
         * One key object shared by every folder row.
         */
        @JvmField val SELECTED = SemanticsKey("Selected")
    }
}

class FolderLabelRecompose(private val folder: FolderRecord?, private val selected: Boolean, private val onClick: Function0<*>, private val changed: Int) :
    (Composer, Int) -> Unit {
    /**
     * Restart lambda for FolderLabel with the saved folder, selected flag and handler.
     */
    override fun invoke(composer: Composer, force: Int) = CommonUiKt.FolderLabel(folder, selected, onClick, composer, changed or 1)
}

/** The documents screen as the restart lambdas call it. */
object DocumentsScreenKt {
    /**
     * The padding must be InsetValues; the cast fails for any other ScreenModel.
     */
    @JvmStatic fun DocumentsScreen(padding: ScreenModel, onOpen: Function1<*, *>, onSettings: Function0<*>, composer: Composer, changed: Int) =
        CommonUiKt.DocumentsScreen(padding as InsetValues, onOpen, onSettings, composer, changed)
}

/**
 * Holds either a two-argument function to forward to or, when that is null, the changed flags for
 * restarting ShimmerPlaceholder.
 */
class Setter private constructor(private val changed: Int, private val apply: ((Any?, Any?) -> Unit)?) : (Any?, Any?) -> Unit {
    constructor(changed: Int) : this(changed, null)

    override fun invoke(a: Any?, b: Any?) {
        val setter = apply
        // Without an apply function the first argument is treated as the Composer and the second
        // is ignored.
        if (setter != null) setter(a, b) else CommonUiKt.ShimmerPlaceholder(changed or 1, a as Composer)
    }

    companion object {
        /**
         * Wraps an apply function; changed stays 0 because it is only used on the restart path.
         */
        @JvmStatic fun of(apply: (Any?, Any?) -> Unit) = Setter(0, apply)
    }
}

/** ComposeUiNode setters and alignments under the names CommonUiKt reads. */
object ImageKt {
    @JvmField val SET_MEASURE_POLICY = Setter.of(ComposeConstants.setMeasurePolicy)
    @JvmField val SET_LOCALS = Setter.of(ComposeConstants.setLocals)
    @JvmField val SET_COMPOSITE_KEY_HASH = Setter.of(ComposeConstants.setCompositeKeyHash)
    @JvmField val SET_MODIFIER = Setter.of(ComposeConstants.setModifier)
    @JvmField val START: HorizontalAlignment = ComposeConstants.start
    /**
     * Offset is half the free space, rounded: a size of 40 in a space of 100 gives 30; content
     * larger than the space gets a negative offset, e.g. 40 in 30 gives -5.
     */
    @JvmField val CENTER_HORIZONTALLY = HorizontalAlignment { size, space, _ -> Math.round((space - size) / 2f) }
    @JvmField val CENTER_VERTICALLY: VerticalAlignment = ComposeConstants.centerVertically
    /**
     * The horizontal value goes into the upper 32 bits and the vertical one into the lower 32,
     * masked so a negative vertical value cannot spill into the horizontal half.
     */
    @JvmField val CENTER = BoxAlignment { width, height, spaceWidth, spaceHeight, _ ->
        (Math.round(spaceWidth / 2f).toLong() shl 32) or (Math.round(spaceHeight / 2f).toLong() and 0xffffffffL)
    }
}

class SearchBarRecompose(
    private val state: SearchBarState, private val modifier: Modifier, private val content: Function2<*, *, *>, private val changed: Int,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : (Composer, Int) -> Unit {
    /**
     * Restart lambda for SearchBarInternal; the kind argument is ignored.
     */
    override fun invoke(composer: Composer, force: Int) = CommonUiKt.SearchBarInternal(state, modifier, content, composer, changed or 1)
}

class ActionButtonRecompose(private val modifier: Modifier, private val content: Function2<*, *, *>, private val changed: Int, private val defaults: Int) :
    (Composer, Int) -> Unit {
    /**
     * Restart lambda for ActionButton with the saved modifier, content and flags.
     */
    override fun invoke(composer: Composer, force: Int) = CommonUiKt.ActionButton(modifier, content, composer, changed or 1, defaults)
}

/** CommonUiKt's two composable singletons; their content is not known, so they compose nothing. */
class ComposableBlock(@JvmField val kind: Byte) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {}
}

// Crop screen.

/** The page's image as loaded for cropping. */
class BitmapResult(@JvmField val bitmap: Bitmap?) {
    /**
     * Set once at construction: true when no bitmap could be loaded, as when reading or decoding
     * the file failed.
     */
    @JvmField val isEmpty = bitmap == null
}

/** The crop rotation in degrees (a MutableIntState). */
class RotationState(initial: Int) {
    /**
     * Backed by Compose state, so anything reading intValue during composition recomposes when the
     * rotation changes.
     */
    private val state = mutableStateOf(initial)
    var intValue: Int
        get() = state.value
        set(value) {
            state.value = value
        }
}

/** Rotates the crop by 90° clockwise (crop screen, kind 0); rotates a page left (0) or right (1) from the page sheet. */
class RotateAction private constructor(
    private val rotation: RotationState?, private val scope: CoroutineScope?, private val app: PlicoApp?, private val page: Any?, private val kind: Byte,
) : () -> Unit {
    /**
     * Crop screen form: only the rotation state is set.
     */
    constructor(rotation: RotationState, kind: Byte) : this(rotation, null, null, null, kind)

    /**
     * Page sheet form: scope, app and page are set and rotation stays null.
     */
    constructor(scope: CoroutineScope, app: PlicoApp, page: Any?, kind: Byte) : this(null, scope, app, page, kind)

    override fun invoke() {
        val state = rotation
        if (state != null) {
            // Stays within 0 to 270: 270 plus 90 wraps to 0.
            state.intValue = (state.intValue + 90) % 360
            return
        }
        // Without a rotation state this is the page sheet form, so scope and app were set by its
        // constructor and page must be a PageEntity.
        val id = (page as PageEntity).id
        // Kind 0 turns the page by -90 degrees and every other kind by 90; the repository call
        // runs in the given scope, not on the click.
        scope!!.launch { app!!.getRepository().rotatePage(id, if (kind.toInt() == 0) -90 else 90) }
    }
}

/** Loads the page's image for the crop screen (2); rotates it for the preview (3). */
class StateCollector(
    private val first: Any?, private val second: Any?, @Suppress("UNUSED_PARAMETER") completion: Any?, private val kind: Byte,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? {
        if (kind.toInt() == 3) {
            // No loaded image, or a load that gave no bitmap, yields no preview.
            val bitmap = ((first as UntypedState).value as BitmapResult?)?.bitmap ?: return null
            val degrees = (second as RotationState).intValue
            // Multiples of 360, negative ones included, return the same bitmap without copying.
            if (degrees % 360 == 0) return bitmap
            return withContext(Dispatchers.Default) {
                // Rotating with a matrix produces a bitmap of the rotated bounds, so a 1200 by
                // 1600 image turned 90 degrees comes out 1600 by 1200; the work runs on the
                // Default dispatcher.
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees.toFloat()) }, true)
            }
        }
        // A missing page or image path leaves the produced state as it was.
        val path = (first as PageRecord?)?.imagePath ?: return null
        val loaded = withContext(Dispatchers.IO) {
            val file = ((second as PlicoApp).getRepository().store as MixedStateHolder).getFileIn(path)
            // File access and decoding run on the IO dispatcher; if readInfo gives null the image
            // is not decoded and the result holds a null bitmap.
            Bitmaps.readInfo(file)?.let { Bitmaps.decodeOriented(file, it, 1600) }
        }
        (scope as ProducedState).value = BitmapResult(loaded)
        return null
    }
}

/** Puts the page's saved crop and rotation into the screen state once the page and its image are there. */
class StateBinder(
    private val record: PageRecord?, private val quad: UntypedMutableState, private val rotation: RotationState, private val bitmap: UntypedState,
    @Suppress("UNUSED_PARAMETER") completion: Any?, @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val page = record as PageEntity? ?: return
        // Runs only once the image is loaded and no quad exists yet, so the saved crop is applied
        // once and later runs cannot overwrite the user's edits.
        if (bitmap.value == null || quad.value != null) return
        // A missing or unparsable saved crop falls back to the default quad.
        quad.value = QuadParser.parse(page.crop) ?: Quad.DEFAULT
        rotation.intValue = page.rotation
    }
}

/** Recomputes the rotated preview. */
class StateUpdater(private val rotate: Function2<*, *, *>, private val preview: UntypedMutableState, @Suppress("UNUSED_PARAMETER") completion: Any?, @Suppress("UNUSED_PARAMETER") kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // The rotating collector's result, possibly null, becomes the new preview.
        preview.value = (rotate as suspend (Any?) -> Any?).invoke(scope)
    }
}

/** Finds the document's edges in the loaded image (a Quad normalized to 0..1, or null). */
class LoadBitmapBlock(private val bitmap: Bitmap?, @Suppress("UNUSED_PARAMETER") completion: Any?, @Suppress("UNUSED_PARAMETER") kind: Byte) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val source = bitmap ?: return null
        // Detection works on a copy scaled down with the limit 256, so its cost stays bounded by
        // the small image's size.
        val small = Bitmaps.scaleDown(source, 256)
        val w = small.width
        val h = small.height
        val pixels = IntArray(w * h)
        small.getPixels(pixels, 0, w, 0, 0, w, h)
        val luma = FloatArray(w * h) { i ->
            val c = pixels[i]
            // Weighted luma of the red, green and blue channels: pure red gives about 76.2, pure
            // white 255.
            0.299f * (c shr 16 and 255) + 0.587f * (c shr 8 and 255) + 0.114f * (c and 255)
        }
        val blurred = ImageFilters.boxBlur(luma, w, h, 2)
        val histogram = IntArray(256)
        // Values are truncated and clamped into 0 to 255 so every one has a bucket, e.g. 76.2
        // counts in bucket 76.
        for (v in blurred) histogram[v.toInt().coerceIn(0, 255)]++
        val quad = DocumentDetector.extractQuad(blurred, w, h, DocumentDetector.otsuThreshold(w * h, histogram)) ?: return null
        // A quad that fails the plausibility check is dropped rather than returned.
        if (!DocumentDetector.isPlausibleQuad(quad, w, h)) return null
        // Corners are divided by the scaled image's size, so a corner at 128, 96 in a 256 by 192
        // image becomes 0.5, 0.5.
        return quad.scale(1f / w, 1f / h)
    }
}

/** Crop "Auto": detects the edges in the background and sets the quad, or shows why it could not. */
class AutoFixAction(
    private val scope: CoroutineScope, private val messages: MessageHostState, private val resources: android.content.res.Resources,
    private val bitmap: UntypedState, private val quad: UntypedMutableState, @Suppress("UNUSED_PARAMETER") kind: Byte,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // Detection runs on the Default dispatcher; the result is applied back in the launched
            // coroutine, so the quad and message are set from the screen's scope.
            val found = withContext(Dispatchers.Default) { LoadBitmapBlock((bitmap.value as BitmapResult?)?.bitmap, null, 3).invoke(this) }
            // A null result, whether there was no image, no quad or an implausible one, shows the
            // failure message.
            if (found != null) quad.value = found else messages.showMessage(resources.getString(R.string.crop_auto_failed))
        }
    }
}

/** Crop "Apply": saves the quad and rotation of the page, then closes the screen. */
class CropAction(
    private val scope: CoroutineScope, private val quad: UntypedMutableState, private val app: PlicoApp, private val pageId: Long,
    private val onClose: Function0<*>, private val rotation: RotationState,
) : () -> Unit {
    override fun invoke() {
        // Without a quad nothing is saved and the screen stays open.
        val crop = quad.value as Quad? ?: return
        scope.launch {
            // The screen closes only after setPageCrop returns, so onClose never runs ahead of the
            // save.
            app.getRepository().setPageCrop(pageId, crop, rotation.intValue)
            onClose()
        }
    }
}

/** Sets the system bars' appearance for the crop screen's dark or light theme while it is shown, and restores it after. */
class ViewCallback(private val view: View, private val dark: Boolean, @Suppress("UNUSED_PARAMETER") kind: Byte) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        // When the view's context is not an Activity the controller is null and neither the change
        // nor the restore happens.
        val controller = (view.context as? android.app.Activity)?.window?.insetsController
        val mask = android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        // The previous appearance is captured before the change so dispose can put back exactly
        // the two light-bar flags it found.
        val previous = controller?.systemBarsAppearance ?: 0
        // Dark clears both light flags so bar icons turn light; light sets both; the mask limits
        // the change to these two flags.
        controller?.setSystemBarsAppearance(if (dark) 0 else mask, mask)
        return object : DisposableEffectResult {
            override fun dispose() {
                // Restores only the masked flags, leaving any other appearance bits as they are
                // now.
                controller?.setSystemBarsAppearance(previous, mask)
            }
        }
    }
}

/** The crop screen (2 restarts CropScreen, 1 restarts ShowInlineDialog, 0 is ShowInlineDialog's content). */
class CropScreenRecompose(private val pageId: Long, private val onClose: Function0<*>, private val changed: Int, private val kind: Byte) : (Composer, Int) -> Unit {
    /**
     * Kind 0 form: the inline dialog's content, which calls CropScreen with changed 0.
     */
    constructor(pageId: Long, onClose: Function0<*>) : this(pageId, onClose, 0, 0)

    override fun invoke(composer: Composer, force: Int) = when (kind.toInt()) {
        // Kinds 2 and 1 are restarts and set the lowest changed bit; any other kind composes
        // CropScreen fresh.
        2 -> CommonUiKt.CropScreen(pageId, onClose, composer, changed or 1)
        1 -> CommonUiKt.ShowInlineDialog(pageId, onClose, composer, changed or 1)
        else -> CommonUiKt.CropScreen(pageId, onClose, composer, 0)
    }
}

/** The crop editor: the rotated image, dimmed outside the crop quad, whose corners a finger drags (with a loupe over the dragged one). */
class CropSheetLambda(
    private val preview: UntypedMutableState, private val quad: UntypedMutableState, private val rotation: RotationState, private val initialRotation: RotationState,
    private val offset: UntypedMutableState, private val theme: Theme,
) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // Remembered, so the held corner survives recompositions triggered by quad or rotation
        // changes.
        val selection = remember(composer) { SelectionState() }
        // Nothing is drawn until the rotated preview exists, and nothing while there is no quad.
        val image = preview.value as Bitmap? ?: return
        // Corners are turned to match the rotated preview, so they line up with what the user
        // sees.
        val corners = rotated(quad.value as Quad? ?: return, rotation.intValue).corners
        // Read here, so that picking or letting go of a corner redraws the loupe.
        selection.index()
        val draw = { drawing: Any? ->
            val d = drawing as Drawing
            val points = ArrayList(corners.map { DrawOffset(Geometry.packFloatPair(it.x * d.width, it.y * d.height)) })
            HighlightRenderer(PageTransform(image), CROP_SHADE, points, selection, HighlightStyle(theme.background), d.width / image.width, theme.accentColor)
                .invoke(d)
        }
        // The box takes the image's width to height ratio, so normalized corner positions land on
        // the same image points at any size.
        val modifier = ComposeHelpers.aspectRatio(EmptyModifier.INSTANCE, image.width.toFloat() / image.height, false)
            .then(DrawBehindElement(draw)).then(PointerInputElement(quad, CornerDragHandler(quad, rotation, selection)))
        BoxLayout.box(modifier, composer, 0)
    }

    companion object {
        /**
         * Black with partial alpha, so the image stays visible under the shade.
         */
        private val CROP_SHADE = ColorValue.ofArgb(0x99000000.toInt())

        /** The quad as the image shows turned by [degrees]. */
        @JvmStatic fun rotated(quad: Quad, degrees: Int): Quad = quad.transform { p ->
            when ((degrees % 360 + 360) % 360) {
                // A point at 0.2, 0.1 turned 90 degrees lands at 0.9, 0.2; the top-left corner
                // moves to the top right.
                90 -> Point(1f - p.y, p.x)
                180 -> Point(1f - p.x, 1f - p.y)
                270 -> Point(p.y, 1f - p.x)
                else -> p
            }
        }
    }
}

/** The crop corner a finger holds, or -1. */
class SelectionState {
    /**
     * -1 means no corner is held; 0 to 3 index the rotated corners.
     */
    private val selected = mutableStateOf(-1)
    fun index(): Int = selected.value
    fun select(index: Int) {
        selected.value = index
    }
}

/** The crop loupe's look: the color behind the magnified image. */
class HighlightStyle(@JvmField val color: Long)

/** A press near a crop corner picks it; moving drags it (CommonUiKt.moveCropCorner); lifting lets it go. */
class CornerDragHandler(private val quad: UntypedMutableState, private val rotation: RotationState, private val selection: SelectionState) : PointerInputEventHandler {
    /**
     * Handlers over the same quad and selection objects are equal; hashCode uses only the quad's
     * identity, which stays consistent with that.
     */
    override fun equals(other: Any?) = other is CornerDragHandler && other.quad === quad && other.selection === selection
    override fun hashCode() = System.identityHashCode(quad)

    override suspend fun invoke(scope: PointerInputScope) {
        // The reach is 32 units converted with the system display density, e.g. 88 pixels at
        // density 2.75.
        val reach = 32f * android.content.res.Resources.getSystem().displayMetrics.density
        while (true) {
            val down = scope.awaitPointerEvent()
            // Moves and lifts arriving without a preceding press are skipped until a fresh press.
            if (down.actionMasked != MotionEvent.ACTION_DOWN) continue
            // The input size packs width in the upper 32 bits and height in the lower 32 as
            // integers.
            val width = (scope.size shr 32).toFloat()
            val height = scope.size.toInt().toFloat()
            // With no quad yet a press is ignored and the loop waits for the next one.
            val shown = CropSheetLambda.rotated(quad.value as Quad? ?: continue, rotation.intValue).corners
            // Distances are measured in on-screen pixels against the rotated corners, so the
            // nearest visible corner wins.
            val index = shown.indices.minByOrNull { Math.hypot((shown[it].x * width - down.x).toDouble(), (shown[it].y * height - down.y).toDouble()) } ?: continue
            // A press farther than the reach from every corner picks nothing and the drag does not
            // start.
            if (Math.hypot((shown[index].x * width - down.x).toDouble(), (shown[index].y * height - down.y).toDouble()) > reach) continue
            selection.select(index)
            var lastX = down.x
            var lastY = down.y
            while (true) {
                val event = scope.awaitPointerEvent()
                // Lifting or cancelling ends the drag.
                if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) break
                // Events other than moves, such as a second finger, are ignored while dragging.
                if (event.actionMasked != MotionEvent.ACTION_MOVE) continue
                // If the quad was cleared the drag stops.
                val target = quad.value as Quad? ?: break
                // Each move hands over its delta as a fraction of the box, e.g. 20 pixels on a 400
                // wide box is 0.05, together with the rotated and stored quad and the rotation.
                CommonUiKt.moveCropCorner(CropSheetLambda.rotated(target, rotation.intValue), target, rotation, quad, index, (event.x - lastX) / width, (event.y - lastY) / height)
                // Deltas are taken from the previous event, not the press, so each move adds only
                // its own step.
                lastX = event.x
                lastY = event.y
            }
            // The selection is cleared however the drag ended, by lifting, cancelling or losing
            // the quad, which hides the loupe.
            selection.select(-1)
        }
    }
}
