package session

/**
 * Where the current sign-in was started from: the entry (6 is the sign-in prompt's log-in button),
 * an optional detail (e.g. the screen's tag) and whether that sign-in has completed. Written when a
 * sign-in entry is tapped, so the sign-in flow can tell where it came from.
 */
object SessionState {
    @Volatile
    var source: Int = 0
        private set

    @Volatile
    var detail: String? = null
        private set

    @Volatile
    var completed: Boolean = false
        private set

    @JvmStatic
    fun update(source: Int, detail: String?, completed: Boolean) {
        this.source = source
        this.detail = detail
        this.completed = completed
    }
}
