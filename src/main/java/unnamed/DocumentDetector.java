/*
 * Finds a large four-sided region in an 8-bit luminance image and returns its corners in unit
 * coordinates with a confidence. detect runs the whole pipeline: it shrinks the image to at most
 * 320 pixels on the long side, blurs it, takes Sobel gradients, then thins and
 * hysteresis-thresholds them into an edge mask. Candidate quads come from two sources: boxes
 * formed by pairs of Hough lines, and the hull of the largest Otsu-thresholded blob from
 * extractQuad. Candidates are filtered by isPlausibleQuad and ranked by scoreQuad; the top ones
 * have their sides refit to edge pixels, and the best score of at least 0.28 wins. The gradient
 * holder built in detect is shared by scoreQuad and isGradientAligned, and the static sine and
 * cosine tables feed the Hough vote.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class DocumentDetector {
    /**
     * Cosine of each whole degree from 0 to 179, indexed by degree and filled once by the static
     * initializer; the Hough vote in detect reads it with an angle already folded into that range.
     */
    public static final float[] cosTable;
    /**
     * Sine of each whole degree from 0 to 179, paired with cosTable so that x*cos + y*sin gives a
     * line's rho in the Hough vote.
     */
    public static final float[] sinTable;

    /**
     * Returns true when the gradient at index lies within about 35 degrees of the given direction,
     * in either sign, since |dot|/mag > 0.82 and arccos(0.82) is about 34.9 degrees. The normal
     * must be unit length for dot/mag to be a cosine. Example with normal (1,0): gradient (3,4)
     * has magnitude 5 and cosine 0.6, so false; gradient (-5,1) has cosine about 0.98, so true,
     * because the sign is dropped and either edge polarity counts.
     */
    public static final boolean isGradientAligned(MixedStateHolder gradients, int index, float normalX, float normalY) {
        float mag = ((float[]) gradients.third)[index];

        // A zero magnitude is rejected before the division; this covers the one-pixel image
        // border, whose gradient entries detect never writes and so stay 0.
        if (mag <= 0f) return false;

        float dot = normalX * ((float[]) gradients.first)[index]
                + normalY * ((float[]) gradients.second)[index];

        float cosA = Math.abs(dot / mag);

        return cosA > 0.82f;
    }

    /**
     * Otsu's method: returns the level that maximizes background count * foreground count *
     * (difference of the two means)^2, where pixels at or below the level form the background.
     * histogram needs at least 256 bins, and total should equal their sum. Counts are used instead
     * of probabilities, which scales every variance by the same factor and leaves the winner
     * unchanged. If no level gives a variance above zero, for example all pixels in one bin, 127
     * is returned. Example: 50 pixels at 10 and 50 at 200 give the same top variance for every
     * level from 10 to 199, and the strict comparison keeps 10.
     */
    public static final int otsuThreshold(int total, int[] histogram) {
        // Total intensity mass, so the foreground mean can later be taken as (weightedSum -
        // backgroundSum) / foreground without a second pass.
        double weightedSum = 0.0d;

        for (int level = 0; level < 256; level++) {
            weightedSum += (double) level * histogram[level];
        }

        int background = 0;
        double backgroundSum = 0.0d;
        double bestVariance = 0.0d;
        int best = 127;

        for (int level = 0; level < 256; level++) {
            background += histogram[level];
            // Levels before the first non-empty bin are skipped because an empty background has no
            // mean; their bins are zero, so skipping their contribution to backgroundSum loses
            // nothing.
            if (background != 0) {
                int foreground = total - background;
                // Once every pixel is in the background, the foreground mean is undefined and
                // later levels cannot change anything, so the scan stops.
                if (foreground == 0) break;

                backgroundSum += (double) level * histogram[level];
                double meanDiff = (backgroundSum / ((double) background) - (weightedSum - backgroundSum) / ((double) foreground));
                double variance = ((((double) background) * ((double) foreground)) * meanDiff) * meanDiff;
                if (variance > bestVariance) {
                    best = level;
                    bestVariance = variance;
                }
            }
        }

        return best;
    }

    /**
     * Accepts a quad only if every corner lies inside the image widened by a 6% margin, it is
     * convex, its area is at least 10% of the image, each interior angle lies between 35 and 145
     * degrees, and every side is longer than 15% of the smaller image dimension. corners() is read
     * as four points in order around the quad, because neighbours are taken at indices i-1 and i+1
     * mod 4. Example for 320x240: margins 19.2 and 14.4, minimum area 7680, minimum side 36.
     */
    public static final boolean isPlausibleQuad(Quad quad, int width, int height) {

        float marginX = width * 0.06f;
        float marginY = height * 0.06f;

        List<Point> pts = quad.corners();

        if (!pts.isEmpty()) {
            for (Point p : pts) {
                float x = p.x;
                float y = p.y;

                if (x < -marginX || y < -marginY ||
                        x > width + marginX || y > height + marginY) {
                    return false;
                }
            }
        }
        // The convexity and area tests come before the per-corner angle and side work, which is
        // only reached by quads that pass them.
        if (!quad.isConvex()) {
            return false;
        } else if (quad.area() < width * height * 0.1f) {
            return false;
        } else {

            List<Point> corners = quad.corners();

            // angles
            IntRange range = RangesKt.until(0, 4);
            ArrayList<Float> angles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator it = range.iterator();

            while (it.hasNext()) {
                int i = ((IntIterator) it).nextInt();

                // Direction from corner i toward the previous corner, since (i + 3) % 4 is i - 1
                // wrapped, with 0 going back to 3.
                float prevAngle = (float) Math.atan2(
                        corners.get((i + 3) % 4).y - corners.get(i).y,
                        corners.get((i + 3) % 4).x - corners.get(i).x
                );

                // Direction from corner i toward the next corner; the interior angle at i lies
                // between these two rays.
                float nextAngle = (float) Math.atan2(
                        corners.get((i + 1) % 4).y - corners.get(i).y,
                        corners.get((i + 1) % 4).x - corners.get(i).x
                );

                // Folding the difference into 0..180 gives the interior angle whatever the winding
                // order. Example: rays at 90 and 0 degrees give 90; rays at -180 and 90 give -270,
                // which folds to 270 and then to 90.
                float deg = (float) Math.toDegrees(prevAngle - nextAngle);
                float a = Math.abs(deg) % 360f;
                if (a > 180f) a = 360f - a;

                angles.add(a);
            }

            for (float a : angles) {
                // Very sharp or nearly flat corners reject the quad.
                if (a < 35f || a > 145f) return false;
            }

            IntRange sideRange = RangesKt.until(0, 4);
            ArrayList<Float> lengths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sideRange, 10));
            Iterator sideIter = sideRange.iterator();

            while (sideIter.hasNext()) {
                int i = ((IntIterator) sideIter).nextInt();
                // Side i runs from corner i to corner i + 1, and side 3 wraps back to corner 0.
                lengths.add(quad.corners().get(i).distanceTo(quad.corners().get((i + 1) % 4)));
            }

            Iterator iter = lengths.iterator();
            float minLen;
            if (!iter.hasNext()) {
                Preconditions.noSuchElement();
                return false;
            }

            minLen = ((Number) iter.next()).floatValue();

            while (iter.hasNext()) {
                minLen = Math.min(minLen, ((Number) iter.next()).floatValue());
            }

            // The shortest side must be strictly longer than 15% of the smaller dimension; a side
            // exactly at that length fails.
            if (minLen > Math.min(width, height) * 0.15f) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Binarizes pixels (strictly greater than threshold is foreground) and finds the largest
     * 4-connected foreground blob by flood fill. It returns null unless that blob covers 8% to 97%
     * of the image. The blob's boundary pixels go through a monotone-chain convex hull. Corners
     * are then picked two ways: the extremes of x+y and x−y, and the extremes of y and x. Of the
     * corner sets with four distinct points that form a convex quad, the one with the largest area
     * is returned, or null if none does. pixels must hold at least width*height values in
     * row-major order.
     */
    public static final Quad extractQuad(float[] pixels, int width, int height, int threshold) {
        int total = width * height;
        boolean[] above = new boolean[total];

        for (int i = 0; i < total; i++) {
            above[i] = pixels[i] > threshold;
        }

        // Label 0 means background or not yet reached; blob labels start at 1, so 0 never names a
        // blob.
        int[] labels = new int[total];
        // An array of total entries is always enough, because a pixel is labelled when pushed and
        // is never pushed again.
        int[] stack = new int[total];
        int largestLabel = 0;
        int largestSize = 0;
        int label = 1;

        for (int start = 0; start < total; start++) {
            if (above[start] && labels[start] == 0) {
                int size = 0;
                int sp = 1;
                stack[0] = start;
                // Labelling on push rather than on pop is what keeps each pixel to one stack entry
                // and size an exact pixel count.
                labels[start] = label;

                while (sp > 0) {
                    sp--;
                    int current = stack[sp];
                    size++;
                    int cx = current % width;
                    int cy = current / width;

                    // Column bounds are checked explicitly; without them current - 1 at x = 0
                    // would wrap to the end of the previous row and join unrelated pixels.
                    if (cx > 0) {
                        int left = current - 1;
                        if (above[left] && labels[left] == 0) {
                            labels[left] = label;
                            stack[sp] = left;
                            sp++;
                        }
                    }

                    if (cx < width - 1) {
                        int right = current + 1;
                        if (above[right] && labels[right] == 0) {
                            labels[right] = label;
                            stack[sp] = right;
                            sp++;
                        }
                    }

                    if (cy > 0) {
                        int up = current - width;
                        if (above[up] && labels[up] == 0) {
                            labels[up] = label;
                            stack[sp] = up;
                            sp++;
                        }
                    }

                    if (cy < height - 1) {
                        int down = current + width;
                        if (above[down] && labels[down] == 0) {
                            labels[down] = label;
                            stack[sp] = down;
                            sp++;
                        }
                    }
                }

                // Strict comparison keeps the earlier-found blob on a size tie, meaning the one
                // whose first pixel comes first in raster order.
                if (size > largestSize) {
                    largestLabel = label;
                    largestSize = size;
                }

                label++;
            }
        }

        // Rejects a blob that is too small or that fills nearly the whole frame; with no
        // foreground at all, largestSize stays 0 and is rejected here too. Example for 320x240
        // (76800 pixels): sizes from 6144 to 74496 pass.
        if (largestSize < total * 0.08f || largestSize > total * 0.97f) {
            return null;
        }

        ArrayList boundary = new ArrayList();

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int idx = (y * width) + x;
                if (labels[idx] != largestLabel) continue;

                // A blob pixel is on the boundary if it touches the image edge or has a
                // 4-neighbour outside the blob. The edge tests come first, so the neighbour
                // indices are only read when they are in range.
                boolean out = (x == 0 || y == 0 || x == width - 1 || y == height - 1)
                        || labels[idx - 1] != largestLabel
                        || labels[idx + 1] != largestLabel
                        || labels[idx - width] != largestLabel
                        || labels[idx + width] != largestLabel;

                if (out) boundary.add(new Point(x, y));
            }
        }

        // The points are de-duplicated and sorted lexicographically with the two-key chained
        // comparator, which is the order the monotone chain below requires.
        List<Point> hull = CollectionsKt.toList(CollectionsKt.toMutableSet(boundary));

        hull = CollectionsKt.sortedWith(hull, new ChainComparator(
                new KeySelector[]{
                        new PointAxisKey((byte) 27),
                        new PointAxisKey((byte) 28)
                }
        ));

        // Andrew's monotone chain: a lower pass over the sorted points and an upper pass over them
        // in reverse, each popping its last point while the turn is not strictly positive.
        // Collinear points are therefore dropped. With fewer than 3 points the list is left
        // unchanged.
        if (hull.size() >= 3) {
            ArrayList<Point> lower = new ArrayList<>();
            Iterator iter = hull.iterator();

            while (iter.hasNext()) {
                Point point = (Point) iter.next();

                while (lower.size() >= 2) {
                    Point first = lower.get(lower.size() - 2);
                    Point last = (Point) CollectionsKt.last(lower);
                    // Cross product of (last - first) and (point - first); a value of zero or
                    // below means the three points do not turn strictly one way, so last cannot be
                    // a hull vertex.
                    float cross = (point.y - first.y) * (last.x - first.x)
                            - (point.x - first.x) * (last.y - first.y);
                    if (!(cross <= 0f)) {
                        break;
                    }

                    int size = lower.size() - 1;
                    lower.remove(size);
                }

                lower.add(point);
            }

            ArrayList<Point> upper = new ArrayList<>();
            Iterator reversed = CollectionsKt.asReversed(hull).iterator();

            while (reversed.hasNext()) {
                Point point = (Point) reversed.next();

                while (upper.size() >= 2) {
                    Point first = upper.get(upper.size() - 2);
                    Point last = (Point) CollectionsKt.last(upper);
                    float cross = (point.y - first.y) * (last.x - first.x)
                            - (point.x - first.x) * (last.y - first.y);
                    if (!(cross <= 0f)) {
                        break;
                    }

                    int size = upper.size() - 1;
                    upper.remove(size);
                }

                upper.add(point);
            }

            // Each chain ends at the point where the other begins, so the last point of both is
            // dropped before joining them to avoid listing those two points twice.
            lower.remove(lower.size() - 1);
            upper.remove(upper.size() - 1);
            hull = CollectionsKt.plus(lower, upper);
        }

        // Fewer than four hull points cannot supply four corners.
        if (hull.size() >= 4) {
            // Corner picks in order: smallest x+y, largest x−y, largest x+y, smallest x−y. With y
            // growing down the rows, that is top-left, top-right, bottom-right, bottom-left.
            // Example hull (10,10),(100,12),(98,80),(8,78): x+y is 20,112,178,86 and x−y is
            // 0,88,18,-70, giving (10,10),(100,12),(98,80),(8,78).
            Point[] candidatesPoints = new Point[4];

            Iterator it = hull.iterator();

            if (!it.hasNext()) {
                Preconditions.noSuchElement();
                return null;
            }
            {
                // Each of these blocks is a min or max scan by one key; the strict comparisons
                // keep the first point in hull order on ties.
                Object element = it.next();
                float bestKey = ((Point) element).x + ((Point) element).y;
                if (it.hasNext()) {
                    do {
                        Object e = it.next();
                        float p = ((Point) e).x + ((Point) e).y;
                        if (Float.compare(bestKey, p) > 0) {
                            element = e;
                            bestKey = p;
                        }
                    } while (it.hasNext());
                }
                candidatesPoints[0] = (Point) element;
            }

            it = hull.iterator();

            if (!it.hasNext()) {
                Preconditions.noSuchElement();
                return null;
            }
            {
                Object element = it.next();
                float bestKey = ((Point) element).x - ((Point) element).y;
                if (it.hasNext()) {
                    do {
                        Object e = it.next();
                        float p = ((Point) e).x - ((Point) e).y;
                        if (Float.compare(bestKey, p) < 0) {
                            element = e;
                            bestKey = p;
                        }
                    } while (it.hasNext());
                }
                candidatesPoints[1] = (Point) element;
            }

            it = hull.iterator();

            if (!it.hasNext()) {
                Preconditions.noSuchElement();
                return null;
            }
            {
                Object element = it.next();
                float bestKey = ((Point) element).x + ((Point) element).y;
                if (it.hasNext()) {
                    do {
                        Object e = it.next();
                        float p = ((Point) e).x + ((Point) e).y;
                        if (Float.compare(bestKey, p) < 0) {
                            element = e;
                            bestKey = p;
                        }
                    } while (it.hasNext());
                }
                candidatesPoints[2] = (Point) element;
            }

            it = hull.iterator();

            if (!it.hasNext()) {
                Preconditions.noSuchElement();
                return null;
            }
            {
                Object element = it.next();
                float bestKey = ((Point) element).x - ((Point) element).y;
                if (it.hasNext()) {
                    do {
                        Object e = it.next();
                        float p = ((Point) e).x - ((Point) e).y;
                        if (Float.compare(bestKey, p) > 0) {
                            element = e;
                            bestKey = p;
                        }
                    } while (it.hasNext());
                }
                candidatesPoints[3] = (Point) element;
            }

            List<Point> candidateList =
                    ArraysKt.asList(candidatesPoints);

            // Second corner set: smallest y, largest x, largest y, smallest x. This gives top,
            // right, bottom and left, which suits quads turned near 45 degrees, where the diagonal
            // keys can pick poorly.
            Point[] axisPoints = new Point[4];

            Iterator axisIter = hull.iterator();

            if (!axisIter.hasNext()) {
                Preconditions.noSuchElement();
                return null;
            }
            {
                Object element = axisIter.next();
                float bestKey = ((Point) element).y;
                if (axisIter.hasNext()) {
                    do {
                        Object e = axisIter.next();
                        float p = ((Point) e).y;
                        if (Float.compare(bestKey, p) > 0) {
                            element = e;
                            bestKey = p;
                        }
                    } while (axisIter.hasNext());
                }
                axisPoints[0] = (Point) element;
            }

            axisIter = hull.iterator();

            if (!axisIter.hasNext()) {
                Preconditions.noSuchElement();
                return null;
            }
            {
                Object element = axisIter.next();
                float bestKey = ((Point) element).x;
                if (axisIter.hasNext()) {
                    do {
                        Object e = axisIter.next();
                        float p = ((Point) e).x;
                        if (Float.compare(bestKey, p) < 0) {
                            element = e;
                            bestKey = p;
                        }
                    } while (axisIter.hasNext());
                }
                axisPoints[1] = (Point) element;
            }

            axisIter = hull.iterator();

            if (!axisIter.hasNext()) {
                Preconditions.noSuchElement();
                return null;
            }
            {
                Object element = axisIter.next();
                float bestKey = ((Point) element).y;
                if (axisIter.hasNext()) {
                    do {
                        Object e = axisIter.next();
                        float p = ((Point) e).y;
                        if (Float.compare(bestKey, p) < 0) {
                            element = e;
                            bestKey = p;
                        }
                    } while (axisIter.hasNext());
                }
                axisPoints[2] = (Point) element;
            }

            axisIter = hull.iterator();

            if (!axisIter.hasNext()) {
                Preconditions.noSuchElement();
                return null;
            }
            {
                Object element = axisIter.next();
                float bestKey = ((Point) element).x;
                if (axisIter.hasNext()) {
                    do {
                        Object e = axisIter.next();
                        float p = ((Point) e).x;
                        if (Float.compare(bestKey, p) > 0) {
                            element = e;
                            bestKey = p;
                        }
                    } while (axisIter.hasNext());
                }
                axisPoints[3] = (Point) element;
            }

            List<Point> axisList =
                    ArraysKt.asList(axisPoints);

            Iterable candidateLists =
                    ArraysKt.asList(new List[]{candidateList, axisList});

            ArrayList distinctLists = new ArrayList();

            // A set survives only if its four points are distinct by set size; one point that is
            // extreme for two keys would give a degenerate quad.
            for (Object element : candidateLists) {
                if (CollectionsKt.toSet((List) element).size() == 4) {
                    distinctLists.add(element);
                }
            }

            ArrayList quads = new ArrayList(CollectionsKt.collectionSizeOrDefault(distinctLists, 10));
            int count = distinctLists.size();
            int index = 0;

            while (index < count) {
                Object element = distinctLists.get(index);
                index++;
                List candidate = (List) element;
                quads.add(QuadFactory.fromPoints(candidate));
            }

            ArrayList convexQuads = new ArrayList();
            int quadCount = quads.size();
            index = 0;

            while (index < quadCount) {
                Object element = quads.get(index);
                index++;
                if (((Quad) element).isConvex()) {
                    convexQuads.add(element);
                }
            }

            // Largest-area scan over the convex quads; the strict comparison keeps the diagonal
            // set, which is listed first, on an area tie, and best stays null when no quad is
            // convex.
            Iterator candidateIterator = convexQuads.iterator();
            Object best = null;

            if (candidateIterator.hasNext()) {

                best = candidateIterator.next();

                if (candidateIterator.hasNext()) {
                    Quad q = (Quad) best;
                    float bestArea = q.area();

                    do {
                        Object next = candidateIterator.next();
                        float area = ((Quad) next).area();

                        if (Float.compare(bestArea, area) < 0) {
                            best = next;
                            bestArea = area;
                        }

                    } while (candidateIterator.hasNext());
                }
            }

            return (Quad) best;
        } else {
            return null;
        }
    }

    /**
     * Rounds to the nearest pixel and returns its value, or null when that pixel is outside the
     * image. Example: x = -0.4 rounds to 0 and is inside, while x = width - 0.5 rounds up to width
     * and is outside.
     */
    public static final Float sampleOrNull(float[] pixels, int width, int height, float x, float y) {
        int ix = MathKt.roundToInt(x);
        int iy = MathKt.roundToInt(y);

        if (ix >= 0 && ix < width && iy >= 0 && iy < height) {
            return pixels[(width * iy) + ix];
        } else {
            return null;
        }
    }

    /**
     * Scores how well each side sits on a real edge. Along the middle 88% of a side, every step
     * pixels, it probes five points across the side for an edge pixel whose gradient matches the
     * side normal. It also compares brightness 4 pixels inside against 4 pixels and depth pixels
     * outside. Per-side scores are kept for both polarities, and the polarity with more contrast
     * overall is used. The result is (0.7 * contrast share + 0.3) * mean side score * sqrt(weakest
     * side) * (0.6 + 0.4 * sqrt(area / image area)). edge and gradients must be indexed like
     * grayPixels.
     */
    public static final float scoreQuad(Quad quad, boolean[] edge, MixedStateHolder gradients,
                                        float[] grayPixels, int width, int height, int step
    ) {
        List<Point> corners = quad.corners();
        int sides = 4;

        float[] perSideBrighter = new float[sides];
        float[] perSideDarker = new float[sides];

        float brighterTotal = 0f;
        float darkerTotal = 0f;

        double sumX = 0.0;
        for (Iterator iterator = corners.iterator(); iterator.hasNext(); ) {
            sumX += (double) ((Point) iterator.next()).x;
        }
        // Centroid of the four corners, used only to point each side normal outward.
        float centerX = (float) sumX / sides;

        double sumY = 0.0;
        for (Iterator iterator = corners.iterator(); iterator.hasNext(); ) {
            sumY += (double) ((Point) iterator.next()).y;
        }
        float centerY = (float) sumY / sides;

        // Distance of the far outside sample: at least 8 pixels, or 3.5% of the smaller dimension.
        // For 320x240 that is 8.4.
        float depth = Math.max(8f, Math.min(width, height) * 0.035f);

        int s = 0;
        while (s < sides) {
            Point p1 = corners.get(s);
            Point p2 = corners.get((s + 1) % sides);

            float sideLen = p1.distanceTo(p2);

            // Both callers pass only quads that passed isPlausibleQuad, so sideLen is well above
            // zero here.
            float dirX = (p2.x - p1.x) / sideLen;
            float dirY = (p2.y - p1.y) / sideLen;

            float normalX = -dirY;
            float normalY = dirX;

            float sideMidX = (p1.x + p2.x) * 0.5f;
            float sideMidY = (p1.y + p2.y) * 0.5f;

            // Orient the normal away from the quad's centre
            float outwardDot = (sideMidY - centerY) * normalY +
                    (sideMidX - centerX) * normalX;

            // Example: a side midpoint at (100,50) with centre (100,100) and normal (0,1) gives a
            // dot of -50, so the normal flips to (0,-1), away from the centre.
            if (outwardDot < 0f) {
                normalX = -normalX;
                normalY = -normalY;
            }

            // The first and last 6% of each side are skipped so that samples near a corner, where
            // two sides meet, do not count. Example: length 200 samples t from 12 to 188.
            int length = (int) sideLen;
            int tStart = (int) (length * 0.06f);
            int tEnd = (int) (length * 0.94f);

            int samples = 0;

            int strongHits = 0;

            int brighterCount = 0;
            int brighterWithoutHit = 0;
            int darkerCount = 0;
            int darkerWithoutHit = 0;

            int t = tStart;

            while (t <= tEnd) {

                float sx = p1.x + t * dirX;
                float sy = p1.y + t * dirY;

                // t advances before the in-image test, so the continue below cannot loop forever
                // on one position.
                t += step;

                // The 2-pixel margin keeps every rounded probe from the ±2 loop below inside the
                // array. A unit normal moves each axis by at most 2, so sx ≥ 2 and sx ≤ width - 3
                // keep the probe between 0 and width - 1.
                boolean insideImage =
                        !(sx < 2) && !(sy < 2) && !(sx > width - 3) && !(sy > height - 3);

                if (!insideImage) continue;

                samples++;

                boolean edgeHit = false;

                // Five probes, from -2 to +2 pixels across the side; the first aligned edge pixel
                // ends the search.
                int d = -2;
                while (d < 3) {
                    float fd = d;
                    float ix = sx + fd * normalX;
                    float iy = sy + fd * normalY;

                    int cx = MathKt.roundToInt(ix);
                    int cy = MathKt.roundToInt(iy);

                    int idx = cy * width + cx;

                    if (edge[idx] && isGradientAligned(
                            gradients,
                            idx,
                            normalX,
                            normalY
                    )) {
                        edgeHit = true;
                        break;
                    }

                    d++;
                }

                if (edgeHit) strongHits++;

                // The normal points outward, so inside is sampled against it and outside along it.
                float offsetIn = 4f;

                Float inVal = sampleOrNull(
                        grayPixels,
                        width,
                        height,
                        sx - normalX * offsetIn,
                        sy - normalY * offsetIn
                );

                // A position whose near samples fall off the image still counts in samples and
                // possibly strongHits, but gives no contrast vote.
                if (inVal == null) continue;

                Float outVal = sampleOrNull(
                        grayPixels,
                        width,
                        height,
                        sx + normalX * offsetIn,
                        sy + normalY * offsetIn
                );

                if (outVal == null) continue;

                Float farVal = sampleOrNull(
                        grayPixels,
                        width,
                        height,
                        sx + normalX * depth,
                        sy + normalY * depth
                );

                // When the far sample falls off the image, the near outside value stands in, so
                // sides near the frame are judged on near contrast alone.
                float farV = farVal != null ? farVal : outVal;

                float nearContrast = inVal - outVal;
                float farContrast = inVal - farV;

                // brighterInside counts sides whose inside is brighter than both outside samples by
                // more than 6. darkerInside counts the opposite polarity, where the inside is
                // darker.
                boolean brighterInside =
                        nearContrast > 6f && farContrast > 6f;

                boolean darkerInside =
                        nearContrast < -6f && farContrast < -6f;

                // Contrast above 6 in one direction at both distances marks the polarity. Only
                // non-hit samples count toward the WithoutHit tallies, so a sample never earns
                // both full and half credit.
                if (brighterInside) {
                    brighterCount++;
                    if (!edgeHit) brighterWithoutHit++;
                } else if (darkerInside) {
                    darkerCount++;
                    if (!edgeHit) darkerWithoutHit++;
                }
            }

            float sampleCount = samples;

            // A side with too few in-image samples gets a neutral 0.5 for both polarities and adds
            // 0.25 to each total. Example: length 100 with step 3 expects 100/3 = 33 by integer
            // division, and fewer than 9.9, so 9 or fewer, samples trigger this.
            if (sampleCount < length / step * 0.3f) {
                perSideBrighter[s] = 0.5f;
                perSideDarker[s] = 0.5f;
                brighterTotal += 0.25f;
                darkerTotal += 0.25f;
                s++;
                continue;
            }

            float hits = strongHits;

            // A sample with an edge hit earns full credit and a contrast-only sample earns half,
            // so the score stays within 0..1. Example: 40 samples, 20 hits and 10
            // brighter-without-hit give (5 + 20) / 40 = 0.625.
            perSideBrighter[s] = (brighterWithoutHit * 0.5f + hits) / sampleCount;
            perSideDarker[s] = (darkerWithoutHit * 0.5f + hits) / sampleCount;

            // Each side adds its share of contrast samples, so each total ranges from 0 to 4.
            brighterTotal = brighterCount / sampleCount + brighterTotal;
            darkerTotal = darkerCount / sampleCount + darkerTotal;

            s++;
        }

        // The polarity with the larger contrast total picks the per-side scores; a tie picks the
        // brighter-inside set.
        float[] chosen = (brighterTotal >= darkerTotal) ? perSideBrighter : perSideDarker;

        // Average contrast share per side, from 0 to 1.
        float chosenLinear = Math.max(brighterTotal, darkerTotal) / sides;

        double sum = 0.0;
        int cnt = 0;

        for (float v : chosen) {
            sum += (double) v;
            cnt++;
        }

        // chosen always has four entries, so this is their plain mean.
        float avg = (float) (cnt == 0 ? Double.NaN : (sum / cnt));

        if (chosen.length == 0) {
            Preconditions.noSuchElement();
            return 0f;
        }

        // The weakest side enters under a square root, so one poor side drags the whole score
        // down.
        float mn = chosen[0];
        for (int i = 1; i < chosen.length; i++) {
            mn = Math.min(mn, chosen[i]);
        }

        float quadArea = quad.area();
        float imgArea = width * height;

        float areaNorm = quadArea / imgArea;

        float structuralScore = (chosenLinear * 0.7f + 0.3f);

        float sideScoreTerm = avg * (float) Math.sqrt(Math.max(0f, mn));

        // Example: chosenLinear 0.5 gives structural 0.65; avg 0.6 with mn 0.36 gives 0.6 * 0.6 =
        // 0.36; areaNorm 0.25 gives 0.8; total 0.65 * 0.36 * 0.8 = 0.1872. areaNorm can exceed 1
        // when corners sit in the outside margin, so the total can pass 1.
        float totalScore =
                structuralScore * sideScoreTerm *
                        (0.6f + 0.4f * (float) Math.sqrt(areaNorm));

        return totalScore;
    }

    /**
     * Example: A with theta 0 and rho 50 against B with theta π and rho -48 gives a difference of
     * 180 degrees, so 48 is returned and |48 - 50| = 2, the two lines being 2 pixels apart.
     */
    public static final float alignedRho(Line lineA, Line lineB) {
        double diffDeg = Math.abs(
                Math.toDegrees(lineA.theta - lineB.theta)
        ) % 360.0;

        // Two lines whose angles differ by more than 90 degrees (mod 360) have roughly opposite
        // normals, so B's rho is negated to put both on the same sign. |alignedRho(a, b) -
        // a.rho| then measures the gap between near-parallel lines.
        if (diffDeg > 90.0 && diffDeg < 270.0) {
            return -lineB.rho;
        }
        return lineB.rho;
    }

    /**
     * Returns null when the working image has a side under 32 pixels or when no candidate reaches
     * a score of 0.28. Otherwise it returns the best quad in coordinates divided by the working
     * width and height, with its score capped at 1 as the confidence.
     */
    public final DetectionResult detect(LuminanceImage sourceImg) {

        int srcW = sourceImg.width;
        int srcH = sourceImg.height;

        int maxDim = Math.max(srcW, srcH);

        // Downscale if needed
        LuminanceImage img = sourceImg;

        // The long side is reduced to 320 by box averaging. Example: 1280x960 has scale 4 and
        // becomes 320x240, each output pixel being the mean of a 4x4 block. y1 and x1 are at least
        // one past y0 and x0, so every block holds at least one pixel and count is never 0.
        if (maxDim > 320) {

            float scale = maxDim / 320f;

            int newW = Math.max(1, MathKt.roundToInt(srcW / scale));
            int newH = Math.max(1, MathKt.roundToInt(srcH / scale));

            byte[] resized = new byte[newW * newH];

            for (int y = 0; y < newH; y++) {

                int y0 = (y * srcH) / newH;
                int y1 = Math.max(y0 + 1, ((y + 1) * srcH) / newH);

                for (int x = 0; x < newW; x++) {

                    int x0 = (x * srcW) / newW;
                    int x1 = Math.max(x0 + 1, ((x + 1) * srcW) / newW);

                    int sum = 0;
                    int count = 0;

                    for (int yy = y0; yy < y1; yy++) {

                        int base = yy * srcW;

                        for (int xx = x0; xx < x1; xx++) {
                            // Masking with 0xFF reads the signed byte as 0..255.
                            sum += sourceImg.pixels[base + xx] & 0xFF;
                            count++;
                        }
                    }

                    // Integer division truncates the mean.
                    resized[y * newW + x] = (byte) (sum / count);
                }
            }

            img = new LuminanceImage(resized, newW, newH);
        }

        int w = img.width;
        int h = img.height;

        // Example: 1000x90 has scale 3.125 and becomes 320x29, which is too small.
        if (w < 32 || h < 32) return null;

        // Convert to float
        float[] gray = new float[w * h];
        for (int i = 0; i < gray.length; i++) {
            gray[i] = img.pixels[i] & 0xFF;
        }

        // 5-tap Gaussian blur (horizontal + vertical), applied twice
        float[] tmp = new float[w * h];
        // A 1-4-6-4-1 kernel with sum 16, applied horizontally then vertically, twice. Indices
        // clamp at the edges, so border pixels repeat.
        for (int i = 0; i < 2; i++) {

            // Horizontal pass → tmp
            for (int y = 0; y < h; y++) {
                int base = y * w;
                for (int x = 0; x < w; x++) {
                    int xm2 = Math.max(0, x - 2);
                    int xm1 = Math.max(0, x - 1);
                    int xp1 = Math.min(w - 1, x + 1);
                    int xp2 = Math.min(w - 1, x + 2);

                    float v = gray[base + xm2] * 1f
                            + gray[base + xm1] * 4f
                            + gray[base + x] * 6f
                            + gray[base + xp1] * 4f
                            + gray[base + xp2] * 1f;

                    tmp[base + x] = v / 16f;
                }
            }

            // Vertical pass → gray
            for (int y = 0; y < h; y++) {
                int ym2 = Math.max(0, y - 2) * w;
                int ym1 = Math.max(0, y - 1) * w;
                int yp1 = Math.min(h - 1, y + 1) * w;
                int yp2 = Math.min(h - 1, y + 2) * w;

                for (int x = 0; x < w; x++) {
                    float v = tmp[ym2 + x] * 1f
                            + tmp[ym1 + x] * 4f
                            + tmp[y * w + x] * 6f
                            + tmp[yp1 + x] * 4f
                            + tmp[yp2 + x] * 1f;

                    // Writing back into gray means the second round blurs the output of the first.
                    gray[y * w + x] = v / 16f;
                }
            }
        }

        // Sobel gradient magnitude
        float[] gx = new float[w * h];
        float[] gy = new float[w * h];
        float[] mag = new float[w * h];

        // The one-pixel border is skipped so that every 3x3 neighbour is in range; gx, gy and mag
        // stay 0 there.
        for (int y = 1; y < h - 1; y++) {
            int idx = y * w + 1;
            for (int x = 1; x < w - 1; x++, idx++) {
                float tl = gray[idx - w - 1];
                float tc = gray[idx - w];
                float tr = gray[idx - w + 1];
                float ml = gray[idx - 1];
                float mr = gray[idx + 1];
                float bl = gray[idx + w - 1];
                float bc = gray[idx + w];
                float br = gray[idx + w + 1];

                // gx is positive where the right side is brighter and gy where the row below is
                // brighter.
                float xv = (mr * 2 + tr + br) - (ml * 2 + tl + bl);
                float yv = (bc * 2 + bl + br) - (tc * 2 + tl + tr);

                gx[idx] = xv;
                gy[idx] = yv;
                mag[idx] = (float) Math.hypot(xv, yv);
            }
        }

        // Gradient components and magnitude, read back by isGradientAligned
        MixedStateHolder gradients = new MixedStateHolder(gx, gy, mag, (byte) 9);

        // NMS + point collection
        float[] suppressed = new float[w * h];
        List<Float> keptMagnitudes = new ArrayList<>(w * h / 8);

        for (int y = 1; y < h - 1; y++) {
            int idx = y * w + 1;
            for (int x = 1; x < w - 1; x++, idx++) {

                float m = mag[idx];

                // Gradients weaker than 8 never become edge candidates.
                if (m < 8f) continue;

                float ax = gx[idx];
                float ay = gy[idx];

                // direction → quantized bucket
                float theta = (float) Math.atan2(ay, ax);

                // (theta + π) * 4 / π maps -π..π to 0..8. Rounding and taking mod 4 gives
                // 45-degree sectors in which opposite directions share a bucket. Example: theta 0
                // gives 4 and then bucket 0, comparing left and right; theta π/2 gives 6 and then
                // bucket 2, comparing up and down.
                int bucket = MathKt.roundToInt((theta + Math.PI) * 4.0 / Math.PI);
                int buckets = 4;
                bucket = bucket % buckets;
                if (bucket < 0) bucket += buckets;

                Pair neighbors;

                // direction mapping
                switch (bucket) {
                    case 0:
                        neighbors = new Pair(mag[idx - 1], mag[idx + 1]);
                        break;
                    case 1:
                        neighbors = new Pair(mag[idx - w - 1], mag[idx + w + 1]);
                        break;
                    case 2:
                        neighbors = new Pair(mag[idx - w], mag[idx + w]);
                        break;
                    default:
                        neighbors = new Pair(mag[idx - w + 1], mag[idx + w - 1]);
                        break;
                }

                float n1 = ((Number) neighbors.getFirst()).floatValue();
                float n2 = ((Number) neighbors.getSecond()).floatValue();

                // A pixel is kept if it is at least as strong as both neighbours along its
                // gradient, so equal pixels on a plateau all survive.
                if (m >= n1 && m >= n2) {
                    suppressed[idx] = m;
                    keptMagnitudes.add(m);
                }
            }
        }

        // Double threshold + hysteresis
        boolean[] strong;

        if (keptMagnitudes.isEmpty()) {

            strong = new boolean[w * h];

        } else {

            if (keptMagnitudes.size() > 1) {
                Collections.sort(keptMagnitudes);
            }

            // The high threshold is the 80th percentile of surviving magnitudes, clamped to
            // 30..90, and the low threshold is max(15, 0.45 * high). Example: a percentile value
            // of 50 gives high 50 and low 22.5.
            int index = (int) (keptMagnitudes.size() * 0.8f);

            int max = keptMagnitudes.size() - 1;

            if (index > max) index = max;

            float high = RangesKt.coerceIn((float) keptMagnitudes.get(index), 30f, 90f);
            float low = Math.max(15f, high * 0.45f);

            boolean[] visited = new boolean[w * h];
            int[] stack = new int[w * h];
            int sp = 0;

            // Hysteresis: from each unvisited pixel at or above high, the fill spreads through
            // 8-connected interior pixels at or above low. visited then becomes the edge mask.
            // Each pixel is marked before it is pushed, so the stack never needs more than w*h
            // entries.
            for (int i = 0; i < suppressed.length; i++) {

                if (suppressed[i] >= high && !visited[i]) {

                    visited[i] = true;
                    stack[sp++] = i;

                    while (sp > 0) {

                        int p = stack[--sp];

                        int px = p % w;
                        int py = p / w;

                        for (int dy = -1; dy <= 1; dy++) {

                            int ny = py + dy;
                            if (ny <= 0 || ny >= h - 1) continue;

                            for (int dx = -1; dx <= 1; dx++) {

                                int nx = px + dx;
                                if (nx <= 0 || nx >= w - 1) continue;

                                int ni = ny * w + nx;

                                if (visited[ni]) continue;
                                if (suppressed[ni] < low) continue;

                                visited[ni] = true;
                                stack[sp++] = ni;
                            }
                        }
                    }
                }
            }

            strong = visited;
        }

        ArrayList candidates = new ArrayList();

        // Hough Transform
        int maxRho = MathKt.roundToInt(
                (float) Math.hypot(w, h)
        ) + 1;

        int rhoOffset = maxRho;
        int rhoSpan = 2 * maxRho;
        int accWidth = rhoSpan + 1;

        int[] acc = new int[accWidth * 180];

        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {

                int idx = y * w + x;

                if (!strong[idx]) continue;

                float gyVal = gy[idx];
                float gxVal = gx[idx];

                // The gradient direction, in degrees, folded into 0..180. Each edge pixel votes
                // only for the 13 angles within ±6 degrees of it, not for all 180.
                int baseAngle = MathKt.roundToInt(
                        Math.toDegrees((float) Math.atan2(gyVal, gxVal))
                );

                if (baseAngle < 0) baseAngle += 180;

                for (int delta = -6; delta <= 6; delta++) {

                    int angle = ((baseAngle + delta) % 180);
                    if (angle < 0) angle += 180;

                    // For x and y inside the image, |rho| is at most the diagonal, below maxRho,
                    // so rhoIdx stays in the row.
                    float rho = (x * cosTable[angle]) + (y * sinTable[angle]);
                    int rhoIdx = MathKt.roundToInt(rho) + rhoOffset;

                    acc[angle * accWidth + rhoIdx]++;
                }
            }
        }

        // A peak needs at least 9% of the smaller dimension in votes; for 240 that is 21.
        int threshold = (int) (Math.min(w, h) * 0.09f);

        List<Peak> maxima = new ArrayList<>();

        for (int theta = 0; theta < 180; theta++) {
            for (int r = 0; r < accWidth; r++) {

                int v = acc[theta * accWidth + r];

                if (v < threshold) continue;

                boolean isMax = true;

                // 7x7 peak test. Stepping past 0 or 179 degrees wraps the angle and mirrors rho,
                // because theta + 180 with -rho is the same line. On equal counts a cell loses to
                // a neighbour at a lower angle offset, or at the same angle with a lower rho
                // offset, so only one of a run of equal neighbours survives.
                for (int dt = -3; dt <= 3 && isMax; dt++) {
                    for (int dr = -3; dr <= 3; dr++) {

                        if (dt == 0 && dr == 0) continue;

                        int ntheta = theta + dt;
                        int nr = r + dr;

                        if (ntheta < 0) {
                            ntheta += 180;
                            nr = rhoSpan - nr;
                        } else if (ntheta >= 180) {
                            ntheta -= 180;
                            nr = rhoSpan - nr;
                        }

                        if (nr < 0 || nr >= accWidth) continue;

                        int nv = acc[ntheta * accWidth + nr];

                        if (nv > v || (nv == v && (dt < 0 || (dt == 0 && dr < 0)))) {
                            isMax = false;
                            break;
                        }
                    }
                }

                if (isMax) {
                    maxima.add(new Peak(theta, r, v));
                }
            }
        }

        // Distance of the two samples taken on either side of a line, computed like depth in
        // scoreQuad.
        float edgeStep = Math.max(8f, Math.min(w, h) * 0.035f);

        ArrayList linesWithScore = new ArrayList(CollectionsKt.collectionSizeOrDefault(maxima, 10));

        for (Peak peak : maxima) {

            float theta = (float) Math.toRadians(peak.angle);
            float rho = peak.rho - maxRho;

            Line line = new Line(theta, rho);

            float voteCount = peak.votes;

            float cosT = (float) Math.cos(theta);
            float sinT = (float) Math.sin(theta);

            // (lineX, lineY) is the point on the line closest to the origin and (tNx, tNy) runs
            // along the line. Walking t over ±diagonal in steps of 2 covers every part of the line
            // inside the image.
            float lineX = rho * cosT;
            float lineY = rho * sinT;

            float tNx = -sinT;
            float tNy = cosT;

            float hDiag = (float) Math.hypot(w, h);

            int total = 0;
            int gradientHits = 0;

            for (float t = -hDiag; t <= hDiag; t += 2f) {

                float x = lineX + t * tNx;
                float y = lineY + t * tNy;

                if (x < 0 || y < 0 || x >= w || y >= h) continue;

                Float left = sampleOrNull(
                        gray,
                        w,
                        h,
                        x + cosT * edgeStep,
                        y + sinT * edgeStep
                );

                if (left == null) continue;

                Float right = sampleOrNull(
                        gray,
                        w,
                        h,
                        x - cosT * edgeStep,
                        y - sinT * edgeStep
                );

                if (right == null) continue;

                total++;

                // A brightness difference above 10 across the line counts as support.
                if (Math.abs(left - right) > 10f) {
                    gradientHits++;
                }
            }

            float gradientScore =
                    (total == 0 ? 0f : gradientHits / (float) total);

            // Votes weighted by the share of positions showing contrast. Example: 100 votes at 0.4
            // give 100 * (0.25 + 0.3) = 55.
            Float lineScore =
                    voteCount * (0.25f + 0.75f * gradientScore);

            linesWithScore.add(new Pair(line, lineScore));
        }

        // Sort scored lines
        List sortedLines = CollectionsKt.sortedWith(linesWithScore, new DescendingScoreComparator((byte) 10));

        // Remove duplicate lines
        List<Line> uniqueLines = new ArrayList<>();

        outer:
        for (Object entry : sortedLines) {

            Line l = (Line) ((Pair) entry).getFirst();

            for (Line u : uniqueLines) {

                // A line is a duplicate when a kept line is within 6 degrees by angleBetweenLines and within 5%
                // of the shorter side in rho. Kept lines come first in sorted order.
                if (AngleUtils.angleBetweenLines(u.theta, l.theta) < 6f &&
                        Math.abs(alignedRho(u, l) - u.rho)
                                < Math.min(w, h) * 0.05f) {
                    continue outer;
                }
            }

            // A line is also dropped when four kept lines already lie within 8 degrees of it,
            // which caps each direction at four lines.
            int closeCount = 0;

            for (Line u : uniqueLines) {

                if (AngleUtils.angleBetweenLines(u.theta, l.theta) < 8f) {

                    closeCount++;

                    if (closeCount >= 5) break;
                }
            }

            if (closeCount >= 5) continue;

            uniqueLines.add(l);

            // At most 24 lines are kept, which bounds the pairs below to 276.
            if (uniqueLines.size() >= 24) break;
        }

        // Build line pair bounds
        List<Pair> lineBounds = new ArrayList<>();

        // Near-parallel lines (32 degrees or less apart) whose rho differs by at least 18% of the
        // smaller dimension form candidate opposite sides. For 240 that gap is 43.2 pixels.
        for (int i = 0; i < uniqueLines.size(); i++) {

            for (int j = i + 1; j < uniqueLines.size(); j++) {

                Line a = uniqueLines.get(i);
                Line b = uniqueLines.get(j);

                if (AngleUtils.angleBetweenLines(a.theta, b.theta) > 32f) continue;

                if (Math.abs(alignedRho(a, b) - a.rho)
                        < Math.min(w, h) * 0.18f) continue;

                lineBounds.add(new Pair(a, b));
            }
        }

        // Intersections → boxes
        List<Quad> boxes = new ArrayList<>();

        for (int i = 0; i < lineBounds.size(); i++) {

            Pair aPair = lineBounds.get(i);
            Line a0 = (Line) aPair.getFirst();
            Line a1 = (Line) aPair.getSecond();

            for (int j = i + 1; j < lineBounds.size(); j++) {

                Pair bPair = lineBounds.get(j);
                Line b0 = (Line) bPair.getFirst();
                Line b1 = (Line) bPair.getSecond();

                // Two pairs form a box only if their first lines cross at 40 degrees or more.
                if (AngleUtils.angleBetweenLines(a0.theta, b0.theta) < 40f) continue;

                // The intersection order a0∩b0, a0∩b1, a1∩b1, a1∩b0 walks around the box. Null
                // intersections are dropped, and any box missing one is skipped.
                List cornerPoints = ArraysKt.filterNotNull(
                        new Point[]{
                                a0.intersect(b0),
                                a0.intersect(b1),
                                a1.intersect(b1),
                                a1.intersect(b0)
                        }
                );

                if (cornerPoints.size() != 4) continue;

                Quad box = QuadFactory.fromPoints(cornerPoints);

                boxes.add(box);
            }
        }

        CollectionHelpers.addAllTo(boxes, candidates);

        // OTSU threshold extraction (+ second pass on the upper range)
        int[] hist = new int[256];
        float area = w * h;

        // Histogram of the blurred image, with each value truncated to an integer level.
        for (float v : gray) {
            int y = RangesKt.coerceIn((int) v, 0, 255);
            hist[y]++;
        }

        int t1 = otsuThreshold((int) area, hist);

        int[] hist2 = new int[256];

        int upperPixels = 0;

        // A second histogram holds only levels above t1, so t2 splits the brighter class again.
        for (int i = t1 + 1; i < 256; i++) {
            hist2[i] = hist[i];
            upperPixels += hist[i];
        }

        // If nothing lies above t1, t2 equals t1 and the second extraction below is skipped.
        int t2 = (upperPixels > 0)
                ? otsuThreshold(upperPixels, hist2)
                : t1;

        Quad q1 = extractQuad(gray, w, h, t1);

        // The second blob extraction runs only when t2 exceeds t1 by more than 8 levels; null
        // results are dropped.
        CollectionHelpers.addAllTo(
                ArraysKt.filterNotNull(new Quad[]{
                        q1,
                        t2 > t1 + 8 ? extractQuad(gray, w, h, t2) : null
                }),
                candidates
        );

        List<Quad> plausible = new ArrayList<>();

        for (Object q : candidates) {

            if (isPlausibleQuad((Quad) q, w, h)) {
                plausible.add((Quad) q);
            }
        }

        ArrayList scored = new ArrayList(CollectionsKt.collectionSizeOrDefault(plausible, 10));

        for (Quad q : plausible) {
            // Coarse scoring probes every third pixel along each side.
            Float s = scoreQuad(
                    q,
                    strong,
                    gradients,
                    gray,
                    w,
                    h,
                    3
            );
            scored.add(new Pair(q, s));
        }

        // Only the first 16 scored quads in the comparator's order go on to side refinement.
        Iterator topIterator = CollectionsKt.take(
                CollectionsKt.sortedWith(scored, new DescendingScoreComparator((byte) 9)), 16).iterator();

        Quad best = null;
        float bestScore = 0f;

        while (topIterator.hasNext()) {

            Quad boxQuad = (Quad) ((Pair) topIterator.next()).getFirst();

            List<Point> corners =
                    boxQuad.corners();

            List<Line> refinedSides = new ArrayList<>(4);

            int side = 0;
            boolean failed = false;

            // side is incremented before q is read, so q is the next corner, with corner 3
            // wrapping back to 0.
            while (side < 4) {

                Point p = corners.get(side);
                side++;
                Point q = corners.get(side % 4);

                float len = p.distanceTo(q);

                // A side shorter than 8 pixels stops refinement, and the unrefined quad is used.
                if (len < 8f) {
                    failed = true;
                    break;
                }

                float dx = q.x - p.x;
                float dy = q.y - p.y;

                float ux = dx / len;
                float uy = dy / len;

                float nx = -uy;
                float ny = ux;

                int length = (int) len;
                // The first and last 8% of the side are skipped so that pixels of the adjoining
                // sides near a corner do not join the fit.
                int start = (int) (length * 0.08f);
                int end = (int) (length * 0.92f);

                double sumX = 0;
                double sumY = 0;
                double sumXX = 0;
                double sumYY = 0;
                double sumXY = 0;

                int count = 0;

                for (int t = start; t <= end; t++) {

                    float bx = p.x + ux * t;
                    float by = p.y + uy * t;

                    // Within ±4 pixels across the side, only edge-mask pixels whose gradient lines
                    // up with the side normal add to the fitting sums.
                    for (int i = -4; i <= 4; i++) {

                        float ix = bx + nx * i;
                        float iy = by + ny * i;

                        int xi = MathKt.roundToInt(ix);
                        int yi = MathKt.roundToInt(iy);

                        if (xi <= 0 || yi <= 0 || xi >= w - 1 || yi >= h - 1) continue;

                        int idx = yi * w + xi;

                        if (!strong[idx]) continue;

                        if (!isGradientAligned(gradients, idx, nx, ny)) continue;

                        count++;

                        double px = xi;
                        double py = yi;

                        sumX += px;
                        sumY += py;

                        sumXX += px * px;
                        sumYY += py * py;

                        sumXY += px * py;
                    }
                }

                Line newLine;

                // With support on less than a quarter of the side's length, for example under 25
                // pixels for length 100, the side is kept as it was. It is written as a unit
                // normal (rx, ry) with theta = atan2(ry, rx) and rho as the normal dotted with p.
                if (count < length * 0.25f) {

                    float nLen = Math.max(
                            1e-6f,
                            (float) Math.hypot(dx, dy)
                    );

                    float rx = -dy / nLen;
                    float ry = dx / nLen;

                    newLine = new Line(
                            (float) Math.atan2(ry, rx),
                            ry * p.y + rx * p.x
                    );

                } else {

                    double mx = sumX / count;
                    double my = sumY / count;

                    double covXX = sumXX / count - mx * mx;
                    double covYY = sumYY / count - my * my;
                    double covXY = sumXY / count - mx * my;

                    // Principal axis of the point cloud: half of atan2(2·covXY, covXX − covYY).
                    // Example: points along y = x have equal covariances, giving 0.5 · atan2(2c,
                    // 0) = π/4.
                    double angle = 0.5 *
                            Math.atan2(2 * covXY, covXX - covYY);

                    float cosA = (float) Math.cos(angle);
                    float sinA = (float) Math.sin(angle);

                    float meanX = (float) mx;
                    float meanY = (float) my;

                    float dirX = cosA + meanX - meanX;
                    float dirY = sinA + meanY - meanY;

                    float nLen = Math.max(
                            1e-6f,
                            (float) Math.hypot(dirX, dirY)
                    );

                    float rx = -dirY / nLen;
                    float ry = dirX / nLen;

                    float lineTheta = (float) Math.atan2(ry, rx);

                    // The fitted line passes through the centroid, with its normal at right angles
                    // to the principal axis.
                    newLine = new Line(
                            lineTheta,
                            ry * meanY + rx * meanX
                    );

                    // A fit that turns 8 degrees or more away from the original side is discarded
                    // in favour of lineThrough(p, q).
                    if (!(AngleUtils.angleBetweenLines(
                            lineTheta,
                            GeometryUtils.lineThrough(p, q).theta
                    ) < 8f)) {

                        newLine = GeometryUtils.lineThrough(p, q);
                    }
                }

                refinedSides.add(newLine);
            }

            Quad refinedQuad = null;

            if (!failed) {

                List<Point> intersections = new ArrayList<>();

                // Corner k is where side k-1 meets side k, with side 3 used for k = 0. Since side
                // k starts at corner k, each refined corner replaces the original corner at the
                // same index.
                for (int k = 0; k < 4; k++) {

                    Line lastLine = refinedSides.get(3);

                    if (k == 0) {
                        intersections.add(
                                lastLine.intersect(
                                        refinedSides.get(0)
                                )
                        );
                    } else {
                        intersections.add(
                                refinedSides.get(k - 1)
                                        .intersect(
                                                refinedSides.get(k)
                                        )
                        );
                    }
                }

                List refinedCorners =
                        ArraysKt.filterNotNull(
                                intersections.toArray(new Point[0])
                        );

                // Any null intersection leaves refinedQuad unset, and the unrefined quad stands
                // in.
                if (refinedCorners.size() == 4) {
                    refinedQuad =
                            new Quad(
                                    (Point) refinedCorners.get(0),
                                    (Point) refinedCorners.get(1),
                                    (Point) refinedCorners.get(2),
                                    (Point) refinedCorners.get(3)
                            );
                }
            }

            if (refinedQuad == null) {
                refinedQuad = boxQuad;
            }

            // Both the refined and the unrefined quad are rescored with step 1, probing every
            // pixel. The refined one is tried first, so it wins an exact tie.
            List candidatesFinal = ArraysKt.asList(
                    new Quad[]{
                            refinedQuad,
                            boxQuad
                    }
            );

            for (Object candidate : candidatesFinal) {

                Quad cand = (Quad) candidate;

                if (!isPlausibleQuad(cand, w, h)) continue;

                float s = scoreQuad(
                        cand,
                        strong,
                        gradients,
                        gray,
                        w,
                        h,
                        1
                );

                if (s > bestScore) {
                    bestScore = s;
                    best = cand;
                }
            }
        }

        // Scores below 0.28 are treated as no detection.
        if (best == null || bestScore < 0.28f) return null;

        // Normalize to unit coordinates
        float sx = 1f / w;
        float sy = 1f / h;

        Quad bestScaled = best.scale(sx, sy);

        Quad resultQuad = bestScaled.transform((kotlin.jvm.functions.Function1) new PopInclusiveOrPointClamp((byte) 5));

        // The area term in scoreQuad can push a score past 1, so the confidence is capped at 1.
        float finalConfidence = bestScore > 1f ? 1f : bestScore;

        return new DetectionResult(resultQuad, finalConfidence);
    }

    static {
        // Tables are built once for each whole degree 0..179; detect folds Hough angles into that
        // range before indexing them.
        float[] c = new float[180];

        for (int i = 0; i < 180; i++) {
            c[i] = (float) Math.cos(Math.toRadians(i));
        }

        cosTable = c;

        float[] s = new float[180];

        for (int i = 0; i < 180; i++) {
            s[i] = (float) Math.sin(Math.toRadians(i));
        }

        sinTable = s;
    }
}
