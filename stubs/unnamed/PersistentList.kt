// Stand-in for kotlinx.collections.immutable PersistentList (copy-on-write list) as SnapshotStateList holds it.
package unnamed

class PersistentList(private val items: List<Any?>) : AbstractList<Any?>() {
    override val size: Int get() = items.size

    override fun get(index: Int): Any? = items[index]

    /**
     * Every edit copies all items into a new ArrayList, unlike kotlinx.collections.immutable's
     * persistent vector, which shares structure between versions.
     */
    private inline fun edit(block: ArrayList<Any?>.() -> Unit): PersistentList = PersistentList(ArrayList(items).apply(block))

    fun insert(index: Int, element: Any?): PersistentList = edit { add(index, element) }

    fun plus(element: Any?): PersistentList = edit { add(element) }

    fun plusAll(elements: Collection<Any?>): PersistentList = if (elements.isEmpty()) this else edit { addAll(elements) }

    fun removeAt(index: Int): PersistentList = edit { removeAt(index) }

    fun set(index: Int, element: Any?): PersistentList = if (items[index] === element) this else edit { set(index, element) }

    fun filter(predicate: (Any?) -> Boolean): PersistentList =
        if (items.all(predicate)) this else PersistentList(items.filter(predicate))
}

object ListHolder {
    @JvmField val EMPTY = PersistentList(emptyList())
}
