package country

import app.ui.binding.VoucherItemBinding
import com.hbb20.CountryCodePicker
import eu.garlatra.customer.views.activities.accountDetailsEdit.AccountDetailsEditActivity
import eu.garlatra.customer.views.customviews.CustomComponentInputView

/**
 * The phone code picker's country listener. Kind 3 is the edit-details screen: the picked country
 * marks the number as changed and its dial code goes into the code field.
 */
class CountryChangeListener(
    private val kind: Int,
    private val host: Any,
    private val binding: Any
) : CountryCodePicker.OnCountryChangeListener {

    override fun onCountrySelected() {
        // Only the edit-details screen (kind 3) uses this listener.
        val activity = host as AccountDetailsEditActivity
        val viewBinding = binding as VoucherItemBinding
        activity.countryChanged = true
        (viewBinding.numberText as CustomComponentInputView).setValue(
            (viewBinding.checkboxView as CountryCodePicker).selectedCountryCodeWithPlus
        )
    }
}
