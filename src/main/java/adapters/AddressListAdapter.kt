/*
 * Shows saved addresses, plus a notice row, in a RecyclerView, choosing each row's layout from the
 * itemType carried by its AddressListItem. onCreateViewHolder and onBindViewHolder both turn the
 * int view type back into an AddressType through AddressTypeHelper.fromValue, so one mapping
 * decides both inflation and binding. Address rows format the item with MapUtils, toggle their
 * badges and pass clicks to AddressActionListener, while the notice row only picks singular or
 * plural wording from addressCount.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.auth.TaggedDelegate
import app.dispatch.ActionDispatcher
import app.handler2.TaggedHandler
import util.MapUtils
import itemtypes.AddressType
import com.quanomex.valueclubcard.R
import compat.ContextCompatHelper
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import itemtypes.AddressTypeHelper
import items.AddressListItem

/**
 * The list is only read by index here, and addressCount is fixed at construction, so the notice
 * wording does not follow later changes to the list.
 */
class AddressListAdapter(
    private val addresses: ArrayList<AddressListItem>,
    private val context: AccountAddressesActivity,
    private val addressCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var sheetHelper: ActionDispatcher? = null
    var dialogHelper: TaggedHandler? = null
    var addressActions: TaggedDelegate? = null

    override fun getItemViewType(position: Int): Int {
        // This int comes back as viewType in onCreateViewHolder and as itemViewType in
        // onBindViewHolder, where it is mapped to an AddressType again.
        return addresses[position].itemType
    }

    override fun getItemCount(): Int = addresses.count()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (AddressTypeHelper.fromValue(viewType)) {
            AddressType.INCOMPLETE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_address_incomplete, parent, false)
                IncompleteAddressViewHolder(view)
            }

            AddressType.ADDRESS -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_address, parent, false)
                AddressViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(pHolder: RecyclerView.ViewHolder, position: Int) {
        when (AddressTypeHelper.fromValue(pHolder.itemViewType)) {
            AddressType.INCOMPLETE -> {
                val holder = pHolder as IncompleteAddressViewHolder
                val count = addressCount
                val label = holder.label
                // Plural wording starts at two: addressCount 0 or 1 picks the singular string, and
                // 3 picks the plural one.
                if (count >= 2) {
                    label.text = context.getString(R.string.label_please_update_addresses)
                } else {
                    label.text = context.getString(R.string.label_please_update_address)
                }
            }

            AddressType.ADDRESS -> {
                // An item typed ADDRESS must be an Address instance, or this cast throws
                // ClassCastException.
                val address: Address = addresses[position] as Address
                val holder = pHolder as AddressViewHolder

                val colorPrimary = ContextCompatHelper.getColor(context, R.color.colorPrimary)

                val editButton = holder.editButton
                editButton.setColorFilter(colorPrimary)

                val deleteColor = ContextCompatHelper.getColor(context, R.color.colorPrimary)

                val deleteButton = holder.deleteButton
                deleteButton.setColorFilter(deleteColor)

                val formattedAddress = MapUtils.formatAddress(address)
                val addressLabel = holder.addressLabel
                addressLabel.text = formattedAddress

                // Comparing with false and with true keeps null out of both badges. Both branches
                // set visibility explicitly because a recycled holder keeps whatever the previous
                // row showed.
                val incomplete = address.isValid == false
                val incompleteLabel = holder.incompleteLabel
                if (incomplete) {
                    incompleteLabel.visibility = View.VISIBLE
                } else {
                    incompleteLabel.visibility = View.GONE
                }

                val primary = address.isPrimary == true
                val primaryLabel = holder.primaryLabel
                if (primary) {
                    primaryLabel.visibility = View.VISIBLE
                } else {
                    primaryLabel.visibility = View.GONE
                }

                // Each listener gets the adapter, this row's address and a code that tells the
                // controls apart: 0 for edit, 1 for delete and 2 for a tap on the whole row.
                editButton.setOnClickListener(AddressActionListener(this, address, 0))
                deleteButton.setOnClickListener(AddressActionListener(this, address, 1))
                holder.rootView.setOnClickListener(AddressActionListener(this, address, 2))
            }
        }
    }
}
