/*
 * Shows a title-less dialog with a date picker and a hidden time picker. Both are seeded from
 * initialMillis, and the date goes back 22 years when the stored user has no date of birth.
 * onCreate binds the three required views, tints spinner dividers and initialises both pickers. It
 * reports the starting values once through the two supplied listeners, which also receive later
 * changes. The date can be capped at eighteen years before today. showDatePicker brings the date
 * picker to the front and shows the dialog.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.TimePicker
import compat.ContextCompatHelper
import app.forms.AppUtils
import app.session.DialogClickListener
import app.prefs.AppPreferences
import app.ui.binding.CafeSolBannerBinding
import views.ViewFinder
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.User
import java.util.Calendar
import java.util.GregorianCalendar

class DateOfBirthPickerDialog(
    val mContext: Context,
    val initialMillis: Long,
    val mOnDateChangedListener: DatePicker.OnDateChangedListener,
    val mOnTimeChangedListener: TimePicker.OnTimeChangedListener,
    val limitToAdult: Boolean
) : Dialog(mContext) {

    var listener: Callback2? = null
    /**
     * contentView is the DatePicker and payload the TimePicker, as the casts below assume. It
     * stays null until onCreate runs.
     */
    var pickers: CafeSolBannerBinding? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        val localContext = mContext
        super.onCreate(savedInstanceState)

        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView below.
        requestWindowFeature(1)

        val inflater = getLayoutInflater()
        val contentView = inflater.inflate(R.layout.dialog_date_picker, null, false)

        // Each lookup stores its id in viewId first. If a view is missing, the exception at the
        // end names the id that failed.
        var viewId = R.id.action_dialog_date_picker
        val actionView = ViewFinder.findChildViewById<TextView>(contentView, viewId)

        if (actionView != null) {
            viewId = R.id.picker_date_dialog
            val datePickerView = ViewFinder.findChildViewById<DatePicker>(contentView, viewId)

            if (datePickerView != null) {
                viewId = R.id.picker_time_dialog
                val timePickerView = ViewFinder.findChildViewById<TimePicker>(contentView, viewId)

                if (timePickerView != null) {
                    val rootView = contentView as LinearLayout
                    // The binding is built only when all three views exist; otherwise control
                    // falls through to the exception.
                    pickers = CafeSolBannerBinding(
                        rootView,
                        datePickerView,
                        timePickerView,
                        5
                    )
                    setContentView(rootView)

                    // Tint the dividers of the three date spinners
                    try {
                        // The spinner NumberPickers are reached through the DatePicker's internal
                        // children at indexes 0, 1 and 2 of the inner layout. If that layout
                        // differs, a cast throws, the catch logs it, and the dividers keep their
                        // default colour while setup goes on.
                        val datePickerParent = pickers?.contentView as DatePicker
                        val dateLayout = datePickerParent.getChildAt(0) as LinearLayout
                        val innerLayout = dateLayout.getChildAt(0) as LinearLayout
                        val dayPicker = innerLayout.getChildAt(0) as NumberPicker

                        val numberPickerParent = pickers?.contentView as DatePicker
                        val monthParent = numberPickerParent.getChildAt(0) as LinearLayout
                        val monthLayout = monthParent.getChildAt(0) as LinearLayout
                        val monthPickerOptions = monthLayout.getChildAt(1) as NumberPicker

                        val monthPicker = pickers?.contentView as DatePicker
                        val yearLayout = monthPicker.getChildAt(0) as LinearLayout
                        val yearParent = yearLayout.getChildAt(0) as LinearLayout
                        val yearPickerOptions = yearParent.getChildAt(2) as NumberPicker

                        val formatter = AppUtils.dateFormatter

                        val primaryColor = ContextCompatHelper.getColor(localContext, R.color.colorPrimary)

                        AppUtils.setDividerColor(dayPicker, primaryColor)
                        AppUtils.setDividerColor(monthPickerOptions, primaryColor)
                        AppUtils.setDividerColor(yearPickerOptions, primaryColor)
                    } catch (exception: Throwable) {
                        exception.printStackTrace()
                    }

                    val calendar = GregorianCalendar()
                    val sharedPreferences = AppPreferences.sharedPreferences
                    // If the preferences or the entry are missing, userJson is null and Gson
                    // returns null, so the user counts as having no date of birth.
                    val userJson = sharedPreferences?.getString("user_data_consumer", null)
                    val gsonInstance = Gson()
                    val user = gsonInstance.fromJson(userJson, User::class.java) as User?

                    // Without a stored date of birth, start 22 years back
                    var adultOffset = if (user?.dateOfBirth?.isNotEmpty() == true) 0 else 22

                    val startMillis = initialMillis
                    // For example, if initialMillis falls in year Y and no birth date is stored,
                    // the picker opens in year Y minus 22, with month, day and time as in
                    // initialMillis.
                    calendar.setTimeInMillis(startMillis)

                    if (adultOffset > 0) {
                        calendar.add(Calendar.YEAR, -adultOffset)
                    }

                    val datePickerView1 = pickers?.contentView as DatePicker?
                    val monthValue = 2
                    val dayOfMonth = 5
                    val dateYear = Calendar.YEAR
                    val dateMonth = 2
                    val dateDay = calendar.get(5)

                    // Calendar fields 1 and 2 give the year and the zero-based month. init also
                    // registers the caller's listener for later changes.
                    datePickerView1?.init(calendar.get(1), calendar.get(2), dateDay, mOnDateChangedListener)

                    val adultCalendar = Calendar.getInstance()
                    // With limitToAdult the maximum is today's month and day eighteen years back,
                    // so later birth dates cannot be picked. Otherwise the maximum is today.
                    val maxYear = if (limitToAdult) {
                        adultCalendar.get(Calendar.YEAR) - 18
                    } else {
                        adultCalendar.get(Calendar.YEAR)
                    }

                    // Fields 2 and 5 read today's month and day of month, so only the year differs
                    // from today.
                    adultCalendar.set(maxYear, adultCalendar.get(monthValue), adultCalendar.get(dayOfMonth))
                    (pickers?.contentView as DatePicker?)?.setMaxDate(adultCalendar.getTimeInMillis())

                    val selectedDatePicker = pickers?.contentView as DatePicker?
                    val dateCallback = mOnDateChangedListener
                    val selectedDate = dateCallback

                    // The date listener is called once by hand with the starting year, month and
                    // day, so the caller holds a date even if the user never touches the picker.
                    selectedDate.onDateChanged(
                        selectedDatePicker,
                        calendar.get(dateYear),
                        calendar.get(dateMonth),
                        dateDay)

                    val currentTimePicker = pickers?.payload as TimePicker?
                    val timeCallback = mOnTimeChangedListener
                    // The time listener likewise gets hour of day (field 11, 0 to 23) and minute
                    // (field 12) once.
                    timeCallback.onTimeChanged(
                        currentTimePicker,
                        calendar.get(11),
                        calendar.get(12)
                    )

                    // Clicks on the action view go to a DialogClickListener bound to this dialog
                    // with mode 1.
                    val clickListener = DialogClickListener(this, 1)
                    findViewById<View>(R.id.action_dialog_date_picker).setOnClickListener(clickListener)

                    // Tint the dividers of the time spinners
                    try {
                        // Time spinners are found the same way: children 0 and 2 of the inner
                        // layout, and child 1 of the outer layout. Any mismatch is caught and
                        // logged without stopping setup.
                        val timePickerParent = pickers?.payload as TimePicker
                        val timeLayout = timePickerParent.getChildAt(0) as LinearLayout
                        val timeInnerLayout = timeLayout.getChildAt(0) as LinearLayout
                        val hourPicker = timeInnerLayout.getChildAt(0) as NumberPicker

                        val formatter = AppUtils.dateFormatter

                        val colorPrimary = ContextCompatHelper.getColor(localContext, R.color.colorPrimary)

                        AppUtils.setDividerColor(hourPicker, colorPrimary)

                        val minutePicker = pickers?.payload as TimePicker
                        val minuteLayout = minutePicker.getChildAt(0) as LinearLayout
                        val minuteParent = minuteLayout.getChildAt(0) as LinearLayout
                        val minuteOptions = minuteParent.getChildAt(2) as NumberPicker

                        AppUtils.setDividerColor(minuteOptions, colorPrimary)

                        val secondPicker = pickers?.payload as TimePicker
                        val secondLayout = secondPicker.getChildAt(0) as LinearLayout
                        val periodPicker = secondLayout.getChildAt(1) as NumberPicker

                        AppUtils.setDividerColor(periodPicker, colorPrimary)
                    } catch (exception: Throwable) {
                        exception.printStackTrace()
                    }

                    // A fresh calendar from the unshifted initialMillis sets the time picker in
                    // 12-hour view. The time picker is then hidden (8 is View.GONE) and the date
                    // picker shown (0 is View.VISIBLE). Both get focus blocked for their
                    // descendants (393216 is FOCUS_BLOCK_DESCENDANTS), so their inner fields
                    // cannot take focus.
                    val gregorianCalendar = GregorianCalendar()
                    gregorianCalendar.setTimeInMillis(startMillis)

                    (pickers?.payload as TimePicker?)?.setIs24HourView(false)
                    (pickers?.payload as TimePicker?)?.setCurrentHour(gregorianCalendar.get(11))
                    (pickers?.payload as TimePicker?)?.setCurrentMinute(gregorianCalendar.get(12))
                    (pickers?.payload as TimePicker?)?.setOnTimeChangedListener(mOnTimeChangedListener)
                    (pickers?.payload as TimePicker?)?.setVisibility(8)
                    (pickers?.contentView as DatePicker?)?.setVisibility(0)
                    (pickers?.contentView as DatePicker?)?.setDescendantFocusability(393216)
                    (pickers?.payload as TimePicker?)?.setDescendantFocusability(393216)

                    // This return is the only successful exit. Reaching the code below means a
                    // required view was missing.
                    return
                }
            }
        }

        // viewId still holds the id of the view that was not found, and its resource name goes
        // into the message.
        val resourceId = viewId
        val resourceName = contentView.getResources().getResourceName(resourceId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun showDatePicker() {
        // Before onCreate has run, pickers is null and only show() is called. show() then runs
        // onCreate, which already leaves the date picker visible.
        if ((pickers?.contentView as DatePicker?) != null) {
            (pickers?.payload as TimePicker?)?.setVisibility(8)
            (pickers?.contentView as DatePicker?)?.setVisibility(0)
        }

        show()
    }
}
