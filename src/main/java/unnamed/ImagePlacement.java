package unnamed;

/** Where an image sits on a PDF page: the page size and the transform that scales and places it. */
public final class ImagePlacement {
    public final float width;
    public final float height;
    public final float scaleX;
    public final float scaleY;
    public final float translateX;
    public final float translateY;

    public ImagePlacement(float width, float height, float scaleX, float scaleY, float translateX, float translateY) {
        this.width = width;
        this.height = height;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translateX = translateX;
        this.translateY = translateY;
    }
}
