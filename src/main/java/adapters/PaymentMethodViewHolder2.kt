/*
 * Caches a payment-method row's name label, bank image and primary label, each found once by id
 * when the holder is built.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class PaymentMethodViewHolder2(
    item: View
) : RecyclerView.ViewHolder(item) {

    val rootView: View = item
    val paymentMethodName: TextView = itemView.findViewById(R.id.label_item_payment_method_name)
    val bankImage: ImageView = itemView.findViewById(R.id.img_item_payment_method_bank)
    val primaryLabel: TextView = itemView.findViewById(R.id.label_primary_payment_method)
}
