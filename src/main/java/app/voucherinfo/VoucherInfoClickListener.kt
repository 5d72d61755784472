package app.voucherinfo

import android.view.View
import app.util.ViewUtils as LinkOpener

/**
 * Click handler for the voucher info sheet; [action] 0 and 1 close the sheet, anything else opens the terms.
 */
class VoucherInfoClickListener(sheet: VoucherInfoBottomSheet, action: Int) : View.OnClickListener {
    @JvmField
    val action: Int = action

    @JvmField
    val sheet: VoucherInfoBottomSheet = sheet

    override fun onClick(view: View) {
        // In onViewCreated, action 0 is wired to the close icon, 1 to the got-it button and 2 to
        // the read-conditions button.
        when (action) {
            0 -> sheet.dismissSheet()
            1 -> sheet.dismissSheet()
            else -> {
                val current = sheet
                val context = current.requireContext()
                LinkOpener.openUrl(context, current.termsUrl)
            }
        }
    }
}
