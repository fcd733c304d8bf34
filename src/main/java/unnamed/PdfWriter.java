/*
 * Writes a PDF to a stream one object at a time, tracking each object's byte offset as it goes.
 * The constructor writes the header and reserves object numbers 1 and 2. Each addPage call then
 * writes a content-stream object and a page object that draws an image object the caller has
 * already written. beginObject stores each object's offset, taken from the counting stream's
 * running total, into objectOffsets. The page object numbers are collected in pageObjects.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import kotlin.text.Charsets;

public final class PdfWriter {
    public final String title;
    public final String language;
    public final Date creationDate;
    public boolean finished;
    public final CountingOutputStream out;
    public final ArrayList objectOffsets;
    public final ArrayList pageObjects;

    public PdfWriter(OutputStream stream, String title, String language) throws IOException {
        Date date = new Date();
        // Throws NullPointerException at once if title is null.
        title.getClass();
        this.title = title;
        this.language = language;
        this.creationDate = date;
        this.out = new CountingOutputStream(stream);
        this.objectOffsets = new ArrayList();
        this.pageObjects = new ArrayList();
        write("%PDF-1.4\n");
        // Binary marker line after the header
        this.out.write(new byte[]{37, -30, -29, -49, -45, 10});
        // Placeholders reserve object numbers 1 and 2 with offset -1; every page refers to object
        // 2 as its /Parent.
        objectOffsets.add(-1L);
        objectOffsets.add(-1L);
    }

    public static String formatFloat(float f) {
        // Rounds to two decimals, and whole results print without a fraction: 3.0 gives "3", 12.5
        // gives "12.50", 1.234 gives "1.23". Locale.ROOT keeps the decimal point a dot.
        double value = Math.round(f * 100.0f) / 100.0d;
        if (value == Math.floor(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.ROOT, "%.2f", value);
    }

    public final void addPage(int imageObjectNumber, ImagePlacement placement) throws IOException {
        String scaleX = formatFloat(placement.scaleX);
        String scaleY = formatFloat(placement.scaleY);
        String translateX = formatFloat(placement.translateX);
        String translateY = formatFloat(placement.translateY);
        // Builds the content stream: q saves the graphics state, cm sets the matrix [scaleX 0 0
        // scaleY translateX translateY], /Im0 Do paints the image, and Q restores the state.
        StringBuilder contentText = new StringBuilder("q\n");
        contentText.append(scaleX);
        contentText.append(" 0 0 ");
        contentText.append(scaleY);
        contentText.append(" ");
        contentText.append(translateX);
        contentText.append(" ");
        contentText.append(translateY);
        contentText.append(" cm\n");
        contentText.append("/Im0 Do\nQ\n");
        byte[] content = contentText.toString().getBytes(Charsets.US_ASCII);
        objectOffsets.add(-1L);
        // After a placeholder is appended, the list size is the new object number; after the
        // constructor, the first page's content object is 3 and its page object is 4.
        int contentObject = objectOffsets.size();
        beginObject(contentObject);
        // /Length must equal the exact stream byte count, which is why the content was encoded to
        // bytes first.
        write("<< /Length " + content.length + " >>\nstream\n");
        out.write(content);
        write("\nendstream\nendobj\n");
        objectOffsets.add(-1L);
        int pageObject = objectOffsets.size();
        beginObject(pageObject);
        StringBuilder pageText = new StringBuilder("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 ");
        pageText.append(formatFloat(placement.width));
        pageText.append(" ");
        pageText.append(formatFloat(placement.height));
        pageText.append("] /Resources << /XObject << /Im0 ");
        pageText.append(imageObjectNumber);
        pageText.append(" 0 R >> /ProcSet [/PDF /ImageB /ImageC] >> /Contents ");
        pageText.append(contentObject);
        pageText.append(" 0 R >>\nendobj\n");
        write(pageText.toString());
        pageObjects.add(pageObject);
    }

    /**
     * Records the byte position of object number at index number-1, before its "obj" header is
     * written. The cross-reference table needs the offset of that header.
     */
    public final void beginObject(int number) throws IOException {
        // set requires the slot to exist already, so callers append a -1 placeholder before
        // calling.
        objectOffsets.set(number - 1, out.bytesWritten);
        write(number + " 0 obj\n");
    }

    public final void write(String s) throws IOException {
        // ISO-8859-1 encodes each char as one byte, so bytesWritten advances by the string's
        // length.
        out.write(s.getBytes(Charsets.ISO_8859_1));
    }
}
