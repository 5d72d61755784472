/*
 * Applies the result of a preference request to PreferencesActivity, with kind choosing how that
 * Resource is handled. Every kind dismisses the progress dialog on status ordinals 0 and 1. On
 * ordinal 1 it also passes message, code, url and source to handleNetworkError. Any other ordinal
 * throws NoWhenBranchMatchedException. Kind 0 copies the loaded TelmeNiaRegister into four
 * preference switches, and kinds 1 and 2 do nothing more. Any other kind starts biometric
 * authentication on ordinal 0 and sets the expiresText switch to match the outcome.
 */
package app.listeners

import biometric.BiometricDialogConfig
import androidx.lifecycle.Observer
import app.ecosaver.EcoSaverFieldHolder
import app.resource.Resource
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.TelmeNiaRegister
import eu.garlatra.customer.views.activities.quanomex.quanomexPreferences.PreferencesActivity
import eu.garlatra.customer.views.customviews.PreferencesItem
import kotlin.NoWhenBranchMatchedException

class PreferencesStateObserver(
    private val activity: PreferencesActivity,
    private val kind: Int
) : Observer<Resource> {
    override fun onChanged(it: Resource) {
        when (kind) {
            0 -> {
                val preferencesActivity = activity
                // The branch is chosen by the status enum's ordinal, not by a named constant, so
                // reordering that enum's constants changes which branch runs.
                when (it.status.ordinal) {
                    0 -> {
                        preferencesActivity.dismissProgressDialog()
                        // A non-null data of another type throws ClassCastException here. The
                        // register is stored before the switches read it back through the
                        // activity.
                        preferencesActivity.telmeNiaRegister = it.data as TelmeNiaRegister?
                        val preferencesBinding = preferencesActivity.binding
                        // A null binding leaves the register stored but the switches unsynced and
                        // enabled unchanged. Comparing with true makes a null register, or a null
                        // marketing block or flag, show as unchecked. For example, marketing =
                        // null unchecks email, SMS and gluten-free.
                        if (preferencesBinding != null) {
                            (preferencesBinding.rewardText as PreferencesItem).setSwitchChecked(preferencesActivity.telmeNiaRegister?.digitalVouchers == true)
                            (preferencesBinding.numberText as PreferencesItem).setSwitchChecked(preferencesActivity.telmeNiaRegister?.marketing?.email == true)
                            (preferencesBinding.validText as PreferencesItem).setSwitchChecked(preferencesActivity.telmeNiaRegister?.marketing?.sms == true)
                            (preferencesBinding.returnText as PreferencesItem).setSwitchChecked(preferencesActivity.telmeNiaRegister?.marketing?.glutenFree == true)
                            // SwitchCheckListener kind 0 sends a digital-vouchers request only
                            // while enabled is false. This flag is cleared only after all four
                            // switches have been set from the register.
                            preferencesActivity.enabled = false
                        }
                    }

                    1 -> {
                        preferencesActivity.dismissProgressDialog()
                        preferencesActivity.handleNetworkError(it.message, it.code, it.url, it.source, true)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            // Kinds 1 and 2 behave the same way: on ordinal 0 they only close the dialog, with no
            // data applied.
            1 -> {
                val preferencesActivity222 = activity
                when (it.status.ordinal) {
                    0 -> preferencesActivity222.dismissProgressDialog()
                    1 -> {
                        preferencesActivity222.dismissProgressDialog()
                        preferencesActivity222.handleNetworkError(it.message, it.code, it.url, it.source, true)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            2 -> {
                val preferencesActivity4 = activity
                when (it.status.ordinal) {
                    0 -> preferencesActivity4.dismissProgressDialog()
                    1 -> {
                        preferencesActivity4.dismissProgressDialog()
                        preferencesActivity4.handleNetworkError(it.message, it.code, it.url, it.source, true)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                val preferencesActivity5 = activity
                when (it.status.ordinal) {
                    0 -> {
                        preferencesActivity5.dismissProgressDialog()
                        // The Garlatra subtitle is looked up but not used.
                        preferencesActivity5.getString(R.string.label_garlatra_biometrics_subtitle)
                        val string = preferencesActivity5.getString(R.string.label_quanomex_biometrics_subtitle)
                        val string2 = preferencesActivity5.getString(R.string.app_name)
                        val string3 = preferencesActivity5.getString(R.string.label_biometrics_cancel)
                        val string4 = preferencesActivity5.getString(R.string.label_biometrics_description)
                        // The app name, description, cancel label and Quanomex subtitle are passed
                        // in that order, followed by false and 255.
                        val biometricPromptInfo = BiometricDialogConfig(preferencesActivity5, string2, string4, string3, string, false, 255)
                        val biometricHelper = preferencesActivity5.biometricHelper
                        // With no biometricHelper, no prompt is shown, but expiresText is still
                        // checked below.
                        if (biometricHelper != null) {
                            biometricHelper.authenticate(biometricPromptInfo, EcoSaverFieldHolder(preferencesActivity5, 8))
                        }
                        val preferencesBinding2 = preferencesActivity5.binding
                        if (preferencesBinding2 != null) {
                            (preferencesBinding2.expiresText as PreferencesItem).setSwitchChecked(true)
                        }
                    }

                    1 -> {
                        preferencesActivity5.dismissProgressDialog()
                        preferencesActivity5.handleNetworkError(it.message, it.code, it.url, it.source, true)
                        // On failure the switch is set back to unchecked, so it does not stay on
                        // after a rejected request.
                        val preferencesBinding3 = preferencesActivity5.binding
                        if (preferencesBinding3 != null) {
                            (preferencesBinding3.expiresText as PreferencesItem).setSwitchChecked(false)
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
