package adapters

/**
 * Taps on a deal row of a mixed list: its tag, or the result of adding the deal to the cart.
 */
interface AdapterListener {
    fun onViewTagClick(dealId: String)

    fun onCartAdded(dealDetail: Int, success: Boolean)
}
