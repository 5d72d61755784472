/*
 * Shows a form for adding a gift card by number and PIN, and reacts to the outcome of the add and
 * card-details requests. onCreateView inflates the layout, checks that four required views exist
 * and keeps them in a ContentBinding. onViewCreated subscribes two GiftCardResultObservers to the
 * view model's addResult and detailsResult events. It then pre-fills the form from the fragment
 * arguments, or, for a deep link, fetches the card details and routes them into detailsResult.
 * Last, it sets length limits, error texts and listeners on both fields, so onCreateView must have
 * stored viewBinding before onViewCreated runs.
 */
package app.callbacks6

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.quanomex.valueclubcard.R
import com.google.android.material.textfield.TextInputEditText
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import kotlin.LazyThreadSafetyMode
import androidx.lifecycle.ViewModelStoreOwner
import analytics.AnalyticsManager
import analytics.LogEvent
import app.callbacks2.ClickDispatcher
import app.util.ViewUtils
import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScopes
import app.coroutines.DispatcherHolder
import app.coroutines3.fetchAndDispatch
import app.dialogs.EditTextFocusListener

import app.coroutines.IoDispatcher
import app.session.DialogHelper
import app.signup.verification.SwitchLambda
import app.ui.binding.ContentBinding
import app.util.StringHelpers
import androidx.lifecycle.ViewModelLazy as ViewModelDelegate
import views.ViewFinder

class AddGiftCardFragment : BaseQuanomexFragment() {
    /**
     * Stays null until every required view has been found in onCreateView; later code
     * force-unwraps it, so reading it earlier throws.
     */
    var viewBinding: ContentBinding? = null

    val viewModelLazy: ViewModelDelegate<GiftCardViewModel2>

    /**
     * The store owner is resolved lazily, only on the first read of viewModelLazy.value, and the
     * same instance is reused after that; LazyThreadSafetyMode.NONE adds no locking, so that first
     * read is expected on one thread.
     */
    init {
        val ownerProducer = SwitchLambda(this, 3)
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, SwitchLambda(ownerProducer, 4))
        this.viewModelLazy = ViewModelDelegate(
            GiftCardViewModel2::class, { (ownerLazy.value as ViewModelStoreOwner).viewModelStore },
            { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View =
            inflater.inflate(R.layout.fragment_quanomex_add_gift_card, container, false)
        // id of the view being looked up, reported if it is missing
        var missingId = R.id.action_fragment_quanomex_add_gift_card_next
        // missingId is set before each lookup, so a null result falls through to the throw with
        // that view's id. For example, if the button and number field are found but the PIN field
        // is not, the error names the PIN field.
        val nextButton = ViewFinder.find(view, R.id.action_fragment_quanomex_add_gift_card_next) as Button?
        if (nextButton != null) {
            missingId = R.id.input_fragment_quanomex_add_gift_number
            val numberInput = ViewFinder.find(view, R.id.input_fragment_quanomex_add_gift_number) as CustomTextInputEditText?
            if (numberInput != null) {
                missingId = R.id.input_fragment_quanomex_add_gift_pin
                val pinInput = ViewFinder.find(view, R.id.input_fragment_quanomex_add_gift_pin) as CustomTextInputEditText?
                if (pinInput != null) {
                    missingId = R.id.label_fragment_quanomex_add_gift_card_title
                    // The title label is only checked for presence and is not kept in the binding.
                    if (ViewFinder.find(view, R.id.label_fragment_quanomex_add_gift_card_title) as TextView? != null) {
                        // The layout root must be a NestedScrollView, or this cast throws.
                        val root = view as NestedScrollView
                        // The slot order matters: firstView is the next button, secondView the
                        // number field and thirdView the PIN field, and both this fragment and the
                        // observers depend on it.
                        viewBinding = ContentBinding(root, nextButton, numberInput, pinInput, 10)
                        return root
                    }
                }
            }
        }
        // Reached only when a lookup failed; the resource name of the first missing view goes into
        // the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Index 0 handles add results and index 1 handles details results. Both are created with the
     * fragment, so the same instances are used again if the view is recreated.
     */
    val addObserver = GiftCardResultObserver(this, 0)
    val detailsObserver = GiftCardResultObserver(this, 1)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModelLazy.value.addResult.observe(
            viewLifecycleOwner, addObserver
        )
        viewModelLazy.value.detailsResult.observe(
            viewLifecycleOwner, detailsObserver
        )
        // requireArguments throws if the fragment was created without arguments.
        if (requireArguments().containsKey("tag_scanned_barcode_value")) {
            val barcodeValue = requireArguments().getString("tag_scanned_barcode_value").toString()
            // A deep link fetches the card details first. A plain scan only fills the number field
            // and validates both fields.
            if (requireArguments().containsKey("tag_from_deep_link") && requireArguments().getBoolean(
                    "tag_from_deep_link"
                )
            ) {
                baseActivity().showLoading()
                val giftCardViewModel2 = viewModelLazy.value
                // The endpoint path is appended directly after the host value, with no separator
                // added here.
                val url: String = StringHelpers.concatTwo(
                    StringHelpers.concatTwo("https://", ViewUtils.host), "v7/app/GiftCard/GetDetails"
                )
                // Index 0 writes the fetched resource into detailsResult, so detailsObserver
                // handles the result.
                val giftCardStateSetter = GiftCardStateSetter(giftCardViewModel2, 0)
                val quanomexGiftCardUseCase = giftCardViewModel2.quanomexGiftCardUseCase
                val dispatcher = DispatcherHolder.dispatcher
                CoroutineLauncher.launch(
                    CoroutineScopes.create(IoDispatcher.instance),
                    null, null, {
                        fetchAndDispatch(
                            quanomexGiftCardUseCase,
                            url,
                            barcodeValue,
                            giftCardStateSetter
                        )
                    }, 3
                )
            } else {
                // The PIN field is validated too, so an empty PIN shows its error at once.
                val binding: ContentBinding = this.viewBinding!!
                (binding.secondView as CustomTextInputEditText).setInputText(barcodeValue)
                (binding.secondView as CustomTextInputEditText).validate()
                (binding.thirdView as CustomTextInputEditText).validate()
            }
        }
        // This check is separate from the barcode one, so the number and the PIN can both be
        // pre-filled.
        if (requireArguments().containsKey("tag_pin_value")) {
            val binding: ContentBinding = this.viewBinding!!
            val pinValue = requireArguments().getString("tag_pin_value").toString()
            (binding.thirdView as CustomTextInputEditText).setInputText(pinValue)
            (binding.secondView as CustomTextInputEditText).validate()
            (binding.thirdView as CustomTextInputEditText).validate()
        }
        val numberBinding: ContentBinding = this.viewBinding!!
        val numberError: String = getString(R.string.label_gift_card_number_validation)
        // The 22-character cap is also passed to the focus listener, so both use the same length.
        val numberFilters = arrayOf<InputFilter>(InputFilter.LengthFilter(22))
        val numberInput: CustomTextInputEditText =
            numberBinding.secondView as CustomTextInputEditText
        // If the field's inner binding is null, no filter is set.
        numberInput.binding?.apply {
            (firstView as TextInputEditText).filters = numberFilters
        }
        // The same text is used for invalid and empty input.
        numberInput.validationTextError = numberError
        numberInput.emptyTextError = numberError
        numberInput.binding?.apply {
            (firstView as TextInputEditText).onFocusChangeListener = EditTextFocusListener(numberInput, 22)
        }

        val pinBinding: ContentBinding = this.viewBinding!!
        val pinError: String = getString(R.string.label_pin_number_validation)
        // The PIN is capped at 4 characters, and the focus listener below gets the same limit.
        val pinFilters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
        val pinInput: CustomTextInputEditText =
            pinBinding.thirdView as CustomTextInputEditText
        pinInput.binding?.apply {
            (firstView as TextInputEditText).filters = pinFilters
        }
        pinInput.validationTextError = pinError
        pinInput.emptyTextError = pinError
        pinInput.binding?.apply {
            (firstView as TextInputEditText).onFocusChangeListener = EditTextFocusListener(pinInput, 4)
        }

        // The next button hands the whole binding to ClickDispatcher. Typing in either field
        // switches that field to validation-only mode through OnlyValidationSetter.
        val formBinding: ContentBinding = this.viewBinding!!
        (formBinding.firstView as Button).setOnClickListener(ClickDispatcher(3, this, formBinding))
        (formBinding.secondView as CustomTextInputEditText).setOnTextChangeListener(
            OnlyValidationSetter(formBinding, 0)
        )
        (formBinding.thirdView as CustomTextInputEditText).setOnTextChangeListener(
            OnlyValidationSetter(formBinding, 1)
        )
    }

    /**
     * Called by GiftCardResultObserver when an add request fails.
     */
    fun showFailureDialog(message: String?) {
        // A null message still shows the dialog, with its title alone.
        DialogHelper.showAlertDialog(baseActivity(), title = getString(R.string.label_gift_card_add_failure), message = message ?: "", positiveButtonString = getString(R.string.label_ok_got_it), iconRes = R.drawable.ic_invalid)
    }

    companion object {
        /**
         * Each call sends one analytics event with a single Status entry; the observer passes
         * "success" or "fail".
         */
        fun trackStatus(eventStatus: String) {
            AnalyticsManager.dispatchEvent(LogEvent("Add gift card (flow)", mapOf(Pair("Status", eventStatus))))
        }
    }
}
