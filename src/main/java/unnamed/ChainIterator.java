package unnamed;

import java.util.Iterator;

public final class ChainIterator extends IntrusiveListBase implements Iterator {
    public ListNode current;
    public final ListHead head;
    public boolean first;

    public ChainIterator(ListHead head) {
        this.head = head;
        this.first = true;
    }

    /**
     * If the current node is removed, the cursor steps back to its previous node so next()
     * continues from there. With no previous node, iteration restarts from head.start.
     */
    @Override
    public final void onRemoved(ListNode node) {
        if (node == this.current) {
            this.current = this.current.previous;
            boolean atStart = true;
            if (this.current != null) {
                atStart = false;
            }
            this.first = atStart;
        }
    }

    @Override
    public final boolean hasNext() {
        // first means nothing has been returned yet, so the answer depends on head.start rather
        // than on the cursor.
        if (this.first) {
            if (this.head.start == null) {
                return false;
            }
        } else if (this.current == null || this.current.next == null) {
            return false;
        }
        return true;
    }

    @Override
    public final Object next() {
        ListNode nextNode;
        if (this.first) {
            this.first = false;
            this.current = this.head.start;
            return this.current;
        }
        // Past the end, next() returns null instead of throwing.
        ListNode node = this.current;
        if (node != null) {
            nextNode = node.next;
        } else {
            nextNode = null;
        }
        this.current = nextNode;
        return this.current;
    }
}
