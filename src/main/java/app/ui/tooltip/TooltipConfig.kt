/*
 * Holds the settings that TooltipPopup.show reads for margins, outside-tap dismissal, message and
 * learn-more taps, and auto-dismiss. marginDp is converted with screen density. verticalMarginPx
 * is added to pixel positions as it stands.
 */
package app.ui.tooltip

data class TooltipConfig(
    val marginDp: Int = 20,
    val verticalMarginPx: Int = 8,
    val maxWidthPx: Int? = null,
    val dismissOnClickOutside: Boolean = true,
    val onMessageClick: (() -> Unit)? = null,
    val autoDismissOnMessageClick: Boolean = true,
    val learnMoreText: CharSequence? = null,
    val onLearnMoreClick: (() -> Unit)? = null,
    val autoDismissOnLearnMoreClick: Boolean = true
) {
    /**
     * Lambdas print with their default toString, so the output shows callback identities, not
     * behaviour.
     */
    override fun toString(): String =
        "Config(marginDp=$marginDp, verticalMarginPx=$verticalMarginPx, maxWidthPx=$maxWidthPx, " +
            "dismissOnClickOutside=$dismissOnClickOutside, onMessageClick=$onMessageClick, " +
            "autoDismissOnMessageClick=$autoDismissOnMessageClick, learnMoreText=$learnMoreText, " +
            "onLearnMoreClick=$onLearnMoreClick, autoDismissOnLearnMoreClick=$autoDismissOnLearnMoreClick)"
}
