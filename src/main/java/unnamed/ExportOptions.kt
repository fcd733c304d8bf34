package unnamed

/** Export format, stored in the settings as "format". */
enum class ExportFormat { PDF, JPEG }

/**
 * Export image quality, stored in the settings as "quality": the long side a page is scaled down
 * to and the JPEG quality it is encoded with. HIGH keeps the processed page as it is.
 */
enum class ExportQuality(@JvmField val maxSide: Int, @JvmField val jpegQuality: Int) {
    STANDARD(2000, 85),
    HIGH(4000, 95)
}

/** PDF paper size, stored in the settings as "paper"; sizes in points (1/72 inch). */
enum class PaperSize(@JvmField val width: Float, @JvmField val height: Float) {
    A4(595.28f, 841.89f),
    LETTER(612f, 792f);

    /**
     * The page for an image of the given pixel size: the paper turned to the image's orientation,
     * and the image fitted inside a margin of 18 points, centred, keeping its aspect ratio.
     */
    fun pageFor(imageWidth: Int, imageHeight: Int): ImagePlacement {
        val landscape = imageWidth > imageHeight
        val pageWidth = if (landscape) height else width
        val pageHeight = if (landscape) width else height
        val margin = 18f
        val scale = Math.min((pageWidth - 2 * margin) / imageWidth, (pageHeight - 2 * margin) / imageHeight)
        val drawnWidth = imageWidth * scale
        val drawnHeight = imageHeight * scale
        return ImagePlacement(
            pageWidth, pageHeight, drawnWidth, drawnHeight,
            (pageWidth - drawnWidth) / 2, (pageHeight - drawnHeight) / 2
        )
    }
}

/** How a document is exported: the format, the image quality and the PDF paper. */
data class ExportOptions(
    @JvmField val format: ExportFormat,
    @JvmField val quality: ExportQuality,
    @JvmField val paper: PaperSize
)

/** Size and colour components of a JPEG, read from its start-of-frame segment. */
class JpegInfo(@JvmField val width: Int, @JvmField val height: Int, @JvmField val components: Int)
