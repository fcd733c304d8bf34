/*
 * Shares one class between unrelated roles: a bundled font family pair, a text edit buffer, scroll
 * and prefetch adapters over lazy list and grid layout info, camera opening, zoom and session
 * callbacks, a lock-guarded callback registry, gradient colour stops, an overscroll offset
 * animation and document page export. Each constructor sets the byte kind and fills the two
 * untyped slots, and every method casts those slots back to the types its kind stored. Calling a
 * method on a node built for another kind therefore fails with a ClassCastException or reads the
 * wrong data. Grid behaviour is chosen by kind 23, and every other kind takes the list branch. The
 * companion helpers clean export file names, downsample and compress page images, and number
 * exported page files.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.os.Build
import android.os.Trace
import android.util.Range
import android.view.View
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import android.view.inputmethod.InputMethodManager
import androidx.camera.camera2.compat.quirk.DngCreatorSizeMismatchQuirk
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.core.content.FileProvider
import app.velsatec.plico.PlicoApp
import app.velsatec.plico.data.db.PageDao
import app.velsatec.plico.data.db.PageEntity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.Serializable
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared holder whose [kind] decides what [first] and [second] hold and which members apply.
 */
class ScopedNode : LazyLinesInfo, KeyEquivalence, FutureCallbackListener, CallbackRegistry, ZoomControl, LinePrefetcher {
    /**
     * Fixed at construction; methods branch on it, for example 23 against the rest for layout
     * reads, 11 against the rest for future results, and 20 for toString.
     */
    @JvmField
    val kind: Byte

    /**
     * Untyped slot whose content depends on kind; some methods replace it later, such as the edit
     * result, the settle Job or the cached clipboard service.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second untyped slot; readers cast it without checking kind, so it must match what the
     * constructor for the same kind put there.
     */
    @JvmField
    var second: Any? = null

    /**
     * Builds kind 19: first gets a five-face sans family covering regular, italic, semi-bold, bold
     * and extra-bold, and second gets a serif family or the default family.
     */
    constructor(assets: AssetManager) {
        kind = 19
        val regular = FontWeightValue.REGULAR
        first = FontListFamily(
            listOf(
                AssetFonts.font("fonts/NunitoSans-Regular.ttf", assets, regular),
                // Style 1 selects the italic face.
                AssetFonts.font("fonts/NunitoSans-Italic.ttf", assets, regular, 1),
                AssetFonts.font("fonts/NunitoSans-SemiBold.ttf", assets, FontWeightValue.SEMI_BOLD),
                AssetFonts.font("fonts/NunitoSans-Bold.ttf", assets, FontWeightValue.BOLD),
                AssetFonts.font("fonts/NunitoSans-ExtraBold.ttf", assets, FontWeightValue.EXTRA_BOLD)
            )
        )
        // The serif family is optional; fall back to the default family when it is not bundled.
        val hasLiterata = runCatching {
            // assets.list may return null; any exception thrown while listing is turned into false
            // by runCatching, so the default family is used.
            val names = assets.list("fonts")
            names != null && names.contains("Literata-Regular.ttf")
        }.getOrDefault(false)
        val serif: TextFontFamily
        if (hasLiterata) {
            val serifRegular = FontWeightValue.REGULAR
            serif = FontListFamily(
                listOf(
                    AssetFonts.font("fonts/Literata-Regular.ttf", assets, serifRegular),
                    AssetFonts.font("fonts/Literata-Italic.ttf", assets, serifRegular, 1),
                    AssetFonts.font("fonts/Literata-SemiBold.ttf", assets, FontWeightValue.SEMI_BOLD),
                    AssetFonts.font("fonts/Literata-Bold.ttf", assets, FontWeightValue.BOLD)
                )
            )
        } else {
            serif = TextFontFamily.Default
        }
        // Only the regular face is probed, so the other serif files are assumed to sit beside it
        // whenever it is present.
        second = serif
    }

    /**
     * Both slots stay null; the boolean does not affect any field.
     */
    constructor(kind: Byte, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Stores the slots in argument order; the companion DEFAULT is built through this constructor.
     */
    constructor(first: Any?, second: Any?, kind: Byte) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Same as the three-argument form, but the value for second comes before the value for first
     * in the parameter list.
     */
    constructor(kind: Byte, second: Any?, first: Any?, flag: Boolean) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * Kind 22: the state is wrapped in a Compose MutableState, so reads through currentState
     * inside a snapshot observer register a dependency.
     */
    constructor(host: StateHost, state: HostState) {
        kind = 22
        first = host
        second = mutableStateOf(state)
    }

    /**
     * Kind 14: second holds the device quirk when the current quirk list has one, otherwise null.
     */
    constructor(properties: CameraCharacteristicsWrapper) {
        kind = 14
        first = properties
        second = DeviceQuirkList.current().get(DngCreatorSizeMismatchQuirk::class.java) as DngCreatorSizeMismatchQuirk?
    }

    /**
     * Kind 2: second stays null until clipboardManager fills it on first use.
     */
    constructor(context: Context) {
        kind = 2
        first = context
    }

    /**
     * Kind 0: the input method service is looked up only on first access.
     * LazyThreadSafetyMode.NONE takes no lock, so that first access must not race between threads.
     */
    constructor(view: View) {
        kind = 0
        first = view
        second = lazy(LazyThreadSafetyMode.NONE) {
            (first as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
    }

    /**
     * Fills the slots from kind alone. Kind 26 leaves first null, which resetOffset and
     * onOverscroll treat as having no settle Job to cancel.
     */
    constructor(kind: Byte) {
        this.kind = kind
        val mode = HolderMode.DEFAULT
        when (kind.toInt()) {
            8 -> {
                val holder = ValueHolder()
                holder.value = SharedFactories.newHolder(mode)
                first = holder
                // The nested node has kind 7, which falls through to the else branch and gets its
                // own session handle and holder.
                second = ScopedNode(7.toByte())
            }
            13 -> {
                first = IndexBuffer(0)
                second = IndexBuffer(0)
            }
            21 -> {
                first = Any()
                second = ArrayList<CallbackEntry>()
            }
            26 -> {
                val converter = SharedFactories.FLOAT_CONVERTER
                val initial = 0.0f
                // Starts the offset at 0 with both timestamps at Long.MIN_VALUE and the running
                // flag false, so onOverscroll's first call takes the not-running path.
                second = AnimState(converter, initial, converter.toVector(initial) as Vector, Long.MIN_VALUE, Long.MIN_VALUE, false)
            }
            29 -> {
                first = GrowingIntArray()
                second = GrowingIntArray()
            }
            else -> {
                // Every kind not listed above, including 7 and 11, gets a capture session handle
                // and a fresh holder.
                first = CaptureSessionHandle()
                second = SharedFactories.newHolder(mode)
            }
        }
    }

    /**
     * Kind 5, used by openCamera: first supplies the CameraManager and second the executor and
     * handler.
     */
    constructor(managerProvider: CameraManagerProvider, threads: CameraThreads) {
        kind = 5
        first = managerProvider
        second = threads
    }

    /**
     * Kind 25: the selector drives sameKey and trimRepeats, and the counts map is reused by each
     * trimRepeats call.
     */
    constructor(selector: KeySelector) {
        kind = 25
        first = selector
        second = ObjectIntCounts()
    }

    /**
     * Kind 18: copies the parallel colour and stop lists into primitive arrays. stops must have at
     * least as many entries as colors or the loop throws IndexOutOfBoundsException; extra stops
     * are dropped.
     */
    constructor(colors: ArrayList<Int>, stops: ArrayList<Float>) {
        kind = 18
        val size = colors.size
        first = IntArray(size)
        second = FloatArray(size)
        for (i in 0 until size) {
            (first as IntArray)[i] = colors[i]
            (second as FloatArray)[i] = stops[i]
        }
    }

    /**
     * Two colours placed at stops 0 and 1.
     */
    constructor(startColor: Int, endColor: Int) {
        kind = 18
        first = intArrayOf(startColor, endColor)
        second = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three colours with the centre colour at stop 0.5.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        kind = 18
        first = intArrayOf(startColor, centerColor, endColor)
        second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Kind 20: pairs the output file with fresh image metadata; toString prints both.
     */
    constructor(file: File) {
        kind = 20
        first = file
        second = ImageMetadata(1)
    }

    /**
     * The grid returns the row of the first visible item in vertical orientation and its column
     * otherwise; the list returns the item index. first() throws NoSuchElementException when
     * nothing is visible.
     */
    override fun firstVisibleLine(): Int {
        return when (kind.toInt()) {
            23 -> {
                val item = gridLayoutInfo().visibleItems.first()
                if (gridLayoutInfo().orientation == Axis.Vertical) item.row else item.column
            }
            else -> listLayoutInfo().visibleItems.first().index
        }
    }

    /**
     * Applies each command in order to the EditBuffer in second, then builds a TextValue from the
     * buffer's content, selection and composition, stores it in first and returns it. first must
     * already hold the previous TextValue, because its selection direction is carried over.
     */
    fun applyEditCommands(commands: List<EditCommand>): TextValue {
        var failing: EditCommand? = null
        try {
            val size = commands.size
            // Tracks the command being applied, so that on failure the describer can pick out the
            // one that threw.
            failing = null
            for (i in 0 until size) {
                failing = commands[i]
                failing.applyTo(second as EditBuffer)
            }
        } catch (e: Exception) {
            // The error report gives the buffer length, composition and selection, followed by one
            // line per command in the batch; the original exception becomes the cause of the
            // RuntimeException.
            val message = StringBuilder()
            val buffer = second as EditBuffer
            val length = buffer.content.length
            val composition = buffer.composition()
            val selection = textSpanOf(buffer.selectionStart, buffer.selectionEnd)
            message.append(
                "Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition +
                    ", selection=" + selection + "):"
            )
            message.append('\n')
            commands.joinTo(message, "\n", transform = EditCommandDescriber(failing, this))
            throw RuntimeException(message.toString(), e)
        }
        val buffer = second as EditBuffer
        val text = AnnotatedText(buffer.content.toString())
        val selection = textSpanOf(buffer.selectionStart, buffer.selectionEnd)
        // A reversed selection stays reversed after the edit.
        val kept = if (!(first as TextValue).selection.isReversed) selection else null
        // When the previous selection was reversed the new one is swapped; for example a buffer
        // selection of 3..7 becomes 7..3.
        val finalSelection = kept ?: textSpanOf(selection.end, selection.start)
        val value = TextValue(text, finalSelection, buffer.composition())
        // Replacing first means the next batch compares its selection direction against this
        // result.
        first = value
        return value
    }

    /**
     * The grid and the list both report the layout's total item count, not just the visible items.
     */
    override fun totalItemCount(): Int {
        return when (kind.toInt()) {
            23 -> gridLayoutInfo().totalItemsCount
            else -> listLayoutInfo().totalItemsCount
        }
    }

    /**
     * Schedules prefetch for one line and returns the handles. Layout state is read inside
     * Snapshot.withoutReadObservation, so the call does not subscribe the caller to layout
     * changes.
     */
    override fun schedulePrefetch(line: Int, onPrefetched: (Any?) -> Unit): List<PrefetchHandle> {
        when (kind.toInt()) {
            23 -> {
                // second must hold the prefetch scope before this is called; null raises
                // UninitializedPropertyAccessException.
                val scope = second as GridPrefetchScope?
                    ?: throw UninitializedPropertyAccessException("lateinit property prefetchScope has not been initialized")
                val notifier = PrefetchNotifier(onPrefetched, 6)
                val handles = ArrayList<PrefetchHandle>()
                val prefetched = ArrayList<Any?>()
                val state = scope.state
                Snapshot.withoutReadObservation {
                    // A pending layout info is preferred over the last published one, so prefetch
                    // targets the layout that is about to be applied.
                    val info = if (state.hasPendingInfo) state.pendingInfo else state.infoState.value
                    if (info != null) {
                        // The counter starts at 1 and is shared by every callback scheduled for
                        // this line, together with the prefetched list.
                        val counter = Ref.IntRef()
                        counter.element = 1
                        val lineItems = info.lineItems(line)
                        for (item in lineItems) {
                            // The scheduler is read again for each item; when it is null, that
                            // item gets no handle and the returned list can be empty.
                            val scheduler = Snapshot.withoutReadObservation { state.infoState.value.prefetcher }
                            val handle = scheduler?.schedule(
                                item.first,
                                item.second.value,
                                false,
                                GridLinePrefetchCallback(prefetched, counter, lineItems, notifier, line, info)
                            )
                            if (handle != null) {
                                handles.add(handle)
                            }
                        }
                    }
                }
                return handles
            }
            else -> {
                // The list branch always returns exactly one handle, using NoPrefetchHandle when
                // no scheduler is available.
                val scope = second as ListPrefetchScope?
                    ?: throw UninitializedPropertyAccessException("lateinit property prefetchScope has not been initialized")
                val notifier = PrefetchNotifier(onPrefetched, 7)
                val state = scope.state
                val info = Snapshot.withoutReadObservation { state.infoState.value }
                val scheduler = Snapshot.withoutReadObservation { state.infoState.value.prefetcher }
                var handle: PrefetchHandle? = null
                if (scheduler != null) {
                    // The line index is used directly as the item index, along with the layout's
                    // child constraints and the state's lookahead flag.
                    handle = scheduler.schedule(line, info.childConstraints, state.isLookahead, ListItemPrefetchCallback(notifier, line, info))
                }
                return listOf(handle ?: NoPrefetchHandle)
            }
        }
    }

    /**
     * Kind 2: looks up the clipboard service once through the context in first and caches it in
     * second for later calls.
     */
    fun clipboardManager(): ClipboardManager {
        var manager = second as ClipboardManager?
        if (manager == null) {
            manager = (first as Context).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            second = manager
        }
        return manager
    }

    /**
     * Kind 0: the first call resolves the service through the view's context.
     */
    fun inputMethodManager(): InputMethodManager {
        @Suppress("UNCHECKED_CAST")
        return (second as Lazy<InputMethodManager>).value
    }

    /**
     * Throws UninitializedPropertyAccessException while first is still null, that is, before
     * layout info has been assigned.
     */
    fun gridLayoutInfo(): GridLayoutInfo {
        return first as GridLayoutInfo?
            ?: throw UninitializedPropertyAccessException("lateinit property layoutInfo has not been initialized")
    }

    /**
     * Same check as gridLayoutInfo, but for list layout info.
     */
    fun listLayoutInfo(): ListLayoutInfo {
        return first as ListLayoutInfo?
            ?: throw UninitializedPropertyAccessException("lateinit property layoutInfo has not been initialized")
    }

    /**
     * Kind 22: reads the MutableState created by the host constructor.
     */
    fun currentState(): HostState {
        @Suppress("UNCHECKED_CAST")
        return (second as MutableState<HostState>).value
    }

    /**
     * Only on API 29 and later: builds a virtual autofill id from the ContentCaptureSession in
     * second, the host view's autofill id and the virtual id. Earlier releases get null.
     */
    fun autofillIdFor(virtualId: Long): AutofillId? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ContentCaptureApi29.newAutofillId(second as ContentCaptureSession, (first as View).autofillId, virtualId)
        }
        return null
    }

    /**
     * Forwards the close to every StateCallback registered in second, passing the session handle
     * held in first; the camera id plays no part in the dispatch.
     */
    fun onSessionClosed(cameraId: String) {
        @Suppress("UNCHECKED_CAST")
        for (callback in (second as SessionCallbacks).callbacks as List<CameraCaptureSession.StateCallback>) {
            callback.onClosed(first as CaptureSessionHandle)
        }
    }

    /**
     * Same fan-out as onSessionClosed, reporting a failed configuration to each callback.
     */
    fun onSessionConfigureFailed(cameraId: String) {
        @Suppress("UNCHECKED_CAST")
        for (callback in (second as SessionCallbacks).callbacks as List<CameraCaptureSession.StateCallback>) {
            callback.onConfigureFailed(first as CaptureSessionHandle)
        }
    }

    /**
     * Same fan-out as onSessionClosed, reporting a successful configuration to each callback.
     */
    fun onSessionConfigured(cameraId: String) {
        @Suppress("UNCHECKED_CAST")
        for (callback in (second as SessionCallbacks).callbacks as List<CameraCaptureSession.StateCallback>) {
            callback.onConfigured(first as CaptureSessionHandle)
        }
    }

    /**
     * A result code of 0 posts the typeface to the font callback; any other code posts a failure
     * carrying that code. Both are run on the executor in second, not on the caller's thread.
     */
    fun deliverTypeface(result: TypefaceResult) {
        val executor = second as CallbackExecutor
        val callback = first as androidx.core.content.res.ResourcesCompat.FontCallback
        val code = result.resultCode
        if (code == 0) {
            val typeface = result.typeface
            executor.execute(TypefaceDelivery(callback, typeface, 2))
            return
        }
        executor.execute(FailureDelivery(callback, code))
    }

    /**
     * Kind 5: on API 28 and later opens through the executor overload, and on earlier releases
     * through the camera handler.
     */
    @Throws(CameraAccessException::class)
    fun openCamera(cameraId: String, callback: CameraDevice.StateCallback) {
        val threads = second as CameraThreads
        val manager = (first as CameraManagerProvider).get() as CameraManager
        // The trace section is the camera's name plus "#openCamera"; endSection sits in finally so
        // the section is closed even when openCamera throws.
        val section = CameraNames.forCamera(cameraId) + "#openCamera"
        try {
            Trace.beginSection(section)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val executor: Executor = threads.executor.value
                manager.openCamera(cameraId, executor, callback)
            } else {
                manager.openCamera(cameraId, callback, threads.cameraHandler())
            }
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Fails with IllegalStateException when the document has no pages or when any page has no
     * processed path yet, so export never sees half-processed pages.
     */
    suspend fun loadPages(documentId: Long): List<PageEntity> {
        val container = second as LibraryStore
        val pages = (container.dao as PageDao).getPagesOfDocument(documentId)
        if (pages.isEmpty() || pages.any { it.processedPath == null }) {
            error("pages still processing")
        }
        return pages
    }

    /**
     * Writes the document to one PDF file or to one image per page, then turns each file into a
     * FileProvider content URI using the authority packageName + ".files". first must be the
     * application object and second the library store.
     */
    @Throws(IOException::class)
    suspend fun export(documentId: Long, title: String, options: ExportOptions, onProgress: (Float) -> Unit): Serializable {
        val baseName = sanitizeFileName(title)
        val files = ArrayList<File>()
        if (options.format == ExportFormat.PDF) {
            // The file is named from the cleaned title with a .pdf suffix, through the store's
            // timestamped file helper.
            val file = ((second as LibraryStore).store as MixedStateHolder).createTimestampedFile(baseName + ".pdf")
            // use closes the stream even when writePdf throws, although the partly written file
            // stays in place.
            FileOutputStream(file).use { stream ->
                writePdf(documentId, title, stream, options, onProgress)
            }
            files.add(file)
        } else {
            val opener = PageFileOpener(this, baseName, files, 5)
            // Image export runs on the IO dispatcher; the opener adds each file it creates to
            // files, so the URI step below sees them.
            withContext(Dispatchers.IO, ImageExportBlock(this, documentId, opener, onProgress, options, null, 2))
        }
        val uris = files.map { file ->
            val context: Context = first as PlicoApp
            FileProvider.getUriForFile(context, context.packageName + ".files", file)
        }
        // Copied into an ArrayList because the return type is Serializable.
        return ArrayList<Uri>(uris)
    }

    /**
     * Cancels any running settle Job in first and puts the offset back at 0 with a fresh,
     * non-running animation state.
     */
    fun resetOffset() {
        (first as Job?)?.cancel(null)
        second = AnimState(SharedFactories.FLOAT_CONVERTER, 0.0f)
    }

    /**
     * Deltas at or below 1dp are ignored; at density 2.0 that is 2px, so a delta of 1.5 does
     * nothing. Otherwise the previous settle Job is cancelled, the offset moves by -delta, and a
     * new settle coroutine is launched and stored in first.
     */
    fun onOverscroll(delta: Float, density: Density, scope: CoroutineScope) {
        if (delta <= density.dpToPx(1.0f)) {
            return
        }
        Snapshot.withoutReadObservation {
            // The current value is read before cancelling, so a running animation continues from
            // where it stopped instead of jumping.
            val current = ((second as AnimState).valueState.value as Number).toFloat()
            (first as Job?)?.cancel(null)
            val state = second as AnimState
            if (state.isRunning) {
                // A running animation keeps its state and subtracts delta from the current value;
                // an idle one restarts at -delta.
                second = state.copy(current - delta)
            } else {
                second = AnimState(SharedFactories.FLOAT_CONVERTER, -delta)
            }
            first = scope.launch(block = OverscrollSettleBlock(this, null, 14))
        }
    }

    /**
     * Runs the whole PDF build on the IO dispatcher; the caller owns output and must close it.
     */
    suspend fun writePdf(documentId: Long, title: String, output: OutputStream, options: ExportOptions, onProgress: (Float) -> Unit) {
        withContext(Dispatchers.IO, PdfExportContinuation(this, documentId, output, title, options, onProgress, null) as suspend CoroutineScope.() -> Any?)
    }

    /**
     * Density comes from whichever layout info matches the kind.
     */
    override fun density(): Density {
        return when (kind.toInt()) {
            23 -> gridLayoutInfo().density
            else -> listLayoutInfo().density
        }
    }

    /**
     * True when at least one item is visible; several other layout reads call first() or last()
     * and need this to hold.
     */
    override fun hasVisibleItems(): Boolean {
        val empty = when (kind.toInt()) {
            23 -> gridLayoutInfo().visibleItems.isEmpty()
            else -> listLayoutInfo().visibleItems.isEmpty()
        }
        return !empty
    }

    /**
     * Upper bound of the zoom Range stored in second.
     */
    override fun maxZoom(): Float {
        return ((second as Range<*>).upper as Number).toFloat()
    }

    /**
     * Returns -1 for an empty layout. The list returns the last item index, for example 9 for 10
     * items. The grid maps the last item index to its line.
     */
    override fun lastLineIndex(): Int {
        return when (kind.toInt()) {
            23 -> {
                val info = gridLayoutInfo()
                if (gridLayoutInfo().totalItemsCount != 0) info.lineOfItem(gridLayoutInfo().totalItemsCount - 1) else -1
            }
            else -> if (listLayoutInfo().totalItemsCount != 0) listLayoutInfo().totalItemsCount - 1 else -1
        }
    }

    override fun lineIndexAt(offset: Int): Int {
        return when (kind.toInt()) {
            23 -> firstVisibleLine() + offset
            else -> listLayoutInfo().visibleItems[offset].index
        }
    }

    /**
     * The grid collects the visible items whose row, or column when horizontal, equals the line
     * and returns their largest main-axis size, or 0 when none match; items of 120 and 140 give
     * 140. The list returns the item's size.
     */
    override fun lineSize(offset: Int): Int {
        when (kind.toInt()) {
            23 -> {
                val line = firstVisibleLine() + offset
                val items = gridLayoutInfo().visibleItems
                val inLine = ArrayList<GridItemInfo>(items.size)
                for (i in 0 until items.size) {
                    val item = items[i]
                    if ((if (gridLayoutInfo().orientation == Axis.Vertical) item.row else item.column) == line) {
                        inLine.add(item)
                    }
                }
                var size = 0
                for (i in 0 until inLine.size) {
                    size = max(SharedUtils.mainAxisSize(inLine[i], gridLayoutInfo().orientation), size)
                }
                return size
            }
            else -> return listLayoutInfo().visibleItems[offset].size
        }
    }

    /**
     * viewportSize packs two ints into a long: vertical layouts take the low 32 bits and
     * horizontal ones the high 32 bits. A packed 1080 high and 2340 low gives 2340 when vertical.
     */
    override fun viewportMainAxisSize(): Int {
        when (kind.toInt()) {
            23 -> {
                val info = gridLayoutInfo()
                return if (info.orientation == Axis.Vertical) {
                    (info.viewportSize() and 0xffffffffL).toInt()
                } else {
                    (info.viewportSize() shr 32).toInt()
                }
            }
            else -> {
                val info = listLayoutInfo()
                return if (info.orientation == Axis.Vertical) {
                    (info.viewportSize() and 0xffffffffL).toInt()
                } else {
                    (info.viewportSize() shr 32).toInt()
                }
            }
        }
    }

    /**
     * The grid assumes the items of a line have contiguous indices, so a line starting at index 12
     * with 3 items ends at 14. An empty line gives -1. In a list, the line is the item index.
     */
    override fun lastIndexInLine(line: Int): Int {
        when (kind.toInt()) {
            23 -> {
                val items = gridLayoutInfo().lineItems(line)
                return if (items.isEmpty()) {
                    -1
                } else {
                    val firstIndex = items.first().first
                    items.size + firstIndex - 1
                }
            }
            else -> return line
        }
    }

    /**
     * Writes the gap between the end of the last visible item plus item spacing and the viewport
     * end offset, as an absolute value. Offset 900, size 200, spacing 8 and end 1000 give 108.
     */
    override fun readEndSpace(out: IntArray) {
        when (kind.toInt()) {
            23 -> {
                val item = gridLayoutInfo().visibleItems.last()
                val offset = SharedUtils.mainAxisOffset(item, gridLayoutInfo().orientation)
                out[0] = abs(
                    SharedUtils.mainAxisSize(item, gridLayoutInfo().orientation) + offset +
                        gridLayoutInfo().mainAxisItemSpacing - gridLayoutInfo().viewportEndOffset
                )
            }
            else -> {
                val item = listLayoutInfo().visibleItems.last()
                out[0] = abs(item.offset + item.size + listLayoutInfo().mainAxisItemSpacing - listLayoutInfo().viewportEndOffset)
            }
        }
    }

    /**
     * Kind 21: under the lock object in first, clears each entry's slot in its target, releases
     * its callback and empties the list. register and notifyIfRegistered lock the same object.
     */
    override fun clearAll() {
        synchronized(first!!) {
            @Suppress("UNCHECKED_CAST")
            val entries = second as ArrayList<CallbackEntry>
            for (entry in entries) {
                entry.target.put(entry.id, null)
                entry.callback.release()
            }
            entries.clear()
        }
    }

    /**
     * Kind 25: walks the linked storage from head until the Int.MAX_VALUE end marker and keeps at
     * most seven elements per key, in walk order. Nine elements sharing one key lose the eighth
     * and ninth. The counts are cleared first, so nothing carries over between calls.
     */
    override fun trimRepeats(items: LinkedItemSet) {
        val counts = second as ObjectIntCounts
        counts.clear()
        val storage = items.storage as LinkedStorage
        val elements = storage.elements
        val links = storage.links
        var index = storage.head
        while (index != Int.MAX_VALUE) {
            // The next index sits in bits 31 and up of the link word; it is read before any
            // removal, so removing the current element does not break the walk.
            val next = (links[index] shr 31 and 0x7fffffffL).toInt()
            val element = elements[index]
            val key = (first as KeySelector).keyOf(element)
            // A negative slot means the key has not been seen in this pass, so its count starts at
            // 0.
            val slot = counts.indexOf(key)
            var count = if (slot >= 0) counts.values[slot] else 0
            // Elements beyond the seventh with the same key are dropped.
            if (count == 7) {
                items.remove(element)
            } else {
                count++
                counts.setCount(count, key)
            }
            index = next
        }
    }

    /**
     * Releases the callback once for each entry that equals it under ==, so a callback registered
     * twice is released twice. Nothing is removed from the list.
     */
    override fun notifyIfRegistered(callback: Releasable) {
        synchronized(first!!) {
            @Suppress("UNCHECKED_CAST")
            for (entry in second as ArrayList<CallbackEntry>) {
                if (entry.callback == callback) {
                    callback.release()
                }
            }
        }
    }

    /**
     * Reads the sensor's active array size from the camera metadata; the !! throws
     * NullPointerException if the metadata lacks it.
     */
    override fun cropSensorRegion(): Rect {
        val metadata = (first as CameraInfoHolder).metadata
        return (metadata as CameraCharacteristicsWrapper).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)!! as Rect
    }

    /**
     * Appends an entry under the same lock as clearAll, so it cannot interleave with a clear that
     * is in progress.
     */
    override fun register(id: Int, callback: Releasable, target: CallbackTarget) {
        synchronized(first!!) {
            @Suppress("UNCHECKED_CAST")
            (second as ArrayList<CallbackEntry>).add(CallbackEntry(id, callback, target))
        }
    }

    /**
     * Writes the first visible line into out[0]; out must have at least one element.
     */
    override fun readFirstLine(out: IntArray) {
        out[0] = firstVisibleLine()
    }

    /**
     * Lower bound of the zoom Range stored in second; applyZoomRatio checks requests against it.
     */
    override fun minZoom(): Float {
        return ((second as Range<*>).lower as Number).toFloat()
    }

    /**
     * Kind 11 must run on the main thread and clears the current request only if the failed
     * request is still current, so a late failure of an older request leaves a newer one alone.
     * Other kinds only log: target value 2 with a CancellationException logs at info level, and
     * every other case logs a warning with the error.
     */
    override fun onFailure(error: Throwable) {
        when (kind.toInt()) {
            11 -> {
                Threads.checkMainThread()
                val request = first as CaptureRequestRecord?
                val state = second as CaptureNodeState
                if (request === state.currentRequest as CaptureRequestRecord?) {
                    CameraLog.debug("CaptureNode", "request aborted, id=" + (state.currentRequest as CaptureRequestRecord).id)
                    val holder = state.pendingHolder as RequestHolder?
                    if (holder != null) {
                        holder.target = null
                    }
                    state.currentRequest = null
                }
            }
            else -> {
                val target = (first as SurfaceTargetConfig).target
                if (target.toInt() == 2 && error is CancellationException) {
                    CameraLog.info("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    CameraLog.warn(
                        "DualSurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + SharedUtils.targetName(target),
                        error
                    )
                }
            }
        }
    }

    /**
     * Removes the zoom ratio and, on API 34 and later, also the settings override, so that a value
     * set by applyZoomRatio does not linger.
     */
    override fun resetZoom(control: CameraRequestControl): PendingUpdate {
        val keys = arrayListOf<CaptureRequest.Key<*>>(CaptureRequest.CONTROL_ZOOM_RATIO)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            keys.add(CaptureRequest.CONTROL_SETTINGS_OVERRIDE)
        }
        return control.removeParameters(keys)
    }

    /**
     * Kind 11 needs no action on success; other kinds pass the provided surface to the consumer
     * held in second.
     */
    override fun onSuccess(result: Any?) {
        when (kind.toInt()) {
            11 -> {
                // Nothing to do once the request completes.
            }
            else -> {
                val output = result as ProvidedSurface
                ((second as ConsumerHolder).consumer as SurfaceConsumer).accept(output)
            }
        }
    }

    /**
     * Two values match when their selected keys are equal under ==, so null keys match each other.
     */
    override fun sameKey(a: Any?, b: Any?): Boolean {
        val selector = first as KeySelector
        return selector.keyOf(a) == selector.keyOf(b)
    }

    /**
     * Kind 20 prints a fixed field list in which only the file and the metadata vary; other kinds
     * use the default Object string.
     */
    override fun toString(): String {
        return when (kind.toInt()) {
            20 -> "OutputFileOptions{mFile=" + (first as File) +
                ", mContentResolver=null, mSaveCollection=null, mContentValues=null, mOutputStream=null, mMetadata=" +
                (second as ImageMetadata) + "}"
            else -> super.toString()
        }
    }

    /**
     * Writes the last visible line into out[0].
     */
    override fun readLastLine(out: IntArray) {
        out[0] = lastVisibleLine()
    }

    /**
     * The grid counts lines from first to last visible inclusive, so rows 4 to 7 give 4; the list
     * counts visible items.
     */
    override fun visibleLineCount(): Int {
        return when (kind.toInt()) {
            23 -> lastVisibleLine() - firstVisibleLine() + 1
            else -> listLayoutInfo().visibleItems.size
        }
    }

    /**
     * Mirrors firstVisibleLine using the last visible item; last() throws when nothing is visible.
     */
    override fun lastVisibleLine(): Int {
        return when (kind.toInt()) {
            23 -> {
                val item = gridLayoutInfo().visibleItems.last()
                if (gridLayoutInfo().orientation == Axis.Vertical) item.row else item.column
            }
            else -> listLayoutInfo().visibleItems.last().index
        }
    }

    /**
     * Writes how far the first visible item starts before the viewport start; an item starting
     * after it gives 0. Offset -30 with start 0 gives 30, and offset 10 gives 0.
     */
    override fun readStartSpace(out: IntArray) {
        when (kind.toInt()) {
            23 -> {
                val space = SharedUtils.mainAxisOffset(gridLayoutInfo().visibleItems.first(), gridLayoutInfo().orientation) +
                    -gridLayoutInfo().viewportStartOffset
                out[0] = abs(if (space > 0) 0 else space)
            }
            else -> {
                val space = listLayoutInfo().visibleItems.first().offset + -listLayoutInfo().viewportStartOffset
                out[0] = abs(if (space > 0) 0 else space)
            }
        }
    }

    /**
     * require throws IllegalArgumentException outside the closed range [minZoom, maxZoom]; with a
     * range of 1.0 to 8.0, a ratio of 10 throws. On API 34 and later the settings override is
     * added only when the camera lists override mode 1.
     */
    override fun applyZoomRatio(ratio: Float, control: CameraRequestControl): PendingUpdate {
        val min = minZoom()
        require(ratio <= maxZoom() && min <= ratio)
        val parameters = mutableMapOf<CaptureRequest.Key<*>, Any>(CaptureRequest.CONTROL_ZOOM_RATIO to ratio)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val metadata = (first as CameraInfoHolder).metadata
            val overrides = (metadata as CameraCharacteristicsWrapper).get(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES) as IntArray?
            // Override mode 1 lets the zoom ratio take effect ahead of other settings.
            if (overrides != null && overrides.contains(1)) {
                parameters[CaptureRequest.CONTROL_SETTINGS_OVERRIDE] = 1
            }
        }
        // The parameters are submitted at default priority; the returned update completes when the
        // control applies them.
        return control.setParameters(parameters, ParameterPriority.DEFAULT)
    }

    /**
     * The grid returns the key of the first visible item in the line, or LineKeys.NONE when no
     * visible item falls in it; the list returns the offset-th visible item's key.
     */
    override fun lineKey(offset: Int): Any? {
        when (kind.toInt()) {
            23 -> {
                val line = firstVisibleLine() + offset
                val items = gridLayoutInfo().visibleItems
                val inLine = ArrayList<GridItemInfo>(items.size)
                for (i in 0 until items.size) {
                    val item = items[i]
                    if ((if (gridLayoutInfo().orientation == Axis.Vertical) item.row else item.column) == line) {
                        inLine.add(item)
                    }
                }
                val item = inLine.firstOrNull()
                return if (item != null) item.key else LineKeys.NONE
            }
            else -> return listLayoutInfo().visibleItems[offset].key
        }
    }

    companion object {
        /**
         * A kind 1 node holding the float pairs (0, 0) and (1, 1).
         */
        @JvmField
        val DEFAULT = ScopedNode(FloatPair(0.0f, 0.0f), FloatPair(1.0f, 1.0f), 1)

        /**
         * Replaces path separators, reserved characters and control characters with spaces,
         * collapses runs of whitespace, trims, and cuts to 80 characters; an empty result falls
         * back to a fixed default name. For example "a/b:c" becomes "a b c".
         */
        @JvmStatic
        fun sanitizeFileName(name: String): String {
            val cleaned = Pattern.compile("[\\\\/:*?\"<>|\\p{Cntrl}]").matcher(name).replaceAll(" ")
            val collapsed = Pattern.compile("\\s+").matcher(cleaned).replaceAll(" ")
            val trimmed = collapsed.trim().take(80)
            return if (trimmed.length == 0) "Plico" else trimmed
        }

        @JvmStatic
        fun decodePage(file: File, quality: ExportQuality): Bitmap {
            val maxSide = quality.maxSide
            // The first pass reads only the image dimensions; a width of 0 or less means the file
            // could not be read as an image.
            val bounds = BitmapFactory.Options()
            var sampleSize = 1
            bounds.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.path, bounds)
            val decoded: Bitmap?
            if (bounds.outWidth > 0) {
                // Largest power-of-two sample size that keeps the long side at or above maxSide.
                while (true) {
                    val largest = max(bounds.outWidth, bounds.outHeight)
                    // Example: 4000x3000 with maxSide 1000 doubles to 2 (2000) and to 4 (1000),
                    // then stops because 500 is below 1000, so decoding uses sample size 4 and
                    // gives 1000x750.
                    val next = sampleSize shl 1
                    if (largest / next < maxSide) {
                        break
                    }
                    sampleSize = next
                }
                val path = file.path
                val options = BitmapFactory.Options()
                options.inSampleSize = sampleSize
                decoded = BitmapFactory.decodeFile(path, options)
            } else {
                decoded = null
            }
            if (decoded != null) {
                // Any quality other than HIGH is scaled down to maxSide; when that produces a new
                // bitmap, the decoded one is recycled so only one stays in memory.
                val scaled = if (quality == ExportQuality.HIGH) decoded else Bitmaps.scaleDown(decoded, maxSide)
                if (scaled != decoded) {
                    decoded.recycle()
                }
                return scaled
            }
            // An unreadable file or a failed decode ends in IllegalStateException.
            error("unreadable page")
        }

        @JvmStatic
        @Throws(IOException::class)
        fun pageBytes(file: File, quality: ExportQuality): ByteArray {
            if (quality == ExportQuality.HIGH) {
                return file.readBytes()
            }
            val bitmap = decodePage(file, quality)
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality.jpegQuality, stream)
            bitmap.recycle()
            return stream.toByteArray()
        }

        @JvmStatic
        fun pageFileName(index: Int, pageCount: Int, baseName: String): String {
            if (pageCount == 1) {
                return baseName + ".jpg"
            }
            val number = (index + 1).toString().padStart(2, '0')
            return baseName + "-" + number + ".jpg"
        }
    }
}
