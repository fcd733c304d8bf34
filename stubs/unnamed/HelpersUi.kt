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
fun helpersApplyKeyHash(hash: Int, composer: Composer, setter: Function2<*, *, *>, unused: Composer) {
    RuntimeUtil.update(setter, composer, hash)
}

@JvmName("startPath")
fun helpersStartPath(x: Float, y: Float): PathBuilder = PathBuilder().also { it.moveTo(x, y) }
