/*
 * Pairs an owner with a new pending queue and a dirty flag that starts out false.
 */
package unnamed;

public final class StateHolder {
    public boolean dirty = false;
    public final StateOwner owner;
    public final PendingQueue queue = new PendingQueue();

    public StateHolder(StateOwner owner) {
        this.owner = owner;
    }
}
