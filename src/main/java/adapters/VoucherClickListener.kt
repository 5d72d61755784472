package adapters

import android.view.View
import app.activity.BaseActivity
import callbacks.ProductAdapterCallback
import app.forms.AppUtils
import analytics.AnalyticsManager
import analytics.LogEvent
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.Voucher
import voucher.card.VoucherCardHelper

/**
 * Mode 0 hands the voucher to a handler; any other mode treats the voucher as available soon.
 */
class VoucherClickListener(private val adapter: QuanomexRecyclerAdapter,
                           private val voucher: Voucher,
                           private val mode: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode){
            0 -> {
                // The small-voucher mode keeps its callback in auxiliaryObjectTwo.
                (adapter.auxiliaryObjectTwo as ProductAdapterCallback).onVoucherClicked(voucher)
            }
            else -> {
                // adapter.objects must be a BaseActivity here. The sheet text includes the voucher's
                // formatted eligible date, and a click is then logged.
                VoucherCardHelper.showAvailableSoonSheet((adapter.objects as BaseActivity),
                    (adapter.objects as BaseActivity).getString(
                        R.string.label_voucher_available_soon_desc,
                        AppUtils.formatDate(voucher.localDateEligible)))

                AnalyticsManager.dispatchEvent(
                    LogEvent(
                        "Wallet (clicks)", mapOf("Voucher type" to "Available soon")
                    )
                )
            }
        }
    }
}
