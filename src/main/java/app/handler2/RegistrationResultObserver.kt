/*
 * Reacts to registration results for the more-info fragment, with idx choosing the handler. Idx 0
 * fills the country picker from a country list. Idx 1 handles a card check result: it links, shows
 * an alert, or maps the error code to a message or screen. Any other idx clears the session and
 * opens sign-in. The binding is read with !!, so a value that arrives while the binding is null
 * throws.
 */
package app.handler2

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import com.quanomex.valueclubcard.R
import app.resource.Resource
import app.session.SessionUtils
import app.session.DialogHelper
import app.callbacks2.ConfirmCallback
import registration.RegistrationState
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.TelmeNiaCheck
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity

class RegistrationResultObserver(
        private val f: TelmeNiaMoreInfoFragment,
        private val idx: Int) : Observer<Resource> {

    override fun onChanged(v: Resource) {
        val ctx = f
        when (idx) {
            0 -> {
                when (v.status) {
                    Status.SUCCESS -> {
                        // Null data leaves pendingItems and the picker unchanged.
                        val av = v.data as List<AvailableCountry>?
                        val ba = ctx.binding!!
                        if (av != null) {
                            with(ctx.pendingItems) {
                                clear()
                                addAll(av)
                                // Joins the ISO codes with a trailing comma. For example, "DE" and
                                // "AT" give "DE,AT,".
                                val isoArr = av.fold("") { acc, item -> acc + item.isoCode + "," }
                                ba.countryCodePicker.setCustomMasterCountries(isoArr)
                                if (av.isNotEmpty()) {
                                    // After clear and addAll, index 0 is av's first country. It
                                    // becomes the preselected country and supplies the footer's
                                    // dial code. An empty list skips this step.
                                    ba.countryCodePicker.setCountryForNameCode((get(0) as AvailableCountry).isoCode)
                                    ba.footerView.setValue((get(0) as AvailableCountry).dialCode)
                                }
                            }
                        }
                    }
                    // A failed country load does nothing, so the picker keeps its previous state.
                    Status.ERROR -> {
                    }
                }
            }
            1 -> {
                // Chosen before the status check, so success and error are tracked under the same
                // event name.
                val event = if (ctx.loginType == "MOBILE_PHONE") "confirm mobile" else "confirm email"
                var label = "fail"
                when (v.status) {
                    Status.SUCCESS -> {
                        ctx.hostActivity.dismissProgressDialog()
                        val vc = v.data as TelmeNiaCheck?
                        val ftv = vc?.fieldsToValidate
                        // Only non-null data with fieldsToValidate exactly 0 counts as linked.
                        // Null data, a null count or any other number shows the alert for the
                        // current mode and leaves the label at fail.
                        if (vc != null && ftv == 0) {
                            // automatically linked
                            (ctx.hostActivity as QuanomexTelmeNiaRegistrationActivity).showRegistrationResult(null, RegistrationState.LINKED)
                            label = "success"
                        } else {
                            val alertMsg =
                                if (ctx.loginType == "EMAIL") ctx.getString(R.string.more_info_email)
                                else ctx.getString(R.string.more_info_phone)
                            DialogHelper.showAlertDialog(
                                activity = ctx.hostActivity, message = alertMsg,
                                positiveButtonString = ctx.getString(R.string.label_ok_got_it)
                            )
                        }
                        TelmeNiaMoreInfoFragment.trackEvent(event, label)
                    }
                    Status.ERROR -> {
                        ctx.hostActivity.dismissProgressDialog()
                        TelmeNiaMoreInfoFragment.trackEvent(event, "fail")
                        // 406 opens contact verification with the same contact value the click
                        // listener sent. 409 offers sign-in. Unlisted codes show the resource's
                        // own message.
                        when (v.code) {
                            // card not found
                            404 -> ctx.hostActivity.showErrorSnackbar(ctx.getString(R.string.card_not_found))
                            406 -> {
                                val rf = if (ctx.loginType == "MOBILE_PHONE") {
                                    ctx.binding!!.countryCodePicker.formattedFullNumber.trim()
                                } else {
                                    ctx.binding!!.inputField.inputText
                                }
                                (ctx.hostActivity as QuanomexTelmeNiaRegistrationActivity).showContactVerification(rf)
                            }
                            409 -> {
                                val t2 = ctx.getString(R.string.card_already_linked)
                                // Login opens the sign-in screen.
                                DialogHelper.showAlertDialog(
                                    activity = ctx.hostActivity, message = t2,
                                    positiveButtonString = ctx.getString(R.string.label_login),
                                    negativeButtonString = ctx.getString(R.string.label_ok_got_it),
                                    cancelable = false,
                                    confirmClickListener = ConfirmCallback {
                                        // Opens sign-in without clearing the session, unlike the
                                        // fallback branch below.
                                        val context: Context = ctx.hostActivity
                                        context.startActivity(Intent(context, QuanomexSignInActivity::class.java))
                                    }
                                )
                            }
                            else -> ctx.hostActivity.showErrorSnackbar(v.message)
                        }
                    }
                }
            }
            else -> {
                // Ignores v entirely, so any value on this stream signs the user out.
                SessionUtils.clearSession(ctx.hostActivity)
                val context: Context = ctx.hostActivity
                context.startActivity(Intent(context, QuanomexSignInActivity::class.java))
            }
        }
    }
}
