// Stand-in for Compose foundation BasicTextField on a String: shows the value (or the hint while empty); typing reaches it as the SetText semantics action, a long press opens its context menu.
package unnamed

object TextInputs {
    @JvmField val editableText = SemanticsKey("EditableText")
    @JvmField val setText = SemanticsKey("SetText")

    @JvmStatic
    fun basicTextField(value: String, onValueChange: (String) -> Unit, hint: String?, modifier: Modifier, color: Long, hintColor: Long, style: Any?, composer: Composer) {
        val menu = composer.rememberedValue() as? TextFieldMenu ?: TextFieldMenu(composer.consume(LocalViews.LOCAL_VIEW) as android.view.View).also { composer.updateRememberedValue(it) }
        val field = SemanticsModifiers.semantics(PointerInputHelpers.pointerInput(ComposeFunctions.clickable(modifier, true, null, null, menu.dismiss, 0), menu, menu.longPress), false, { receiver: Any? ->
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
        menu.content(value, onValueChange, composer)
    }
}
