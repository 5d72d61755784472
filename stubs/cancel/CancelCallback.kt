// Stand-in for a library lifecycle callback (start, and events with flags).
package cancel

interface CancelCallback {
    fun onStart()
    fun onEvent(flags: Int)
}
