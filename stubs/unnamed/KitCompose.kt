// Stand-in for the Compose runtime, UI, foundation, animation and material3 pieces the app's UI kit calls under letter names (x01 composer, ze2 scope, bs1 modifier, bottom sheet, alert dialog, text, infinite transition).
package unnamed

import android.graphics.Path
import android.graphics.RectF
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.delay

/** The composer's letter-named methods; Composer is the only subclass. [T] is inserting and [U] the composite key hash, refreshed at each group start and end. */
abstract class x01 {
    @JvmField var T = false
    @JvmField var U = 0L
    private val self get() = this as Composer
    private fun <R> sync(result: R): R {
        T = self.inserting
        U = self.compositeKeyHash
        return result
    }

    fun b0(key: Int): x01 = sync(self.startRestartGroup(key))
    fun t(): ze2? = sync(self.endRestartGroup())
    fun a0(key: Int) = sync(self.startReplaceGroup(key))
    fun p(isNode: Boolean) = sync(self.end(isNode))
    fun d0() = sync(self.startReusableNode())
    fun X() = sync(self.startDefaults())
    fun q() = sync(self.endDefaults())
    fun A(): Boolean = self.getDefaultsInvalid()
    fun S(flags: Int, parametersChanged: Boolean): Boolean = self.shouldExecute(flags, parametersChanged)
    fun V() = self.skipToGroupEnd()
    fun P(): Any? = self.rememberedValue()
    fun j0(value: Any?) = self.updateRememberedValue(value)
    fun f(value: Any?): Boolean = self.changed(value)
    fun h(value: Any?): Boolean = self.changedInstance(value)
    fun g(value: Boolean): Boolean = self.changed(value)
    fun d(value: Int): Boolean = self.changed(value)
    fun e(value: Long): Boolean = self.changed(value)
    fun c(value: Float): Boolean = self.changed(value)
    fun j(local: nm0): Any? = self.consume(local as CompositionLocalKey)
    fun l(): LocalsMap = self.currentLocals()
    fun j(local: SpringSpec): Any? = self.consume(local.local)
    fun k(factory: () -> Any?) = self.createNode(factory)
    fun m0() = self.useNode()
}

/** The composer under its readable second vocabulary; the composition host creates this class. */
open class ComposerState(applier: NodeApplier?, rootNode: Any?) : ComposeContext(applier, rootNode) {
    fun shouldCompose(flags: Int, parametersChanged: Boolean) = shouldExecute(flags, parametersChanged)
    fun skipRest() = skipToGroupEnd()
    fun readLocal(local: CompositionLocalKey): Any? = consume(local)
    fun startGroup(key: Int) = startReplaceGroup(key)
}

/** RecomposeScopeImpl: [d] is the block that recomposes the scope. */
abstract class ze2 {
    @JvmField var d: Function2<*, *, *>? = null

    @Suppress("UNCHECKED_CAST")
    fun restart(composer: Composer): Any? = (d as Function2<Any?, Any?, Any?>?)?.invoke(composer, 1)
}

object b70 {
    @JvmField val a: m2 = ComposerSentinels.EMPTY
}

object SlotDefaults {
    @JvmField val EMPTY = ComposerSentinels.EMPTY
}

/** CompositionLocal. */
abstract class nm0

/** PersistentCompositionLocalMap. */
interface t72

/** The layout node factory. */
interface r70 : () -> Any?

object jf1 {
    @JvmField val M0: r70 = object : r70 {
        override fun invoke(): Any? = LayoutNode.CONSTRUCTOR()
    }
}

object u60 {
    @JvmField val j = UiNodeFactory.Companion
}

/** Modifier under its letter name; every chain and element is one (see [asBs1]). */
interface bs1 : Modifier {
    fun c(other: Modifier): bs1 = then(other).asBs1()
}

fun Modifier.asBs1(): bs1 = this as? bs1 ?: CombinedModifier(ModifierCompanion.INSTANCE, this)

/** Modifier.Companion. */
interface yr1 : bs1 {
    companion object {
        @JvmField val a: yr1 = ModifierCompanion.INSTANCE
    }
}

interface wk : HorizontalAlignment {
    fun a(size: Int, space: Int, direction: LayoutDirection): Int = align(size, space, direction as LayoutDir)
}

private fun packXY(x: Int, y: Int): Long = (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)

object p2 {
    @JvmField val w0 = ComposeConstants.setMeasurePolicy
    @JvmField val v0 = ComposeConstants.setLocals
    @JvmField val x0 = ComposeConstants.setCompositeKeyHash
    @JvmField val u0 = ComposeConstants.setModifier
    @JvmField val h0: wk = object : wk {
        override fun align(size: Int, space: Int, direction: LayoutDir) = ComposeConstants.start.align(size, space, direction)
    }
    @JvmField val i0: wk = object : wk {
        override fun align(size: Int, space: Int, direction: LayoutDir) = Math.round((space - size) / 2f)
    }
    @JvmField val W = BoxAlignment { _, _, spaceWidth, spaceHeight, _ -> packXY(Math.round(spaceWidth / 2f), Math.round(spaceHeight / 2f)) }
    @JvmField val bottomCenter = BoxAlignment { _, _, spaceWidth, spaceHeight, _ -> packXY(Math.round(spaceWidth / 2f), spaceHeight) }
}

object ei1 {
    @JvmStatic fun y(setter: Function2<*, *, *>, composer: x01, value: Any?) = RuntimeUtil.update(setter, composer as Composer, value)
    @JvmStatic fun x(composer: x01) = RuntimeUtil.finishUpdates(composer as Composer)
}

open class g40(arrangement: VerticalArrangement, alignment: HorizontalAlignment) : ColumnLayoutPolicy(arrangement, alignment)

object e40 {
    @JvmStatic fun a(arrangement: VerticalArrangement, alignment: HorizontalAlignment, composer: x01, changed: Int): g40 {
        val remembered = composer.P()
        if (remembered is g40 && remembered.arrangement == arrangement && remembered.alignment == alignment) return remembered
        return g40(arrangement, alignment).also { composer.j0(it) }
    }
}

object kv1 {
    @JvmField val b = Arrangements.top
    @JvmField val c = VerticalArrangement { total, sizes, out ->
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
interface sq1

object jm {
    @JvmStatic fun a(modifier: Modifier, composer: x01, changed: Int) = BoxLayout.box(modifier, composer as Composer, changed)
    @JvmStatic fun c(alignment: BoxAlignment, propagateMinConstraints: Boolean): sq1 = BoxLayout.measurePolicy(alignment, propagateMinConstraints)
}

object wt2 {
    @JvmField val c = gs0(SizeModifiers.fillMaxSize(ModifierCompanion.INSTANCE, 1f))
    @JvmStatic fun c(modifier: Modifier, fraction: Float): bs1 = SizeModifiers.fillMaxWidth(modifier, fraction).asBs1()
    @JvmStatic fun e(modifier: Modifier, height: Float): bs1 = SizeModifiers.height(modifier, height).asBs1()
    @JvmStatic fun m(modifier: Modifier, width: Float): bs1 = SizeModifiers.width(modifier, width).asBs1()
    @JvmStatic fun h(modifier: Modifier, size: Float): bs1 = SizeModifiers.size(modifier, size).asBs1()
}

object kq1 {
    @JvmStatic fun e(bottom: Float, mask: Int) = g42(InsetValues(0f, 0f, 0f, bottom))

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun J(contract: n2, onResult: Function1<*, *>, composer: x01): up1 =
        ActivityResults.rememberLauncher(contract::createIntent, { code, data -> (onResult as (Any?) -> Any?)(contract.parseResult(code, data)) }, composer as Composer)
    @JvmStatic fun F(modifier: Modifier, horizontal: Float, vertical: Float): bs1 = PaddingModifiers.paddingHorizontalVertical(modifier, horizontal, vertical).asBs1()
}

object hq2 {
    @JvmStatic fun a(modifier: Modifier, mergeDescendants: Boolean, properties: Function1<*, *>): bs1 = SemanticsModifiers.semantics(modifier, mergeDescendants, properties).asBs1()
}

/** CornerSize. */
class yj0(@JvmField val size: Float)

/** RoundedCornerShape with its own size for each corner (top start, top end, bottom end, bottom start). */
class pk2(@JvmField val topStart: yj0, @JvmField val topEnd: yj0, @JvmField val bottomEnd: yj0, @JvmField val bottomStart: yj0) : CornerShapes(topStart.size, 0) {
    override fun path(width: Float, height: Float, density: Float): Path = Path().apply {
        val r = floatArrayOf(topStart.size, topEnd.size, bottomEnd.size, bottomStart.size).map { it * density }
        addRoundRect(RectF(0f, 0f, width, height), floatArrayOf(r[0], r[0], r[1], r[1], r[2], r[2], r[3], r[3]), Path.Direction.CW)
    }
}

object qk2 {
    @JvmStatic fun a(radius: Float) = pk2(yj0(radius), yj0(radius), yj0(radius), yj0(radius))
    @JvmStatic fun of(shape: Any?): pk2? = shape as? pk2 ?: (shape as? CornerShapes)?.let { a(it.radius) }
}

/** TextStyle. */
interface k73

/** TextAlign. */
class y33(@JvmField val value: Int)

/** material3 Text. */
object t63 {
    @JvmStatic fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, textAlign: y33?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: k73?, composer: x01, changed: Int, changed1: Int, defaults: Int,
    ) = TextComponents.text(text, modifier, color, fontSize, letterSpacing, null, lineHeight, overflow, softWrap, maxLines, minLines, style, composer as Composer, changed, changed1, defaults)
}

private val fastOutSlowIn = android.view.animation.PathInterpolator(0.4f, 0f, 0.2f, 1f)

/** Easing. */
fun interface wm0 {
    fun transform(fraction: Float): Float

    companion object {
        @JvmField val a: wm0 = wm0 { fastOutSlowIn.getInterpolation(it) }
        @JvmField val b: wm0 = wm0 { it }
    }
}

/** RepeatMode. */
enum class kg2 { Restart, Reverse }

/** tween (d0) and infiniteRepeatable (D). */
object a00 {
    class Tween(@JvmField val durationMillis: Int, @JvmField val easing: wm0) : Spec {
        override fun vectorize(converter: VectorConverter): VectorizedSpec = VectorizedTween(this)
    }
    class Repeatable(@JvmField val animation: Tween, @JvmField val repeatMode: kg2)

    @JvmStatic fun d0(durationMillis: Int, mask: Int, easing: wm0?) = Tween(durationMillis, easing ?: wm0.a)
    @JvmStatic fun tween(durationMillis: Int, mask: Int, easing: wm0?) = d0(durationMillis, mask, easing)
    @JvmStatic fun D(animation: Tween, repeatMode: kg2?, mask: Int) = Repeatable(animation, repeatMode ?: kg2.Restart)
}

/** An infinite transition's float animation: [W] runs from the initial to the target value while it is remembered. */
class k91(private val initial: Float, private val target: Float, private val spec: a00.Repeatable, context: kotlin.coroutines.CoroutineContext) : RememberObserver {
    @JvmField val W: MutableState<Float> = mutableStateOf(initial)
    private val effect = LaunchedEffectImpl(context) {
        val start = System.nanoTime()
        val duration = spec.animation.durationMillis.coerceAtLeast(1)
        while (true) {
            val elapsed = (System.nanoTime() - start) / 1_000_000L
            val cycle = elapsed / duration
            var fraction = (elapsed % duration).toFloat() / duration
            if (spec.repeatMode == kg2.Reverse && cycle % 2 == 1L) fraction = 1f - fraction
            W.value = initial + (target - initial) * spec.animation.easing.transform(fraction)
            delay(16)
        }
    }

    override fun onRemembered() = effect.onRemembered()
    override fun onForgotten() = effect.onForgotten()
}

/** rememberInfiniteTransition (K) and animateFloat (o). */
object mt {
    class Transition(@JvmField val label: String)

    @JvmStatic fun K(label: String, composer: x01): Transition {
        val remembered = composer.P()
        return remembered as? Transition ?: Transition(label).also { composer.j0(it) }
    }

    @JvmStatic fun o(transition: Transition, initial: Float, target: Float, spec: a00.Repeatable, label: String, composer: x01): k91 {
        val remembered = composer.P()
        return remembered as? k91 ?: k91(initial, target, spec, (composer as Composer).effectContext).also { composer.j0(it) }
    }
}

/** Canvas: a box drawn by [onDraw] on the host's canvas. */
object zz {
    class CanvasElement(@JvmField val onDraw: Function1<*, *>) : ModifierNodeElement() {
        override fun create(): ModifierNode = CanvasNode(this)
        override fun update(node: ModifierNode) { (node as CanvasNode).element = this }
        override fun equals(other: Any?) = other is CanvasElement && other.onDraw == onDraw
        override fun hashCode() = onDraw.hashCode()
    }

    class CanvasNode(@JvmField var element: CanvasElement) : ModifierNode(), CanvasDrawNode {
        @Suppress("UNCHECKED_CAST")
        override fun drawOn(canvas: android.graphics.Canvas, width: Int, height: Int) {
            val size = (java.lang.Float.floatToRawIntBits(width.toFloat()).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(height.toFloat()).toLong() and 0xffffffffL)
            val density = android.content.res.Resources.getSystem().displayMetrics.density
            (element.onDraw as Function1<Any?, Any?>).invoke(Drawing(canvas, size, density, LayoutDir.Ltr))
        }
    }

    @JvmStatic fun a(modifier: Modifier, onDraw: Function1<*, *>, composer: x01, changed: Int) = BoxLayout.box(modifier.then(CanvasElement(onDraw)), composer as Composer, 0)
}

/** SheetValue. */
enum class it2 { Hidden, Expanded }

/** SheetState: the sheet's current value and the check a change to it passes. */
class ht2(@JvmField val confirmValueChange: Function1<Any?, Any?>) {
    @JvmField val currentValue: MutableState<it2> = mutableStateOf(it2.Expanded)

    fun hide(): Boolean {
        if (confirmValueChange.invoke(it2.Hidden) != true) return false
        currentValue.value = it2.Hidden
        return true
    }
}

/** rememberModalBottomSheetState. */
object et2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun b(values: Set<it2>, confirmValueChange: Function1<*, *>, composer: x01, changed: Int, defaults: Int): ht2 {
        val remembered = composer.P()
        return remembered as? ht2 ?: ht2(confirmValueChange as Function1<Any?, Any?>).also { composer.j0(it) }
    }
}

/** SnackbarHostState: the snackbar shown now, if any. */
open class hv2 {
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
    layer.show(composer.currentLocals()) { c, _ -> content(c) }
}

/** ModalBottomSheet, composed over the window while its state is Expanded. */
object cf1 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun b(
        onDismissRequest: Function0<*>, modifier: Modifier, sheetState: ht2, sheetMaxWidth: Float, gesturesEnabled: Boolean, shape: Any?,
        containerColor: Long, contentColor: Long, scrimColor: Long, dragHandle: Any?, contentWindowInsets: Any?, properties: Any?,
        content: Any?, composer: x01, changed: Int, changed1: Int,
    ) {
        val parent = composer as Composer
        parent.startReplaceGroup(-1812542364)
        if (sheetState.currentValue.value == it2.Expanded) {
            val dismiss = { if (sheetState.hide()) onDismissRequest.invoke() }
            popup(parent) { c ->
                overlay(c, scrimColor, dismiss, p2.bottomCenter) {
                    val sheet = Backgrounds.background(SizeModifiers.fillMaxWidth(modifier, 1f), containerColor, shape)
                    column(c, sheet, p2.i0) {
                        compose(dragHandle, c)
                        if (content is ComposableLambda) content.invoke(ColumnScopeInstance, c, 6) else (content as Function3<Any?, Any?, Any?, Any?>).invoke(ColumnScopeInstance, c, 6)
                    }
                }
            }
        }
        parent.endGroup()
    }
}

/** material3 AlertDialog (a), composed over the window; background (p). */
object sk3 {
    @JvmStatic fun a(
        onDismissRequest: Function0<*>, confirmButton: Any?, modifier: Modifier, dismissButton: Any?, title: Any?, text: Any?, shape: Any?,
        containerColor: Long, iconContentColor: Long, titleContentColor: Long, textContentColor: Long, properties: Any?, composer: x01, changed: Int,
    ) {
        val parent = composer as Composer
        parent.startReplaceGroup(-2081346864)
        popup(parent) { c -> overlay(c, ColorValue.ofArgb(0x52000000), onDismissRequest, p2.W) {
            val surface = PaddingModifiers.paddingAll(Backgrounds.background(PaddingModifiers.paddingAll(modifier, 24f), containerColor, shape), 24f)
            column(c, surface, ComposeConstants.start) {
                compose(title, c)
                BoxLayout.box(SizeModifiers.height(ModifierCompanion.INSTANCE, 16f), c, 0)
                compose(text, c)
                BoxLayout.box(SizeModifiers.height(ModifierCompanion.INSTANCE, 24f), c, 0)
                emitLayout(c, RowPolicy(kv1.end, ComposeConstants.centerVertically), SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1f)) {
                    compose(dismissButton, c)
                    compose(confirmButton, c)
                }
            }
        } }
        parent.endGroup()
    }

    @JvmStatic fun p(modifier: Modifier, color: Long, shape: Any?): bs1 = Backgrounds.background(modifier, color, shape).asBs1()
}
