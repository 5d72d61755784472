package app.listeners

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.dialogs.Callback2
import app.forms.DateUtils2
import app.telmenia.different.TelmeNiaDifferentFragment
import com.quanomex.valueclubcard.databinding.FragmentValuClubDifferentBinding
import java.util.Date

/**
 * Runs when the date-of-birth picker of a sign-up step is done: the date field gets the focus and
 * the keyboard is offered for the next field. Kind 1 is the club-card check by other details
 * (TelmeNiaDifferentFragment), whose binding holds the date field as primaryView: the picked date
 * shows there first (dd/MM/yyyy, as the account details show it), for the submit button to count.
 */
class PickerListener(val kind: Int, val fragment: Fragment, val binding: Any?) : Callback2 {
    override fun onDone() {
        when (kind) {
            1 -> {
                val view = (binding as FragmentValuClubDifferentBinding).primaryView
                val different = fragment as TelmeNiaDifferentFragment
                different.timestamp?.let { view.setValue(DateUtils2.dmySlashFormat.format(Date(it))) }
                different.updateSubmitButton()
                view.requestFocus()
                val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
            else -> Unit
        }
    }
}
