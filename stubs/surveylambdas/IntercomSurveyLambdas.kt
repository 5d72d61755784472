@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

// Stand-in for the time-picker lambda of an older Intercom survey date question (the View-based
// DatePickerQuestion's positive-button listener; the served Intercom draws that question in
// Compose): the picked time, with the answer's date, becomes the question's answer.
package surveylambdas

import android.view.View
import com.google.android.material.timepicker.MaterialTimePicker
import io.intercom.android.sdk.survey.ui.models.Answer

object IntercomSurveyLambdas {
    /** [answer] is the question's current Answer; [onAnswer] gets the new DateTimeAnswer. */
    @JvmStatic
    fun timePicked(picker: MaterialTimePicker, answer: Any?, onAnswer: (Any?) -> Unit, view: View?) {
        val date = (answer as? Answer.DateTimeAnswer)?.date ?: -1L
        onAnswer(Answer.DateTimeAnswer(date, picker.hour, picker.minute))
    }
}
