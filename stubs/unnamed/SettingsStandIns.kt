// Stand-in for the Compose, foundation and activity-result pieces the settings, licences and showcase screens call (LazyColumn, padding values, folder picker, node updaters, scopes).
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.flow.StateFlow

/** PaddingValues. */
class PaddingValues(@JvmField val values: InsetValues)

/** A size modifier (fillMaxSize) under its own type; its chain is the wrapped one. */
class FillSizeModifier(private val inner: Modifier) : ChainModifier {
    override fun <R> foldIn(initial: R, operation: (R, Modifier) -> R): R = inner.foldIn(initial, operation)
    override fun equals(other: Any?) = other is FillSizeModifier && other.inner == inner
    override fun hashCode() = inner.hashCode()
}

/** LazyListState. */
interface LazyListState

/** MutableState. */
interface MutableStateValue : UntypedMutableState

/** ActivityResultLauncher. */
interface ActivityResultLauncher {
    /**
     * Takes no input, unlike androidx's ActivityResultLauncher.launch(input), so a caller cannot
     * pass, for example, a starting folder for the picker.
     */
    fun launch()
}

/** Compose UI MeasurePolicy. */
interface LayoutPolicy : MeasurePolicy

/** CompositionLocalMap. */
interface LocalMap

interface LocalValueMap : LocalMap

/** Composer.Empty. */
interface EmptySlot

/** ActivityResultContracts (kind 1: OpenDocumentTree, the picked folder's tree Uri). */
class OpenDocumentTree(@Suppress("UNUSED_PARAMETER") kind: Byte) {
    /**
     * The read, write and persistable grant flags are added here, while androidx's
     * OpenDocumentTree contract only sets the action, plus EXTRA_INITIAL_URI when it is given a
     * starting Uri. This version takes no starting Uri, so the picker never opens at a chosen
     * folder.
     */
    fun createIntent(): Intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)

    fun parseResult(resultCode: Int, data: Intent?): Uri? = if (resultCode == Activity.RESULT_OK) data?.data else null
}

/** LazyColumn. */
object LazyColumn {
    @JvmStatic fun compose(
        modifier: Modifier, state: LazyListState?, padding: PaddingValues, reverse: Any?, arrangement: Any?, alignment: Any?, userScroll: Boolean, fling: Any?, overscroll: Any?,
        content: Function1<Any?, Any?>, composer: ComposerBase, changed: Int, changed1: Int, defaults: Int,
    ) {
        val list = state as ColorHolder? ?: DimensKt.rememberListState(composer as Composer)
        LazyListKt.lazyColumn(modifier, list, padding.values, reverse, arrangement, alignment, userScroll, fling, overscroll, content, composer as Composer, changed, changed1, defaults)
    }
}

/** rememberLazyListState. */
object LazyListStates {
    @JvmStatic fun remember(composer: ComposerBase): LazyListState = DimensKt.rememberListState(composer as Composer)
}

/** collectAsState. */
object CollectAsState {
    @JvmStatic fun collect(flow: StateFlow<*>, composer: ComposerBase): MutableStateValue = FlowStates.collectAsState(flow, composer as Composer, 0)
}

/** LocalContext. */
object LocalContextHolder {
    @JvmField val local: CompositionLocal = AndroidLocals.LOCAL_CONTEXT
}

object ModifierUtils {
    @JvmField var cloudOffIcon: ImageVector? = null
    @JvmStatic fun applyModifier(composer: Composer, modifier: Modifier): Modifier = LayoutHelpers.materializeModifier(composer, modifier)
}

/** columnMeasurePolicy. */
object ColumnLayout {
    @JvmStatic fun measurePolicy(arrangement: VerticalArrangement, alignment: HorizontalAlignment, composer: Composer, changed: Int): ColumnLayoutPolicy =
        ColumnPolicies.remember(arrangement, alignment, composer, changed)
}

object InsetsRegistry {
    @JvmField val byView = WindowInsetsHolder.VIEW_MAP
}

/** Modifier.selectable-like: the row's semantics block (selected) on the modifier. */
object SelectableUtils {
    @JvmStatic fun clickableWith(modifier: Modifier, mergeDescendants: Boolean, properties: Function1<*, *>): Modifier =
        SemanticsModifiers.semantics(modifier, mergeDescendants, properties)
}

object ComposableLambdas {
    @JvmStatic fun rememberComposableLambda(key: Int, block: Any?, composer: Composer): ComposableLambdaImpl = ComposeHelpers.rememberComposableLambda(key, block, composer)
}

/** FlowRow's measure policy. */
class FlowRowPolicy(private val gap: Float, private val lineGap: Float) : MeasurePolicy {
    override fun measure(scope: MeasureContext, measurables: List<MeasurableChild>, constraints: Long): MeasureOutcome {
        val maxWidth = ConstraintsUtil.maxWidth(constraints)
        val space = scope.toPixels(gap)
        val lineSpace = scope.toPixels(lineGap)
        val placeables = measurables.map { it.measureWith(ConstraintsUtil.make(0, maxWidth, 0, ConstraintsUtil.INFINITY)) }
        val xs = IntArray(placeables.size)
        val ys = IntArray(placeables.size)
        var x = 0
        var y = 0
        var lineHeight = 0
        var width = 0
        placeables.forEachIndexed { i, p ->
            if (x > 0 && x + p.width > maxWidth) {
                x = 0
                y += lineHeight + lineSpace
                lineHeight = 0
            }
            xs[i] = x
            ys[i] = y
            x += p.width + space
            lineHeight = maxOf(lineHeight, p.height)
            width = maxOf(width, x - space)
        }
        return scope.layoutResult(ConstraintMath.constrainWidth(width, constraints), ConstraintMath.constrainHeight(y + lineHeight, constraints), emptyMap<Any, Any>(),
            { placement: CanvasScope -> placeables.forEachIndexed { i, p -> placement.place(p, xs[i], ys[i], 0f) } })
    }
}

/** Box MeasurePolicy. */
interface BoxPolicy : MeasurePolicy

/** Column MeasurePolicy with an optional fixed gap between children. */
open class ColumnPolicy(arrangement: VerticalArrangement, alignment: HorizontalAlignment, private val gap: Float = 0f) : ColumnLayoutPolicy(arrangement, alignment) {
    override fun measure(scope: MeasureContext, measurables: List<MeasurableChild>, constraints: Long): MeasureOutcome {
        if (gap == 0f) return super.measure(scope, measurables, constraints)
        val space = scope.toPixels(gap)
        val placeables = measurables.map { it.measureWith(ConstraintsUtil.make(0, ConstraintsUtil.maxWidth(constraints), 0, ConstraintsUtil.INFINITY)) }
        val width = ConstraintMath.constrainWidth(placeables.maxOfOrNull { it.width } ?: 0, constraints)
        val height = ConstraintMath.constrainHeight(placeables.sumOf { it.height } + space * (placeables.size - 1).coerceAtLeast(0), constraints)
        return scope.layoutResult(width, height, emptyMap<Any, Any>(), { placement: CanvasScope ->
            var y = 0
            placeables.forEach { p -> placement.place(p, alignment.align(p.width, width, placement.layoutDirection), y, 0f); y += p.height + space }
        })
    }
}

interface Measurable {
    fun measure(constraints: Long): Placeable
}

interface MeasureScope {
    fun roundToPx(dp: Float): Int
    fun layout(width: Int, height: Int, alignmentLines: Map<*, *>, placement: Function1<*, *>): Any?
}

object ConstraintsFactory {
    @JvmStatic fun offset(horizontal: Int, vertical: Int, constraints: Long): Long = ConstraintMath.offset(horizontal, vertical, constraints)
}

object HashUpdates {
    @JvmStatic fun setHash(hash: Int, composer: Composer, setter: Function2<*, *, *>, same: Composer) = ComposeHelpers.updateKeyHash(hash, composer, setter, same)
}

object LayoutDefaults {
    @JvmField val top = Arrangements.top
    @JvmStatic fun defaultPadding(): InsetValues = InsetValues(24f, 12f, 24f, 12f)
}

object BoxLayouts {
    @JvmStatic fun sheetBoxPolicy(alignment: BoxAlignment, propagateMinConstraints: Boolean): SheetBoxPolicy =
        object : SheetBoxPolicy, MeasurePolicy by (BoxLayout.measurePolicy(alignment, propagateMinConstraints) as MeasurePolicy) {}
}

object UiResources {
    @JvmStatic fun string(id: Int, composer: Composer): String = StringResources.stringResource(id, composer)
    @JvmStatic fun insets(composer: Composer): WindowInsetsHolder = StringResources.insetsOf(composer)
}

object Texts {
    @JvmStatic fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, fontWeight: Any?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = TextComponents.text(text, modifier, color, fontSize, letterSpacing, fontWeight, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, defaults)
}

/** Arrangement.spacedBy's alignment (start). */
class AlignmentFn(@Suppress("UNUSED_PARAMETER") kind: Byte) : (Any?, Any?) -> Any? {
    /**
     * Always gives 0 and ignores the layout direction. Compose's Alignment.Start gives 0 only left
     * to right; right to left it gives the free space, for example 30 for a 70 px item in 100 px,
     * so here items stay on the left even in RTL.
     */
    override fun invoke(size: Any?, layoutDirection: Any?): Any? = 0
}

/** The placement of a layout step that widens (kind 0) or heightens (kind 1) its child by [inset] each side. */
class OffsetPlacement(private val placeable: Placeable, private val inset: Int, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? =
        (scope as CanvasScope).place(placeable as PlacedItem, if (kind.toInt() == 0) -inset else 0, if (kind.toInt() == 0) 0 else -inset, 0f)
}
