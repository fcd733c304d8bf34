// The folder look (palettes of the four hues, the motif drawn behind a card, previews, swatches) and page images loaded from the file store and cached by key and resolution.
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.LruCache
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import app.velsatec.plico.PlicoApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

private fun argb(value: Long): Long = value shl 32

/** A folder hue's colours: the motif's accent and its light variant, the card background and the text on it. */
class Palette(@JvmField val accent: Long, @JvmField val accentVariant: Long, @JvmField val background: Long, @JvmField val content: Long) {
    companion object {
        @JvmField val DEFAULT = Palette(argb(0xFF2F5BEA), argb(0xFFDCE4FD), argb(0xFFF4F5F7), argb(0xFF0E2A7A))

        @JvmStatic
        fun of(theme: BackgroundTheme): Palette = when (theme) {
            BackgroundTheme.Coral -> Palette(argb(0xFFE5674F), argb(0xFFFBDDD6), argb(0xFFFFF3F0), argb(0xFF5A1D12))
            BackgroundTheme.Apricot -> Palette(argb(0xFFE79A3C), argb(0xFFFBE7CC), argb(0xFFFFF7EC), argb(0xFF5C3608))
            BackgroundTheme.Plum -> Palette(argb(0xFF8E4FB3), argb(0xFFEADCF3), argb(0xFFF8F2FB), argb(0xFF36124D))
            BackgroundTheme.Dusk -> Palette(argb(0xFF4A63B8), argb(0xFFDCE2F6), argb(0xFFF2F4FB), argb(0xFF17234D))
        }
    }
}

private val paletteLocal = CompositionLocalKey { Palette.DEFAULT }

val Locals.palette: CompositionLocalKey get() = paletteLocal

/** Draws the base colour and the motif, one plain shape: stripes, a bloom, an orbit ring or a wave band. */
class PatternDrawer(@JvmField val pattern: BackgroundPattern?, @JvmField val stripeColor: Long, @JvmField val baseColor: Long, @JvmField val kind: Byte) :
    (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val drawing = scope as Drawing
        val w = drawing.width
        val h = drawing.height
        drawing.drawRect(baseColor, 0f, 0f, w, h)
        val side = min(w, h)
        when (pattern ?: BackgroundPattern.Stripes) {
            BackgroundPattern.Stripes -> {
                val band = max(side / 6f, 1f)
                val path = Path()
                var x = -h
                while (x < w) {
                    path.moveTo(x, h); path.lineTo(x + band, h); path.lineTo(x + band + h, 0f); path.lineTo(x + h, 0f); path.close()
                    x += band * 2
                }
                drawing.drawPath(path, stripeColor)
            }
            BackgroundPattern.Bloom -> drawing.drawCircle(stripeColor, side * 0.45f, w * 0.75f, h * 0.35f)
            BackgroundPattern.Orbit -> {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = max(side / 12f, 1f)
                paint.color = ColorValue.argb(stripeColor)
                drawing.canvas.drawCircle(w * 0.7f, h * 0.5f, side * 0.4f, paint)
            }
            BackgroundPattern.Waves -> {
                val path = Path()
                val top = h * 0.55f
                val amplitude = side / 10f
                path.moveTo(0f, top)
                var x = 0f
                while (x <= w) {
                    path.lineTo(x, top + amplitude * Math.sin(x / max(side, 1f) * Math.PI * 2).toFloat())
                    x += max(w / 48f, 1f)
                }
                path.lineTo(w, h); path.lineTo(0f, h); path.close()
                drawing.drawPath(path, stripeColor)
            }
        }
        return Unit
    }
}

/** Fills the swatch with its colour, then runs the caller's draw hook. */
class SwatchDrawer(@JvmField val color: Long, @JvmField val onDraw: Function0<Any?>?, @JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val drawing = scope as Drawing
        drawing.drawRect(color, 0f, 0f, drawing.width, drawing.height)
        onDraw?.invoke()
        return Unit
    }
}

/** A tap on the swatch clicks it. */
class TapHandler(@JvmField val onClick: Function0<Any?>, @JvmField val kind: Byte) : PointerInputEventHandler {
    override suspend fun invoke(scope: PointerInputScope) = scope.detectTaps { onClick() }
}

/** The swatch's semantics: its label as content description and a click action. */
class SemanticsAction(@JvmField val label: String, @JvmField val onClick: Function0<Any?>, @JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? {
        val semantics = receiver as Dispatcher
        semantics.set(SemanticsProps.contentDescription, listOf(label))
        semantics.set(SemanticsActionKeys.onClick, LabeledAction(null, {
            onClick()
            true
        }))
        return Unit
    }
}

/** A page image decoded from the file store. */
class PageBitmap(@JvmField val bitmap: Bitmap)

/** Decoded pages under "key@resolution", bounded by their bytes. */
object PageBitmapCache {
    @JvmField val cache = object : LruCache<String, PageBitmap>(24 * 1024 * 1024) {
        override fun sizeOf(key: String, value: PageBitmap) = value.bitmap.byteCount
    }
}

/** Loads the page file [pageKey] (a path in the file store) with its long side near [resolution], caches it and publishes it. */
class PageLoader(
    @JvmField val resolution: Int, completion: Any?, @JvmField val app: PlicoApp, @JvmField val cacheKey: String?, @JvmField val pageKey: String?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        val key = pageKey ?: return
        val state = scope as ProducedState
        cacheKey?.let { PageBitmapCache.cache.get(it) }?.let {
            state.value = it
            return
        }
        val file = (app.getRepository().store as MixedStateHolder).getFileIn(key)
        val loaded = withContext(Dispatchers.IO) {
            val bounds = BitmapFactory.Options()
            bounds.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.path, bounds)
            if (bounds.outWidth <= 0) return@withContext null
            var sample = 1
            while (max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= resolution) sample *= 2
            val options = BitmapFactory.Options()
            options.inSampleSize = sample
            BitmapFactory.decodeFile(file.path, options)?.let { PageBitmap(Bitmaps.scaleDown(it, resolution)) }
        } ?: return
        cacheKey?.let { PageBitmapCache.cache.put(it, loaded) }
        state.value = loaded
    }
}

/** What PageImage shows before its bitmap is loaded: a plain box of this colour. */
class PlaceholderColor(@JvmField val color: Long)

object PageDefaults {
    @JvmField val placeholder = PlaceholderColor(argb(0xFFE4E7EB))
}

/** Draws a bitmap cropped to fill the bounds. */
class BitmapPainter(@JvmField val bitmap: Bitmap) : PainterSource() {
    override fun draw(canvas: android.graphics.Canvas, width: Float, height: Float, alpha: Float, colorFilter: TintFilter?) {
        val scale = max(width / bitmap.width, height / bitmap.height)
        val srcWidth = width / scale
        val srcHeight = height / scale
        val left = ((bitmap.width - srcWidth) / 2).toInt()
        val top = ((bitmap.height - srcHeight) / 2).toInt()
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        paint.alpha = Math.round(alpha * 255)
        canvas.drawBitmap(bitmap, Rect(left, top, left + srcWidth.toInt(), top + srcHeight.toInt()), RectF(0f, 0f, width, height), paint)
    }
}

/** The crossfade's content: the page bitmap, or the placeholder while there is none. */
class PageContent(@JvmField val description: String?, @JvmField val placeholder: PlaceholderColor?, @JvmField val kind: Byte) : (Any?, Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, target: Any?, composer: Composer, changed: Int) {
        val bitmap = target as PageBitmap?
        var modifier = SizeModifiers.fillMaxSize
        if (description != null) {
            modifier = SemanticsModifiers.semantics(modifier, false, { receiver: Any? ->
                Icons.setLabel(receiver as Dispatcher, description)
                receiver.set(SemanticsProps.role, Role(5))
            })
        }
        modifier = if (bitmap != null) {
            PaintModifiers.paint(modifier, BitmapPainter(bitmap.bitmap), null, null, 1f, null, 16)
        } else {
            Backgrounds.background(modifier, (placeholder ?: PageDefaults.placeholder).color, CommonFunctions.rectangleShape)
        }
        BoxLayout.box(modifier, composer, 0)
    }
}

