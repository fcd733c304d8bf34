// Stand-in for the DisposableEffect results SwitchLambda builds (kinds 5 to 9); kind 8 takes its item back out.
package unnamed

class DisposableEffectCleanup(private val first: Any?, private val second: Any?, private val kind: Byte) : DisposableEffectResult {
    override fun dispose() {
        if (kind.toInt() == 8) {
            @Suppress("UNCHECKED_CAST")
            ((first as Controller).items as MutableCollection<Any?>).remove(second)
        }
    }
}
