/*
 * Handles the three controls of the force-email screen, and index picks the action. Index 0 opens
 * help chat. Index 1 validates the typed email and starts a payment-data load whose result goes to
 * searchState. Any other index logs the sign-out, stores a force-logout flag and starts a
 * credential sign-out whose result goes to signOutState. The fragment's AccountMergeObserver
 * instances then pick up those states.
 */
package app.quanomex

import android.view.View
import analytics.AnalyticsManager
import analytics.LogEvent
import app.prefs.AppPreferences
import util.ActivityUtils

class ForceEmailClickListener(
    val fragment: ForceEmailFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) = when (index) {

        0 -> {
            // A failure to open help chat is only printed, and the click has no other effect.
            try {
                val titleHelpChat = "Account Verify"
                val labelHelpChat = "Acme Email Verification"
                fragment.baseActivity().openHelpChat(titleHelpChat, labelHelpChat, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        1 -> {
            // An invalid email only logs an analytics event; no loading indicator is shown and no
            // request is made.
            if (fragment.binding!!.emailInput.validate()) {
                ActivityUtils.hideKeyboard(fragment.baseActivity())
                // AccountMergeObserver dismisses this loading indicator when the search result
                // arrives.
                fragment.baseActivity().showLoading()
                fragment.viewModel.accountMergeUseCase.loadPaymentData(
                    emailId = fragment.binding!!.emailInput.inputText,
                    listener = StateSetter(viewModel = fragment.viewModel, 0)
                )
            } else {
                AnalyticsManager.logEvent(
                    LogEvent(
                        "Error Message", mapOf(
                            "Seen" to "Invalid Email",
                            "Screen" to "Force"
                        )
                    )
                )
            }
        }
        else -> {
            AnalyticsManager.logEvent(LogEvent("Sign out", mapOf("Source" to "Account Merge")))
            val forceLogoutFlag = true.toString()
            val preferences = AppPreferences.preferences
            // With no preferences the flag is not stored, but sign-out still goes ahead.
            if (preferences != null) {
                val editor = preferences.edit()
                editor.putString("TAG_IS_FORCE_EMAIL_LOGOUT_FLAG", forceLogoutFlag)
                editor.apply()
            }
            fragment.baseActivity().showLoading()
            // Both tokens come from preferences and are null when they are missing or preferences
            // are unavailable.
            fragment.viewModel.identityUseCase.signOutWithCredentials(
                AppPreferences.preferences?.getString("pref_refresh_token_consumer", null),
                AppPreferences.preferences?.getString("device_token", null),
                StateSetter(viewModel = fragment.viewModel, 2)
            )
        }
    }
}
