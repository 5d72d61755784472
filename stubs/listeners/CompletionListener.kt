// Stand-in for a completion callback with no arguments.
package listeners

interface CompletionListener {
    fun onCompleteDone()
}
