/*
 * Runs one deferred job for an AndroidComposeView, chosen by the kind byte given at construction.
 * The job is either draining its out-of-frame task queue, delivering a pending hover-exit event,
 * or invalidating its root's layout.
 */
package unnamed;

import android.os.Trace;
import android.view.MotionEvent;
import kotlin.jvm.functions.Function0;

public final class ViewRunnable implements Runnable {
    public final byte kind;
    public final AndroidComposeView owner;

    public ViewRunnable(AndroidComposeView owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        AndroidComposeView owner = this.owner;
        switch (kind) {
            case 0:
                {
                    kotlin.collections.ArrayDeque tasks = owner.outOfFrameTasks;
                    Trace.beginSection("AndroidOwner:outOfFrameExecutor");
                    try {
                        // Tasks are taken from the end, so the newest runs first. Tasks added
                        // while draining are also run before the loop stops.
                        while (!tasks.isEmpty()) {
                            ((Function0) tasks.removeLast()).invoke();
                        }
                    } finally {
                        // The trace section is closed even if a task throws.
                        Trace.endSection();
                    }
                    return;
                }
            case 1:
                {
                    // The flag is cleared before the event is checked, so it is reset even when
                    // the throw below happens.
                    owner.hoverExitPending = false;
                    MotionEvent hoverExit = owner.pendingHoverExit;
                    hoverExit.getClass();
                    // The event is passed to sendMotionEvent only when it still
                    // has that action.
                    if (hoverExit.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
                        owner.sendMotionEvent(hoverExit);
                    } else {
                        Preconditions.throwIllegalState("The ACTION_HOVER_EXIT event was not cleared.");
                    }
                    return;
                }
            case 2:
                AndroidComposeView.invalidateLayout(owner.getRoot());
                return;
            default:
                AndroidComposeView.invalidateLayout(owner.getRoot());
                return;
        }
    }
}
