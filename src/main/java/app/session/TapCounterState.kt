package app.session

import app.storage.AppPreferences

class TapCounterState {
    var buttonDisabled: Boolean = false
    var disabledTime: Long = 0
    var index: Int = 0
    var button: Any? = null
    var buttonText: Any? = null

    companion object {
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
