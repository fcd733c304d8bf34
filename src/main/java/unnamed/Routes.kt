package unnamed

// Route contents of the navigation graph (SwitchLambda kind 8). A route whose screen is not in the
// app yet shows nothing.

/** Documents (0), folders (1) and search (2). */
class DocumentRoute(@JvmField val padding: InsetValues, @JvmField val navigator: DocumentNavigator, @JvmField val kind: Byte) :
    (Any?, Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, entry: Any?, composer: Composer, changed: Int) {
        when (kind.toInt()) {
            0 -> CommonUiKt.DocumentsScreen(padding, { id: Any? -> navigator.navigate("document/$id", null) }, { navigator.navigate("settings", null) }, composer, 0)
            1 -> {}
            2 -> {}
        }
    }
}

/** Crop (0), document (1), settings (2), licences (3), showcase (4), folder (5), capture (6), review (7). */
class RouteHandler(@JvmField val navigator: DocumentNavigator, @JvmField val kind: Byte) : (Any?, Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, entry: Any?, composer: Composer, changed: Int) {
        when (kind.toInt()) {
            0 -> {}
            1 -> {}
            2 -> SettingsScreens.settingsScreen({ navigator.goBack() }, { navigator.navigate("licences", null) }, { navigator.navigate("showcase", null) }, composer, 0)
            3 -> SettingsScreens.licencesScreen({ navigator.goBack() }, composer, 0)
            4 -> ShowcaseScreenKt.showcaseScreen({ navigator.goBack() }, composer, 0)
            5 -> {}
            6 -> {}
            7 -> {}
        }
    }
}
