// Stand-in for the transport runtime's WorkInitializer: reschedules every pending transport.
package scheduling

import transport.TransportTarget

interface RescheduleTask {
    interface Scheduler {
        fun schedule(target: TransportTarget, attempt: Int, force: Boolean)
    }

    val store: Any
    val scheduler: Scheduler
}
