package app.actions

import android.view.View

/**
 * The delivery sheet's buttons: kind 0 books the chosen slot (its prices come back to the
 * selection observer), kind 1 closes the sheet.
 */
class DeliveryConfirmClickListener(private val fragment: DeliveryDateFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val f = fragment
        when (kind) {
            0 -> {
                // Nothing is booked until a time has been picked.
                val time = f.selectedTime ?: return
                val params = HashMap<String, Any>()
                f.selectedDate?.deliveryDate?.let { params["DeliveryDate"] = it }
                params["IsLongSlot"] = time.longTimeInterval != null
                params["UserAddressID"] = f.addressId
                f.tipPercent?.let { params[if (f.tipIsCustom) "customtip" else "tipPercent"] = it }
                f.showLoading()
                f.viewModel.checkSlot(params, f.couponIds)
            }
            else -> f.dismiss()
        }
    }
}
