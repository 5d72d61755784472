/*
 * Takes each DatePicker change and stores the picked day in the holder that the type code selects.
 * Code 0 writes to a shared Ref.LongRef, 1 to the sign-up screen, 2 to the details fragment's
 * birthday text and 3 to the TelmeNia fragment; any other code writes to the account edit screen.
 * Except for code 2, the day is stored as epoch milliseconds at local midnight. state must be an
 * instance of the class its code expects.
 */
package app.session

import android.widget.DatePicker
import app.quanomex.details.YourDetailsFragment
import app.telmenia.different.TelmeNiaDifferentFragment
import eu.garlatra.customer.views.activities.accountDetailsEdit.AccountDetailsEditActivity
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.GregorianCalendar
import kotlin.jvm.internal.Ref

/**
 * state is cast only when a date changes, so a mismatched type and state pair fails on the first
 * change, not at construction.
 */
class BirthdayCallback(val state: Any?, val type: Int) : DatePicker.OnDateChangedListener {

    override fun onDateChanged(picker: DatePicker?, year: Int, month: Int, day: Int) {
        when (type) {
            0 -> {
                // GregorianCalendar takes the same 0-based month that DatePicker passes, so only
                // code 2 adds one to the month.
                var c: GregorianCalendar = GregorianCalendar(year, month, day)
                (state as Ref.LongRef).element = c.getTimeInMillis()
            }
            1 -> {
                var c: GregorianCalendar = GregorianCalendar(year, month, day)
                (state as SignUpActivity).loadedAt = c.getTimeInMillis()
            }
            2 -> {
                // The details screen keeps the picked date as its birthday field's text,
                // yyyy-MM-dd (DatePicker months run from 0, LocalDate months from 1).
                (state as YourDetailsFragment).binding!!.inputActivitySignupBirthday.setValue(
                    DateTimeFormatter.ofPattern("yyyy-MM-dd").format(LocalDate.of(year, month + 1, day))
                )
            }
            3 -> {
                var c: GregorianCalendar = GregorianCalendar(year, month, day)
                (state as TelmeNiaDifferentFragment).timestamp = c.getTimeInMillis()
            }
            else -> {
                var c: GregorianCalendar = GregorianCalendar(year, month, day)
                (state as AccountDetailsEditActivity).timestamp = c.getTimeInMillis()
            }
        }
    }

}
