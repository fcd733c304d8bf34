package unnamed;

public final class RegistryObserver extends AttachableNode implements FocusRequesterModifierNode {

    public FocusRequester registry;

    @Override
    public final void onNodeAttached() {
        // registry must be assigned before onNodeAttached or onNodeDetached runs, or these calls throw.
        registry.requesterNodes.add(this);
    }

    @Override
    public final void onNodeDetached() {
        registry.requesterNodes.remove(this);
    }
}
