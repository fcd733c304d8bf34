// Stand-in for Compose UI's ComposeView and ComposableLambdaImpl: composes into a LayoutNode tree, measures, places and draws it on the view's Canvas, routes touches to pointer nodes and lists the semantics.
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import java.util.IdentityHashMap

/**
 * Imitates ComposeView by measuring, placing and drawing the whole LayoutNode tree itself:
 * onMeasure measures every node from the root through a chain of Step objects, one per
 * coordinator, and onLayout places them. Draw and touch passes walk those steps. Unlike Compose,
 * which remeasures only the nodes that were invalidated, any recomposition, and any applied
 * snapshot change to state that layout read, marks the whole tree stale so that it is measured and
 * placed again from the root.
 */
class ComposableLambdaImpl(key: Int, tracked: Boolean, block: Any?) : ComposableLambda(key, tracked, block) {
    fun e(composer: Any, changed: Int): Any? = invoke(composer as Composer, changed)
}

/** One node of the screen's semantics: its properties by key name, its bounds in the view, and its parent. */
class ScreenNode(@JvmField val config: SemanticsConfig, @JvmField val bounds: Rect, @JvmField val parent: ScreenNode?) {
    fun value(name: String): Any? = config.props.entries.firstOrNull { it.key.name == name }?.value

    val text: String? get() = label(value("Text") ?: value("EditableText"))
    val description: String? get() = label(value("ContentDescription"))
    val pressable: Boolean get() = value("OnClick") != null && !config.props.keys.any { it.name == "Disabled" }

    /** This node or the nearest ancestor that can be pressed. */
    val pressTarget: ScreenNode? get() = if (pressable) this else parent?.pressTarget

    override fun toString() = listOfNotNull(text?.let { "\"$it\"" }, description?.let { "($it)" }).joinToString(" ") +
        (if (pressTarget != null) " [press]" else "") + (if (value("SetText") != null) " [edit]" else "") +
        (if ((value("ScrollBy") ?: value("ScrollByOffset")) != null) " [scroll]" else "") + " " + bounds.toShortString()

    private companion object {
        fun label(value: Any?): String? = when (value) {
            null -> null
            is Collection<*> -> value.joinToString(", ") { label(it) ?: "" }
            else -> value.toString()
        }
    }
}

/** A measured step of a layout node: a layout modifier node, or the node's own measure policy when [below] stays null. */
private class Step(@JvmField val owner: LayoutNode, @JvmField val coordinator: NodeCoordinator, @JvmField val attached: List<Any>) : PlacedItem() {
    @JvmField var x = 0
    @JvmField var y = 0
    @JvmField var placed = false
    @JvmField var below: Step? = null
    @JvmField var outcome: MeasureOutcome? = null

    override fun placeAt(x: Int, y: Int, zIndex: Float) {
        this.x = x
        this.y = y
        placed = true
        outcome?.placeChildren()
    }
}

open class ComposeView(context: Context) : HostView(context) {
    private val root = LayoutNode().also {
        it.measurePolicy = BoxMeasurePolicy(ComposeConstants.topStart, true)
        it.attach()
    }
    private val host = CompositionHost(LayoutNodeApplier(), root, LocalsMap.EMPTY.plus(arrayOf(
        AndroidLocals.LOCAL_CONTEXT provides context, AndroidLocals.LOCAL_RESOURCES provides context.resources, LocalViews.LOCAL_VIEW provides this,
        CompositionLocals.localDensity provides DensityValue(context.resources.displayMetrics.density))))
    private var content: ComposableLambdaImpl? = null
    private var composed = false
    private val outer = IdentityHashMap<LayoutNode, Step>()
    private var rootStep: Step? = null
    private var stale = true
    private var constraints = 0L
    private val layoutReads = HashSet<Any>()
    private var applyHandle: ObserverHandle? = null
    private val density get() = resources.displayMetrics.density
    private var gesture: List<Pair<Any, Rect>> = emptyList()
    private var downX = 0f
    private var downY = 0f
    private var moved = false

    init {
        setWillNotDraw(false)
        host.afterRecompose = { relayout() }
        NodeKinds.invalidator = { _, _ -> post { relayout() } }
    }

    /**
     * Empty in this stub, so the given parent is ignored; Compose's ComposeView uses it as the
     * parent CompositionContext of its composition.
     */
    fun setParentCompositionContext(parent: Any?) {}

    fun setContent(content: ComposableLambdaImpl) {
        this.content = content
        if (isAttachedToWindow) compose()
    }

    private fun compose() {
        val block = content ?: return
        composed = true
        host.setContent { composer, changed -> block.invoke(composer, changed) }
        relayout()
    }

    private fun relayout() {
        stale = true
        requestLayout()
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyHandle = Snapshot.registerApplyObserver { changed, _ ->
            if (synchronized(layoutReads) { changed.any { it in layoutReads } }) post { relayout() }
        }
        if (!composed) compose()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        applyHandle?.dispose()
        applyHandle = null
        host.dispose()
        composed = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        fun range(spec: Int): Pair<Int, Int> {
            val size = MeasureSpec.getSize(spec)
            return when (MeasureSpec.getMode(spec)) {
                MeasureSpec.EXACTLY -> size to size
                MeasureSpec.AT_MOST -> 0 to size
                else -> 0 to ConstraintsUtil.INFINITY
            }
        }
        val (minW, maxW) = range(widthMeasureSpec)
        val (minH, maxH) = range(heightMeasureSpec)
        constraints = ConstraintsUtil.make(minW, maxW, minH, maxH)
        val step = measureTree(constraints)
        setMeasuredDimension(step.width, step.height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) = placeTree()

    private fun observed(block: () -> Unit) {
        val reads = HashSet<Any>()
        val writes = HashSet<Any>()
        Snapshot.observe({ reads.add(it) }, { writes.add(it) }, block)
        synchronized(layoutReads) { layoutReads.addAll(reads - writes) }
    }

    private fun measureTree(constraints: Long): Step {
        outer.clear()
        synchronized(layoutReads) { layoutReads.clear() }
        var step: Step? = null
        observed { step = measureNode(root, constraints) }
        rootStep = step
        stale = false
        return step!!
    }

    private fun placeTree() {
        observed { rootStep?.placeAt(0, 0, 0f) }
        visit(root, 0, 0) { step, bounds ->
            step.coordinator.bounds = Bounds(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat())
        }
    }

    /** Lays the tree out again for the view's size when a change came after the last layout pass. */
    private fun sync() {
        if (!stale && rootStep != null) return
        measureTree(if (constraints != 0L) constraints else ConstraintsUtil.make(0, width, 0, height))
        placeTree()
    }

    private val measureContext = object : MeasureContext {
        override val density: Float get() = this@ComposeView.density

        override fun layoutResult(width: Int, height: Int, alignmentLines: Map<*, *>, placementBlock: Function1<*, *>): MeasureOutcome =
            object : MeasureOutcome {
                override val width = width
                override val height = height

                @Suppress("UNCHECKED_CAST")
                override fun placeChildren() {
                    (placementBlock as Function1<Any?, Any?>).invoke(CanvasScope(density, unnamed.LayoutDir.Ltr, width))
                }
            }
    }

    /** The actors of the modifier nodes that [coordinator] serves, head to tail: each node, its delegates, or a plain element. */
    private fun actorsOf(node: LayoutNode, coordinator: NodeCoordinator?): List<Any> {
        val out = ArrayList<Any>()
        var current = node.nodes.events as ModifierNode?
        while (current != null && current !is TailModifierNode) {
            if (coordinator == null || current.coordinator === coordinator) {
                out.add(if (current is CompatNode) current.element else current)
                var delegate = (current as? DelegatingNode)?.delegate
                while (delegate != null) {
                    out.add(delegate)
                    delegate = delegate.child
                }
            }
            current = current.child
        }
        return out
    }

    /** Measures [node] down its coordinator chain: each layout modifier node, then the node's measure policy over its children. */
    private fun measureNode(node: LayoutNode, constraints: Long): Step {
        fun measureFrom(coordinator: NodeCoordinator, c: Long): Step {
            val step = Step(node, coordinator, actorsOf(node, coordinator))
            val outcome = if (coordinator is LayoutModifierCoordinator) {
                val measurable = object : MeasurableChild {
                    override fun measureWith(constraints: Long): PlacedItem = measureFrom(coordinator.wrapped!!, constraints).also { step.below = it }
                }
                (coordinator.layoutModifierNode as MeasuringNode).measure(measureContext, measurable, c)
            } else {
                val children = node.children.map { child ->
                    object : MeasurableChild {
                        override fun measureWith(constraints: Long): PlacedItem = measureNode(child, constraints)
                        override fun parentData(): Any? = actorsOf(child, null).firstOrNull { it is WeightModifier || it is BoxAlignElement }
                    }
                }
                (node.measurePolicy as? MeasurePolicy ?: BoxMeasurePolicy(ComposeConstants.topStart, false)).measure(measureContext, children, c)
            }
            step.outcome = outcome
            step.width = outcome.width
            step.height = outcome.height
            return step
        }
        return measureFrom(node.nodes.dao as NodeCoordinator, constraints).also { outer[node] = it }
    }

    /** Visits each placed step with its bounds in the view, outer steps before inner ones and parents before children. */
    private fun visit(node: LayoutNode, left: Int, top: Int, visitor: (Step, Rect) -> Unit) {
        var step = outer[node]?.takeIf { it.placed } ?: return
        var x = left + step.x
        var y = top + step.y
        while (true) {
            visitor(step, Rect(x, y, x + step.width, y + step.height))
            val below = step.below ?: break
            x += below.x
            y += below.y
            step = below
        }
        for (child in node.children) visit(child, x, y, visitor)
    }

    override fun dispatchDraw(canvas: Canvas) {
        sync()
        observed { draw(canvas, root) }
    }

    private fun draw(canvas: Canvas, node: LayoutNode) {
        val step = outer[node]?.takeIf { it.placed } ?: return
        canvas.save()
        canvas.translate(step.x.toFloat(), step.y.toFloat())
        drawStep(canvas, step, 0)
        canvas.restore()
    }

    private fun shapePath(shape: Any?, width: Int, height: Int): Path? = when (shape) {
        is CornerShapes -> shape.path(width.toFloat(), height.toFloat(), density)
        is Measurer -> {
            val size = (width.toFloat().toRawBits().toLong() shl 32) or (height.toFloat().toRawBits().toLong() and 0xffffffffL)
            val bounds = shape.measure(size, unnamed.LayoutDir.Ltr, DensityValue(density)).getLayoutBounds()
            Path().apply { addRect(bounds.left, bounds.top, bounds.right, bounds.bottom, Path.Direction.CW) }
        }
        else -> null
    }

    private fun fill(canvas: Canvas, shape: Any?, width: Int, height: Int, paint: Paint) {
        val path = shapePath(shape, width, height)
        if (path != null) canvas.drawPath(path, paint) else canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    private fun drawStep(canvas: Canvas, step: Step, from: Int) {
        val w = step.width
        val h = step.height
        if (from == step.attached.size) {
            val below = step.below
            if (below != null) {
                canvas.save()
                canvas.translate(below.x.toFloat(), below.y.toFloat())
                drawStep(canvas, below, 0)
                canvas.restore()
            } else {
                for (child in step.owner.children) draw(canvas, child)
            }
            return
        }
        val rest = { drawStep(canvas, step, from + 1) }
        when (val actor = step.attached[from]) {
            is CanvasDrawNode -> {
                actor.drawOn(canvas, w, h)
                rest()
            }
            is DrawHandler -> {
                val size = (w.toFloat().toRawBits().toLong() shl 32) or (h.toFloat().toRawBits().toLong() and 0xffffffffL)
                actor.handle(ContentDrawScope(canvas, size, density, unnamed.LayoutDir.Ltr) { rest() })
            }
            is BackgroundElement -> {
                fill(canvas, actor.shape, w, h, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ColorValue.argb(actor.color) })
                rest()
            }
            is BorderElement -> {
                rest()
                val stroke = actor.width * density
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    strokeWidth = stroke
                    // Only a SolidColor brush gives the stroke a colour here, and any other brush
                    // draws with the unspecified colour; Compose's border also paints gradient
                    // brushes.
                    color = ColorValue.argb((actor.brush as? SolidColor)?.value ?: ColorValue.UNSPECIFIED)
                }
                canvas.save()
                canvas.translate(stroke / 2, stroke / 2)
                fill(canvas, actor.shape, (w - stroke).toInt(), (h - stroke).toInt(), paint)
                canvas.restore()
            }
            is ClipElement -> {
                canvas.save()
                val path = shapePath(actor.shape, w, h)
                if (path != null) canvas.clipPath(path) else canvas.clipRect(0, 0, w, h)
                rest()
                canvas.restore()
            }
            is LayerElement -> {
                val props = LayerProps()
                @Suppress("UNCHECKED_CAST")
                (actor.block as? Function1<Any?, Any?>)?.invoke(props)
                canvas.save()
                // Of the layer's properties, this stub applies only translationY, scale and alpha;
                // Compose's graphicsLayer also applies translationX, rotation, shadow and the
                // others.
                canvas.translate(0f, props.translationY)
                canvas.scale(props.getScaleX(), props.getScaleY(), w / 2f, h / 2f)
                if (props.getAlpha() < 1f) canvas.saveLayerAlpha(RectF(0f, 0f, w.toFloat(), h.toFloat()), Math.round(props.getAlpha() * 255))
                rest()
                canvas.restore()
                if (props.getAlpha() < 1f) canvas.restore()
            }
            else -> rest()
        }
    }

    /** The semantics of what is on screen, in drawing order, each with its bounds in this view. */
    fun semanticsNodes(): List<ScreenNode> {
        sync()
        val out = ArrayList<ScreenNode>()
        val parents = IdentityHashMap<LayoutNode, ScreenNode?>()
        visit(root, 0, 0) { step, bounds ->
            val node = step.owner
            if (!parents.containsKey(node)) parents[node] = node.parent?.let { parents[it] }
            val config = SemanticsConfig()
            for (actor in step.attached) {
                if (actor is SemanticsCarrier) config.props.putAll(actor.semanticsConfig().props)
                if (actor is ClickableElement) {
                    config[SemanticsActionKeys.onClick] = LabeledAction(actor.label, actor.onClick)
                    if (actor.role != null) config[SemanticsProps.role] = actor.role
                    if (!actor.enabled) config[SemanticsProps.disabled] = Unit
                }
            }
            if (config.props.isNotEmpty()) {
                val screenNode = ScreenNode(config, bounds, parents[node])
                parents[node] = screenNode
                out.add(screenNode)
            }
        }
        return out
    }

    /** Runs the semantics action named [action] (OnClick, OnLongClick, SetText, ScrollBy ...) of [node] with [arguments]. */
    fun perform(node: ScreenNode, action: String, vararg arguments: Any?): Boolean {
        var value = node.value(action) ?: return false
        if (value is LabeledAction) value = value.action ?: return false
        @Suppress("UNCHECKED_CAST")
        val result = when (value) {
            is Function0<*> -> value.invoke()
            is Function1<*, *> -> (value as Function1<Any?, Any?>).invoke(arguments.getOrNull(0))
            is Function2<*, *, *> -> (value as Function2<Any?, Any?, Any?>).invoke(arguments.getOrNull(0), arguments.getOrNull(1))
            else -> return false
        }
        return result as? Boolean ?: true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        sync()
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            val path = ArrayList<Pair<Any, Rect>>()
            hitTest(root, 0, 0, event.x.toInt(), event.y.toInt(), path)
            gesture = path.asReversed()
            downX = event.x
            downY = event.y
            moved = false
        }
        val slop = ViewConfiguration.get(context).scaledTouchSlop
        if (action == MotionEvent.ACTION_MOVE && Math.hypot((event.x - downX).toDouble(), (event.y - downY).toDouble()) > slop) moved = true
        var clicked = false
        for ((actor, bounds) in gesture) {
            if (actor is ClickableElement) {
                if (action == MotionEvent.ACTION_UP && !moved && !clicked && actor.enabled && bounds.contains(event.x.toInt(), event.y.toInt())) {
                    clicked = true
                    (actor.onClick as? Function0<*>)?.invoke()
                }
                continue
            }
            val local = MotionEvent.obtain(event)
            local.offsetLocation(-bounds.left.toFloat(), -bounds.top.toFloat())
            (actor as PointerTarget).onPointerEvent(local, bounds.width(), bounds.height())
            local.recycle()
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) gesture = emptyList()
        return true
    }

    /** Adds the pointer nodes under (x, y), outer before inner; of overlapping children, the topmost with a pointer node hit. */
    private fun hitTest(node: LayoutNode, left: Int, top: Int, x: Int, y: Int, path: MutableList<Pair<Any, Rect>>) {
        var step = outer[node]?.takeIf { it.placed } ?: return
        var l = left + step.x
        var t = top + step.y
        if (!Rect(l, t, l + step.width, t + step.height).contains(x, y)) return
        while (true) {
            val bounds = Rect(l, t, l + step.width, t + step.height)
            for (actor in step.attached) if ((actor is PointerTarget || actor is ClickableElement) && bounds.contains(x, y)) path.add(actor to bounds)
            val below = step.below ?: break
            l += below.x
            t += below.y
            step = below
        }
        for (child in node.children.asReversed()) {
            val hits = path.size
            hitTest(child, l, t, x, y, path)
            if (path.size > hits) break
        }
    }

    companion object {
        /** The content view in [view]'s tree (e.g. an activity's decor view). */
        @JvmStatic fun find(view: View): ComposeView? {
            if (view is ComposeView) return view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
    }
}

/** A modifier node that takes the touches the host delivers under it, in its own coordinates. */
interface PointerTarget {
    fun onPointerEvent(event: MotionEvent, width: Int, height: Int): Boolean
}
