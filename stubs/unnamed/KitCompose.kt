// Stand-in for the Compose runtime, UI, foundation, animation and material3 pieces the app's UI kit calls (composer, recompose scope, modifier, bottom sheet, alert dialog, text, infinite transition).
package unnamed

import android.graphics.Path
import android.graphics.RectF
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.delay

/** The composer calls that the app's composables make (the runtime's Composer interface); Composer is the only subclass. */
abstract class ComposerBase {
    abstract fun getInserting(): Boolean
    abstract fun getCompositeKeyHash(): Long
    abstract fun startRestartGroup(key: Int): ComposerBase
    abstract fun endRestartGroup(): RecomposeScopeImpl?
    abstract fun startReplaceGroup(key: Int)
    abstract fun end(isNode: Boolean)
    abstract fun startReusableNode()
    abstract fun startDefaults()
    abstract fun endDefaults()
    abstract fun getDefaultsInvalid(): Boolean
    abstract fun shouldExecute(flags: Int, parametersChanged: Boolean): Boolean
    abstract fun skipToGroupEnd()
    abstract fun rememberedValue(): Any?
    abstract fun updateRememberedValue(value: Any?)
    abstract fun changed(value: Any?): Boolean
    abstract fun changedInstance(value: Any?): Boolean
    abstract fun changed(value: Boolean): Boolean
    abstract fun changed(value: Int): Boolean
    abstract fun changed(value: Long): Boolean
    abstract fun changed(value: Float): Boolean
    abstract fun consume(key: CompositionLocalKey): Any?
    fun consume(local: CompositionLocal): Any? = consume(local as CompositionLocalKey)
    abstract fun currentCompositionLocalMap(): LocalsMap
    fun consume(local: LocalKeyWrapper): Any? = consume(local.local)
    abstract fun createNode(factory: () -> Any?)
    abstract fun useNode()
}

/** The composer class that the composition host creates. */
open class ComposerState(applier: NodeApplier?, rootNode: Any?) : ComposeContext(applier, rootNode)

/** RecomposeScopeImpl: [restartBlock] is the block that recomposes the scope. */
abstract class RecomposeScopeImpl {
    @JvmField var restartBlock: Function2<*, *, *>? = null

    @Suppress("UNCHECKED_CAST")
    fun restart(composer: Composer): Any? = (restartBlock as Function2<Any?, Any?, Any?>?)?.invoke(composer, 1)
}

/** CompositionLocal. */
abstract class CompositionLocal

/** PersistentCompositionLocalMap. */
interface PersistentLocalMap

/** The layout node factory. */
interface LayoutNodeFactory : () -> Any?

object LayoutNodeFactories {
    @JvmField val layoutNode: LayoutNodeFactory = object : LayoutNodeFactory {
        override fun invoke(): Any? = LayoutNode.CONSTRUCTOR()
    }
}

object NodeFactoryCompanion {
    @JvmField val companion = UiNodeFactory.Companion
}

/** The kit's Modifier type; every chain and element is one (see [asChainModifier]). */
interface ChainModifier : Modifier {
    fun thenChain(other: Modifier): ChainModifier = then(other).asChainModifier()
}

fun Modifier.asChainModifier(): ChainModifier = this as? ChainModifier ?: CombinedModifier(ModifierCompanion.INSTANCE, this)

/** Modifier.Companion. */
interface ModifierRoot : ChainModifier {
    companion object {
        @JvmField val empty: ModifierRoot = ModifierCompanion.INSTANCE
    }
}

interface HorizontalAligner : HorizontalAlignment {
    fun align(size: Int, space: Int, direction: LayoutDirection): Int = align(size, space, direction as LayoutDir)
}

private fun packXY(x: Int, y: Int): Long = (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)

object ComposeUiConstants {
    @JvmField val start: HorizontalAligner = object : HorizontalAligner {
        override fun align(size: Int, space: Int, direction: LayoutDir) = ComposeConstants.start.align(size, space, direction)
    }
    @JvmField val centerHorizontally: HorizontalAligner = object : HorizontalAligner {
        override fun align(size: Int, space: Int, direction: LayoutDir) = Math.round((space - size) / 2f)
    }
    @JvmField val center = BoxAlignment { _, _, spaceWidth, spaceHeight, _ -> packXY(Math.round(spaceWidth / 2f), Math.round(spaceHeight / 2f)) }
    @JvmField val bottomCenter = BoxAlignment { _, _, spaceWidth, spaceHeight, _ -> packXY(Math.round(spaceWidth / 2f), spaceHeight) }
}

open class ColumnMeasurePolicy(arrangement: VerticalArrangement, alignment: HorizontalAlignment) : ColumnLayoutPolicy(arrangement, alignment)

object ColumnPolicies {
    @JvmStatic fun remember(arrangement: VerticalArrangement, alignment: HorizontalAlignment, composer: ComposerBase, changed: Int): ColumnMeasurePolicy {
        val remembered = composer.rememberedValue()
        if (remembered is ColumnMeasurePolicy && remembered.arrangement == arrangement && remembered.alignment == alignment) return remembered
        return ColumnMeasurePolicy(arrangement, alignment).also { composer.updateRememberedValue(it) }
    }
}

object ArrangementValues {
    @JvmField val top = Arrangements.top
    @JvmField val center = VerticalArrangement { total, sizes, out ->
        var y = (total - sizes.sum()) / 2
        sizes.forEachIndexed { i, size -> out[i] = y; y += size }
    }
    @JvmField val end = HorizontalArrangement { total, sizes, direction, out ->
        Arrangements.start.arrange(total, sizes, direction, out)
        val shift = total - sizes.sum()
        for (i in out.indices) out[i] += if (direction == LayoutDir.Ltr) shift else -shift
    }
}

/** Box MeasurePolicy. */
interface BoxMeasure

object SizeModifierCalls {
    @JvmField val fillMaxSize = FillSizeModifier(SizeModifiers.fillMaxSize(ModifierCompanion.INSTANCE, 1f))
    @JvmStatic fun fillMaxWidth(modifier: Modifier, fraction: Float): ChainModifier = SizeModifiers.fillMaxWidth(modifier, fraction).asChainModifier()
    @JvmStatic fun height(modifier: Modifier, height: Float): ChainModifier = SizeModifiers.height(modifier, height).asChainModifier()
    @JvmStatic fun width(modifier: Modifier, width: Float): ChainModifier = SizeModifiers.width(modifier, width).asChainModifier()
    @JvmStatic fun size(modifier: Modifier, size: Float): ChainModifier = SizeModifiers.size(modifier, size).asChainModifier()
}

object PaddingAndResults {
    @JvmStatic fun bottomPadding(bottom: Float, mask: Int) = PaddingValues(InsetValues(0f, 0f, 0f, bottom))

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun rememberLauncher(contract: OpenDocumentTree, onResult: Function1<*, *>, composer: ComposerBase): ActivityResultLauncher =
        ActivityResults.rememberLauncher(contract::createIntent, { code, data -> (onResult as (Any?) -> Any?)(contract.parseResult(code, data)) }, composer as Composer)
    @JvmStatic fun paddingHorizontalVertical(modifier: Modifier, horizontal: Float, vertical: Float): ChainModifier = PaddingModifiers.paddingHorizontalVertical(modifier, horizontal, vertical).asChainModifier()
}

object SemanticsCalls {
    @JvmStatic fun semantics(modifier: Modifier, mergeDescendants: Boolean, properties: Function1<*, *>): ChainModifier = SemanticsModifiers.semantics(modifier, mergeDescendants, properties).asChainModifier()
}

/** CornerSize. */
class CornerSize(@JvmField val size: Float)

/** RoundedCornerShape with its own size for each corner (top start, top end, bottom end, bottom start). */
class RoundedCornerShape(@JvmField val topStart: CornerSize, @JvmField val topEnd: CornerSize, @JvmField val bottomEnd: CornerSize, @JvmField val bottomStart: CornerSize) : CornerShapes(topStart.size, 0) {
    /**
     * The radii go into addRoundRect as top-left, top-right, bottom-right, bottom-left, so
     * topStart is always the top-left corner; Compose's RoundedCornerShape swaps the start and end
     * corners in a right-to-left layout.
     */
    override fun path(width: Float, height: Float, density: Float): Path = Path().apply {
        val r = floatArrayOf(topStart.size, topEnd.size, bottomEnd.size, bottomStart.size).map { it * density }
        addRoundRect(RectF(0f, 0f, width, height), floatArrayOf(r[0], r[0], r[1], r[1], r[2], r[2], r[3], r[3]), Path.Direction.CW)
    }
}

object RoundedCornerShapes {
    @JvmStatic fun rounded(radius: Float) = RoundedCornerShape(CornerSize(radius), CornerSize(radius), CornerSize(radius), CornerSize(radius))
    @JvmStatic fun of(shape: Any?): RoundedCornerShape? = shape as? RoundedCornerShape ?: (shape as? CornerShapes)?.let { rounded(it.radius) }
}

/** TextStyle. */
interface KitTextStyle

/** material3 Text. */
object MaterialText {
    @JvmStatic fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: KitTextStyle?, composer: ComposerBase, changed: Int, changed1: Int, defaults: Int,
    ) = TextComponents.text(text, modifier, color, fontSize, letterSpacing, null, lineHeight, overflow, softWrap, maxLines, minLines, style, composer as Composer, changed, changed1, defaults)
}

private val fastOutSlowIn = android.view.animation.PathInterpolator(0.4f, 0f, 0.2f, 1f)

/** Easing. */
fun interface Easing {
    fun transform(fraction: Float): Float

    companion object {
        @JvmField val FastOutSlowIn: Easing = Easing { fastOutSlowIn.getInterpolation(it) }
        @JvmField val Linear: Easing = Easing { it }
    }
}

/** RepeatMode. */
enum class RepeatMode { Restart, Reverse }

/** tween and infiniteRepeatable. */
object AnimationSpecBuilders {
    class Tween(@JvmField val durationMillis: Int, @JvmField val easing: Easing) : Spec {
        override fun vectorize(converter: VectorConverter): VectorizedSpec = VectorizedTween(this)
    }
    class Repeatable(@JvmField val animation: Tween, @JvmField val repeatMode: RepeatMode)

    @JvmStatic fun tween(durationMillis: Int, mask: Int, easing: Easing?) = Tween(durationMillis, easing ?: Easing.FastOutSlowIn)
    @JvmStatic fun infiniteRepeatable(animation: Tween, repeatMode: RepeatMode?, mask: Int) = Repeatable(animation, repeatMode ?: RepeatMode.Restart)
}

/** An infinite transition's float animation: [animatedValue] runs from the initial to the target value while it is remembered. */
class InfiniteFloatAnimation(private val initial: Float, private val target: Float, private val spec: AnimationSpecBuilders.Repeatable, context: kotlin.coroutines.CoroutineContext) : RememberObserver {
    @JvmField val animatedValue: MutableState<Float> = mutableStateOf(initial)
    /**
     * Values are written from a loop that waits 16 ms between steps and is timed by
     * System.nanoTime, not driven by the composition's frame clock as Compose's infinite
     * transitions are.
     */
    private val effect = LaunchedEffectImpl(context) {
        val start = System.nanoTime()
        val duration = spec.animation.durationMillis.coerceAtLeast(1)
        while (true) {
            val elapsed = (System.nanoTime() - start) / 1_000_000L
            val cycle = elapsed / duration
            var fraction = (elapsed % duration).toFloat() / duration
            if (spec.repeatMode == RepeatMode.Reverse && cycle % 2 == 1L) fraction = 1f - fraction
            animatedValue.value = initial + (target - initial) * spec.animation.easing.transform(fraction)
            delay(16)
        }
    }

    override fun onRemembered() = effect.onRemembered()
    override fun onForgotten() = effect.onForgotten()
}

/** rememberInfiniteTransition and animateFloat. */
object InfiniteTransitions {
    class Transition(@JvmField val label: String)

    @JvmStatic fun rememberInfiniteTransition(label: String, composer: ComposerBase): Transition {
        val remembered = composer.rememberedValue()
        return remembered as? Transition ?: Transition(label).also { composer.updateRememberedValue(it) }
    }

    @JvmStatic fun animateFloat(transition: Transition, initial: Float, target: Float, spec: AnimationSpecBuilders.Repeatable, label: String, composer: ComposerBase): InfiniteFloatAnimation {
        val remembered = composer.rememberedValue()
        // A remembered animation is returned unchanged, so new initial, target or spec arguments
        // have no effect, whereas Compose's animateFloat updates a running animation with changed
        // values.
        return remembered as? InfiniteFloatAnimation ?: InfiniteFloatAnimation(initial, target, spec, (composer as Composer).effectContext).also { composer.updateRememberedValue(it) }
    }
}

/** Canvas: a box drawn by [onDraw] on the host's canvas. */
object CanvasCalls {
    class CanvasElement(@JvmField val onDraw: Function1<*, *>) : ModifierNodeElement() {
        override fun create(): ModifierNode = CanvasNode(this)
        override fun update(node: ModifierNode) { (node as CanvasNode).element = this }
        override fun equals(other: Any?) = other is CanvasElement && other.onDraw == onDraw
        override fun hashCode() = onDraw.hashCode()
    }

    class CanvasNode(@JvmField var element: CanvasElement) : ModifierNode(), CanvasDrawNode {
        @Suppress("UNCHECKED_CAST")
        override fun drawOn(canvas: android.graphics.Canvas, width: Int, height: Int) {
            // The draw scope gets the system's display density and a fixed Ltr direction, not the
            // composition's LocalDensity and layout direction as Compose's Canvas does.
            val size = (java.lang.Float.floatToRawIntBits(width.toFloat()).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(height.toFloat()).toLong() and 0xffffffffL)
            val density = android.content.res.Resources.getSystem().displayMetrics.density
            (element.onDraw as Function1<Any?, Any?>).invoke(Drawing(canvas, size, density, LayoutDir.Ltr))
        }
    }

    @JvmStatic fun canvas(modifier: Modifier, onDraw: Function1<*, *>, composer: ComposerBase, changed: Int) = BoxLayout.box(modifier.then(CanvasElement(onDraw)), composer as Composer, 0)
}

/** SheetValue. */
enum class SheetValue { Hidden, Expanded }

/** SheetState: the sheet's current value and the check a change to it passes. */
class SheetState(@JvmField val confirmValueChange: Function1<Any?, Any?>) {
    /**
     * The state starts Expanded, and hide() switches to Hidden at once with no animation;
     * material3's rememberModalBottomSheetState starts Hidden, and ModalBottomSheet animates it
     * open.
     */
    @JvmField val currentValue: MutableState<SheetValue> = mutableStateOf(SheetValue.Expanded)

    fun hide(): Boolean {
        if (confirmValueChange.invoke(SheetValue.Hidden) != true) return false
        currentValue.value = SheetValue.Hidden
        return true
    }
}

/** rememberModalBottomSheetState. */
object SheetStates {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun rememberSheetState(values: Set<SheetValue>, confirmValueChange: Function1<*, *>, composer: ComposerBase, changed: Int, defaults: Int): SheetState {
        val remembered = composer.rememberedValue()
        return remembered as? SheetState ?: SheetState(confirmValueChange as Function1<Any?, Any?>).also { composer.updateRememberedValue(it) }
    }
}

/** SnackbarHostState: the snackbar shown now, if any. */
open class SnackbarHostState {
    @JvmField val currentSnackbarData: MutableState<Any?> = mutableStateOf(null)
}

object ColumnScopeInstance : ColumnScope

/** A full-window layer over the content: the scrim dismisses, [alignment] places the surface composed by [surface]. */
internal fun overlay(composer: Composer, scrimColor: Long, onDismissRequest: Function0<*>, alignment: BoxAlignment, surface: () -> Unit) {
    BackHandlers.dismissOnBack(composer, onDismissRequest)
    val scrim = ComposeFunctions.clickable(Backgrounds.background(SizeModifiers.fillMaxSize(ModifierCompanion.INSTANCE, 1f), scrimColor, null), true, null, null, onDismissRequest, 0)
    emitLayout(composer, BoxLayout.measurePolicy(alignment, false), scrim, surface)
}

private fun column(composer: Composer, modifier: Modifier, alignment: HorizontalAlignment, content: () -> Unit) =
    emitLayout(composer, ColumnLayoutPolicy(Arrangements.top, alignment), modifier, content)

@Suppress("UNCHECKED_CAST")
private fun compose(content: Any?, composer: Composer) {
    (content as Function2<Any?, Any?, Any?>?)?.invoke(composer, 0)
}

/** A layer over the whole window (as a Popup's or Dialog's window): its own composition under the host's root node, drawn and hit after the content, with the locals of where it is shown. */
class OverlayLayer(private val root: LayoutNode, private val view: android.view.View?, context: kotlin.coroutines.CoroutineContext) : RememberObserver {
    private val node = LayoutNode().also { it.measurePolicy = BoxMeasurePolicy(ComposeConstants.topStart, true) }
    private val handler = android.os.Handler(android.os.Looper.getMainLooper())
    private var scheduled = false
    private val composer: Composer = ComposerState(LayoutNodeApplier(), node).also { c ->
        c.effectContext = context
        c.onInvalidate = {
            if (!scheduled) {
                scheduled = true
                handler.post {
                    scheduled = false
                    c.recompose()
                    refresh()
                }
            }
        }
    }

    fun show(locals: LocalsMap, content: (Composer, Int) -> Unit) {
        composer.rootLocals = locals
        composer.setContent(content)
        refresh()
    }

    private fun refresh() {
        view?.requestLayout()
        view?.invalidate()
    }

    override fun onRemembered() {
        root.insertAt(root.children.size, node)
        refresh()
    }

    override fun onForgotten() {
        composer.dispose()
        val index = root.children.indexOf(node)
        if (index >= 0) root.removeAt(index, 1)
        refresh()
    }
}

/** Composes [content] in an overlay layer over the window, or in place when there is no host root. */
internal fun popup(composer: Composer, content: (Composer) -> Unit) {
    val root = composer.rootNode as? LayoutNode ?: return content(composer)
    val layer = composer.rememberedValue() as? OverlayLayer ?: OverlayLayer(root, runCatching { composer.consume(LocalViews.LOCAL_VIEW) as android.view.View }.getOrNull(), composer.effectContext)
        .also { composer.updateRememberedValue(it) }
    layer.show(composer.currentCompositionLocalMap()) { c, _ -> content(c) }
}

/** ModalBottomSheet, composed over the window while its state is Expanded. */
object ModalBottomSheet {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun compose(
        onDismissRequest: Function0<*>, modifier: Modifier, sheetState: SheetState, sheetMaxWidth: Float, gesturesEnabled: Boolean, shape: Any?,
        containerColor: Long, contentColor: Long, scrimColor: Long, dragHandle: Any?, contentWindowInsets: Any?, properties: Any?,
        content: Any?, composer: ComposerBase, changed: Int, changed1: Int,
    ) {
        val parent = composer as Composer
        // sheetMaxWidth, gesturesEnabled, contentColor, contentWindowInsets and properties are
        // never read here, unlike material3's ModalBottomSheet, which applies them.
        parent.startReplaceGroup(-1812542364)
        if (sheetState.currentValue.value == SheetValue.Expanded) {
            val dismiss = { if (sheetState.hide()) onDismissRequest.invoke() }
            popup(parent) { c ->
                overlay(c, scrimColor, dismiss, ComposeUiConstants.bottomCenter) {
                    val sheet = Backgrounds.background(SizeModifiers.fillMaxWidth(modifier, 1f), containerColor, shape)
                    column(c, sheet, ComposeUiConstants.centerHorizontally) {
                        compose(dragHandle, c)
                        if (content is ComposableLambda) content.invoke(ColumnScopeInstance, c, 6) else (content as Function3<Any?, Any?, Any?, Any?>).invoke(ColumnScopeInstance, c, 6)
                    }
                }
            }
        }
        parent.endGroup()
    }
}

/** material3 AlertDialog, composed over the window; background. */
object AlertDialogCalls {
    @JvmStatic fun alertDialog(
        onDismissRequest: Function0<*>, confirmButton: Any?, modifier: Modifier, dismissButton: Any?, title: Any?, text: Any?, shape: Any?,
        containerColor: Long, iconContentColor: Long, titleContentColor: Long, textContentColor: Long, properties: Any?, composer: ComposerBase, changed: Int,
    ) {
        val parent = composer as Composer
        parent.startReplaceGroup(-2081346864)
        // properties is never read, so the back key and a scrim tap always call onDismissRequest,
        // whereas Compose's DialogProperties can turn off dismissOnBackPress and
        // dismissOnClickOutside.
        popup(parent) { c -> overlay(c, ColorValue.ofArgb(0x52000000), onDismissRequest, ComposeUiConstants.center) {
            val surface = PaddingModifiers.paddingAll(Backgrounds.background(PaddingModifiers.paddingAll(modifier, 24f), containerColor, shape), 24f)
            column(c, surface, ComposeConstants.start) {
                compose(title, c)
                BoxLayout.box(SizeModifiers.height(ModifierCompanion.INSTANCE, 16f), c, 0)
                compose(text, c)
                BoxLayout.box(SizeModifiers.height(ModifierCompanion.INSTANCE, 24f), c, 0)
                emitLayout(c, RowPolicy(ArrangementValues.end, ComposeConstants.centerVertically), SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1f)) {
                    compose(dismissButton, c)
                    compose(confirmButton, c)
                }
            }
        } }
        parent.endGroup()
    }

    @JvmStatic fun background(modifier: Modifier, color: Long, shape: Any?): ChainModifier = Backgrounds.background(modifier, color, shape).asChainModifier()
}
