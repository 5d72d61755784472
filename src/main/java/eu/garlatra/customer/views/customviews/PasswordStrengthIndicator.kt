/*
 * Shows a checklist of password rules and ticks each rule the current password meets. At
 * construction the layout is inflated and its four rule rows are bound through a chain of lookups,
 * so validatePassword can always reach every row. Each call builds the list of failed rules and
 * redraws every row's leading icon from that list. It returns true only when no rule fails, so
 * callers can use the result to gate a submit.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.CafeRowBinding
import com.quanomex.valueclubcard.R
import compat.ContextCompatHelper
import validation.PasswordError
import views.ViewFinder

class PasswordStrengthIndicator(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    private var binding: CafeRowBinding = LayoutInflater.from(context)
        .inflate(R.layout.view_password_strength, this, false)
        .let { view ->
            addView(view)
            val layout = view as RelativeLayout
            // Bind the children by hand and fail on the first one that is missing
            var missingId = R.id.verify_password_min_chars
            // Each lookup sets missingId before it runs, so the exception below names the first
            // missing row.
            val minChars = ViewFinder.findChildView(view, R.id.verify_password_min_chars) as TextView?
            if (minChars != null) {
                missingId = R.id.verify_password_numeric_char
                val numericChar = ViewFinder.findChildView(view, R.id.verify_password_numeric_char) as TextView?
                if (numericChar != null) {
                    missingId = R.id.verify_password_special_char
                    val specialChar = ViewFinder.findChildView(view, R.id.verify_password_special_char) as TextView?
                    if (specialChar != null) {
                        missingId = R.id.verify_password_upper_and_lower_chars
                        val upperAndLowerChars = ViewFinder.findChildView(view, R.id.verify_password_upper_and_lower_chars) as TextView?
                        if (upperAndLowerChars != null) {
                            return@let CafeRowBinding(layout, minChars, numericChar, specialChar, upperAndLowerChars, 12)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

    /**
     * Regex.matches must match the whole input, so the leading and trailing .* let one listed
     * symbol anywhere pass; "abc£" matches, "abc1" does not.
     */
    private val specialCharRegex =
        ".*[`~!@#$%^&*()\\-_=+\\|\\[{\\]};:',<.>/?£].*"

    fun validatePassword(password: String?) : Boolean {
        // Every check except the first is guarded by a non-empty test, so a null or empty password
        // yields only PASSWORD_EMPTY. Example: "abc1" yields PASSWORD_TOO_SHORT,
        // PASSWORD_NO_UPPERCASE and PASSWORD_NO_SPECIAL_CHAR.
        val errors = listOf(
            if (password.isNullOrEmpty()) PasswordError.PASSWORD_EMPTY else null,
            if (!password.isNullOrEmpty() && password.count() < 8) PasswordError.PASSWORD_TOO_SHORT else null,
            if (!password.isNullOrEmpty() && password.none { it.isLowerCase() } ) PasswordError.PASSWORD_NO_LOWERCASE else null,
            if (!password.isNullOrEmpty() && password.none { it.isUpperCase()}) PasswordError.PASSWORD_NO_UPPERCASE else null,
            if (!password.isNullOrEmpty() && password.none { it.isDigit() }) PasswordError.PASSWORD_NO_NUMBER else null,
            if (!password.isNullOrEmpty() && !Regex(specialCharRegex).matches(password)) PasswordError.PASSWORD_NO_SPECIAL_CHAR else null
        ).filterNotNull()
        // Each row is paired with the errors that clear its tick; the case row needs both upper
        // and lower case. PASSWORD_EMPTY has no row of its own.
        listOf(
            Pair(binding.payload, listOf(PasswordError.PASSWORD_TOO_SHORT)),
            Pair(binding.footerView, listOf(PasswordError.PASSWORD_NO_UPPERCASE, PasswordError.PASSWORD_NO_LOWERCASE)),
            Pair(binding.headerView, listOf(PasswordError.PASSWORD_NO_NUMBER)),
            Pair(binding.bodyView, listOf(PasswordError.PASSWORD_NO_SPECIAL_CHAR)))
        .forEach { (row, error) ->
            val view = row as TextView?
            view?.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompatHelper.getDrawable(
                    view.context,
                    when {
                        // A row shows the empty icon while any of its errors is present, is
                        // checked when the password is non-empty, and otherwise stays empty. For
                        // "abc1" only the number row is checked, and for an empty password every
                        // row is empty.
                        errors.firstOrNull { error.contains(it) } != null -> R.drawable.ic_password_validator_empty
                        errors.firstOrNull { it ==  PasswordError.PASSWORD_EMPTY } == null -> R.drawable.ic_password_validator_checked
                        else -> R.drawable.ic_password_validator_empty
                    }), null, null, null)
        }
        // Any error, PASSWORD_EMPTY included, makes the result false.
        return errors.isEmpty()
    }
}
