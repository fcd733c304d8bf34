/*
 * A ReleaseHook whose release() just invokes worker, so worker must be assigned before release()
 * runs.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CleanupAction extends ReleaseHook {

    public Function0 worker;

    @Override
    public final void release() {
        this.worker.invoke();
    }

    public CleanupAction(HookOwner owner) {
        super(owner);
    }
}
