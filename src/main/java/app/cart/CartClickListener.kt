/*
 * Routes a click on a cart screen button to one of four behaviours, picked by the action code
 * fixed at construction. Code 0 starts checkout, and first warns when some cart items are
 * unavailable. Code 1 restarts the main activity in a fresh task, code 2 shows an info bottom
 * sheet, and any other code finishes the host activity with a result code. Each branch reads its
 * strings and host activity from the cart fragment at click time, so the fragment must still be
 * attached when the click arrives.
 */
package app.cart

import app.callbacks2.CancelCallback
import app.callbacks2.ConfirmCallback

import android.content.Intent
import android.view.View
import com.quanomex.valueclubcard.R
import app.dialogs.MessageSheetBuilder
import app.session.DialogHelper
import eu.garlatra.customer.views.activities.main.MainActivity

class CartClickListener(val cartFragment: CartFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // A click does nothing while the fragment has no adapter, so checkout cannot start
            // before the cart list is set up.
            0 -> {
                val adapter = cartFragment.cartAdapter
                if (adapter != null) {
                    // A null cart, null items or an empty unavailable list all count as nothing
                    // unavailable, and checkout then proceeds directly. In the dialog, the
                    // positive button continues to checkout through CartDialogListener2 and the
                    // cancel button does nothing.
                    if (cartFragment.cart?.cartItems?.unAvailableProducts.isNullOrEmpty().not()) {
                        val activity = cartFragment.getHostActivity()
                        val string = cartFragment.getString(R.string.message_items_are_out_of_stock_remove)
                        
                        val dialogListener = CartDialogListener2(cartFragment)
                        DialogHelper.showAlertDialog(
                            activity,
                            message = string,
                            positiveButtonString = cartFragment.getString(R.string.label_continue_to_checkout),
                            negativeButtonString = cartFragment.getString(R.string.label_cancel),
                            cancelable = false,
                            confirmClickListener = ConfirmCallback { dialogListener.onPositiveClick() },
                            cancelClickListener = CancelCallback { dialogListener.onNegativeClick() }
                        )
                        // Returning here keeps checkout from starting before the user answers the
                        // non-cancelable dialog.
                        return
                    }
                    cartFragment.proceedToCheckout()
                }
            }
            1 -> {
                val intent = Intent(cartFragment.getHostActivity(), MainActivity::class.java)
                // NEW_TASK combined with CLEAR_TASK drops the whole back stack, so Back from the
                // main activity cannot return to the cart.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or 
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                cartFragment.startActivity(intent)
                cartFragment.getHostActivity().finish()
            }
            2 -> {
                val string2 = cartFragment.getString(R.string.message_10off50_info)
                val builder = MessageSheetBuilder(string2, true)
                builder.setTitle(cartFragment.getString(R.string.title_10off50_info))
                builder.setFirstButtonText(cartFragment.getString(R.string.generic_nav_okay))
                builder.setWeights(1.0f, 1.0f, 0.0f)

                // The OK button only closes the info sheet, so no listener is set.
                builder.build().show(cartFragment.getHostActivity().supportFragmentManager, "BottomSheetMessageFragment")
            }
            else -> {
                // finish delivers this result code to whatever started the host activity for a
                // result.
                cartFragment.getHostActivity().setResult(37945)
                cartFragment.getHostActivity().finish()
            }
        }
    }
}
