/*
 * Collects a message sheet's settings and copies them into a new MessageBottomSheetFragment on
 * build(); the first and second button texts become the red and white labels.
 */
package app.dialogs

class MessageSheetBuilder(
    private val message: String,
    private val isHtml: Boolean,
) {

    private var title: String? = null
    private var firstButtonText: String? = null
    var secondButtonText: String? = null
    var listener: NavCallback? = null
    private var weightSum: Float? = null
    private var redWeight: Float? = null
    private var whiteWeight: Float? = null

    fun setTitle(title: String) {
        this.title = title
    }

    fun setFirstButtonText(firstButtonText: String) {
        this.firstButtonText = firstButtonText
    }

    /**
     * Sets all three together, matching the fragment's rule that a weightSum needs both weights.
     */
    fun setWeights(weightSum: Float, redWeight: Float, whiteWeight: Float) {
        this.weightSum = weightSum
        this.redWeight = redWeight
        this.whiteWeight = whiteWeight
    }

    /**
     * Each call returns a new fragment; unset values pass as null and leave the layout's defaults.
     */
    fun build(): MessageBottomSheetFragment {
        val fragment = MessageBottomSheetFragment()
        fragment.message = message
        fragment.isHtml = isHtml
        fragment.title = title
        fragment.redButtonText = firstButtonText
        fragment.whiteButtonText = secondButtonText
        fragment.listener = listener
        fragment.weightSum = weightSum
        fragment.redWeight = redWeight
        fragment.whiteWeight = whiteWeight
        return fragment
    }
}
