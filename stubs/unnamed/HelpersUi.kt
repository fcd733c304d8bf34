// Stand-in for Helpers' Compose members (canvas restore, composite key hash update).
@file:JvmName("Helpers")
@file:JvmMultifileClass

package unnamed

@JvmName("restoreCanvas")
fun helpersRestoreCanvas(context: CanvasContext, previousSize: Long) {
    context.getCanvas().restore()
    context.setSize(previousSize)
}

@JvmName("applyKeyHash")
fun helpersApplyKeyHash(hash: Int, composer: ComposerState, setter: Function2<Any?, Any?, Any?>, unused: ComposerState) {
    RuntimeUtil.update(setter, composer, hash)
}
