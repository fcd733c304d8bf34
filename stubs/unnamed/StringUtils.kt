// Stand-in for the merged utility StringUtils (string templates).
@file:JvmName("StringUtils")
@file:JvmMultifileClass

package unnamed

@JvmName("concatInts")
fun stringUtilsConcatInts(a: String, b: Int, c: String, d: Int, e: String): String = a + b + c + d + e
