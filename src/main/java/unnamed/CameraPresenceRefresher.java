package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import kotlin.collections.CollectionsKt;

public final class CameraPresenceRefresher implements Runnable {
    public final byte mode;

    public final iw host;

    public CameraPresenceRefresher(iw host, byte b) {
        this.mode = b;
        this.host = host;
    }

    /**
     * This form always uses mode 0, whatever the second argument.
     */
    public CameraPresenceRefresher(iw host, ll ignored) {
        this.mode = (byte) 0;
        this.host = host;
    }

    @Override
    public final void run() {
        byte b = this.mode;
        iw host = this.host;
        switch (b) {
            case 0:
                ((Collection) CollectionsKt.toSet(host.k)).isEmpty();
                break;
            case 1:
                // Cancelling and restarting under host.d keeps two refresh sequences from
                // overlapping. cancel(false) lets a running attempt finish.
                synchronized (host.d) {
                    Future future = host.e;
                    if (future != null) {
                        future.cancel(false);
                    }
                    LogAndShadow.debug("CameraPresencePrvdr", "Starting new refresh-with-retries sequence.");
                    host.d(3, host.k);
                }
                break;
            default:
                // Every entry of host.k is passed to host.a through its a() value.
                Iterator it = host.k.iterator();
                while (it.hasNext()) {
                    host.a(((xu) it.next()).a());
                }
                break;
        }
    }
}
