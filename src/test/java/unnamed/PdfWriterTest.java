/*
 * Builds a minimal two-page PDF by hand from PdfWriter's low-level parts, then reads the bytes
 * back to check the cross-reference table. Images are written here, while addPage adds each page's
 * own objects and records them in pageObjects. The Pages and Catalog objects, numbers 2 and 1, are
 * written last into slots that were reserved before them. beginObject records each object's byte
 * offset from the counting output stream. Regexes then confirm that every xref entry and the
 * trailer point at the right bytes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

public class PdfWriterTest {

    @Test
    public void twoPagePdfHasXrefOffsetsAtTheirObjectsAndATrailerNamingTheCatalog() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PdfWriter writer = new PdfWriter(bytes, "Title", "en");
        for (int page = 0; page < 2; page++) {
            // Reserves a slot. After the add, the list size is the image's 1-based object number:
            // 3 for the first page, because slots 1 and 2 are already taken.
            writer.objectOffsets.add(-1L);
            int image = writer.objectOffsets.size();
            writer.beginObject(image);
            writer.write("<< /Type /XObject /Subtype /Image /Width 1 /Height 1 /ColorSpace /DeviceGray"
                    + " /BitsPerComponent 8 /Length 1 >>\nstream\n");
            // The one gray sample is 0 on the first page and 0xFF on the second.
            writer.out.write(new byte[]{(byte) (page * 255)});
            writer.write("\nendstream\nendobj\n");
            writer.addPage(image, new ImagePlacement(595.28f, 841.89f, 595.28f, 841.89f, 0f, 0f));
        }
        assertEquals(2, writer.pageObjects.size());
        StringBuilder kids = new StringBuilder();
        for (Object ref : writer.pageObjects) {
            kids.append(ref).append(" 0 R ");
        }
        // beginObject stores this object's offset in its reserved slot, although it comes after
        // the pages in the file.
        writer.beginObject(2);
        writer.write("<< /Type /Pages /Kids [" + kids + "] /Count 2 >>\nendobj\n");
        writer.beginObject(1);
        writer.write("<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        // The counted bytes so far are where the xref table starts.
        long xref = writer.out.bytesWritten;
        // The count is one more than the number of objects, for the free entry of object 0.
        writer.write("xref\n0 " + (writer.objectOffsets.size() + 1) + "\n0000000000 65535 f \n");
        for (Object offset : writer.objectOffsets) {
            // Each entry is a 10-digit offset, generation 00000 and n, in the fixed-width form PDF
            // readers expect.
            writer.write(String.format("%010d 00000 n \n", (Long) offset));
        }
        writer.write("trailer\n<< /Size " + (writer.objectOffsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n"
                + xref + "\n%%EOF\n");

        byte[] pdf = bytes.toByteArray();
        assertEquals(pdf.length, writer.out.bytesWritten);
        // ISO-8859-1 maps each byte to one char, so string indices are byte offsets.
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-1.4\n"));
        // Each xref entry points at "n 0 obj" of its own object.
        Matcher entries = Pattern.compile("(\\d{10}) 00000 n").matcher(text);
        int n = 0;
        while (entries.find()) {
            n++;
            int at = Integer.parseInt(entries.group(1));
            // The nth entry must point at "n 0 obj".
            assertTrue("object " + n, text.startsWith(n + " 0 obj\n", at));
        }
        assertEquals(writer.objectOffsets.size(), n);
        // Eight objects: the two reserved ones plus three per page.
        assertEquals(8, n);
        assertTrue(text.startsWith("xref\n", (int) xref));
        // Size 9 is the eight objects plus the free entry.
        Matcher root = Pattern.compile("trailer\n<< /Size 9 /Root (\\d+) 0 R").matcher(text);
        assertTrue(root.find());
        int catalog = Integer.parseInt(root.group(1));
        // Object numbers start at 1, while the list is 0-based.
        long at = (Long) writer.objectOffsets.get(catalog - 1);
        assertTrue(text.startsWith(catalog + " 0 obj\n<< /Type /Catalog", (int) at));
        // Each page names its image and its content stream, and sizes its MediaBox from the rect.
        assertTrue(text.contains("/MediaBox [0 0 595.28 841.89] /Resources << /XObject << /Im0 3 0 R >>"));
        assertTrue(text.contains("595.28 0 0 841.89 0 0 cm\n/Im0 Do"));
    }

    @Test
    public void formatFloatRoundsToTwoDecimalsAndDropsWholeFractions() {
        assertEquals("2", PdfWriter.formatFloat(2.0f));
        // 2.0 loses its fraction entirely, and 1.234 is rounded to 1.23.
        assertEquals("1.23", PdfWriter.formatFloat(1.234f));
    }
}
