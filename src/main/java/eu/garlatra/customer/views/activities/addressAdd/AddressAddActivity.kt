package eu.garlatra.customer.views.activities.addressAdd

import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.activity.BaseActivity
import app.address.AddressAddClickListener
import app.address.AddressAddObserver
import app.address.AddressViewModel
import app.address.ViewModelFlowSetter
import app.auth.TaggedDelegate
import app.coroutines3.AddressSaveLambda
import app.coroutines3.FetchPagedResultJob
import app.coroutines3.SaveAddressLambda
import app.di2.FeatureComponent
import app.dialogs.MessageSheetBuilder
import app.dialogs.NavCallback
import app.prefs.AppPreferences
import app.result.ActivityResultHandler
import com.google.gson.Gson
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityAddressAddBinding
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AddressSearch
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.addressLookUp.AddressLookupActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.MapUtils
import java.util.Locale

/**
 * Adds a delivery address, or edits the one passed in tag_address. The address itself is found
 * by Eircode in AddressLookupActivity; here the country, the delivery instructions and the default
 * flag are chosen and the address is saved (v7/Address/Add or v7/Address/Edit). The saved address
 * is returned with result code 1 under "tag_address".
 */
class AddressAddActivity : BaseActivity() {
    var binding: ActivityAddressAddBinding? = null
    val viewModel: AddressViewModel by viewModels()
    lateinit var mStripeManager: TaggedDelegate

    var address: Address = Address()
    val countryList = ArrayList<AvailableCountry>()
    // One row per country in countryList, in the same order.
    val regionList = ArrayList<View>()
    val countryViews: ArrayList<View>
        get() = regionList
    var selectedCountry: AvailableCountry? = null
    var addressSearch: AddressSearch? = null

    var isNewAddress = false
    var hasExistingId = false
    var isDeliverHere = false
    var openedFromSignup = false
    var isGuest = false
    var isLoadingAddress = false
    var isWrongEirCode = false
    var autoSearch = false
    var isShopAddressInput = false
    // The confirmation flag a deferred save (TaggedHolder kind 0) runs with.
    var addressDraft = false
    var launcher: ActivityResultLauncher<Intent>? = null

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun inject() {
        if (!injected) {
            injected = true
            mStripeManager = (generatedComponent() as FeatureComponent).createAnalytics()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val addBinding = ActivityAddressAddBinding.inflate(layoutInflater)
        binding = addBinding
        setContentView(addBinding.root)

        val extras = intent.extras
        val passedAddress = extras?.getSerializable("tag_address") as Address?
        if (passedAddress != null) {
            address = passedAddress
            hasExistingId = passedAddress.id != null
            // An address opened for editing can be saved as it is.
            isNewAddress = true
            // Without an id it is the club home's address to mend (CalvaFenActivity.openAddress): the
            // stored look-up of v7/address/GetAvailableClients, shown and saved as a look-up result.
            if (!hasExistingId) addressSearch = Gson().fromJson(AppPreferences.sharedPreferences?.getString("address_data_consumer_wrong_air_code", null), AddressSearch::class.java)
            addressSearch?.postcode?.let { address.eirCode = it }
            addBinding.titleText.text = addressSearch?.let { MapUtils.formatAddressSearch(it) } ?: passedAddress.addressLine1
        }
        isDeliverHere = extras?.getBoolean("tag_is_deliver_here", false) == true
        openedFromSignup = extras?.getBoolean("tag_opened_from_signup_page", false) == true
        isWrongEirCode = extras?.getBoolean("tag_wrong_eir_code", false) == true || addressSearch != null
        val user = Gson().fromJson(
            AppPreferences.sharedPreferences?.getString("user_data_consumer", null),
            User::class.java
        )
        // Signed out, the shopper is a guest whom the save registers first (AddressAddClickListener).
        isGuest = user == null || user.isGuest == true

        // A user's first address must be the default one.
        val checkbox = addBinding.checkboxView.getCheckbox()
        checkbox.isChecked = address.isPrimary == true || extras?.getBoolean("tag_must_be_default", false) == true
        if (extras?.getBoolean("tag_must_be_default", false) == true) checkbox.isEnabled = false
        addBinding.checkboxView.setText(getString(R.string.label_required_default_address))

        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, 29)
        )

        addBinding.backButton.setOnClickListener(AddressAddClickListener(this, 2))
        addBinding.titleText.setOnClickListener(AddressAddClickListener(this, 0))
        addBinding.actionButton.setOnClickListener(AddressAddClickListener(this, 3))

        // Observer types: 0 country list, 1 guest registration, 2 add result, 3 edit result.
        viewModel.regionResult.observe(this, AddressAddObserver(this, 0))
        viewModel.cityResult.observe(this, AddressAddObserver(this, 1))
        viewModel.addressResult.observe(this, AddressAddObserver(this, 2))
        viewModel.saveResult.observe(this, AddressAddObserver(this, 3))

        loadCountries()
    }

    // GET v7/Address/GetCountriesList; the result fills the country rows.
    fun loadCountries() {
        val language = Locale.getDefault().language
        CoroutineScope(Dispatchers.IO).launch {
            FetchPagedResultJob(viewModel.availableCountryUseCase, language, 2, ViewModelFlowSetter(viewModel, 3)).run()
        }
    }

    fun openAddressLookup() {
        val intent = Intent(this, AddressLookupActivity::class.java)
        selectedCountry?.id?.let { intent.putExtra("tag_country_id", it) }
        launcher?.launch(intent, null)
    }

    fun setCountrySelected(view: View, selected: Boolean) {
        view.setBackgroundColor(
            ContextCompat.getColor(this, if (selected) R.color.mainBackground else R.color.secondaryBackground)
        )
        view.findViewById<ImageView>(R.id.img_item_address_country)?.alpha = if (selected) 1f else 0.5f
    }

    fun updateCountryItemState(view: View, selected: Boolean) = setCountrySelected(view, selected)

    // Saves the address: an edit when it already has an id, otherwise an add.
    fun saveAddress(isConfirmed: Boolean) {
        if (hasExistingId) updateAddress(isConfirmed) else saveNewAddress(isConfirmed)
    }

    fun saveShopAddress(isConfirmed: Boolean) = saveAddress(isConfirmed)

    // POST v7/Address/Add; the result goes to addressResult (observer type 2).
    fun saveNewAddress(isConfirmed: Boolean) {
        addressDraft = isConfirmed
        showLoading()
        val referCode = AppPreferences.sharedPreferences?.getString("pref_user_refer_code", null)
        val a = address
        CoroutineScope(Dispatchers.IO).launch {
            SaveAddressLambda(
                a.addressLine1, a.addressLine2, a.addressLine3, a.eirCode, a.zipName,
                a.encodedDeliveryInstructions, a.latitude, a.longitude, a.isPrimary,
                a.countryID ?: selectedCountry?.id ?: 0, isGuest, a.dependentlocality, isConfirmed,
                referCode, a.county, a.isDeliveryAddress, viewModel.addressUseCase,
                ViewModelFlowSetter(viewModel, 0)
            )()
        }
    }

    // POST v7/Address/Edit; the result goes to saveResult (observer type 3).
    fun updateAddress(isConfirmed: Boolean) {
        addressDraft = isConfirmed
        showLoading()
        val a = address
        CoroutineScope(Dispatchers.IO).launch {
            AddressSaveLambda(
                a.id, a.addressLine1, a.addressLine2, a.addressLine3, a.eirCode, a.zipName,
                a.encodedDeliveryInstructions, a.latitude, a.longitude, a.isPrimary,
                a.countryID ?: selectedCountry?.id ?: 0, a.dependentlocality, isConfirmed, a.county,
                a.isDeliveryAddress, viewModel.addressUseCase, ViewModelFlowSetter(viewModel, 1)
            )()
        }
    }

    // The cart is affected by the new address: the red button confirms and saves again.
    fun showChangeAddressDialog(message: String) {
        val builder = MessageSheetBuilder(message, true)
        builder.setFirstButtonText(getString(R.string.yes_change_address))
        builder.secondButtonText = getString(R.string.label_cancel)
        builder.listener = object : NavCallback {
            override fun onCancel() = saveAddress(true)
            override fun onConfirm() {}
        }
        builder.build().show(supportFragmentManager, "BottomSheetMessageFragment")
    }

    // As showChangeAddressDialog, with the confirming button on the white side.
    fun showSecondChangeAddressDialog(message: String) {
        val builder = MessageSheetBuilder(message, true)
        builder.setFirstButtonText(getString(R.string.label_cancel))
        builder.secondButtonText = getString(R.string.yes_change_address)
        builder.listener = object : NavCallback {
            override fun onCancel() {}
            override fun onConfirm() = saveAddress(true)
        }
        builder.build().show(supportFragmentManager, "BottomSheetMessageFragment")
    }

    // Returns the saved address to the caller: code 2, as the address list (ActivityResultHandler
    // kind 26) and the club home (CalvaFenResultListener kind 0) read it.
    fun onAddressSaved(isLoading: Boolean) {
        isLoadingAddress = isLoading
        // Saved, the address to mend is mended: the club home no longer asks for it.
        if (isWrongEirCode) AppPreferences.sharedPreferences?.edit()?.remove("address_data_consumer_wrong_air_code")?.apply()
        setResult(2, Intent().putExtra("tag_address", address)
            .putExtra("tag_is_primary_changed", address.isPrimary == true)
            .putExtra("tag_is_delivery_changed", address.isDeliveryAddress == true))
        finish()
    }

    companion object {
        @JvmStatic
        fun trackEvent(key: String, value: String) {
            AnalyticsManager.dispatchEvent(LogEvent("Address", mapOf(key to value)))
        }
    }
}
