package input

/** The clear button of a text input: empties the field. */
interface OnClearListener {
    fun onClear()
}
