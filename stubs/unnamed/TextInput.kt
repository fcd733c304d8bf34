// Stand-in for Compose foundation BasicTextField on a String: shows the value (or the hint while empty); typing reaches it as the SetText semantics action.
package unnamed

object TextInputs {
    @JvmField val editableText = SemanticsKey("EditableText")
    @JvmField val setText = SemanticsKey("SetText")

    @JvmStatic
    fun basicTextField(value: String, onValueChange: (String) -> Unit, hint: String?, modifier: Modifier, color: Long, hintColor: Long, style: Any?, composer: Composer) {
        val field = SemanticsModifiers.semantics(modifier, false, { receiver: Any? ->
            val semantics = receiver as Dispatcher
            semantics.set(editableText, value)
            semantics.set(setText, { text: Any? ->
                onValueChange(text?.toString() ?: "")
                true
            })
        })
        val empty = value.isEmpty() && hint != null
        emitLayout(composer, BoxLayout.measurePolicy(ComposeConstants.topStart, false), FieldSelection.attach(field, value, onValueChange, composer)) {
            TextComponents.text(if (empty) hint!! else value, null, if (empty) hintColor else color, 0L, 0L, null, 0L, 0, true, 1, 0, style, composer, 0, 0, 0)
        }
    }
}
