// Stands in for material's MaterialCalendar under its R8 name k as the merged
// app.callbacks4.ClickDispatcher (kind 3, the month/year toggle) uses it: f is the shown selector
// (1 day grid, 2 year list), q shows the given one. Hands on to the served MaterialCalendar.
package com.google.android.material.datepicker

import reflection.callPrivate
import reflection.privateField

class k_2(private val calendar: MaterialCalendar<*>) {
    val f: Int
        get() = ((calendar.privateField("calendarSelector") as Enum<*>?)?.ordinal ?: -1) + 1

    fun q(selector: Int) {
        val selectors = Class.forName("com.google.android.material.datepicker.MaterialCalendar\$CalendarSelector").enumConstants
        calendar.callPrivate("setSelector", selectors[selector - 1])
    }
}
