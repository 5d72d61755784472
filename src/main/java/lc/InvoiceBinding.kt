/*
 * Inflates activity_invoice and looks up its views by id, so the activity can hold typed
 * references after one call to inflate. getRoot returns the inflated LinearLayout.
 */
package lc

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.quanomex.valueclubcard.R

/** Binding of activity_invoice (InvoiceActivity). */
class InvoiceBinding(
    private val rootView: LinearLayout,
    val contentLayout: LinearLayout,
    val iconImage: ImageView,
    val titleView: TextView,
    val orderTitle: TextView,
    val itemsList: RecyclerView,
    val firstButton: Button,
    val secondButton: Button
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): InvoiceBinding {
            // Inflated with no parent and not attached, so the caller decides where the root goes;
            // the cast throws if the layout's root is not a LinearLayout.
            val root = inflater.inflate(R.layout.activity_invoice, null, false) as LinearLayout
            // The arguments follow the constructor's order: titleView takes the help label, and
            // firstButton and secondButton take the done and rate actions. A swapped id would put
            // the wrong view behind a field.
            return InvoiceBinding(
                root,
                root.findViewById(R.id.layout_activity_invoice_content),
                root.findViewById(R.id.img_activity_invoice_icon),
                root.findViewById(R.id.label_activity_invoice_help),
                root.findViewById(R.id.label_activity_invoice_order),
                root.findViewById(R.id.recycler_activity_invoice_items),
                root.findViewById(R.id.action_activity_invoice_done),
                root.findViewById(R.id.action_activity_invoice_rate)
            )
        }
    }
}
