/*
 * Turns an Eircode typed by the user into a full address and returns it to the screen that started
 * the lookup. The activity sets a bare container as its content and, on first creation, puts the
 * fragment in it with the launch intent's extras as its arguments. The fragment prefills the input
 * from the passed-in Address and searches the address repository off the main thread when the
 * button is pressed. The first result whose postcode matches fills the address, which is sent back
 * with RESULT_OK before the activity finishes.
 */
package app.quanomex.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.activity.BaseActivity
import app.address.AddressViewModel
import app.cart2.AddressRepository
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AddressSearch
import eu.garlatra.customer.domain.models.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Eircode lookup for the join form: the user enters the Eircode of their address (prefilled from
 * the address already chosen), the address found for it goes back to the caller as an Address
 * (RESULT_OK, extra EireCodeLookupFragment.bundleIdAddress). The caller names itself with bundleId.
 */
class EireCodeLookupActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = LinearLayout(this).apply { id = R.id.container_eire_code_lookup }
        setContentView(container)
        // After recreation the fragment manager restores the fragment itself, so a new one is made
        // only on first creation.
        if (savedInstanceState == null) {
            // The caller's extras, bundleId and bundleIdAddress, become the fragment's arguments
            // unchanged.
            val fragment = EireCodeLookupFragment().apply { arguments = intent.extras }
            supportFragmentManager.beginTransaction().replace(R.id.container_eire_code_lookup, fragment).commit()
        }
    }
}

class EireCodeLookupFragment : Fragment() {

    companion object {
        /** Extra naming the screen that asked for the lookup. */
        const val bundleId = "tag_eire_code_lookup_source"

        /** Extra with the address (in and out). */
        const val bundleIdAddress = "tag_eire_code_lookup_address"

        /** bundleId value of the join form (YourDetailsFragment). */
        const val tagYourDetails = "your_details"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val given = arguments?.getSerializable(bundleIdAddress) as Address?
        val input = EditText(context).apply {
            id = R.id.input_address_lookup_search
            hint = getString(R.string.label_eire_code)
            setText(given?.eirCode ?: "")
        }
        val done = Button(context).apply { text = getString(R.string.label_eire_code_use) }
        done.setOnClickListener {
            // The code is trimmed and upper-cased first, so " ab1 2cd " is searched as "AB1 2CD";
            // an empty code stops here with an error on the field.
            val code = input.text.toString().trim().uppercase()
            if (code.isEmpty()) {
                input.error = getString(R.string.label_eire_code_empty)
                return@setOnClickListener
            }
            // The address of the Eircode (GET v7/Address/SearchAddress), as the address lookup finds it.
            val activity = requireActivity() as BaseActivity
            // Reuses the repository of the activity-scoped AddressViewModel instead of building
            // another one.
            val repository = ViewModelProvider(activity)[AddressViewModel::class.java].addressUseCase.target as AddressRepository
            activity.showLoading()
            activity.lifecycleScope.launch {
                // Only the search runs on IO; the rest of the block resumes on the main thread,
                // where the views and the activity result are touched.
                val result = withContext(Dispatchers.IO) { repository.searchAddress(code, "0") }
                // Hidden before either outcome, so neither the error path nor finish leaves the
                // loading shown.
                activity.hideLoading()
                // Entries that are not AddressSearch are dropped, and spaces are ignored on both
                // sides, so "AB1 2CD" matches a postcode of "ab12cd"; null data or no match gives
                // null.
                val found = (result.data as List<*>?)?.filterIsInstance<AddressSearch>()
                    ?.firstOrNull { it.postcode?.replace(" ", "").equals(code.replace(" ", ""), true) }
                if (found == null) {
                    // The server's message is shown only for a failed call that has one; otherwise
                    // the generic no-address text is shown.
                    input.error = result.message.takeIf { result.status == Status.ERROR } ?: getString(R.string.label_no_address_found)
                    return@launch
                }
                // The passed-in address is updated in place, so its fields not set below keep
                // their values.
                val address = given ?: Address()
                address.addressLine1 = found.addressline1
                address.addressLine2 = found.addressline2
                address.addressLine3 = found.addressline3
                address.town = found.posttown
                address.county = found.county
                address.eirCode = found.postcode
                activity.setResult(Activity.RESULT_OK, Intent().putExtra(bundleIdAddress, address))
                activity.finish()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(done)
        }
    }
}
