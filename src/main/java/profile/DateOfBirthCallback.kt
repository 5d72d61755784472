package profile

/** Receives the date of birth picked for an age-limited product. */
interface DateOfBirthCallback {
    fun onDateOfBirthSelected(dateOfBirth: String)
}
