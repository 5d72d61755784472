package dialogs

import android.app.Activity
import android.content.Context
import android.view.View
import app.session.DialogHelper
import com.quanomex.valueclubcard.R

/**
 * Opens an information dialog; [kind] chooses the text.
 * 1: how many e-gift cards one order may hold.
 */
class InfoClickListener(private val context: Context, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = context as? Activity ?: return
        when (kind) {
            1 -> DialogHelper.showAlertDialog(
                activity,
                title = context.getString(R.string.label_gift_card_quantity_info_title),
                message = context.getString(R.string.label_gift_card_quantity_info),
                positiveButtonString = context.getString(R.string.label_ok)
            )
        }
    }
}
