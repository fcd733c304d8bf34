/*
 * An executor that runs a submitted task during the activity's next draw pass. execute stores the
 * task and forces a redraw when the draw listener is registered; otherwise it posts an
 * IndexedRunnable for the next animation frame. onDraw runs and clears the task. It unregisters by
 * posting itself, whose run removes the listener, once the fully-drawn reporter shows reported, or
 * when no task is pending after the deadline. Only one task is held, so a second execute before a
 * draw replaces the first.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;

public final class DrawSyncExecutor implements ViewTreeObserver.OnDrawListener, Runnable, Executor {
    public final BaseActivity activity;
    public final long deadline;
    public Runnable pendingTask;
    public boolean registered;

    public DrawSyncExecutor(BaseActivity activity) {
        this.activity = activity;
        // The deadline is 10,000 ms of uptime after construction.
        this.deadline = SystemClock.uptimeMillis() + 10000;
    }

    public final void registerOnDraw(View view) {
        if (this.registered) {
            return;
        }
        this.registered = true;
        view.getViewTreeObserver().addOnDrawListener(this);
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.pendingTask = runnable;
        View decorView = this.activity.getWindow().getDecorView();
        if (this.registered) {
            // invalidate must run on the main thread; other threads use postInvalidate.
            if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                decorView.invalidate();
                return;
            } else {
                decorView.postInvalidate();
                return;
            }
        }
        decorView.postOnAnimation(new IndexedRunnable(this, (byte) 15));
    }

    @Override // android.view.ViewTreeObserver.OnDrawListener
    public final void onDraw() {
        Runnable runnable = this.pendingTask;
        if (runnable != null) {
            runnable.run();
            this.pendingTask = null;
            DrawReporter reporter = (DrawReporter) this.activity.fullyDrawnReporter.getValue();
            boolean reported;
            // The reported flag is read under the reporter's own lock.
            synchronized (reporter.lock) {
                reported = reporter.reported;
            }
            if (reported) {
                this.registered = false;
                // Removal is posted rather than done here because ViewTreeObserver rejects
                // removing an OnDrawListener while onDraw is being dispatched.
                this.activity.getWindow().getDecorView().post(this);
            }
        } else if (SystemClock.uptimeMillis() > this.deadline) {
            this.registered = false;
            this.activity.getWindow().getDecorView().post(this);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
