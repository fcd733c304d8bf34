/*
 * Provides two Layout.Alignment constants that are resolved once during class initialization, so
 * every later read is a plain static field access with no lookup.
 */
package unnamed;

import android.text.Layout;
import kotlin.jvm.internal.Intrinsics;

public abstract class AlignmentConstants {

    public static final Layout.Alignment LEFT_ALIGNMENT;

    public static final Layout.Alignment RIGHT_ALIGNMENT;

    static {
        // ALIGN_LEFT and ALIGN_RIGHT are looked up by name; ALIGN_NORMAL is used when one is missing.
        Layout.Alignment[] alignmentValues = Layout.Alignment.values();
        Layout.Alignment left = Layout.Alignment.ALIGN_NORMAL;
        Layout.Alignment right = Layout.Alignment.ALIGN_NORMAL;
        // Matching on name() strings avoids naming the two constants in code, so a platform enum
        // that lacks either one cannot break this class.
        for (Layout.Alignment alignment : alignmentValues) {
            if (Intrinsics.areEqual(alignment.name(), "ALIGN_LEFT")) {
                left = alignment;
            } else if (Intrinsics.areEqual(alignment.name(), "ALIGN_RIGHT")) {
                right = alignment;
            }
        }
        LEFT_ALIGNMENT = left;
        RIGHT_ALIGNMENT = right;
    }
}
