// Stands in for the Iterable SDK's inbox session state (not served) as the merged
// app.misc.CallbackHub reads it: the session's start time and the count of messages shown.
package delivery

class MutableDataDelivery {
    var data: Any? = null
    var count: Int = 0
}
