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
                    kotlin.collections.ArrayDeque f0 = owner.f0;
                    Trace.beginSection("AndroidOwner:outOfFrameExecutor");
                    try {
                        // Tasks run last-in first-out, and tasks added while draining run in the
                        // same pass.
                        while (!f0.isEmpty()) {
                            ((Function0) f0.removeLast()).invoke();
                        }
                    } finally {
                        // The section is ended even if a task throws, so begin and end calls stay
                        // paired.
                        Trace.endSection();
                    }
                    return;
                }
            case 1:
                {
                    // The flag is cleared before the stored event is checked.
                    owner.t1 = false;
                    MotionEvent j1 = owner.j1;
                    j1.getClass();
                    // Action 10 is ACTION_HOVER_EXIT; the event is passed to H only when it still
                    // has that action.
                    if (j1.getActionMasked() == 10) {
                        owner.H(j1);
                    } else {
                        Preconditions.throwIllegalState("The ACTION_HOVER_EXIT event was not cleared.");
                    }
                    return;
                }
            case 2:
                AndroidComposeView.j(owner.getRoot());
                return;
            // Kind 3 and any other value act the same as kind 2.
            default:
                AndroidComposeView.j(owner.getRoot());
                return;
        }
    }
}
