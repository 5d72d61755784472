// Stands in for the key function the merged app.ui.adapter.TaggedDelegate (kind 6) groups items by.
package keys

fun interface KeyMapper {
    fun keyOf(item: Any?): Any?
}
