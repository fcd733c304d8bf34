package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SnackbarAction implements Function0 {

    public final byte kind;

    public final SnackbarData host;

    public SnackbarAction(SnackbarData host, byte kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Kind 0 completes the pending result as Dismissed and returns TRUE. Every other kind
     * completes it as ActionPerformed. Nothing is completed unless pending.getState() is a NotCompleted.
     */
    @Override
    public final Object invoke() {
        byte kind = this.kind;
        SnackbarData host = this.host;
        switch (kind) {
            case 0: {
                CancellableContinuationImpl pending = host.continuation;
                if (pending.getState() instanceof NotCompleted) {
                    pending.resume(SnackbarResult.Dismissed);
                }
                return Boolean.TRUE;
            }
            default: {
                CancellableContinuationImpl pending = host.continuation;
                if (pending.getState() instanceof NotCompleted) {
                    pending.resume(SnackbarResult.ActionPerformed);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
