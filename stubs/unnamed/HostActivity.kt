// Stand-in for androidx activity's ComponentActivity (LifecycleActivity), edge-to-edge setup (EdgeToEdgeBase..EdgeToEdgeApi35, EdgeToEdgeSetup, EdgeToEdgeMarkerView, SystemBarStyle, DarkModeCheck, EdgeToEdge), the view-tree owner lookups (ViewTreeLifecycleOwner, ViewTreeViewModelStoreOwner, ViewTreeSavedStateRegistryOwner), material3's SnackbarHost (SnackbarHostLayout) and activity-compose's content LayoutParams (ContentLayoutParams).
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.velsatec.plico.R

/** The activity base: its lifecycle registry [lifecycleRegistry] follows the activity's own callbacks. */
open class LifecycleActivity : BaseActivity() {
    @JvmField val lifecycleRegistry = LifecycleRegistry()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.moveTo(2)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.moveTo(3)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.moveTo(4)
    }

    override fun onPause() {
        lifecycleRegistry.moveTo(3)
        super.onPause()
    }

    override fun onStop() {
        lifecycleRegistry.moveTo(2)
        super.onStop()
    }

    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        if (!ActivityResults.dispatch(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data)
    }

    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun onBackPressed() {
        if (!BackHandlers.onBackPressed(this)) super.onBackPressed()
    }

    override fun onDestroy() {
        lifecycleRegistry.moveTo(0)
        super.onDestroy()
    }
}

/** SystemBarStyle.auto's dark-mode check: true when the resources are in night mode. */
class DarkModeCheck(@JvmField val kind: Byte) : (Resources) -> Boolean {
    override fun invoke(resources: Resources): Boolean =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

/** SystemBarStyle: the scrim for light and dark, and the dark-mode check. */
class SystemBarStyle(@JvmField val lightScrim: Int, @JvmField val darkScrim: Int, @JvmField val detectDarkMode: (Resources) -> Boolean) {
    fun scrim(dark: Boolean): Int = if (dark) darkScrim else lightScrim
}

/** EdgeToEdge before API 28: the bars keep the style colors, the window draws behind them. */
open class EdgeToEdgeBase {
    open fun setUp(status: SystemBarStyle, navigation: SystemBarStyle, window: Window, view: View, statusDark: Boolean, navigationDark: Boolean) {
        window.setDecorFitsSystemWindows(false)
        @Suppress("DEPRECATION")
        window.statusBarColor = status.scrim(statusDark)
        @Suppress("DEPRECATION")
        window.navigationBarColor = navigation.scrim(navigationDark)
        window.insetsController?.setSystemBarsAppearance(
            (if (statusDark) 0 else 8) or (if (navigationDark) 0 else 16), 8 or 16)
    }

    /** Adjusts the display cutout mode. */
    open fun adjustLayoutInDisplayCutoutMode(window: Window) {}
}

open class EdgeToEdgeApi28 : EdgeToEdgeBase() {
    override fun adjustLayoutInDisplayCutoutMode(window: Window) {
        window.attributes = window.attributes.also { it.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES }
    }
}

open class EdgeToEdgeApi29 : EdgeToEdgeApi28() {
    override fun setUp(status: SystemBarStyle, navigation: SystemBarStyle, window: Window, view: View, statusDark: Boolean, navigationDark: Boolean) {
        super.setUp(status, navigation, window, view, statusDark, navigationDark)
        @Suppress("DEPRECATION")
        window.isStatusBarContrastEnforced = false
        @Suppress("DEPRECATION")
        window.isNavigationBarContrastEnforced = true
    }
}

open class EdgeToEdgeApi30 : EdgeToEdgeApi29() {
    override fun adjustLayoutInDisplayCutoutMode(window: Window) {
        window.attributes = window.attributes.also { it.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS }
    }
}

class EdgeToEdgeApi35 : EdgeToEdgeApi30()

object EdgeToEdge {
    @JvmField var impl: EdgeToEdgeBase? = null
}

/** Applies the bar styles to the activity's window, dark or light as the resources are. */
class EdgeToEdgeSetup(
    @JvmField val impl: EdgeToEdgeBase,
    @JvmField val statusBarStyle: SystemBarStyle,
    @JvmField val navigationBarStyle: SystemBarStyle,
    @JvmField val activity: Activity,
    @JvmField val view: View,
) : Runnable {
    override fun run() {
        val resources = view.resources
        impl.setUp(statusBarStyle, navigationBarStyle, activity.window, view,
            statusBarStyle.detectDarkMode(resources), navigationBarStyle.detectDarkMode(resources))
    }
}

/** The hidden marker view: re-applies the setup when it is attached again or the configuration changes. */
class EdgeToEdgeMarkerView(@JvmField val setup: Runnable, context: Context) : View(context) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setup.run()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        setup.run()
    }
}

private fun ownerTag(view: View, id: Int): Any? {
    var current: View? = view
    while (current != null) {
        current.getTag(id)?.let { return it }
        current = current.parent as? View
    }
    return null
}

object ViewTreeLifecycleOwner {
    @JvmStatic fun get(view: View): Any? = ownerTag(view, R.id.view_tree_lifecycle_owner)
}

object ViewTreeViewModelStoreOwner {
    @JvmStatic fun get(view: View): Any? = ownerTag(view, R.id.view_tree_view_model_store_owner)
}

/** material3 SnackbarHost: shows the host state's current snackbar. */
object SnackbarHostLayout {
    /**
     * Shows the current snackbar with no fade animation and no timed dismissal, whereas
     * material3's SnackbarHost fades it in and out and dismisses it once its duration has passed.
     */
    @JvmStatic fun snackbarHost(hostState: SnackbarHostState, modifier: Modifier, snackbar: ComposableLambdaImpl, composer: ComposerBase, changed: Int) =
        emitLayout(composer as Composer, BoxLayout.measurePolicy(ComposeConstants.topStart, false), modifier) {
            hostState.currentSnackbarData.value?.let { snackbar.invoke(it, composer, 0) }
        }
}

object ViewTreeSavedStateRegistryOwner {
    @JvmStatic fun get(view: View): Any? = ownerTag(view, R.id.view_tree_saved_state_registry_owner)
}

object ContentLayoutParams {
    @JvmField val DEFAULT = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/** The volume-down callback (a Function0). */
interface VolumeDownHandler : () -> Unit {
    fun onVolumeDown() = invoke()
}
