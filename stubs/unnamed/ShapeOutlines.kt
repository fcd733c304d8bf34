// Stand-in for Compose UI Outline.Rectangle, the Rect made from an offset and a size, and a launched-effect body.
package unnamed

class RectOutline(@JvmField val rect: Bounds) : UiUtil() {
    override fun getLayoutBounds(): Bounds = rect
}

object TextFieldComposables {
    @JvmStatic
    fun toRect(offset: Long, size: Long): Bounds {
        val left = Float.fromBits((offset shr 32).toInt())
        val top = Float.fromBits(offset.toInt())
        return Bounds(left, top, left + Float.fromBits((size shr 32).toInt()), top + Float.fromBits(size.toInt()))
    }

    /** TextField's decoration: the container behind; the label over a row of leading icon, prefix, the field (with the placeholder while empty), suffix and trailing icon; the supporting text under. */
    @JvmStatic fun content(
        innerTextField: Function2<*, *, *>, text: CharSequence, label: ComposableContent?, placeholder: ComposableContent?, leadingIcon: ComposableContent?,
        trailingIcon: ComposableContent?, prefix: ComposableContent?, suffix: ComposableContent?, singleLine: Boolean, keyboardOptions: KeyboardSettings?,
        colors: ColorSpec?, focusedColors: ColorSpec?, unfocusedColors: ColorSpec?, onValueChange: Function1<*, *>?, container: ComposableContent?,
        supportingText: ComposableContent?, visualTransformation: VisualTransform?, composer: ComposeContext, changed: Int, changed1: Int,
    ) {
        val c: Composer = composer
        fun slot(part: Function2<*, *, *>?) {
            c.startReplaceGroup(if (part == null) 0 else 1)
            @Suppress("UNCHECKED_CAST") (part as Function2<Any?, Any?, Any?>?)?.invoke(c, 0)
            c.endGroup()
        }
        emitLayout(c, BoxLayout.measurePolicy(ComposeConstants.topStart, false), ModifierCompanion.INSTANCE) {
            slot(container)
            emitLayout(c, ColumnLayoutPolicy(Arrangements.top, ComposeConstants.start), ModifierCompanion.INSTANCE) {
                slot(label)
                emitLayout(c, RowPolicy(Arrangements.start, ComposeConstants.centerVertically), ModifierCompanion.INSTANCE) {
                    slot(leadingIcon)
                    slot(prefix)
                    emitLayout(c, BoxLayout.measurePolicy(ComposeConstants.topStart, false), ModifierCompanion.INSTANCE) {
                        slot(if (text.isEmpty()) placeholder else null)
                        slot(innerTextField)
                    }
                    slot(suffix)
                    slot(trailingIcon)
                }
                slot(supportingText)
            }
        }
    }

    /** The field's container around its content: the content composed in place. */
    @JvmStatic fun TextFieldContainer(
        shape: FieldShape?, border: FieldBorder?, enabled: Boolean, focused: Boolean, pressed: Boolean, interactions: Item?, startIcon: KitTextStyle?, endIcon: KitTextStyle?,
        content: ComposableLambdaImpl, composer: ComposerBase, changed: Int,
    ) {
        content.e(composer, 0)
    }
}

/** A launched-effect body (SwitchLambda kind 27); no caller gives its controller any work. */
class Effect(@JvmField val controller: Controller, completion: Any?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = Unit
}
