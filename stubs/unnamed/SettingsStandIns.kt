// Stand-in for the Compose, foundation and activity-result pieces the settings, licences and showcase screens call (LazyColumn, padding values, folder picker, node updaters, scopes).
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.flow.StateFlow

/** PaddingValues. */
class g42(@JvmField val values: InsetValues)

/** A size modifier (fillMaxSize) under its own type; its chain is the wrapped one. */
class gs0(private val inner: Modifier) : bs1 {
    override fun <R> foldIn(initial: R, operation: (R, Modifier) -> R): R = inner.foldIn(initial, operation)
    override fun equals(other: Any?) = other is gs0 && other.inner == inner
    override fun hashCode() = inner.hashCode()
}

/** LazyListState. */
interface yj1

/** MutableState. */
interface qu1 : MutableState2

/** ActivityResultLauncher. */
interface up1 {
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
class n2(@Suppress("UNUSED_PARAMETER") kind: Byte) {
    fun createIntent(): Intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)

    fun parseResult(resultCode: Int, data: Intent?): Uri? = if (resultCode == Activity.RESULT_OK) data?.data else null
}

/** LazyColumn. */
object hg1 {
    @JvmStatic fun a(
        modifier: Modifier, state: yj1?, padding: g42, reverse: Any?, arrangement: Any?, alignment: Any?, userScroll: Boolean, fling: Any?, overscroll: Any?,
        content: Function1<Any?, Any?>, composer: x01, changed: Int, changed1: Int, defaults: Int,
    ) {
        val list = state as ColorHolder? ?: DimensKt.rememberListState(composer as Composer)
        LazyListKt.lazyColumn(modifier, list, padding.values, reverse, arrangement, alignment, userScroll, fling, overscroll, content, composer as Composer, changed, changed1, defaults)
    }
}

/** rememberLazyListState. */
object zj1 {
    @JvmStatic fun a(composer: x01): yj1 = DimensKt.rememberListState(composer as Composer)
}

/** collectAsState. */
object v10 {
    @JvmStatic fun l(flow: StateFlow<*>, composer: x01): qu1 = FlowStates.collectAsState(flow, composer as Composer, 0)
}

/** LocalContext. */
object b7 {
    @JvmField val b: nm0 = AndroidLocals.LOCAL_CONTEXT
}

/** The Updater: node setters and the key-hash step. */
object NodeUpdates {
    @JvmStatic fun set(setter: Function2<*, *, *>, composer: Composer, value: Any?) = RuntimeUtil.update(setter, composer, value)
    @JvmStatic fun afterKeyHash(composer: Composer) = RuntimeUtil.finishUpdates(composer)
}

object ModifierUtils {
    @JvmField var cloudOffIcon: ImageVector? = null
    @JvmStatic fun applyModifier(composer: Composer, modifier: Modifier): Modifier = LayoutHelpers.materializeModifier(composer, modifier)
}

/** columnMeasurePolicy. */
object ColumnLayout {
    @JvmStatic fun measurePolicy(arrangement: VerticalArrangement, alignment: HorizontalAlignment, composer: Composer, changed: Int): ColumnLayoutPolicy =
        e40.a(arrangement, alignment, composer, changed)
}

object InsetModifiers {
    @JvmStatic fun windowInsetsPadding(modifier: Modifier, insets: Value): Modifier = TransformUtils.windowInsetsPadding(modifier, insets)
}

object InsetsRegistry {
    @JvmField val byView = WindowInsetsHolder.VIEW_MAP
}

object LayoutSpacers {
    @JvmStatic fun spacer(composer: Composer, modifier: Modifier) = TableInfoReader.spacer(composer, modifier)
}

/** Modifier.selectable-like: the row's semantics block (selected) on the modifier. */
object SelectableUtils {
    @JvmStatic fun clickableWith(modifier: Modifier, mergeDescendants: Boolean, properties: Function1<*, *>): Modifier =
        SemanticsModifiers.semantics(modifier, mergeDescendants, properties)
}

object ComposableLambdas {
    @JvmStatic fun rememberComposableLambda(key: Int, block: Any?, composer: Composer): u50 = ComposeHelpers.rememberComposableLambda(key, block, composer)
}

/** An ImageVector path builder. */
class PathCommandBuilder(kind: Byte) : PathBuilder(kind)
