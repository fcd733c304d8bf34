/*
 * Backs five unrelated roles with one set of untyped fields; kind, fixed by the constructor used,
 * decides which casts each method may make: 0 anchored dragging, 1 camera id tracking, 2 camera
 * graph providers, 3 page library storage, 4 a modifier node chain. A method written for one role
 * casts fields to that role's types, so calling it on another kind fails with a
 * ClassCastException. Library methods go through PageDao and DatabaseCalls and report changed
 * pages through markDirty. The node chain role diffs modifier lists in structuralUpdate, splices
 * nodes with the companion helpers, and relinks coordinators in syncCoordinators and
 * propagateCoordinator.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.text.format.DateFormat
import android.util.Log
import app.velsatec.plico.PlicoApp
import app.velsatec.plico.R
import app.velsatec.plico.data.db.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.min

/**
 * One class that plays several roles; [kind] tells which one an instance plays:
 * 0 anchored drag state, 1 camera factory, 2 camera graph providers, 3 page library, 4 modifier node chain.
 * The fields below carry a different meaning for each role.
 */
class LibraryStore {
    val kind: Byte
    /**
     * Set per role by the constructor: the lazy camera context for kind 1, deps for kind 2, the
     * app for kind 3, the layout node for kind 4, and for kind 0 the confirmValueChange lambda,
     * which anchoredDrag calls before jumping to a value that has no anchor.
     */
    var owner: Any? = null
    /**
     * Kind 0 keeps its Mutator here, kind 1 the optional selector, kind 2 the graph, kind 3 the
     * file holder whose second and third entries are directories, and kind 4 the sentinel head
     * node where upward walks stop.
     */
    val store: Any?
    val settings: Any?
    var dao: Any? = null
    /**
     * Kind 4 keeps the tail node here, where every upward walk starts; kind 3 keeps the renderer
     * used by processPage; kind 0 keeps the state holding the current drag target, null outside a
     * drag.
     */
    val processor: Any?
    var events: Any? = null
    /**
     * Kind 3 holds the mutable set of page ids that markDirty adds to; kind 1 holds the lazy
     * camera component; kind 4 holds an empty MutableVec.
     */
    var pending: Any? = null
    /**
     * Kind 1 replaces this with the latest filtered camera id set while holding the ready lock;
     * kind 0 keeps the offset here as a FloatState that reads NaN until it is set.
     */
    var pendingState: Any? = null
    /**
     * Kind 1 uses this plain object only as the lock guarding pendingState; kind 3 holds a mutable
     * set of page ids from which markDirty removes each page it marks.
     */
    var ready: Any? = null
    /**
     * Kind 1 keeps the shutdown flag here, which makes getCamera throw and getAvailableCameraIds
     * return empty once set; kind 4 caches the DiffCallback that structuralUpdate reuses; kind 0
     * keeps the drag scope handed to drag blocks.
     */
    var readyState: Any? = null

    /**
     * Camera factory role. The first filtering of ids runs inside the constructor, so an
     * IllegalStateException met there surfaces as CameraInitException and no factory is returned.
     */
    @Throws(CameraInitException::class)
    constructor(
        cameraContext: Lazy<*>,
        context: Context,
        threadConfig: CameraThreadConfig,
        options: CameraOptions,
        selector: CameraFilterSelector?,
        streamSpecs: StreamSpecProvider,
        config: CameraConfig,
    ) {
        kind = 1
        owner = cameraContext
        store = selector
        settings = streamSpecs
        dao = config
        // The camera context is forced here, so building the factory initialises it; its backend
        // and device list feed the coordinator.
        val backend = cameraContext.value as CameraPipeHandle
        val devices = (cameraContext.value as CameraPipeHandle).devices()
        processor = CameraCoordinator(backend, devices)
        // The component is lazy, but the id lookup below reads its value at once, so it is built
        // during construction anyway.
        val component = lazy(CameraComponentFactory(context, threadConfig, this, options, 1.toByte()))
        pending = component
        // Starts empty; the first update stores the filtered list whenever that list has any ids.
        pendingState = emptySet<String>()
        ready = Any()
        // Shutdown flag, starting false; getCamera, getAvailableCameraIds and
        // updateAvailableCameraIds all check it.
        readyState = AtomicBoolean(false)
        val ids: ArrayList<CameraId>? = (component.value as CameraComponent).devices().cameraIds()
        // A null id list from the devices counts as no cameras.
        val idList: List<String> = ids?.map { it.value } ?: emptyList()
        val thread = ((owner as Lazy<*>).value as CameraPipeHandle).devices().registry().threads.cameraThread
        val executor = threadConfig.executor
        val scope = CoroutineScope(executor.asCoroutineDispatcher())
        // The watcher runs on the pipe's camera thread with a scope over the configured executor
        // and is given the initial id list.
        events = CameraPresenceWatcher(thread, scope, idList, context)
        // Filters and publishes the initial ids; this must come last because it needs the
        // component, selector and stream specs stored above.
        updateAvailableCameraIds(idList)
    }

    /**
     * Page library role. Both id flows start as empty sets, the dirty-id channel is unbounded so
     * markDirty's trySend never fails for lack of room, and folder seeding runs in the background
     * on Dispatchers.Default.
     */
    constructor(app: PlicoApp, database: PlicoDatabase, store: MixedStateHolder, settings: MixedStateHolder, scope: CoroutineScope) {
        kind = 3
        owner = app
        this.store = store
        this.settings = settings
        dao = database.pageDao()
        processor = BitmapThresholder(store)
        events = Channel<Long>(Channel.UNLIMITED)
        val empty = emptySet<Long>()
        val pendingFlow = MutableStateFlow(empty)
        pending = pendingFlow
        pendingState = pendingFlow.asStateFlow()
        val readyFlow = MutableStateFlow(empty)
        ready = readyFlow
        readyState = readyFlow.asStateFlow()
        scope.launch(Dispatchers.Default) {
            seedFoldersIfNeeded()
        }
    }

    /**
     * Node chain role. The sentinel head gets aggregateChildKindSet -1, all bits set, so any mask
     * test against it is non-zero. The chain starts empty: events and processor both point at the
     * inner coordinator's tail, and dao starts as the inner coordinator itself.
     */
    constructor(layoutNode: LayoutNode) {
        kind = 4
        owner = layoutNode
        val head: ModifierNode = SentinelNode()
        head.aggregateChildKindSet = -1
        store = head
        settings = InnerCoordinator(layoutNode)
        dao = settings
        processor = (settings as InnerCoordinator).tail
        events = processor
        pending = MutableVec()
    }

    /**
     * Camera graph role: eight GraphProvider instances over the same graph, indexed 0 to 7. Those
     * at 0, 1, 2 and 3 are wrapped in Providers.cached; 4 to 7 are not.
     */
    constructor(graph: CameraGraph, deps: CameraDeps) {
        kind = 2
        store = graph
        owner = deps
        settings = Providers.cached(GraphProvider(1.toByte(), 1, graph, this))
        dao = Providers.cached(GraphProvider(1.toByte(), 2, graph, this))
        processor = GraphProvider(1.toByte(), 4, graph, this)
        events = GraphProvider(1.toByte(), 5, graph, this)
        pending = GraphProvider(1.toByte(), 6, graph, this)
        pendingState = GraphProvider(1.toByte(), 7, graph, this)
        ready = Providers.cached(GraphProvider(1.toByte(), 3, graph, this))
        readyState = Providers.cached(GraphProvider(1.toByte(), 0, graph, this))
    }

    /**
     * Anchored drag role. Both value states start at initialValue, the offset starts as NaN so
     * requireOffset can tell it was never set, the anchors start empty, and confirmValueChange
     * ends up in owner.
     */
    constructor(initialValue: AnchorValue, confirmValueChange: (AnchorValue) -> Boolean) {
        kind = 0
        owner = SmallLambdas(7.toByte())
        store = Mutator()
        settings = MutableStates.mutableStateOf(initialValue)
        dao = MutableStates.mutableStateOf(initialValue)
        pending = DerivedCalculation.derivedStateOf(DragLambdas(this, 0.toByte()))
        pendingState = FloatState(Float.NaN)
        val policy = SnapshotPolicy.DEFAULT
        val lambda = DragLambdas(this, 1.toByte())
        DerivedState(lambda, policy)
        ready = FloatState(0.0f)
        processor = MutableStates.mutableStateOf(null)
        events = MutableStates.mutableStateOf(DraggableAnchors(emptyList<Any?>(), FloatArray(0)))
        readyState = DragScopeImpl(this)
        owner = confirmValueChange
    }

    companion object {
        @JvmStatic
        fun updateNode(previous: Modifier, next: Modifier, node: ModifierNode) {
            // Nodes created by a ModifierNodeElement are updated in place. An unattached node only
            // gets a flag; runAttachLifecycle does the invalidation once it attaches.
            if (previous is ModifierNodeElement && next is ModifierNodeElement) {
                // The new element updates the existing node itself, so the node object stays in
                // the chain unchanged in identity.
                next.update(node)
                if (node.isAttached) {
                    NodeKinds.autoInvalidateUpdatedNode(node)
                    return
                }
                node.updatedNodeAwaitingAttach = true
                return
            }
            // A CompatNode wraps a plain Modifier; it is updated by swapping its element and
            // recomputing its kind set from that element.
            if (node is CompatNode) {
                val attached = node.isAttached
                if (attached) {
                    if (!attached) {
                        Preconditions.throwIllegalState("unInitializeModifier called on unattached node")
                    }
                    // When the old kind set has bit 8, semantics are invalidated before the
                    // element changes, while the old kinds still apply.
                    if ((node.kindSet and 8) != 0) {
                        NodeUtils.requireLayoutNode(node).invalidateSemantics()
                    }
                }
                node.element = next
                node.kindSet = NodeKinds.kindSetOfElement(next)
                if (node.isAttached) {
                    // Only attached nodes re-run initializeModifier; an unattached one is covered
                    // by the deferred flag set below.
                    node.initializeModifier(false)
                }
                if (node.isAttached) {
                    NodeKinds.autoInvalidateUpdatedNode(node)
                    return
                }
                node.updatedNodeAwaitingAttach = true
                return
            }
            // Any other node type is rejected with an IllegalStateException.
            Preconditions.throwIllegalState("Unknown Modifier.Node type")
        }

        @JvmStatic
        suspend fun dragWithDefaultPriority(state: LibraryStore, block: suspend DragScopeImpl.(DraggableAnchors) -> Unit) {
            // Runs the block under the same Mutator as anchoredDrag at default priority, but
            // without setting a drag target.
            val mutex = state.store as Mutator
            mutex.mutate(DragPriority.Default) {
                block(state.readyState as DragScopeImpl, state.anchors())
            }
        }

        @JvmStatic
        fun createAndInsertNodeAsChild(element: Modifier, parent: ModifierNode): ModifierNode {
            val node: ModifierNode
            // Element-made nodes get their kind set from the node; plain modifiers are wrapped in
            // a CompatNode whose kind set comes from the element.
            if (element is ModifierNodeElement) {
                node = element.create()
                node.kindSet = NodeKinds.kindSetOfNode(node)
            } else {
                val compat = CompatNode()
                compat.kindSet = NodeKinds.kindSetOfElement(element)
                compat.element = element
                node = compat
            }
            // Checked before any link changes, so a failing create() leaves the chain as it was.
            if (node.isAttached) {
                Preconditions.throwIllegalState("A ModifierNodeElement cannot return an already attached node from create() ")
            }
            // The new node is not attached here; runAttachLifecycle or structuralUpdate act on
            // this flag later.
            node.insertedNodeAwaitingAttach = true
            // Splices the node right under parent, with both directions of each link set: P to C
            // becomes P to N to C.
            val child = parent.child
            if (child != null) {
                child.parent = node
                node.child = child
            }
            parent.child = node
            node.parent = parent
            return node
        }

        @JvmStatic
        fun detachAndRemoveNode(node: ModifierNode): ModifierNode {
            val attached = node.isAttached
            if (attached) {
                if (!attached) {
                    Preconditions.throwIllegalState("autoInvalidateRemovedNode called on unattached node")
                }
                // Attached nodes are invalidated first, while still attached, then run their
                // detach lifecycle and are marked detached.
                NodeKinds.autoInvalidate(node, -1, 2)
                node.runDetachLifecycle()
                node.markAsDetached()
            }
            // Unlinks the node so its parent and child point at each other: P to N to C becomes P
            // to C.
            val child = node.child
            val parent = node.parent
            if (child != null) {
                child.parent = parent
                node.child = null
            }
            if (parent != null) {
                parent.child = child
                node.parent = null
            }
            // Returns the parent, so a caller walking the chain keeps its place above the removed
            // node; the node must have a parent.
            return parent!!
        }
    }

    /**
     * Pages named in pageIds come first in that order, ids not in the document are skipped, and
     * pages left out keep their current relative order after them; positions are then renumbered
     * from 0. Example: pages 10, 11, 12 with pageIds [12, 10] end with 12 at 0, 10 at 1, 11 at 2.
     */
    suspend fun reorderPages(documentId: Long, pageIds: List<Long>) {
        val pages = dao as PageDao
        val byId = pages.getPagesOfDocument(documentId).associateBy { it.id }
        val ordered = ArrayList<PageEntity>()
        for (id in pageIds) {
            val page = byId[id]
            if (page != null) {
                ordered.add(page)
            }
        }
        val rest = byId.values.filter { it.id !in pageIds }
        pages.updatePages(ordered.plus(rest).mapIndexed { index, page -> page.copy(position = index) })
        // The document's timestamp is touched after its pages change.
        pages.touchDocument(documentId, System.currentTimeMillis())
    }

    /**
     * NaN is the unset marker from the constructor; reading before the first set throws instead of
     * returning NaN.
     */
    fun requireOffset(): Float {
        val offset = pendingState as FloatState
        if (offset.floatValue.isNaN()) {
            Preconditions.throwIllegalState("The offset was read before being initialized. Did you access the offset in a phase before layout, like effects or composition?")
        }
        return offset.floatValue
    }

    /**
     * Only a page whose crop parses is rotated; the sum may leave 0 to 359, which setPageCrop
     * folds back, e.g. 270 plus 180 is stored as 90.
     */
    suspend fun rotatePage(pageId: Long, delta: Int) {
        val page = (dao as PageDao).getPage(pageId)
        if (page != null) {
            val quad = QuadParser.parse(page.crop)
            if (quad != null) {
                setPageCrop(pageId, quad, page.rotation + delta)
            }
        }
    }

    /**
     * Walks from the first node down the child links to the end. Each node attaches first, so the
     * insert and update invalidations deferred while it was detached run on an attached node; both
     * flags are then cleared, so each deferred invalidation happens once.
     */
    fun runAttachLifecycle() {
        var node = events as ModifierNode?
        while (node != null) {
            node.runAttachLifecycle()
            if (node.insertedNodeAwaitingAttach) {
                if (!node.isAttached) {
                    Preconditions.throwIllegalState("autoInvalidateInsertedNode called on unattached node")
                }
                NodeKinds.autoInvalidate(node, -1, 1)
            }
            if (node.updatedNodeAwaitingAttach) {
                NodeKinds.autoInvalidateUpdatedNode(node)
            }
            node.insertedNodeAwaitingAttach = false
            node.updatedNodeAwaitingAttach = false
            node = node.child
        }
    }

    /**
     * The seeded flag is written whether or not folders were inserted, so after one run this
     * returns at once and a library that already had folders is never seeded later.
     */
    suspend fun seedFoldersIfNeeded() {
        val pages = dao as PageDao
        val preferences = (owner as PlicoApp).getSharedPreferences("library", Context.MODE_PRIVATE)
        if (preferences.getBoolean("seeded", false)) return
        val count = DatabaseCalls.perform(StoreActions(17.toByte()), pages.db, true, false) as Number
        // Default folders are inserted only when the count query returns 0; their positions start
        // at 1 in DefaultFolders.ALL order and all share one creation time.
        if (count.toInt() == 0) {
            val now = System.currentTimeMillis()
            val folders = DefaultFolders.ALL.mapIndexed { index, folder ->
                FolderEntity(folder.labelKey, null, folder.theme.name, folder.pattern.name, index + 1, now)
            }
            DatabaseCalls.perform(BulkInsert(pages, folders, 0.toByte()), pages.db, false, true)
        }
        val editor = preferences.edit()
        editor.putBoolean("seeded", true)
        // apply() persists asynchronously, while the check at the top reads the in-memory
        // preferences, which already hold the flag.
        editor.apply()
    }

    /**
     * No write and no markDirty when the page is gone or already has this filter, so reapplying
     * the same filter causes no dirty mark.
     */
    suspend fun setPageFilter(pageId: Long, filter: PageFilter) {
        val pages = dao as PageDao
        val page = pages.getPage(pageId)
        if (page == null || page.filter == filter.name) return
        pages.updatePage(page.copy(filter = filter.name))
        markDirty(pageId)
    }

    /**
     * Only pages whose filter differs are written and marked dirty; the document is touched even
     * when none changed.
     */
    suspend fun setDocumentFilter(documentId: Long, filter: PageFilter) {
        val pages = dao as PageDao
        for (page in pages.getPagesOfDocument(documentId)) {
            if (page.filter != filter.name) {
                pages.updatePage(page.copy(filter = filter.name))
                markDirty(page.id)
            }
        }
        pages.touchDocument(documentId, System.currentTimeMillis())
    }

    /**
     * Deletes the holder's third directory, then each document row with its folder under the
     * second directory, marks every page row returned by the page query dirty, and finally runs
     * the folder seeding check.
     */
    suspend fun clearLibrary() {
        val files = store as MixedStateHolder
        val pages = dao as PageDao
        (files.third as File).deleteRecursively()
        deleteAllDocuments()
        @Suppress("UNCHECKED_CAST")
        val documents = DatabaseCalls.perform(StoreActions(18.toByte()), pages.db, true, false) as Iterable<DocumentEntity>
        for (document in documents) {
            pages.deleteDocument(document.id)
            File(files.second as File, document.id.toString()).deleteRecursively()
        }
        @Suppress("UNCHECKED_CAST")
        val remaining = DatabaseCalls.perform(StoreActions(12.toByte()), pages.db, true, false) as Iterable<PageEntity>
        for (page in remaining) {
            markDirty(page.id)
        }
        seedFoldersIfNeeded()
    }

    /** Myers diff between [before] and [after]; removals, insertions and updates are applied to the node chain. */
    fun structuralUpdate(offset: Int, before: MutableVec, after: MutableVec, tail: ModifierNode, shouldAttachOnInsert: Boolean) {
        // The DiffCallback is reused between calls: created once, then re-pointed at the new
        // lists, cursor node, offset and attach mode.
        var callback = readyState as DiffCallback?
        if (callback == null) {
            callback = DiffCallback(this, tail, offset, before, after, shouldAttachOnInsert)
            readyState = callback
        } else {
            callback.node = tail
            callback.offset = offset
            callback.before = before
            callback.after = after
            callback.shouldAttachOnInsert = shouldAttachOnInsert
        }
        val chain = callback.chain as LibraryStore
        // The callback is taken out of the field while the diff runs and stored back at the end
        // for the next call.
        readyState = null
        // Only entries from offset onward are diffed; the apply phase reads before and after at
        // offset plus its running index.
        val oldSize = before.size - offset
        val newSize = after.size - offset
        // Bounds the search. Example: 3 old and 4 new entries give half 4, room for 12 diagonal
        // ints and 16 range ints, and forward and backward arrays of width 9 centred at index 4.
        val half = (oldSize + newSize + 1) / 2
        val diagonals = IntStack(half * 3)
        val ranges = IntStack(half shl 2)
        // The range stack holds quadruples oldStart, oldEnd, newStart, newEnd; the loop pops them
        // in reverse order until the stack is empty.
        ranges.pushRange(0, oldSize, 0, newSize)
        val width = (half shl 1) + 1
        val forward = IntArray(width)
        val backward = IntArray(width)
        val snake = IntArray(5)
        while (true) {
            var top = ranges.size
            if (top == 0) {
                break
            }
            val data = ranges.data
            ranges.size = top - 1
            val newEnd = data[top - 1]
            ranges.size = top - 2
            val newStart = data[top - 2]
            ranges.size = top - 3
            val oldEnd = data[top - 3]
            top -= 4
            ranges.size = top
            val oldStart = data[top]
            val oldLength = oldEnd - oldStart
            val newLength = newEnd - newStart
            // A range with no old or no new entries has nothing to match and is dropped; its
            // removals or insertions come out of the gaps between diagonals later.
            if (oldLength >= 1 && newLength >= 1) {
                val maxDepth = (oldLength + newLength + 1) / 2
                val center = width / 2
                // Seeds diagonal 1 so the first forward step at depth 0 starts at oldStart and the
                // first backward step at oldEnd.
                forward[center + 1] = oldStart
                backward[center + 1] = oldEnd
                var depth = 0
                while (depth < maxDepth) {
                    val delta = oldLength - newLength
                    val lowest = -depth
                    // With an odd size difference the forward and backward paths can only meet
                    // during the forward pass, with an even one only during the backward pass.
                    val checkForward = (abs(delta) and 1) == 1
                    var found = false
                    var k = lowest
                    while (k <= depth) {
                        val startX: Int
                        var x: Int
                        // Picks the further-reaching neighbour: coming from diagonal k-1 skips one
                        // old entry (x moves right), coming from k+1 inserts one new entry (x
                        // stays).
                        if (k != lowest && (k == depth || forward[k + 1 + center] <= forward[k - 1 + center])) {
                            startX = forward[k - 1 + center]
                            x = startX + 1
                        } else {
                            startX = forward[k + 1 + center]
                            x = startX
                        }
                        // Diagonal k holds the points where (x - oldStart) - (y - newStart) equals
                        // k.
                        var y = x - oldStart + newStart - k
                        // startY is where the step began; after an insertion step it is one row
                        // above y.
                        val startY = y - (if (depth != 0 && x == startX) 1 else 0)
                        // Follows matching entries as far as they go; this run is the snake.
                        while (x < oldEnd && y < newEnd && callback.areItemsTheSame(x, y)) {
                            x++
                            y++
                        }
                        forward[center + k] = x
                        if (checkForward) {
                            val backwardK = delta - k
                            // Overlap with the backward path on diagonal delta - k means the
                            // middle snake is found; snake[4] 0 marks it as a forward snake.
                            if (backwardK >= lowest + 1 && backwardK <= depth - 1 && backward[center + backwardK] <= x) {
                                snake[0] = startX
                                snake[1] = startY
                                snake[2] = x
                                snake[3] = y
                                snake[4] = 0
                                found = true
                                break
                            }
                        }
                        k += 2
                    }
                    if (!found) {
                        val checkBackward = (delta and 1) == 0
                        var backK = lowest
                        while (backK <= depth) {
                            val startX: Int
                            var x: Int
                            // Backward mirror of the forward step, measured from oldEnd and newEnd
                            // and moving towards the starts.
                            if (backK != lowest && (backK == depth || backward[backK + 1 + center] >= backward[backK - 1 + center])) {
                                startX = backward[backK - 1 + center]
                                x = startX - 1
                            } else {
                                startX = backward[backK + 1 + center]
                                x = startX
                            }
                            var y = newEnd - (oldEnd - x - backK)
                            val startY = y + (if (depth != 0 && x == startX) 1 else 0)
                            // The backward run compares the entries just before x and y.
                            while (x > oldStart && y > newStart && callback.areItemsTheSame(x - 1, y - 1)) {
                                x--
                                y--
                            }
                            backward[center + backK] = x
                            if (checkBackward) {
                                val forwardK = delta - backK
                                // snake[4] 1 marks a backward snake, stored from its low end to
                                // its high end.
                                if (forwardK >= lowest && forwardK <= depth && forward[center + forwardK] >= x) {
                                    snake[0] = x
                                    snake[1] = y
                                    snake[2] = startX
                                    snake[3] = startY
                                    snake[4] = 1
                                    found = true
                                    break
                                }
                            }
                            backK += 2
                        }
                    }
                    // No overlap at this depth, so both searches extend by one more edit.
                    if (!found) {
                        depth++
                        continue
                    }
                    // Only a snake containing matching entries becomes a diagonal; when its x and
                    // y spans differ, its single edit step is trimmed off.
                    if (min(snake[2] - snake[0], snake[3] - snake[1]) > 0) {
                        var startX = snake[0]
                        var startY = snake[1]
                        val yLength = snake[3] - startY
                        var length = snake[2] - startX
                        if (yLength != length) {
                            length = min(length, yLength)
                            val reverse = if (snake[4] != 0) 1 else 0
                            val taller = if (snake[3] - snake[1] > snake[2] - snake[0]) 1 else 0
                            // Trace: a forward snake taller in y (reverse 0, taller 1) moves
                            // startY by 1 and startX by 0; one wider in x (taller 0) moves startX
                            // by 1; a backward snake (reverse 1) moves neither, since its extra
                            // step lies at the far end.
                            startY += (reverse or (taller xor 1)) xor 1
                            startX += (reverse or taller) xor 1
                        }
                        diagonals.pushDiagonal(startX, startY, length)
                    }
                    // Both sides of the middle snake go back on the stack for further splitting.
                    ranges.pushRange(oldStart, snake[0], newStart, snake[1])
                    ranges.pushRange(snake[2], oldEnd, snake[3], newEnd)
                    break
                }
            }
        }
        // Each diagonal is three ints, so the size must divide by 3.
        val count = diagonals.size
        if (count % 3 != 0) {
            Preconditions.throwIllegalState("Array size not a multiple of 3")
        }
        if (count > 3) {
            // The triples are sorted before the apply phase walks them front to back.
            diagonals.sortDiagonals(0, count - 3)
        }
        // A zero-length end triple at oldSize, newSize makes the last pass remove or insert
        // whatever follows the final match.
        diagonals.pushDiagonal(oldSize, newSize, 0)
        var index = 0
        var oldIndex = 0
        var newIndex = 0
        while (index < diagonals.size) {
            val data = diagonals.data
            val x = data[index]
            var length = data[index + 2]
            // Each triple is read as an end point and a length, so x - length is where its matched
            // run begins. Example: x 5 and length 2 remove old entries until oldIndex reaches 3,
            // insert until newIndex reaches its target, then walk 2 matched entries.
            val oldTarget = x - length
            val newTarget = data[index + 1] - length
            index += 3
            while (oldIndex < oldTarget) {
                // Removal always takes the child below the cursor; the cursor stays put because
                // detachAndRemoveNode returns the parent.
                val child = (callback.node as ModifierNode).child!!
                // A node with bit 2 owns a coordinator, which is cut out of the wrapped chain and
                // replaced upward by the coordinator it wrapped.
                if ((child.kindSet and 2) != 0) {
                    val coordinator = child.coordinator!!
                    val wrappedBy = coordinator.wrappedBy
                    val wrapped = coordinator.wrapped!!
                    if (wrappedBy != null) {
                        wrappedBy.wrapped = wrapped
                    }
                    wrapped.wrappedBy = wrappedBy
                    chain.propagateCoordinator(callback.node as ModifierNode, wrapped)
                }
                callback.node = detachAndRemoveNode(child)
                oldIndex++
            }
            while (newIndex < newTarget) {
                val position = callback.offset + newIndex
                val current = callback.node as ModifierNode
                // The node is inserted below the cursor, which then moves onto it, so the next
                // insert lands below this one and new entries keep their order.
                val inserted = createAndInsertNodeAsChild((callback.after as MutableVec).get(position) as Modifier, current)
                callback.node = inserted
                // Inserting into an attached chain attaches at once: a layout modifier gets a new
                // coordinator spliced between the lower node's coordinator and whatever wrapped
                // it; other nodes share the lower coordinator.
                if (callback.shouldAttachOnInsert) {
                    val below = inserted.child!!
                    val belowCoordinator = below.coordinator!!
                    val layoutModifier = NodeUtils.asLayoutModifierNode(callback.node as ModifierNode)
                    if (layoutModifier != null) {
                        val coordinator: NodeCoordinator = LayoutModifierCoordinator(chain.owner as LayoutNode, layoutModifier)
                        (callback.node as ModifierNode).updateCoordinator(coordinator)
                        chain.propagateCoordinator(callback.node as ModifierNode, coordinator)
                        coordinator.wrappedBy = belowCoordinator.wrappedBy
                        coordinator.wrapped = belowCoordinator
                        belowCoordinator.wrappedBy = coordinator
                    } else {
                        (callback.node as ModifierNode).updateCoordinator(belowCoordinator)
                    }
                    (callback.node as ModifierNode).markAsAttached()
                    (callback.node as ModifierNode).runAttachLifecycle()
                    val attachedNode = callback.node as ModifierNode
                    if (!attachedNode.isAttached) {
                        Preconditions.throwIllegalState("autoInvalidateInsertedNode called on unattached node")
                    }
                    // The insert invalidation runs right away, since no later attach pass will do
                    // it for this node.
                    NodeKinds.autoInvalidate(attachedNode, -1, 1)
                } else {
                    // In a detached chain, attaching and invalidating are left to
                    // runAttachLifecycle.
                    inserted.insertedNodeAwaitingAttach = true
                }
                newIndex++
            }
            while (length > 0) {
                val child = (callback.node as ModifierNode).child!!
                callback.node = child
                // Matched entries keep their node; updateNode runs only when the two modifiers are
                // not equal.
                val previous = (callback.before as MutableVec).get(callback.offset + oldIndex) as Modifier
                val next = (callback.after as MutableVec).get(callback.offset + newIndex) as Modifier
                if (previous != next) {
                    updateNode(previous, next, callback.node as ModifierNode)
                }
                oldIndex++
                newIndex++
                length--
            }
        }
        readyState = callback
        // Recomputes aggregateChildKindSet from the tail's parent up to the sentinel as the
        // running OR of kind sets. Example: kind sets 1 then 4 going up give aggregates 1 and 5.
        var node = (processor as TailModifierNode).parent
        var aggregate = 0
        while (node != null && node !== (store as SentinelNode)) {
            aggregate = aggregate or node.kindSet
            node.aggregateChildKindSet = aggregate
            node = node.parent
        }
    }

    /**
     * Walks up from the tail's parent, starting with the inner coordinator. Each layout modifier
     * node gets its own LayoutModifierCoordinator, reused when present, wrapping the current one;
     * other nodes share the current one. Example going up: A plain, B layout, C plain gives A the
     * inner coordinator, B and C one wrapper of it, and dao ends as that wrapper.
     */
    fun syncCoordinators() {
        val layoutNode = owner as LayoutNode
        var coordinator: NodeCoordinator = settings as InnerCoordinator
        var node = (processor as TailModifierNode).parent
        while (node != null) {
            val layoutModifier = NodeUtils.asLayoutModifierNode(node)
            if (layoutModifier != null) {
                val existing = node.coordinator
                val wrapper: LayoutModifierCoordinator
                if (existing != null) {
                    wrapper = existing as LayoutModifierCoordinator
                    val previous = wrapper.layoutModifierNode
                    wrapper.updateLayoutModifierNode(layoutModifier)
                    // A reused wrapper that was bound to a different node invalidates its layer.
                    if (previous !== node) {
                        val layer = wrapper.layer
                        if (layer != null) {
                            (layer as RenderLayer).invalidate()
                        }
                    }
                } else {
                    wrapper = LayoutModifierCoordinator(layoutNode, layoutModifier)
                    node.updateCoordinator(wrapper)
                }
                coordinator.wrappedBy = wrapper
                wrapper.wrapped = coordinator
                coordinator = wrapper
            } else {
                node.updateCoordinator(coordinator)
            }
            node = node.parent
        }
        // The outermost coordinator is wrapped by the parent layout node's inner coordinator, or
        // by nothing at the root.
        val parent = layoutNode.parentNode()
        coordinator.wrappedBy = if (parent != null) parent.nodes.settings as InnerCoordinator else null
        dao = coordinator
    }

    /**
     * A missing page is ignored. Rotation is folded into 0 to 359: -90 becomes 270 and 450 becomes
     * 90.
     */
    suspend fun setPageCrop(pageId: Long, quad: Quad, rotation: Int) {
        val pages = dao as PageDao
        val page = pages.getPage(pageId) ?: return
        pages.updatePage(page.copy(crop = quad.encode(), rotation = (rotation % 360 + 360) % 360))
        pages.touchDocument(page.documentId, System.currentTimeMillis())
        markDirty(pageId)
    }

    /**
     * Reads image size on the IO dispatcher; the page goes one past the position value returned
     * for the document, takes the current filter from settings, and is marked dirty once inserted.
     */
    suspend fun addPage(documentId: Long, file: File, crop: Quad?): Long {
        val pages = dao as PageDao
        val info = withContext(Dispatchers.IO) {
            Bitmaps.readInfo(file)
        }
        val position = (DatabaseCalls.perform(DbOperation(documentId, 6.toByte()), pages.db, true, false) as Number).toInt() + 1
        val originalPath = (store as MixedStateHolder).relativePathTo(file)
        // A given crop is stored behind a leading ? as a hint for detection in processPage, not as
        // a final crop.
        val cropText = if (crop != null) "?" + crop.encode() else ""
        val filter = (((settings as MixedStateHolder).third as StateFlow<*>).value as SettingsUiState).filter.name
        val width = if (info != null) {
            // EXIF orientations 5 to 8 include a quarter turn, so width and height are swapped; an
            // unreadable file gets 0 by 0.
            if (info.orientation in 5..8) info.height else info.width
        } else {
            0
        }
        val height = if (info != null) {
            if (info.orientation in 5..8) info.width else info.height
        } else {
            0
        }
        val page = PageEntity(0L, documentId, position, originalPath, null, null, cropText, 0, filter, width, height, System.currentTimeMillis())
        // The row's id comes from the insert result, not from the 0 passed in.
        val id = (DatabaseCalls.perform(PageInsert(pages, page, 0.toByte()), pages.db, false, true) as Number).toLong()
        pages.touchDocument(documentId, System.currentTimeMillis())
        markDirty(id)
        return id
    }

    /**
     * A target with no anchor skips the drag: if confirmValueChange accepts it, both value states
     * jump to it; otherwise nothing changes.
     */
    suspend fun anchoredDrag(targetValue: AnchorValue, priority: DragPriority, block: suspend DragScopeImpl.(DraggableAnchors, AnchorValue) -> Unit) {
        val dragTarget = processor as SnapshotMutableState
        if (!anchors().hasAnchorFor(targetValue)) {
            @Suppress("UNCHECKED_CAST")
            if ((owner as (AnchorValue) -> Boolean)(targetValue)) {
                (dao as SnapshotMutableState).value = targetValue
                (settings as SnapshotMutableState).value = targetValue
            }
            return
        }
        // The drag target is set only while the block runs under the Mutator at the given
        // priority; finally clears it even when the block throws or is cancelled.
        try {
            val mutex = store as Mutator
            mutex.mutate(priority) {
                dragTarget.value = targetValue
                block(readyState as DragScopeImpl, anchors(), targetValue)
            }
        } finally {
            dragTarget.value = null
        }
    }

    /**
     * Two passes. With a selector, the camera paired with the selection is dropped, the rest
     * become camera infos filtered by the selector, and its result order is kept. Then ids other
     * than 0 and 1 are dropped unless they report backward compatible capability. The
     * LinkedHashSet keeps order and drops duplicates.
     */
    @Throws(CameraInitException::class)
    fun filterCameraIds(ids: List<String>): LinkedHashSet<String> {
        val componentLazy = pending as Lazy<*>
        val component = componentLazy.value as CameraComponent
        val selector = store as CameraFilterSelector?
        var candidates: List<String> = ids.toList()
        val specs = settings as StreamSpecProvider
        try {
            val filtered = ArrayList<String>()
            val devices = component.devices()
            if (selector != null) {
                val excluded: String? = try {
                    CameraLookup.pairedCameraId(devices, selector.selection())
                } catch (e: IllegalStateException) {
                    if (Log.isLoggable("CXCP", Log.DEBUG)) {
                        Log.d("CXCP", "Unable to get Metadata for cameraID 0 and/or 1", e)
                    }
                    null
                }
                val infos = ArrayList<CameraInfoImpl>()
                for (id in candidates) {
                    if (id != excluded) {
                        val parent = component.component
                        CameraId.check(id)
                        val key = CameraIdKey(id, 0.toByte())
                        val info = (CameraSubcomponent(parent, key, specs).cameraProvider.get() as CameraHandle).cameraInfo()
                        infos.add(info)
                    }
                }
                @Suppress("UNCHECKED_CAST")
                for (info in selector.filter(infos) as List<CameraInfo>) {
                    val id = (info as CameraInfoImpl).cameraId()
                    filtered.add(id)
                }
                candidates = filtered
            }
        } catch (e: IllegalStateException) {
            if (Log.isLoggable("CXCP", Log.ERROR)) {
                Log.e("CXCP", "Error while accessing info about cameras.", e)
            }
            throw CameraInitException(e)
        }
        val devices = (componentLazy.value as CameraComponent).devices()
        val result = ArrayList<String>()
        for (id in candidates) {
            // Ids 0 and 1 skip the capability check.
            if (id != "0" && id != "1" && !CameraCapabilities.isBackwardCompatible(id, devices)) {
                if (Log.isLoggable("CXCP", Log.DEBUG)) {
                    LogLines.debug(
                        "Camera ", id,
                        " is filtered out because its capabilities do not contain REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE.",
                        "CXCP",
                    )
                }
                continue
            }
            result.add(id)
        }
        return LinkedHashSet(result)
    }

    suspend fun createFolder(name: String): Any? {
        val pages = dao as PageDao
        val trimmed = name.trim()
        val theme = FolderStyles.themeFor(trimmed)
        val pattern = FolderStyles.patternFor(trimmed)
        val themeName = theme.name
        val patternName = pattern.name
        // A new folder goes one past the value the query returns; its theme and pattern come from
        // the trimmed name.
        val position = (DatabaseCalls.perform(StoreActions(15.toByte()), pages.db, true, false) as Number).toInt() + 1
        val folder = FolderEntity(null, trimmed, themeName, patternName, position, System.currentTimeMillis())
        return DatabaseCalls.perform(FolderInsert(pages, folder, 0.toByte()), pages.db, false, true)
    }

    /**
     * Returns true only when the deleted page was the last one and its document row and folder
     * were removed too; false when the page is missing or pages remain, in which case positions
     * are renumbered from 0 to close the gap.
     */
    suspend fun deletePage(pageId: Long): Boolean {
        val pages = dao as PageDao
        val page = pages.getPage(pageId) ?: return false
        DatabaseCalls.perform(DbOperation(pageId, 13.toByte()), pages.db, false, true)
        // File removal runs on the IO dispatcher after the row is deleted.
        withContext(Dispatchers.IO) {
            val files = store as MixedStateHolder
            files.deleteFile(page.originalPath)
            files.deleteFile(page.processedPath)
            files.deleteFile(page.thumbPath)
        }
        val remaining = pages.getPagesOfDocument(page.documentId)
        if (!remaining.isEmpty()) {
            pages.updatePages(remaining.mapIndexed { index, item -> item.copy(position = index) })
            return false
        }
        pages.deleteDocument(page.documentId)
        File((store as MixedStateHolder).second as File, page.documentId.toString()).deleteRecursively()
        return true
    }

    /**
     * Removes the document row and its folder only when the document has no pages left.
     */
    suspend fun deleteDocumentIfEmpty(documentId: Long) {
        val pages = dao as PageDao
        if (!pages.getPagesOfDocument(documentId).isEmpty()) return
        pages.deleteDocument(documentId)
        File((store as MixedStateHolder).second as File, documentId.toString()).deleteRecursively()
    }

    /**
     * Both sorts watch the pages, documents and folders tables; NAME picks query variant 0, any
     * other sort variant 1.
     */
    fun observeDocuments(folderId: Long?, sort: DocumentSort): Flow<*> {
        val pages = dao as PageDao
        if (sort == DocumentSort.NAME) {
            return TableFlows.observe(pages.db, arrayOf("pages", "documents", "folders"), DocumentListQuery(folderId, 0.toByte()))
        }
        return TableFlows.observe(pages.db, arrayOf("pages", "documents", "folders"), DocumentListQuery(folderId, 1.toByte()))
    }

    /**
     * Adds the id to the pending set, removes it from the ready set and sends it on the channel.
     * update retries on contention, so concurrent marks are not lost; marking one id twice keeps a
     * single set entry but sends it twice.
     */
    @Suppress("UNCHECKED_CAST")
    fun markDirty(pageId: Long) {
        (pending as MutableStateFlow<Set<Long>>).update { it + pageId }
        (ready as MutableStateFlow<Set<Long>>).update { it - pageId }
        (events as Channel<Long>).trySend(pageId)
    }

    /**
     * Reads the anchors from snapshot state, so callers in a snapshot-observing scope see changes.
     */
    fun anchors(): DraggableAnchors {
        return (events as SnapshotMutableState).value as DraggableAnchors
    }

    /**
     * Returns a copy taken under the lock, so a later update cannot change what the caller holds;
     * after shutdown the result is empty.
     */
    @Suppress("UNCHECKED_CAST")
    fun getAvailableCameraIds(): Set<String> {
        synchronized(ready as Any) {
            if (!(readyState as AtomicBoolean).get()) {
                return LinkedHashSet(pendingState as Set<String>)
            }
        }
        return emptySet()
    }

    /**
     * Throws after shutdown; otherwise builds a new subcomponent for the id on every call and
     * returns its camera.
     */
    fun getCamera(cameraId: String): CameraHandle {
        if ((readyState as AtomicBoolean).get()) {
            throw CameraShutdownException("CameraFactory has been shut down.")
        }
        val component = ((pending as Lazy<*>).value as CameraComponent).component
        CameraId.check(cameraId)
        val key = CameraIdKey(cameraId, 0.toByte())
        val specs = settings as StreamSpecProvider
        return CameraSubcomponent(component, key, specs).cameraProvider.get() as CameraHandle
    }

    /**
     * True when any node from the first one down has a kind bit in mask, read from the first
     * node's aggregate.
     */
    fun hasAggregateKind(mask: Int): Boolean {
        return ((events as ModifierNode).aggregateChildKindSet and mask) != 0
    }

    /**
     * Copies the content into a new original file on the IO dispatcher. When the resolver gives no
     * stream, the file is deleted and null returned; copy errors propagate. The new page has no
     * crop hint.
     */
    suspend fun importImage(documentId: Long, uri: Uri): Long? {
        val file = (store as MixedStateHolder).createOriginalFile(documentId)
        val copied = withContext(Dispatchers.IO) {
            (owner as PlicoApp).contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
                true
            } ?: false
        }
        if (!copied) {
            file.delete()
            return null
        }
        return addPage(documentId, file, null)
    }

    /**
     * Out-of-range indices and from equal to to do nothing. Example: [a, b, c] moving 0 to 2
     * removes a, giving [b, c], then inserts at 2, giving [b, c, a], renumbered 0 to 2.
     */
    suspend fun movePage(documentId: Long, from: Int, to: Int) {
        val pages = dao as PageDao
        val list = pages.getPagesOfDocument(documentId).toMutableList()
        if (from < 0 || from >= list.size || to < 0 || to >= list.size || from == to) return
        list.add(to, list.removeAt(from))
        pages.updatePages(list.mapIndexed { index, page -> page.copy(position = index) })
        pages.touchDocument(documentId, System.currentTimeMillis())
    }

    /**
     * A missing document is ignored; a null folderId is stored as is.
     */
    suspend fun moveDocument(documentId: Long, folderId: Long?) {
        val pages = dao as PageDao
        val document = DatabaseCalls.perform(DbOperation(documentId, 14.toByte()), pages.db, true, false) as DocumentEntity?
        if (document != null) {
            val moved = document.copy(folderId = folderId)
            DatabaseCalls.perform(DocumentWrite(pages, moved, 0.toByte()), pages.db, false, true)
        }
    }

    /**
     * The title uses the first configured locale, or the default when there is none, with a
     * best-fit date and time pattern; created and updated times are the same instant, and the
     * insert's result is returned.
     */
    suspend fun createDocument(): Any? {
        val now = System.currentTimeMillis()
        val pages = dao as PageDao
        val date = Date(now)
        val context: Context = owner as PlicoApp
        var locale: Locale? = context.resources.configuration.locales.get(0)
        if (locale == null) {
            locale = Locale.getDefault()
        }
        val pattern = DateFormat.getBestDateTimePattern(locale, "dMMMyyyy HHmm")
        val title = context.getString(R.string.default_title, SimpleDateFormat(pattern, locale).format(date))
        val document = DocumentEntity(0L, title, null, now, now, null)
        return DatabaseCalls.perform(DocumentWrite(pages, document, 1.toByte()), pages.db, false, true)
    }

    /**
     * A NaN offset counts as 0, and the sum is clamped between the smallest and largest anchor.
     * Example: anchors 0 and 100, offset 90, delta 30 gives 100; unset offset with delta 30 gives
     * 30.
     */
    fun newOffsetForDelta(delta: Float): Float {
        val offset = pendingState as FloatState
        return ((if (offset.floatValue.isNaN()) 0.0f else offset.floatValue) + delta)
            .coerceIn(anchors().minAnchor(), anchors().maxAnchor())
    }

    /**
     * Only kind 4 is described: node names from the first node down to just above the tail, like
     * [a,b], or [] when the chain is empty.
     */
    override fun toString(): String {
        when (kind.toInt()) {
            4 -> {
                val builder = StringBuilder("[")
                var node = events as ModifierNode?
                val tail = processor as TailModifierNode
                if (node !== tail) {
                    while (node != null && node !== tail) {
                        builder.append(node.toString())
                        if (node.child === tail) {
                            builder.append("]")
                            break
                        }
                        builder.append(",")
                        node = node.child
                    }
                } else {
                    builder.append("]")
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Filtering runs outside the lock and can throw CameraInitException; the flag is checked again
     * under the lock, so a shutdown in between leaves the list alone. The set is replaced and
     * logged only when it differs.
     */
    @Throws(CameraInitException::class)
    fun updateAvailableCameraIds(ids: List<String>) {
        if ((readyState as AtomicBoolean).get()) return
        val filtered = filterCameraIds(ids)
        synchronized(ready as Any) {
            if (!(readyState as AtomicBoolean).get() && pendingState as Set<*> != filtered) {
                if (Log.isLoggable("CXCP", Log.DEBUG)) {
                    Log.d("CXCP", "Updated available camera list: " + pendingState + " -> " + filtered)
                }
                pendingState = filtered
            }
        }
    }

    /**
     * Watches only the pages table with the query built for this document.
     */
    fun observePages(documentId: Long): Flow<*> {
        return TableFlows.observe((dao as PageDao).db, arrayOf("pages"), DbOperation(documentId, 9.toByte()))
    }

    /**
     * Renders one page into a processed JPEG and a thumbnail; missing pages are skipped. The crop
     * is resolved first, then the image is warped, filtered and written, and the row is updated
     * only if its crop, rotation and filter still match what was rendered.
     */
    @Throws(IOException::class)
    suspend fun processPage(pageId: Long) {
        val renderer = processor as BitmapThresholder
        val pages = dao as PageDao
        val files = store as MixedStateHolder
        var quad: Quad? = null
        var page = pages.getPage(pageId) ?: return
        val source = files.getFileIn(page.originalPath)
        // An unknown filter name falls back to CLEAN instead of failing.
        val filter = runCatching { PageFilter.valueOf(page.filter) }.getOrDefault(PageFilter.CLEAN)
        var pageQuad = QuadParser.parse(page.crop)
        if (pageQuad == null) {
            // A crop stored with a leading "?" is only a hint; detection on a small preview comes first.
            val hint = if (page.crop.startsWith("?")) QuadParser.parse(page.crop.drop(1)) else null
            // The preview is recycled in finally even when detection throws.
            val preview = Bitmaps.decodeSampled(source, 480)
            if (preview != null) {
                try {
                    val pixels = IntArray(preview.width * preview.height)
                    preview.getPixels(pixels, 0, preview.width, 0, 0, preview.width, preview.height)
                    val detector = renderer.detector
                    val width = preview.width
                    val height = preview.height
                    val size = width * height
                    val luminance = ByteArray(size)
                    for (index in 0 until size) {
                        val pixel = pixels[index]
                        // Luma from the blue, green and red bytes with weights 29, 150 and 77,
                        // which sum to 256, so shr 8 yields 0 to 255. Example: white gives 255,
                        // pure red gives 76.
                        luminance[index] = (((pixel and 0xff) * 29 +
                            (((pixel shr 8) and 0xff) * 150 + ((pixel shr 16) and 0xff) * 77)) shr 8).toByte()
                    }
                    val detection = detector.detect(LuminanceImage(luminance, width, height))
                    quad = detection?.quad
                } finally {
                    preview.recycle()
                }
            }
            // Fallback order is detected quad, then the hint, then Quad.DEFAULT; the result is
            // stored, so later renders skip detection.
            if (quad == null) {
                quad = hint ?: Quad.DEFAULT
            }
            val updated = page.copy(crop = quad.encode())
            page = updated
            pages.updatePage(updated)
            pageQuad = quad
        }
        val current = page
        val documentId = current.documentId
        val prefix = "p" + current.id
        val rotation = page.rotation
        val storage = renderer.storage
        val root = storage.second as File
        // Failure to read or decode throws IllegalStateException through error().
        val info = Bitmaps.readInfo(source) ?: error("unreadable image")
        val decoded = Bitmaps.decodeOriented(source, info, 3000) ?: error("unreadable image")
        val output = try {
            // The crop is mapped into the decoded bitmap's coordinates before solving; the plan
            // gives the output size and a 3x3 matrix.
            val plan = PerspectiveMath.solve(pageQuad.transform(PointTransform(info, 19.toByte())), decoded.width, decoded.height, rotation)
            val bitmap = Bitmap.createBitmap(plan.width, plan.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Fills with -1, opaque white, so areas the warped source does not cover stay white.
            canvas.drawColor(-1)
            val matrix = Matrix()
            val values = FloatArray(9)
            for (index in 0 until 9) {
                values[index] = plan.matrix[index].toFloat()
            }
            matrix.setValues(values)
            canvas.drawBitmap(decoded, matrix, Paint(7))
            bitmap
        } finally {
            // The decoded source is recycled even if drawing fails.
            decoded.recycle()
        }
        val result = try {
            BitmapThresholder.applyFilter(output, filter)
            // A timestamp in the file name gives each render new paths, so the old files can be
            // deleted separately below.
            val stamp = prefix + "-" + System.currentTimeMillis()
            val processedDir = File(root, documentId.toString())
            val processedFile = File(processedDir, "proc/$stamp.jpg")
            Bitmaps.writeJpeg(output, processedFile, 90)
            val thumbnail = Bitmaps.scaleDown(output, 360)
            val thumbDir = File(root, documentId.toString())
            val thumbFile = File(thumbDir, "thumb/$stamp.jpg")
            Bitmaps.writeJpeg(thumbnail, thumbFile, 82)
            // scaleDown may return the same bitmap; it is then recycled once, through output.
            if (thumbnail != output) {
                thumbnail.recycle()
            }
            val processedPath = storage.relativePathTo(processedFile)
            val thumbPath = storage.relativePathTo(thumbFile)
            RenderResult(output.width, output.height, processedPath, thumbPath)
        } finally {
            output.recycle()
        }
        // The page is read again to catch edits made while rendering.
        val latest = pages.getPage(pageId)
        if (latest != null && latest.crop == page.crop) {
            if (latest.rotation == page.rotation && latest.filter == page.filter) {
                // Old outputs are deleted only once the new ones exist and the row still matches.
                files.deleteFile(latest.processedPath)
                files.deleteFile(latest.thumbPath)
                pages.updatePage(
                    latest.copy(
                        processedPath = result.processedPath,
                        thumbPath = result.thumbPath,
                        width = result.width,
                        height = result.height,
                        version = System.currentTimeMillis(),
                    ),
                )
                return
            }
        }
        // The page changed while it was rendered; the new files are stale.
        files.deleteFile(result.processedPath)
        files.deleteFile(result.thumbPath)
    }

    /**
     * Gives each parent above node the new coordinator until one with bit 2, which owns its own.
     * If the walk reaches the sentinel, the coordinator is outermost, so it is wrapped by the
     * parent layout's inner coordinator and stored in dao.
     */
    fun propagateCoordinator(node: ModifierNode, coordinator: NodeCoordinator) {
        var parent = node.parent
        while (parent != null) {
            if (parent === store as SentinelNode) {
                val parentLayout = (owner as LayoutNode).parentNode()
                coordinator.wrappedBy = if (parentLayout != null) parentLayout.nodes.settings as InnerCoordinator else null
                dao = coordinator
                return
            }
            if ((parent.kindSet and 2) != 0) {
                break
            }
            parent.updateCoordinator(coordinator)
            parent = parent.parent
        }
    }

    /**
     * The row goes first, then the document's folder on the IO dispatcher.
     */
    suspend fun deleteDocument(documentId: Long) {
        (dao as PageDao).deleteDocument(documentId)
        withContext(Dispatchers.IO) { File((store as MixedStateHolder).second as File, documentId.toString()).deleteRecursively() }
    }

    /**
     * Deletes each returned row and then its folder on IO, one document at a time.
     */
    suspend fun deleteAllDocuments() {
        val pages = dao as PageDao
        @Suppress("UNCHECKED_CAST")
        val documents = DatabaseCalls.perform(StoreActions(16.toByte()), pages.db, true, false) as Iterable<DocumentEntity>
        for (document in documents) {
            pages.deleteDocument(document.id)
            withContext(Dispatchers.IO) {
                File((store as MixedStateHolder).second as File, document.id.toString()).deleteRecursively()
            }
        }
    }

    /**
     * A title that is blank after trimming is ignored; a rename also bumps updatedAt.
     */
    suspend fun renameDocument(documentId: Long, title: String) {
        val pages = dao as PageDao
        val document = DatabaseCalls.perform(DbOperation(documentId, 14.toByte()), pages.db, true, false) as DocumentEntity?
        if (document != null) {
            val trimmed = title.trim()
            if (trimmed.length != 0) {
                val renamed = document.copy(title = trimmed, updatedAt = System.currentTimeMillis())
                DatabaseCalls.perform(DocumentWrite(pages, renamed, 0.toByte()), pages.db, false, true)
            }
        }
    }
}
