// The folders screen, a folder's documents, the search screen, and the document sheet's move-to-folder and rename dialogs.
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.velsatec.plico.PlicoApp
import app.velsatec.plico.R
import app.velsatec.plico.data.db.DocumentWithCover
import app.velsatec.plico.data.db.FolderWithCount
import app.velsatec.plico.data.db.PageDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * A getter rather than a stored value, so the full-size modifier is evaluated again on every read.
 */
private val fill get() = SizeModifiers.fillMaxSize(EmptyModifier.INSTANCE, 1f)

/**
 * Built lazily on first use and then reused by the New folder chip.
 */
private val addIcon by lazy { icon("Rounded.Add", floatArrayOf(11f, 5f, 13f, 5f, 13f, 11f, 19f, 11f, 19f, 13f, 13f, 13f, 13f, 19f, 11f, 19f, 11f, 13f, 5f, 13f, 5f, 11f, 11f, 11f)) }

/**
 * Stacks content from the top and aligns it to the start edge, under the given modifier.
 */
private fun column(composer: Composer, modifier: Modifier, content: () -> Unit) =
    emitLayout(composer, ColumnHelpers.create(Arrangements.top, ComposeConstants.start, composer, 0), modifier, content)

/**
 * Reads the application from the LocalApp composition local; the cast throws if a different object
 * is provided.
 */
private fun app(composer: Composer) = composer.consume(LocalApp) as PlicoApp

/**
 * Remembered, so the coroutine scope stays the same across recompositions; every createFolder,
 * moveDocument and renameDocument job below is launched in it.
 */
private fun scope(composer: Composer) = remember(composer) { CompositionCoroutineScope(composer.effectContext) }.scope

/** The folders with their active document counts (LibraryQuery 13), kept current. */
private fun folders(composer: Composer): List<*>? {
    val store = app(composer).getRepository()
    // Remembered, so the table observation is built once rather than on each recomposition. It
    // watches both tables, so a count also refreshes when a document is added, moved or deleted.
    val flow = remember(composer) {
        @Suppress("UNCHECKED_CAST")
        TableFlows.observe((store.dao as PageDao).db, arrayOf("folders", "documents"), StoreActions(13.toByte()) as (Database) -> Any?)
    }
    // The value is null until the first emission. Callers treat null as not loaded yet, mostly
    // through orEmpty.
    return FlowStates.collectAsState(flow, null, composer, 0).getValue() as List<*>?
}

/** The documents of [folderId] (all with null) in the sort order of the settings, kept current. */
private fun documents(folderId: Long?, composer: Composer): Pair<List<*>?, Boolean> {
    val app = app(composer)
    // The sort comes from the settings state, so changing it in settings recomposes this screen.
    val sort = (StateHolders.collectState(app.getSettings().third as Flow<*>, composer).getValue() as SettingsUiState).sort
    // changed records the sort ordinal in the slot table, so it returns true only when the sort
    // differs from the last composition.
    val sortChanged = composer.changed(sort.ordinal)
    // This is a hand-written remember keyed only on the sort. The flow is rebuilt on the first
    // composition (EMPTY sentinel) or after a sort change, and otherwise reused.
    var flow = composer.rememberedValue()
    if (sortChanged || flow === ComposerSentinels.EMPTY) {
        flow = app.getRepository().observeDocuments(folderId, sort)
        composer.updateRememberedValue(flow)
    }
    // The second value is true only for DocumentSort.DATE. It reaches addGroupedByDate as the
    // grouped flag, so other sorts list rows without grouping.
    return FlowStates.collectAsState(flow as Flow<*>, null, composer, 0).getValue() as List<*>? to (sort == DocumentSort.DATE)
}

/**
 * The count selects the plural form and is also the format argument. For example, 1 picks the
 * singular form and 3 the plural form with "3".
 */
private fun documentCount(count: Int, composer: Composer) = ComposeKt.pluralStringResource(R.plurals.documents_count, count, arrayOf(count), composer)

/** The documents list in the list's own rows, or [empty] when there are none; a row's more button opens the document sheet. */
private fun documentList(
    documents: List<*>, grouped: Boolean, padding: InsetValues, onOpen: Function1<*, *>, holder: DerivedHolder, empty: String, emptyBody: String?, composer: Composer,
) {
    // Distinct group keys for the empty and non-empty cases make Compose replace the group's slots
    // when the list empties or fills. The group must close at the matching endReplaceGroup.
    composer.startReplaceGroup(if (documents.isEmpty()) 1 else 2)
    if (documents.isEmpty()) {
        // The empty state is centred in a full-size box inset by the same padding the list would
        // use.
        emitLayout(composer, BoxLayout.measurePolicy(ImageKt.CENTER, false), MathUtil.padding(fill, padding)) {
            CardKt.emptyState(empty, null, emptyBody, Continuations.emptyStateIcon, composer, 0, 0)
        }
    } else {
        // A row's more action calls holder.show with that row's document. The sheet itself is
        // drawn later by holder.Content, so DocumentDialogs renders outside this list.
        LazyListKt.lazyColumn(fill, DimensKt.rememberListState(composer), padding, null, null, null, true, null, null, { section: Any? ->
            CommonUiKt.addGroupedByDate(section as Section, documents, grouped, onOpen, { item: Any? -> holder.show(item) })
        }, composer, 0, 0, 0)
    }
    composer.endReplaceGroup()
}

/** Folders screen: "All" with the count of every document, then each folder as a card in its look with its count; "New folder" names a new one. */
object FoldersScreenKt {
    @JvmStatic
    fun FoldersScreen(padding: ScreenModel, onOpen: Function1<*, *>, onSettings: Function0<*>, composer: Composer, changed: Int) {
        // Paired with endRestartGroup at the end of the function; the group's key must stay unique
        // to this composable.
        composer.startRestartGroup(-1913428610)
        val store = app(composer).getRepository()
        val folders = folders(composer)
        // Only the documents table is watched here. The initial 0 shows a zero count in the All
        // row until the first emission.
        val total = FlowStates.collectAsState(remember(composer) {
            @Suppress("UNCHECKED_CAST")
            TableFlows.observe((store.dao as PageDao).db, arrayOf("documents"), StoreActions(14.toByte()) as (Database) -> Any?)
        }, 0, composer, 0)
        // Shows the new-folder dialog: the New folder chip sets it, and dismissing or confirming
        // clears it.
        val creating = remember(composer) { mutableStateOf(false) }
        val scope = scope(composer)
        // Unchecked cast so the rows can call the callback with a folder id.
        @Suppress("UNCHECKED_CAST") val open = onOpen as (Any?) -> Any?
        val actions = Lambdas.composableLambda(-1, { _: Any?, c: Composer, _: Int ->
            AppUtils.StatusChip(addIcon, ComposeKt.stringResource(R.string.folder_new, c), { creating.value = true }, null, null, false, null, 0f, c, 0, 248)
            // onSettings is handed straight to the chip without wrapping.
            AppUtils.StatusChip(UiUtil.getSettingsIcon(), ComposeKt.stringResource(R.string.settings, c), onSettings, null, null, false, null, 0f, c, 0, 248)
        }, composer)
        // Remembered outside the lazy column, so the scroll position survives recomposition of the
        // list.
        val listState = DimensKt.rememberListState(composer)
        column(composer, fill) {
            UiUtilComposables.topBar(ComposeKt.stringResource(R.string.nav_folders, composer), null, null, null, null, null, null, false, 0L, actions, composer, 0, 0)
            LazyListKt.lazyColumn(fill, listState, padding as InsetValues, null, null, null, true, null, null, { section: Any? ->
                val list = section as Section
                // The fixed key "all" and the folder id keys below stay distinct, so the All row
                // never collides with a folder row.
                Section.itemDefault(list, "all", ComposableLambda(-1, true, { _: Any?, c: Composer, _: Int ->
                    emitLayout(c, BoxLayout.measurePolicy(ImageKt.CENTER, false), PaddingModifiers.paddingHorizontalVertical(EmptyModifier.INSTANCE, 16f, 8f)) {
                        ComposeBlockLambda(open, total, 4.toByte()).invoke(null, c, 0)
                    }
                }), 2)
                // While the folders are still loading, orEmpty leaves only the All row.
                for (entry in folders.orEmpty()) {
                    val item = entry as FolderWithCount
                    // Keying each row by folder id lets a row keep its state when folders are
                    // reordered or removed.
                    Section.itemDefault(list, item.folder.id, ComposableLambda(-1, true, { _: Any?, c: Composer, _: Int -> FolderCard(item, open, c) }), 2)
                }
            }, composer, 0, 0, 0)
        }
        // Separate group keys for the dialog shown or hidden keep the slot table consistent when
        // creating toggles.
        composer.startReplaceGroup(if (creating.value) 1 else 0)
        if (creating.value) {
            // Confirming closes the dialog first and then launches the insert, so the dialog
            // disappears without waiting for the database. The name arrives already trimmed and
            // non-blank from nameDialog.
            nameDialog(R.string.folder_new, R.string.create, "", { creating.value = false }, { name ->
                creating.value = false
                scope.launch { store.createFolder(name) }
            }, composer)
        }
        composer.endReplaceGroup()
        // endRestartGroup returns null when nothing needs a restart. Otherwise the block
        // re-invokes the screen with the same arguments.
        composer.endRestartGroup()?.block = { c, _ -> DispatchingAction(padding, onOpen, onSettings, changed, 0.toByte()).invoke(c, 1) }
    }

    /** A folder: its motif beside a card in its hue with its name and count; a tap opens it. */
    private fun FolderCard(item: FolderWithCount, open: (Any?) -> Any?, composer: Composer) {
        val folder = item.folder
        // A null look means no motif preview and Palette.DEFAULT, as handled below.
        val look = ComposeCameraUtils.findEnumPair(folder.hue, folder.motif)
        val title = ComposeCameraUtils.resolveLabel(folder, composer)
        val count = documentCount(item.docCount, composer)
        val row = PaddingModifiers.paddingHorizontalVertical(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1f), 16f, 6f)
        // The row puts 12 units between the 56-unit preview and the card and centres both
        // vertically.
        emitLayout(composer, RowPolicies.create(SpacedArrangement(12f, true, null), ImageKt.CENTER_VERTICALLY, composer, 0), row) {
            // Keyed on whether a look exists, so the preview slot is replaced cleanly when it
            // appears or disappears.
            composer.startReplaceGroup(if (look != null) 1 else 0)
            if (look != null) ComposeCameraUtils.PatternPreview(look, 56f, composer, 0)
            composer.endReplaceGroup()
            val palette = if (look != null) Palette.of(look.first) else Palette.DEFAULT
            // The palette is provided only around the card, so only the card picks up the folder's
            // hue. The weight of 1f lets the card take the width left after the preview.
            Locals.provide(arrayOf(Locals.palette provides palette), { c: Composer, _: Int ->
                ComposeCameraUtils.TitleCard(title, count, { open(folder.id) }, SizeModifiers.height(Weight(1f, true), 72f), c, 0)
            }, composer, 0)
        }
    }
}

/** A folder's documents (route folder/{id}): its name, count and motif at the top, then its documents as the documents list shows them. */
object FolderScreenKt {
    @JvmStatic
    fun FolderScreen(folderId: Long, onOpen: Function1<*, *>, onBack: Function0<*>, composer: Composer, changed: Int) {
        composer.startRestartGroup(1405161553)
        // This folder is found among all folders rather than by a separate query. It is null while
        // loading or when no folder has this id, and then the title is empty and the count absent.
        val item = folders(composer)?.firstOrNull { (it as FolderWithCount).folder.id == folderId } as FolderWithCount?
        val (documents, grouped) = documents(folderId, composer)
        // Shared by the list, which calls show, and by Content below, which draws the document
        // sheet.
        val holder = CommonUiKt.rememberHolder(null, composer, 1)
        val look = item?.let { ComposeCameraUtils.findEnumPair(it.folder.hue, it.folder.motif) }
        // The top bar's slot draws a smaller 40-unit preview, and only once the look is known.
        val preview = Lambdas.composableLambda(-1, { _: Any?, c: Composer, _: Int -> if (look != null) ComposeCameraUtils.PatternPreview(look, 40f, c, 0) }, composer)
        column(composer, fill) {
            val title = if (item != null) ComposeCameraUtils.resolveLabel(item.folder, composer) else ""
            val count = if (item != null) documentCount(item.docCount, composer) else null
            UiUtilComposables.topBar(title, count, null, null, null, onBack, ComposeKt.stringResource(R.string.back, composer), false, 0L, preview, composer, 0, 0)
            // While the documents are still loading, nothing is drawn below the top bar.
            composer.startReplaceGroup(if (documents != null) 1 else 0)
            if (documents != null) {
                // Only a bottom inset of 16 is applied, and the empty state has no body text.
                documentList(documents, grouped, InsetValues(0f, 0f, 0f, 16f), onOpen, holder, ComposeKt.stringResource(R.string.empty_docs_title, composer), null, composer)
            }
            composer.endReplaceGroup()
        }
        // Drawn after the column, so the sheet or dialog sits above the list.
        holder.Content(0, composer)
        // The restart block calls the screen again with the same folder and callbacks.
        composer.endRestartGroup()?.block = { c, _ -> FolderScreen(folderId, onOpen, onBack, c, changed or 1) }
    }
}

/** Search (route search): the documents whose title holds what is typed, in the list's rows; none shows the empty state. */
object SearchScreenKt {
    @JvmStatic
    fun SearchScreen(padding: InsetValues, onOpen: Function1<*, *>, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1280744196)
        // Remembered, so the typed query lasts as long as the screen stays in composition.
        val query = remember(composer) { mutableStateOf("") }
        // Search loads every document (folder null) and filters in memory on each recomposition
        // instead of querying by text.
        val (documents, grouped) = documents(null, composer)
        val holder = CommonUiKt.rememberHolder(null, composer, 1)
        val colors = colors(composer)
        column(composer, fill) {
            UiUtilComposables.topBar(ComposeKt.stringResource(R.string.nav_search, composer), null, null, null, null, null, null, false, 0L, null, composer, 0, 0)
            val box = PaddingModifiers.paddingHorizontalVertical(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1f), 16f, 8f)
            // The field is a full-width rounded pill in the surface colour, with padding inside
            // the background.
            val field = PaddingModifiers.paddingHorizontalVertical(Backgrounds.background(SizeModifiers.fillMaxWidth(box, 1f), colors.surface, CornerShapes.rounded(24f)), 20f, 14f)
            TextInputs.basicTextField(query.value, { query.value = it }, ComposeKt.stringResource(R.string.search_hint, composer), field, colors.textPrimary, colors.textSecondary, typography(composer).label, composer)
            // Trimming means surrounding spaces do not affect matching. A blank query lists
            // nothing at all, not even the empty state.
            val text = query.value.trim()
            val shown = text.isNotEmpty() && documents != null
            composer.startReplaceGroup(if (shown) 1 else 0)
            if (shown) {
                // documents is non-null here because shown requires it. The match is a
                // case-insensitive substring, so "tax" matches "Tax receipt".
                val matches = documents!!.filter { (it as DocumentWithCover).document.title.contains(text, ignoreCase = true) }
                documentList(matches, grouped, padding, onOpen, holder, ComposeKt.stringResource(R.string.search_empty, composer), null, composer)
            }
            composer.endReplaceGroup()
        }
        // Drawn after the column, so the sheet opened from a result sits on top.
        holder.Content(0, composer)
        composer.endRestartGroup()?.block = { c, _ -> SearchScreen(padding, onOpen, c, changed or 1) }
    }
}

/** A dialog asking for a name: the field starts at [initial]; confirming with a non-blank name hands it on trimmed. */
private fun nameDialog(title: Int, confirm: Int, initial: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit, composer: Composer) {
    // The initial text is only read when the state is first remembered. Later values of initial
    // are ignored while the dialog stays in composition.
    val name = remember(composer) { mutableStateOf(initial) }
    val colors = colors(composer)
    val hint = ComposeKt.stringResource(R.string.folder_name, composer)
    val content = ComposeHelpers.rememberComposableLambda(-1, { c: Composer, _: Int ->
        val field = PaddingModifiers.paddingHorizontalVertical(Backgrounds.background(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1f), colors.background, CornerShapes.rounded(12f)), 16f, 12f)
        TextInputs.basicTextField(name.value, { name.value = it }, hint, field, colors.textPrimary, colors.textSecondary, typography(c).label, c)
    }, composer)
    // The confirm button is enabled only for a non-blank name, and the text is trimmed when it is
    // handed on. For example, "  Taxes " becomes "Taxes".
    UiComponentsKt.alertDialog(onDismiss, ComposeKt.stringResource(title, composer), ComposeKt.stringResource(confirm, composer), { onConfirm(name.value.trim()) },
        EmptyModifier.INSTANCE.asChainModifier(), ComposeKt.stringResource(R.string.cancel, composer), name.value.isNotBlank(), content, composer, 0, 0)
}

/** The document sheet of a list row, kept in a scope that outlives it (step 0: rename, move to folder, delete), the folder picker (1) and the rename dialog (2). */
object DocumentDialogs {
    @JvmStatic
    fun Content(selected: DocumentWithCover?, step: MutableState<Int>, holder: DerivedHolder, composer: Composer) {
        val store = app(composer).getRepository()
        val scope = scope(composer)
        // Remembered once: the callbacks switch step to 2 (rename) or 1 (move), or close through
        // the holder.
        val actions = remember(composer) { DocumentActions(store, scope, { step.value = 2 }, { step.value = 1 }, { holder.dismiss() }) }
        // The key is -1 with no selection and the step otherwise, so each step gets its own group.
        // Switching steps replaces the previous step's slots.
        composer.startReplaceGroup(if (selected == null) -1 else step.value)
        // The group is closed before the early return, so start and end stay balanced when nothing
        // is selected.
        val item = selected ?: return composer.endReplaceGroup()
        // The id is captured before the jobs launch, so they still target this document after the
        // selection is cleared.
        val id = item.document.id
        when (step.value) {
            1 -> {
                // The folders are only observed while the picker step is showing.
                val folders = folders(composer)
                // The sheet closes first and the move runs in the background. A null folder id
                // sets the document's folder to none.
                val move = { folderId: Long? ->
                    holder.dismiss()
                    scope.launch { store.moveDocument(id, folderId) }
                    Unit
                }
                val picker = ComposeHelpers.rememberComposableLambda(-1, { _: Any?, c: Composer, _: Int ->
                    val title = PaddingModifiers.paddingHorizontalVertical(EmptyModifier.INSTANCE, 20f, 12f)
                    TextComponents.text(ComposeKt.stringResource(R.string.move_to_folder, c), title, colors(c).textPrimary, 0L, 0L, null, 0L, 2, false, 1, 0, typography(c).title, c, 0, 0, 0)
                    // The first row is the no-folder choice, marked current when the document has
                    // no folder.
                    CommonUiKt.FolderLabel(null, item.document.folderId == null, { move(null) }, c, 0)
                    for (entry in folders.orEmpty()) {
                        val folder = (entry as FolderWithCount).folder
                        // A movable group keyed by folder id keeps each row's slots attached to
                        // its folder.
                        c.startMovableGroup(-1, folder.id)
                        CommonUiKt.FolderLabel(folder, item.document.folderId == folder.id, { move(folder.id) }, c, 0)
                        c.endMovableGroup()
                    }
                }, composer)
                // Dismissing the picker goes through the holder, like every other exit here.
                UiComponentsKt.bottomSheet({ holder.dismiss() }, null, picker, composer, 0)
            }
            // The field starts with the current title. Confirming closes the dialog, then renames
            // with the trimmed, non-blank title.
            2 -> nameDialog(R.string.rename, R.string.rename, item.document.title, { holder.dismiss() }, { title ->
                holder.dismiss()
                scope.launch { store.renameDocument(id, title) }
            }, composer)
            else -> UiComponentsKt.bottomSheet({ holder.dismiss() }, null, ComposeHelpers.rememberComposableLambda(-1, ComposeBlockLambda(item, actions, 3.toByte()), composer), composer, 0)
        }
        // Closes the group opened above on every path that reaches the when.
        composer.endReplaceGroup()
    }
}
