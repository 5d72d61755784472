// Stand-ins for coil's DiskLruCache as the merged router uses it: the cache, an entry's key and the
// snapshot holder.
package diskcache

interface DiskStore {
    fun get(key: String): Any?

    /** Ends [editor]'s edit, committing it when [success]. */
    fun completeEdit(editor: Any, success: Boolean)
}

interface DiskEntry {
    val key: String
}
