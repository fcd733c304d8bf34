// Stand-in for the relayout config of a TaskDispatcher kind-3 element (raw map of child keys to counts, as its caller iterates it).
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PaddingConfig {
    public boolean needsRelayout;
    @SuppressWarnings("rawtypes")
    public final Map children = new LinkedHashMap();
}
