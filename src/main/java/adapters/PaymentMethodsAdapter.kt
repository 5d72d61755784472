/*
 * A RecyclerView adapter over the list passed at construction. Each holder looks up its four views
 * once when it is created, and onBindViewHolder fills them for each position. The row's tap reads
 * listener at click time, not at bind time, so a listener set after binding still works.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod

/**
 * The saved payment cards: "card ending with" the last four digits, the bank logo and a check on
 * the default card; a tap goes to [listener].
 */
class PaymentMethodsAdapter(
    private val context: Context,
    private val items: List<GarlatraPaymentMethod>
) : RecyclerView.Adapter<PaymentMethodsAdapter.Holder>() {

    /**
     * While null, taps on rows do nothing.
     */
    var listener: ((GarlatraPaymentMethod) -> Unit)? = null

    /**
     * The views are found once per holder, so rebinding a recycled row does not search the tree
     * again.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.label_item_quanomex_payment_card_number)
        val bank: ImageView = view.findViewById(R.id.img_item_quanomex_payment_method_bank)
        val check: ImageView = view.findViewById(R.id.checkbox_item_quanomex_payment_method)
        val line: View = view.findViewById(R.id.view_item_quanomex_payment_method_line)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_quanomex_payment_method, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val method = items[position]
        holder.number.text = context.getString(R.string.label_card_ending_with_s, method.last4Digits)
        // An exact, case-sensitive match on label: "Visa" gets no logo. "amex" and "american
        // express" share one.
        when (method.label) {
            "visa" -> holder.bank.setImageResource(R.drawable.ic_visa)
            "mastercard" -> holder.bank.setImageResource(R.drawable.ic_mastercard)
            "amex", "american express" -> holder.bank.setImageResource(R.drawable.ic_american_express)
            else -> holder.bank.setImageDrawable(null)
        }
        // INVISIBLE keeps the check's space so rows line up; a null isPrimary counts as not
        // primary.
        holder.check.visibility = if (method.isPrimary == true) View.VISIBLE else View.INVISIBLE
        // No divider under the last card.
        holder.line.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
        // Captures this position's method and replaces the listener from the row's previous
        // binding.
        holder.itemView.setOnClickListener { listener?.invoke(method) }
    }
}
