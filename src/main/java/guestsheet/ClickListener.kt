package guestsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quanomex.valueclubcard.R
import guest.GuestDialogListener

/**
 * The sheet a guest of the grocery shell gets from the drawer's Sign in entry. Its answers go to
 * clickListener.
 */
class ClickListener : BottomSheetDialogFragment() {
    var clickListener: GuestDialogListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_guest_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.action_guest_sheet_sign_in).setOnClickListener {
            clickListener?.onSignInRequested()
        }
        // The listener closes the sheet and refreshes the shell; without one the sheet just closes.
        view.findViewById<View>(R.id.action_guest_sheet_close).setOnClickListener {
            clickListener?.onDialogDismissed(null) ?: close()
        }
    }

    fun close() {
        if (isAdded) dismissAllowingStateLoss()
    }
}
