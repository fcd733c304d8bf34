// A folder as its label reads it: a preset folder's key, or a user folder's own name.
package unnamed

interface FolderRecord {
    val labelKey: String?
    val ownName: String?
}
