/*
 * Runs one of three actions on a CameraPresenceProvider, chosen by the mode byte fixed at
 * construction. Mode 0 copies host.sources into a set and checks whether it is empty. Mode 1
 * cancels any pending refresh and starts a new retrying refresh under host.refreshLock. Any other
 * mode pushes each source's current presence to the host. The host's sources collection, lock and
 * pending future are the only shared state; the refresher holds nothing else.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.Future;
import kotlin.collections.CollectionsKt;

public final class CameraPresenceRefresher implements Runnable {
    public final byte mode;

    public final CameraPresenceProvider host;

    public CameraPresenceRefresher(CameraPresenceProvider host, byte mode) {
        this.mode = mode;
        this.host = host;
    }

    /**
     * The second argument is never read, so this form always gives mode 0.
     */
    public CameraPresenceRefresher(CameraPresenceProvider host, ll ignored) {
        this.mode = (byte) 0;
        this.host = host;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        CameraPresenceProvider host = this.host;
        switch (mode) {
            case 0:
                CollectionsKt.toSet(host.sources).isEmpty();
                break;
            case 1:
                // Cancelling and restarting under host.refreshLock keeps two refresh sequences from
                // overlapping. cancel(false) lets a running attempt finish.
                synchronized (host.refreshLock) {
                    Future future = host.pendingRefresh;
                    if (future != null) {
                        future.cancel(false);
                    }
                    LogAndShadow.debug("CameraPresencePrvdr", "Starting new refresh-with-retries sequence.");
                    host.refreshWithRetries(3, host.sources);
                }
                break;
            default:
                // Every entry of host.sources is passed to host.updatePresence through its presence() value.
                Iterator it = host.sources.iterator();
                while (it.hasNext()) {
                    host.updatePresence(((CameraPresenceSource) it.next()).presence());
                }
                break;
        }
    }
}
