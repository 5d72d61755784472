package app.session

import android.view.View
import app.dialogs.DateOfBirthPickerDialog

/**
 * Buttons of the app's dialogs. Kind 1: the date picker's confirm button tells the dialog's
 * listener that a date was chosen and closes the dialog.
 */
class DialogClickListener(private val dialog: DateOfBirthPickerDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                dialog.listener?.onDone()
                dialog.dismiss()
            }
        }
    }
}
