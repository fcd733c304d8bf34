// Stand-in for the merged helper bags Helpers and ResultHelpers (stdlib string templates; Compose key hash, canvas restore, path start, saveable state holder).
package unnamed

object Helpers {
    @JvmStatic fun concat(start: String, value: Any?): String = start + value

    @JvmStatic fun concat(start: String, value: Any?, end: String): String = start + value + end

    @JvmStatic fun joinAround(value: Int, start: String, end: String): String = start + value + end

    @JvmStatic fun restoreCanvas(context: CanvasContext, previousSize: Long) {
        context.getCanvas().restore()
        context.setSize(previousSize)
    }

    @JvmStatic fun applyKeyHash(hash: Int, composer: ComposerBase, setter: Function2<*, *, *>, unused: ComposerBase) {
        RuntimeUtil.update(setter, composer as Composer, hash)
    }

    @JvmStatic fun setCompositeKeyHash(hash: Int, composer: Composer, setter: Function2<*, *, *>, unused: Composer) =
        applyKeyHash(hash, composer, setter, unused)

    @JvmStatic fun startPath(x: Float, y: Float): PathBuilder = PathBuilder().also { it.moveTo(x, y) }
}

object ResultHelpers {
    /**
     * The holder is kept with a plain remember, so its states are lost when the activity is
     * recreated; rememberSaveableStateHolder saves them through rememberSaveable.
     */
    @JvmStatic fun rememberStateHolder(composer: Composer): SaveableStateHolder {
        var holder = composer.rememberedValue()
        if (holder === ComposerSentinels.EMPTY) {
            holder = SaveableStateHolder()
            composer.updateRememberedValue(holder)
        }
        return holder as SaveableStateHolder
    }
}

class SaveableStateHolder {
    @JvmField val states = HashMap<Any?, Any?>()

    fun removeState(key: Any?) {
        states.remove(key)
    }
}
