/*
 * Cancels a callback that was posted to the host's handler: dispose removes any pending run of the
 * stored runnable from that handler's queue.
 */
package unnamed;

public final class CallbackRemover implements kotlinx.coroutines.DisposableHandle {
    public final HandlerContext host;
    public final Runnable runnable;

    public CallbackRemover(HandlerContext host, Runnable runnable) {
        this.host = host;
        this.runnable = runnable;
    }

    @Override // kotlinx.coroutines.DisposableHandle
    public final void dispose() {
        this.host.handler.removeCallbacks(this.runnable);
    }
}
