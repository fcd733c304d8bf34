// Stand-in for the merged utility CoreHelpers (Intrinsics.areEqual; RectangleShape).
package unnamed

object CoreHelpers {
    @JvmStatic fun areEqual(a: Any?, b: Any?): Boolean = a == b
}
