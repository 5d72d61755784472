/*
 * Handles clicks for a dialog that runs a countdown. Type 0 calls onCancel and any other type
 * calls onSkip on the optional callback. Both then cancel the shared timer, set its reference to
 * null so no running timer is left in it, and pass the dialog to dismissDialog.
 */
package app.session

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import app.callbacks.CancelCallback
import app.popups.CustomDialog
import kotlin.jvm.internal.Ref

class ReferralClickListener(
    val callback: CancelCallback?,
    val count: Ref.ObjectRef<CountDownTimer?>,
    val context: Context,
    val dialog: CustomDialog,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                callback?.onCancel()
                count.element?.cancel()
                count.element = null
                dismissDialog(context, dialog)
            }
            else -> {
                callback?.onSkip()
                count.element?.cancel()
                count.element = null
                dismissDialog(context, dialog)
            }
        }
    }
}
