/*
 * Mutable holder that pairs a fixed ScopeUpdate node with a reassignable int index and value.
 */
package unnamed;

public final class NodeEntry {
    public int index;
    public final ScopeUpdate node;
    public Object value;

    public NodeEntry(ScopeUpdate node, int index, Object value) {
        this.node = node;
        this.index = index;
        this.value = value;
    }
}
