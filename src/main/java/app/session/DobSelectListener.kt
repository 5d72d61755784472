/*
 * When the date dialog is done, this turns the milliseconds in the shared Ref.LongRef into a
 * Calendar. It shows the date in the TextView with formatDmySlash and stores the Calendar as the
 * view's tag.
 */
package app.session

import android.widget.TextView
import app.dialogs.Callback2
import app.forms.DateUtils2
import java.util.Calendar
import kotlin.jvm.internal.Ref

class DobSelectListener(val state: Ref.LongRef, val handler: TextView) : Callback2 {

    override fun onDone() {
        val calendar = Calendar.getInstance()
        val l = state.element
        calendar.setTimeInMillis(l)
        val dateFormatLabel: String = DateUtils2.formatDmySlash(calendar)
        handler.setText(dateFormatLabel)
        handler.setTag(calendar)
    }
}
