/*
 * Sets up the activity's window and Compose content in onCreate, and sends volume-down key presses
 * to an optional handler. onCreate first applies edge-to-edge system bar styles through an
 * SDK-specific helper cached in the static EdgeToEdge.impl. It then reads or lazily creates the
 * lifecycle coroutine scope and launches SecureWindowTask in it with the PlicoApp instance. Last,
 * it shows MainContent in a ComposeView, reusing one that is already in the content frame.
 * onKeyDown reads the public volumeDownHandler field on every key press, so setting or clearing it
 * changes volume-down behaviour at once.
 */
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
import unnamed.SecureWindowTask;
import unnamed.LifecycleScopeSlot;
import unnamed.EdgeToEdge;
import unnamed.RegisterLifecycleScope;
import unnamed.Coroutines;
import unnamed.ViewTreeSavedStateRegistryOwner;
import unnamed.EdgeToEdgeSetup;
import unnamed.EdgeToEdgeMarkerView;
import unnamed.ViewTreeLifecycleOwner;
import kotlinx.coroutines.Job;
import unnamed.EdgeToEdgeBase;
import unnamed.EdgeToEdgeApi28;
import unnamed.EdgeToEdgeApi29;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeApi35;
import unnamed.LifecycleCoroutineScope;
import unnamed.LifecycleActivity;
import kotlin.coroutines.CoroutineContext;
import unnamed.ContentLayoutParams;
import unnamed.ViewTreeViewModelStoreOwner;
import unnamed.SystemBarStyle;
import unnamed.VolumeDownHandler;
import unnamed.DarkModeCheck;
import unnamed.LifecycleRegistry;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.Dispatchers;
import unnamed.ComposableLambdaImpl;
import unnamed.ComposeView;

public final class MainActivity extends LifecycleActivity {

    public static final int $stable = 0;

    /**
     * Null means volume-down gets the default handling; any non-null value makes onKeyDown consume
     * volume-down presses.
     */
    public VolumeDownHandler volumeDownHandler;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both bar styles get their own DarkModeCheck built with the same byte argument; the
        // status bar passes 0 for both ints, and the navigation bar passes two fixed ints.
        DarkModeCheck statusBarDarkModeCheck = new DarkModeCheck((byte) 2);
        SystemBarStyle statusBarStyle = new SystemBarStyle(0, 0, statusBarDarkModeCheck);
        DarkModeCheck navigationBarDarkModeCheck = new DarkModeCheck((byte) 2);
        SystemBarStyle navigationBarStyle = new SystemBarStyle(-419430401, -2145707237, navigationBarDarkModeCheck);
        View decorView = getWindow().getDecorView();

        // getClass throws NullPointerException on a null decor view, so setup stops before any
        // helper or view work.
        decorView.getClass();
        int sdk = Build.VERSION.SDK_INT;
        // The helper is picked once by SDK level (35, 30, 29, 28) and kept in EdgeToEdge.impl, so later
        // activities reuse the same instance.
        EdgeToEdgeBase edgeToEdge = EdgeToEdge.impl;
        if (edgeToEdge == null) {
            if (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                edgeToEdge = new EdgeToEdgeApi35();
            } else if (sdk >= Build.VERSION_CODES.R) {
                edgeToEdge = new EdgeToEdgeApi30();
            } else if (sdk >= Build.VERSION_CODES.Q) {
                edgeToEdge = new EdgeToEdgeApi29();
            } else {
                edgeToEdge = sdk >= Build.VERSION_CODES.P ? new EdgeToEdgeApi28() : new EdgeToEdgeBase();
            }
            EdgeToEdge.impl = edgeToEdge;
        }
        // The same setup object is handed to the marker view below and is then run directly once
        // the marker is attached.
        EdgeToEdgeSetup edgeToEdgeSetup = new EdgeToEdgeSetup(edgeToEdge, statusBarStyle, navigationBarStyle, this, decorView);
        ViewGroup viewGroup = (ViewGroup) decorView;
        // Adds the hidden marker view only when no decor child is already tagged with an EdgeToEdgeBase, so
        // repeated setup adds at most one.
        int index = 0;
        while (true) {
            if (index >= viewGroup.getChildCount()) {
                Context context = viewGroup.getContext();
                EdgeToEdgeMarkerView markerView = new EdgeToEdgeMarkerView(edgeToEdgeSetup, context);
                markerView.setTag(edgeToEdge);
                // GONE: the marker takes no space and never draws.
                markerView.setVisibility(View.GONE);
                markerView.setWillNotDraw(true);
                viewGroup.addView(markerView);
                break;
            }
            int next = index + 1;
            View child = viewGroup.getChildAt(index);
            // getChildAt returns null only for an index out of range, and the loop bound keeps the
            // index in range, so this throw fires only if the child count and the children
            // disagree.
            if (child == null) {
                throw new IndexOutOfBoundsException();
            } else if (child.getTag() instanceof EdgeToEdgeBase) {
                break;
            } else {
                index = next;
            }
        }

        // Runs the styles right away, after the marker holding this same setup object is in the
        // view tree.
        edgeToEdgeSetup.run();

        Window window = getWindow();
        window.getClass();
        // The cutout mode comes from the same cached helper, so it matches the SDK branch picked
        // above.
        edgeToEdge.adjustLayoutInDisplayCutoutMode(window);
        Application application = getApplication();
        application.getClass();
        // Throws ClassCastException if the process's Application is not a PlicoApp, so the
        // manifest must name PlicoApp for this activity to start.
        PlicoApp plicoApp = (PlicoApp) application;
        LifecycleRegistry lifecycle = lifecycleRegistry;
        lifecycle.getClass();
        LifecycleScopeSlot scopeHolder = lifecycle.scopeSlot;
        LifecycleCoroutineScope lifecycleScope;
        // Creates the scope once; a scope stored by another thread in the meantime wins.
        outer:
        while (true) {
            lifecycleScope = (LifecycleCoroutineScope) scopeHolder.internalScopeRef.get();
            if (lifecycleScope != null) {
                break;
            }
            // A SupervisorJob keeps one failing child coroutine from cancelling the scope, and the
            // main immediate dispatcher runs work on the main thread without a repost when already
            // there.
            Job job = SupervisorKt.SupervisorJob(null);
            CoroutineContext plus = job.plus(Dispatchers.getMain().getImmediate());
            lifecycleScope = new LifecycleCoroutineScope(lifecycle, plus);
            AtomicReference atomicReference = scopeHolder.internalScopeRef;
            do {
                // compareAndSet stores the new scope only while the slot is still null. On
                // success, RegisterLifecycleScope is launched once for that scope. On failure the
                // inner loop retries only while the slot stays null; otherwise the outer loop
                // reads and uses the scope another thread stored, and this candidate is dropped
                // unlaunched.
                if (atomicReference.compareAndSet(null, lifecycleScope)) {
                    Coroutines.launch(lifecycleScope, Dispatchers.getMain().getImmediate(), null, new RegisterLifecycleScope(lifecycleScope, null, (byte) 10), 2);
                    break outer;
                }
            } while (atomicReference.get() == null);
        }

        // SecureWindowTask runs in the lifecycle-bound scope and gets both the activity and the
        // app object.
        Coroutines.launch(lifecycleScope, null, null, new SecureWindowTask(this, plicoApp, null), 3);

        MainContent content = new MainContent(plicoApp);
        // The int key and the true flag are passed as they stand; the lambda wraps MainContent
        // built from the app object.
        ComposableLambdaImpl composableLambda = new ComposableLambdaImpl(1814450770, true, content);
        // Looks at the first child of the android.R.id.content frame; when that child is a
        // ComposeView, it only gets the new content, and the owner tags and setContentView below
        // are skipped.
        View firstChild = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existingView = firstChild instanceof ComposeView ? (ComposeView) firstChild : null;
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(composableLambda);
            return;
        }

        ComposeView composeView = new ComposeView(this);
        composeView.setParentCompositionContext(null);
        composeView.setContent(composableLambda);
        View decorView2 = getWindow().getDecorView();
        // Each of the three owner tags is set on the decor view only when no owner of that kind is
        // found, so an owner already in place is kept. This is done before setContentView attaches
        // the ComposeView.
        if (ViewTreeLifecycleOwner.get(decorView2) == null) {
            decorView2.setTag(R.id.view_tree_lifecycle_owner, this);
        }
        if (ViewTreeViewModelStoreOwner.get(decorView2) == null) {
            decorView2.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (ViewTreeSavedStateRegistryOwner.get(decorView2) == null) {
            decorView2.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        setContentView(composeView, ContentLayoutParams.DEFAULT);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        VolumeDownHandler handler = this.volumeDownHandler;

        // While a handler is set, the key is consumed so the default
        // volume change does not happen; with no handler it goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && handler != null) {
            // Only the first event of a press calls the handler; repeats from a held key, and a
            // null event, are still consumed but trigger nothing.
            if (keyEvent != null && keyEvent.getRepeatCount() == 0) {
                handler.onVolumeDown();
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

}
