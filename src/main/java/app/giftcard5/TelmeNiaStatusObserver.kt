/*
 * Turns the card-number screen's view-model streams into navigation. For type 0, a successful
 * validation opens a card-result, primary-check, field-check or no-check screen on the
 * registration activity. A failed validation shows a snackbar, opens the card result or raises a
 * dialog, chosen by HTTP code. Both validation paths first dismiss the progress dialog and log the
 * outcome. Any other type clears the session and launches the sign-in activity on every emission.
 */
package app.giftcard5

import android.content.Intent
import androidx.lifecycle.Observer
import registration.RegistrationState
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.PrimaryCheckMethod
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.ValidationFields
import eu.garlatra.customer.domain.models.TelmeNiaCheck
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import app.resource.Resource
import app.session.DialogHelper
import app.session.SessionUtils

/**
 * Value Club card number screen observer.
 *
 * @param classId 0 = card validation results, any other value = opens the sign-in screen
 */
class TelmeNiaStatusObserver(
    val fragment: TelmeNiaCardNumberFragment,
    val classId: Int
) : Observer<Resource> {

    override fun onChanged(resource: Resource) {
        // Any status other than SUCCESS or ERROR matches no branch and is ignored.
        if (classId == 0) {
            // Handle validation responses
            when (resource.status) {
                Status.SUCCESS -> onValidationSuccess(fragment, resource)
                Status.ERROR -> onValidationError(fragment, resource)
            }
        } else {
            // Go to sign-in
            SessionUtils.clearSession(fragment.hostActivity())
            val context = fragment.hostActivity()
            context.startActivity(Intent(context, QuanomexSignInActivity::class.java))
        }
    }

    /**
     * Handle successful validation of a Value Club card.
     */
    private fun onValidationSuccess(
        fragment: TelmeNiaCardNumberFragment,
        resource: Resource
    ) {
        fragment.hostActivity().dismissProgressDialog()
        TelmeNiaCardNumberFragment.trackStatus("success")

        // A null payload returns only after the dialog is dismissed and success is logged, so no
        // screen opens.
        val response = resource.data as TelmeNiaCheck? ?: return

        val fieldsToValidate = response.fieldsToValidate
        // A count of zero passes the LINKED state; this check runs before the null check below, so
        // zero never reaches the branches that follow.
        if (fieldsToValidate == 0) {
            val ctx = fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity
            ctx.openCardResult(
                fragment.binding!!.inputField.inputText,
                RegistrationState.LINKED
            )
            return
        }

        val inputText = fragment.binding!!.inputField.inputText
        val fields = response.getAvailableFields()

        // A null count skips every check and opens the flow without one. In the primary-check
        // calls, the last argument is true only when the available fields cover the count and
        // include SURNAME. For example, count 2 with fields [SURNAME, another] gives 2 >= 2 and
        // true, while count 3 gives false.
        if (response.fieldsToValidate != null) {
            when {
                response.primaryCheckMethod() == PrimaryCheckMethod.MOBILE_PHONE -> {
                    val ctx = fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity
                    ctx.openPrimaryCheck(
                        "MOBILE_PHONE",
                        fields.toIntArray(),
                        response.fieldsToValidate,
                        inputText,
                        response.hasBothEmailAndPhoneAvailable(),
                        fields.size >= response.fieldsToValidate!! &&
                                fields.contains(ValidationFields.SURNAME.ordinal)
                    )
                }
                response.primaryCheckMethod() == PrimaryCheckMethod.EMAIL -> {
                    val ctx = fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity
                    ctx.openPrimaryCheck(
                        "EMAIL",
                        fields.toIntArray(),
                        response.fieldsToValidate,
                        inputText,
                        response.hasBothEmailAndPhoneAvailable(),
                        fields.size >= response.fieldsToValidate!! &&
                                fields.contains(ValidationFields.SURNAME.ordinal)
                    )
                }
                // Phone is tried before email; with neither method, the fields screen opens only
                // if the same coverage test passes, and otherwise no screen opens.
                fields.size >= response.fieldsToValidate!! &&
                        fields.contains(ValidationFields.SURNAME.ordinal) -> {
                    val ctx = fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity
                    ctx.openFieldsCheck(
                        fields.toIntArray(),
                        response.fieldsToValidate,
                        inputText,
                        false
                    )
                }
            }
        } else {
            (fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity).openWithoutCheck()
        }
    }

    /**
     * Handle validation errors based on HTTP code.
     */
    private fun onValidationError(
        fragment: TelmeNiaCardNumberFragment,
        resource: Resource
    ) {
        fragment.hostActivity().dismissProgressDialog()
        TelmeNiaCardNumberFragment.trackStatus("fail")

        // Codes other than 404, 406 and 409 show the resource's own message in the snackbar.
        when (resource.code) {
            404 -> fragment.hostActivity().showErrorSnackbar(
                fragment.getString(R.string.card_not_found)
            )
            406 -> {
                val ctx = fragment.hostActivity() as QuanomexTelmeNiaRegistrationActivity
                // Unlike the success path, no RegistrationState is passed here.
                ctx.openCardResult(fragment.binding!!.inputField.inputText)
            }
            409 -> {
                val context = fragment.hostActivity()
                // The dialog is not cancelable, so the user must pick a button; confirming runs
                // CardNumberFragmentAction with type 0.
                DialogHelper.showAlertDialog(
                    context,
                    message = fragment.getString(R.string.card_already_linked),
                    positiveButtonString = fragment.getString(R.string.label_login),
                    negativeButtonString = fragment.getString(R.string.label_ok_got_it),
                    cancelable = false,
                    confirmClickListener = CardNumberFragmentAction(fragment, 0)
                )
            }
            else -> fragment.hostActivity().showErrorSnackbar(resource.message)
        }
    }
}
