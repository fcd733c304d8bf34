// Stand-in for further Kotlin stdlib types under their obfuscated names (a sequence scope).
package unnamed

abstract class CoroutineScopeHolder {
    abstract suspend fun yield(value: Any?)
}
