package unnamed

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.velsatec.plico.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** MainActivity as it starts, driven as a user would: taps on the window and typing into text fields. */
class ScreenDriver(val activity: MainActivity) {
    val host: ComposeView = ComposeView.find(activity.window.decorView) ?: error("no content view")

    /** Idles the main looper until the screen stays the same a while (background loads land on it). */
    fun settle(): ScreenDriver {
        settle(host)
        return this
    }

    fun nodes(): List<ScreenNode> = host.semanticsNodes()

    fun texts(): List<String> = nodes().mapNotNull { it.text ?: it.description }

    fun has(label: String) = texts().any { it == label }

    fun node(label: String): ScreenNode = nodes().lastOrNull { it.text == label || it.description == label }
        ?: error("\"$label\" is not on the screen: ${texts()}")

    /** Taps the middle of what shows [label], with a down and an up on the window. */
    fun tap(label: String): ScreenDriver {
        val bounds = (node(label).pressTarget ?: error("\"$label\" can't be pressed")).bounds
        val at = IntArray(2).also { host.getLocationInWindow(it) }
        val x = at[0] + bounds.exactCenterX()
        val y = at[1] + bounds.exactCenterY()
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        return settle()
    }

    /** Types [text] into the first text field on the screen, replacing what it holds. */
    fun type(text: String): ScreenDriver {
        val field = nodes().firstOrNull { it.value("SetText") != null } ?: error("no text field: ${texts()}")
        check(host.perform(field, "SetText", AnnotatedText(text)))
        return settle()
    }

    companion object {
        fun settle(host: ComposeView) {
            var last = ""
            var same = 0
            val end = System.currentTimeMillis() + 10_000
            while (same < 3 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                val now = host.semanticsNodes().joinToString("\n")
                if (now == last) same++ else same = 0
                last = now
                Thread.sleep(60)
            }
        }

        fun start(): ScreenDriver = ScreenDriver(Robolectric.buildActivity(MainActivity::class.java).setup().get()).settle()
    }
}
