package dateinput

/** Told the date of birth the user entered (as the picker formats it). */
interface DateOfBirthListener {
    fun onQueryChanged(dateOfBirth: String)
}
