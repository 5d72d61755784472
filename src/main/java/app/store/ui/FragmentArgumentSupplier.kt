/*
 * Supplies one of the fragment's arguments on demand as a no-argument function: kind 0 gives the
 * branch id, 1 the optional message, 2 the message-show flag defaulting to false.
 */
package app.store.ui

import eu.garlatra.customer.domain.models.LiveOrders

/** Reads one of the fragment's arguments, chosen by [kind]. */
internal class FragmentArgumentSupplier(private val fragment: StoreDataFragment, private val kind: Int) : (() -> Any?) {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> fragment.requireArguments().getInt("tag_branch_id")
            1 -> fragment.requireArguments().getString("tag_message", null)
            2 -> fragment.requireArguments().getBoolean("tag_message_show", false)
            else -> if (fragment.requireArguments().containsKey("tag_live_orders")) {
                // Any kind other than 0 to 2 reads the live orders, and gives null when that key
                // was never put in the arguments.
                fragment.requireArguments().getSerializable("tag_live_orders") as LiveOrders?
            } else {
                null
            }
        }
    }
}
