// Stand-in for the merged statics holder zc0 (kotlin listOf; OptionPicker and layer roles).
@file:JvmName("zc0")
@file:JvmMultifileClass

package unnamed

@JvmName("Y")
fun zc0ListOf(items: Array<out Any?>): List<Any?> = items.asList()

@JvmName("X")
fun zc0ListOfOne(item: Any?): List<Any?> = java.util.Collections.singletonList(item)
