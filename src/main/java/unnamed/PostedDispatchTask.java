/*
 * Delivers a stored update to the owner's target when run. Type 0 calls onIndexed with the task
 * cast to IndexedState, and any other type calls onFrame with it cast to FrameMetadata, passing
 * the scheduler and time along in both cases. The task must match the chosen callback's type, or
 * run throws ClassCastException.
 */
package unnamed;

public final class PostedDispatchTask implements Runnable {
    public final byte type;
    public final DispatchOwner sharedExecutor;
    public final TaskScheduler scheduler;
    /**
     * Passed unchanged as the time argument of the target callback.
     */
    public final long delay;
    public final ServiceLocator task;

    public PostedDispatchTask(DispatchOwner sharedExecutor, TaskScheduler scheduler, long delay, ServiceLocator task, byte type) {
        this.type = type;
        this.sharedExecutor = sharedExecutor;
        this.scheduler = scheduler;
        this.delay = delay;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte i = this.type;
        ServiceLocator serviceLocator = this.task;
        long time = this.delay;
        TaskScheduler scheduler = this.scheduler;
        DispatchOwner sharedExecutor = this.sharedExecutor;
        switch (i) {
            case 0:
                sharedExecutor.target.onIndexed(scheduler, time, (IndexedState) serviceLocator);
                break;
            default:
                sharedExecutor.target.onFrame(scheduler, time, (FrameMetadata) serviceLocator);
                break;
        }
    }
}
