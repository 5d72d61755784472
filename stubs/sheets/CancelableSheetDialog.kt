// Stands in for material's BottomSheetDialog with its touch-outside state as the merged
// app.callbacks4.ClickDispatcher (kind 2, the sheet's outside-touch handler) reads it: whether it
// may be cancelled, and the cached window attribute windowCloseOnTouchOutside.
package sheets

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

open class CancelableSheetDialog(context: Context) : BottomSheetDialog(context) {
    var dismissible = true
    var closeOnTouchOutside = true
    var closeOnTouchOutsideResolved = false

    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        dismissible = cancelable
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        closeOnTouchOutside = cancel
        closeOnTouchOutsideResolved = true
    }
}
