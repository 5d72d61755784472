package eu.garlatra.customer.views.activities.specialRequest

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.activity.BaseActivity
import app.backpress.BackPressHandler
import app.cart2.CartRepository
import app.di2.AppViewModelFactory
import app.holder.CartUseCase
import app.prefs.AppPreferences
import app.specialrequest.ActivityViewModelLambda
import app.specialrequest.SpecialRequestClickListener
import app.specialrequest.SpecialRequestObserver
import app.specialrequest.SpecialRequestViewModel
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

/**
 * The order's special request (a note for the shopper): opened from the checkout with the current
 * text (tag_special_request_text). Save sends it with the cart (an empty note clears it, and
 * "remember" keeps it for the next orders); the text goes back to the checkout with result
 * [DEFAULT_CODE] (returnResult, also on Back: BackPressHandler kind 20).
 */
class SpecialRequestActivity : BaseActivity() {

    /** The remember-this-note checkbox row. */
    class CheckboxRow(val root: LinearLayout, val checkbox: CheckBox)

    /** The screen's views, under the names the click handler and the observer use. */
    class Views(val root: LinearLayout, val textInput: CustomTextInputEditText, val checkbox: CheckboxRow, val saveButton: Button)

    var binding: Views? = null

    /** The note as last saved (or as opened); it is what goes back to the checkout. */
    var specialRequestText: String? = null

    @Suppress("UNCHECKED_CAST")
    val viewModelLazy: Lazy<SpecialRequestViewModel> = ViewModelLazy(
        SpecialRequestViewModel::class,
        ActivityViewModelLambda(this, 1) as () -> ViewModelStore,
        ActivityViewModelLambda(this, 0) as () -> ViewModelProvider.Factory,
        ActivityViewModelLambda(this, 2) as () -> CreationExtras
    )

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                val component = AppViewModelFactory.applicationComponent(this@SpecialRequestActivity)
                return SpecialRequestViewModel(
                    CartUseCase(component.cartRepositoryProvider.get() as CartRepository),
                    extras.createSavedStateHandle()
                ) as T
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_special_request)
        val views = Views(
            findViewById(R.id.layout_activity_special_request),
            findViewById(R.id.input_activity_special_request),
            CheckboxRow(
                findViewById(R.id.layout_activity_special_request_remember),
                findViewById(R.id.checkbox_activity_special_request_remember)
            ),
            findViewById(R.id.action_activity_special_request_save)
        )
        binding = views
        specialRequestText = intent.getStringExtra("tag_special_request_text")
        views.textInput.setHint(getString(R.string.label_special_request_hint))
        views.textInput.inputText = specialRequestText.orEmpty()
        views.checkbox.checkbox.isChecked = AppPreferences.preferences?.getString("tag_special_request", null) != null
        views.saveButton.setOnClickListener(SpecialRequestClickListener(this, 1))
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 20))

        val viewModel = viewModelLazy.value
        viewModel._addResult.observe(this, SpecialRequestObserver(this, 0))
        viewModel._clearResult.observe(this, SpecialRequestObserver(this, 1))
    }

    /** Hands the note back to the checkout and closes the screen. */
    fun returnResult() {
        val data = Intent()
        data.putExtra("tag_special_request_text", specialRequestText)
        setResult(DEFAULT_CODE, data)
        finish()
    }

    companion object {
        /** The result code the checkout reads the note with. */
        const val DEFAULT_CODE = 129
    }
}
