// Stand-in for the Compose, navigation and activity-result pieces the app root reaches by its own names (locals, remembered lambdas, collectAsState, stringResource, node updates, NavHost, photo picker).
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** ImageVector.Builder as the screens name it. */
class IconBuilder(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, tint: Long, blendMode: Int, autoMirror: Boolean, mask: Int) :
    ImageVectorBuilder(name, width, height, viewportWidth, viewportHeight, tint, blendMode, autoMirror, mask) {
    companion object {
        @JvmStatic fun addPath(builder: ImageVectorBuilder, nodes: List<PathBuilder.PathNode>, fill: Any?, mask: Int) = ImageVectorBuilder.addPath(builder, nodes, fill, mask)
    }
}

/** compositionLocalOf's default: no value was provided. */
class LocalDefaultLambda(@JvmField val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = error("CompositionLocal $kind not present")
}

open class LocalKey(defaultFactory: () -> Any?, @JvmField val kind: Byte) : CompositionLocalKey(defaultFactory) {
    fun bind(value: Any?) = provides(value)
}

object Lambdas {
    @JvmStatic fun composableLambda(key: Int, content: Function<*>, composer: Composer): ComposableLambda =
        ComposeCameraUtils.rememberComposableLambda(key, content, composer)
}

/** collectAsState: produceState with the flow collected into it. */
object FlowStates {
    @JvmStatic fun collectAsState(flow: Flow<*>, initial: Any?, composer: Composer, changed: Int): ProducedState {
        val collect: suspend (Any?) -> Unit = { state -> flow.collect { (state as ProducedState).value = it } }
        @Suppress("UNCHECKED_CAST")
        return ComposeResources.produceState(initial, flow, collect as Function2<Any?, Any?, Any?>, composer, 0)
    }

    @JvmStatic fun collectAsState(flow: StateFlow<*>, composer: Composer, changed: Int): ProducedState = collectAsState(flow, flow.value, composer, changed)

    @JvmStatic fun collectState(flow: StateFlow<*>, composer: Composer): ProducedState = collectAsState(flow, flow.value, composer, 0)
}

object StringResources {
    @JvmStatic fun load(id: Int, composer: Composer): String = ComposeResources.stringResource(id, composer)
    @JvmStatic fun stringResource(id: Int, composer: Composer): String = load(id, composer)
    @JvmStatic fun insetsOf(composer: Composer): WindowInsetsHolder = ComposeKt.currentInsets(composer)
}

object ModifierMaterializer {
    @JvmStatic fun materialize(composer: Composer, modifier: Modifier): Modifier = LayoutHelpers.materializeModifier(composer, modifier)
}

object NodeFactories {
    @JvmField val layoutNode: NodeFactory = LayoutNode.CONSTRUCTOR
    @JvmField val MAKE_NODE: NodeFactory = LayoutNode.CONSTRUCTOR
}

object PathFactory {
    @JvmStatic fun create(): AndroidPath = PathHolderFactory.create()
    @JvmStatic fun startAt(x: Float, y: Float): PathBuilder = Helpers.startPath(x, y)
}

/** NavHost: sets the graph on the navigator's controller and composes the destination of its top entry; entries popped off it are done. */
object RouteHost {
    /**
     * No transition is animated here: the top entry is composed at once and popped visible entries
     * are completed in the same pass, while the library's NavHost completes them when its
     * transitions end.
     */
    @JvmStatic fun NavHost(navigator: DocumentNavigator, startDestination: String, modifier: Modifier, builder: (RouteGraphBuilder) -> Any?, composer: Composer) {
        val controller = navigator.controller
        val graph = RouteGraphBuilder(startDestination).also { builder(it) }
        controller.setGraph(graph)
        val entries = controller.backStack
        val entry = entries.lastOrNull() ?: return
        BackHandlers.set(composer.consume(AndroidLocals.LOCAL_CONTEXT) as Context, if (entries.size > 1) navigator::goBack else null)
        composer.startMovableGroup(-1087355931, entry.id)
        emitLayout(composer, BoxLayout.measurePolicy(ComposeConstants.topStart, true), modifier) {
            val destination = graph.destinations.firstOrNull { it.route == entry.destination.route.route } ?: entry.destination.route
            (destination.content as ComposableLambda).invoke(null, entry, composer, 0)
        }
        composer.endMovableGroup()
        for (leaving in controller.state().visibleEntries.value) if (leaving !in entries) controller.onTransitionComplete(leaving)
    }
}

/** OnBackPressedDispatcher: the activity's back press dismisses its newest dialog shown, else goes to the callback set for it, if any. */
object BackHandlers {
    private val callbacks = java.util.WeakHashMap<Context, () -> Any?>()
    private val dialogs = ArrayList<DialogBack>()

    /** A dialog window's own Back: while it stays composed, Back calls its current [onDismissRequest]. */
    @JvmStatic fun dismissOnBack(composer: Composer, onDismissRequest: Function0<*>) {
        val context = composer.consume(AndroidLocals.LOCAL_CONTEXT) as Context
        // Back always reaches onDismissRequest here. A Compose Dialog calls it only when
        // DialogProperties.dismissOnBackPress is true.
        remember(composer) { DialogBack(context) }.onDismissRequest = onDismissRequest
    }

    private class DialogBack(val context: Context) : RememberObserver {
        var onDismissRequest: Function0<*>? = null
        override fun onRemembered() { dialogs.add(this) }
        override fun onForgotten() { dialogs.remove(this) }
    }

    @JvmStatic fun set(context: Context, callback: (() -> Any?)?) {
        if (callback == null) callbacks.remove(context) else callbacks[context] = callback
    }

    @JvmStatic fun onBackPressed(activity: Activity): Boolean =
        (dialogs.lastOrNull { it.context === activity }?.onDismissRequest ?: callbacks[activity])?.let { it(); true } ?: false
}

/** ActivityResultContracts.PickMultipleVisualMedia: the system photo picker, many images. */
object PickImages {
    /**
     * Always uses the system picker action with the platform's maximum count. The library falls
     * back to another picker on devices that lack it.
     */
    @JvmStatic fun createIntent(): Intent = Intent(android.provider.MediaStore.ACTION_PICK_IMAGES).setType("image/*")
        .putExtra(android.provider.MediaStore.EXTRA_PICK_IMAGES_MAX, android.provider.MediaStore.getPickImagesMaxLimit())

    @JvmStatic fun parseResult(resultCode: Int, data: Intent?): List<Uri> {
        if (resultCode != Activity.RESULT_OK || data == null) return emptyList()
        // When clip data is present, data.data is dropped and item uris are kept as they are, even
        // null or repeated. The library joins both and skips nulls and duplicates.
        val clip = data.clipData ?: return listOfNotNull(data.data)
        return (0 until clip.itemCount).map { clip.getItemAt(it).uri }
    }
}

/** ActivityResultLauncher over startActivityForResult; the activity hands results to [ActivityResults.dispatch]. */
class ResultLauncher(private val activity: Activity, private val requestCode: Int, @JvmField var createIntent: () -> Intent) : ActivityResultLauncher {
    override fun launch() = activity.startActivityForResult(createIntent(), requestCode)
}

object ActivityResults {
    private val callbacks = HashMap<Int, (Int, Intent?) -> Unit>()

    /** rememberLauncherForActivityResult: one request code per call site, whose intent and callback are kept current. */
    @JvmStatic fun rememberLauncher(createIntent: () -> Intent, onResult: (Int, Intent?) -> Unit, composer: Composer): ResultLauncher {
        val activity = composer.consume(AndroidLocals.LOCAL_CONTEXT) as Activity
        var launcher = composer.rememberedValue()
        if (launcher === ComposerSentinels.EMPTY) {
            launcher = ResultLauncher(activity, (composer.compositeKeyHash.toInt() and 0xFFFF), createIntent)
            composer.updateRememberedValue(launcher)
        }
        // Entries are never removed here, while the library unregisters its launcher when the call
        // site leaves composition.
        callbacks[composer.compositeKeyHash.toInt() and 0xFFFF] = onResult
        return (launcher as ResultLauncher).also { it.createIntent = createIntent }
    }

    @JvmStatic fun dispatch(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        callbacks[requestCode]?.let { it(resultCode, data); true } ?: false
}
