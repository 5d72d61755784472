/*
 * Shows the user's addresses in a list and routes clicks, back presses, network results and
 * returns from the edit screen through small tagged helpers (AddressClickListener,
 * AddressObserver, BackPressHandler, ActivityResultHandler), each of which calls back into this
 * activity with a kind number. Loading and deleting follow the same path: show the loader, call
 * the repository on the IO dispatcher, then pass the result to an AddressObserver of the matching
 * kind on the main thread. The adapter is given the same addresses list this class clears before
 * each load. Edits open AddressAddActivity through the launcher registered in onCreate.
 */
package eu.garlatra.customer.views.activities.accountAddress

import account.addresses.AddressClickListener
import account.addresses.AddressObserver
import account.addresses.PromotionsViewModel
import adapters.AddressListAdapter
import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.BaseActivity
import app.auth.TaggedDelegate
import app.backpress.BackPressHandler
import app.cart2.AddressRepository
import app.dispatch.ActionDispatcher
import app.handler2.TaggedHandler
import app.result.ActivityResultHandler
import com.quanomex.valueclubcard.databinding.ActivityAccountAddressesBinding
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import items.AddressListItem
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The user's delivery addresses (GET v7/address/GetUserAddresses): add, edit, delete, and, when
 * opened from checkout or the grocery shell (tag_from_checkout_screen), pick the delivery
 * address, returned with result code 10 under "tag_address".
 */
class AccountAddressesActivity : BaseActivity() {
    /**
     * Set in onCreate, so it is null only before the view is inflated.
     */
    var binding: ActivityAccountAddressesBinding? = null
    val viewModel: PromotionsViewModel by viewModels()
    var addressAdapter: AddressListAdapter? = null

    // The rows: an optional header (when some addresses are invalid), then the addresses.
    @JvmField
    val addresses = ArrayList<AddressListItem>()
    @JvmField
    var isDeliverHere = false
    @JvmField
    var launcher: ActivityResultLauncher<Intent>? = null

    /**
     * Reset to 0 at the start of each load, so counts from an earlier load are not carried over.
     */
    var invalidAddressCount = 0
    // When every address is invalid, the first one opens for editing at once.
    var editIfAllInvalid: Boolean? = false
    var needsRefresh = false
    var isSelectionMode = false
    var addressSelected = false
    var choosed = false
    var refreshQuanomexPart = false
    var hasSelectedAddress = false
    var selectedAddress: Address? = null
    var isPrimaryChanged = false
    var isDeliveryChanged = false
    var deliveryAddress: Address? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val addressesBinding = ActivityAccountAddressesBinding.inflate(layoutInflater)
        binding = addressesBinding
        setContentView(addressesBinding.root)

        // Each extra defaults to false, so a plain launch opens the screen for managing addresses
        // rather than picking one.
        isSelectionMode = intent.getBooleanExtra("tag_from_checkout_screen", false)
        isDeliverHere = intent.getBooleanExtra("tag_is_deliver_here", false)
        editIfAllInvalid = intent.getBooleanExtra("tag_edit_if_all_invalid", false)

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 26))
        // Registering in onCreate satisfies the AndroidX rule that result launchers must be
        // registered before the activity reaches STARTED.
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, 26)
        )

        // The adapter receives this activity's addresses list, so the list should be changed in
        // place rather than replaced.
        val adapter = AddressListAdapter(addresses, this, 0)
        adapter.sheetHelper = ActionDispatcher(this)
        adapter.dialogHelper = TaggedHandler(this, 0)
        adapter.addressActions = TaggedDelegate(this, 0)
        addressAdapter = adapter
        addressesBinding.bodyView.layoutManager = LinearLayoutManager(this)
        addressesBinding.bodyView.adapter = adapter

        addressesBinding.actionAccountAddressesBack.setOnClickListener(AddressClickListener(this, 0))
        addressesBinding.actionAccountAddressesAdd.setOnClickListener(AddressClickListener(this, 1))

        loadAddresses()
    }

    // The result is handled by AddressObserver kind 0.
    fun loadAddresses() {
        showLoading()
        // Clearing here means the list is empty while the request runs.
        addresses.clear()
        invalidAddressCount = 0
        // The use case's target must be an AddressRepository, or this cast throws.
        val repository = viewModel.addressUseCase.target as AddressRepository
        // The work runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        // Switching to Main lets the observer touch views on the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val result = repository.getUserAddresses()
            withContext(Dispatchers.Main) { AddressObserver(this@AccountAddressesActivity, 0).onChanged(result) }
        }
    }

    // GET v7/address/Delete; the result is handled by AddressObserver kind 1.
    fun deleteAddress(address: Address) {
        // An address with no id returns before the loader is shown, so nothing happens.
        val id = address.id ?: return
        showLoading()
        val repository = viewModel.addressUseCase.target as AddressRepository
        lifecycleScope.launch(Dispatchers.IO) {
            val result = repository.deleteAddress(id)
            withContext(Dispatchers.Main) { AddressObserver(this@AccountAddressesActivity, 1).onChanged(result) }
        }
    }

    fun editAddress(address: Address) = openAddress(address)

    fun openAddress(address: Address) {
        val intent = Intent(this, AddressAddActivity::class.java)
        intent.putExtra("tag_address", address)
        // Only an explicit false sets the flag; a null isValid is handled like a valid address.
        if (address.isValid == false) intent.putExtra("tag_wrong_eir_code", true)
        // The launcher is null only before onCreate has run; in that case the call does nothing.
        launcher?.launch(intent, null)
    }

    fun showError(message: String?, code: Int?, url: String?, source: String?, show: Boolean) {
        // The loader is hidden first so the error is not shown behind it.
        hideLoading()
        handleNetworkError(message, code, url, source, show)
    }

    companion object {
        @JvmStatic
        fun trackEvent(action: String) {
            // For example, trackEvent("Delete") sends the event "Address" with the map {"Action":
            // "Delete"}.
            AnalyticsManager.dispatchEvent(LogEvent("Address", mapOf("Action" to action)))
        }

        @JvmStatic
        fun logEvent(action: String) = trackEvent(action)
    }
}
