/*
 * Handles the taps on the address-add screen, with one listener instance per action, chosen by the
 * integer given at construction. The lookup and back actions just forward to the activity. The
 * submit action checks the Eircode, copies the lookup result and form inputs into the activity's
 * address and sets the activity result. It then registers a guest, finishes, updates the address
 * or saves it. All state lives in the activity: address, addressSearch, selectedCountry and the
 * flags isNewAddress, isGuest, openedFromSignup and hasExistingId decide the path taken.
 */
package app.address

import app.cart2.IdentityService
import app.authflow.AuthResultHandler
import eu.garlatra.customer.domain.requestBody.RegisterAsGuestRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import android.content.Intent
import android.view.View
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import app.session.DialogHelper
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import app.prefs.AppPreferences
import app.forms.AppUtils

class AddressAddClickListener(activity: AddressAddActivity, i: Int) : View.OnClickListener {
    /**
     * Action code fixed at construction: 0 and 1 both open the address lookup, 2 triggers back
     * navigation, and any other value runs the submit path.
     */
    val onClickType: Int
    val addressAddActivity: AddressAddActivity

    init {
        addressAddActivity = activity
        onClickType = i
    }

    override fun onClick(view: View) {
        when (onClickType) {
            0 -> {
                addressAddActivity.openAddressLookup()
            }
            1 -> {
                addressAddActivity.openAddressLookup()
            }
            2 -> {
                addressAddActivity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // Without a view binding the submit does nothing, since the title, checkbox and
                // instructions field are all read from it.
                val binding = addressAddActivity.binding ?: return
                // Submit is refused while the title is empty or still shows the label_add_address2
                // text, or while the address has no Eircode; in each case a toast is shown and the
                // address is left untouched.
                if (binding.titleText.text.isEmpty() || binding.titleText.text.toString() == addressAddActivity.getString(
                        R.string.label_add_address2
                    ) || addressAddActivity.address.eirCode.isNullOrEmpty()) {
                    DialogHelper.showToast(
                        addressAddActivity,
                        addressAddActivity.getString(R.string.toast_enter_valid_eircode)
                    )
                    return
                }
                // Only new addresses are submitted here; when isNewAddress is false the click
                // returns without any change.
                if (addressAddActivity.isNewAddress) {
                    val addressSearch = addressAddActivity.addressSearch
                    val customCheckbox = binding.checkboxView as CustomCheckbox
                    val customInputInstructions =
                        binding.inputField as CustomTextInputEditText
                    // A pending lookup result overwrites every address field with the looked-up
                    // values, plus the primary flag, the delivery instructions in plain and
                    // Base64-encoded form, and the selected country ID.
                    if (addressSearch != null) {
                        addressAddActivity.address.addressLine1 = addressSearch.addressline1
                        addressAddActivity.address.addressLine2 = addressSearch.addressline2
                        addressAddActivity.address.addressLine3 = addressSearch.addressline3
                        addressAddActivity.address.latitude =
                            addressSearch.latitude?.toDouble()
                        addressAddActivity.address.longitude =
                            addressSearch.longitude?.toDouble()
                        addressAddActivity.address.eirCode = addressSearch.postcode
                        addressAddActivity.address.isPrimary =
                            customCheckbox.getCheckbox().isChecked
                        addressAddActivity.address.zipName = addressSearch.posttown
                        addressAddActivity.address.deliveryInstructions =
                            customInputInstructions.inputText
                        addressAddActivity.address.encodedDeliveryInstructions = AppUtils.base64Encode(
                                customInputInstructions.inputText
                            )
                        // Requires a country to have been selected before submit; if
                        // selectedCountry is still null the !! throws.
                        addressAddActivity.address.countryID =
                            addressAddActivity.selectedCountry!!.id
                        addressAddActivity.address.dependentlocality =
                            addressSearch.dependentlocality
                        addressAddActivity.address.county = addressSearch.county
                    } else if (!addressAddActivity.address.addressLine1.isNullOrEmpty() && !addressAddActivity.address.eirCode.isNullOrEmpty()) {
                        addressAddActivity.address.deliveryInstructions =
                            customInputInstructions.inputText
                        addressAddActivity.address.encodedDeliveryInstructions = AppUtils.base64Encode(
                                customInputInstructions.inputText
                            )
                        addressAddActivity.address.isPrimary =
                            customCheckbox.getCheckbox().isChecked
                    }
                    // The delivery flag is only ever set to true here and never cleared, so an
                    // address already marked for delivery stays marked.
                    if (addressAddActivity.isDeliverHere) {
                        addressAddActivity.address.isDeliveryAddress = true
                    }
                    val intent = Intent()
                    intent.putExtra("tag_address", addressAddActivity.address)
                    // Result code 1 and the address extra are set before any branch, so every path
                    // below, including finish(), hands the address back to the caller.
                    addressAddActivity.setResult(1, intent)
                    if (addressAddActivity.isGuest) {
                        // For guests the address is kept locally as Gson JSON under
                        // address_data_consumer before registering; the write is skipped when the
                        // preferences are not available.
                        val mGson = Gson()
                        val string = mGson.toJson(addressAddActivity.address)
                        val sharedPreferences = AppPreferences.sharedPreferences
                        if (sharedPreferences != null) {
                            val edit = sharedPreferences.edit()
                            edit.putString(
                                "address_data_consumer",
                                string
                            )
                            edit.apply()
                        }
                        // Registers the guest user in the background (v7/identity/RegisterAsGuest);
                        // the tokens and the guest's user are stored (AuthResultHandler) and the
                        // result comes back through the view model
                        val viewModel = addressAddActivity.viewModel
                        val onResult = ViewModelFlowSetter(viewModel, 2)
                        val identityService = viewModel.identityUseCase.delegate as IdentityService
                        val body = RegisterAsGuestRequestBody(addressAddActivity.getString(R.string.client_id))
                        // The network call runs on the IO dispatcher and the handler is switched
                        // to Main, so the auth result is processed on the UI thread; this method
                        // returns without saving the address itself.
                        CoroutineScope(Dispatchers.IO).launch {
                            val result = identityService.registerAsGuest(body)
                            withContext(Dispatchers.Main) { AuthResultHandler(0, onResult, viewModel.identityUseCase)(result) }
                        }
                        return
                    } else if (addressAddActivity.openedFromSignup) {
                        addressAddActivity.finish()
                        return
                    } else if (addressAddActivity.hasExistingId) {
                        // An address that already has an ID is updated and one without is saved as
                        // new; false is passed in both cases.
                        addressAddActivity.updateAddress(false)
                        return
                    } else {
                        addressAddActivity.saveNewAddress(false)
                        return
                    }
                } else {
                    return
                }
            }
        }
    }
}
