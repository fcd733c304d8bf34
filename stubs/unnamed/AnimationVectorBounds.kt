// Stand-in for the animation vector default bounds (lower and upper, 1D to 4D).
package unnamed

object AnimationVectorBounds {
    @JvmField val lowerBound1D = ScalarVector(Float.NEGATIVE_INFINITY)
    @JvmField val lowerBound2D = Vector2D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
    @JvmField val lowerBound3D = Vector3D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
    @JvmField val lowerBound4D = VectorN(floatArrayOf(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY))
    @JvmField val upperBound1D = ScalarVector(Float.POSITIVE_INFINITY)
    @JvmField val upperBound2D = Vector2D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
    @JvmField val upperBound3D = Vector3D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
    @JvmField val upperBound4D = VectorN(floatArrayOf(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY))
}
