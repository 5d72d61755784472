// Stand-in for a view helper that keeps an int state.
package t9

interface StateHolder {
    fun setState(state: Int)
}
