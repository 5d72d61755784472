package app.session

import android.app.Dialog
import android.view.View
import callbacks.CancelCallback

/**
 * A button of a hand-built dialog: closes the dialog, then tells listener which button it was
 * (index 0 the positive one, any other index the negative one).
 */
class DialogButtonClickListener(
    val listener: CancelCallback,
    val dialog: Dialog,
    val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        if (index == 0) listener.onPositiveClick() else listener.onNegativeClick()
    }
}
