/*
 * Each route class picks its screen by the kind byte fixed at construction and wires that screen's
 * callbacks to navigator calls. TopLevelRoute passes the shared padding into its three screens.
 * RouteHandler reads ids from the back stack entry's arguments under the key each route expects,
 * and for those kinds it casts entry to BackStackEntry.
 */
package unnamed

// Route contents of the navigation graph (SwitchLambda kind 8). A kind not listed below
// shows nothing.

/** Documents (0), folders (1) and search (2). */
class TopLevelRoute(@JvmField val padding: InsetValues, @JvmField val navigator: DocumentNavigator, @JvmField val kind: Byte) :
    (Any?, Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, entry: Any?, composer: Composer, changed: Int) {
        when (kind.toInt()) {
            // Opening a document navigates to "document/<id>", and the second callback opens the
            // settings route.
            0 -> CommonUiKt.DocumentsScreen(padding, { id: Any? -> navigator.navigate("document/$id", null) }, { navigator.navigate("settings", null) }, composer, 0)
            // A non-null id opens that folder's route, and a null id goes to "documents" with
            // popUpTo("documents") and launchSingleTop set instead.
            1 -> FoldersScreenKt.FoldersScreen(padding, { id: Any? ->
                if (id != null) navigator.navigate("folder/$id", null)
                else navigator.navigate("documents") { options: Any? ->
                    options as NavOptionsBuilder
                    options.popUpTo("documents") { _: Any? -> Unit }
                    options.launchSingleTop = true
                    Unit
                }
            }, { navigator.navigate("settings", null) }, composer, 0)
            2 -> SearchScreenKt.SearchScreen(padding, { id: Any? -> navigator.navigate("document/$id", null) }, composer, 0)
        }
    }
}

/** Crop (0), document (1), settings (2), licences (3), showcase (4), folder (5), capture (6), review (7). */
class RouteHandler(@JvmField val navigator: DocumentNavigator, @JvmField val kind: Byte) : (Any?, Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, entry: Any?, composer: Composer, changed: Int) {
        when (kind.toInt()) {
            // Crop takes its page id from the "page" argument, and its back callback is built
            // inside remember(composer) rather than passed as a fresh lambda.
            0 -> CommonUiKt.ShowInlineDialog((entry as BackStackEntry).arguments.getLong("page"), remember(composer) { { navigator.goBack() } }, composer, 0)
            1 -> DocumentScreens.DocumentScreen((entry as BackStackEntry).arguments.getLong("doc"), navigator, composer)
            2 -> SettingsScreens.settingsScreen({ navigator.goBack() }, { navigator.navigate("licences", null) }, { navigator.navigate("showcase", null) }, composer, 0)
            3 -> SettingsScreens.licencesScreen({ navigator.goBack() }, composer, 0)
            4 -> ShowcaseScreenKt.showcaseScreen({ navigator.goBack() }, composer, 0)
            5 -> FolderScreenKt.FolderScreen((entry as BackStackEntry).arguments.getLong("id"), { id: Any? -> navigator.navigate("document/$id", null) }, { navigator.goBack() }, composer, 0)
            // Capture receives the whole entry and the navigator rather than arguments parsed
            // here.
            6 -> CaptureRoute.Content(navigator, entry as BackStackEntry, composer)
            // Review reads both "doc" and "fromCapture" from the same arguments object.
            7 -> (entry as BackStackEntry).arguments.let { DocumentScreens.ReviewScreen(it.getLong("doc"), it.getBoolean("fromCapture"), navigator, composer) }
        }
    }
}
