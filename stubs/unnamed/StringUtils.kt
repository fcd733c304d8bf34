// Stand-in for the merged utility StringUtils (string templates).
@file:JvmName("StringUtils")
@file:JvmMultifileClass

package unnamed

@JvmName("concatInts")
fun stringUtilsConcatInts(a: String, b: Int, c: String, d: Int, e: String): String = a + b + c + d + e

@JvmName("combine")
fun stringUtilsCombine(hash: Int, multiplier: Int, value: Long): Int = (hash + value.hashCode()) * multiplier

@JvmName("startMessage")
fun stringUtilsStartMessage(a: String, b: Int, c: String, d: Int, e: String): StringBuilder =
    StringBuilder().append(a).append(b).append(c).append(d).append(e)

/** A vector path that starts at (x, y). */
fun startPath(x: Float, y: Float): PathCommandBuilder = PathCommandBuilder(0).also { it.moveTo(x, y) }
