// Stands in for Compose's precondition failure helper (throwIllegalStateException) under the name
// the merged app.ui.adapter.TaggedDelegate (kind 10, the depth-sorted node set) calls.
package errors

object Logger2 {
    @JvmStatic
    fun fail(message: String) {
        throw IllegalStateException(message)
    }
}
