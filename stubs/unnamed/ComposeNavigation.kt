// Stand-in for navigation: the controller's back stack of entries over the route graph, entry lifecycles, and the pieces of the host that composes the visible entries.
package unnamed

import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

enum class LifecycleState { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

/** An entry's lifecycle: a LifecycleHost whose int state is the LifecycleState ordinal. */
class EntryLifecycle : LifecycleHost() {
    val currentState: LifecycleState get() = LifecycleState.entries[state]

    fun moveTo(target: LifecycleState) {
        if (state != target.ordinal) moveTo(target.ordinal)
    }
}

/** A destination of the graph as the host shows it: the route's content, with no dialog options. */
class ScreenDestination(@JvmField val route: RouteDestination) {
    @JvmField val options: Any? = null
}

class BackStackEntry(@JvmField val id: String, @JvmField val destination: ScreenDestination, @JvmField val route: String, @JvmField val arguments: Bundle) {
    @JvmField val lifecycle = EntryLifecycle()

    override fun toString() = "BackStackEntry($id, $route)"
}

/** The navigator state the host reads: the back stack and the entries still leaving it. */
class NavigationState(@JvmField val entries: StateFlow<List<BackStackEntry>>, @JvmField val visibleEntries: StateFlow<Set<BackStackEntry>>)

/** NavController: the graph's destinations, a back stack of entries, navigate and pop. */
class NavigationController {
    private val stack = MutableStateFlow<List<BackStackEntry>>(emptyList())
    private val observed = androidx.compose.runtime.mutableStateOf<List<BackStackEntry>>(emptyList())
    private val leaving = MutableStateFlow<Set<BackStackEntry>>(emptySet())
    private val navState = NavigationState(stack, leaving)
    private var destinations: List<RouteDestination> = emptyList()
    private var nextId = 0

    fun state(): NavigationState = navState

    /** The back stack, read as snapshot state so that composables reading it follow navigation. */
    val backStack: List<BackStackEntry> get() = observed.value

    val currentEntry: BackStackEntry? get() = backStack.lastOrNull()

    fun setGraph(graph: RouteGraphBuilder) {
        destinations = ArrayList(graph.destinations)
        if (stack.value.isEmpty()) graph.startDestination?.let { navigate(it, null) }
    }

    /** Pushes the destination matching [route]; [builder] fills NavOptions (popUpTo, inclusive, launchSingleTop). */
    fun navigate(route: String, builder: Any?) {
        val options = NavOptionsBuilder()
        @Suppress("UNCHECKED_CAST")
        (builder as? (Any?) -> Any?)?.invoke(options)
        var matched: Pair<RouteDestination, Bundle>? = null
        for (destination in destinations) {
            matched = RouteMatcher.match(destination, route)?.let { destination to it } ?: continue
            break
        }
        val (destination, arguments) = matched ?: throw IllegalArgumentException("Navigation destination that matches route $route cannot be found")
        val entries = ArrayList(stack.value)
        val popped = ArrayList<BackStackEntry>()
        options.popUpToRoute?.let { target ->
            val at = entries.indexOfLast { it.destination.route.route == target || it.route == target }
            if (at >= 0) {
                val keep = if (options.popOptions.inclusive) at else at + 1
                while (entries.size > keep) popped.add(entries.removeAt(entries.size - 1))
            }
        }
        val top = entries.lastOrNull()
        if (options.launchSingleTop && top != null && top.destination.route === destination) {
            entries[entries.size - 1] = BackStackEntry(top.id, top.destination, route, arguments).also { it.lifecycle.moveTo(top.lifecycle.currentState) }
            popped.add(top)
        } else {
            top?.lifecycle?.moveTo(LifecycleState.CREATED)
            val entry = BackStackEntry("entry-" + nextId++, ScreenDestination(destination), route, arguments)
            entry.lifecycle.moveTo(LifecycleState.CREATED)
            entries.add(entry)
        }
        update(entries, popped)
    }

    /** Pops the top entry; false when it is the last one. */
    fun popBackStack(): Boolean {
        val entries = ArrayList(stack.value)
        if (entries.size <= 1) return false
        val popped = entries.removeAt(entries.size - 1)
        update(entries, listOf(popped))
        return true
    }

    /** Pops [entry] and everything above it. */
    fun popBackStack(entry: BackStackEntry) {
        val entries = ArrayList(stack.value)
        val at = entries.indexOf(entry)
        if (at < 0) return
        val popped = ArrayList(entries.subList(at, entries.size))
        while (entries.size > at) entries.removeAt(entries.size - 1)
        update(entries, popped)
    }

    /** The entry's content has left the screen: a popped entry is destroyed. */
    fun onTransitionComplete(entry: BackStackEntry) {
        if (entry !in leaving.value) return
        leaving.value = leaving.value - entry
        if (entry !in stack.value) entry.lifecycle.moveTo(LifecycleState.DESTROYED)
    }

    private fun update(entries: List<BackStackEntry>, popped: List<BackStackEntry>) {
        for (entry in popped) entry.lifecycle.moveTo(LifecycleState.CREATED)
        leaving.value = leaving.value + popped
        entries.lastOrNull()?.lifecycle?.moveTo(LifecycleState.RESUMED)
        stack.value = entries
        observed.value = entries
    }
}

/** Matches a route against a destination pattern such as "review/{doc}?fromCapture={fromCapture}" and reads the arguments. */
object RouteMatcher {
    @JvmStatic
    fun match(destination: RouteDestination, route: String): Bundle? {
        val (pathPattern, queryPattern) = split(destination.route)
        val (path, query) = split(route)
        val names = ArrayList<String>()
        val regex = Regex(Regex("\\{([^}]+)\\}").split(pathPattern).joinToString("([^/]+)") { Regex.escape(it) })
        Regex("\\{([^}]+)\\}").findAll(pathPattern).forEach { names.add(it.groupValues[1]) }
        val found = regex.matchEntire(path) ?: return null
        val raw = HashMap<String, String>()
        names.forEachIndexed { i, name -> raw[name] = android.net.Uri.decode(found.groupValues[i + 1]) }
        val given = query?.split('&')?.filter { it.isNotEmpty() }?.associate { it.substringBefore('=') to android.net.Uri.decode(it.substringAfter('=', "")) } ?: emptyMap()
        queryPattern?.split('&')?.forEach { part ->
            val name = Regex("\\{([^}]+)\\}").find(part)?.groupValues?.get(1) ?: return@forEach
            given[part.substringBefore('=')]?.let { raw[name] = it }
        }
        val bundle = Bundle()
        for (argument in destination.arguments) {
            val spec = argument as RouteArgument
            val value = raw[spec.name]
            val parsed = when {
                value != null -> (spec.argument.type as? ArgType)?.parse(value) ?: value
                spec.argument.hasDefault -> spec.argument.defaultValue
                else -> return null
            }
            when (parsed) {
                is Long -> bundle.putLong(spec.name, parsed)
                is Boolean -> bundle.putBoolean(spec.name, parsed)
                else -> bundle.putString(spec.name, parsed?.toString())
            }
        }
        for ((name, value) in raw) if (!bundle.containsKey(name)) bundle.putString(name, value)
        return bundle
    }

    private fun split(route: String): Pair<String, String?> {
        val at = route.indexOf('?')
        return if (at < 0) route to null else route.substring(0, at) to route.substring(at + 1)
    }
}

/** Dismissing an entry pops it. */
class EntryCallback(@JvmField val controller: NavigationController, @JvmField val entry: BackStackEntry, @JvmField val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        controller.popBackStack(entry)
        return Unit
    }
}

/** An entry's content: kept in its own group, marked leaving while shown, and the destination's content composed with the entry. */
class EntryContent(
    @JvmField val entry: BackStackEntry,
    @JvmField val controller: NavigationController,
    @JvmField val stateHolder: SaveableStateHolder,
    @JvmField val transitioning: SnapshotStateList,
    @JvmField val screen: ScreenDestination,
    @JvmField val kind: Byte,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        composer.startMovableGroup(-1795134340, entry.id)
        val invalid = composer.changedInstance(entry)
        val remembered = composer.rememberedValue()
        if (invalid || remembered === ComposerSentinels.EMPTY) {
            composer.updateRememberedValue(DisposableEffectImpl { scope ->
                if (!transitioning.contains(entry)) transitioning.add(entry)
                scope.onDispose {
                    controller.onTransitionComplete(entry)
                    transitioning.remove(entry)
                }
            })
        }
        (screen.route.content as ComposableLambda).invoke(null, entry, composer, 0)
        composer.endMovableGroup()
    }
}

/** Completes the leaving entries that are off the back stack and no longer shown. */
class VisibleEntriesEffect(
    @JvmField val leaving: ProducedState,
    @JvmField val controller: NavigationController,
    @JvmField val shown: SnapshotStateList,
    completion: Any?,
    @JvmField val kind: Byte,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        for (item in leaving.getValue() as Set<*>) {
            val entry = item as BackStackEntry
            if (entry !in controller.backStack && !shown.contains(entry)) controller.onTransitionComplete(entry)
        }
    }
}

/** Keeps the visible list in step with each entry's lifecycle: started entries are added, stopped ones removed. */
class EntryLifecycleObserver(@JvmField val entry: BackStackEntry, @JvmField val entries: SnapshotStateList, @JvmField val inspectionMode: Boolean) :
    (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val watcher = object : LifecycleWatcher {
            override fun onStateChanged(host: LifecycleHost, state: Int) {
                if (inspectionMode) return
                if (state >= LifecycleState.STARTED.ordinal) {
                    if (!entries.contains(entry)) entries.add(entry)
                } else {
                    entries.remove(entry)
                }
            }
        }
        entry.lifecycle.getListeners().add(watcher)
        return (scope as EffectScope).onDispose { entry.lifecycle.getListeners().remove(watcher) }
    }
}

object InspectionLocals {
    @JvmField val inspectionMode = CompositionLocalKey { false }
}

/** A dialog's window stands in as its content composed in place; [onDismiss] is the back action. */
fun CommonFunctions.screenContainer(onDismiss: Function0<Any?>, properties: Any?, content: ComposableLambda, composer: Composer, changed: Int) {
    composer.startReplaceGroup(-1255470018)
    content.invoke(composer, changed shr 6 and 0xe)
    composer.end(false)
}
