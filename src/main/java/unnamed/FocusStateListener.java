package unnamed;

/**
 * Adds a single onFocusChanged callback on top of the DelegatableNode contract.
 */
public interface FocusStateListener extends DelegatableNode {

    void onFocusChanged(FocusState event);

}
