package inputs

/** The clear button of a text input: empties the field. */
interface ClearCallback {
    fun onClear()
}
