package app.ui.christmas

import android.view.View
import androidx.fragment.app.DialogFragment
import app.forms.AppUtils

/**
 * The buttons of the christmas competition sheets (ChristmasCompDialogFragment and
 * ChristmasCompBannerSheet): kind 0 close and 1 OK / got it dismiss the sheet, 2 read more opens
 * the competition's detail page (argument "christmas_comp_detail_urL") and dismisses the sheet.
 */
class ChristmasCompClickListener(private val sheet: DialogFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            2 -> {
                AppUtils.openInChrome(sheet.requireContext(), sheet.arguments?.getString("christmas_comp_detail_urL"))
                sheet.dismiss()
            }
            else -> sheet.dismiss()
        }
    }
}
