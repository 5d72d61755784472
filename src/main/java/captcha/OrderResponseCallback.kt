package captcha

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.di2.RateOrderCallback
import app.events.StoreMapResultHandler
import app.selrilix.RatingBottomSheetFragment
import app.ui.adapters.CallbackAdapter
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.domain.models.OrderForRateResponse

/**
 * Kind 5 receives the last order waiting for a rating (J-A2) and asks for stars in the rating
 * sheet: stars open the rating screen (RateOrderCallback mode 1), closing the sheet without
 * rating skips the rating (mode 0). No new foreground refresh starts while the sheet is open.
 */
class OrderResponseCallback(
    private val kind: Int,
    private val application: GarlatraApplication,
    private val activity: Activity,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            5 -> {
                val response = result as OrderForRateResponse
                val host = activity as? FragmentActivity ?: return
                val fragmentManager = host.supportFragmentManager
                if (host.isFinishing || fragmentManager.isStateSaved) {
                    return
                }
                application.refreshPending = true
                val sheet = RatingBottomSheetFragment()
                sheet.message = host.getString(R.string.label_rate_your_last_order)
                sheet.ratingTextProvider = { rating -> StoreMapResultHandler(response, 26).invoke(rating) as String }
                sheet.ratingListener = CallbackAdapter(
                    RateOrderCallback(response, application, activity),
                    RateOrderCallback(application, response, activity)
                )
                sheet.show(fragmentManager, "RatingBottomSheetFragment")
            }
        }
    }
}
