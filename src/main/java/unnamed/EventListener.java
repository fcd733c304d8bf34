package unnamed;

/**
 * Adds a single onResult callback on top of the DelegatableNode contract.
 */
public interface EventListener extends DelegatableNode {

    void onResult(EventResult event);

}
