// The app root: MainContent, the theme and navigation frame (ContentLambda 8), the bottom bar, the import button row and the message snackbar.
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.velsatec.plico.PlicoApp
import app.velsatec.plico.R
import kotlinx.coroutines.launch

/** The root composable MainActivity sets: the import screen, which holds the app. */
class MainContent(@JvmField val app: PlicoApp) : (Composer, Int) -> Unit {
    /**
     * Passes 0 as the changed flags, whatever it is given.
     */
    override fun invoke(composer: Composer, changed: Int) = ImportScreen(app, composer, 0)
}

class ImportScreenRestarter(private val app: PlicoApp, private val changedFlags: Int) : (Composer, Int) -> Unit {
    /**
     * Re-enters ImportScreen with its saved flags plus the lowest bit set, the same way
     * ActionButtons.render restarts itself.
     */
    override fun invoke(composer: Composer, ignored: Int) = ImportScreen(app, composer, changedFlags or 1)
}

class ImportButtonsRestarter(@JvmField val kind: Byte, private val changedFlags: Int, private val first: () -> Unit, private val second: () -> Unit) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) = ImportButtons(first, second, composer, changedFlags or 1)
}

object IconCache {
    @JvmField var documentScanner: ImageVector? = null
}

/**
 * The order here is the order of the bar's tabs; a route in this list shows the bottom bar, and
 * any other route hides it.
 */
private val TOP_LEVEL = listOf("documents" to R.string.nav_documents, "folders" to R.string.nav_folders, "search" to R.string.nav_search)

/**
 * Keeps one value per slot: the stored value is returned unless the slot still holds the EMPTY
 * sentinel, in which case create runs and its result is stored. Values come back by slot position,
 * so calls must keep the same order on every composition.
 */
internal fun <T> remember(composer: Composer, create: () -> T): T {
    val value = composer.rememberedValue()
    if (value !== ComposerSentinels.EMPTY) {
        @Suppress("UNCHECKED_CAST")
        return value as T
    }
    return create().also { composer.updateRememberedValue(it) }
}

/** The app root content (kind 8): the theme the settings ask for, around the app frame. */
class ContentLambda(
    private val settings: ProducedState,
    private val app: PlicoApp,
    private val messages: MessageHostState,
    @JvmField val kind: Byte,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val context = composer.consume(AndroidLocals.LOCAL_CONTEXT) as Context
        // SYSTEM follows the device's night mode as it stands when this composes.
        val dark = when ((settings.getValue() as SettingsUiState).theme) {
            ThemeMode.LIGHT -> false
            ThemeMode.DARK -> true
            ThemeMode.SYSTEM -> context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }
        val frame = Lambdas.composableLambda(-1408062553, AppFrame(app, messages), composer)
        // The frame composes below a provider of LocalDarkTheme, so everything in it sees the dark
        // flag chosen here.
        Locals.provide(arrayOf(LocalDarkTheme provides dark), { c: Composer, _: Int -> Content(frame, c, 6) }, composer, 0)
    }
}

/** The scaffold: the navigation graph, the bottom bar on the top-level routes, the snackbar above it. */
private class AppFrame(private val app: PlicoApp, private val messages: MessageHostState) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val colors = composer.consume(Locals.colors) as AppColors
        // Remembered so the back stack survives recomposition; its lifecycle watcher ignores every
        // state change.
        val navigator = remember(composer) {
            DocumentNavigator(NavigatorState(object : LifecycleWatcher {
                override fun onStateChanged(host: LifecycleHost, state: Int) {}
            }))
        }
        // ScaffoldPolicy writes this during measure, and the next composition hands it to the
        // routes as their padding.
        val padding = remember(composer) { mutableStateOf(InsetValues(0f, 0f, 0f, 0f)) }
        // An empty back stack counts as the documents route.
        val route = navigator.backStack.lastOrNull() ?: "documents"
        val fill = SizeModifiers.fillMaxSize(EmptyModifier.INSTANCE, 1f)
        // Tied to this frame's composition, not to BottomBar's, so an import started from the bar
        // keeps running after the bar leaves.
        val scope = remember(composer) { CompositionCoroutineScope(composer.effectContext) }
        // The three children must stay in this order and always be emitted, since ScaffoldPolicy
        // takes measurables 0, 1 and 2 as content, bar and snackbar; this is why the bar column
        // and snackbar box are there even when empty.
        emitLayout(composer, ScaffoldPolicy(padding), Backgrounds.background(fill, colors.background, CommonFunctions.rectangleShape)) {
            RouteHost.NavHost(navigator, "documents", fill, SwitchLambda(padding.value, navigator, 8.toByte()), composer)
            emitLayout(composer, ColumnHelpers.create(Arrangements.top, ComposeConstants.start, composer, 0), EmptyModifier.INSTANCE) {
                // Different group keys for the shown and hidden bar let Compose drop the bar's
                // remembered values when it hides.
                composer.startReplaceGroup(if (TOP_LEVEL.any { it.first == route }) 1 else 2)
                if (TOP_LEVEL.any { it.first == route }) BottomBar(navigator, route, scope, composer)
                composer.endReplaceGroup()
            }
            emitLayout(composer, BoxLayout.measurePolicy(ComposeConstants.topStart, false), EmptyModifier.INSTANCE) {
                val message = messages.message
                // Keys 3 and 4 separate the snackbar's shown and hidden branches the same way.
                composer.startReplaceGroup(if (message != null) 3 else 4)
                if (message != null) Snackbar(message, colors, composer)
                composer.endReplaceGroup()
            }
        }
    }

    /** The bottom bar; its import runs on [scope], the frame's, so that it and its message outlive the bar. */
    private fun BottomBar(navigator: DocumentNavigator, route: String, scope: CompositionCoroutineScope, composer: Composer) {
        val colors = composer.consume(Locals.colors) as AppColors
        // Remembered once, so it keeps the navigator from the first composition.
        val scan = remember(composer) { { navigator.navigate("capture", null) } }
        val resources = (composer.consume(AndroidLocals.LOCAL_CONTEXT) as Context).resources
        // A cancelled or empty pick yields no URIs and starts nothing.
        val launcher = ActivityResults.rememberLauncher(PickImages::createIntent, { resultCode, data ->
            val uris = PickImages.parseResult(resultCode, data)
            if (uris.isNotEmpty()) scope.scope.launch { importPhotos(uris, navigator, resources) }
        }, composer)
        val pick = remember(composer) { { launcher.launch() } }
        val bar = Backgrounds.background(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1f), colors.surface, CommonFunctions.rectangleShape)
        emitLayout(composer, ColumnHelpers.create(Arrangements.top, ComposeConstants.start, composer, 0), bar) {
            ImportButtons(scan, pick, composer, 0)
            emitLayout(composer, RowPolicies.create(Arrangements.start, ComposeConstants.centerVertically, composer, 0), SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1f)) {
                for ((target, label) in TOP_LEVEL) {
                    // Keyed by route, so each tab's remembered TopLevelNavigation stays with its
                    // own route.
                    composer.startMovableGroup(-1917336051, target)
                    val selected = target == route
                    val open = remember(composer) { TopLevelNavigation(navigator, target) }
                    val item = ComposeFunctions.clickable(WeightModifier(1f, true), true, null, Role(4), open, 0)
                    emitLayout(composer, BoxLayout.measurePolicy(CENTER, false), PaddingModifiers.paddingHorizontalVertical(item, 8f, 14f)) {
                        // The current route's tab takes the accent colour; the others use
                        // textSecondary.
                        val color = if (selected) (composer.consume(Locals.accentColors) as AccentColors).accent else colors.textSecondary
                        TextComponents.text(StringResources.load(label, composer), null, color, 0L, 0L, null, 0L, 0, false, 1, 0,
                            (composer.consume(Locals.typography) as AppTypography).label, composer, 0, 0, 0)
                    }
                    composer.endMovableGroup()
                }
            }
        }
    }

    /** Imports the picked images into a new document and opens it; any failure is told once. */
    private suspend fun importPhotos(uris: List<Uri>, navigator: DocumentNavigator, resources: android.content.res.Resources) {
        // The first element is the new document's id or null, the second whether some copy failed;
        // when both are set, the document opens first and the failure message follows.
        val (documentId, failed) = copyUrisAndGetTime(app, uris) as Pair<*, *>
        if (documentId != null) navigator.navigate("document/$documentId", null)
        // showMessage suspends for four seconds, which is why this runs on the frame's scope.
        if (failed == true) messages.showMessage(resources.getString(R.string.import_failed))
    }

    /**
     * Uses reversed colours: textPrimary as the background and surface for the text.
     */
    private fun Snackbar(message: String, colors: AppColors, composer: Composer) {
        val outer = PaddingModifiers.paddingAll(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1f), 12f)
        val box = PaddingModifiers.paddingHorizontalVertical(Backgrounds.background(outer, colors.textPrimary, CornerShapes.rounded(8f)), 16f, 14f)
        emitLayout(composer, BoxLayout.measurePolicy(ComposeConstants.topStart, false), box) {
            TextComponents.text(message, null, colors.surface, 0L, 0L, null, 0L, 0, false, 0, 0,
                (composer.consume(Locals.typography) as AppTypography).label, composer, 0, 0, 0)
        }
    }
}

/**
 * Ignores the child's size and offsets it by half the free space on each axis, x in the upper 32
 * bits and y in the lower; e.g. free space 100 by 40 gives (50, 20).
 */
private val CENTER = BoxAlignment { width, height, spaceWidth, spaceHeight, _ ->
    ((spaceWidth / 2).toLong() shl 32) or ((spaceHeight / 2).toLong() and 0xffffffffL)
}

/** Goes to a top-level route, keeping only the documents route beneath it. */
private class TopLevelNavigation(private val navigator: DocumentNavigator, private val route: String) : () -> Unit {
    /**
     * popUpTo without inclusive keeps documents and removes what lies above it, and
     * launchSingleTop avoids a second copy of a route already on top; e.g. documents, folders,
     * then search leaves documents, search.
     */
    override fun invoke() = navigator.navigate(route) { options: Any? ->
        options as NavOptionsBuilder
        options.popUpTo("documents") { _: Any? -> Unit }
        options.launchSingleTop = true
        Unit
    }
}

/** Children: the content (full size, told the bar's height as its padding), the bottom bar, the snackbar above the bar. */
private class ScaffoldPolicy(private val padding: MutableState<InsetValues>) : MeasurePolicy {
    /**
     * Bar and snackbar may take any size up to the whole area; the content is forced to exactly
     * the full size and learns of the bar only through the padding state.
     */
    override fun measure(scope: MeasureContext, measurables: List<MeasurableChild>, constraints: Long): MeasureOutcome {
        val width = ConstraintsUtil.maxWidth(constraints)
        val height = ConstraintsUtil.maxHeight(constraints)
        val loose = ConstraintsUtil.make(0, width, 0, height)
        val bar = measurables[1].measureWith(loose)
        val snackbar = measurables[2].measureWith(loose)
        val content = measurables[0].measureWith(ConstraintsUtil.make(width, width, height, height))
        // Converts the bar's pixel height to density-independent units; e.g. 160 px at density 2.5
        // gives 64.
        val bottom = bar.height / scope.density
        // Writes only when the value differs, so an unchanged bar height causes no further
        // recomposition.
        if (padding.value.bottom != bottom) padding.value = InsetValues(0f, 0f, 0f, bottom)
        return scope.layoutResult(width, height, emptyMap<Any, Any>(), { placement: CanvasScope ->
            placement.place(content, 0, 0, 0f)
            // E.g. height 2000, bar 160 and snackbar 120 put the bar at y 1840 and the snackbar at
            // 1720, right above it.
            placement.place(bar, 0, height - bar.height, 0f)
            placement.place(snackbar, 0, height - bar.height - snackbar.height, 0f)
        })
    }
}

/** The app's labelled button: icon and label centred on the style's colours. */
object ActionButtons {
    @JvmStatic
    fun render(
        label: String, onClick: () -> Unit, modifier: Modifier?, style: ColorRole?, enabled: Boolean, icon: ImageVector?,
        unused1: Any?, unused2: Any?, composer: Composer, changed: Int, defaults: Int,
    ) {
        composer.startRestartGroup(-1602208211)
        // Flag 8 in defaults selects the default style and flag 16 the default enabled; a null
        // style also falls back to Primary.
        val actualStyle = if (defaults and 8 != 0) ColorRole.Primary else style ?: ColorRole.Primary
        val actualEnabled = if (defaults and 16 != 0) true else enabled
        val colors = composer.consume(Locals.colors) as AppColors
        val accents = composer.consume(Locals.accentColors) as AccentColors
        val (background, content) = when (actualStyle) {
            ColorRole.Primary -> colors.primary to colors.onPrimary
            ColorRole.Secondary -> colors.secondaryContainer to colors.textPrimary
            ColorRole.Tonal -> accents.accentContainer to accents.onAccentContainer
            // The Text role passes 0L as its background, whose alpha byte is zero.
            ColorRole.Text -> 0L to accents.accent
        }
        // When disabled, icon and text use textSecondary and the background uses track, whatever
        // the role.
        val tint = if (actualEnabled) content else colors.textSecondary
        val shape = CornerShapes.rounded(12f)
        // Clipped to the same rounded shape as the background, so what the clickable draws stays
        // within the corners.
        val base = FrameworkUtil.clip(Backgrounds.background(modifier ?: EmptyModifier.INSTANCE, if (actualEnabled) background else colors.track, shape), shape)
        val button = PaddingModifiers.paddingHorizontalVertical(ComposeFunctions.clickable(base, actualEnabled, null, Role(0), onClick, 0), 16f, 12f)
        emitLayout(composer, BoxLayout.measurePolicy(CENTER, false), button) {
            emitLayout(composer, RowPolicies.create(SpacedArrangement(8f, true, null), ComposeConstants.centerVertically, composer, 0), EmptyModifier.INSTANCE) {
                composer.startReplaceGroup(if (icon != null) 5 else 6)
                if (icon != null) IconComponents.drawIconWithLabel(icon, null, SizeModifiers.size(EmptyModifier.INSTANCE, 18f), tint, composer, 432, 0)
                composer.endReplaceGroup()
                TextComponents.text(label, null, tint, 0L, 0L, null, 0L, 0, false, 1, 0, (composer.consume(Locals.typography) as AppTypography).label, composer, 0, 0, 0)
            }
        }
        // endRestartGroup may return null, and then no restart is set; otherwise a restart re-runs
        // render with the original style, enabled and defaults, so the defaults are applied again.
        composer.endRestartGroup()?.block = { c, _ -> render(label, onClick, modifier, style, enabled, icon, unused1, unused2, c, changed or 1, defaults) }
    }
}
