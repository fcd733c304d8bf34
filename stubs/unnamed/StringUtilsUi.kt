// Stand-in for StringUtils' draw-transform members (restore after a transformed draw).
@file:JvmName("StringUtils")
@file:JvmMultifileClass

package unnamed

@JvmName("restore")
fun stringUtilsRestore(state: MixedStateHolder, previousSize: Long) {
    state.getTransform().restore()
    state.setTimestamp(previousSize)
}
