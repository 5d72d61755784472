// Stands in for the Iterable SDK's inbox impression (not served) that the merged
// app.misc.CallbackHub ends with its session.
package app.misc

interface SessionEntry {
    fun end()
}
