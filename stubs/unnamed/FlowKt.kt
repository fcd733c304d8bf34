// Stand-in for the merged statics FlowKt: the app's filter labels and icons.
package unnamed

object FlowKt {
    @JvmField var cropFreeIcon: ImageVector? = null
    private var cachedDeleteIcon: ImageVector? = null

    @JvmStatic
    fun filterLabel(filter: PageFilter, composer: Composer): String =
        (composer.consume(AndroidLocals.LOCAL_CONTEXT) as android.content.Context).getString(
            when (filter) {
                PageFilter.ORIGINAL -> app.velsatec.plico.R.string.filter_original
                PageFilter.CLEAN -> app.velsatec.plico.R.string.filter_clean
                PageFilter.GRAY -> app.velsatec.plico.R.string.filter_gray
                PageFilter.BW -> app.velsatec.plico.R.string.filter_bw
            }
        )

    @JvmStatic
    fun deleteIcon(): ImageVector = cachedDeleteIcon ?: icon("Rounded.Delete", floatArrayOf(6f, 5f, 18f, 5f, 16f, 21f, 8f, 21f))
        .also { cachedDeleteIcon = it }
}

/** A placeholder icon: one solid polygon. */
internal fun icon(name: String, points: FloatArray): ImageVector {
    // Draws one solid polygon through the given points on the 24-unit grid, not the Material
    // icon's own path data.
    val builder = ImageVectorBuilder(name, 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val path = PathBuilder()
    path.moveTo(points[0], points[1])
    for (i in 2 until points.size step 2) path.lineTo(points[i], points[i + 1])
    path.close()
    ImageVectorBuilder.addPath(builder, path.nodes, SolidColor(-72057594037927936L), 14336)
    return builder.build()
}
