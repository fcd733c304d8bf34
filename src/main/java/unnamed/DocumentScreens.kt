// The document screen (route document/{doc}: its pages, the page sheet) and the review screen (route review/{doc}?fromCapture=: export, share, add photos).
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.velsatec.plico.PlicoApp
import app.velsatec.plico.R
import app.velsatec.plico.data.db.DocumentWithCover
import app.velsatec.plico.data.db.PageEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Date

/**
 * Lays out content top to bottom, arranged from the top and aligned to the start edge, inside the
 * given modifier.
 */
private fun column(composer: Composer, modifier: Modifier, content: () -> Unit) =
    emitLayout(composer, ColumnHelpers.create(Arrangements.top, ComposeConstants.start, composer, 0), modifier, content)

/**
 * Emits one piece of text in the given colour and style; every other option of TextComponents.text
 * gets a fixed value, and modifier defaults to null.
 */
private fun label(composer: Composer, text: String, color: Long, style: Any?, modifier: Modifier? = null) =
    TextComponents.text(text, modifier, color, 0L, 0L, null, 0L, 2, false, 1, 0, style, composer, 0, 0, 0)

/**
 * Wraps content in a replace group under key and ends the group after content returns, passing its
 * result on. Callers give each branch of a condition its own key (1 and 2, 31 and 32, 21 and 22),
 * so the composer treats the branches as different groups.
 */
private fun <T> group(composer: Composer, key: Int, content: () -> T): T {
    composer.startReplaceGroup(key)
    return content().also { composer.endReplaceGroup() }
}

/** The document's pages, in order (a list of PageEntity, empty until the first query). */
@Suppress("UNCHECKED_CAST")
private fun pagesOf(app: PlicoApp, documentId: Long, composer: Composer): List<PageEntity> {
    // The flow is created once for this place in the composition, so recompositions keep
    // collecting the same query instead of opening a new one.
    val flow = remember(composer) { app.getRepository().observePages(documentId) }
    // A null value from the collected state also becomes an empty list.
    return (FlowStates.collectAsState(flow, emptyList<PageEntity>(), composer, 0).getValue() as List<PageEntity>?).orEmpty()
}

/**
 * The title is found by scanning every document (no filter, sorted by date) for the matching id.
 * It is an empty string while the list is loading or when no document has that id; ReviewScreen
 * replaces an empty title with a dated default.
 */
@Suppress("UNCHECKED_CAST")
private fun titleOf(app: PlicoApp, documentId: Long, composer: Composer): String {
    val flow = remember(composer) { app.getRepository().observeDocuments(null, DocumentSort.DATE) }
    val documents = FlowStates.collectAsState(flow, emptyList<DocumentWithCover>(), composer, 0).getValue() as List<DocumentWithCover>?
    return documents?.firstOrNull { it.document.id == documentId }?.document?.title ?: ""
}

/** A page's picture: its thumbnail once processed, the track colour while it is being processed. */
private fun pageThumbnail(page: PageEntity, width: Float, composer: Composer) {
    // The picture is the given width wide with aspect ratio 0.75, so a width of 72 gives a height
    // of 96. It is clipped to corners of radius 6.
    val base = ComposeHelpers.clip(ComposeHelpers.aspectRatio(SizeModifiers.width(EmptyModifier.INSTANCE, width), 0.75f, false), ContentWrapperKt.roundedCorner(6f))
    ComposeCameraUtils.PageImage(page.thumbPath, 240, Backgrounds.background(base, colors(composer).track, CommonFunctions.rectangleShape), null, null, composer, 0, 0)
}

/** One page row of the document screen: thumbnail, page number and processing state. */
object PageItemViews {
    @JvmStatic
    fun pageItem(page: PageRecord, position: Int, selected: Boolean, expanded: Boolean, onToggle: Function0<*>, modifier: Modifier, composer: ComposerBase, changed: Int) {
        // The composer and page are narrowed to their concrete types; any other implementation
        // fails here with a ClassCastException.
        composer as Composer
        val entity = page as PageEntity
        val colors = colors(composer)
        val resources = (composer.consume(AndroidLocals.LOCAL_CONTEXT) as Context).resources
        val clickable = ComposeFunctions.clickable(SizeModifiers.fillMaxWidth(modifier, 1f), true, null, Role(0), onToggle, 0)
        // A selected row takes the secondary container colour, any other the plain background.
        val background = Backgrounds.background(clickable, if (selected) colors.secondaryContainer else colors.background, CommonFunctions.rectangleShape)
        row(composer, PaddingModifiers.paddingHorizontalVertical(background, 16f, 8f), 16f) {
            pageThumbnail(entity, 72f, composer)
            column(composer, EmptyModifier.INSTANCE) {
                // position is formatted as given into the page_n string, so the caller decides
                // whether numbering starts at 0 or 1.
                label(composer, resources.getString(R.string.page_n, position), colors.textPrimary, typography(composer).label)
                // PageFilter.valueOf throws IllegalArgumentException when the stored filter string
                // is not exactly one of the enum's names.
                label(composer, filterLabel(PageFilter.valueOf(entity.filter), resources), colors.textSecondary, typography(composer).caption)
                // The bar lives in group 1 while thumbPath is null; group 2 is empty. The bar
                // therefore disappears once a thumbnail path is stored, and 0f is its fixed
                // progress value.
                group(composer, if (entity.thumbPath == null) 1 else 2) {
                    if (entity.thumbPath == null) ComposeCameraUtils.ProgressBar(0f, SizeModifiers.width(EmptyModifier.INSTANCE, 96f), composer, 0)
                }
            }
        }
    }

    /**
     * The when covers all four filters without an else, so a new PageFilter value does not compile
     * until it gets a string here.
     */
    @JvmStatic
    fun filterLabel(filter: PageFilter, resources: android.content.res.Resources): String = resources.getString(
        when (filter) {
            PageFilter.ORIGINAL -> R.string.filter_original
            PageFilter.CLEAN -> R.string.filter_clean
            PageFilter.GRAY -> R.string.filter_gray
            PageFilter.BW -> R.string.filter_bw
        },
    )
}

object DocumentScreens {
    /** The document: a top bar with its title and back; its pages in order (tap opens the page's sheet, long-press drag reorders); export. */
    @JvmStatic
    fun DocumentScreen(documentId: Long, navigator: DocumentNavigator, composer: Composer) {
        val app = composer.consume(LocalApp) as PlicoApp
        val colors = colors(composer)
        val scope = remember(composer) { Effects.rememberCoroutineScope(composer) }
        val pages = pagesOf(app, documentId, composer)
        val title = titleOf(app, documentId, composer)
        // Remembered so the top bar receives the same back lambda on every recomposition.
        val back = remember(composer) { { navigator.goBack(); Unit } }
        // sheetPage holds the id of the page whose sheet is open, or null. savedOrder holds the
        // database order, and order the working order, null while none is set. selected and
        // expanded are sets of page ids.
        val sheetPage = remember(composer) { PageState(null) }
        val savedOrder = remember(composer) { PageState(emptyList<Long>()) }
        val order = remember(composer) { PageState(null) }
        val dragged = remember(composer) { PageState(null) }
        val offset = remember(composer) { PageState(0f) }
        val selected = remember(composer) { PageState(emptySet<Long>()) }
        val expanded = remember(composer) { PageState(emptySet<Long>()) }
        val dragState = remember(composer) { PageDragState(0f) }
        // The row height is 112 density-independent units converted to pixels on every
        // composition; at a density of 2.5 that is 280 pixels.
        dragState.rowHeight = 112f * (composer.consume(AndroidLocals.LOCAL_CONTEXT) as Context).resources.displayMetrics.density
        val ids = pages.map { it.id }
        // savedOrder is overwritten with the database order on every composition, so it follows
        // the latest query.
        savedOrder.value = ids
        // The highlight is rebuilt each composition from the open sheet alone. The page whose
        // sheet is open is the only selected id, and the set is empty when no sheet is open.
        selected.value = setOfNotNull(sheetPage.value as Long?)
        // While order is set, the list shows that order; when it is null, the list shows the
        // database ids.
        @Suppress("UNCHECKED_CAST")
        val shown = (order.value as List<Long>?) ?: ids
        // Maps each id to its page, so rows shown in the working order can look up their current
        // entity.
        val states = LinkedHashMap<Long, PageEntity>().apply { pages.forEach { put(it.id, it) } }
        val listState = DimensKt.rememberListState(composer)
        val fill = SizeModifiers.fillMaxSize(EmptyModifier.INSTANCE, 1f)
        // A full-screen box in the background colour stacks the column and, when a sheet is open,
        // the bottom sheet above it.
        emitLayout(composer, BoxLayout.measurePolicy(ComposeConstants.topStart, false), Backgrounds.background(fill, colors.background, CommonFunctions.rectangleShape)) {
            column(composer, fill) {
                UiUtilComposables.topBar(title, null, null, null, null, back, ComposeKt.stringResource(R.string.back, composer), false, 0L, null, composer, 0, 0)
                val rows = ListItemContent(shown, states, false, ids, scope, app, documentId, savedOrder, dragState, dragged, selected, expanded, sheetPage, offset, order)
                // Each item's key is its id taken from shown, and rendering passes the item's
                // index on to rows.
                val content = LazyItems({ index -> shown[index as Int] }, null, { _: Any?, index: Any?, c: Composer, changed: Int -> rows.invoke(ItemScopeInstance, index, c, changed) })
                // The list takes the remaining height and holds shown.size items.
                LazyListKt.lazyColumn(WeightModifier(1f, true), listState, InsetValues(0f, 0f, 0f, 0f), null, null, null, true, null, null,
                    { section: Any? -> (section as Section).intervals.addInterval(shown.size, content) }, composer, 0, 0, 0)
                // fromCapture=false makes the review screen's close action a plain goBack, which
                // returns here.
                val review = remember(composer) { { navigator.navigate("review/$documentId?fromCapture=false", null); Unit } }
                // The capture route carries this document's id as its doc argument.
                val scan = remember(composer) { { navigator.navigate("capture?doc=$documentId", null); Unit } }
                row(composer, PaddingModifiers.paddingHorizontalVertical(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1f), 16f, 12f), 8f) {
                    ActionButtons.render(ComposeKt.stringResource(R.string.scan, composer), scan, WeightModifier(1f, true), ColorRole.Secondary, true, null, null, null, composer, 0, 0)
                    // Export is disabled while the document has no pages.
                    ActionButtons.render(ComposeKt.stringResource(R.string.review_export, composer), review, WeightModifier(1f, true), ColorRole.Primary, pages.isNotEmpty(), null, null, null, composer, 0, 0)
                }
            }
            // If the page with the open sheet is no longer among pages, page is null and no sheet
            // is drawn, even though sheetPage still holds its id.
            val page = pages.firstOrNull { it.id == sheetPage.value }
            group(composer, if (page != null) 31 else 32) {
                if (page != null) {
                    val openCrop = remember(composer) { { id: Any? -> navigator.navigate("crop/$id", null); Unit } }
                    val deleted = remember(composer) { { navigator.goBack(); Unit } }
                    // Clearing sheetPage closes the sheet on the next composition. It also clears
                    // the row highlight, since selected is rebuilt from it.
                    val dismiss = remember(composer) { { sheetPage.value = null; Unit } }
                    // The sheet gets the page's position in database order and the full page list.
                    val sheet = PageActions(openCrop, page, scope, app, pages.indexOf(page), pages, documentId, deleted, sheetPage)
                    UiComponentsKt.bottomSheet(dismiss, null, ComposeHelpers.rememberComposableLambda(-1401238, sheet, composer), composer, 0)
                }
            }
        }
    }

    /** Review: the processed pages, share, save to a file or into a folder, add photos. */
    @JvmStatic
    fun ReviewScreen(documentId: Long, fromCapture: Boolean, navigator: DocumentNavigator, composer: Composer) {
        val app = composer.consume(LocalApp) as PlicoApp
        val messages = composer.consume(LocalMessageHost) as MessageHostState
        val context = composer.consume(AndroidLocals.LOCAL_CONTEXT) as Context
        val resources = context.resources
        val colors = colors(composer)
        val scope = remember(composer) { Effects.rememberCoroutineScope(composer) }
        // Settings come from the third member of app.getSettings(), collected as a StateFlow and
        // read as a SettingsUiState. The export options below are rebuilt from them on each
        // composition, so a changed setting applies to the next export.
        val settings = FlowStates.collectState(app.getSettings().third as StateFlow<*>, composer).getValue() as SettingsUiState
        val pages = pagesOf(app, documentId, composer)
        val title = titleOf(app, documentId, composer)
        // progress is null while no export runs; a value shows the bar and disables the buttons
        // that depend on idle.
        val progress = remember(composer) { mutableStateOf<Float?>(null) }
        val options = ExportOptions(settings.format, settings.quality, settings.paper)
        // An empty title is replaced by the default_title text holding the current date and time,
        // in medium date and short time style.
        val exporter = DocumentExporter(progress, app, documentId, title.ifEmpty { resources.getString(R.string.default_title, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date())) }, options, resources, messages)
        // Any format other than PDF, here JPEG, is saved as a .jpg file of type image/jpeg.
        val extension = if (options.format == ExportFormat.PDF) "pdf" else "jpg"
        val mime = if (options.format == ExportFormat.PDF) "application/pdf" else "image/jpeg"
        // Each launcher sits in its own fixed group: 11, 12 or 13.
        val saveFile = group(composer, 11) {
            // On RESULT_OK with a returned uri, the export runs in scope; a cancelled picker or a
            // missing uri does nothing.
            ActivityResults.rememberLauncher({
                // Asks the system to create an openable document of the export's MIME type,
                // suggesting the name title plus extension.
                Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType(mime).putExtra(Intent.EXTRA_TITLE, "$title.$extension")
            }, { code, data -> if (code == Activity.RESULT_OK) data?.data?.let { uri -> scope.launch { exporter.exportDocument(uri) } } }, composer)
        }
        val saveFolder = group(composer, 12) {
            // The folder picker returns a tree uri, which exportToFolder receives; cancelling does
            // nothing.
            ActivityResults.rememberLauncher({ Intent(Intent.ACTION_OPEN_DOCUMENT_TREE) }, { code, data ->
                if (code == Activity.RESULT_OK) data?.data?.let { uri -> scope.launch { exporter.exportToFolder(uri) } }
            }, composer)
        }
        val addPhotos = group(composer, 13) {
            ActivityResults.rememberLauncher(PickImages::createIntent, { code, data ->
                val uris = PickImages.parseResult(code, data)
                // An empty pick, as when the picker is cancelled, starts no import.
                if (uris.isNotEmpty()) scope.launch { addPhotos(uris, messages, resources, app, documentId) }
            }, composer)
        }
        // When the review was opened from capture, close navigates to this document's screen with
        // options that pop up to the documents route. Otherwise close is a plain goBack to the
        // screen that opened the review.
        val close = remember(composer) {
            {
                if (fromCapture) navigator.navigate("document/$documentId") { options: Any? -> (options as NavOptionsBuilder).popUpTo("documents") { _: Any? -> Unit }; Unit }
                else navigator.goBack()
                Unit
            }
        }
        column(composer, Backgrounds.background(SizeModifiers.fillMaxSize(EmptyModifier.INSTANCE, 1f), colors.background, CommonFunctions.rectangleShape)) {
            UiUtilComposables.topBar(title, null, null, null, null, close, ComposeKt.stringResource(R.string.back, composer), false, 0L, null, composer, 0, 0)
            val shown = progress.value
            group(composer, if (shown != null) 21 else 22) {
                if (shown != null) ComposeCameraUtils.ProgressBar(shown, SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1f), composer, 0)
            }
            // Share and both save buttons need no running export and at least one page. Adding
            // photos only needs no running export, so an empty document can still take photos.
            val idle = shown == null && pages.isNotEmpty()
            val buttons = PaddingModifiers.paddingHorizontalVertical(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1f), 16f, 6f)
            row(composer, buttons, 8f) {
                ActionButtons.render(ComposeKt.stringResource(R.string.review_share, composer), { scope.launch { exporter.share(context) }; Unit },
                    WeightModifier(1f, true), ColorRole.Primary, idle, null, null, null, composer, 0, 0)
                ActionButtons.render(ComposeKt.stringResource(R.string.import_photos, composer), remember(composer) { { addPhotos.launch(); Unit } },
                    WeightModifier(1f, true), ColorRole.Tonal, shown == null, null, null, null, composer, 0, 0)
            }
            row(composer, buttons, 8f) {
                ActionButtons.render(ComposeKt.stringResource(R.string.review_save_file, composer), remember(composer) { { saveFile.launch(); Unit } },
                    WeightModifier(1f, true), ColorRole.Secondary, idle, null, null, null, composer, 0, 0)
                ActionButtons.render(ComposeKt.stringResource(R.string.review_save_folder, composer), remember(composer) { { saveFolder.launch(); Unit } },
                    WeightModifier(1f, true), ColorRole.Secondary, idle, null, null, null, composer, 0, 0)
            }
            val listState = DimensKt.rememberListState(composer)
            // Each review item is keyed by its page id, so rows keep their identity when pages
            // change.
            val content = LazyItems({ index -> pages[index as Int].id }, null, { _: Any?, index: Any?, c: Composer, _: Int ->
                val page = pages[index as Int]
                val picture = PaddingModifiers.paddingHorizontalVertical(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1f), 16f, 8f)
                // Shows the processed image at resolution 1200, or the thumbnail while
                // processedPath is null. The label is 1-based, so index 0 reads as page 1.
                ComposeCameraUtils.PageImage(page.processedPath ?: page.thumbPath, 1200, ComposeHelpers.aspectRatio(picture, 0.75f, false), null,
                    resources.getString(R.string.page_n, index + 1), c, 0, 0)
            })
            LazyListKt.lazyColumn(WeightModifier(1f, true), listState, InsetValues(0f, 0f, 0f, 0f), null, null, null, true, null, null,
                { section: Any? -> (section as Section).intervals.addInterval(pages.size, content) }, composer, 0, 0, 0)
        }
    }

    /** Adds the picked photos to the document through the import job (the document exists, so no new one is made). */
    private suspend fun addPhotos(uris: List<Uri>, messages: MessageHostState, resources: android.content.res.Resources, app: PlicoApp, documentId: Long) =
        ImportUrisJob(uris, messages, resources, app, ParcelableLongState(documentId), ProgressCounter()).run()
}

/** A MutableState the document screen's rows share (the tapped page, the dragged page, the drag offset, the working order). */
class PageState(initial: Any?) : MutableStateValue, UntypedMutableState by MutableStates.mutableStateOf(initial) as UntypedMutableState
