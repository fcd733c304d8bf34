// Stand-ins for Compose text field parts: composer aliases, decoration types, key input, context menu components and keys, snapshot observer and alignment names.
package unnamed

import android.view.KeyEvent
import java.util.concurrent.atomic.AtomicReference

abstract class GroupComposer(applier: NodeApplier?, rootNode: Any?) : Composer(applier, rootNode)

abstract class ComposeContext(applier: NodeApplier?, rootNode: Any?) : GroupComposer(applier, rootNode)

object ChangedFlags {
    @JvmStatic fun update(flags: Int): Int = ComposeFlags.update(flags)
}

interface KeyboardSettings
interface VisualTransform
interface ColorSpec
interface FieldShape
interface FieldBorder
interface InputState
interface FieldOptions
interface FieldConfig
interface FieldIndication
interface FieldText
interface FieldInteractions
class PreparedSelection
class KeyCombiner

/** TextFieldKeyInput: the field's key handling; its state stand-ins carry no editing buffer, so it consumes no key. */
class KeyInputProcessor(
    @JvmField val state: InputState, @JvmField val options: FieldOptions, @JvmField val config: FieldConfig, @JvmField val layoutDirection: Boolean,
    @JvmField val requestFocusOnHover: Boolean, @JvmField val selection: PreparedSelection, @JvmField val indication: FieldIndication, @JvmField val text: FieldText,
    @JvmField val combiner: KeyCombiner, @JvmField val interactions: FieldInteractions, @JvmField val isEmpty: Int,
) {
    fun process(event: KeyEvent): Boolean = false
}

/** Modifier.onKeyEvent: the handler kept in the chain. */
class KeyEventElement(@JvmField val onKeyEvent: Function1<*, *>) : Modifier

object KeyModifiers {
    @JvmStatic fun onKeyEvent(modifier: Modifier, onKeyEvent: Function1<*, *>): Modifier = modifier.then(KeyEventElement(onKeyEvent))
}

/** TextContextMenuKeys. */
object ToolbarMenuKeys {
    @JvmField val CUT = Any()
    @JvmField val COPY = Any()
    @JvmField val PASTE = Any()
    @JvmField val SELECT_ALL = Any()
    @JvmField val AUTOFILL = Any()
}

/** TextContextMenuComponent. */
open class ContextMenuEntry(@JvmField val key: Any?)

/** TextContextMenuItem: a labelled entry run by a click. */
class ContextMenuItem(key: Any?, @JvmField val label: String, @JvmField val onClick: () -> Unit) : ContextMenuEntry(key) {
    override fun toString() = "TextContextMenuItem(key=$key, label=$label)"
}

interface xk : VerticalAlignment {
    fun a(size: Int, space: Int): Int = align(size, space)
}

interface yk : BoxAlignment {
    fun a(size: Long, space: Long, direction: LayoutDirection): Long =
        align((size shr 32).toInt(), size.toInt(), (space shr 32).toInt(), space.toInt(), direction as LayoutDir)
}

open class IntSize(@JvmField val packedSize: Long)
class IntOffset(@JvmField val packed: Long)

/** MutableScatterSet: metadata words and keys. */
class MutableScatterSet(@JvmField val metadata: LongArray, @JvmField val elements: Array<Any?>)

/** A snapshot observer's scope: lock, the one key or the key set it watches, and the listener told of a change. */
class ObservedScope(@JvmField val lock: Any, @JvmField val key: Any?, @JvmField val keySet: MutableScatterSet?, @JvmField val listener: Function1<Any?, Any?>)

/** SnapshotStateObserver: applied key sets waiting, and where their handling is posted; drainChanges drains the waiting sets, true when there were any. */
class SnapshotStateObserver(@JvmField val executor: ChangeExecutor, @JvmField val pendingChanges: AtomicReference<Any?>) {
    fun drainChanges(): Boolean = pendingChanges.getAndSet(null) != null
}

fun interface ChangeExecutor {
    fun post(task: Any?)
}

class ObserverNotifyTask(@JvmField val owner: Any?, @JvmField val kind: Byte)

/** A text field's context menu: it opens over the window when the field's long-press selection ends (its controller's toolbar flag), with the TextToolbarAction entries that apply to the selection and the clipboard. */
class TextFieldMenu(private val view: android.view.View) {
    private val context = view.context
    @JvmField val controller = FieldSelectionController().also { it.selection.value = RangeUtil.pack(Int.MAX_VALUE, Int.MAX_VALUE) }
    private val selection get() = controller.selection
    private var text = ""
    private var onValueChange: (String) -> Unit = {}

    private val clipboard get() = context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager

    private fun selected(): IntRange {
        val range = selection.value
        return SelectionRange.start(range).coerceAtMost(text.length) until SelectionRange.end(range).coerceAtMost(text.length)
    }

    private fun replace(range: IntRange, with: String) {
        val start = range.first
        onValueChange(text.replaceRange(range, with))
        selection.value = RangeUtil.pack(start + with.length, start + with.length)
    }

    fun data(): TextContextMenuData {
        val range = selected()
        val items = ArrayList<Any>()
        fun add(action: TextToolbarAction, onClick: () -> Unit) = items.add(ContextMenuItem(action.icon, context.getString(action.labelRes), onClick))
        if (!range.isEmpty()) add(TextToolbarAction.Cut) {
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null, text.substring(range)))
            replace(range, "")
        }
        if (!range.isEmpty()) add(TextToolbarAction.Copy) { clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null, text.substring(range))) }
        val clip = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)?.toString()
        if (!clip.isNullOrEmpty()) add(TextToolbarAction.Paste) { replace(range, clip) }
        if (range.first > 0 || range.last + 1 < text.length) add(TextToolbarAction.SelectAll) { selection.value = RangeUtil.pack(0, text.length) }
        val autofill = context.getSystemService(android.view.autofill.AutofillManager::class.java)
        if (range.isEmpty() && autofill?.isEnabled == true) add(TextToolbarAction.Autofill) { autofill.requestAutofill(view) }
        return TextContextMenuData(items)
    }

    /** Keeps the field's value and change callback; composes the menu while it is open. */
    @JvmField val dismiss = { controller.setToolbarShown(false) }

    fun content(value: String, onValueChange: (String) -> Unit, composer: Composer) {
        text = value
        this.onValueChange = onValueChange
        val at = if (controller.toolbarShown.value) controller.pressedAt else null
        composer.startReplaceGroup(if (at == null) 0 else 1)
        if (at != null) popup(composer) { c ->
            overlay(c, 0L, dismiss, ComposeConstants.topStart) {
                val place = PaddingModifiers.paddingEach(ModifierCompanion.INSTANCE, Float.fromBits((at shr 32).toInt()), (Float.fromBits(at.toInt()) - 56f).coerceAtLeast(0f), 0f, 0f)
                emitLayout(c, RowPolicy(Arrangements.start, ComposeConstants.centerVertically), Backgrounds.background(place, ColorValue.ofArgb(0xFF303030.toInt()), CornerShapes.rounded(8f))) {
                    for (item in data().components) {
                        item as ContextMenuItem
                        c.startReplaceGroup(item.label.hashCode())
                        val click = { item.onClick(); if (item.key !== ToolbarMenuKeys.SELECT_ALL) dismiss() }
                        val button = ComposeFunctions.clickable(PaddingModifiers.paddingHorizontalVertical(ModifierCompanion.INSTANCE, 14f, 12f), true, null, null, click, 0)
                        TextComponents.text(item.label, button, ColorValue.ofArgb(-1), 0L, 0L, null, 0L, 0, true, 1, 0, null, c, 0, 0, 0)
                        c.endGroup()
                    }
                }
            }
        }
        composer.endGroup()
    }
}
