package unnamed;

public final class RegistryObserver extends as1 implements qv0 {

    public ov0 registry;

    @Override
    public final void L0() {
        // registry must be assigned before L0 or M0 runs, or these calls throw.
        registry.a.b(this);
    }

    @Override
    public final void M0() {
        registry.a.j(this);
    }
}
