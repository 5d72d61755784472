package datepicker

import android.app.DatePickerDialog
import android.content.Context
import app.quanomex.details.ActionDispatcher
import app.session.DateValidator
import java.util.Calendar

/**
 * The date-of-birth picker: opens on the given date (millis); with limitToDate the latest date that
 * can be picked is that date too (e.g. 18 years ago for adults only). The picked date goes to
 * listener; actionDispatcher runs when the picker closes (e.g. to move on to the next field).
 */
class BirthdayDatePicker(
    val context: Context,
    val dateMillis: Long,
    val listener: DatePickerDialog.OnDateSetListener,
    val validator: DateValidator?,
    val limitToDate: Boolean
) {
    var actionDispatcher: ActionDispatcher? = null

    fun show() {
        val date = Calendar.getInstance().apply { timeInMillis = dateMillis }
        val dialog = DatePickerDialog(
            context,
            listener,
            date.get(Calendar.YEAR),
            date.get(Calendar.MONTH),
            date.get(Calendar.DAY_OF_MONTH)
        )
        if (limitToDate) dialog.datePicker.maxDate = dateMillis
        dialog.setOnDismissListener { actionDispatcher?.invoke(0) }
        dialog.show()
    }
}
