/*
 * Forwards text changes from the fragment's inputs; every kind value, unknown ones included,
 * re-checks the submit button.
 */
package app.telmenia.different

class TextChangeListener(
    private val fragment: TelmeNiaDifferentFragment,
    private val kind: Int
) : (String) -> Unit {

    override fun invoke(text: String) {
        when (kind) {
            0 -> fragment.updateSubmitButton()
            1 -> fragment.updateSubmitButton()
            else -> fragment.updateSubmitButton()
        }
    }
}
