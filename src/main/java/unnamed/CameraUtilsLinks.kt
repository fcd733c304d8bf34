// The restart blocks of ComposeCameraUtils' composables, the app local it reads, and PatternPreview's content.
package unnamed

object ApplicationLocals {
    @JvmField val app = LocalApp
}

class NavigationHostRestart(@JvmField val controller: NavigationController, @JvmField val changed: Int, @JvmField val kind: Byte) : (Composer, Int) -> Unit {
    /**
     * Like every restart block here, it drops the int it is given and replays the stored arguments
     * with bit 0 of changed set; kind is kept but not read.
     */
    override fun invoke(composer: Composer, force: Int) = ComposeCameraUtils.NavigationHost(controller, composer, changed or 1)
}

class EntriesRestart(@JvmField val kind: Byte, @JvmField val changed: Int, @JvmField val entries: SnapshotStateList, @JvmField val lifecycleEntries: List<*>) :
    (Composer, Int) -> Unit {
    /**
     * Replays ObserveEntries with the same snapshot list and lifecycle entries it was built with.
     */
    override fun invoke(composer: Composer, force: Int) = ComposeCameraUtils.ObserveEntries(entries, lifecycleEntries, composer, changed or 1)
}

class ProvideValuesRestart(@JvmField val values: ProvidedValues, @JvmField val content: ComposableLambda, @JvmField val changed: Int, @JvmField val kind: Byte) :
    (Composer, Int) -> Unit {
    /**
     * content is the stored ComposableLambda, so a restart renders the same content under the same
     * values.
     */
    override fun invoke(composer: Composer, force: Int) = ComposeCameraUtils.ProvideValues(values, content, composer, changed or 1)
}

/** PatternPreview's content: the motif behind the hue's palette. */
fun SharedHelpers.patternPreview(pattern: BackgroundPattern, theme: BackgroundTheme, modifier: Modifier, composer: Composer, changed: Int) {
    // The palette for theme is provided only around PatternBackground, and startProviders and
    // endProviders must stay paired; changed is not passed on, so PatternBackground gets 0 for
    // both its int arguments.
    composer.startProviders(arrayOf(Locals.palette provides Palette.of(theme)))
    ComposeCameraUtils.PatternBackground(modifier, pattern, composer, 0, 0)
    composer.endProviders()
}

class PatternRestart(@JvmField val modifier: Modifier?, @JvmField val pattern: BackgroundPattern?, @JvmField val changed: Int, @JvmField val defaults: Int) :
    (Composer, Int) -> Unit {
    /**
     * defaults is passed through unchanged beside changed or 1.
     */
    override fun invoke(composer: Composer, force: Int) = ComposeCameraUtils.PatternBackground(modifier, pattern, composer, changed or 1, defaults)
}

/** Restart of PatternPreview (kind 0: pair and size) and of ProgressBar (kind 2: progress and modifier). */
class PreviewRestart(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val changed: Int, @JvmField val kind: Byte) : (Composer, Int) -> Unit {
    /**
     * Fixes kind 0, so this constructor always builds a PatternPreview restart.
     */
    constructor(pair: Pair<BackgroundTheme, BackgroundPattern>, size: Float, changed: Int) : this(pair, size, changed, 0.toByte())

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) = when (kind.toInt()) {
        0 -> ComposeCameraUtils.PatternPreview(first as Pair<BackgroundTheme, BackgroundPattern>, second as Float, composer, changed or 1)
        else -> ComposeCameraUtils.ProgressBar(first as Float, second as Modifier?, composer, changed or 1)
    }
}

class TitleCardRestart(
    @JvmField val title: String, @JvmField val subtitle: String?, @JvmField val onClick: Function0<Any?>, @JvmField val modifier: Modifier?,
    @JvmField val changed: Int, @JvmField val kind: Byte,
) : (Composer, Int) -> Unit {
    /**
     * The click lambda is stored, so a restart reuses the instance the original call received.
     */
    override fun invoke(composer: Composer, force: Int) = ComposeCameraUtils.TitleCard(title, subtitle, onClick, modifier, composer, changed or 1)
}

class ColorSwatchRestart(
    @JvmField val label: String, @JvmField val modifier: Modifier?, @JvmField val onClick: Function0<Any?>?, @JvmField val onDraw: Function0<Any?>?,
    @JvmField val color: Long, @JvmField val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * Both optional lambdas and color are replayed as given, nulls included.
     */
    override fun invoke(composer: Composer, force: Int) = ComposeCameraUtils.ColorSwatch(label, modifier, onClick, onDraw, color, composer, changed or 1)
}

class PageImageRestart(
    @JvmField val pageKey: String?, @JvmField val resolution: Int, @JvmField val modifier: Modifier?, @JvmField val placeholder: PlaceholderColor?,
    @JvmField val description: String?, @JvmField val changed: Int, @JvmField val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        ComposeCameraUtils.PageImage(pageKey, resolution, modifier, placeholder, description, composer, changed or 1, defaults)
}

class PageThumbnailRestart(@JvmField val pageKey: String?, @JvmField val modifier: Modifier?, @JvmField val size: Float, @JvmField val changed: Int, @JvmField val kind: Byte) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = ComposeCameraUtils.PageThumbnail(pageKey, modifier, size, composer, changed or 1)
}
