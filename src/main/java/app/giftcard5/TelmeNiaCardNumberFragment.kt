/*
 * Shows a card-number input with an action button, prefilled from the arguments or from a default
 * prefix. onCreateView builds an InputRowBinding from the layout. onViewCreated then logs a screen
 * view, subscribes two status observers to the fragment-scoped view model's validation and sign-in
 * streams, and wires the click and text listeners. onCreateView must run first, because
 * onViewCreated dereferences binding with !!. The observer calls the companion's trackStatus to
 * log each validation outcome.
 */
package app.giftcard5

import fragments.BaseActivityFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBindings
import analytics.AnalyticsManager
import analytics.LogEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import app.ui.binding.InputRowBinding
import app.callbacks2.ClickDispatcher
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import app.events.StoreMapResultHandler
import util.ActivityUtils

class TelmeNiaCardNumberFragment : BaseActivityFragment() {

    /**
     * Returns the fragment itself, so viewModels scopes the view model to this fragment rather
     * than to its activity; NONE skips synchronization on first access.
     */
    private val lazyOwner = lazy<ViewModelStoreOwner>(LazyThreadSafetyMode.NONE) { this }
    val viewModelLazy: Lazy<TelmeNiaViewModel> = viewModels({ lazyOwner.value })
    /**
     * Type 0 handles validation results; any non-zero type, such as the 1 below, makes the
     * observer clear the session and open sign-in.
     */
    val validationObserver = TelmeNiaStatusObserver(this, 0)
    val signInObserver = TelmeNiaStatusObserver(this, 1)
    var binding: InputRowBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_valu_club_card_number, viewGroup, false)
        val actionRowButton = ViewBindings.findChildViewById<Button>(root, R.id.action_fragment_value_club_card)
        // A missing button or input throws NullPointerException naming that view's resource id;
        // the root is then cast to LinearLayout, so the layout's root must be one.
        if (actionRowButton != null) {
            val inputField = ViewBindings.findChildViewById<CustomTextInputEditText>(root, R.id.input_fragment_value_club_card)
            if (inputField != null) {
                val self = root as LinearLayout
                binding = InputRowBinding(self, actionRowButton, inputField, 1)
                return self
            } else {
                val resName: String = root.resources.getResourceName(R.id.input_fragment_value_club_card)
                throw NullPointerException("Missing required view with ID: $resName")
            }
        } else {
            val resName2: String = root.resources.getResourceName(R.id.action_fragment_value_club_card)
            throw NullPointerException("Missing required view with ID: $resName2")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.track(LogEvent("Sign up flow screen views", mapOf("Screen" to "confirm clubcard number")))

        (viewModelLazy.value as TelmeNiaViewModel).validationState.observe(this.viewLifecycleOwner, validationObserver)
        (viewModelLazy.value as TelmeNiaViewModel).signInState.observe(this.viewLifecycleOwner, signInObserver)

        val binding = binding!!
        val buttonListener = ClickDispatcher(13, this, binding)
        binding.actionButton.setOnClickListener(buttonListener)

        val textChangeListener = StoreMapResultHandler(binding, 10)
        binding.inputField.setOnTextChangeListener { textChangeListener(it) }

        val binding2 = this.binding!!
        val bundle = arguments
        val input = binding2.inputField
        // A stored card number wins over the default; with no arguments or no such key, the input
        // starts with the card prefix string.
        if (bundle != null && requireArguments().containsKey("tag_value_club_number")) {
            input.setInputText(requireArguments().getString("tag_value_club_number").toString())
        } else {
            input.setInputText(getString(R.string.card_prefix_number))
        }

        // The keyboard is shown only when the input exposes its inner field.
        input.input?.let { ActivityUtils.showSoftKeyboard(it) }
    }

    companion object {
        fun trackStatus(status: String) {
            AnalyticsManager.track(LogEvent("Sign up (flow)", mapOf("Action" to "confirm clubcard number", "Status" to status)))
        }
    }
}
