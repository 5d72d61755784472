package app.session

import app.prefs.AppPreferences

class TapCounterState() {
    var buttonDisabled: Boolean = false
    var disabledTime: Long = 0
    var index: Int = 0
    var button: Any? = null
    var buttonText: Any? = null

    /** State of the Cafe Sol tap-to-scan button, whose idle label is buttonText. */
    constructor(button: Any?, buttonText: Any?) : this() {
        this.button = button
        this.buttonText = buttonText
    }

    companion object {
        /** Starts the tap count again and forgets a disabled button. */
        @JvmStatic
        fun resetCounter() {
            AppPreferences.sharedPreferences?.edit()?.putString("tap_count", "0")?.apply()
            clearButtonDisabledState()
        }

        @JvmStatic
        fun clearButtonDisabledState() {
            // The two keys are removed in separate edits. With no sharedPreferences, nothing is
            // removed and no error is raised.
            AppPreferences.sharedPreferences?.let { sharedPreferences ->
                sharedPreferences.edit().remove("is_button_disabled").apply()
            }
            AppPreferences.sharedPreferences?.let { sharedPreferences ->
                sharedPreferences.edit().remove("button_disabled_time").apply()
            }
        }
    }
}
