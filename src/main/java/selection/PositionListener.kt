package selection

/** Told the position of the row the user selected. */
interface PositionListener {
    fun onSelected(i: Int)
}
