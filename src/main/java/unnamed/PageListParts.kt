// The document screen's page rows (ListItemContent): tap, long-press drag to reorder, the move earlier / later accessibility actions; the page zoom state.
package unnamed

import android.view.MotionEvent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import app.velsatec.plico.PlicoApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The page list's drag state: the height of one row, in pixels. */
class PageDragState(@JvmField var rowHeight: Float)

private fun <T> UntypedMutableState.swapIn(id: Long, step: Int): Boolean {
    @Suppress("UNCHECKED_CAST")
    val order = ArrayList(value as List<Long>)
    val at = order.indexOf(id)
    if (at < 0 || at + step !in order.indices) return false
    order[at] = order[at + step]
    order[at + step] = id
    value = order
    return true
}

/** Tapping a page opens its sheet: [sheetPage] holds the page's id. */
class ToggleItemAction(private val id: Long, private val sheetPage: UntypedMutableState) : () -> Unit {
    override fun invoke() {
        sheetPage.value = id
    }
}

/** The dragged row is lifted (scaled) and follows the finger ([offset], pixels). */
class LiftLayerBlock(private val dragged: Boolean, private val offset: UntypedMutableState, private val scale: FloatAnimationState) : (Any?) -> Unit {
    override fun invoke(layer: Any?) {
        val props = layer as LayerProps
        props.setScaleX(scale.value)
        props.setScaleY(scale.value)
        if (dragged) props.translationY = offset.value as Float
    }
}

/** The move earlier / later accessibility actions: the page swaps with its neighbour in the saved order, which is stored. */
class MoveSemanticsBlock(
    private val earlier: String, private val later: String, private val id: Long, private val order: List<*>, private val scope: CoroutineScope,
    private val app: PlicoApp, private val documentId: Long,
) : (Any?) -> Unit {
    override fun invoke(properties: Any?) {
        val at = order.indexOf(id)
        val actions = ArrayList<LabeledAction>()
        if (at > 0) actions.add(LabeledAction(earlier, { move(at - 1); true }))
        if (at >= 0 && at < order.size - 1) actions.add(LabeledAction(later, { move(at + 1); true }))
        (properties as Dispatcher).set(CUSTOM_ACTIONS, actions)
    }

    private fun move(to: Int) {
        @Suppress("UNCHECKED_CAST")
        val ids = ArrayList(order as List<Long>)
        ids.remove(id)
        ids.add(to, id)
        scope.launch { app.getRepository().reorderPages(documentId, ids) }
    }

    companion object {
        @JvmField val CUSTOM_ACTIONS = SemanticsKey("CustomActions")
    }
}

/** A long press on a row starts its drag: the working order starts from the saved one. */
class DragStartAction(
    private val id: Long, private val savedOrder: UntypedMutableState, private val order: UntypedMutableState, private val dragged: UntypedMutableState, private val offset: UntypedMutableState,
) : () -> Unit {
    override fun invoke() {
        order.value = ArrayList(savedOrder.value as List<*>)
        offset.value = 0f
        dragged.value = id
    }
}

/** The dragged row follows the finger; past half a row it changes place with its neighbour. */
class DragMoveAction(private val state: PageDragState, private val id: Long, private val offset: UntypedMutableState, private val order: UntypedMutableState) : (Any?) -> Unit {
    override fun invoke(delta: Any?) {
        var moved = (offset.value as Float) + (delta as Float)
        val row = state.rowHeight
        if (row > 0f) {
            while (moved > row / 2 && order.swapIn<Long>(id, 1)) moved -= row
            while (moved < -row / 2 && order.swapIn<Long>(id, -1)) moved += row
        }
        offset.value = moved
    }
}

/** The drag ends: the new order is saved (reorderPages) and the row drops into its place. */
class DragEndAction(
    private val scope: CoroutineScope, private val order: UntypedMutableState, private val dragged: UntypedMutableState, private val offset: UntypedMutableState,
    private val app: PlicoApp, private val documentId: Long,
) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val ids = order.value as List<Long>? ?: return
        dragged.value = null
        offset.value = 0f
        scope.launch {
            app.getRepository().reorderPages(documentId, ids)
            order.value = null
        }
    }
}

/** detectDragGesturesAfterLongPress: a pointer held still for the long-press time starts a drag, its moves drag, lifting it ends the drag. */
class DragGestureHandler(private val onDragEnd: Function0<*>, private val onDragStart: Function0<*>, private val onDrag: Function1<Any?, *>) : PointerInputEventHandler {
    override fun equals(other: Any?) = other is DragGestureHandler && other.onDragEnd === onDragEnd && other.onDragStart === onDragStart && other.onDrag === onDrag
    override fun hashCode() = System.identityHashCode(onDragStart)

    override suspend fun invoke(scope: PointerInputScope) {
        val slop = android.view.ViewConfiguration.getTouchSlop().toFloat()
        while (true) {
            val down = scope.awaitPointerEvent()
            if (down.actionMasked != MotionEvent.ACTION_DOWN) continue
            var dragging = false
            var lastY = down.y
            while (true) {
                val event = scope.awaitPointerEvent()
                val action = event.actionMasked
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    if (dragging) onDragEnd.invoke()
                    break
                }
                if (action != MotionEvent.ACTION_MOVE) continue
                if (!dragging) {
                    if (Math.hypot((event.x - down.x).toDouble(), (event.y - down.y).toDouble()) > slop) break
                    if (event.eventTime - down.downTime < android.view.ViewConfiguration.getLongPressTimeout()) continue
                    dragging = true
                    lastY = event.y
                    onDragStart.invoke()
                    continue
                }
                onDrag.invoke(event.y - lastY)
                lastY = event.y
            }
        }
    }
}

/** A page shown large: its zoom (scale), its pan (offset) and whether a gesture runs. */
class SessionHolder {
    @JvmField val transform = TransformState()
    val scaleAnimation = AnimatableController(1f, TypeConverters.FLOAT, 0.01f, 0)
    val alphaAnimation = AnimatableController(PackedOffset(0L), AnimDefaults.OFFSET_SPRING, null, 4)
    val isRunning = mutableStateOf(false)

    fun resetOffset(offset: Long) {
        transform.offsetX = Float.fromBits((offset shr 32).toInt())
        transform.offsetY = Float.fromBits(offset.toInt())
    }
}

suspend fun AnimatableController.snapTo(value: Any?) = assign(value)

/** Page sheet "Adjust corners" (14): the sheet closes and the page's crop screen opens. */
class SheetAction(private val openCrop: Function1<Any?, *>, private val page: PageRecord, private val sheet: UntypedMutableState, @Suppress("UNUSED_PARAMETER") kind: Byte) : () -> Unit {
    override fun invoke() {
        sheet.value = null
        openCrop.invoke((page as app.velsatec.plico.data.db.PageEntity).id)
    }
}

/** Page sheet filter chip: the page gets the filter and is processed again. */
class FilterAction(private val scope: CoroutineScope, private val app: PlicoApp, private val page: PageRecord, private val filter: PageFilter, @Suppress("UNUSED_PARAMETER") kind: Byte) :
    () -> Unit {
    override fun invoke() {
        scope.launch { app.getRepository().setPageFilter((page as app.velsatec.plico.data.db.PageEntity).id, filter) }
    }
}

/** Page sheet move earlier (0) / later (1): the page changes place with its neighbour in the document. */
class MoveAction(private val page: PageRecord, private val pages: List<*>, private val scope: CoroutineScope, private val app: PlicoApp, private val documentId: Long, private val kind: Byte) :
    () -> Unit {
    override fun invoke() {
        val ids = pages.map { (it as app.velsatec.plico.data.db.PageEntity).id }.toMutableList()
        val id = (page as app.velsatec.plico.data.db.PageEntity).id
        val at = ids.indexOf(id)
        val to = if (kind.toInt() == 0) at - 1 else at + 1
        if (at < 0 || to !in ids.indices) return
        ids[at] = ids[to]
        ids[to] = id
        scope.launch { app.getRepository().reorderPages(documentId, ids) }
    }
}

/** Page sheet "Delete page": the sheet closes and the page goes; when it was the last, its document went with it and [onDocumentDeleted] runs. */
class DeleteAction(
    private val scope: CoroutineScope, private val sheet: UntypedMutableState, private val app: PlicoApp, private val page: PageRecord, private val onDocumentDeleted: Function0<*>,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : () -> Unit {
    override fun invoke() {
        sheet.value = null
        scope.launch { if (app.getRepository().deletePage((page as app.velsatec.plico.data.db.PageEntity).id)) onDocumentDeleted.invoke() }
    }
}
