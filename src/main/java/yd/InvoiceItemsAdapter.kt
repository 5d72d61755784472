/*
 * Shows a fixed list of invoice rows in a RecyclerView. Every position gets the same row layout,
 * RowHolder keeps that layout's two text views, and onBindViewHolder fills them from the item at
 * the same index.
 */
package yd

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.orderData.InvoiceActivity
import eu.garlatra.customer.views.activities.orderData.InvoiceListItem

/** The invoice's rows: "quantity × name" and price, or a total's label and amount. */
class InvoiceItemsAdapter(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val activity: InvoiceActivity,
    private val items: List<InvoiceListItem>
) : RecyclerView.Adapter<InvoiceItemsAdapter.RowHolder>() {

    class RowHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.label_item_invoice_name)
        val value: TextView = view.findViewById(R.id.label_item_invoice_price)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(activity).inflate(R.layout.item_invoice_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        // A row with a quantity reads like "2 × Milk", and a null label there becomes an empty
        // name. A row without a quantity shows its label as it is, null included.
        holder.label.text = if (item.quantity != null) "${item.quantity} × ${item.label ?: ""}" else item.label
        holder.value.text = item.value
    }

    override fun getItemCount(): Int = items.size
}
