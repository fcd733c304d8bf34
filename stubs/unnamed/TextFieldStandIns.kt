// Stand-ins for Compose text field parts: composer aliases, decoration types, key input, context menu components and keys, snapshot observer and alignment names.
package unnamed

import android.view.KeyEvent
import java.util.concurrent.atomic.AtomicReference

abstract class GroupComposer(applier: NodeApplier?, rootNode: Any?) : Composer(applier, rootNode)

abstract class ComposeContext(applier: NodeApplier?, rootNode: Any?) : GroupComposer(applier, rootNode)

object ChangedFlags {
    @JvmStatic fun update(flags: Int): Int = ComposeFlags.update(flags)
}

object ComposerConstants {
    @JvmField val EMPTY = ComposerSentinels.EMPTY
}

interface KeyboardSettings
interface VisualTransform
interface ColorSpec
interface ea3
interface y43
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
    fun a(size: Long, space: Long, direction: qe1): Long =
        align((size shr 32).toInt(), size.toInt(), (space shr 32).toInt(), space.toInt(), direction as LayoutDir)
}

open class mb1(@JvmField val a: Long)
class fb1(@JvmField val a: Long)

/** MutableScatterSet: metadata words and keys. */
class lu1(@JvmField val a: LongArray, @JvmField val b: Array<Any?>)

/** A snapshot observer's scope: lock, the one key or the key set it watches, and the listener told of a change. */
class st2(@JvmField val a: Any, @JvmField val b: Any?, @JvmField val d: lu1?, @JvmField val f: x10)

/** SnapshotStateObserver: applied key sets waiting, and where their handling is posted. */
class rw2(@JvmField val a: ChangeExecutor, @JvmField val b: AtomicReference<Any?>) {
    fun c(): Boolean = b.get() != null
}

fun interface ChangeExecutor {
    fun f(task: Any?)
}

class ji1(@JvmField val owner: Any?, @JvmField val kind: Byte)
