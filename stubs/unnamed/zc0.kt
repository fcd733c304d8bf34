// Stand-in for the merged statics holder zc0 (kotlin listOf; OptionPicker and layer roles).
@file:JvmName("zc0")
@file:JvmMultifileClass

package unnamed

@JvmName("X")
fun zc0ListOfOne(item: Any?): List<Any?> = java.util.Collections.singletonList(item)
