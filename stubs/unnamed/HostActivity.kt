// Stand-in for androidx activity's ComponentActivity (p50), edge-to-edge setup (fn0..jn0, dn0, en0, r23, y13, a7), the view-tree owner lookups (eq1, qh1, dh1) and activity-compose's content LayoutParams (q50).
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

/** The activity base: its lifecycle registry [U] follows the activity's own callbacks. */
open class p50 : BaseActivity() {
    @JvmField val U = yl1()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        U.moveTo(2)
    }

    override fun onStart() {
        super.onStart()
        U.moveTo(3)
    }

    override fun onResume() {
        super.onResume()
        U.moveTo(4)
    }

    override fun onPause() {
        U.moveTo(3)
        super.onPause()
    }

    override fun onStop() {
        U.moveTo(2)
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
        U.moveTo(0)
        super.onDestroy()
    }
}

/** SystemBarStyle.auto's dark-mode check: true when the resources are in night mode. */
class y13(@JvmField val kind: Byte) : (Resources) -> Boolean {
    override fun invoke(resources: Resources): Boolean =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

/** SystemBarStyle: the scrim for light and dark, and the dark-mode check. */
class r23(@JvmField val lightScrim: Int, @JvmField val darkScrim: Int, @JvmField val detectDarkMode: (Resources) -> Boolean) {
    fun scrim(dark: Boolean): Int = if (dark) darkScrim else lightScrim
}

/** EdgeToEdge before API 28: the bars keep the style colors, the window draws behind them. */
open class fn0 {
    open fun setUp(status: r23, navigation: r23, window: Window, view: View, statusDark: Boolean, navigationDark: Boolean) {
        window.setDecorFitsSystemWindows(false)
        @Suppress("DEPRECATION")
        window.statusBarColor = status.scrim(statusDark)
        @Suppress("DEPRECATION")
        window.navigationBarColor = navigation.scrim(navigationDark)
        window.insetsController?.setSystemBarsAppearance(
            (if (statusDark) 0 else 8) or (if (navigationDark) 0 else 16), 8 or 16)
    }

    /** Adjusts the display cutout mode. */
    open fun a(window: Window) {}
}

open class gn0 : fn0() {
    override fun a(window: Window) {
        window.attributes = window.attributes.also { it.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES }
    }
}

open class hn0 : gn0() {
    override fun setUp(status: r23, navigation: r23, window: Window, view: View, statusDark: Boolean, navigationDark: Boolean) {
        super.setUp(status, navigation, window, view, statusDark, navigationDark)
        @Suppress("DEPRECATION")
        window.isStatusBarContrastEnforced = false
        @Suppress("DEPRECATION")
        window.isNavigationBarContrastEnforced = true
    }
}

open class in0 : hn0() {
    override fun a(window: Window) {
        window.attributes = window.attributes.also { it.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS }
    }
}

class jn0 : in0()

object a7 {
    @JvmField var q: fn0? = null
}

/** Applies the bar styles to the activity's window, dark or light as the resources are. */
class dn0(
    @JvmField val impl: fn0,
    @JvmField val statusBarStyle: r23,
    @JvmField val navigationBarStyle: r23,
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
class en0(@JvmField val setup: Runnable, context: Context) : View(context) {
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

object eq1 {
    @JvmStatic fun k(view: View): Any? = ownerTag(view, R.id.view_tree_lifecycle_owner)
}

object qh1 {
    @JvmStatic fun j(view: View): Any? = ownerTag(view, R.id.view_tree_view_model_store_owner)

    /** material3 SnackbarHost: shows the host state's current snackbar. */
    @JvmStatic fun f(hostState: hv2, modifier: Modifier, snackbar: ComposableLambdaImpl, composer: x01, changed: Int) =
        emitLayout(composer as Composer, BoxLayout.measurePolicy(ComposeConstants.topStart, false), modifier) {
            hostState.currentSnackbarData.value?.let { snackbar.invoke(it, composer, 0) }
        }
}

object dh1 {
    @JvmStatic fun l(view: View): Any? = ownerTag(view, R.id.view_tree_saved_state_registry_owner)
}

object q50 {
    @JvmField val a = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/** The volume-down callback (a Function0). */
interface y00 : () -> Unit {
    fun a() = invoke()
}
