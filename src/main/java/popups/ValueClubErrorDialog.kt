package popups

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.quanomex.valueclubcard.R

/**
 * Tells the user that the club card could not be linked with the details given; the title
 * defaults to the generic one when null.
 */
class ValueClubErrorDialog(title: String?, context: Context) : AlertDialog(context) {

    init {
        setTitle(title ?: context.getString(R.string.label_value_club_error_title))
        setMessage(context.getString(R.string.label_value_club_error_message))
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
    }
}
