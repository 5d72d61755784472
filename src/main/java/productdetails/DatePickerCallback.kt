/*
 * Handles a picked date by reading the Calendar from the TextView's tag and formatting it with
 * DateUtils2.formatMdySlash. It then shows loading, sends the text to updateDateOfBirth and keeps
 * it in selectedDate. Both act values run identical steps, and a tag that is not a Calendar throws
 * ClassCastException.
 */
package productdetails

import app.forms.DateUtils2
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import android.widget.TextView
import java.util.Calendar

class DatePickerCallback(val host: ProductDetailsActivity, val act: Int) : Function1<TextView, Unit> {

    override fun invoke(view: TextView) {
        when (act) {
            0 -> {
                val result = DateUtils2.formatMdySlash(view.tag as Calendar)

                host.showLoading()
                host.viewModel.updateDateOfBirth(result)
                host.selectedDate = result
            }
            else -> {
                val result = DateUtils2.formatMdySlash(view.tag as Calendar)

                host.showLoading()
                host.viewModel.updateDateOfBirth(result)
                host.selectedDate = result
            }
        }
    }
}
