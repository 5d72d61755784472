package description

/** The checkout's address prompts: load the checkout again, or take the address picked. */
interface CancelCallback {
    fun reloadCheckout()
    fun applySelectedAddress()
}
