package giftcard

/** Events of the gift-card amount input: its hint shown or hidden, and the chosen amount's position. */
interface AmountInputListener {
    fun onVisibilityChanged(visible: Boolean)

    fun onPositionChanged(position: Int)
}
