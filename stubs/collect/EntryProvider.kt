// Stands in for a library's map builder source (an internal of a collection builder): gives the
// entries collected so far.
package collect

interface EntryProvider {
    fun getEntryMap(): MutableMap<Any?, Any?>
}
