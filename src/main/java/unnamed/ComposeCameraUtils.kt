/*
 * Gathers helpers for camera images, navigation and page display in one abstract class and its
 * companion object. The class implements IndexNavigator on top of two abstract single-step
 * lookups, and its two-step methods call those lookups twice. The companion holds static helpers:
 * image conversion (RGBA, YUV and JPEG to bitmap; YUV to JPEG with EXIF), rotation math, Kotlin
 * cast and arity checks, 4x4 matrix inversion, binary search, layout bounds mapping and coroutine
 * context choice for database work. The composables in it share one protocol: open a restart
 * group, fold parameter change checks into a dirty bit mask, run or skip the body, then register a
 * restart lambda that calls them again. Shared state is limited to the Composer's remembered slots
 * and the lazily filled icon fields.
 */
package unnamed

import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.os.Build
import android.util.Log
import android.view.Surface
import androidx.camera.core.ImageProcessingUtil
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.velsatec.plico.PlicoApp
import java.io.ByteArrayOutputStream
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Subclasses supply only getNextIndex and getPreviousIndex; -1 is the value meaning that no index
 * exists in that direction, and the two-step methods below depend on that sentinel.
 */
public abstract class ComposeCameraUtils : IndexNavigator {
    /**
     * Single steps delegate unchanged, so any bounds handling lives in the subclass lookups.
     */
    public override fun previousIndex(currentIndex: Int): Int {
        return getPreviousIndex(currentIndex)
    }

    public override fun nextIndex(currentIndex: Int): Int {
        return getNextIndex(currentIndex)
    }

    // Returns the next index only when one more index follows it.
    public override fun nextNextIndex(afterNextIndex: Int): Int {
        // Example: with indices 0..4 and getNextIndex(4) == -1, passing 2 gives next 3, and
        // getNextIndex(3) is 4, so 3 is returned; passing 3 gives next 4, getNextIndex(4) is -1,
        // so -1 is returned.
        val nextIndex: Int = getNextIndex(afterNextIndex)
        return if (nextIndex != -1 && getNextIndex(nextIndex) != -1) nextIndex else -1
    }

    // Returns the previous index only when one more index precedes it.
    public override fun previousPreviousIndex(beforePreviousIndex: Int): Int {
        // Mirror case: with indices 0..4 and getPreviousIndex(0) == -1, passing 2 returns 1 while
        // passing 1 returns -1, because nothing precedes 0.
        val previousIndex: Int = getPreviousIndex(beforePreviousIndex)
        return if (previousIndex != -1 && getPreviousIndex(previousIndex) != -1) previousIndex else -1
    }

    /**
     * Must return exactly -1 when there is no neighbour; nextNextIndex and previousPreviousIndex
     * test for that value only.
     */
    public abstract fun getNextIndex(currentIndex: Int): Int
    public abstract fun getPreviousIndex(currentIndex: Int): Int

    companion object {
        /**
         * Static aliases of the shared composition locals, so Java callers can read them as
         * fields.
         */
        @JvmField val LocalContext = AndroidLocals.LOCAL_CONTEXT
        @JvmField val LocalResources = AndroidLocals.LOCAL_RESOURCES
        @JvmField val LocalView = LocalViews.LOCAL_VIEW
        /**
         * Forwards to ComposeHelpers.rememberComposableLambda with the block passed untyped.
         */
        @JvmStatic fun rememberLambda(key: Int, block: Any?, composer: Composer) = ComposeHelpers.rememberComposableLambda(key, block, composer)

        @JvmField
        var cameraIcon: ImageVector? = null

        @JvmField
        var flashOnIcon: ImageVector? = null

        @JvmField
        val emptyStateCache: ComposableLambda = ComposableLambda(-1571120048, false, EmptyContentLambda())

        @JvmField
        val defaultStateCache: ComposableLambda = ComposableLambda(-1455401925, false, IndexedContentLambda(3.toByte()))

        /**
         * Zero-length arrays have no elements to change, so one instance can serve every caller
         * that needs an empty array.
         */
        @JvmField
        val emptyIntArray: IntArray = IntArray(0)

        @JvmField
        val emptyLongArray: LongArray = LongArray(0)

        @JvmField
        val emptyObjectArray: Array<Any?> = arrayOfNulls<Any>(0)

        @JvmField
        val whitePointC: WhitePoint = WhitePoint(0.31006f, 0.31616f)

        @JvmField
        val whitePointD50: WhitePoint = WhitePoint(0.34567f, 0.3585f)

        @JvmField
        val whitePointD60: WhitePoint = WhitePoint(0.32168f, 0.33767f)

        @JvmField
        val whitePointD65: WhitePoint = WhitePoint(0.31271f, 0.32902f)

        /**
         * XYZ triple with its Y component normalised to 1.0.
         */
        @JvmField
        val d50WhiteXyz: FloatArray = floatArrayOf(0.964212f, 1.0f, 0.825188f)

        @JvmField
        val emptyStackTrace: Array<StackTraceElement> = arrayOf()

        /**
         * The instance maybeWrapPointerInput wraps when passEvents is true.
         */
        @JvmField
        val defaultInstance: DefaultInstance = DefaultInstance()

        @JvmField
        val defaultHolder: DefaultHolder = DefaultHolder(3.toByte())

        /**
         * Closes a resource without losing an exception that is already being propagated: with a
         * pending exception, a failure from close() is attached to it as suppressed and swallowed,
         * so the pending one stays the one the caller sees.
         */
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?, pendingException: Throwable?) {
            // A null resource is a no-op.
            if (closeable == null) {
                return
            }
            if (pendingException != null) {
                try {
                    closeable.close()
                } catch (sup: Throwable) {
                    MathUtil.addSuppressed(pendingException, sup)
                }
                return
            }
            // With no pending exception close() is called directly, and any exception it throws
            // reaches the caller.
            if (closeable is AutoCloseable) {
                closeable.close()
            } else if (closeable is ExecutorService) {
                val service = closeable
                if (service !== ForkJoinPool.commonPool()) {
                    var terminated = service.isTerminated
                    if (!terminated) {
                        service.shutdown()
                        var interrupted = false
                        while (!terminated) {
                            try {
                                terminated = service.awaitTermination(1L, TimeUnit.DAYS)
                            } catch (e: InterruptedException) {
                                if (!interrupted) {
                                    service.shutdownNow()
                                    interrupted = true
                                }
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                    }
                }
            } else if (closeable is TypedArray) {
                closeable.recycle()
            } else if (closeable is MediaMetadataRetriever) {
                closeable.release()
            } else {
                if (closeable !is MediaDrm) {
                    Failures.noWhenBranchMatched()
                    return
                }
                closeable.release()
            }
        }

        /**
         * Keeps a boolean state in one remembered slot and a PressObserver in the next; the
         * observer is launched as an effect keyed on calculation and receives the state to write,
         * and the same state object is returned for callers to read.
         */
        @JvmStatic
        fun rememberDerivedState(calculation: EventBus, composer: Composer, changed: Int): ThemeStateHolder {
            var remembered = composer.rememberedValue()
            val empty = ComposerSentinels.EMPTY
            // The first composition stores mutableStateOf(false); later passes find it in the
            // slot, so the value survives recomposition.
            if (remembered === empty) {
                remembered = StateFactory.mutableStateOf(false)
                composer.updateRememberedValue(remembered)
            }
            val state = remembered as ThemeStateHolder
            // Bits 1 to 3 of changed describe calculation. (changed and 0xe) xor 6 exceeds 4 only
            // when those bits are 0 or have bit 3 set, and then composer.changed decides; a slot
            // of 2 gives 4, so no check; a slot of 4 gives 2, but (changed and 6) == 4 marks it
            // invalid directly. Example: changed = 4 makes invalid true without asking the
            // composer.
            val invalid = (changed and 0xe xor 6) > 4 && composer.changed(calculation) || (changed and 6) == 4
            var effect = composer.rememberedValue()
            if (invalid || effect === empty) {
                effect = PressObserver(calculation, state, null, 0.toByte())
                composer.updateRememberedValue(effect)
            }
            Effects.launchedEffect(effect as Function2<Any?, Any?, Any?>, composer, calculation)
            return state
        }

        // Converts an RGBA, YUV or JPEG image into an ARGB bitmap.
        @JvmStatic
        fun toBitmap(imageProxy: ImageProxy): Bitmap {
            // Supports RGBA_8888, YUV_420_888, JPEG and JPEG_R; any other format throws
            // IllegalArgumentException.
            val format: Int = imageProxy.getFormat()
            when (format) {
                PixelFormat.RGBA_8888 -> {
                    val bitmap: Bitmap =
                        Bitmap.createBitmap(
                            imageProxy.getWidth(), imageProxy.getHeight(),
                            Bitmap.Config.ARGB_8888
                        )
                    // RGBA data is in the first plane; rewinding resets any position left by
                    // earlier reads so the copy starts at the first pixel.
                    val buffer = imageProxy.getPlanes()[0].getBuffer()
                    buffer.rewind()
                    // The row stride is passed along so rows stored with padding past width × 4
                    // bytes are copied correctly.
                    ImageProcessingUtil.copyByteBufferToBitmap(
                        bitmap, buffer,
                        imageProxy.getPlanes()[0].getRowStride()
                    )
                    return bitmap
                }

                // YUV conversion is delegated entirely to ImageProcessingUtil.
                ImageFormat.YUV_420_888 -> return ImageProcessingUtil.convertYUVToBitmap(
                    imageProxy
                )

                ImageFormat.JPEG, ImageFormat.JPEG_R -> {
                    require(isJpegFormat(imageProxy.getFormat())) {
                        "Incorrect image format of the input image proxy: " + imageProxy.getFormat()
                    }
                    // JPEG image has only 1 plane.
                    val buffer = imageProxy.getPlanes()[0].getBuffer()
                    buffer.rewind()
                    // BitmapFactory needs a byte array, so the whole remaining buffer is copied; a
                    // null decode result becomes UnsupportedOperationException instead of a null
                    // bitmap.
                    val remaining = buffer.remaining()
                    val data = ByteArray(remaining)
                    buffer.get(data)
                    return BitmapFactory.decodeByteArray(data, 0, remaining, null)
                        ?: throw UnsupportedOperationException("Decode jpeg byte array failed")
                }

                else -> throw IllegalArgumentException(
                    "Incorrect image format of the input image proxy: " + imageProxy.getFormat() + ", only ImageFormat.YUV_420_888 and PixelFormat.RGBA_8888 are supported"
                )
            }
        }

        /**
         * Casts with Kotlin's mutability rules: an object typed as a Kotlin read-only map
         * (KMappedMarker without KMutableMap) is rejected even when its runtime class allows
         * changes. null casts to null. Any other failed cast has its stack trace trimmed to this
         * class before being rethrown.
         */
        @JvmStatic
        fun asMutableMap(`this`: Any?): MutableMap<Any?, Any?>? {
            if (`this` is kotlin.jvm.internal.markers.KMappedMarker && `this` !is kotlin.jvm.internal.markers.KMutableMap) {
                throwClassCast(
                    `this`,
                    "kotlin.collections.MutableMap"
                )
            }
            try {
                return `this` as MutableMap<Any?, Any?>?
            } catch (e: ClassCastException) {
                CommonFunctions.sanitizeStackTrace(e, ComposeCameraUtils::class.java.name)
                throw e
            }
        }

        // Streams that are already state or distinct streams are returned unchanged.
        @JvmStatic
        fun Flow<Any?>.wrapIfNeeded(): Flow<Any?> {
            return distinctUntilChanged()
        }

        /**
         * Each call wraps the executor in a new ExecutorDispatcher.
         */
        @JvmStatic
        fun Executor.asCoroutineDispatcher(): CoroutineDispatcher {
            return ExecutorDispatcher(this)
        }

        /**
         * Paints paragraphs top to bottom by translating the canvas down by each paragraph's
         * height after painting it. The translation is not undone: with heights 20 and 30 the
         * second paragraph is drawn at y = 20 and the canvas ends shifted by 50, so a caller
         * needing the original origin has to restore it.
         */
        @JvmStatic
        fun paintParagraphs(
            paragraphs: MultiParagraph,
            canvas: Canvas,
            brush: Brush,
            alpha: Float,
            shadow: Shadow?,
            decoration: TextDecoration?,
            drawStyle: DrawStyle?,
        ) {
            val infos = paragraphs.paragraphInfoList
            val size = infos.size
            for (index in 0 until size) {
                val info = infos[index] as ParagraphInfo
                info.paragraph.paint(canvas, brush, alpha, shadow, decoration, drawStyle)
                canvas.translate(0.0f, info.paragraph.height)
            }
        }

        /**
         * Both limits are inclusive, so a width equal to the minimum or the maximum passes; bounds
         * is a packed constraint value read through ConstraintsUtil.
         */
        @JvmStatic
        fun isSizeWithinBounds(width: Int, height: Int, bounds: Long): Boolean {
            return width >= ConstraintsUtil.minWidth(bounds) &&
                    width <= ConstraintsUtil.maxWidth(bounds) &&
                    height >= ConstraintsUtil.minHeight(bounds) &&
                    height <= ConstraintsUtil.maxHeight(bounds)
        }

        /**
         * Names the runtime class, or "null" for a null value, e.g. "java.lang.Integer cannot be
         * cast to kotlin.jvm.functions.Function2", trims the trace to this class and throws; it
         * never returns normally.
         */
        @JvmStatic
        fun throwClassCast(from: Any?, to: String): Nothing {
            val fromString = (if (from == null) "null" else from.javaClass.name)
            val e = ClassCastException("$fromString cannot be cast to $to")
            CommonFunctions.sanitizeStackTrace(e, ComposeCameraUtils::class.java.name)
            throw e
        }

        /**
         * null always passes; any other value must report exactly arity parameters, otherwise a
         * ClassCastException naming FunctionN is thrown.
         */
        @JvmStatic
        fun checkFunctionArity(arity: Int, value: Any?) {
            if (value != null && !isFunctionOfArity(arity, value)) {
                throwClassCast(value, "kotlin.jvm.functions.Function$arity")
            }
        }

        @JvmStatic
        fun isFunctionOfArity(arity: Int, `this`: Any?): Boolean {
            // Objects that are not Kotlin functions never match, whatever arity is asked for.
            if (`this` !is Function<*>) {
                return false
            }
            // FunctionBase is checked first, so a declared arity overrides any fixed-arity type
            // the object also has. Unknown types give -1 and never match a non-negative arity.
            val thisArity =
                when (`this`) {
                    is kotlin.jvm.internal.FunctionBase<*> -> `this`.arity
                    is Function0<*> -> 0
                    is Function1<*, *> -> 1
                    is Function2<*, *, *> -> 2
                    is Function3<*, *, *, *> -> 3
                    is Function4<*, *, *, *, *> -> 4
                    is Function5<*, *, *, *, *, *> -> 5
                    is Function6<*, *, *, *, *, *, *> -> 6
                    is Function7<*, *, *, *, *, *, *, *> -> 7
                    is Function8<*, *, *, *, *, *, *, *, *> -> 8
                    is Function9<*, *, *, *, *, *, *, *, *, *> -> 9
                    is Function10<*, *, *, *, *, *, *, *, *, *, *> -> 10
                    is Function11<*, *, *, *, *, *, *, *, *, *, *, *> -> 11
                    is Function13<*, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 13
                    is Function14<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 14
                    is Function15<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 15
                    is Function16<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 16
                    is Function17<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 17
                    is Function18<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 18
                    is Function19<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 19
                    is Function20<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 20
                    is Function21<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 21
                    else -> -1
                }
            return thisArity == arity
        }

        @JvmStatic
        fun isJpegFormat(format: Int): Boolean {
            // True for ImageFormat.JPEG and ImageFormat.JPEG_R, the same two formats that the JPEG
            // branch of toBitmap accepts.
            return format == ImageFormat.JPEG || format == ImageFormat.JPEG_R
        }

        /**
         * Suspending body written as a state machine over TransactionFrame: label 0 starts work,
         * and each suspension point stores a new label so the next resume continues at the right
         * branch. In compatibility mode the block is handed to SharedHelpers.runCompat; otherwise
         * a coroutine context is chosen by selectContext and the block runs inside it through
         * withContext.
         */
        @JvmStatic
        fun runInTransaction(
            database: DatabaseBase,
            block: DatabaseBlock,
            continuation: Continuation<Any?>,
        ): Any? {
            // Locals that branch 3 refills from the frame after a resume.
            var db: DatabaseBase? = database
            var callable: DatabaseBlock? = block
            val frame: TransactionFrame =
                if (continuation is TransactionFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    TransactionFrame(continuation)
                }
            var result: Any? = frame.result
            val suspended = COROUTINE_SUSPENDED
            // Label 0 is the first entry; 1, 2 and 4 mean a nested call finished and its value is
            // the result; 3 means the context lookup returned and the saved database and block
            // must be restored.
            when (frame.label) {
                0 -> {
                    ResultKt.throwOnFailure(result)
                    // Compatibility mode delegates the whole block with label 1, so its resumed
                    // value leaves through branch 1.
                    if (database.compatibilityMode()) {
                        val task = TransactionBlock(database, block, null, 3.toByte())
                        frame.label = 1
                        return SharedHelpers.runCompat(database, task, frame)
                    }
                    if (database.compatibilityMode() && database.isOpen() && database.inTransaction()) {
                        val task = ConnectionBlock(database, null, block, 1.toByte())
                        frame.label = 2
                        return database.useConnection(false, task, frame)
                    }
                    // Database and block are saved in the frame before the context lookup so that
                    // branch 3 can restore them if the lookup suspends.
                    frame.database = database
                    frame.block = block
                    frame.label = 3
                    result = selectContext(database, true, frame)
                    if (result === suspended) {
                        return suspended
                    }
                }

                1, 2, 4 -> {
                    ResultKt.throwOnFailure(result)
                    return result
                }

                3 -> {
                    callable = frame.block
                    db = frame.database
                    ResultKt.throwOnFailure(result)
                }

                else -> {
                    // Any other label means the frame was resumed before it was ever started.
                    Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            // The frame fields are cleared before the final call so the frame stops holding the
            // database and block; label 4 makes the resumed value return unchanged.
            val context = result as CoroutineContext
            val runner = TransactionRunner(null, db, callable)
            frame.database = null
            frame.block = null
            frame.label = 4
            return CoroutineHelpers.withContext(context, runner, frame)
        }

        /**
         * Same state machine shape as runInTransaction, with the readOnly and inTransaction flags
         * saved as well. Inside an open transaction in compatibility mode the existing connection
         * is used through useConnection; otherwise a context chosen by selectContext (with
         * inTransaction as its flag) runs ContextTask through withContext.
         */
        @JvmStatic
        fun collectWithContext(
            continuation: Continuation<Any?>,
            block: Function1<Any?, Any?>,
            database: DatabaseBase,
            isReadOnly: Boolean,
            inTransaction: Boolean,
        ): Any? {
            // Sign bit set on a frame of this type means resume: clear it and reuse the saved
            // state; otherwise wrap the caller in a new frame.
            val frame: CollectFrame =
                if (continuation is CollectFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    CollectFrame(continuation)
                }
            var result: Any? = frame.result
            val suspended = COROUTINE_SUSPENDED
            // Mutable copies of the flags so that a resume at label 2 can replace them with the
            // saved values.
            var readOnly = isReadOnly
            var transaction = inTransaction
            val task: Function1<Any?, Any?>?
            val db: DatabaseBase?
            when (frame.label) {
                0 -> {
                    ResultKt.throwOnFailure(result)
                    // Already inside a transaction on an open database in compatibility mode, the
                    // current connection is reused with the requested read-only mode, and label 1
                    // returns its value on resume.
                    if (database.compatibilityMode() && database.isOpen() && database.inTransaction()) {
                        val connectionTask = ConnectionTask(null, block, database, transaction, readOnly)
                        frame.label = 1
                        return database.useConnection(readOnly, connectionTask, frame)
                    }
                    // All four inputs are saved before the context lookup so branch 2 can rebuild
                    // them after a suspension.
                    db = database
                    frame.database = database
                    frame.block = block
                    frame.readOnly = readOnly
                    frame.inTransaction = transaction
                    frame.label = 2
                    val context: Any? = selectContext(database, transaction, frame)
                    if (context === suspended) {
                        return suspended
                    }
                    task = block
                    result = context
                }

                // Labels 1 and 3 follow a finished nested call; its value is returned after
                // failures are rethrown.
                1, 3 -> {
                    ResultKt.throwOnFailure(result)
                    return result
                }

                // Restores the values saved at label 0, then continues to the shared withContext
                // step below.
                2 -> {
                    transaction = frame.inTransaction
                    readOnly = frame.readOnly
                    task = frame.block
                    db = frame.database
                    ResultKt.throwOnFailure(result)
                }

                else -> {
                    Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            // Clears the frame's references before the last call; label 3 returns the resumed
            // value directly.
            val context = result as CoroutineContext
            val contextTask = ContextTask(null, task, db, readOnly, transaction)
            frame.database = null
            frame.block = null
            frame.label = 3
            return CoroutineHelpers.withContext(context, contextTask, frame)
        }

        @JvmStatic
        fun LayerNode.findRoot(): LayerNode {
            // Climbs parentCoordinates to the topmost layer. If that layer is a LayerNode,
            // it then follows wrappedBy outward to the outermost wrapper.
            var layer: LayerNode = this
            var parent: LayerNode? = layer.parentCoordinates()
            // Each step moves one parent up, ending at the first layer without a parent.
            while (parent != null) {
                layer = parent
                parent = layer.parentCoordinates()
            }
            var subcomposeRoot: LayerNode = (if (layer is LayerNode) layer else null) ?: return layer
            while (true) {
                // Follows wrappedBy until it is null and returns the last wrapper reached.
                val next: LayerNode = subcomposeRoot.wrappedBy ?: return subcomposeRoot
                subcomposeRoot = next
            }
        }

        /**
         * ownName is passed as the explicit label, so when it is non-null it wins over the catalog
         * entry for labelKey.
         */
        @JvmStatic
        fun resolveLabel(record: FolderRecord, composer: Composer): String {
            return resolveString(record.labelKey, record.ownName, composer)
        }

        // An explicit label wins; otherwise the label is looked up in the catalog by key.
        @JvmStatic
        fun resolveString(key: String?, label: String?, composer: Composer): String {
            // Each path opens its own replace groups and closes them, giving the composer distinct
            // group layouts for the explicit-label, found and not-found cases across
            // recompositions.
            var resolved: String? = label
            if (resolved == null) {
                composer.startReplaceGroup(1190093566)
                var found: LabelEntry? = null
                // Linear search; the first entry whose key equals key wins, and a null key matches
                // no entry whose key is non-null.
                for (candidate in LabelCatalog.entries) {
                    if ((candidate as LabelEntry).key.equals(key)) {
                        found = candidate
                        break
                    }
                }
                if (found == null) {
                    composer.startReplaceGroup(1190093565)
                    composer.end(false)
                    resolved = null
                } else {
                    composer.startReplaceGroup(1190093566)
                    val text: String? = ComposeResources.stringResource(found.labelRes, composer)
                    composer.end(false)
                    resolved = text
                }
            } else {
                composer.startReplaceGroup(1146767346)
            }
            composer.end(false)
            // A missing entry and a null resource both end as an empty string.
            return resolved ?: ""
        }

        // resolve using enum names
        @JvmStatic
        fun findEnumPair(themeName: String?, patternName: String?): Pair<BackgroundTheme, BackgroundPattern>? {
            // Names must match exactly, case included; a null or unknown name for either enum
            // gives null rather than a partial pair.
            val theme = BackgroundTheme.entries.find { it.name == themeName } ?: return null
            val pattern = BackgroundPattern.entries.find { it.name == patternName } ?: return null
            return Pair(theme, pattern)
        }

        /**
         * On API 33 and later, reads the camera's dynamic range profiles and wraps them. On older
         * versions, or when the camera reports no profiles, DynamicRangeDefaults.standard is
         * returned instead.
         */
        @JvmStatic
        fun toDynamicRangeCompat(characteristics: CameraMetadata): DynamicRangesCompat? {
            val sdk = Build.VERSION.SDK_INT
            var result: DynamicRangesCompat? = null
            if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                val key = CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES
                val availableDynamicRangeProfiles: DynamicRangeProfiles? =
                    (characteristics as CameraCharacteristicsWrapper).get(key) as DynamicRangeProfiles?
                if (availableDynamicRangeProfiles != null) {
                    if (sdk < Build.VERSION_CODES.TIRAMISU) {
                        Failures.unsupported(
                            Helpers.joinAround(
                                sdk,
                                "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher. is not supported on API ",
                                " (requires API 33)"
                            )
                        )
                        return null
                    }
                    result = DynamicRangesCompat(DynamicRangeProfilesAdapter(availableDynamicRangeProfiles), 24.toByte())
                }
            }
            if (result == null) {
                return DynamicRangeDefaults.standard
            }
            return result
        }

        /**
         * Chooses the context database work runs in. A transaction dispatcher carried by the
         * caller takes precedence, so nested work is dispatched the same way as its enclosing
         * transaction; the database's own scope context is the base otherwise.
         */
        @JvmStatic
        fun selectContext(
            database: DatabaseBase,
            useTransactionContext: Boolean,
            continuation: Continuation<Any?>,
        ): CoroutineContext {
            // A TransactionElement in the caller's context marks that the caller already runs
            // inside a transaction.
            val element = continuation.context.get(TransactionElement.Key) as TransactionElement?
            val transactionDispatcher: CoroutineContext? = element?.dispatcher

            return when {
                // Compatibility mode: with a caller dispatcher, scope context plus that
                // dispatcher; without one, transactionContext when requested, else the plain scope
                // context. Otherwise useTransactionContext is ignored: scope context plus the
                // caller's dispatcher, or plus EmptyCoroutineContext, which leaves the scope
                // context as is.
                database.compatibilityMode() -> when {
                    transactionDispatcher != null -> database.coroutineScope.context.plus(transactionDispatcher)
                    useTransactionContext -> database.transactionContext
                    else -> database.coroutineScope.context
                }
                else -> database.coroutineScope.context.plus(transactionDispatcher ?: EmptyCoroutineContext)
            }
        }

        // Builds the rounded flash icon once and caches it.
        @JvmStatic
        fun flashOnVector(): ImageVector {
            // Returns the cached icon, so the path below is built once per process unless the
            // field is reset.
            val cached = flashOnIcon
            if (cached != null) {
                return cached
            }
            // 24 by 24 viewport; the path starts at (7, 3), traces the bolt with relative segments
            // and closes back to its start.
            val builder = ImageVectorBuilder("Rounded.FlashOn", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = SolidColor(-72057594037927936L)
            val path = PathBuilder(0.toByte())
            path.moveTo(7.0f, 3.0f)
            path.verticalLineToRelative(9.0f)
            path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            path.horizontalLineToRelative(2.0f)
            path.verticalLineToRelative(7.15f)
            path.curveToRelative(0.0f, 0.51f, 0.67f, 0.69f, 0.93f, 0.25f)
            path.lineToRelative(5.19f, -8.9f)
            path.curveToRelative(0.39f, -0.67f, -0.09f, -1.5f, -0.86f, -1.5f)
            path.horizontalLineTo(13.0f)
            path.lineToRelative(2.49f, -6.65f)
            path.curveToRelative(0.25f, -0.65f, -0.23f, -1.35f, -0.93f, -1.35f)
            path.horizontalLineTo(8.0f)
            path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
            path.close()
            // The finished node list is added with a single solid fill and default path settings.
            ImageVectorBuilder.addPathWithDefaults(builder, path.nodes, fill, 14336)
            val icon = builder.build()
            flashOnIcon = icon
            return icon
        }

        /**
         * Opposite facing subtracts the destination rotation, same facing adds it. Example: source
         * 90, destination 270: opposite gives (90 - 270 + 360) % 360 = 180; same facing gives 360
         * % 360 = 0. The +360 keeps the result non-negative only while destination minus source is
         * below 360, so inputs are expected in 0..359.
         */
        @JvmStatic
        fun getRelativeImageRotation(
            destRotationDegrees: Int,
            sourceRotationDegrees: Int,
            isOppositeFacing: Boolean,
        ): Int {
            val result: Int
            if (isOppositeFacing) {
                result = (sourceRotationDegrees - destRotationDegrees + 360) % 360
            } else {
                result = (sourceRotationDegrees + destRotationDegrees) % 360
            }

            // The message is built only when verbose logging is enabled for the tag.
            if (UiUtil.isLoggable("CameraOrientationUtil", Log.VERBOSE)) {
                UiUtil.logDebug(
                    "CameraOrientationUtil",
                    "getRelativeImageRotation: destRotationDegrees=$destRotationDegrees, "
                            + "sourceRotationDegrees=$sourceRotationDegrees, isOppositeFacing="
                            + isOppositeFacing + ", result=" + result
                )
            }
            return result
        }

        // Index of the first largest value, or -1 when nothing exceeds Int.MIN_VALUE.
        @JvmStatic
        fun indexOfMax(values: IntArray): Int {
            // Strict > keeps the first of equal maxima: [3, 7, 7] gives 1. An empty array, or one
            // holding only Int.MIN_VALUE, gives -1.
            val length = values.size
            var index = -1
            var max = Int.MIN_VALUE
            for (i in 0 until length) {
                val value = values[i]
                if (value > max) {
                    index = i
                    max = value
                }
            }
            return index
        }

        /**
         * Inverts a 4x4 matrix held in sixteen floats via twelve 2x2 minors: six from the first
         * two rows and six from the last two. Treating both arrays with the same index order means
         * the result is correct whether the data is row- or column-major.
         */
        @JvmStatic
        fun invert(values: FloatArray, out: FloatArray): Boolean {
            // Arrays shorter than 16 fail without touching out.
            if (values.size < 16 || out.size < 16) {
                return false
            }
            // All sixteen inputs are read into locals before any output is written, so out may be
            // the same array as values.
            val m00 = values[0]; val m01 = values[1]; val m02 = values[2]; val m03 = values[3]
            val m10 = values[4]; val m11 = values[5]; val m12 = values[6]; val m13 = values[7]
            val m20 = values[8]; val m21 = values[9]; val m22 = values[10]; val m23 = values[11]
            val m30 = values[12]; val m31 = values[13]; val m32 = values[14]; val m33 = values[15]

            // 2x2 minors of the upper and the lower row pairs
            val minor0 = m00 * m11 - m01 * m10
            val minor1 = m00 * m12 - m02 * m10
            val minor2 = m00 * m13 - m03 * m10
            val minor3 = m01 * m12 - m02 * m11
            val minor4 = m01 * m13 - m03 * m11
            val minor5 = m02 * m13 - m03 * m12

            val minor6 = m20 * m31 - m21 * m30
            val minor7 = m20 * m32 - m22 * m30
            val minor8 = m20 * m33 - m23 * m30
            val minor9 = m21 * m32 - m22 * m31
            val minor10 = m21 * m33 - m23 * m31
            val minor11 = m22 * m33 - m23 * m32

            // Calculate the determinant
            val det =
                minor5 * minor6 + (minor3 * minor8 + (minor2 * minor9 + (minor0 * minor11 - minor1 * minor10)) - minor4 * minor7)

            // Only an exact zero determinant is rejected; out is then left untouched and false
            // returned. Near-singular matrices still invert, with very large entries. For the
            // identity, minor0 and minor11 are 1 and the others 0, so det is 1 and out[0] = m11 ×
            // minor11 = 1.
            if (det != 0f) {
                val invDet = 1.0f / det
                val negM10 = -m10
                val negM30 = -m30

                // Each entry is a cofactor built from one upper and one lower minor, placed so the
                // adjugate already has the inverse's layout, then scaled by 1 / det.
                out[0] = (m13 * minor9 + (m11 * minor11 - m12 * minor10)) * invDet
                out[1] = (m02 * minor10 + -m01 * minor11 - m03 * minor9) * invDet
                out[2] = (m33 * minor3 + (m31 * minor5 - m32 * minor4)) * invDet
                out[3] = (m22 * minor4 + -m21 * minor5 - m23 * minor3) * invDet

                out[4] = (m12 * minor8 + negM10 * minor11 - m13 * minor7) * invDet
                out[5] = (m03 * minor7 + (minor11 * m00 - m02 * minor8)) * invDet
                out[6] = (m32 * minor2 + negM30 * minor5 - m33 * minor1) * invDet
                out[7] = (m23 * minor1 + (minor5 * m20 - m22 * minor2)) * invDet

                out[8] = (m13 * minor6 + (m10 * minor10 - m11 * minor8)) * invDet
                out[9] = (minor8 * m01 + -m00 * minor10 - m03 * minor6) * invDet
                out[10] = (m33 * minor0 + (m30 * minor4 - m31 * minor2)) * invDet
                out[11] = (minor2 * m21 + -m20 * minor4 - m23 * minor0) * invDet

                out[12] = (m11 * minor7 + negM10 * minor9 - m12 * minor6) * invDet
                out[13] = (m02 * minor6 + (m00 * minor9 - m01 * minor7)) * invDet
                out[14] = (m31 * minor1 + negM30 * minor3 - m32 * minor0) * invDet
                out[15] = (m22 * minor0 + (m20 * minor3 - m21 * minor1)) * invDet
            }

            return det != 0f
        }

        /**
         * Remembers one lambda wrapper per call site so its identity stays stable across
         * recompositions while the block it holds can change.
         */
        @JvmStatic
        fun rememberComposableLambda(key: Int, content: Function<*>, composer: Composer): ComposableLambda {
            var remembered = composer.rememberedValue()
            // First composition creates a tracked wrapper keyed by key and stores it in the slot.
            if (remembered === ComposerSentinels.EMPTY) {
                remembered = ComposableLambda(key, true, content)
                composer.updateRememberedValue(remembered)
            }
            val composableLambda = remembered as ComposableLambda
            // When the block differs, it is swapped in and, for tracked wrappers, the single
            // recorded scope and every listed scope are invalidated and then forgotten, so each
            // reader recomposes once with the new block.
            if (composableLambda.block != content) {
                composableLambda.block = content
                if (composableLambda.tracked) {
                    val scope = composableLambda.scope
                    if (scope != null) {
                        scope.invalidate()
                        composableLambda.scope = null
                    }
                    val scopes = composableLambda.scopes
                    if (scopes != null) {
                        val size = scopes.size
                        for (index in 0 until size) {
                            (scopes[index] as RestartScope).invalidate()
                        }
                        scopes.clear()
                    }
                }
            }
            return composableLambda
        }

        @JvmStatic
        fun maybeWrapPointerInput(enabled: Boolean, passEvents: Boolean, handler: Function0<Any?>): Modifier {
            // Returns the empty modifier unless both the argument and the global ModifierFeatures
            // flag are enabled; passEvents adds an InstanceModifier ahead of the callback
            // modifier.
            val root: Modifier = EmptyModifier.instance
            if (enabled && ModifierFeatures.enabled) {
                return (if (passEvents) InstanceModifier(defaultInstance) else root).then(CallbackModifier(handler))
            }
            return root
        }

        /**
         * Maps the four Surface rotation constants to 0, 90, 180 and 270; any other value is
         * reported through Preconditions.throwIllegalArgument.
         */
        @JvmStatic
        fun surfaceRotationToDegrees(rotation: Int): Int {
            when (rotation) {
                Surface.ROTATION_0 -> return 0
                Surface.ROTATION_90 -> return 90
                Surface.ROTATION_180 -> return 180
                Surface.ROTATION_270 -> return 270
            }
            Preconditions.throwIllegalArgument("Unsupported surface rotation: $rotation")
            return 0
        }

        @JvmStatic
        fun wrapSource(source: SourceValue, flags: Int): WrappedSource {
            // Each call pairs the source with a new IndexedFactory.
            val factory = IndexedFactory(12.toByte())
            return WrappedSource(source, factory)
        }

        /**
         * Runs Effects.provideValues for values and content inside a restart group, or skips when
         * nothing changed.
         */
        @JvmStatic
        fun ProvideValues(values: ProvidedValues, content: ComposableLambda, composer: Composer, changed: Int) {
            composer.startRestartGroup(2080741862)
            // Bits 1 to 3 of the mask describe values: 4 when changedInstance reports a new
            // instance, 2 when it is the same.
            val dirty = (if (composer.changedInstance(values)) 4 else 2) or changed
            // The body is skipped only when bit 0 is clear and the masked bits equal 18, that is
            // values unchanged (2) and the content slot holding 16.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                Effects.provideValues(values, content, composer, dirty and 0xe or 0x38)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart lambda re-invokes this function with the original arguments when the
                // scope is invalidated.
                scope.updateScope = ProvideValuesRestart(values, content, changed, 1.toByte())
            }
        }

        // Packs the YUV_420_888 planes as NV21 and compresses them to JPEG with EXIF data.
        @JvmStatic
        @Throws(ImageEncodeException::class)
        fun ImageProxy.encodeYuvToJpeg(cropRect: Rect?, jpegQuality: Int, rotation: Int): ByteArray {
            // Only YUV_420_888 is accepted; other formats fail require with
            // IllegalArgumentException.
            require(getFormat() == ImageFormat.YUV_420_888) { "Incorrect image format of the input image proxy: " + getFormat() }

            val planes = getPlanes()
            val yPlane = planes[0]
            val uPlane = planes[1]
            val vPlane = planes[2]
            val yBuffer = yPlane.getBuffer()
            val uBuffer = uPlane.getBuffer()
            val vBuffer = vPlane.getBuffer()
            // All three planes are rewound so copying starts at the first byte whatever earlier
            // reads left behind.
            yBuffer.rewind()
            uBuffer.rewind()
            vBuffer.rewind()
            val ySize = yBuffer.remaining()
            val width = getWidth()
            // Sized as the luma buffer's byte count plus width × height / 2 for the interleaved
            // chroma, which is what NV21 needs at full resolution with half-size chroma.
            val data = ByteArray(getHeight() * width / 2 + ySize)
            var channelOffset = 0
            // Copy the luma rows, skipping any row padding.
            for (row in 0 until getHeight()) {
                yBuffer.get(data, channelOffset, getWidth())
                channelOffset += getWidth()
                val rowStart = yBuffer.position() - getWidth()
                // Jumps from the start of the row just copied by one row stride, capped at the
                // buffer size. Example: width 640 and row stride 704 skip 64 padding bytes per
                // row; the cap stops the last row from moving past the end.
                yBuffer.position(Math.min(ySize, yPlane.getRowStride() + rowStart))
            }
            // Chroma planes have half the width and height, so 640 × 480 gives 240 rows of 320
            // samples each.
            val chromaHeight = getHeight() / 2
            val chromaWidth = getWidth() / 2
            val vRowStride = vPlane.getRowStride()
            val uRowStride = uPlane.getRowStride()
            val vPixelStride = vPlane.getPixelStride()
            val uPixelStride = uPlane.getPixelStride()
            // Row buffers sized to one stride, reused for every chroma row.
            val vRow = ByteArray(vRowStride)
            val uRow = ByteArray(uRowStride)
            // Interleave the chroma samples as V, U pairs.
            for (row in 0 until chromaHeight) {
                // Reads one stride per row, or whatever remains on the last row, which can be
                // shorter than a full stride.
                vBuffer.get(vRow, 0, Math.min(vRowStride, vBuffer.remaining()))
                uBuffer.get(uRow, 0, Math.min(uRowStride, uBuffer.remaining()))
                var vIndex = 0
                var uIndex = 0
                // Takes every pixelStride-th byte; with a pixel stride of 2, samples come from
                // bytes 0, 2, 4 and so on of each row, written V first then U as NV21 expects.
                for (col in 0 until chromaWidth) {
                    data[channelOffset] = vRow[vIndex]
                    data[channelOffset + 1] = uRow[uIndex]
                    channelOffset += 2
                    vIndex += vPixelStride
                    uIndex += uPixelStride
                }
            }

            // The data is already packed with no padding, so no strides are passed.
            val yuvImage = YuvImage(data, ImageFormat.NV21, getWidth(), getHeight(), null)
            val out = ByteArrayOutputStream()
            // Base EXIF tags are set first: orientation 1, 72 by 72 resolution, device make and
            // model.
            val exif = ExifBuilder()
            val attributes = exif.attributes
            exif.set("Orientation", 1.toString(), attributes)
            exif.set("XResolution", "72/1", attributes)
            exif.set("YResolution", "72/1", attributes)
            exif.set("ResolutionUnit", 2.toString(), attributes)
            exif.set("YCbCrPositioning", 1.toString(), attributes)
            exif.set("Make", Build.MANUFACTURER, attributes)
            exif.set("Model", Build.MODEL, attributes)
            // Capture metadata, when present, adds its own tags; the orientation and size set
            // afterwards override anything it wrote for those tags.
            getMetadata()?.populateExifData(exif)
            exif.setOrientationDegrees(rotation)
            exif.set("ImageWidth", getWidth().toString(), attributes)
            exif.set("ImageLength", getHeight().toString(), attributes)

            // Collects the attribute groups so group-specific defaults can be checked by index.
            val attributesList = Collections.list(ExifAttributeEnumeration(exif))

            // The second group receives these Exif defaults only when it already holds at least
            // one tag.
            if (!attributesList[1].isEmpty()) {
                exif.setDefault("ExposureProgram", 0.toString(), attributesList)
                exif.setDefault("ExifVersion", "0230", attributesList)
                exif.setDefault("ComponentsConfiguration", ExifData.componentsConfiguration, attributesList)
                exif.setDefault("MeteringMode", 0.toString(), attributesList)
                exif.setDefault("LightSource", 0.toString(), attributesList)
                exif.setDefault("FlashpixVersion", "0100", attributesList)
                exif.setDefault("FocalPlaneResolutionUnit", 2.toString(), attributesList)
                exif.setDefault("FileSource", 3.toString(), attributesList)
                exif.setDefault("SceneType", 1.toString(), attributesList)
                exif.setDefault("CustomRendered", 0.toString(), attributesList)
                exif.setDefault("SceneCaptureType", 0.toString(), attributesList)
                exif.setDefault("Contrast", 0.toString(), attributesList)
                exif.setDefault("Saturation", 0.toString(), attributesList)
                exif.setDefault("Sharpness", 0.toString(), attributesList)
            }

            // The third group receives GPS reference defaults only when it already holds at least
            // one tag.
            if (!attributesList[2].isEmpty()) {
                exif.setDefault("GPSVersionID", "2300", attributesList)
                exif.setDefault("GPSSpeedRef", "K", attributesList)
                exif.setDefault("GPSTrackRef", "T", attributesList)
                exif.setDefault("GPSImgDirectionRef", "T", attributesList)
                exif.setDefault("GPSDestBearingRef", "T", attributesList)
                exif.setDefault("GPSDestDistanceRef", "K", attributesList)
            }

            val exifData = ExifData(attributesList)
            // JPEG output passes through ExifOutputStream so the EXIF block built above is written
            // with it into out.
            val outStream = ExifOutputStream(out, exifData)
            // A null crop encodes the full frame.
            val rect = cropRect ?: Rect(0, 0, getWidth(), getHeight())
            if (!yuvImage.compressToJpeg(rect, jpegQuality, outStream)) {
                throw ImageEncodeException("YuvImage failed to encode jpeg.")
            }
            return out.toByteArray()
        }

        /**
         * Shows the controller's back stack. Entries are collected as state and, outside
         * inspection mode, filtered to those that reached STARTED; ObserveEntries keeps that
         * filtered list in step with lifecycle changes. Each visible entry is rendered through
         * screenContainer, and a keyed effect on the visible entry set drives the transitioning
         * list.
         */
        @JvmStatic
        fun NavigationHost(controller: NavigationController, composer: Composer, changed: Int) {
            composer.startRestartGroup(294589392)
            val dirty = (if (composer.changedInstance(controller)) 4 else 2) or changed
            if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                // One state holder is remembered for the whole host and passed to every entry's
                // content.
                val stateHolder = ResultHelpers.rememberStateHolder(composer)
                val entriesState = FlowStates.collectAsState(controller.state().entries, composer, 0)
                val entries = entriesState.getValue() as List<*>
                val inspectionMode = composer.consume(InspectionLocals.inspectionMode) as Boolean
                val entriesChanged = composer.changed(entries)
                var remembered = composer.rememberedValue()
                val empty = ComposerSentinels.EMPTY
                // The filtered list is rebuilt only when the entries list itself changes;
                // lifecycle changes in between reach it through ObserveEntries.
                if (entriesChanged || remembered === empty) {
                    val list = SnapshotStateList()
                    remembered = list
                    val started = ArrayList<Any?>()
                    for (item in entries) {
                        val entry = item as BackStackEntry
                        // Outside inspection mode only entries that reached STARTED are shown.
                        if (!inspectionMode && entry.lifecycle.currentState.compareTo(LifecycleState.STARTED) < 0) {
                            continue
                        }
                        started.add(item)
                    }
                    list.addAll(started)
                    composer.updateRememberedValue(remembered)
                }
                val visibleEntries = remembered as SnapshotStateList
                // Registers per-entry lifecycle observers that add or remove entries in
                // visibleEntries.
                ObserveEntries(visibleEntries, entriesState.getValue() as List<*>, composer, 0)
                val visibleState = FlowStates.collectAsState(controller.state().visibleEntries, composer, 0)
                // List of entries in transition, created once and shared by every entry's content
                // and the visible-entries effect.
                var pending = composer.rememberedValue()
                if (pending === empty) {
                    pending = SnapshotStateList()
                    composer.updateRememberedValue(pending)
                }
                val transitioning = pending as SnapshotStateList
                composer.startReplaceGroup(-367419233)
                // Iterates the snapshot list directly, so entries added during composition are
                // read from the current snapshot.
                val iterator = visibleEntries.listIterator()
                while (true) {
                    val snapshotIterator = iterator as ListIteratorImpl
                    if (!snapshotIterator.hasNext()) {
                        break
                    }
                    val entry = snapshotIterator.next() as BackStackEntry
                    val destination = entry.destination
                    val screen = destination as ScreenDestination
                    // The per-entry callback is rebuilt when either the controller or that entry
                    // instance changes.
                    val entryChanged = composer.changedInstance(controller) or composer.changedInstance(entry)
                    var callback = composer.rememberedValue()
                    if (entryChanged || callback === empty) {
                        callback = EntryCallback(controller, entry, 20.toByte())
                        composer.updateRememberedValue(callback)
                    }
                    CommonFunctions.screenContainer(
                        callback as Function0<Any?>,
                        screen.options,
                        rememberComposableLambda(
                            1129586364,
                            EntryContent(entry, controller, stateHolder, transitioning, screen, 0.toByte()),
                            composer
                        ),
                        composer,
                        384
                    )
                }
                composer.end(false)
                val visibleSet = visibleState.getValue() as Set<*>
                // The effect is recreated when the visible state or controller changes, and
                // keyedEffect restarts it when the visible set or target list changes.
                val visibleChanged = composer.changed(visibleState) or composer.changedInstance(controller)
                var effect = composer.rememberedValue()
                val target: SnapshotStateList
                if (!visibleChanged && effect !== empty) {
                    target = transitioning
                } else {
                    target = transitioning
                    val created = VisibleEntriesEffect(visibleState, controller, target, null, 0.toByte())
                    composer.updateRememberedValue(created)
                    effect = created
                }
                Effects.keyedEffect(visibleSet, target, effect as Function2<Any?, Any?, Any?>, composer)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart lambda re-invokes the host with the same controller and flags.
                scope.updateScope = NavigationHostRestart(controller, changed, 13.toByte())
            }
        }

        /**
         * Draws a fixed-size page preview: a 48 dp wide card with aspect ratio 0.75, so 48 / 0.75
         * = 64 dp tall, clipped to 6 dp corners, filled with the surface colour, given a 1 dp
         * outline and 2 dp inner padding, with the page image at resolution 240 filling it.
         */
        @JvmStatic
        fun PageThumbnail(pageKey: String?, modifier: Modifier?, size: Float, composer: Composer, changed: Int) {
            var thumbnailSize = size
            composer.startRestartGroup(-817790655)
            // Only pageKey is checked for changes; 0x1b0 fills the slots of the other two
            // parameters with fixed values.
            val dirty = changed or (if (composer.changed(pageKey)) 4 else 2) or 0x1b0
            val resolvedModifier: Modifier?
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                val colors = composer.consume(Locals.colors) as AppColors
                val shape = Shapes.rounded(6.0f)
                val root = EmptyModifier.instance
                val background = DrawModifiers.background(
                    ComposeHelpers.aspectRatio(SizeModifiers.size(root, 48.0f), 0.75f, false).applyClip(shape),
                    colors.surface,
                    CommonFunctions.rectangleShape
                )
                val bordered = PaddingModifiers.paddingAll(DrawModifiers.border(1.0f, colors.outline, background, shape), 2.0f)
                val policy = BoxLayout.measurePolicy(ComposeConstants.center, false)
                val keyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                val localMap = composer.currentCompositionLocalMap()
                val materialized = LayoutHelpers.materializeModifier(composer, bordered)
                // Standard layout-node sequence: reuse or create the node, then apply measure
                // policy, locals, key hash and modifier in that order before content is emitted,
                // and close with end(true).
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(NodeFactories.layoutNode)
                } else {
                    composer.useNode()
                }
                RuntimeUtil.update(ComposeConstants.setMeasurePolicy, composer, policy)
                RuntimeUtil.update(ComposeConstants.setLocals, composer, localMap)
                RuntimeUtil.update(ComposeConstants.setCompositeKeyHash, composer, keyHash)
                RuntimeUtil.finishUpdates(composer)
                RuntimeUtil.update(ComposeConstants.setModifier, composer, materialized)
                // Passes the page key's change bits through with fixed slots for the other
                // arguments.
                PageImage(pageKey, 240, SizeModifiers.fillMaxSize, null, null, composer, dirty and 0xe or 0x1b0, 24)
                composer.end(true)
                resolvedModifier = root
                thumbnailSize = 48.0f
            } else {
                composer.skipToGroupEnd()
                resolvedModifier = modifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope = PageThumbnailRestart(pageKey, resolvedModifier, thumbnailSize, changed, 1.toByte())
            }
        }

        /**
         * Previews a pattern at the given size with corners clipped to 10 dp when size is at least
         * 32 dp, otherwise 3 dp: 48 gives 10, 24 gives 3.
         */
        @JvmStatic
        fun PatternPreview(pair: Pair<BackgroundTheme, BackgroundPattern>, size: Float, composer: Composer, changed: Int) {
            composer.startRestartGroup(-1544460290)
            val dirty = (if (composer.changed(pair)) 4 else 2) or changed
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                SharedHelpers.patternPreview(
                    pair.second,
                    pair.first,
                    SizeModifiers.requiredSize(EmptyModifier.instance, size)
                        .applyClip(Shapes.rounded(if (DpCompare.compare(size, 32.0f) >= 0) 10.0f else 3.0f)),
                    composer,
                    0
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope = PreviewRestart(pair, size, changed)
            }
        }

        /**
         * Fills the modifier area with the palette background, then draws the pattern on a canvas.
         * The pattern defaults to Stripes when bit 1 of defaults is set; colours depend on whether
         * the theme is dark.
         */
        @JvmStatic
        fun PatternBackground(
            modifier: Modifier?,
            pattern: BackgroundPattern?,
            composer: Composer,
            changed: Int,
            defaults: Int,
        ) {
            composer.startRestartGroup(1218959428)
            // When the caller left bits 1 to 2 of changed at 0, the modifier is compared by the
            // composer; otherwise the caller's bits are trusted.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            // A defaulted pattern gets a fixed slot value of 0x30, so it is never treated as
            // changed; otherwise the pattern's ordinal, with -1 for null, is compared.
            val patternDefault = defaults and 2
            if (patternDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(pattern?.ordinal ?: -1)) 32 else 16)
            }
            val resolvedPattern: BackgroundPattern?
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                resolvedPattern = if (patternDefault != 0) BackgroundPattern.Stripes else pattern
                val palette = composer.consume(Locals.palette) as Palette
                val stripeColor: Long
                val baseColor: Long
                // Dark theme: stripes are the accent at 50% alpha over the plain accent. Light
                // theme: accent at 55% alpha over the accent variant.
                if ((composer.consume(Locals.colors) as AppColors).isDark) {
                    stripeColor = ColorValue.withAlpha(0.5f, palette.accent)
                    baseColor = palette.accent
                } else {
                    stripeColor = ColorValue.withAlpha(0.55f, palette.accent)
                    baseColor = palette.accentVariant
                }
                val backgroundModifier = DrawModifiers.background(modifier, palette.background, CommonFunctions.rectangleShape)
                // The drawer is rebuilt when the pattern slot reads 32 (changed) or either
                // computed colour differs from last composition.
                val invalid = ((dirty and 0x70) == 32) or composer.changed(stripeColor) or composer.changed(baseColor)
                var drawer = composer.rememberedValue()
                if (invalid || drawer === ComposerSentinels.EMPTY) {
                    val created = PatternDrawer(resolvedPattern, stripeColor, baseColor, 1.toByte())
                    composer.updateRememberedValue(created)
                    drawer = created
                }
                // The canvas draws with the remembered drawer, so unchanged inputs reuse the same
                // drawing lambda.
                LayoutHelpers.canvas(backgroundModifier, drawer as Function1<Any?, Any?>, composer, 0)
            } else {
                composer.skipToGroupEnd()
                resolvedPattern = pattern
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope = PatternRestart(modifier, resolvedPattern, changed, defaults)
            }
        }

        /**
         * Pressable card: clipped to 20 dp corners, scaled to 0.96 while pressed, clickable
         * through onClick with the ambient indication. Inside a box, a default striped
         * PatternBackground fills the card and a column padded by 14 dp holds the title and
         * optional subtitle.
         */
        @JvmStatic
        fun TitleCard(
            title: String,
            subtitle: String?,
            onClick: Function0<Any?>,
            modifier: Modifier?,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(741282858)
            // Three slots: title in bits 1 to 3, subtitle in bits 4 to 6, onClick in bits 7 to 9,
            // each set to the changed value (4, 32, 256) or unchanged value (2, 16, 128).
            val dirty = changed or (if (composer.changed(title)) 4 else 2) or
                    (if (composer.changed(subtitle)) 32 else 16) or
                    (if (composer.changedInstance(onClick)) 256 else 128)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                // One EventBus is remembered per card and shared by the press-scale and clickable
                // modifiers, so both react to the same press.
                var interactions = composer.rememberedValue()
                if (interactions === ComposerSentinels.EMPTY) {
                    interactions = EventBus()
                    composer.updateRememberedValue(interactions)
                }
                val eventBus = interactions as EventBus
                val shape = Shapes.rounded(20.0f)
                val colorsKey = Locals.colors
                val isDark = (composer.consume(colorsKey) as AppColors).isDark
                val cardModifier = CoroutineHelpers.clickable(
                    UiUtil.scaleOnPress(modifier, eventBus, 0.96f, composer, 438, 0).applyClip(shape),
                    eventBus,
                    composer.consume(IndicationLocals.local) as Indication?,
                    false,
                    Role(0),
                    onClick,
                    12
                )
                val topStart = ComposeConstants.topStart
                val boxPolicy = BoxLayout.measurePolicy(topStart, false)
                val keyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                val localMap = composer.currentCompositionLocalMap()
                val materialized = LayoutHelpers.materializeModifier(composer, cardModifier)
                composer.startReusableNode()
                val inserting = composer.inserting
                val factory = NodeFactories.layoutNode
                if (inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeConstants.setMeasurePolicy
                RuntimeUtil.update(setMeasurePolicy, composer, boxPolicy)
                val setLocalMap = ComposeConstants.setLocals
                RuntimeUtil.update(setLocalMap, composer, localMap)
                val setKeyHash = ComposeConstants.setCompositeKeyHash
                RuntimeUtil.update(setKeyHash, composer, keyHash)
                RuntimeUtil.finishUpdates(composer)
                val setModifier = ComposeConstants.setModifier
                RuntimeUtil.update(setModifier, composer, materialized)
                // Arguments 6 and 2 mark the modifier as fixed and the pattern as defaulted,
                // giving Stripes.
                PatternBackground(SizeModifiers.fillMaxSize, null, composer, 6, 2)
                val padded = PaddingModifiers.paddingAll(EmptyModifier.instance, 14.0f)
                val aligned = BoxScopeHolder.scope.align(padded, topStart)
                val columnPolicy = ColumnHelpers.columnMeasurePolicy(Arrangements.top, ComposeConstants.start, composer, 0)
                val columnKeyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                val columnLocalMap = composer.currentCompositionLocalMap()
                val columnModifier = LayoutHelpers.materializeModifier(composer, aligned)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                RuntimeUtil.update(setMeasurePolicy, composer, columnPolicy)
                RuntimeUtil.update(setLocalMap, composer, columnLocalMap)
                Helpers.setCompositeKeyHash(columnKeyHash, composer, setKeyHash, composer)
                RuntimeUtil.update(setModifier, composer, columnModifier)
                val typographyKey = Locals.typography
                val titleStyle = (composer.consume(typographyKey) as Typography).title
                val titleColor: Long
                // Title colour: textPrimary on dark themes, palette content on light ones.
                if (isDark) {
                    composer.startReplaceGroup(-653071529)
                    titleColor = (composer.consume(colorsKey) as AppColors).textPrimary
                } else {
                    composer.startReplaceGroup(-653070502)
                    titleColor = (composer.consume(Locals.palette) as Palette).content
                }
                composer.end(false)
                TextComponents.text(
                    title, null, titleColor, 0L, 0L, null, 0L, 2, false, 2, 0, titleStyle, composer,
                    dirty and 0xe, 24960, 110586
                )
                // Subtitle is drawn only when non-null; both branches still open and close a
                // replace group so the group layout stays consistent.
                if (subtitle != null) {
                    composer.startReplaceGroup(1229753065)
                    val captionStyle = (composer.consume(typographyKey) as Typography).caption
                    val subtitleColor: Long
                    if (isDark) {
                        composer.startReplaceGroup(-653064580)
                        subtitleColor = (composer.consume(colorsKey) as AppColors).textSecondary
                    } else {
                        composer.startReplaceGroup(-653062975)
                        subtitleColor = ColorValue.withAlpha(0.75f, (composer.consume(Locals.palette) as Palette).content)
                    }
                    composer.end(false)
                    TextComponents.text(
                        subtitle, null, subtitleColor, 0L, 0L, null, 0L, 0, false, 1, 0, captionStyle, composer,
                        dirty shr 3 and 0xe, 24576, 114682
                    )
                } else {
                    composer.startReplaceGroup(1229917396)
                }
                // Closes the subtitle group, then the column node and the box node, in that order.
                composer.end(false)
                composer.end(true)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope = TitleCardRestart(title, subtitle, onClick, modifier, changed, 5.toByte())
            }
        }

        // Shows the cached page bitmap for "key@resolution" and loads it when it is missing.
        @JvmStatic
        fun PageImage(
            pageKey: String?,
            resolution: Int,
            modifier: Modifier?,
            placeholder: PlaceholderColor?,
            contentDescription: String?,
            composer: Composer,
            changed: Int,
            defaults: Int,
        ) {
            // Shows the page bitmap cached for pageKey at resolution and loads it through
            // PageLoader when missing; a change of bitmap is animated with a transition that
            // follows the reduce-motion setting.
            composer.startRestartGroup(-1626477570)
            // pageKey, resolution and modifier each get a slot, filled by composer comparisons
            // only when the caller left it at 0.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(pageKey)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(resolution)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
            }
            // 0xc00 marks the placeholder slot as fixed; a defaulted contentDescription also gets
            // a fixed slot via 0x6c00.
            var flags = dirty or 0xc00
            val descriptionDefault = defaults and 0x10
            var description: String?
            if (descriptionDefault != 0) {
                flags = dirty or 0x6c00
                description = contentDescription
            } else if ((changed and 0x6000) == 0) {
                description = contentDescription
                flags = flags or (if (composer.changed(contentDescription)) 16384 else 8192)
            } else {
                description = contentDescription
            }
            val resolvedPlaceholder: PlaceholderColor?
            if (composer.shouldExecute(flags and 1, (flags and 0x2493) != 9362)) {
                val missing: PageBitmap? = null
                // A defaulted description is replaced by null.
                if (descriptionDefault != 0) {
                    description = null
                }
                val app = composer.consume(ApplicationLocals.app) as PlicoApp
                // Key is pageKey, "@" and the resolution, e.g. "p1" at 240 gives "p1@240"; a null
                // pageKey gives a null key and no cache lookup.
                val cacheKey: String? = if (pageKey != null) {
                    StringBuilder(pageKey).append("@").append(resolution).toString()
                } else {
                    null
                }
                val cached: PageBitmap? = if (cacheKey != null) PageBitmapCache.cache[cacheKey] as PageBitmap? else missing
                // The loader is rebuilt when the key, the application instance, the pageKey slot
                // or the resolution slot changes.
                val invalid = composer.changed(cacheKey) or composer.changedInstance(app) or
                        ((flags and 0xe) == 4) or ((flags and 0x70) == 32)
                var loader = composer.rememberedValue()
                val empty = ComposerSentinels.EMPTY
                val loaderKey: String?
                if (!invalid && loader !== empty) {
                    loaderKey = cacheKey
                } else {
                    loaderKey = cacheKey
                    val created = PageLoader(resolution, null, app, loaderKey, pageKey)
                    composer.updateRememberedValue(created)
                    loader = created
                }
                // Starts from the cached bitmap, possibly null, and runs the loader keyed by the
                // cache key, so a new key restarts loading.
                val bitmapState = ComposeResources.produceState(cached, loaderKey, loader as Function2<Any?, Any?, Any?>, composer, 0)
                val reduceMotion = composer.consume(Locals.reduceMotion) as Boolean
                val bitmap = bitmapState.getValue() as PageBitmap?
                val center = ComposeConstants.center
                val reduceMotionChanged = composer.changed(reduceMotion)
                var transition = composer.rememberedValue()
                // The transition spec depends on the reduce-motion setting, so it is rebuilt
                // when it flips.
                if (reduceMotionChanged || transition === empty) {
                    transition = TransitionSpecFactory(1.toByte(), reduceMotion)
                    composer.updateRememberedValue(transition)
                }
                // The placeholder argument is not used here; PageDefaults.placeholder is passed to
                // the content and to the restart lambda.
                resolvedPlaceholder = PageDefaults.placeholder
                CommonFunctions.animatedContent(
                    bitmap,
                    modifier,
                    transition as Function1<Any?, Any?>,
                    center,
                    "page",
                    null,
                    rememberComposableLambda(421163481, PageContent(description, resolvedPlaceholder, 3.toByte()), composer),
                    composer,
                    flags shr 3 and 0x70 or 0x186c00,
                    32
                )
            } else {
                composer.skipToGroupEnd()
                resolvedPlaceholder = placeholder
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope = PageImageRestart(pageKey, resolution, modifier, resolvedPlaceholder, description, changed, defaults)
            }
        }

        /**
         * For each back stack entry, attaches a lifecycle observer that keeps entries in step with
         * that entry's lifecycle, honouring inspection mode. Remembered slots are positional, so
         * one observer slot per entry in list order.
         */
        @JvmStatic
        fun ObserveEntries(entries: SnapshotStateList, lifecycleEntries: List<*>, composer: Composer, changed: Int) {
            composer.startRestartGroup(1537894851)
            val dirty = (if (composer.changedInstance(entries)) 4 else 2) or changed or
                    (if (composer.changedInstance(lifecycleEntries)) 32 else 16)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                val inspectionMode = composer.consume(InspectionLocals.inspectionMode) as Boolean
                for (item in lifecycleEntries) {
                    val entry = item as BackStackEntry
                    val lifecycle = entry.lifecycle
                    // An observer is rebuilt when inspection mode, the target list or that entry
                    // instance changes.
                    val invalid = composer.changed(inspectionMode) or composer.changedInstance(entries) or
                            composer.changedInstance(entry)
                    var observer = composer.rememberedValue()
                    if (invalid || observer === ComposerSentinels.EMPTY) {
                        observer = EntryLifecycleObserver(entry, entries, inspectionMode)
                        composer.updateRememberedValue(observer)
                    }
                    Effects.lifecycleEffect(lifecycle, observer as Function1<Any?, Any?>, composer)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope = EntriesRestart(13.toByte(), changed, entries, lifecycleEntries)
            }
        }

        /**
         * Draws a 2 dp full-width track in the theme track colour with an accent bar on top whose
         * width is the progress fraction clamped to 0..1: 1.4 draws full width, -0.2 draws
         * nothing.
         */
        @JvmStatic
        fun ProgressBar(progress: Float, modifier: Modifier?, composer: Composer, changed: Int) {
            var resolvedModifier = modifier
            composer.startRestartGroup(790212163)
            val dirty = (if (composer.changed(progress)) 4 else 2) or changed or 0x30
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                val palette = composer.consume(Locals.palette) as Palette
                val root = EmptyModifier.instance
                val trackModifier = SizeModifiers.height(SizeModifiers.fillMaxWidth(root, 1.0f), 2.0f)
                val trackColor = (composer.consume(Locals.colors) as AppColors).track
                val rectangle = CommonFunctions.rectangleShape
                val background = DrawModifiers.background(trackModifier, trackColor, rectangle)
                val policy = BoxLayout.measurePolicy(ComposeConstants.topStart, false)
                val keyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                val localMap = composer.currentCompositionLocalMap()
                val materialized = LayoutHelpers.materializeModifier(composer, background)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(NodeFactories.layoutNode)
                } else {
                    composer.useNode()
                }
                RuntimeUtil.update(ComposeConstants.setMeasurePolicy, composer, policy)
                RuntimeUtil.update(ComposeConstants.setLocals, composer, localMap)
                RuntimeUtil.update(ComposeConstants.setCompositeKeyHash, composer, keyHash)
                RuntimeUtil.finishUpdates(composer)
                RuntimeUtil.update(ComposeConstants.setModifier, composer, materialized)
                BoxLayout.box(
                    DrawModifiers.background(
                        SizeModifiers.height(
                            SizeModifiers.fillMaxWidth(root, progress.coerceIn(0.0f, 1.0f)),
                            2.0f
                        ),
                        palette.accent,
                        rectangle
                    ),
                    composer,
                    0
                )
                composer.end(true)
                resolvedModifier = root
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope = PreviewRestart(progress, resolvedModifier, changed, 2.toByte())
            }
        }

        // Color.Unspecified (16) draws nothing; a click handler adds pointer input and semantics.
        @JvmStatic
        fun ColorSwatch(
            label: String,
            modifier: Modifier?,
            onClick: Function0<Any?>?,
            onDraw: Function0<Any?>?,
            color: Long,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(-2078815310)
            // Slots in order: label 4/2, modifier fixed 0x30, onClick 256/128, onDraw 2048/1024,
            // color 16384/8192.
            val dirty = changed or (if (composer.changed(label)) 4 else 2) or 0x30 or
                    (if (composer.changedInstance(onClick)) 256 else 128) or
                    (if (composer.changedInstance(onDraw)) 2048 else 1024) or
                    (if (composer.changed(color)) 16384 else 8192)
            val resolvedModifier: Modifier?
            if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
                composer.startDefaults()
                var clickModifier: Modifier = EmptyModifier.instance
                // With bit 0 of changed set and valid defaults, the caller's modifier is kept;
                // otherwise the empty modifier is used.
                if ((changed and 1) != 0 && !composer.getDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                    resolvedModifier = modifier
                } else {
                    resolvedModifier = clickModifier
                }
                composer.endDefaults()
                if (color != 16L) {
                    composer.startReplaceGroup(-853219337)
                    val empty = ComposerSentinels.EMPTY
                    if (onClick != null) {
                        composer.startReplaceGroup(-853120974)
                        // Bits 7 to 9 hold onClick's slot; 256 means a new instance, which
                        // rebuilds the tap handler.
                        val clickDirty = dirty and 0x380
                        val clickChanged = clickDirty == 256
                        var handler = composer.rememberedValue()
                        if (clickChanged || handler === empty) {
                            handler = TapHandler(onClick, 2.toByte())
                            composer.updateRememberedValue(handler)
                        }
                        val pointerModifier = PointerInputHelpers.pointerInput(
                            clickModifier,
                            onClick,
                            handler as PointerInputEventHandler
                        )
                        // The semantics action uses both label and onClick, so it is rebuilt when
                        // either slot reads as changed.
                        val semanticsChanged = ((dirty and 0xe) == 4) or (clickDirty == 256)
                        var action = composer.rememberedValue()
                        if (semanticsChanged || action === empty) {
                            action = SemanticsAction(label, onClick, 15.toByte())
                            composer.updateRememberedValue(action)
                        }
                        clickModifier = SemanticsModifiers.semantics(pointerModifier, true, action as Function1<Any?, Any?>)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-852623672)
                        composer.end(false)
                    }
                    // Order: resolved modifier, then full size, then the click and semantics
                    // modifiers.
                    val swatchModifier = (resolvedModifier as Modifier).then(SizeModifiers.fillMaxSize).then(clickModifier)
                    // The colour slot reads like the one in rememberDerivedState: 0 asks the
                    // composer, 16384 forces a rebuild; 2048 in the onDraw slot also forces one.
                    val drawChanged = ((0xe000 and dirty xor 0x6000) > 16384 && composer.changed(color) ||
                            (dirty and 0x6000) == 16384) or ((dirty and 0x1c00) == 2048)
                    var drawer = composer.rememberedValue()
                    if (drawChanged || drawer === empty) {
                        drawer = SwatchDrawer(color, onDraw, 5.toByte())
                        composer.updateRememberedValue(drawer)
                    }
                    LayoutHelpers.canvas(swatchModifier, drawer as Function1<Any?, Any?>, composer, 0)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-852426512)
                    composer.end(false)
                }
            } else {
                composer.skipToGroupEnd()
                resolvedModifier = modifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope = ColorSwatchRestart(label, resolvedModifier, onClick, onDraw, color, changed)
            }
        }

        /**
         * A graphics layer with the given shape and clipping on; the other layer values are fixed.
         */
        @JvmStatic
        inline fun Modifier.applyClip(shape: CornerShapes?): Modifier =
            GraphicsLayerHelpers.graphicsLayer(this, 0.0f, 0.0f, 0.0f, 0.0f, shape, true, 1042431)

        /**
         * Same layer as applyClip but with no shape.
         */
        @JvmStatic
        inline fun Modifier.clipToBounds(): Modifier =
            GraphicsLayerHelpers.graphicsLayer(this, 0.0f, 0.0f, 0.0f, 0.0f, null, true, 1044479)

        /**
         * An alpha of exactly 1 adds no layer and returns the modifier unchanged.
         */
        @JvmStatic
        inline fun Modifier.applyAlpha(alpha: Float): Modifier =
            if (alpha == 1f) this else GraphicsLayerHelpers.graphicsLayer(this, 0.0f, 0.0f, alpha, 0.0f, null, true, 1044475)

        /**
         * Searches the first toIndex elements, which must be sorted ascending; with duplicates any
         * matching index may be returned. ushr avoids overflow in the midpoint. A miss returns the
         * inverted insertion point: for [1, 3, 5] and key 4, low ends at 2 and the result is -3.
         */
        @JvmStatic
        inline fun binarySearchLong(a: LongArray, toIndex: Int, key: Long): Int {
            var low = 0
            var high = toIndex - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midVal = a[mid]
                if (midVal < key) {
                    low = mid + 1
                } else if (midVal > key) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return low.inv()
        }

        /**
         * Int counterpart of binarySearchLong with the same contract.
         */
        @JvmStatic
        inline fun binarySearchInt(a: IntArray, toIndex: Int, key: Int): Int {
            var low = 0
            var high = toIndex - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midVal = a[mid]
                if (midVal < key) {
                    low = mid + 1
                } else if (midVal > key) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return low.inv()
        }

        /**
         * With a parent, the node's bounding box in the parent's space with clipping on; at the
         * top level, the node's own size as a box at the origin. Size packs the width in the high
         * 32 bits and the height in the low 32 bits.
         */
        @JvmStatic
        fun LayerNode.getBoundsOf(): Bounds {
            val layer = parentCoordinates()
            return if (layer != null) {
                layer.localBoundingBoxOf(this, true)
            } else {
                val parentWidth = (size() shr 32).toInt()
                val parentHeight = (size() and 0xffffffffL).toInt()
                Bounds(0f, 0f, parentWidth.toFloat(), parentHeight.toFloat())
            }
        }

        /**
         * Computes the node's bounds in root coordinates: take its bounding box in the topmost
         * layer, clamp it to that layer's size when clipBounds is set, map all four corners
         * through localToRoot, and keep the axis-aligned box around them, which also covers a
         * rotated transform.
         */
        @JvmStatic
        fun LayerNode.computeBounds(clipBounds: Boolean): Bounds {
            val root: LayerNode = findRoot()
            val rootWidth = (root.size() shr 32).toInt().toFloat()
            val rootHeight = (root.size() and 0xffffffffL).toInt().toFloat()
            val boundsInRoot =
                root.localBoundingBoxOf(
                    this,
                    clipBounds
                )
            var left: Float = boundsInRoot.left
            var top: Float = boundsInRoot.top
            var right: Float = boundsInRoot.right
            var bottom: Float = boundsInRoot.bottom
            // Clamps each edge to the root size: with width 40, a left edge of -10 and right edge
            // of 50 become 0 and 40.
            if (clipBounds) {
                if (left < 0f) {
                    left = 0f
                }
                if (left > rootWidth) {
                    left = rootWidth
                }
                if (top < 0f) {
                    top = 0f
                }
                if (top > rootHeight) {
                    top = rootHeight
                }
                if (right < 0f) {
                    right = 0f
                }
                if (right > rootWidth) {
                    right = rootWidth
                }
                if (bottom < 0f) {
                    bottom = 0f
                }
                if (bottom > rootHeight) {
                    bottom = rootHeight
                }
            }
            // A zero-width or zero-height box returns Bounds.zero without mapping corners.
            if ((left == right) || (top == bottom)) {
                return Bounds.zero
            }
            // Points are packed with the raw float bits of x in the high 32 bits and y in the low
            // 32 bits.
            val topLeft: Long = root.localToRoot((left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL))
            val topRight: Long = root.localToRoot((right.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL))
            val bottomRight: Long = root.localToRoot((right.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL))
            val bottomLeft: Long = root.localToRoot((left.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL))
            val topLeftX: Float = Float.fromBits((topLeft shr 32).toInt())
            val topRightX: Float = Float.fromBits((topRight shr 32).toInt())
            val bottomLeftX: Float = Float.fromBits((bottomLeft shr 32).toInt())
            val bottomRightX: Float = Float.fromBits((bottomRight shr 32).toInt())
            // Min and max over all four corners, since a rotated or flipped transform can move any
            // corner to any side.
            val minX: Float = Math.min(
                topLeftX,
                Math.min(
                    topRightX,
                    Math.min(
                        bottomLeftX,
                        bottomRightX
                    )
                )
            )
            val maxX: Float = Math.max(
                topLeftX,
                Math.max(
                    topRightX,
                    Math.max(
                        bottomLeftX,
                        bottomRightX
                    )
                )
            )
            val topLeftY: Float = Float.fromBits((topLeft and 0xffffffffL).toInt())
            val topRightY: Float = Float.fromBits((topRight and 0xffffffffL).toInt())
            val bottomLeftY: Float = Float.fromBits((bottomLeft and 0xffffffffL).toInt())
            val bottomRightY: Float = Float.fromBits((bottomRight and 0xffffffffL).toInt())
            val minY: Float = Math.min(
                topLeftY,
                Math.min(
                    topRightY,
                    Math.min(
                        bottomLeftY,
                        bottomRightY
                    )
                )
            )
            val maxY: Float = Math.max(
                topLeftY,
                Math.max(
                    topRightY,
                    Math.max(
                        bottomLeftY,
                        bottomRightY
                    )
                )
            )
            return Bounds(minX, minY, maxX, maxY)
        }

        /**
         * For shift 0..9 the amount is shift × 3 + 1, from 1 up to 28; e.g. 2 shifts left by 7.
         * Only the last decimal digit of shift counts: 12 acts like 2.
         */
        @JvmStatic
        inline fun Int.shiftBits(shift: Int): Int = this shl (shift % 10 * 3 + 1)

        /** The "All" folder tile: its label and document count, pressable. */
        @JvmStatic
        fun renderHeadline(title: String, count: String, onClick: Function0<*>, modifier: Modifier, composer: Composer, changed: Int) =
            AppUtils.headline(title, count, onClick, modifier, composer)
    }
}
