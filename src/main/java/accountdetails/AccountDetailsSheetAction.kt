/*
 * A no-argument action for the edit screen. Mode 0 opens a bottom sheet titled with the
 * country-code string that lists activity.itemList, and its button clicks go to a TaggedDelegate
 * tagged 29. Any other mode shows the activity's date picker, or does nothing when there is none.
 */
package accountdetails

import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.accountDetailsEdit.AccountDetailsEditActivity
import fragments.BottomSheetDialogLauncher
import app.auth.TaggedDelegate
import app.events.BottomSheetBuilder

class AccountDetailsSheetAction(
    private val activity: AccountDetailsEditActivity,
    private val mode: Int,
) : () -> Unit {

    override fun invoke() {
        if (mode == 0) {
            var flags = 2
            var notify = false
            val builder = BottomSheetBuilder(flags, notify).apply {
                setTitle(activity.getString(R.string.country_code))
                setItems(activity.itemList)
                onButtonClick = TaggedDelegate(activity, 29)
            }
            // "BottomSheetListFragment" is the tag the fragment manager files this sheet under.
            BottomSheetDialogLauncher(builder).show(activity.supportFragmentManager, "BottomSheetListFragment")
        } else {
            activity.datePicker?.showDatePicker()
        }
    }
}
