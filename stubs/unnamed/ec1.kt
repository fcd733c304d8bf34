// Stand-in for the obfuscated Kotlin statics holder ec1 (Intrinsics and lateinit checks; kotlinx scope and flow factories).
package unnamed

object ec1 {
    @JvmStatic fun t(a: Any?, b: Any?): Boolean = a == b
    @JvmStatic fun U(name: String): Nothing = throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")
}
