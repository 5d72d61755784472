package giftcard.listeners

/** Told when the "for myself" switch of the e-gift section changes. */
interface OnCustomCheckedChangeListener {
    fun onCheckedChange(checked: Boolean)
}
