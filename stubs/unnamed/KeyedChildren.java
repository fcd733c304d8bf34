// Stand-in for the raw map of child keys a relayout config holds (read by Java as raw entries).
package unnamed;

@SuppressWarnings("rawtypes")
public class KeyedChildren extends java.util.LinkedHashMap {
}
