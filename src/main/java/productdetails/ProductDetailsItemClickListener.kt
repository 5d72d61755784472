/*
 * Handles item clicks for several list adapters and screens, chosen by act. host is cast to the
 * type the branch needs, and position is the clicked row. Branches either tell a listener, reached
 * through the adapter's host field, about the chosen item, or update the adapter's selection and
 * refresh it, or drive an activity directly. A host of the wrong type for act throws
 * ClassCastException, and a position past the backing list or array throws
 * IndexOutOfBoundsException.
 */
package productdetails

import app.handler.DispatchHandler
import app.store.ProductClickAdapter
import eu.garlatra.customer.views.activities.store.StoreActivity
import app.ui.clicks.ChoiceAdapter
import app.ui.clicks.DeliveryDialog
import app.membership2.MembershipFragment
import checkout.MembershipCheckoutActivity
import adapters.BottomSheetAdapter
import adapters.QuanomexRecyclerAdapter as CategoryAdapter
import adapters.DeliverySlotListener
import adapters.MembershipPaymentAdapter
import adapters.TipListener
import models.CategoryItem
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.DeliverySlot
import eu.garlatra.customer.domain.models.Tip
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import tasks.PostedRunnable
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import java.util.ArrayList

class ProductDetailsItemClickListener(val position: Int, val act: Int, val host: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        when (act) {
            0 -> {
                (host as ProductDetailsActivity).showImageAt(position)
            }
            1 -> {
                host as ChoiceAdapter
                val previousPosition = host.selectedPosition
                val dialog = host.host as DeliveryDialog

                // Choosing a different row passes the fee at the same index of the FloatArray
                // stored as the adapter's context. Tapping the row already selected sends nothing,
                // and the popup closes in both cases.
                if (position != previousPosition) {
                    val deliveryFee = host.context as FloatArray
                    val fee = deliveryFee[position]
                    DeliveryDialog.onValueSelected(dialog, fee)
                }

                dialog.popupWindow.dismiss()
            }
            2 -> {
                val adapter = host as ChoiceAdapter
                val past = adapter.host as DispatchHandler?

                past?.let {
                    // The listener, if set, gets the country at position. The call to u runs
                    // whether or not a listener is set, but is skipped entirely when the adapter's
                    // host is null.
                    val checkoutActivity = it.target as MembershipCheckoutActivity
                    checkoutActivity.countrySelectedListener?.let {
                        val savedAddress = checkoutActivity.countries[position]
                        it.onCountrySelected(savedAddress as AvailableCountry)
                    }
                    checkoutActivity.u()
                }
            }
            3 -> {
                val bottom = host as BottomSheetAdapter
                // The selection is stored and the list redrawn before the listener hears of it.
                bottom.selectedIndex = position
                bottom.notifyDataSetChanged()
                bottom.selectionListener?.onSelected(position)
            }
            4 -> {
                val adapter = host as ChoiceAdapter
                val details = adapter.host as DeliverySlotListener?

                details?.also {
                    // The listener gets the slot before selectedPosition changes, and no refresh
                    // is requested here. A null host leaves the selection unchanged.
                    val allSlots = adapter.data as List<DeliverySlot>
                    details.onDeliverySlotSelected(allSlots[position], position)
                    adapter.selectedPosition = position
                }
            }
            5 -> {
                val adapter = host as ChoiceAdapter

                // Tapping the selected row clears the selection to -1, and any other row becomes
                // selected. For example, with 2 selected, tapping 2 gives -1 and the listener gets
                // that tip with true; tapping 3 gives 3 and false. The tip at position is sent
                // even when clearing.
                if (adapter.selectedPosition == position) adapter.selectedPosition = -1 else adapter.selectedPosition = position
                adapter.notifyDataSetChanged()

                val tipViewModel = adapter.host as TipListener?
                tipViewModel?.onTipChanged((adapter.data as ArrayList<*>)[position] as Tip, adapter.selectedPosition == -1)
            }
            6 -> {
                val adapter = host as CategoryAdapter
                val holder = adapter.extra as ProductClickAdapter?
                holder?.also {
                    val currentItem = (adapter.objects as ArrayList<*>)[position] as CategoryItem
                    val storeActivity = holder!!.storeActivity
                    // Before the new category is marked, the scroll listener is detached from
                    // secondView, every pending callback and message on the handler is removed,
                    // and clearSelectedCategories runs. The new entry is then set to true after
                    // that clearing.
                    storeActivity.selectedCategoryPosition = position

                    storeActivity.binding?.also { binding ->
                        (binding.secondView as RecyclerView).removeOnScrollListener(storeActivity.scrollListener)
                    }
                    storeActivity.handler?.removeCallbacksAndMessages(null)
                    StoreActivity.clearSelectedCategories(storeActivity)
                    (storeActivity.categories[position] as CategoryItem).selected = true

                    // The loop leaves i equal to position for any position of 0 or more, so
                    // position 4 gives 4. A negative position leaves it at 0.
                    var i = 0
                    val s = position
                    while (i < s) {
                        i++
                    }
                    if (i < 1) i = 0
                    storeActivity.categoryAdapter?.notifyDataSetChanged()

                    val binding = storeActivity.binding
                    binding?.also {
                        (it.firstView as RecyclerView).post(PostedRunnable(storeActivity, position, i, 1))
                    }
                }
            }
            else -> {
                host as MembershipPaymentAdapter
                val clickInterface = host.paymentListener
                // methods!! throws when the adapter has no list yet.
                val data = host.methods!!
                var topUp = false

                clickInterface?.also {
                    // Type 3 shows the action view and hides the submit button; any other type
                    // does the reverse. The fragment's paymentMethod is set from the same row.
                    topUp = data[position]?.type == 3
                    val savedFragment = clickInterface!!.fragment as MembershipFragment
                    savedFragment.paymentMethod = data[position] as GarlatraPaymentMethod

                    val action = clickInterface.actionView as View
                    if (topUp) {
                        action.visibility = View.VISIBLE
                        savedFragment.submitButton?.visibility = View.GONE
                    } else {
                        action.visibility = View.GONE
                        savedFragment.submitButton?.visibility = View.VISIBLE
                    }
                }

                // The selection and refresh happen even when no listener is set.
                host.selectedMethod = data[position] as GarlatraPaymentMethod
                host.notifyDataSetChanged()
            }
        }
    }
}
