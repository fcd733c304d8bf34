// Stand-in for the merged utility Helpers (string templates, illegalState).
@file:JvmName("Helpers")
@file:JvmMultifileClass

package unnamed

@JvmName("concat")
fun helpersConcat(start: String, value: Any?): String = start + value

@JvmName("concat")
fun helpersConcat(start: String, value: Any?, end: String): String = start + value + end

@JvmName("concat3")
fun helpersConcat3(start: String, middle: String, end: String): String = start + middle + end

@JvmName("illegalState")
fun helpersIllegalState(message: String): IllegalStateException = IllegalStateException(message)
