/*
 * Walks a linked set's buffer from its first index along the packed next links. It stores each
 * index in the cursor before yielding that item, and Int.MAX_VALUE marks the end.
 */
package unnamed

private class LinkedItemSetIteration(private val initialSource: LinkedItemSet, private val initialTarget: OrderedSetCursor) {
  suspend fun run(scope: CoroutineScopeHolder) {
    val currentSource = initialSource
    val buffer = currentSource.buffer
    val nextIndices = buffer.nextIndices
    var index = buffer.firstIndex
    while (index != Int.MAX_VALUE) {
      // the index of the next entry is packed into bits 31..61
      val next = (nextIndices[index].toLong() shr 31 and 2147483647L).toInt()
      initialTarget.index = index
      scope.yield(currentSource.buffer.items[index])
      index = next
    }
  }
}
