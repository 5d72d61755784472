/*
 * Turns a click into one of two fragment actions, chosen by the id fixed when the handler is
 * built. One action returns to the home screen. The other builds a bottom sheet from string
 * resources and shows it through the base activity's fragment manager.
 */
package app.orderdetail

import android.view.View
import com.quanomex.valueclubcard.R
import app.dialogs.MessageSheetBuilder

/**
 * Ids 0 and 1 navigate home; any other id shows the estimated total info sheet.
 */
class ClickHandler(
    val fragment: OrderConfirmationFragment, val id: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (id) {
            0 -> {
                fragment.navigateToHome()
            }

            1 -> {
                fragment.navigateToHome()
            }

            else -> {
                val currentOrderTitle = fragment.getString(R.string.label_est_total_title)
                val currentOrderMessage = fragment.getString(R.string.label_est_total_bottom_message)
                // The false flag is passed to MessageSheetBuilder unchanged. Only the first
                // button's text is set, and it comes from label_ok_got_it.
                val builder = MessageSheetBuilder(currentOrderMessage, false)
                builder.setTitle(currentOrderTitle)
                builder.setFirstButtonText(fragment.getString(R.string.label_ok_got_it))
                val bottomSheetMessage = builder.build()
                bottomSheetMessage.show(
                    fragment.requireBaseActivity().supportFragmentManager,
                    "BottomSheetMessageFragment"
                )
            }

        }
    }

}
