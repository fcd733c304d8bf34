/*
 * Whitens photographed pages by modelling the paper background on a small copy and dividing it out
 * of the full image. applyFilter first builds a BackgroundModel from a downscaled sample. A
 * per-channel maximum filter and blur estimate paper brightness, the 1st-percentile luminance sets
 * a black level, and for BW a blurred luminance map gives a local threshold. It then streams the
 * full bitmap through one reused buffer, sampling the model by relative row and column position
 * and writing each band back. applyFilter is static, so it uses neither instance field.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class BitmapThresholder {
    public final MixedStateHolder storage;
    public final DocumentDetector detector;

    public BitmapThresholder(MixedStateHolder storage) {
        this.storage = storage;
        detector = new DocumentDetector();
    }

    /**
     * Estimates the paper background of each color channel on a copy of at most 160 px per side,
     * then divides it out of the full bitmap in bands of 128 rows, in place.
     */
    public static void applyFilter(Bitmap bitmap, PageFilter filter) {
        Bitmap sample = bitmap;
        PageFilter original = PageFilter.ORIGINAL;
        // ORIGINAL skips everything: no model is built and no pixel is rewritten.
        if (filter != original) {
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest > 160) {
                // Example: a 4000x3000 bitmap gives scale 0.04 and a 160x120 sample; each side is
                // kept at 1 px or more so very thin images still yield a sample.
                float scale = 160.0F / longest;
                sample = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                        Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            }
            int width = sample.getWidth();
            int[] pixels = new int[sample.getHeight() * width];
            sample.getPixels(pixels, 0, sample.getWidth(), 0, 0, sample.getWidth(), sample.getHeight());
            int sampleWidth = sample.getWidth();
            int sampleHeight = sample.getHeight();
            int x = 0;
            BackgroundModel model;
            if (filter == original) {
                model = new BackgroundModel(filter, sampleWidth, sampleHeight, null, null, 0);
            } else {
                float[][] channels = new float[3][];
                for (int channel = 0; channel < 3; channel++) {
                    channels[channel] = new float[sampleWidth * sampleHeight];
                }
                int count = sampleWidth * sampleHeight;
                for (int index = 0; index < count; index++) {
                    int color = pixels[index];
                    channels[0][index] = color >> 16 & 0xff;
                    channels[1][index] = color >> 8 & 0xff;
                    channels[2][index] = color & 0xff;
                }
                // Example: for a 160x120 sample, 160 / 28 ≈ 5.71 rounds to a radius of 6; small
                // samples still use at least 2.
                int radius = Math.max(2, MathKt.roundToInt(Math.max(sampleWidth, sampleHeight) / 28.0F));
                int channel = 0;
                // Per channel: maximum filter along rows, then along columns, then a blur floored at 40
                while (channel < 3) {
                    float[] source = channels[channel];
                    float[] rowMax = new float[count];
                    float[] dilated = new float[count];
                    int y = 0;
                    while (y < sampleHeight) {
                        // x is declared outside the loops, so it must be reset to 0 after each row
                        // and after each channel; without both resets only the first row of the
                        // first channel would be filled.
                        for (; x < sampleWidth; x++) {
                            int from = Math.max(0, x - radius);
                            int to = Math.min(sampleWidth - 1, x + radius);
                            float max;
                            if (from <= to) {
                                max = 0.0F;
                                while (true) {
                                    // Takes the brightest value within radius pixels to the left
                                    // and right, clamped at the edges, so dark strokes narrower
                                    // than the window are replaced by surrounding paper.
                                    max = Math.max(max, source[y * sampleWidth + from]);
                                    if (from == to) {
                                        break;
                                    }
                                    from++;
                                }
                            } else {
                                max = 0.0F;
                            }
                            rowMax[y * sampleWidth + x] = max;
                        }
                        y++;
                        x = 0;
                    }
                    // The same window runs down each column over the row maxima, giving a square
                    // max filter of side 2 * radius + 1.
                    for (int row = 0; row < sampleHeight; row++) {
                        for (int col = 0; col < sampleWidth; col++) {
                            int from = Math.max(0, row - radius);
                            int to = Math.min(sampleHeight - 1, row + radius);
                            float max;
                            if (from <= to) {
                                max = 0.0F;
                                while (true) {
                                    max = Math.max(max, rowMax[from * sampleWidth + col]);
                                    if (from == to) {
                                        break;
                                    }
                                    from++;
                                }
                            } else {
                                max = 0.0F;
                            }
                            dilated[row * sampleWidth + col] = max;
                        }
                    }
                    channels[channel] = dilated;
                    // The blur width is twice the radius and smooths the blocky max-filter output;
                    // its result replaces the dilated array as the channel's background.
                    int length = (channels[channel] = ImageFilters.boxBlur(dilated, sampleWidth, sampleHeight,
                            radius << 1)).length;
                    for (int index = 0; index < length; index++) {
                        float[] background = channels[channel];
                        // The floor of 40 keeps dark or empty regions from becoming tiny divisors
                        // that would blow up noise in the later division.
                        background[index] = Math.max(background[index], 40.0F);
                    }
                    channel++;
                    x = 0;
                }
                float[] luminance = new float[count];
                for (int index = 0; index < count; index++) {
                    int color = pixels[index];
                    // Each sample pixel is divided by its background and clipped to 1, then
                    // weighted 77/150/29 (summing to 256) into a 0–255 luminance. Example: a pixel
                    // equal to its background gives 256 / 256 * 255 = 255.
                    float red = (color >> 16 & 0xff) / channels[0][index];
                    float green = (color >> 8 & 0xff) / channels[1][index];
                    float blue = (color & 0xff) / channels[2][index];
                    float redPart = Math.min(1.0F, red) * 77.0F;
                    float redGreen = Math.min(1.0F, green) * 150.0F + redPart;
                    luminance[index] = (Math.min(1.0F, blue) * 29.0F + redGreen) / 256.0F * 255.0F;
                }
                float[] sorted = Arrays.copyOf(luminance, count);
                if (sorted.length > 1) {
                    Arrays.sort(sorted);
                }
                // The black level is the luminance at the 1st percentile of the sorted copy,
                // rounded and clamped to 0–170. Example: 19,200 samples read index 192. The clamp
                // keeps 255 - black at 85 or more.
                int blackLevel = RangesKt.coerceIn(MathKt.roundToInt(sorted[(int) (sorted.length * 0.01F)]), 0, 170);
                // Only BW needs a local luminance map. Its blur width is a sixteenth of the longer
                // side, at least 3, which gives 10 for a 160x120 sample.
                float[] localLuminance = filter == PageFilter.BW
                        ? ImageFilters.boxBlur(luminance, sampleWidth, sampleHeight,
                                Math.max(3, Math.max(sampleWidth, sampleHeight) / 16))
                        : null;
                model = new BackgroundModel(filter, sampleWidth, sampleHeight, channels, localLuminance, blackLevel);
            }
            // When no scaling happened, sample is the input bitmap itself, so it must not be
            // recycled.
            if (!sample.equals(bitmap)) {
                sample.recycle();
            }
            int fullWidth = bitmap.getWidth();
            int fullHeight = bitmap.getHeight();
            // One buffer of 128 rows (width << 7) is reused for every band, which bounds memory
            // regardless of height. The last band may be shorter and fills only its first
            // bandHeight rows.
            int[] band = new int[fullWidth << 7];
            int bandHeight;
            for (int top = 0; top < fullHeight; top += bandHeight) {
                bandHeight = Math.min(128, fullHeight - top);
                bitmap.getPixels(band, 0, fullWidth, 0, top, fullWidth, bandHeight);
                PageFilter modelFilter = model.filter;
                if (modelFilter != original) {
                    float[][] backgrounds = model.backgrounds;
                    if (backgrounds != null) {
                        int black = model.blackLevel;
                        int range = 255 - black;
                        float divisor = Math.max(1, range);
                        float[][] rows = new float[3][];
                        int channel = 0;
                        int modelWidth;
                        while (true) {
                            modelWidth = model.width;
                            if (channel >= 3) {
                                break;
                            }
                            rows[channel] = new float[modelWidth];
                            channel++;
                        }
                        float[] luminanceRow = new float[modelWidth];
                        for (int row = 0; row < bandHeight; row++) {
                            // v is the row centre as a fraction of full height, so the
                            // sample-resolution model is read by relative position. sampleRow
                            // fills one model-width row per channel once per output row, and
                            // sampleAt then reads along it for each column.
                            float v = (top + row + 0.5F) / fullHeight;
                            for (int index = 0; index < 3; index++) {
                                model.sampleRow(v, backgrounds[index], rows[index]);
                            }
                            float[] luminanceMap = model.localLuminance;
                            if (luminanceMap != null) {
                                model.sampleRow(v, luminanceMap, luminanceRow);
                            }
                            for (int col = 0; col < fullWidth; col++) {
                                int index = row * fullWidth + col;
                                int color = band[index];
                                // u is the column centre as a fraction of full width, matching v
                                // above.
                                float u = (col + 0.5F) / fullWidth;
                                float red = Math.min(1.0F, (color >> 16 & 0xff) / model.sampleAt(rows[0], u));
                                float green = Math.min(1.0F, (color >> 8 & 0xff) / model.sampleAt(rows[1], u));
                                float blue = Math.min(1.0F, (color & 0xff) / model.sampleAt(rows[2], u));
                                // GRAY gives stretched gray. BW gives pure black or white. Every
                                // other filter stretches each channel separately.
                                // Opaque black is the default result.
                                int result = Color.BLACK;
                                if (modelFilter != PageFilter.GRAY) {
                                    if (modelFilter != PageFilter.BW) {
                                        float offset = black;
                                        // Each channel is shifted down by the black level and
                                        // divided by 255 - black before toByte, with alpha forced
                                        // opaque; a channel equal to its background maps to (255 -
                                        // black) / divisor = 1.
                                        result = BackgroundModel.toByte((red * 255.0F - offset) / divisor) << 16
                                                | 0xff000000
                                                | BackgroundModel.toByte((green * 255.0F - offset) / divisor) << 8
                                                | BackgroundModel.toByte((blue * 255.0F - offset) / divisor);
                                    } else {
                                        float luma = (blue * 29.0F + (green * 150.0F + red * 77.0F)) / 256.0F * 255.0F;
                                        // A pixel turns white only if its luma is at least 82% of
                                        // the local blurred luminance and at least 35% of the way
                                        // from the black level to 255. Example: black 20 gives
                                        // range 235 and a global cutoff of 20 + 82.25 = 102.25.
                                        if (!(luma < model.sampleAt(luminanceRow, u) * 0.82F)
                                                && !(luma < range * 0.35F + black)) {
                                            result = Color.WHITE;
                                        }
                                    }
                                } else {
                                    int gray = BackgroundModel.toByte(
                                            ((blue * 29.0F + (green * 150.0F + red * 77.0F)) / 256.0F * 255.0F
                                                    - black) / divisor);
                                    // The same stretched gray goes into all three channels, with
                                    // opaque alpha.
                                    result = gray << 16 | 0xff000000 | gray << 8 | gray;
                                }
                                band[index] = result;
                            }
                        }
                    }
                }
                // Every band is written back; when the model has no backgrounds the pixels are
                // unchanged.
                bitmap.setPixels(band, 0, fullWidth, 0, top, fullWidth, bandHeight);
            }
        }
    }
}
