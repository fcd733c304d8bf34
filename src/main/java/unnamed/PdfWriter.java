package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import kotlin.text.Charsets;

public final class PdfWriter {
    public final String creator;
    public final String producer;
    public final Date creationDate;
    public boolean finished;
    public final CountingOutputStream out;
    public final ArrayList objectOffsets;
    public final ArrayList pageObjects;

    public PdfWriter(OutputStream stream, String creator, String producer) throws IOException {
        Date date = new Date();
        // Throws NullPointerException at once if creator is null.
        creator.getClass();
        this.creator = creator;
        this.producer = producer;
        this.creationDate = date;
        this.out = new CountingOutputStream(stream);
        this.objectOffsets = new ArrayList();
        this.pageObjects = new ArrayList();
        write("%PDF-1.4\n");
        // Binary marker line after the header
        this.out.write(new byte[]{37, -30, -29, -49, -45, 10});
        // Reserves object numbers 1 and 2. Pages refer to object 2 as their /Parent.
        objectOffsets.add(-1L);
        objectOffsets.size();
        objectOffsets.add(-1L);
        objectOffsets.size();
    }

    public static String formatFloat(float f) {
        // Rounds to two decimals, and whole numbers drop the fraction: 2.0 gives "2", 1.234 gives
        // "1.23". Locale.ROOT keeps the decimal point a dot.
        double value = Math.round(f * 100.0f) / 100.0d;
        if (value == Math.floor(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.ROOT, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
    }

    public final void addPage(int imageObjectNumber, ImageRect rect) throws IOException {
        String scaleX = formatFloat(rect.scaleX);
        String scaleY = formatFloat(rect.scaleY);
        String translateX = formatFloat(rect.translateX);
        String translateY = formatFloat(rect.translateY);
        StringBuilder x = new StringBuilder("q\n");
        x.append(scaleX);
        x.append(" 0 0 ");
        x.append(scaleY);
        x.append(" ");
        x.append(translateX);
        x.append(" ");
        x.append(translateY);
        x.append(" cm\n");
        x.append("/Im0 Do\nQ\n");
        byte[] content = x.toString().getBytes(Charsets.US_ASCII);
        content.getClass();
        // An object number is the list size after adding a placeholder. The content stream gets
        // its number first so the page dictionary can reference it.
        objectOffsets.add(-1L);
        int size = objectOffsets.size();
        beginObject(size);
        // /Length must equal the byte count of content exactly.
        write("<< /Length " + content.length + " >>\nstream\n");
        out.write(content);
        write("\nendstream\nendobj\n");
        objectOffsets.add(-1L);
        int size2 = objectOffsets.size();
        beginObject(size2);
        StringBuilder y = new StringBuilder("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 ");
        y.append(formatFloat(rect.width));
        y.append(" ");
        y.append(formatFloat(rect.height));
        y.append("] /Resources << /XObject << /Im0 ");
        y.append(imageObjectNumber);
        y.append(" 0 R >> /ProcSet [/PDF /ImageB /ImageC] >> /Contents ");
        y.append(size);
        y.append(" 0 R >>\nendobj\n");
        String pageDict = y.toString();
        write(pageDict);
        // Only the page object number is kept, not the content stream's.
        pageObjects.add(size2);
    }

    /**
     * Records the byte position of object i at index i-1, before its "obj" header is written. The
     * cross-reference table needs the offset of that header.
     */
    public final void beginObject(int i) throws IOException {
        Long offset = out.bytesWritten;
        objectOffsets.set(i - 1, offset);
        write(i + " 0 obj\n");
    }

    public final void write(String s) throws IOException {
        byte[] bytes = s.getBytes(Charsets.ISO_8859_1);
        bytes.getClass();
        out.write(bytes);
    }
}
