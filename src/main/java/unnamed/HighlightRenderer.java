/*
 * invoke runs each time it is handed a Drawing. It draws the image stretched to the drawing's size
 * and builds a closed outline through points. It then fills the area outside the outline with
 * color and strokes the outline. When selection has an index, a circular loupe near the top edge
 * shows the bitmap around that point at 2.5 times the displayed scale. Positions and sizes are
 * packed into longs, with x or width in the high 32 bits and y or height in the low 32 bits, as
 * float bits or ints depending on the call.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/**
 * Draws the image, dims everything outside the polygon through the given points and, when a point
 * is selected, shows a magnified view around it.
 */
public final class HighlightRenderer implements Function1 {
    public final PageTransform image;
    public final long color;
    public final ArrayList points;
    public final SelectionState selection;
    public final HighlightStyle style;
    public final float scale;
    public final long textColor;

    public HighlightRenderer(
            PageTransform image,
            long color,
            ArrayList points,
            SelectionState selection,
            HighlightStyle style,
            float scale,
            long textColor) {
        this.image = image;
        this.color = color;
        this.points = points;
        this.selection = selection;
        this.style = style;
        this.scale = scale;
        this.textColor = textColor;
    }

    @Override
    public final Object invoke(Object obj) {
        Drawing drawing = (Drawing) obj;
        drawing.getClass();
        // The drawing size arrives as two float halves and is rounded to whole pixels and repacked
        // as ints, so the image fills the drawing.
        long imageSize = (long) MathKt.roundToInt(Float.intBitsToFloat((int) (drawing.getSize() >> 32))) << 32
                | MathKt.roundToInt(Float.intBitsToFloat((int) (drawing.getSize() & 0xFFFFFFFFL))) & 0xFFFFFFFFL;
        Drawing.drawImage$default(drawing, this.image, 0L, 0L, 0L, imageSize, 0.0f, null, 0, 1006);
        AndroidPath outline = PathFactory.create();
        // The first point starts the path, so an empty points list makes get(0) throw.
        long first = ((DrawOffset) this.points.get(0)).packed;
        outline.moveTo(Float.intBitsToFloat((int) (first >> 32)), Float.intBitsToFloat((int) (first & 0xFFFFFFFFL)));
        Iterator iterator = CollectionsKt.drop(this.points, 1).iterator();
        while (iterator.hasNext()) {
            long next = ((DrawOffset) iterator.next()).packed;
            outline.lineTo(Float.intBitsToFloat((int) (next >> 32)), Float.intBitsToFloat((int) (next & 0xFFFFFFFFL)));
        }
        outline.close();
        // Everything outside the outline.
        AndroidPath mask = PathFactory.create();
        mask.setFillType(1);
        // The mask starts as a rectangle over the whole drawing, and the outline is added to it,
        // so filling mask with color covers only the outside.
        AndroidPath.setOffset(mask, Geometry.toRect(0L, drawing.getSize()));
        AndroidPath.addPath(mask, outline);
        Drawing.drawPath$default(drawing, mask, this.color, null, 60);
        Drawing.drawPath$default(drawing, outline, -1983613465788416L, new Stroke(drawing.dp(3.5f), 0.0f, 1, 1, 18), 52);
        // A negative index means nothing is selected, and the loupe is skipped.
        if (this.selection.index() >= 0) {
            float radius = drawing.dp(56.0f);
            long point = ((DrawOffset) this.points.get(this.selection.index())).packed;
            int pointX = (int) (point >> 32);
            // The magnifier goes to the side away from the selected point.
            float centerX = Float.intBitsToFloat(pointX) < Float.intBitsToFloat((int) (drawing.getSize() >> 32)) / 2.0f
                    ? (Float.intBitsToFloat((int) (drawing.getSize() >> 32)) - radius) - drawing.dp(8.0f)
                    : drawing.dp(8.0f) + radius;
            // The loupe always sits near the top edge: its centre lies 8dp plus one radius below
            // it.
            float centerY = drawing.dp(8.0f) + radius;
            // Centre x and y are packed as raw float bits, as DrawOffset values are.
            long center = (long) Float.floatToRawIntBits(centerX) << 32 | Float.floatToRawIntBits(centerY) & 0xFFFFFFFFL;
            AndroidPath loupe = PathFactory.create();
            int centerXBits = (int) (center >> 32);
            float left = Float.intBitsToFloat(centerXBits) - radius;
            int centerYBits = (int) (center & 0xFFFFFFFFL);
            float top = Float.intBitsToFloat(centerYBits) - radius;
            float right = Float.intBitsToFloat(centerXBits) + radius;
            float bottom = Float.intBitsToFloat(centerYBits) + radius;
            RectF bounds = loupe.rect;
            if (bounds == null) {
                bounds = new RectF();
                loupe.rect = bounds;
            }
            bounds.set(left, top, right, bottom);
            Path path = loupe.path;
            RectF ovalBounds = loupe.rect;
            // The loupe path is a circle inscribed in the square of side 2 * radius around the
            // centre.
            path.addOval(ovalBounds, Path.Direction.CCW);
            MixedStateHolder state = drawing.getState();
            long timestamp = state.getTimestamp();
            // Transform state is saved before the clip so the clip covers only the loupe contents,
            // and it is undone on both the normal and the exception paths.
            state.getTransform().save();
            try {
                ((MixedStateHolder) ((LayerNode) state.owner).target).getTransform().clipPath(loupe);
                long topLeft = DrawOffset.subtract(center,
                        (long) Float.floatToRawIntBits(radius) << 32 | Float.floatToRawIntBits(radius) & 0xFFFFFFFFL);
                float diameter = radius * 2.0f;
                // Draws style.color over the loupe's bounding square, which the clip cuts down to
                // the circle.
                Drawing.drawShadow$default(drawing, this.style.color, topLeft,
                        (long) Float.floatToRawIntBits(diameter) << 32 | Float.floatToRawIntBits(diameter) & 0xFFFFFFFFL,
                        0.0f, 120);
                // Source half-width in bitmap pixels, where the loupe shows the bitmap at 2.5
                // times scale: with a radius of 150 and a scale of 0.5 it is 120, so a 240-pixel
                // region fills the 300-pixel circle.
                float halfSpan = (radius / 2.5f) / this.scale;
                float sourceX = (Float.intBitsToFloat(pointX) / this.scale) - halfSpan;
                float sourceY = (Float.intBitsToFloat((int) (point & 0xFFFFFFFFL)) / this.scale) - halfSpan;
                // Point coordinates divided by scale give bitmap coordinates; the top-left of the
                // region is clamped into the bitmap, so a point at (200, 300) with the values
                // above starts at (280, 480).
                long sourceOffset = (long) RangesKt.coerceIn(MathKt.roundToInt(sourceX), 0, Math.max(0, this.image.bitmap.getWidth() - 1)) << 32
                        | RangesKt.coerceIn(MathKt.roundToInt(sourceY), 0, Math.max(0, this.image.bitmap.getHeight() - 1)) & 0xFFFFFFFFL;
                float span = halfSpan * 2.0f;
                int sourceWidth = MathKt.roundToInt(span);
                int offsetX = (int) (sourceOffset >> 32);
                int availableWidth = this.image.bitmap.getWidth() - offsetX;
                // Near the right edge the region is cut to what the bitmap still has, and kept at
                // least 1 pixel wide so the draw never gets an empty source.
                if (sourceWidth > availableWidth) {
                    sourceWidth = availableWidth;
                }
                if (sourceWidth < 1) {
                    sourceWidth = 1;
                }
                int sourceHeight = MathKt.roundToInt(span);
                int offsetY = (int) (sourceOffset & 0xFFFFFFFFL);
                int availableHeight = this.image.bitmap.getHeight() - offsetY;
                if (sourceHeight > availableHeight) {
                    sourceHeight = availableHeight;
                }
                long sourceSize = (long) sourceWidth << 32 | (sourceHeight >= 1 ? sourceHeight : 1) & 0xFFFFFFFFL;
                // When clamping moved the source start, the destination shifts by the same amount
                // times 2.5 * scale: a sourceX of -20 clamped to 0 moves the image 25 pixels
                // right, keeping the selected point at the loupe centre.
                Drawing.drawImage$default(drawing, this.image, sourceOffset, sourceSize,
                        (long) MathKt.roundToInt((offsetX - sourceX) * this.scale * 2.5f + (Float.intBitsToFloat(centerXBits) - radius)) << 32
                        | MathKt.roundToInt((offsetY - sourceY) * this.scale * 2.5f + (Float.intBitsToFloat(centerYBits) - radius)) & 0xFFFFFFFFL,
                        (long) MathKt.roundToInt((int) (sourceSize >> 32) * this.scale * 2.5f) << 32
                        | MathKt.roundToInt((int) (sourceSize & 0xFFFFFFFFL) * this.scale * 2.5f) & 0xFFFFFFFFL,
                        0.0f, null, 0, 992);
                long j = this.textColor;
                float dotRadius = drawing.dp(5.5f);
                // Draws at the loupe centre in textColor with a 5.5dp radius, over the magnified
                // spot that matches the selected point.
                Drawing.drawText$default(drawing, j, dotRadius, center, null, 120);
            } catch (Throwable th) {
                // On failure the saved transform state is restored and finalized before the
                // throwable is rethrown.
                TransformRestore.restoreAndFinalize$default(state, timestamp);
                throw th;
            }
            state.getTransform().restore();
            state.finalizeEndSession(timestamp);
            // Drawn after the clip is removed, so the 2dp stroke of full radius around the loupe
            // is not clipped.
            Drawing.drawText$default(drawing, -1983613465788416L, radius, center, new Stroke(drawing.dp(2.0f), 0.0f, 0, 0, 30), 104);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
