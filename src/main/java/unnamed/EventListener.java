package unnamed;

/**
 * Adds a single onResult callback on top of the af0 contract.
 */
public interface EventListener extends af0 {

    void onResult(EventResult event);

}
