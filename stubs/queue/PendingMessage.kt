// Stands in for a library's queued message as the merged app.misc.CallbackHub (queue role) links
// them: each message points to the next one.
package queue

class PendingMessage {
    var next: PendingMessage? = null
}
