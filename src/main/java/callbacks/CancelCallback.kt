package callbacks

/**
 * The two answers of a confirmation dialog (positive and negative button). Implementers that only
 * care about one of them leave the other as it is.
 */
interface CancelCallback {
    fun onPositiveClick() {}

    fun onNegativeClick() {}
}
