// Stand-in for ObjectUtils' kotlin.io path-components member, on the app's PathComponents.
@file:JvmName("ObjectUtils")
@file:JvmMultifileClass

package unnamed

import java.io.File

@JvmName("toPathComponents")
fun objectUtilsToPathComponents(file: File): PathComponents = PathComponents.of(file)
