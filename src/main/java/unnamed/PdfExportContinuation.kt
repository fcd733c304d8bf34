/*
 * Suspend lambda whose variant, fixed by the constructor used, selects one of three jobs that
 * share the same fields. Variant 0 resolves a pending value for an animatable and runs it with a
 * step lambda and a finish lambda. Variant 1 loads a document's pages and writes them to a stream
 * as a PDF: one image object per page, then the page tree, catalog, info dictionary,
 * cross-reference table and trailer. Variant 2 looks up a stored size for a key, scales both
 * halves through a converter and pushes the result to the viewer when it still applies. invoke
 * copies the lambda through create and runs the copy.
 */
package unnamed

import android.graphics.Bitmap
import app.velsatec.plico.PlicoApp
import app.velsatec.plico.data.db.PageEntity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream
import java.security.MessageDigest
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.zip.Deflater
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda body shared by three call sites; [variant] selects which one runs.
 * Variant 1 writes the loaded pages as a PDF document to an output stream.
 */
class PdfExportContinuation : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Set on the first pass before suspending, so a resumed call takes its value from result
     * instead of starting the work again.
     */
    var started = false
    val variant: Byte
    /**
     * Declared var because variant 0 receives it in create after construction and clears it before
     * suspending. Variants 1 and 2 store their repository or holder here.
     */
    var boundValue: Any? = null
    /**
     * These generic fields hold different things in each variant. The constructors and create must
     * fill the same slots, or the casts in invokeSuspend fail.
     */
    val secondValue: Any?
    val thirdValue: Any?
    val fourthValue: Any?
    val fifthValue: Any?
    val longValue: Long

    constructor(
        repository: ScopedNode,
        id: Long,
        stream: OutputStream,
        title: String,
        options: ExportOptions,
        onProgress: Function1<*, *>,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        variant = 1
        boundValue = repository
        longValue = id
        secondValue = stream
        thirdValue = title
        fourthValue = options
        fifthValue = onProgress
    }

    constructor(
        holder: LibraryStoreHolder,
        key: String,
        size: Long,
        previousSize: PackedSize?,
        viewer: ViewerState,
        converter: Function1<*, *>,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        variant = 2
        boundValue = holder
        secondValue = key
        longValue = size
        thirdValue = previousSize
        fourthValue = viewer
        fifthValue = converter
    }

    constructor(
        animatable: ZeroingAnimatable,
        interceptor: Interceptor,
        element: Element,
        amount: Long,
        stateHolder: StateHolder,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        variant = 0
        secondValue = animatable
        thirdValue = interceptor
        fourthValue = element
        longValue = amount
        fifthValue = stateHolder
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant.toInt()) {
            0 -> return (create(p2 as Continuation<Any?>, p1 as ExposureHolder) as PdfExportContinuation).invokeSuspend(Unit)
            1 -> return (create(p2 as Continuation<Any?>, p1 as CoroutineScope) as PdfExportContinuation).invokeSuspend(Unit)
            else -> return (create(p2 as Continuation<Any?>, p1 as CoroutineScope) as PdfExportContinuation).invokeSuspend(Unit)
        }
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        when (variant.toInt()) {
            0 -> {
                val created = PdfExportContinuation(
                    secondValue as ZeroingAnimatable,
                    thirdValue as Interceptor,
                    fourthValue as Element,
                    longValue,
                    fifthValue as StateHolder,
                    completion
                )
                // Only variant 0 keeps the invoke argument, an ExposureHolder, which invokeSuspend
                // later requires to be non-null.
                created.boundValue = value
                return created
            }
            1 -> return PdfExportContinuation(
                boundValue as ScopedNode,
                longValue,
                secondValue as OutputStream,
                thirdValue as String,
                fourthValue as ExportOptions,
                fifthValue as Function1<*, *>,
                completion
            )
            else -> return PdfExportContinuation(
                boundValue as LibraryStoreHolder,
                secondValue as String,
                longValue,
                thirdValue as PackedSize?,
                fourthValue as ViewerState,
                fifthValue as Function1<*, *>,
                completion
            )
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                val element = fourthValue as Element
                val interceptor = thirdValue as Interceptor
                val animatable = secondValue as ZeroingAnimatable
                val scope = boundValue as ExposureHolder?
                if (started) {
                    if (!started) {
                        Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    // The pending value is stored before runWith starts. boundValue is dropped
                    // before suspending, so this object no longer refers to the holder once it has
                    // been handed to the step lambda.
                    animatable.pendingValue = interceptor.resolve(element, longValue)
                    val stateHolder = fifthValue as StateHolder
                    val step = StepLambda(interceptor, animatable, stateHolder, scope!!)
                    val finish = ElementLambda(interceptor, animatable, element, 6.toByte())
                    boundValue = null
                    started = true
                    if (animatable.runWith(step, finish, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            1 -> {
                val stream = secondValue as OutputStream
                // Each image and the info dictionary reserve an object number by appending this -1
                // to objectOffsets. The new list size becomes the object number, so an append made
                // when the list holds n entries yields object n+1.
                val placeholder: Long = -1L
                val repository = boundValue as ScopedNode
                val loaded: Any?
                if (started) {
                    if (!started) {
                        Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                    loaded = result
                } else {
                    ResultKt.throwOnFailure(result)
                    started = true
                    loaded = (suspend { repository.loadPages(longValue) }).startCoroutineUninterceptedOrReturn(this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                val pages = loaded as List<*>
                // The language tag comes from the first locale of the application's resources and
                // falls back to "en" when that locale is null.
                val locale = (repository.first as PlicoApp).resources.configuration.locales.get(0)
                val language = locale?.toLanguageTag() ?: "en"
                val writer = PdfWriter(stream, thirdValue as String, language)
                val options = fourthValue as ExportOptions
                val progress = fifthValue as (Any?) -> Any?
                val offsets = writer.objectOffsets
                val output = writer.out
                var index = 0
                for (item in pages) {
                    val nextIndex = index + 1
                    val page = item as PageEntity
                    val storage = (repository.second as LibraryStore).store as MixedStateHolder
                    val file: File = storage.getFileIn(page.processedPath!!)
                    // Pages filtered as "BW" are redrawn as 1-bit images. All other pages must
                    // already be JPEG bytes, and they are embedded unchanged.
                    if (page.filter == "BW") {
                        val bitmap: Bitmap = ScopedNode.decodePage(file, options.quality)
                        val width = bitmap.width
                        val pixelCount = bitmap.height * width
                        val dark = BooleanArray(pixelCount)
                        val row = IntArray(bitmap.width)
                        val height = bitmap.height
                        for (y in 0 until height) {
                            bitmap.getPixels(row, 0, bitmap.width, 0, y, bitmap.width, 1)
                            val rowWidth = bitmap.width
                            for (x in 0 until rowWidth) {
                                // A pixel counts as dark when the low byte of its ARGB colour, the
                                // blue channel, is below 128. For example, 0xFF7F7F7F is dark and
                                // 0xFF808080 is light.
                                dark[bitmap.width * y + x] = (row[x] and 0xff) < 128
                            }
                        }
                        val imageWidth = bitmap.width
                        val imageHeight = bitmap.height
                        val layout = options.paper
                        if (pixelCount < imageWidth * imageHeight) {
                            Preconditions.throwIllegalArgument("Failed requirement.")
                            return null
                        }
                        // One bit per pixel, rows padded to whole bytes; light pixels are set bits
                        val stride = (imageWidth + 7) / 8
                        val packedSize = stride * imageHeight
                        val packed = ByteArray(packedSize)
                        for (y in 0 until imageHeight) {
                            for (x in 0 until imageWidth) {
                                if (!dark[y * imageWidth + x]) {
                                    // For example, width 10 gives a stride of 2. Pixel x=9 in row
                                    // 3 goes to byte 3*2+1=7 and sets bit 128 ushr 1 = 64. In
                                    // 1-bit DeviceGray, set bits read as white, which matches the
                                    // light pixels.
                                    val position = y * stride + (x shr 3)
                                    packed[position] = (packed[position].toInt() or (128 ushr (x and 7))).toByte()
                                }
                            }
                        }
                        val deflater = Deflater(9)
                        deflater.setInput(packed)
                        deflater.finish()
                        // The output buffer is a quarter of the packed size but at least 1024
                        // bytes. deflate is called until the compressor reports finished, because
                        // one call may not drain it.
                        val buffer = ByteArray(Math.max(1024, packedSize / 4))
                        val compressedStream = ByteArrayOutputStream()
                        while (!deflater.finished()) {
                            compressedStream.write(buffer, 0, deflater.deflate(buffer))
                        }
                        deflater.end()
                        val compressed = compressedStream.toByteArray()
                        offsets.add(placeholder)
                        val objectNumber = offsets.size
                        writer.beginObject(objectNumber)
                        // /Length must equal the number of compressed bytes written directly to
                        // output between stream and endstream.
                        val length = compressed.size
                        writer.write(
                            "<< /Type /XObject /Subtype /Image /Width " + imageWidth + " /Height " + imageHeight +
                                " /ColorSpace /DeviceGray /BitsPerComponent 1 /Filter /FlateDecode /Length " +
                                length + " >>\nstream\n"
                        )
                        output.write(compressed)
                        writer.write("\nendstream\nendobj\n")
                        writer.addPage(objectNumber, layout.pageFor(imageWidth, imageHeight))
                        // The bitmap is recycled only after its pixels have been packed and
                        // written. Until then the BW path holds the decoded bitmap, a BooleanArray
                        // and the packed bytes at the same time.
                        bitmap.recycle()
                    } else {
                        val bytes = ScopedNode.pageBytes(file, options.quality)
                        val layout = options.paper
                        var decode = ""
                        // Scans the JPEG markers for the start-of-frame segment holding size and components
                        var info: JpegInfo? = null
                        // Requires at least 4 bytes that start with 255 216, the JPEG
                        // start-of-image marker. Otherwise info stays null and the page fails with
                        // "not a JPEG".
                        if (bytes.size >= 4 && (bytes[0].toInt() and 0xff) == 255 && (bytes[1].toInt() and 0xff) == 216) {
                            var position = 2
                            while (position + 4 < bytes.size) {
                                // Bytes other than 255 are skipped one at a time until a marker
                                // prefix is found.
                                if ((bytes[position].toInt() and 0xff) != 255) {
                                    position++
                                    continue
                                }
                                val markerPosition = position + 1
                                val marker = bytes[markerPosition].toInt() and 0xff
                                // A 255 followed by another 255 is fill, so the scan moves to the
                                // second byte and tries again.
                                if (marker == 255) {
                                    position = markerPosition
                                    continue
                                }
                                // Markers 216, 1 and 208 to 215 carry no length field and are
                                // stepped over as two bytes. All other markers read a big-endian
                                // 16-bit length that counts itself but not the marker, which is
                                // why the step is length+2.
                                if (marker != 216 && marker != 1 && (208 > marker || marker >= 216)) {
                                    val segmentLength =
                                        ((bytes[position + 2].toInt() and 0xff) shl 8) or (bytes[position + 3].toInt() and 0xff)
                                    // Start-of-frame markers 192 to 207, except 196, 200 and 204,
                                    // hold the frame header: height at +5, width at +7 and
                                    // component count at +9. For example, FF C0 00 11 08 01 E0 02
                                    // 80 03 gives height 480, width 640 and 3 components.
                                    if (192 <= marker && marker < 208 && marker != 196 && marker != 200 && marker != 204) {
                                        val componentsPosition = position + 9
                                        if (componentsPosition < bytes.size) {
                                            val frameHeight =
                                                ((bytes[position + 5].toInt() and 0xff) shl 8) or (bytes[position + 6].toInt() and 0xff)
                                            val frameWidth =
                                                ((bytes[position + 7].toInt() and 0xff) shl 8) or (bytes[position + 8].toInt() and 0xff)
                                            info = JpegInfo(frameWidth, frameHeight, bytes[componentsPosition].toInt() and 0xff)
                                            break
                                        }
                                    }
                                    // The scan stops at marker 218, start of scan, because
                                    // entropy-coded data follows and no frame header appeared
                                    // before it.
                                    if (marker == 218) {
                                        break
                                    }
                                    position += segmentLength + 2
                                } else {
                                    position += 2
                                }
                            }
                        }
                        if (info == null) {
                            Preconditions.throwIllegalArgument("not a JPEG")
                            return null
                        }
                        val imageHeight = info.height
                        val imageWidth = info.width
                        val components = info.components.toInt()
                        // One component maps to DeviceGray, four components map to DeviceCMYK with
                        // a Decode array that inverts every channel, and any other count,
                        // including 3, maps to DeviceRGB.
                        val colorSpace = if (components != 1) (if (components != 4) "/DeviceRGB" else "/DeviceCMYK") else "/DeviceGray"
                        if (components == 4) {
                            decode = " /Decode [1 0 1 0 1 0 1 0]"
                        }
                        offsets.add(placeholder)
                        val objectNumber = offsets.size
                        writer.beginObject(objectNumber)
                        val length = bytes.size
                        writer.write(
                            "<< /Type /XObject /Subtype /Image /Width " + imageWidth + " /Height " + imageHeight +
                                " /ColorSpace " + colorSpace + " /BitsPerComponent 8" + decode +
                                " /Filter /DCTDecode /Length " + length + " >>\nstream\n"
                        )
                        // The JPEG bytes are copied whole and left to PDF readers to decode
                        // through DCTDecode, so the declared width, height and colour space come
                        // only from the parsed frame header.
                        output.write(bytes)
                        writer.write("\nendstream\nendobj\n")
                        writer.addPage(objectNumber, layout.pageFor(imageWidth, imageHeight))
                    }
                    // Progress is the share of pages finished after this one. With 4 pages it
                    // reports 0.25, 0.5, 0.75 and 1.0.
                    val fraction = (index + 1.0f) / pages.size
                    progress.invoke(fraction)
                    index = nextIndex
                }
                // The document tail is written once. A writer already marked finished fails the
                // check, and a run with no page images fails with "a PDF needs at least one page".
                if (!writer.finished) {
                    val pageRefs = writer.pageObjects
                    if (!pageRefs.isEmpty()) {
                        writer.finished = true
                        // Object numbers 1 and 2 are written explicitly here. Object 2 is the page
                        // tree with every page reference and the page count, and object 1 is the
                        // catalog, which points to it by 2 0 R.
                        writer.beginObject(2)
                        writer.write(
                            "<< /Type /Pages /Kids [" + pageRefs.joinToString(" ", transform = StoreActions(9.toByte()) as (Any?) -> CharSequence) +
                                "] /Count " + pageRefs.size + " >>\nendobj\n"
                        )
                        writer.beginObject(1)
                        writer.write(
                            "<< /Type /Catalog /Pages 2 0 R /Lang " + UiUtil.encodeTextOperand(writer.language) +
                                " /ViewerPreferences << /DisplayDocTitle true >> >>\nendobj\n"
                        )
                        // Dates are formatted as 14 digits in UTC with the ROOT locale, so the
                        // digits stay ASCII. The same value is written as D:<digits>Z for both
                        // creation and modification.
                        val format: DateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT)
                        format.timeZone = TimeZone.getTimeZone("UTC")
                        val timestamp = format.format(writer.creationDate)
                        offsets.add(placeholder)
                        val infoNumber = offsets.size
                        writer.beginObject(infoNumber)
                        val title = writer.title
                        writer.write(
                            "<< /Title " + UiUtil.encodeTextOperand(title) +
                                " /Producer (Plico) /Creator (Plico) /CreationDate (D:" + timestamp +
                                "Z) /ModDate (D:" + timestamp + "Z) >>\nendobj\n"
                        )
                        // bytesWritten is read before the table is written, and it is the byte
                        // position that startxref must report.
                        val xrefOffset = output.bytesWritten
                        // The table covers offsets.size+1 objects; the extra one is the free
                        // object 0. Each entry is a 10-digit zero-padded offset, so 1234 becomes
                        // 0000001234 00000 n.
                        writer.write("xref\n0 " + (offsets.size + 1) + "\n0000000000 65535 f \n")
                        for (offset in offsets) {
                            writer.write(String.format(Locale.ROOT, "%010d 00000 n \n", (offset as Number).toLong()))
                        }
                        // The document ID is the lowercase hex MD5 of title|timestamp|page count,
                        // 32 characters long, and it is used for both ID entries. Equal inputs
                        // give equal IDs.
                        val digest = MessageDigest.getInstance("MD5")
                        val pageCount = pageRefs.size
                        val hash = digest.digest((title + "|" + timestamp + "|" + pageCount).toByteArray(Charsets.UTF_8))
                        val documentId = hash.joinToString("") { String.format("%02x", it) }
                        writer.write(
                            "trailer\n<< /Size " + (offsets.size + 1) + " /Root 1 0 R /Info " + infoNumber +
                                " 0 R /ID [<" + documentId + "> <" + documentId + ">] >>\nstartxref\n" +
                                xrefOffset + "\n%%EOF\n"
                        )
                        // Both the writer's output and the given stream are flushed. The stream
                        // itself is not closed here.
                        output.flush()
                        stream.flush()
                        return Unit
                    }
                    Preconditions.throwIllegalState("a PDF needs at least one page")
                } else {
                    Preconditions.throwIllegalState("Check failed.")
                }
                return null
            }
            else -> {
                val converter = fifthValue as (Any?) -> Any?
                val key = secondValue as String
                val viewer = fourthValue as ViewerState
                val loaded: Any?
                if (started) {
                    if (!started) {
                        Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                    loaded = result
                } else {
                    ResultKt.throwOnFailure(result)
                    val holder = boundValue as LibraryStoreHolder
                    started = true
                    val store = holder as LibraryStore
                    val size = longValue
                    // No lookup runs for an empty key or an empty packed size. In that case loaded
                    // is null and the lambda returns Unit without touching the viewer.
                    loaded = if (key.length != 0 && !PackedSize.isEmpty(size)) {
                        val lookup = SizeLookup(key, size, store, null)
                        // The lookup runs in the store's context. If withContext suspends, the
                        // result comes back through result on the resume path.
                        CoroutineHelpers.withContext(store.context, RepositoryCall(store, lookup, null, 6.toByte()), this)
                    } else {
                        null
                    }
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                val loadedSize = loaded as PackedSize?
                if (loadedSize != null) {
                    val packed = loadedSize.packed
                    // The packed long holds one value in its high 32 bits and one in its low 32
                    // bits. Each value is passed through converter and then packed again. For
                    // example, (100 shl 32) or 200 converts 100 and 200 separately.
                    val scaled = SizePacking.pack(
                        converter.invoke((packed shr 32).toInt()),
                        converter.invoke((packed and 0xffffffffL).toInt())
                    )
                    // The viewer is updated only when the scaled size differs from the previous
                    // size, the viewer still shows the document for this key, and it still uses
                    // this very converter instance. A lookup that finishes after either of these
                    // changed is dropped.
                    if (!PackedSize.isEqual(scaled, thirdValue as PackedSize?) &&
                        viewer.current().document.key == key &&
                        converter === viewer.converter
                    ) {
                        viewer.sink.accept(ViewerState.withSize(viewer.current().document, scaled))
                        viewer.lastSize = PackedSize(scaled)
                    }
                }
                return Unit
            }
        }
    }
}
