/*
 * getSize reads the paint's font metrics and the rasterizer's metadata to set scale and width, and
 * draw later uses that stored width. width starts at -1, so getSize must run before draw for the
 * background rectangle to have the right extent. draw chooses a paint, fills the background when
 * the paint has a background colour, then draws the glyph's chars with the rasterizer's typeface
 * and restores the paint's previous typeface. fontMetrics and textPaint are buffers kept on the
 * span and reused on every call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

import kotlin.jvm.internal.Intrinsics;

/**
 * A span that draws one glyph of the rasterizer's typeface in place of its text.
 */
public final class GlyphSpan extends ReplacementSpan {
    /**
     * Reused by every getSize call as the target of Paint.getFontMetricsInt, so the method does
     * not allocate.
     */
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    public final TypefaceEmojiRasterizer rasterizer;
    /**
     * Scaled advance width in pixels, written by getSize and read by draw for the background
     * rectangle.
     */
    public short width = -1;
    public float scale = 1.0f;
    /**
     * Created on the first draw that needs a styled copy of the paint, then reused.
     */
    public TextPaint textPaint;

    public GlyphSpan(TypefaceEmojiRasterizer rasterizer) {
        super();
        Intrinsics.checkNotNull(rasterizer, "rasterizer cannot be null");
        this.rasterizer = rasterizer;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence,
                     int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int length;
        TextPaint textPaint;
        boolean isSpanned;
        TextPaint textPaint2;
        if (charSequence instanceof Spanned) {
            length = ((Spanned) charSequence).getSpans(start, end, CharacterStyle.class).length;
            isSpanned = true;
        } else {
            length = 0;
            isSpanned = false;
        }
        if (!isSpanned) {
            textPaint2 = paint instanceof TextPaint ? (TextPaint) paint : null;
            textPaint = textPaint2;
        } else if (length == 0 || (length == 1 && ((Spanned) charSequence).getSpans(start, end, CharacterStyle.class)[0] == this)) {
            textPaint2 = paint instanceof TextPaint ? (TextPaint) paint : null;
            textPaint = textPaint2;
        } else {
            textPaint2 = this.textPaint;
            if (textPaint2 == null) {
                textPaint2 = new TextPaint();
                this.textPaint = textPaint2;
            }
            // Copying the caller's paint first lets the span styles be layered on top without
            // changing the paint the caller keeps using.
            textPaint2.set(paint);
            int i = 0;
            while (i < length) {
                CharacterStyle characterStyle = ((Spanned) charSequence).getSpans(start, end, CharacterStyle.class)[i];
                // MetricAffectingSpans are left out, so styles can change colour but not the size
                // that getSize already reported.
                if (!(characterStyle instanceof MetricAffectingSpan)) {
                    characterStyle.updateDrawState(textPaint2);
                }
                i++;
            }
            textPaint = textPaint2;
        }
        if (textPaint != null && textPaint.bgColor != 0) {
            int color = textPaint.getColor();
            Paint.Style style = textPaint.getStyle();
            textPaint.setColor(textPaint.bgColor);
            textPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, (float) top, x + this.width, (float) bottom, textPaint);
            // The style and colour are restored because textPaint may be the caller's own paint.
            textPaint.setStyle(style);
            textPaint.setColor(color);
        }
        Tracer.current().getClass();
        if (textPaint != null) {
            // A plain Paint that is not a TextPaint is drawn with unchanged, without a background
            // fill.
            paint = textPaint;
        }
        TypefaceEmojiRasterizer glyphRasterizer = this.rasterizer;
        FontData fontData = glyphRasterizer.fontData;
        Typeface custom = fontData.typeface;
        Typeface textFont = paint.getTypeface();
        paint.setTypeface(custom);
        // Each glyph takes two chars in glyphs, so index 3 draws the chars at offsets 6 and 7.
        canvas.drawText(fontData.glyphs, glyphRasterizer.glyphIndex << 1, 2, x, y, paint);
        // The caller's typeface goes back on the paint so the following text keeps its font.
        paint.setTypeface(textFont);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start,
                       int end, Paint.FontMetricsInt fontMetricsInt) {
        Paint.FontMetricsInt fontMetricsInt2 = this.fontMetrics;
        paint.getFontMetricsInt(fontMetricsInt2);
        // Line height in pixels: an ascent of -40 and a descent of 10 give 50.
        float height = Math.abs(fontMetricsInt2.descent - fontMetricsInt2.ascent) * 1.0f;
        TypefaceEmojiRasterizer glyphRasterizer = this.rasterizer;
        MetadataTable table = glyphRasterizer.table();
        int offsetScale = table.fieldOffset(14);
        // Metadata field 14 is read as a short, or 0 when it is absent; a height of 50 over a
        // stored 100 gives a scale of 0.5.
        scale = height / (offsetScale != 0 ? table.buffer.getShort(offsetScale + table.position) : (short) 0);
        MetadataTable table2 = glyphRasterizer.table();
        int fieldOffset = table2.fieldOffset(14);
        if (fieldOffset != 0) {
            table2.buffer.getShort(fieldOffset + table2.position);
        }
        MetadataTable table3 = glyphRasterizer.table();
        int fieldOffset2 = table3.fieldOffset(12);
        // Field 12 times scale, truncated to a short: 120 at scale 0.5 gives width 60.
        width = (short) ((fieldOffset2 != 0 ? table3.buffer.getShort(fieldOffset2 + table3.position) : 0) * scale);
        // Copying the paint's metrics lets the line containing the glyph keep the text's own
        // height.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = fontMetricsInt2.ascent;
            fontMetricsInt.descent = fontMetricsInt2.descent;
            fontMetricsInt.top = fontMetricsInt2.top;
            fontMetricsInt.bottom = fontMetricsInt2.bottom;
        }
        return width;
    }
}
