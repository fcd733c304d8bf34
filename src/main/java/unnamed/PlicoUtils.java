package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Shared helpers: list builders used by the navigation graph and the layout code, and the app's
 * own utilities.
 */
public final class PlicoUtils {
    private PlicoUtils() {
    }

    public static List singletonListOf(Object element) {
        return Collections.singletonList(element);
    }

    public static List listOf(Object[] elements) {
        return elements.length > 0 ? Arrays.asList(elements) : Collections.emptyList();
    }
}
