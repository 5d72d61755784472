package app.session

import android.widget.TimePicker

/**
 * The time half of the date-of-birth picker dialog (DateOfBirthPickerDialog): a date of birth has
 * no time of day, so the picked time is only kept here and never submitted. [kind] tells the
 * screens apart (0 club sign-up, 2 account details).
 */
class DateValidator(val kind: Int) : TimePicker.OnTimeChangedListener {
    var hourOfDay: Int = 0
        private set
    var minute: Int = 0
        private set

    override fun onTimeChanged(view: TimePicker?, hourOfDay: Int, minute: Int) {
        this.hourOfDay = hourOfDay
        this.minute = minute
    }
}
