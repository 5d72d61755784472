package dialogs

import android.widget.TextView

/** The done button of the date-of-birth picker: [openPicker] is the field showing the chosen date. */
interface DatePickerListener {
    fun onPickerDone(openPicker: TextView)
}
