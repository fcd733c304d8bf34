// Stand-in for Compose UI's TraversableNode as a node whose traversal key is a field (read by CheckingVisitor).
package unnamed;

public class KeyedNode extends ModifierNode implements TraversableNode {
    public NodeKey key;

    @Override
    public Object getKey() {
        return key;
    }
}
