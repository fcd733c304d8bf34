// Stand-in for the Compose, navigation and activity-result pieces the app root reaches by its own names (locals, remembered lambdas, collectAsState, stringResource, node updates, NavHost, photo picker).
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

typealias UiComposer = Composer
typealias IconBuilder = ImageVectorBuilder
typealias FlatColor = SolidColor
typealias AlignLambda = InlineLambda

/** compositionLocalOf's default: no value was provided. */
class LocalDefaultLambda(@JvmField val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = error("CompositionLocal $kind not present")
}

class LocalKey(defaultFactory: () -> Any?, @JvmField val kind: Byte) : CompositionLocalKey(defaultFactory) {
    fun bind(value: Any?) = provides(value)
}

object Lambdas {
    @JvmStatic fun composableLambda(key: Int, content: Any?, composer: Composer): ComposableLambda {
        val lambda = composer.rememberedValue() as? ComposableLambda
            ?: ComposableLambda(key, true, content).also { composer.updateRememberedValue(it) }
        lambda.update(content)
        return lambda
    }
}

object FlowStates {
    @JvmStatic fun collectAsState(flow: Flow<*>, initial: Any?, composer: Composer, changed: Int): State<Any?> {
        var state = composer.rememberedValue()
        if (state === ComposerSentinels.EMPTY) {
            state = mutableStateOf(initial)
            composer.updateRememberedValue(state)
        }
        @Suppress("UNCHECKED_CAST")
        val target = state as MutableState<Any?>
        LayoutHelpers.launchedEffect(CollectInto(flow, target), composer, flow)
        return target
    }

    @JvmStatic fun collectAsState(flow: StateFlow<*>, composer: Composer, changed: Int): State<Any?> = collectAsState(flow, flow.value, composer, changed)

    @JvmStatic fun collectState(flow: StateFlow<*>, composer: Composer): State<Any?> = collectAsState(flow, flow.value, composer, 0)
}

private class CollectInto(private val flow: Flow<*>, private val target: MutableState<Any?>) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = flow.collect { target.value = it }
}

object StringResources {
    @JvmStatic fun load(id: Int, composer: Composer): String = stringResource(id, composer)

    @JvmStatic fun stringResource(id: Int, composer: Composer): String =
        (composer.consume(AndroidLocals.LOCAL_CONTEXT) as Context).resources.getString(id)
}

object ModifierMaterializer {
    @JvmStatic fun materialize(composer: Composer, modifier: Modifier): Modifier = LayoutHelpers.materializeModifier(composer, modifier)
}

object NodeFactories {
    @JvmField val layoutNode: () -> LayoutNode = LayoutNode.CONSTRUCTOR
    @JvmField val MAKE_NODE: () -> LayoutNode = LayoutNode.CONSTRUCTOR
}

object NodeUpdater {
    @JvmStatic fun set(setter: Function2<*, *, *>, composer: Composer, value: Any?) = RuntimeUtil.update(setter, composer, value)

    @JvmStatic fun syncKey(composer: Composer) = RuntimeUtil.finishUpdates(composer)
}

object PathFactory {
    @JvmStatic fun startAt(x: Float, y: Float): PathBuilder = Helpers.startPath(x, y)
}

/** A navigation back stack entry: the route as navigated and the arguments its pattern takes from it. */
class RouteEntry(@JvmField val route: String, @JvmField val pattern: String, @JvmField val arguments: Map<String, Any?>)

/** NavHost: composes the graph destination whose pattern matches the top of the navigator's back stack. */
object RouteHost {
    @JvmStatic fun NavHost(navigator: DocumentNavigator, startDestination: String, modifier: Modifier, builder: (RouteGraphBuilder) -> Any?, composer: Composer) {
        val graph = RouteGraphBuilder(startDestination).also { builder(it) }
        navigator.controller.setGraph(graph)
        val route = navigator.backStack.last()
        var entry: RouteEntry? = null
        val destination = graph.destinations.firstOrNull { entry = match(it, route); entry != null }
        BackHandlers.set(composer.consume(AndroidLocals.LOCAL_CONTEXT) as Context, if (navigator.backStack.size > 1) navigator::goBack else null)
        composer.startMovableGroup(-1087355931, route)
        emitLayout(composer, BoxLayout.measurePolicy(ComposeConstants.topStart, true), modifier) {
            @Suppress("UNCHECKED_CAST")
            if (destination != null) (destination.content as ComposableLambda).invoke(null, entry, composer, 0)
        }
        composer.endMovableGroup()
    }

    private fun match(destination: RouteDestination, route: String): RouteEntry? {
        val patternSegments = destination.route.substringBefore('?').split('/')
        val segments = route.substringBefore('?').split('/')
        if (patternSegments.size != segments.size) return null
        val raw = HashMap<String, String>()
        patternSegments.forEachIndexed { i, part ->
            if (part.startsWith("{") && part.endsWith("}")) raw[part.substring(1, part.length - 1)] = segments[i]
            else if (part != segments[i]) return null
        }
        if ('?' in route) route.substringAfter('?').split('&').forEach { raw[it.substringBefore('=')] = it.substringAfter('=', "") }
        val args = HashMap<String, Any?>()
        destination.arguments.forEach { arg ->
            arg as RouteArgument
            val value = raw[arg.name]
            val type = arg.argument.type as? ArgType
            args[arg.name] = if (value != null && type != null) type.parse(value) else value ?: arg.argument.defaultValue
        }
        return RouteEntry(route, destination.route, args)
    }
}

/** OnBackPressedDispatcher: the activity's back press goes to the callback set for it, if any. */
object BackHandlers {
    private val callbacks = java.util.WeakHashMap<Context, () -> Any?>()

    @JvmStatic fun set(context: Context, callback: (() -> Any?)?) {
        if (callback == null) callbacks.remove(context) else callbacks[context] = callback
    }

    @JvmStatic fun onBackPressed(activity: Activity): Boolean = callbacks[activity]?.let { it(); true } ?: false
}

/** ActivityResultContracts.PickMultipleVisualMedia: the system photo picker, many images. */
object PickImages {
    @JvmStatic fun createIntent(): Intent = Intent(android.provider.MediaStore.ACTION_PICK_IMAGES).setType("image/*")
        .putExtra(android.provider.MediaStore.EXTRA_PICK_IMAGES_MAX, android.provider.MediaStore.getPickImagesMaxLimit())

    @JvmStatic fun parseResult(resultCode: Int, data: Intent?): List<Uri> {
        if (resultCode != Activity.RESULT_OK || data == null) return emptyList()
        val clip = data.clipData ?: return listOfNotNull(data.data)
        return (0 until clip.itemCount).map { clip.getItemAt(it).uri }
    }
}

/** ActivityResultLauncher over startActivityForResult; the activity hands results to [ActivityResults.dispatch]. */
class ResultLauncher(private val activity: Activity, private val requestCode: Int, private val createIntent: () -> Intent) {
    fun launch() = activity.startActivityForResult(createIntent(), requestCode)
}

object ActivityResults {
    private val callbacks = HashMap<Int, (Int, Intent?) -> Unit>()

    /** rememberLauncherForActivityResult: one request code per call site, whose callback is kept current. */
    @JvmStatic fun rememberLauncher(createIntent: () -> Intent, onResult: (Int, Intent?) -> Unit, composer: Composer): ResultLauncher {
        val activity = composer.consume(AndroidLocals.LOCAL_CONTEXT) as Activity
        var launcher = composer.rememberedValue()
        if (launcher === ComposerSentinels.EMPTY) {
            launcher = ResultLauncher(activity, (composer.compositeKeyHash.toInt() and 0xFFFF), createIntent)
            composer.updateRememberedValue(launcher)
        }
        callbacks[composer.compositeKeyHash.toInt() and 0xFFFF] = onResult
        return launcher as ResultLauncher
    }

    @JvmStatic fun dispatch(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        callbacks[requestCode]?.let { it(resultCode, data); true } ?: false
}
