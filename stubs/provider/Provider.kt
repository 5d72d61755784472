// Stand-ins for a DI instance provider and for Play services' task tracker (pending completion
// sources under a lock).
package provider

interface InstanceProvider {
    fun provide(): Any
}

interface TaskTracker {
    val lock: Any
    val pendingSources: MutableCollection<Any?>
}
