/*
 * Runs one of two sign-up screen actions, chosen by kind: kind 0 opens a bottom-sheet list titled
 * with the country code string, and any other kind asks the activity's datePicker, if it is set,
 * to show its picker.
 */
package signup2

import app.events.BottomSheetBuilder
import app.di.DelegatingListener
import fragments.BottomSheetDialogLauncher
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.signUp.SignUpActivity

class CountryCodeSheetAction(private val kind: Int, private val activity: SignUpActivity) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val builder = BottomSheetBuilder(2, false)
                val title = activity.getString(R.string.country_code)
                builder.setTitle(title)
                // The sheet shows whatever pendingErrors holds at this moment; SignUpObserver kind
                // 1 fills that list with countries on a successful load.
                builder.setItems(activity.pendingErrors)
                val listener = DelegatingListener(activity, 22)
                builder.setButtonClickListener(listener)
                BottomSheetDialogLauncher(builder).show(activity.supportFragmentManager, "BottomSheetListFragment")
            }
            else -> activity.datePicker?.showDatePicker()
        }
    }
}
