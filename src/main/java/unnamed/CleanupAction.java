package unnamed;

public final class CleanupAction extends ReleaseHook {

    public gz0 worker;

    @Override
    public final void release() {
        // The worker must be assigned before release, or this throws NullPointerException.
        this.worker.a();
    }

    public CleanupAction(HookOwner owner) {
        super(owner);
    }
}
