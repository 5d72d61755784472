/*
 * Links the custom tip input to the rate screen. Non-blank text clears any selected preset tip in
 * the adapter, and each non-blank value is parsed into a custom Tip on the view model.
 */
package order.rate

import app.dialogs.StringCallback
import app.dialogs.StringHandler
import eu.garlatra.customer.domain.models.Tip

class TipInputWatcher(val fragment: RateOrderFragment): StringHandler, StringCallback {
    override fun handleString(s: String) {
        // clear the selected tip option
        if (!s.isNullOrBlank()) {
            if (fragment.adapter != null && fragment.adapter!!.selectedPosition != -1) {
                fragment.adapter!!.setSelectedPosition(-1)
            }
        }
    }

    override fun onString(s: String) {
        if (!s.isNullOrBlank()) {
            val prefix = fragment.comment ?: ""
            var sa = s

            // A non-empty fragment comment is removed as a prefix. For example, with prefix "x",
            // "x15" gives 15, "x" alone gives 0, and non-digits make toInt throw.
            if (prefix.isNotEmpty() && sa.startsWith(prefix)) {
                sa = sa.substring(prefix.length)
            }

            var value = 0
            if (!sa.isBlank()) {
                value = sa.toInt()
            }

            // pass the new custom tip to the view model
            fragment.viewModel.selectedTip.value =
                Tip(
                    percent = value,
                    isCustom = true
                )
        }
    }
}
