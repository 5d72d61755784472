package app.ui.clicks

import adapters.LinearSectionViewHolder3 as PromoSectionHolder
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.telmenia.different.TelmeNiaDifferentFragment
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity

/**
 * Clicks of the club views. Kind 7: "I don't remember" on the card's details check goes on to join
 * with your details. Kind 10: the button under the single promotion banner does what a tap
 * on the banner image does. Kind 28: a tap on the club card's number copies it.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            7 -> ((target as TelmeNiaDifferentFragment).requireActivity() as QuanomexTelmeNiaRegistrationActivity).showNextStep()
            10 -> ((target as PromoSectionHolder).binding.secondItem as View).performClick()
            28 -> {
                val number = (v as? TextView)?.text?.toString()?.replace(" ", "") ?: return
                val context = (target as View).context
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("card number", number))
                Toast.makeText(context, R.string.label_telmenia_number_copied, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
