// Stand-in for the Compose composer: groups and slots by position and key, restart scopes, locals, nodes, remember observers.
package unnamed

import androidx.compose.runtime.snapshots.Snapshot

object ComposerSentinels {
    @JvmField val EMPTY = EmptyMarker()
}

class EmptyMarker internal constructor() : m2(0), EmptySlot {
    override fun toString() = "Empty"
}

interface RememberObserver {
    fun onRemembered()

    fun onForgotten()

    /**
     * Here onAbandoned defaults to onForgotten, and this composer never calls it. The runtime's
     * RememberObserver declares all three methods with no default body.
     */
    fun onAbandoned() = onForgotten()
}

interface NodeApplier {
    fun insert(parent: Any, index: Int, node: Any)

    fun remove(parent: Any, index: Int, count: Int)

    fun move(parent: Any, from: Int, to: Int, count: Int)
}

class Group(@JvmField val key: Int, @JvmField val objectKey: Any?, @JvmField var parent: Group?) {
    @JvmField val children = ArrayList<Group>()
    @JvmField val slots = ArrayList<Any?>()
    @JvmField var node: Any? = null
    @JvmField var scope: RestartScope? = null
    @JvmField var locals: LocalsMap? = null
    @JvmField var keyHash = 0L

    fun nodeCount(): Int = if (node != null) 1 else children.sumOf { it.nodeCount() }
}

class RestartScope internal constructor(@JvmField val composer: Composer, @JvmField var group: Group?) : ScopeUpdate() {

    fun invalidate() = composer.invalidate(this)
}

open class Composer(@JvmField val applier: NodeApplier?, @JvmField val rootNode: Any?) : ComposerBase() {
    private class Frame(val group: Group, var child: Int = 0, var slot: Int = 0, var inserting: Boolean)

    @JvmField val root = Group(0, null, null)
    @JvmField var inserting = false
    @JvmField var compositeKeyHash = 0L
    @JvmField var compoundKeyHash = 0L
    @JvmField var currentCompoundKeyHash = 0L
    @JvmField var rootLocals = LocalsMap.EMPTY
    @JvmField val writer: Any? = root
    @JvmField var forceRecomposeScopes = false
    @JvmField var sourceMarkersEnabled = false
    @JvmField val composition = CompositionRef()
    @JvmField var effectContext: kotlin.coroutines.CoroutineContext = kotlin.coroutines.EmptyCoroutineContext
    private val frames = ArrayList<Frame>()
    private val scopes = ArrayList<RestartScope>()
    private val readers = HashMap<Any, MutableSet<RestartScope>>()
    private val invalid = LinkedHashSet<RestartScope>()
    private val remembered = ArrayList<RememberObserver>()
    private var composing = false

    /** Called when a scope becomes invalid outside a composition; the host schedules [recompose]. */
    @JvmField var onInvalidate: (() -> Unit)? = null

    private val frame get() = frames.last()

    private val readObserver: (Any) -> Unit = { state ->
        scopes.lastOrNull()?.let { scope -> readers.getOrPut(state) { LinkedHashSet() }.add(scope) }
    }

    init {
        Snapshot.registerApplyObserver { changed, _ -> statesChanged(changed) }
    }

    fun statesChanged(changed: Set<Any>) {
        var any = false
        synchronized(readers) {
            for (state in changed) readers[state]?.forEach { any = invalid.add(it) || any }
        }
        if (any && !composing) onInvalidate?.invoke()
    }

    fun invalidate(scope: RestartScope) {
        synchronized(readers) { invalid.add(scope) }
        if (!composing) onInvalidate?.invoke()
    }

    val hasInvalidations: Boolean get() = synchronized(readers) { invalid.isNotEmpty() }

    fun setContent(content: (Composer, Int) -> Unit) {
        compose(root, 0) {
            startGroup(100, null)
            content(this, 1)
            endGroup()
        }
    }

    fun recompose() {
        while (true) {
            val scope = synchronized(readers) {
                invalid.minByOrNull { depthOf(it) }?.also { invalid.remove(it) }
            } ?: return
            val group = scope.group ?: continue
            val parent = group.parent ?: continue
            val index = parent.children.indexOf(group)
            if (index < 0 || (scope.block == null && scope.restartBlock == null)) continue
            compose(parent, index) { scope.block?.invoke(this, 1) ?: scope.restart(this) }
        }
    }

    private fun depthOf(scope: RestartScope): Int {
        var depth = 0
        var group = scope.group
        while (group != null) {
            depth++
            group = group.parent
        }
        return depth
    }

    fun dispose() {
        while (root.children.isNotEmpty()) removeGroup(root, root.children.size - 1)
        synchronized(readers) {
            readers.clear()
            invalid.clear()
        }
    }

    private fun compose(parent: Group, index: Int, block: Composer.() -> Unit) {
        composing = true
        frames.add(Frame(parent, index, parent.slots.size, false))
        setKeyHash(parent.keyHash)
        try {
            Snapshot.observe(readObserver, null) { block() }
        } finally {
            frames.clear()
            scopes.clear()
            composing = false
        }
        val observers = ArrayList(remembered)
        remembered.clear()
        observers.forEach { it.onRemembered() }
        Snapshot.sendApplyNotifications()
    }

    fun startGroup(key: Int, objectKey: Any?): Group {
        val current = frame
        val parent = current.group
        var index = current.child
        var group: Group? = null
        if (!current.inserting) {
            for (i in index until parent.children.size) {
                val candidate = parent.children[i]
                if (candidate.key == key && candidate.objectKey == objectKey) {
                    if (i != index) moveGroup(parent, i, index)
                    group = candidate
                    break
                }
            }
        }
        val isNew = group == null
        if (group == null) {
            group = Group(key, objectKey, parent)
            parent.children.add(index, group)
        }
        current.child = index + 1
        group.keyHash = java.lang.Long.rotateLeft(parent.keyHash, 3) xor key.toLong() xor (objectKey?.hashCode()?.toLong() ?: 0L)
        setKeyHash(group.keyHash)
        frames.add(Frame(group, 0, 0, current.inserting || isNew))
        inserting = frame.inserting
        return group
    }

    fun endGroup() {
        val current = frames.removeAt(frames.size - 1)
        val group = current.group
        if (!current.inserting) {
            while (group.children.size > current.child) removeGroup(group, group.children.size - 1)
            while (group.slots.size > current.slot) forget(group.slots.removeAt(group.slots.size - 1))
        }
        inserting = frames.lastOrNull()?.inserting ?: false
        setKeyHash(frames.lastOrNull()?.group?.keyHash ?: 0L)
    }

    private fun forget(value: Any?) {
        if (value is RememberObserver) value.onForgotten()
    }

    private fun release(group: Group) {
        group.children.forEach { release(it) }
        group.slots.forEach { forget(it) }
        group.scope?.let { scope ->
            scope.group = null
            synchronized(readers) {
                invalid.remove(scope)
                readers.values.forEach { it.remove(scope) }
            }
        }
    }

    private fun nodeParent(group: Group): Pair<Any?, Int> {
        var index = 0
        var child = group
        var parent = group.parent
        while (parent != null) {
            for (sibling in parent.children) {
                if (sibling === child) break
                index += sibling.nodeCount()
            }
            if (parent.node != null) return parent.node to index
            child = parent
            parent = parent.parent
        }
        return rootNode to index
    }

    private fun removeGroup(parent: Group, index: Int) {
        val group = parent.children[index]
        val count = group.nodeCount()
        if (count > 0 && applier != null) {
            val (node, at) = nodeParent(group)
            if (node != null) applier.remove(node, at, count)
        }
        parent.children.removeAt(index)
        release(group)
    }

    private fun moveGroup(parent: Group, from: Int, to: Int) {
        val group = parent.children[from]
        val count = group.nodeCount()
        val (node, oldAt) = nodeParent(group)
        parent.children.removeAt(from)
        parent.children.add(to, group)
        val (_, newAt) = nodeParent(group)
        if (count > 0 && node != null && oldAt != newAt) applier?.move(node, oldAt, newAt, count)
    }

    override fun startReplaceGroup(key: Int) {
        startGroup(key, null)
    }

    fun startMovableGroup(key: Int, dataKey: Any?) {
        startGroup(key, dataKey)
    }

    override fun end(isNode: Boolean) = endGroup()

    fun endReplaceGroup() = endGroup()

    fun endMovableGroup() = endGroup()

    override fun startRestartGroup(key: Int): Composer {
        val group = startGroup(key, null)
        val scope = group.scope ?: RestartScope(this, group).also { group.scope = it }
        scope.group = group
        synchronized(readers) {
            invalid.remove(scope)
            readers.values.forEach { it.remove(scope) }
        }
        scopes.add(scope)
        return this
    }

    /**
     * This stub always returns the scope, even one that read no state. The runtime's
     * endRestartGroup returns null for a scope that was not used, so no restart lambda is
     * registered for it.
     */
    override fun endRestartGroup(): RestartScope? {
        val scope = scopes.removeAt(scopes.size - 1)
        endGroup()
        return scope
    }

    val recomposeScope: RestartScope? get() = scopes.lastOrNull()

    override fun startDefaults() = startReplaceGroup(-127)

    /**
     * This stub always returns false, even though getSkipping is also always false. The runtime
     * reports defaults invalid whenever it is not skipping, so it would return true in that case.
     */
    override fun getDefaultsInvalid(): Boolean = false

    override fun endDefaults() = endGroup()

    /**
     * This stub always returns true, so every restartable body runs. The runtime returns false
     * when the parameters are unchanged and the composer is skipping.
     */
    override fun shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = true

    /**
     * This stub always returns false, so no group is ever skipped. The runtime returns true when
     * it recomposes a group whose scope is not invalid and whose recomposition is not forced.
     */
    fun getSkipping(): Boolean = false

    override fun getInserting(): Boolean = inserting

    override fun getCompositeKeyHash(): Long = compositeKeyHash

    override fun skipToGroupEnd() {
        val current = frame
        current.child = current.group.children.size
        current.slot = current.group.slots.size
    }

    override fun rememberedValue(): Any? {
        val current = frame
        if (current.inserting) return ComposerSentinels.EMPTY
        val slots = current.group.slots
        return if (current.slot < slots.size) slots[current.slot++] else {
            current.slot++
            ComposerSentinels.EMPTY
        }
    }

    override fun updateRememberedValue(value: Any?) {
        val current = frame
        val slots = current.group.slots
        if (current.inserting) {
            slots.add(current.slot++, value)
        } else {
            val index = current.slot - 1
            if (index < slots.size) {
                val previous = slots[index]
                slots[index] = value
                if (previous !== value) forget(previous)
            } else {
                while (slots.size < index) slots.add(ComposerSentinels.EMPTY)
                slots.add(value)
            }
        }
        if (value is RememberObserver) remembered.add(value)
    }

    /** What changed() keeps to compare with; kept apart so that a remembered object passed in is not forgotten with this group. */
    private class Compared(@JvmField val value: Any?)

    override fun changed(value: Any?): Boolean {
        val previous = rememberedValue()
        if (previous is Compared && previous.value == value) return false
        updateRememberedValue(Compared(value))
        return true
    }

    override fun changed(value: Int): Boolean = changed(value as Any?)

    override fun changed(value: Long): Boolean = changed(value as Any?)

    override fun changed(value: Float): Boolean = changed(value as Any?)

    override fun changed(value: Boolean): Boolean = changed(value as Any?)

    override fun changedInstance(value: Any?): Boolean {
        val previous = rememberedValue()
        if (previous is Compared && previous.value === value) return false
        updateRememberedValue(Compared(value))
        return true
    }

    override fun startReusableNode() {
        startGroup(125, null)
    }

    override fun createNode(factory: () -> Any?) {
        val group = frame.group
        val node = factory() ?: error("Node factory returned null")
        val (parent, index) = nodeParent(group)
        group.node = node
        if (parent != null) applier?.insert(parent, index, node)
    }

    override fun useNode() {}

    fun getNode(): Any? = frame.group.node

    fun <V> apply(value: V, block: (Any?, V) -> Unit) {
        block(getNode(), value)
    }

    private fun setKeyHash(hash: Long) {
        compositeKeyHash = hash
        compoundKeyHash = hash
        currentCompoundKeyHash = hash
    }

    override fun currentCompositionLocalMap(): LocalsMap {
        var group: Group? = frame.group
        while (group != null) {
            group.locals?.let { return it }
            group = group.parent
        }
        return rootLocals
    }

    override fun consume(key: CompositionLocalKey): Any? = currentCompositionLocalMap().valueOf(key)

    fun startProviders(values: Array<out ProvidedValue>) {
        val parentLocals = currentCompositionLocalMap()
        val group = startGroup(201, null)
        group.locals = parentLocals.plus(values)
    }

    fun endProviders() = endGroup()

    fun <T> cache(invalid: Boolean, calculation: () -> T): Any? {
        val value = rememberedValue()
        if (invalid || value === ComposerSentinels.EMPTY) {
            val created = calculation()
            updateRememberedValue(created)
            return created
        }
        return value
    }
}
