// Stand-in for a Facebook SDK event-reporting manager: a started flag set once reporting starts.
package appevents

object EventReporter {
    @JvmStatic
    val instance: EventReporter get() = this

    @JvmField
    var started: Boolean = false
}
