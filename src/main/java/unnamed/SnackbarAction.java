package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SnackbarAction implements Function0 {

    public final byte kind;

    public final ev2 host;

    public SnackbarAction(ev2 host, byte kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Kind 0 completes the pending result as Dismissed and returns TRUE. Every other kind
     * completes it as ActionPerformed. Nothing is completed unless pending.u() is a bz1.
     */
    @Override
    public final Object invoke() {
        byte kind = this.kind;
        ev2 host = this.host;
        switch (kind) {
            case 0: {
                CancellableContinuationImpl pending = host.b;
                if (pending.u() instanceof bz1) {
                    pending.j(nv2.Dismissed);
                }
                return Boolean.TRUE;
            }
            default: {
                CancellableContinuationImpl pending = host.b;
                if (pending.u() instanceof bz1) {
                    pending.j(nv2.ActionPerformed);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
