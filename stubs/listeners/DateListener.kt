// Stand-in for a date picker's positive-button callback.
package listeners

interface DateListener {
    fun onDateSet()
}
