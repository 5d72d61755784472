package app.ui.clicks

import adapters.LinearSectionViewHolder3 as PromoSectionHolder
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.quanomex.valueclubcard.R

/**
 * Clicks of the club views. Kind 10: the button under the single promotion banner does what a tap
 * on the banner image does. Kind 28: a tap on the club card's number copies it.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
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
