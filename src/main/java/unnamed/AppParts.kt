// The app's colours, accents, message host, progress counter, icons and small lambdas.
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.delay

/**
 * Places a 32-bit ARGB value in the upper half of a Long with the low 32 bits zero, the packed
 * form every colour below uses; e.g. 0xFF000000 becomes 0xFF00000000000000.
 */
private fun argb(value: Long): Long = value shl 32

/**
 * KitColorScheme gets a shadow whose top byte, the alpha of the packed colour, is replaced by 0x52
 * while the other bytes stay; background is passed on to the base class without a property of its
 * own here.
 */
class AppColors(
    @JvmField val isDark: Boolean,
    @JvmField val primary: Long,
    @JvmField val onPrimary: Long,
    background: Long,
    @JvmField val surface: Long,
    @JvmField val outline: Long,
    @JvmField val textPrimary: Long,
    @JvmField val textSecondary: Long,
    @JvmField val track: Long,
    @JvmField val divider: Long,
    @JvmField val secondaryContainer: Long,
    @JvmField val tertiaryContainer: Long,
    @JvmField val statusBackground: Long,
    @JvmField val statusTextLight: Long,
    @JvmField val statusTextDark: Long,
    @JvmField val shadow: Long,
) : KitColorScheme(surface, track, textPrimary, textSecondary, shadow and 0x00FFFFFFFFFFFFFFL or (0x52L shl 56), textSecondary, primary, background) {
    companion object {
        @JvmField val LIGHT = AppColors(
            false, argb(0xFF2F5BEA), argb(0xFFFFFFFF), argb(0xFFF4F5F7), argb(0xFFFFFFFF), argb(0xFFD8DBE0),
            argb(0xFF16181D), argb(0xFF5D636E), argb(0xFFE4E7EB), argb(0xFFE9EBEF), argb(0xFFE3E8F4), argb(0xFFEDE7F6),
            argb(0xFFE5484D), argb(0xFFFFFFFF), argb(0xFF16181D), argb(0xFF0B1220),
        )
        /**
         * Besides isDark and most colours, DARK keeps LIGHT's three status colours unchanged.
         */
        @JvmField val DARK = AppColors(
            true, argb(0xFF8AA8FF), argb(0xFF0E1A3D), argb(0xFF0F1114), argb(0xFF181B20), argb(0xFF2C3038),
            argb(0xFFECEEF1), argb(0xFFA3A9B4), argb(0xFF2A2E35), argb(0xFF25282E), argb(0xFF273041), argb(0xFF2F2A3B),
            argb(0xFFE5484D), argb(0xFFFFFFFF), argb(0xFF16181D), argb(0xFF000000),
        )
    }
}

class AccentColors(@JvmField val accent: Long, @JvmField val accentContainer: Long, @JvmField val onAccentContainer: Long) : KitAccent(accent) {
    companion object {
        /**
         * DEFAULT's accent matches AppColors.LIGHT.primary, and DARK's accent matches
         * AppColors.DARK.primary.
         */
        @JvmField val DEFAULT = AccentColors(argb(0xFF2F5BEA), argb(0xFFDCE4FD), argb(0xFF0E2A7A))
        @JvmField val DARK = AccentColors(argb(0xFF8AA8FF), argb(0xFF22325F), argb(0xFFDCE4FD))
    }
}

class BorderStrokeSpec(@JvmField val alpha: Float, @JvmField val width: Float)

enum class CaptureMode { Primary, Accent, Secondary, Tertiary, Live }

/** The app's message host: the message shown as a snackbar, for four seconds or until dismissed. */
class MessageHostState {
    private val current: MutableState<String?> = mutableStateOf(null)

    val message: String? get() = current.value

    /**
     * Replaces any shown message at once, then clears it after four seconds only if it is still
     * this text, so a newer message keeps its own time. The finally block also runs when the
     * caller is cancelled, and the caller stays suspended for the whole delay.
     */
    suspend fun showMessage(text: String) {
        current.value = text
        try {
            delay(4000)
        } finally {
            if (current.value == text) current.value = null
        }
    }

    /**
     * A showMessage still waiting then finds a different value and leaves it alone.
     */
    fun dismiss() {
        current.value = null
    }
}

/**
 * Backed by Compose state, so composables reading count recompose when it is set.
 */
class ProgressCounter {
    private val state: MutableState<Int> = mutableStateOf(0)

    var count: Int
        get() = state.value
        set(value) {
            state.value = value
        }
}

/**
 * Kind 2 calls target as a plain function, and kind 23 saves the settings with secure flipped;
 * other kinds do nothing, and every kind reports the click as handled.
 */
class ClickHandler(private val target: Any?, private val kind: Byte) : () -> Boolean {
    override fun invoke(): Boolean {
        when (kind.toInt()) {
            2 -> (target as Function0<*>).invoke()
            23 -> (target as app.velsatec.plico.PlicoApp).getSettings().saveSettings { (it as SettingsUiState).copy(secure = !it.secure) }
        }
        return true
    }
}

/** Makes popUpTo inclusive (kind 0), or clamps a point into the unit square (other kinds). */
class PopInclusiveOrPointClamp(private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind.toInt()) {
        0 -> {
            (value as PopOptions).inclusive = true
            Unit
        }
        else -> {
            // E.g. (1.3, -0.2) becomes (1, 0); a point already inside comes back as an equal new
            // Point.
            val point = value as Point
            Point(point.x.coerceIn(0f, 1f), point.y.coerceIn(0f, 1f))
        }
    }
}

object IconSet {
    /**
     * Every icon uses a 24 by 24 viewport and a single path filled solid, its colour packed the
     * same way as argb.
     */
    private fun icon(name: String, autoMirror: Boolean, build: PathBuilder.() -> Unit): ImageVector {
        val builder = ImageVectorBuilder(name, 24f, 24f, 24f, 24f, 16L, 5, autoMirror, 0)
        ImageVectorBuilder.addPath(builder, PathBuilder().apply(build).nodes, SolidColor(0xFF000000L shl 32), 0)
        return builder.build()
    }

    /**
     * lazy builds each vector once, on first request; autoMirror true lets this one flip in
     * right-to-left layouts.
     */
    private val action by lazy {
        icon("Plico.Action", true) {
            moveTo(10f, 6f); lineTo(8.59f, 7.41f); lineTo(13.17f, 12f); lineToRelative(-4.58f, 4.59f)
            lineTo(10f, 18f); lineToRelative(6f, -6f); close()
        }
    }

    private val import by lazy {
        icon("Plico.Import", false) {
            moveTo(9f, 16f); horizontalLineToRelative(6f); verticalLineToRelative(-6f); horizontalLineToRelative(4f)
            lineToRelative(-7f, -7f); lineToRelative(-7f, 7f); horizontalLineToRelative(4f); close()
        }
    }

    @JvmStatic fun actionIcon(): ImageVector = action

    @JvmStatic fun importIcon(): ImageVector = import
}
