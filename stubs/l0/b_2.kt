// Stands in for Compose's BringIntoView request queue holder under its R8 name l0.b (a = the queued
// requests, n = remove).
package l0

class b_2 {
    @JvmField
    val a = RequestsStandIn()
}

class RequestsStandIn {
    @JvmField
    val items = ArrayList<Any?>()

    fun n(request: Any?): Boolean = items.remove(request)
}
