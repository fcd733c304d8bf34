/*
 * Holds the import screen's composables and the routine that copies picked images into a new
 * document. ImportScreen reads the settings state and keeps one MessageHostState across
 * recompositions. It then provides app and that host through LocalApp and LocalMessageHost to the
 * ContentLambda content. ImportButtons lays out one row with a scan button and an import-photos
 * button, each invoking the callback passed in. copyUrisAndGetTime creates a document, imports
 * each Uri into it, and returns the document id with a flag for failed imports, or deletes the
 * document and returns no id when it ends up with no pages.
 */
@file:JvmName("ImportScreenKt")

package unnamed

import android.net.Uri
import app.velsatec.plico.PlicoApp
import app.velsatec.plico.R
import java.io.Serializable
import kotlinx.coroutines.flow.StateFlow

@JvmField val LocalApp = LocalKey(LocalDefaultLambda(15.toByte()), 1.toByte())
@JvmField val LocalMessageHost = LocalKey(LocalDefaultLambda(16.toByte()), 0.toByte())

fun ImportScreen(app: PlicoApp, composer: Composer, changedFlags: Int) {
    composer.startRestartGroup(2044209792)
    // Parameter bits for app: 4 when composer.changed reports a different app, 2 when it is the
    // same one.
    val changedBit = if (composer.changed(app)) 4 else 2
    val dirty = changedFlags or changedBit

    // Worked case: changedFlags 0 and the same app give dirty 2, so (dirty and 3) is 2 and the
    // body may be skipped; a different app gives dirty 4, the comparison is true and the body
    // runs.
    if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        // The third element of getSettings() must be a StateFlow; the state collected from it is
        // what ContentLambda receives as settings.
        val settings = FlowStates.collectState(app.getSettings().third as StateFlow<*>, composer)

        // The MessageHostState is created on first composition and reused on every recomposition, so
        // listeners keep one instance.
        var remembered = composer.rememberedValue()
        if (remembered === ComposerSentinels.EMPTY) {
            remembered = MessageHostState()
            composer.updateRememberedValue(remembered)
        }
        val messageHost = remembered as MessageHostState

        // Content under Locals.provide reads app through LocalApp and the shared MessageHostState through
        // LocalMessageHost.
        val providedLocals = arrayOf(
            LocalApp.bind(app),
            LocalMessageHost.bind(messageHost)
        )
        // ContentLambda with variant 8 becomes the provided content and captures settings, app and
        // the remembered messageHost.
        Locals.provide(
            providedLocals,
            Lambdas.composableLambda(
                -1665065536,
                ContentLambda(
                    settings,
                    app,
                    messageHost,
                    8.toByte()
                ),
                composer
            ),
            composer,
            48
        )
    } else {
        composer.skipToGroupEnd()
    }

    // A restarter is attached only when endRestartGroup returns a scope, and it carries the same
    // app and changedFlags.
    val scope = composer.endRestartGroup() ?: return
    scope.block = ImportScreenRestarter(app, changedFlags)
}

fun ImportButtons(cameraButtonEvent: () -> Unit, galleryButtonEvent: () -> Unit, composer: Composer, changedFlags: Int) {
    composer.startRestartGroup(1024749783)
    // Camera callback bits are 2 (unchanged) and 4 (changed); the gallery callback uses 16 and 32
    // the same way.
    val changedBit = if (composer.changed(cameraButtonEvent)) 4 else 2
    val changedBits = changedBit or (if (composer.changed(galleryButtonEvent)) 32 else 16)
    val dirty = changedFlags or changedBits

    // Mask 0x13 keeps bit 1 and both unchanged bits: with changedFlags 0 and identical callbacks,
    // dirty is 2 or 16, giving 18, so the body may be skipped; a new camera callback gives 4 or
    // 16, giving 20, masked to 16, so the body runs.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        // Full-width content padded 20 horizontally and 12 vertically; the row below puts 12
        // between its children and aligns them to the top.
        val modifier = PaddingModifiers.paddingHorizontalVertical(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), 20.0f, 12.0f)
        val rowPolicy = RowPolicies.create(
            SpacedArrangement(12.0f, true, InlineLambda(0.toByte())),
            UiKeys.alignTop,
            composer,
            48
        )
        val hashCode = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentCompositionLocalMap()
        val materialized = ModifierMaterializer.materialize(composer, modifier)
        // A layout node is created on first insertion and reused afterwards; its measure policy,
        // locals, key hash and modifier are set before the buttons are emitted, and
        // composer.end(true) closes it after both buttons.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(NodeFactories.layoutNode)
        } else {
            composer.useNode()
        }
        RuntimeUtil.update(ComposeConstants.setMeasurePolicy, composer, rowPolicy)
        RuntimeUtil.update(ComposeConstants.setLocals, composer, localMap)
        RuntimeUtil.update(ComposeConstants.setCompositeKeyHash, composer, hashCode)
        RuntimeUtil.finishUpdates(composer)
        RuntimeUtil.update(ComposeConstants.setModifier, composer, materialized)

        val scanLabel = StringResources.load(R.string.scan, composer)
        // Only the scan button takes this weight; the import button passes null in its place.
        val weight = WeightModifier(1.0f, true)

        // The scanner icon is built once and cached
        var icon = IconCache.documentScanner
        // Built on the first render only. The path below is eight closed subpaths, all added as
        // one path with a single solid fill.
        if (icon == null) {
            val builder = IconBuilder("Rounded.DocumentScanner", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = SolidColor(-72057594037927936L)
            val path = PathFactory.startAt(3.0f, 6.0f)
            path.curveTo(2.45f, 6.0f, 2.0f, 5.55f, 2.0f, 5.0f)
            path.verticalLineTo(2.0f)
            path.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
            path.horizontalLineToRelative(3.0f)
            path.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
            path.reflectiveCurveTo(6.55f, 3.0f, 6.0f, 3.0f)
            path.horizontalLineTo(4.0f)
            path.verticalLineToRelative(2.0f)
            path.curveTo(4.0f, 5.55f, 3.55f, 6.0f, 3.0f, 6.0f)
            path.close()
            path.moveTo(17.0f, 2.0f)
            path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            path.horizontalLineToRelative(2.0f)
            path.verticalLineToRelative(2.0f)
            path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            path.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f)
            path.verticalLineTo(2.0f)
            path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            path.horizontalLineToRelative(-3.0f)
            path.curveTo(17.45f, 1.0f, 17.0f, 1.45f, 17.0f, 2.0f)
            path.close()
            path.moveTo(3.0f, 18.0f)
            path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
            path.verticalLineToRelative(3.0f)
            path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            path.horizontalLineToRelative(3.0f)
            path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            path.horizontalLineTo(4.0f)
            path.verticalLineToRelative(-2.0f)
            path.curveTo(4.0f, 18.45f, 3.55f, 18.0f, 3.0f, 18.0f)
            path.close()
            path.moveTo(17.0f, 22.0f)
            path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            path.horizontalLineToRelative(3.0f)
            path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            path.verticalLineToRelative(-3.0f)
            path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            path.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
            path.verticalLineToRelative(2.0f)
            path.horizontalLineToRelative(-2.0f)
            path.curveTo(17.45f, 21.0f, 17.0f, 21.45f, 17.0f, 22.0f)
            path.close()
            path.moveTo(19.0f, 18.0f)
            path.curveToRelative(0.0f, 1.1f, -0.9f, 2.0f, -2.0f, 2.0f)
            path.horizontalLineTo(7.0f)
            path.curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
            path.verticalLineTo(6.0f)
            path.curveToRelative(0.0f, -1.1f, 0.9f, -2.0f, 2.0f, -2.0f)
            path.horizontalLineToRelative(10.0f)
            path.curveToRelative(1.1f, 0.0f, 2.0f, 0.9f, 2.0f, 2.0f)
            path.verticalLineTo(18.0f)
            path.close()
            path.moveTo(9.0f, 9.0f)
            path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            path.horizontalLineToRelative(4.0f)
            path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            path.horizontalLineToRelative(-4.0f)
            path.curveTo(9.45f, 8.0f, 9.0f, 8.45f, 9.0f, 9.0f)
            path.close()
            path.moveTo(9.0f, 12.0f)
            path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            path.horizontalLineToRelative(4.0f)
            path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            path.horizontalLineToRelative(-4.0f)
            path.curveTo(9.45f, 11.0f, 9.0f, 11.45f, 9.0f, 12.0f)
            path.close()
            path.moveTo(9.0f, 15.0f)
            path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            path.horizontalLineToRelative(4.0f)
            path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            path.horizontalLineToRelative(-4.0f)
            path.curveTo(9.45f, 14.0f, 9.0f, 14.45f, 9.0f, 15.0f)
            path.close()
            IconBuilder.addPath(builder, path.nodes, fill, 14336)
            icon = builder.build()
            IconCache.documentScanner = icon
        }

        // Shifting dirty left by 3 moves the camera bits into the 0x70 slot that the gallery call
        // also uses for its callback; for example, dirty 4 becomes 32.
        ActionButtons.render(scanLabel, cameraButtonEvent, weight, null, false, icon, null, null, composer, (dirty shl 3) and 0x70, 0xD8)

        val importLabel = StringResources.load(R.string.import_photos, composer)
        val importIcon = IconSet.importIcon()
        // The gallery bits already sit in 0x70, so they pass through unshifted.
        ActionButtons.render(importLabel, galleryButtonEvent, null, ColorRole.Secondary, false, importIcon, null, null, composer, (dirty and 0x70) or 0xC00, 0xD4)

        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }

    val scope = composer.endRestartGroup() ?: return
    scope.block = ImportButtonsRestarter(1.toByte(), changedFlags, cameraButtonEvent, galleryButtonEvent)
}

/**
 * Returns a Pair of document id or null and a flag. An empty list gives (null, false) without
 * creating a document. A null from importImage sets the flag, but the loop goes on with the
 * remaining Uris. For example, three Uris with one failing, where the document then lists pages,
 * give (id, true).
 */
suspend fun copyUrisAndGetTime(app: PlicoApp, list: List<Uri>): Serializable {
    if (list.isEmpty()) return Pair(null, false)

    val mediaId = (app.repository.createDocument() as Number).toLong()
    // Records whether any importImage call returned null.
    val bool = kotlin.jvm.internal.Ref.BooleanRef()

    list.forEach { uri ->
        val media = app.repository.importImage(mediaId, uri)
        if (media == null) {
            bool.element = true
        }
    }

    // The dao must be a PageDao; the document is kept only when it lists at least one page for
    // this id.
    val files = (app.repository.dao as app.velsatec.plico.data.db.PageDao).getPagesOfDocument(mediaId)
    if (files.isNotEmpty()) {
        return Pair(mediaId, bool.element)
    }
    // With no pages, the document is passed to deleteDocumentIfEmpty and the result is (null,
    // true) whatever the flag held.
    app.repository.deleteDocumentIfEmpty(mediaId)

    return Pair(null, true)
}
