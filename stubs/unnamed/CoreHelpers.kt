// Stand-in for the merged utility CoreHelpers (Intrinsics.areEqual; Compose RectangleShape, the app's ShapeFactory kind 2).
package unnamed

object CoreHelpers {
    @JvmStatic fun areEqual(a: Any?, b: Any?): Boolean = a == b
    @JvmField val rectangleShape = ShapeFactory(2)
}
