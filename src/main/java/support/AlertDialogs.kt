/*
 * Forwards a positional call to DialogHelper.showAlertDialog as named arguments, passing each of
 * its fifteen values through unchanged and returning the dialog that call gives back.
 */
package support

import android.app.Activity
import android.content.DialogInterface
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import app.callbacks2.CancelCallback
import app.callbacks2.ConfirmCallback
import app.session.DialogHelper

/**
 * The app's alert dialog in the argument order the result observers pass it (no bullet type, no
 * card-number row): the dialog itself is DialogHelper.showAlertDialog.
 */
object AlertDialogs {

    @JvmStatic
    fun show(
        activity: Activity,
        title: String?,
        message: String,
        warningTitle: String?,
        warningMessage: String?,
        positiveButtonString: String?,
        negativeButtonString: String?,
        @DrawableRes iconRes: Int?,
        showMoreInfo: String?,
        moreInfoLink: String?,
        cancelable: Boolean,
        showClose: Boolean,
        confirmClickListener: ConfirmCallback?,
        cancelClickListener: CancelCallback?,
        onDismissListener: DialogInterface.OnDismissListener?
    ): AlertDialog = DialogHelper.showAlertDialog(
        activity = activity,
        title = title,
        message = message,
        warningTitle = warningTitle,
        warningMessage = warningMessage,
        positiveButtonString = positiveButtonString,
        negativeButtonString = negativeButtonString,
        iconRes = iconRes,
        showMoreInfo = showMoreInfo,
        moreInfoLink = moreInfoLink,
        cancelable = cancelable,
        showClose = showClose,
        confirmClickListener = confirmClickListener,
        cancelClickListener = cancelClickListener,
        onDismissListener = onDismissListener
    )
}
