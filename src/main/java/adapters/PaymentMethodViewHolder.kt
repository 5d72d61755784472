/*
 * Caches the views of one payment method row for MembershipPaymentAdapter, looking each one up
 * only once when the holder is created. The radio button is nullable, and the adapter asserts it
 * is non-null when binding.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class PaymentMethodViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val itemLayout: View = item
    val standardLayout: View = item.findViewById(R.id.layout_item_membership_payment_method_standard)
    val googleLayout: View = item.findViewById(R.id.layout_item_membership_payment_method_google)
    val paymentNumber: TextView = item.findViewById(R.id.paymentMethodNumber)
    val radioButton: ImageView? = item.findViewById(R.id.radiobuttonPayment)
}
