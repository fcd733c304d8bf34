// Stand-in for the utility CoreHelpers (Compose RectangleShape, the app's ShapeFactory kind 2).
package unnamed

object CoreHelpers {
    @JvmField val rectangleShape = ShapeFactory(2)
}
