// Stand-in for the merged statics CommonFunctions (Compose RectangleShape, the app's ShapeFactory kind 2).
package unnamed

object CommonFunctions {
    @JvmField val rectangleShape = ShapeFactory(2)
}
