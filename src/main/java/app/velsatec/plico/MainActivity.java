package app.velsatec.plico;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.MainContent;
import unnamed.MainLaunchTask;
import unnamed.a3;
import unnamed.a7;
import unnamed.ag1;
import kotlinx.coroutines.Dispatchers;
import unnamed.ch;
import unnamed.Coroutines;
import unnamed.dh1;
import unnamed.dn0;
import unnamed.en0;
import unnamed.eq1;
import kotlinx.coroutines.Job;
import unnamed.fn0;
import unnamed.gn0;
import unnamed.hn0;
import unnamed.in0;
import unnamed.jn0;
import unnamed.ol1;
import unnamed.p50;
import kotlin.coroutines.CoroutineContext;
import unnamed.q50;
import unnamed.qh1;
import unnamed.qp1;
import unnamed.r23;
import unnamed.ComposableLambdaImpl;
import unnamed.ComposeView;
import unnamed.y00;
import unnamed.y13;
import unnamed.yl1;
import kotlinx.coroutines.CoroutineDispatcher;

public final class MainActivity extends p50 {

    public static final int $stable = 0;

    public y00 volumeDownHandler;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        y13 statusBarDarkModeCheck = new y13((byte) 2);
        r23 statusBarStyle = new r23(0, 0, statusBarDarkModeCheck);
        y13 navigationBarDarkModeCheck = new y13((byte) 2);
        r23 navigationBarStyle = new r23(-419430401, -2145707237, navigationBarDarkModeCheck);
        View decorView = getWindow().getDecorView();

        decorView.getClass();
        int i = Build.VERSION.SDK_INT;
        // The helper is picked once by SDK level (35, 30, 29, 28) and kept in a7.q, so later
        // activities reuse the same instance.
        fn0 edgeToEdge = a7.q;
        if (edgeToEdge == null) {
            if (i >= 35) {
                edgeToEdge = new jn0();
            } else if (i >= 30) {
                edgeToEdge = new in0();
            } else if (i >= 29) {
                edgeToEdge = new hn0();
            } else {
                edgeToEdge = i >= 28 ? new gn0() : new fn0();
            }
            a7.q = edgeToEdge;
        }
        dn0 edgeToEdgeSetup = new dn0(edgeToEdge, statusBarStyle, navigationBarStyle, this, decorView);
        ViewGroup viewGroup = (ViewGroup) decorView;
        // Adds the hidden marker view only when no decor child is already tagged with an fn0, so
        // repeated setup adds at most one.
        int i2 = 0;
        while (true) {
            if (i2 >= viewGroup.getChildCount()) {
                Context context = viewGroup.getContext();
                en0 markerView = new en0(edgeToEdgeSetup, context);
                markerView.setTag(edgeToEdge);
                // 8 is View.GONE, so the marker takes no space and never draws.
                markerView.setVisibility(8);
                markerView.setWillNotDraw(true);
                viewGroup.addView(markerView);
                break;
            }
            int i3 = i2 + 1;
            View childAt = viewGroup.getChildAt(i2);
            if (childAt == null) {
                throw new IndexOutOfBoundsException();
            } else if (childAt.getTag() instanceof fn0) {
                break;
            } else {
                i2 = i3;
            }
        }

        // Runs after the marker is in place.
        edgeToEdgeSetup.run();

        Window window = getWindow();
        window.getClass();
        // Applied to the window after the bar styles are set up.
        edgeToEdge.a(window);
        Application application = getApplication();
        application.getClass();
        PlicoApp plicoApp = (PlicoApp) application;
        yl1 lifecycle = U;
        lifecycle.getClass();
        a3 scopeHolder = lifecycle.a;
        ol1 lifecycleScope;
        // Creates the scope once; a scope stored by another thread in the meantime wins.
        outer:
        while (true) {
            lifecycleScope = (ol1) ((AtomicReference) scopeHolder.V).get();
            if (lifecycleScope != null) {
                break;
            }
            Job job = ag1.k();
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            CoroutineContext plus = job.plus(qp1.a.Z);
            lifecycleScope = new ol1(lifecycle, plus);
            AtomicReference atomicReference = (AtomicReference) scopeHolder.V;
            // Retries the store only while the slot is still empty; a non-null value sends control
            // back to read it.
            do {
                if (atomicReference.compareAndSet(null, lifecycleScope)) {
                    CoroutineDispatcher dispatcher2 = Dispatchers.getDefault();
                    // Only the thread whose store succeeded launches this task, so it starts once
                    // per scope.
                    Coroutines.launch(lifecycleScope, qp1.a.Z, null, new ch(lifecycleScope, null, (byte) 10), 2);
                    break outer;
                }
            } while (atomicReference.get() == null);
        }

        // The launch task gets the activity and the application object created before content is
        // set.
        Coroutines.launch(lifecycleScope, null, null, new MainLaunchTask(this, plicoApp, null), 3);

        MainContent content = new MainContent(plicoApp);
        ComposableLambdaImpl composableLambda = new ComposableLambdaImpl(1814450770, true, content);
        ViewGroup.LayoutParams layoutParams = q50.a;
        View childAt2 = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existingView = childAt2 instanceof ComposeView ? (ComposeView) childAt2 : null;
        // Reuses a content view already at child 0 instead of stacking a second one.
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(composableLambda);
            return;
        }

        ComposeView composeView = new ComposeView(this);
        composeView.setParentCompositionContext(null);
        composeView.setContent(composableLambda);
        View decorView2 = getWindow().getDecorView();
        // Each view-tree owner tag is set only when absent, so existing owners are kept; all three
        // are in place before setContentView.
        if (eq1.k(decorView2) == null) {
            decorView2.setTag(R.id.view_tree_lifecycle_owner, this);
        }
        if (qh1.j(decorView2) == null) {
            decorView2.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (dh1.l(decorView2) == null) {
            decorView2.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        setContentView(composeView, q50.a);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        y00 handler = this.volumeDownHandler;

        // Key code 25 is volume down. While a handler is set, the key is consumed so the default
        // volume change does not happen; with no handler it goes to the default handling.
        if (i == 25 && handler != null) {
            // A held key reports repeats above 0, so the handler runs once per press.
            if (keyEvent != null && keyEvent.getRepeatCount() == 0) {
                handler.a();
            }
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

}
