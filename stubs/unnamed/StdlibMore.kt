// Stand-in for further Kotlin stdlib types under their obfuscated names (a closable list builder, a sequence scope).
package unnamed

class MutableListBuilder : ArrayList<Any?>() {
    @JvmField var closed = false
}

abstract class CoroutineScopeHolder {
    abstract suspend fun yield(value: Any?)
}
