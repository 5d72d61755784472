/*
 * Collects a member's name, email, phone with country code, birthday and postal address, then
 * either sends a club join request or moves on to the terms step with the same details.
 * onViewCreated wires the click and checkbox listeners, subscribes RegisterObserver instances to
 * the view-model's LiveData fields, builds the birthday picker and starts one load: cards when a
 * club type argument is present, countries otherwise. Those results come back through StateSetter
 * into the LiveData. The register handler reads selectedAddress, marketingRequest and the host
 * activity's stored card and birth-date fields, so those must be set before it runs.
 */
package app.quanomex.details

import base.BaseFragment
import analytics.AnalyticsManager
import analytics.LogEvent
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import auth.RefreshTokenStrategy
import app.events.BottomSheetBuilder
import com.quanomex.valueclubcard.R
import com.hbb20.CountryCodePicker
import com.quanomex.valueclubcard.databinding.FragmentYourDetailsBinding
import datepicker.BirthdayDatePicker
import app.session.DateValidator
import fragments.BottomSheetDialogLauncher
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.requestBody.MarketingRequestBody
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.toolbar
import util.MapUtils.Companion.formatAddress
import app.prefs.AppPreferences
import app.resource.Resource
import session.AuthResultHandler
import app.callbacks5.UserStorage
import utils.TextFormatUtils
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar

class YourDetailsFragment : BaseFragment() {

    var lastClickTime: Long = 0

    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! below throws if it is
     * reached outside that window.
     */
    var binding: FragmentYourDetailsBinding? = null

    /**
     * Scoped to this fragment by viewModels(); the StateSetter instances created below write into
     * its LiveData fields.
     */
    val viewModel: RegistrationViewModel by viewModels()


    /**
     * Built in onViewCreated and dropped with the view; the birthday action calls show() only
     * while it is non-null.
     */
    var datePicker: BirthdayDatePicker? = null
    val countryList = ArrayList<AvailableCountry>()

    /**
     * The address returned by the lookup screen; only its eirCode goes into the join body, while
     * the whole object goes into the terms request.
     */
    var selectedAddress: Address? = null

    var user: User? = null

    var userLoaded = false

    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    var searchText: String? = ""

    var firstLoad = true

    /**
     * Starts as "CREATED" and is replaced by the "tag_value_club_type" argument when that key is
     * present; it is passed to both the join call and the terms navigation.
     */
    var clubType: String? = "CREATED"

    /**
     * Five flags that all start false; the register click overwrites only Post, Email and Sms from
     * the checkboxes, and this same object is sent with either request.
     */
    val marketingRequest = MarketingRequestBody(false, false, false, false, false)

    private val dateSetListener = BirthdayCallback()

    private val dateValidator = DateValidator(0)



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentYourDetailsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * The picker and the binding hold views of the destroyed layout, so both are released here; a
     * new pair is made on the next onCreateView and onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        datePicker = null
        binding = null
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        with(binding!!) {
            // The register button and the postcode label share clickListener, which branches on
            // the view id.
            actionActivityCreateAccountRegister.setOnClickListener(clickListener)
            inputActivitySignupBirthday.setOnActionClickListener {
                datePicker?.show()
            }
            inputActivitySignupPhoneCode.setOnActionSecondaryClickListener {
                showCountryList()
            }
            labelActivitySignupPostcode.setOnClickListener(clickListener)
        }




        // Each LiveData is paired with a RegisterObserver by index: clubState with 2,
        // countriesState with 0, phoneState with 1, errorState with 4, loadingState with 5 and
        // termsState with 3. Trace results by these indices rather than by the variable names: the
        // country load uses StateSetter index 3, so it lands in loadingState and reaches the
        // observer built with 5.
        viewModel.clubState.observe(
            viewLifecycleOwner,
            termsObserver
        )
        viewModel.countriesState.observe(
            viewLifecycleOwner,
            clubObserver
        )
        viewModel.phoneState.observe(
            viewLifecycleOwner,
            phoneObserver
        )

        viewModel.errorState.observe(
            viewLifecycleOwner,
            countryObserver
        )
        viewModel.loadingState.observe(
            viewLifecycleOwner,
            loadingObserver
        )
        viewModel.termsState.observe(
            viewLifecycleOwner,
            errorObserver
        )

        with(binding!!) {
            // Ticking any of the three marketing boxes scrolls the form so the register button
            // comes into view; unticking does nothing.
            layoutCheckboxActivitySignupEmail.getCheckbox().setOnCheckedChangeListener { _, _ ->
                scrollToView(actionActivityCreateAccountRegister, layoutCheckboxActivitySignupEmail.getCheckbox().isChecked)
            }
            layoutCheckboxActivitySignupSms.getCheckbox().setOnCheckedChangeListener { _, _ ->
                scrollToView(actionActivityCreateAccountRegister, layoutCheckboxActivitySignupSms.getCheckbox().isChecked)
            }
            layoutCheckboxActivitySignupOptin.getCheckbox().setOnCheckedChangeListener { _, _ ->
                scrollToView(actionActivityCreateAccountRegister, layoutCheckboxActivitySignupOptin.getCheckbox().isChecked)
            }
        }

        binding!!.inputFragmentYourDetailsPhone.apply {
            // The same message is shown for an empty number and for one that fails validation.
            setEmptyTextError(getString(R.string.error_valid_phone))
            setValidationTextError(getString(R.string.error_valid_phone))
        }


        (baseActivity() as QuanomexTelmeNiaRegistrationActivity).let { act ->
            act.binding?.toolbar?.hideBackground()
            // New-user look: toolbar background hidden and dynamic background off; the LINKED
            // branch below turns both back on.
            act.dynamicBackground = false

            act.updateTitle(getString(R.string.your_details))
            with(binding!!) {
                // Ties the phone input to the picker, so the number is read against the currently
                // selected country.
                var editText = inputFragmentYourDetailsPhone.input
                countryCodePicker.registerCarrierNumberEditText(editText)
                // Keeps the code field in step with the picker, showing the code with a leading
                // plus.
                countryCodePicker.setOnCountryChangeListener(
                    CountryCodePicker.OnCountryChangeListener {
                        inputActivitySignupPhoneCode.setValue(
                            countryCodePicker.selectedCountryCodeWithPlus
                        )
                    }
                )

                // The picker opens on today's day and month eighteen years back; opened in year Y,
                // it starts in year Y−18.
                val date = Calendar.getInstance()
                date.set(
                    date.get(Calendar.YEAR) - 18,
                    date.get(Calendar.MONTH),
                    date.get(Calendar.DAY_OF_MONTH)
                )

                val dateMillis = date.timeInMillis

                datePicker = BirthdayDatePicker(
                    baseActivity(),
                    dateMillis,
                    dateSetListener,
                    dateValidator,
                    true
                ).also {
                    // The callback handed to the picker focuses the birthday field and asks for
                    // the soft keyboard; if the service lookup gives null, no keyboard is
                    // requested.
                    it.actionDispatcher = ActionDispatcher {
                        val view = inputActivitySignupBirthday
                        view.requestFocus()
                        val imm =
                            baseActivity().applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        imm?.showSoftInput(
                            view,
                            InputMethodManager.SHOW_IMPLICIT
                        )
                    }
                }

                // Runs once for each new view; on a fresh view selectedAddress is still null at
                // this point.
                updateTermsLabel()
                // Name fields capitalise the first letter on the keyboard.
                inputActivitySignupFirstName.input
                    ?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                inputActivitySignupLastName.input
                    ?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES


                // A logged-in user's stored email is filled in and validated at once, so the field
                // shows its state without any typing; a null or empty email leaves the field
                // blank.
                if (UserStorage.isLoggedIn()) {
                    val email: String? = UserStorage.getUserEmail()
                    if (!email.isNullOrEmpty()) {
                        inputActivitySignupEmail.setInputText(
                            UserStorage.getUserEmail()!!
                        )
                        inputActivitySignupEmail.validate()

                    }
                }


                // The argument decides the path. With a club type, the user is treated as
                // existing: their cards are loaded and the screen is logged as existing-user
                // details. Without it, countries are loaded for the phone-code picker.
                if (arguments != null && requireArguments().containsKey("tag_value_club_type")) {
                    clubType = requireArguments().getString("tag_value_club_type")
                    // Only "LINKED" restores the toolbar background hidden above.
                    if (clubType == "LINKED") {
                        (baseActivity() as QuanomexTelmeNiaRegistrationActivity).let { act ->
                            act.binding?.toolbar?.showBackground()
                            act.dynamicBackground = true

                        }
                    }

                    // Loading is shown before the card request, whose result goes through
                    // StateSetter index 0 into countriesState.
                    baseActivity().showLoading()

                    viewModel.accountDetailsUseCase.loadCards(StateSetter(viewModel, 0))



                    AnalyticsManager.dispatchEvent(
                        LogEvent("Sign up flow screen views", hashMapOf("Screen" to "existing user details"))
                    )

                } else {
                    AnalyticsManager.dispatchEvent(LogEvent("Sign up flow screen views", hashMapOf("Screen" to "new user details")))

                    // Same call as the view-model's getAvailableCountry: list type 2 with the
                    // client id, routed by index 3 into loadingState.
                    viewModel.availableCountryUseCase.getAvailableCountries(
                        2,
                        getString(R.string.client_id),
                        StateSetter(viewModel, 3)
                    )
                }

                inputActivitySignupFirstName.setEmptyTextError(
                    context?.getString(R.string.error_empty_first_name).toString()
                )
                inputActivitySignupLastName.setEmptyTextError(
                    context?.getString(R.string.error_empty_last_name).toString()
                )

                // Handles the return from the lookup activity. Any result other than RESULT_OK is
                // ignored; otherwise the serialized address extra, which is null when absent, is
                // passed to setAddress.
                activityResultLauncher =
                    registerForActivityResult(
                        ActivityResultContracts.StartActivityForResult()
                    ) { result: ActivityResult ->
                        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
                        val address =
                            result.data?.getSerializableExtra(EireCodeLookupFragment.bundleIdAddress) as Address?
                        setAddress(address)
                    }

            }
        }


    }

    /**
     * Scrolls the form so the given view's bottom edge is visible, but only when condition is
     * true; post queues the scroll instead of running it inside the checkbox callback.
     */
    fun scrollToView(
        view: View,
        condition: Boolean
    ) {
        binding!!.let {
            if (condition) it.scrollActivitySignup.post {
                it.scrollActivitySignup.smoothScrollTo(0, view.bottom)
            }
        }
    }

    /**
     * Created with the fragment, so the same six instances are attached again each time the view
     * is recreated.
     */
    private val countryObserver =
        RegisterObserver(this, 4)
    private val loadingObserver =
        RegisterObserver(this, 5)
    private val clubObserver =
        RegisterObserver(this, 0)

    private val phoneObserver =
        RegisterObserver(this, 1)
    private val termsObserver =
        RegisterObserver(this, 2)

    private val errorObserver =
        RegisterObserver(this, 3)

    /**
     * Only an address with an eirCode is written to the label, but the background is reset and
     * selectedAddress replaced in every case. A null address therefore clears the stored one,
     * while the label keeps its old text.
     */
    fun setAddress(address: Address?) {
        if (address?.eirCode != null) {
            with(binding!!) {
                labelActivitySignupPostcode.setValue(
                    formatAddress(
                        address
                    )
                )
            }
        }
        binding!!.labelActivitySignupPostcode.layout
            ?.setBackgroundResource(R.drawable.background_sand_corners)
        selectedAddress = address
    }

    inner class BirthdayCallback : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(
            view: DatePicker,
            year: Int,
            monthOfYear: Int,
            dayOfMonth: Int
        ) {
            // DatePickerDialog months count from 0, hence the +1: monthOfYear 0 becomes month 1
            // and prints as "-01-" in the yyyy-MM-dd text.
            binding!!.inputActivitySignupBirthday.setValue(
                DateTimeFormatter.ofPattern("yyyy-MM-dd").format(
                    LocalDate.of(
                        year,
                        monthOfYear + 1,
                        dayOfMonth
                    )
                )
            )
            // The join and the terms step send the activity's birthDate: the date picked here.
            (requireActivity() as QuanomexTelmeNiaRegistrationActivity).birthDate = binding!!.inputActivitySignupBirthday.getValue()
        }
    }

    /**
     * Handles the two clickable views by id; any other id does nothing.
     */
    private val clickListener = View.OnClickListener { view ->
        when(view.id){
            R.id.action_activity_create_account_register ->{
                // Read before either branch so both the join body and the terms request carry the
                // current checkbox states. The opt-in checkbox is the marketing by post.
                marketingRequest.Post = binding?.layoutCheckboxActivitySignupOptin?.getCheckbox()?.isChecked
                marketingRequest.Email = binding?.layoutCheckboxActivitySignupEmail?.getCheckbox()?.isChecked
                marketingRequest.Sms = binding?.layoutCheckboxActivitySignupSms?.getCheckbox()?.isChecked

                // Fields are checked in order, and && stops at the first one that fails, so later
                // fields are not validated on that click.
                if(binding!!.inputActivitySignupFirstName.validate()
                    && binding!!.inputActivitySignupLastName.validate()
                    && binding!!.inputActivitySignupEmail.validate()
                    && binding!!.inputFragmentYourDetailsPhone.validate()){
                    (requireActivity() as QuanomexTelmeNiaRegistrationActivity).let { act ->


                        if (act.isButtonRequest) {

                            // Join path, taken when the activity's isButtonRequest is set. The
                            // country is fixed to "IE" and the address supplies only its eirCode.
                            // The carrier number is the picker's code followed by the trimmed
                            // phone, so "353" and "123" give "353123". The profile id is the
                            // logged-in user's digitalId, or the activity's profileId when nobody
                            // is logged in.
                            val body = RegisterBodyRequest(
                                act.birthDate,
                                "IE",
                                selectedAddress?.eirCode,
                                null,
                                binding!!.inputActivitySignupEmail.inputText.trim(),
                                marketingRequest,
                                binding!!.inputFragmentYourDetailsPhone.inputText.trim(),
                                (binding!!.countryCodePicker.selectedCountryCode + binding!!.inputFragmentYourDetailsPhone.inputText.trim()),
                                act.cardNumber,
                                act.keyfobId,
                                act.expiryDate,
                                act.clubLinked,
                                if (UserStorage.isLoggedIn()) UserStorage.getUser()?.digitalId else act.profileId,
                                null,
                                act.tokenId,
                                binding!!.inputActivitySignupFirstName.inputText.trim(),
                                binding!!.inputActivitySignupLastName.inputText.trim()
                            )

                            // The join goes through a ResultCallback2 wrapping the use case. Its
                            // setErrorState lambda tracks a failure and writes the result straight
                            // into clubState. Its setTelmeNia lambda tracks a success and calls
                            // refreshToken, whose result also ends in clubState.
                            baseActivity().showLoading()
                            viewModel.telmeNiaUseCase.let { interactor->
                                ResultCallback2(
                                    interactor,
                                    setErrorState = {
                                        trackSignUpFlow(AnalyticsManager.telmeNiaPage, AnalyticsManager.failedStatus)

                                        viewModel.clubState.value = it
                                    },
                                    setTelmeNia = {
                                        trackSignUpFlow(AnalyticsManager.telmeNiaPage, AnalyticsManager.successStatus)

                                        // Joined: the user is read again (with the card) before
                                        // clubState goes on to the home, as the details paths do.
                                        refreshToken()
                                    }
                                )
                            }.interactor.joinCustomerClub(
                                body,
                                clubType,
                                "true",
                                true
                            )
                            // Logged with the success status right after the request is started,
                            // before its result is known.
                            AnalyticsManager.dispatchEvent(
                                LogEvent(
                                    AnalyticsManager.attemptTelmeNiaEvent,
                                    hashMapOf("Status" to AnalyticsManager.successStatus)
                                )
                            )


                        } else {

                            // Terms path: the details travel as navigation arguments. Here the
                            // phone and country code are kept apart rather than joined, the full
                            // address object is sent instead of its eirCode, and the activity's
                            // clubType goes as signupState next to this fragment's clubType.
                            trackSignUpFlow(AnalyticsManager.termsPage, AnalyticsManager.openAction)

                            NavHostFragment.findNavController(this@YourDetailsFragment)
                                .navigate(
                                    YourDetailsFragmentDirections.actionYourDetailsToTerms(
                                        EmailRequestBody(
                                            birthday = act.birthDate,
                                            email = binding!!.inputActivitySignupEmail.inputText
                                                .trim(),
                                            firstName = binding!!.inputActivitySignupFirstName.inputText
                                                .trim(),
                                            lastName = binding!!.inputActivitySignupLastName.inputText
                                                .trim(),
                                            address = selectedAddress,
                                            telephone = binding!!.inputFragmentYourDetailsPhone.inputText.trim(),
                                            countryCode = binding!!.countryCodePicker.selectedCountryCode,
                                            registeredCardNumber = act.cardNumber,
                                            registeredKeyfob = act.keyfobId,
                                            registeredKeyfobExpiry = act.expiryDate,
                                            registeredCarrierName = "100",
                                            registeredCarrierNumber = binding!!.inputFragmentYourDetailsPhone.inputText
                                                .trim(),
                                            marketingPreferences = marketingRequest,
                                            linkCard = true,
                                            profileId = if (UserStorage.isLoggedIn()) UserStorage.getUser()?.digitalId else act.profileId,
                                            addressing = null,
                                            allowExisting = true,
                                            signupState = act.clubType
                                        ),
                                        clubType
                                    )
                                )
                        }

                    }



                }
            }

            // Opens the address lookup for this screen, sending the current address when one is
            // set; the result comes back through activityResultLauncher.
            R.id.label_activity_signup_postcode ->{
                trackSignUpFlow(AnalyticsManager.eirCodeLookUpPage, AnalyticsManager.openAction)
                activityResultLauncher.launch(
                    Intent(requireContext(), EireCodeLookupActivity::class.java).apply {
                        putExtra(EireCodeLookupFragment.bundleId, EireCodeLookupFragment.tagYourDetails)
                        selectedAddress?.let {
                            putExtra(EireCodeLookupFragment.bundleIdAddress, it)

                        }
                    })

            }

        }
    }

    /**
     * Used for a pick from the country sheet; a null country passes null for both the ISO code and
     * the dial code.
     */
    fun setCountry(country: AvailableCountry?) {
        with(binding!!) {
            countryCodePicker.setCountryForNameCode(country?.isoCode)
            inputActivitySignupPhoneCode.setValue(country?.dialCode)
        }
    }

    fun updateTermsLabel() {
        // The country id is read but not passed on to the label
        selectedAddress?.countryID
        TextFormatUtils.applyLinks(
            baseActivity(), binding!!.labelActivitySignupTerms, getString(R.string.label_agree_terms_sign_up_bottom), null, null
        )
    }

    /**
     * The sheet reports a position that is read back from countryList, so the list must hold the
     * same entries when a row is tapped as when the sheet was shown.
     */
    fun showCountryList() {
        val builder = BottomSheetBuilder(2, false)
        builder.setTitle(getString(R.string.country_code))
        builder.setData(countryList)
        builder.setButtonClickListener(ActionDispatcher {
            setCountry(countryList[it])
        })
        BottomSheetDialogLauncher(builder).show(baseActivity().supportFragmentManager, "BottomSheetListFragment")

    }

    /**
     * Renews the session with the client id and the stored refresh token, which is null when none
     * is saved or the preferences are not ready. The outcome goes through StateSetter index 5 into
     * clubState, the same field the join failure writes, so one observer handles both endings.
     */
    fun refreshToken() {
        val registrationViewModel = viewModel
        val refreshToken = AppPreferences.sharedPreferences?.getString("pref_refresh_token_consumer", null)
        val authStrategy = RefreshTokenStrategy(refreshToken, getString(R.string.client_id), 0)
        val onResult = StateSetter(registrationViewModel, 5)
        val identityUseCase = registrationViewModel.identityUseCase
        authStrategy.authenticate(identityUseCase, AuthResultHandler(0, onResult, identityUseCase))
    }

    companion object {

        /**
         * Logs a pop-up action for this screen; the screen name is fixed and only the action
         * varies.
         */
        fun trackPopUpClick(fr: YourDetailsFragment, action: String){
            AnalyticsManager.dispatchEvent(LogEvent(
                "Pop Up Click",
                hashMapOf(
                    "Screen" to "Your Details",
                    "Action" to action
                )
            ))
        }

         /**
          * Both values go into the event map as given, nulls included.
          */
         fun trackSignUpFlow(action: String?, status: String?) {
            AnalyticsManager.dispatchEvent(
                LogEvent("Sign up (flow)",
                    hashMapOf(
                        "Action" to action,
                        "Status" to status
                    )
                ))
        }
    }

}
