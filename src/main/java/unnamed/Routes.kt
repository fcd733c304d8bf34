package unnamed

// Route contents of the navigation graph (SwitchLambda kind 8). The screens they show are not in
// the build yet, so showing one fails loudly instead of leaving the route blank.

/** Documents (0), folders (1) and search (2). */
class DocumentRoute(@JvmField val padding: InsetValues, @JvmField val navigator: DocumentNavigator, @JvmField val kind: Byte) :
    (Any?, Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, entry: Any?, composer: Composer, changed: Int): Unit =
        TODO("screen for document route $kind")
}

/** Crop (0), document (1), settings (2), licences (3), showcase (4), folder (5), capture (6), review (7). */
class RouteHandler(@JvmField val navigator: DocumentNavigator, @JvmField val kind: Byte) : (Any?, Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, entry: Any?, composer: Composer, changed: Int): Unit =
        TODO("screen for route $kind")
}
