package eu.garlatra.customer.views.activities.authorization

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.cart2.CountryCitiesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.activity.BaseActivity
import app.callbacks2.ResultObserver
import app.login.SignInBottomSheet
import app.ui.delivery.WhereWeDeliverSheet
import androidx.viewpager.widget.ViewPager
import authorization.pager.AuthorizationViewModel
import authorization.pager.PreDrawPagerSetup
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityAuthorizationBinding
import dagger.hilt.android.AndroidEntryPoint
import eu.garlatra.customer.domain.models.Country
import eu.garlatra.customer.views.activities.signIn.SignInActivity
import eu.garlatra.customer.views.activities.signUp.SignUpActivity

/**
 * The shop's signed-out entry: sign in (Google sheet, or email and password), or create an
 * account. It loads the countries delivered to (ResultObserver kind 22 fills countries); a failed
 * load can be retried (TaggedHandler: toggleProgress, retryHandler).
 */
@AndroidEntryPoint
class AuthorizationActivity : BaseActivity() {
    var binding: ActivityAuthorizationBinding? = null
    val viewModel: AuthorizationViewModel by viewModels()

    /** The countries delivered to, filled by ResultObserver kind 22. */
    var countries: ArrayList<Country>? = null

    /** The same countries, as the "Where we deliver" sheet reads them. */
    val deliveryAreas: ArrayList<Country>?
        get() = countries

    /** The social (Google) sign-in sheet while it is shown. */
    var openGmailDialog: SignInBottomSheet? = null

    /** The password step of the email sign-in, when one is shown. */
    var dialogPassword: DialogFragment? = null

    /** Repeats the last failed request. */
    var retryHandler: RetryHandler? = null

    fun interface RetryHandler {
        fun retry()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityAuthorizationBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)

        viewBinding.signInButton.setOnClickListener {
            val sheet = SignInBottomSheet()
            openGmailDialog = sheet
            sheet.show(supportFragmentManager, "SignInBottomSheet")
        }
        viewBinding.emailButton.setOnClickListener { handleEmailSignIn(this, null) }
        viewBinding.signUpButton.setOnClickListener {
            startActivity(Intent(this, SignUpActivity::class.java))
        }
        // The countries and cities delivered to, once they are loaded.
        findViewById<View>(R.id.action_activity_authorization_where_we_deliver).setOnClickListener {
            if (countries != null) WhereWeDeliverSheet().show(supportFragmentManager, "WhereWeDeliverSheet")
        }

        // The welcome slides of the device's country, sized once the pager is measured.
        val pager = findViewById<ViewPager>(R.id.pager_activity_authorization)
        pager.viewTreeObserver.addOnPreDrawListener(PreDrawPagerSetup(pager, this, resources.configuration.locales[0].country))

        viewModel.holder.observe(this, ResultObserver(this, 22))
        retryHandler = RetryHandler { loadCountries() }
        loadCountries()
    }

    /**
     * The countries and cities delivered to (v7/Settings/GetCountryCities), loaded in the
     * background (the buttons stay usable); the Resource goes to the model's holder.
     */
    fun loadCountries() {
        // Throws ClassCastException unless the use case wraps a CountryCitiesRepository.
        val repository = viewModel.whereDeliverUseCase.repository as CountryCitiesRepository
        val clientId = getString(R.string.client_id)
        lifecycleScope.launch {
            viewModel.holder.value = withContext(Dispatchers.IO) { repository.getCountryCities(clientId) }
        }
    }

    companion object {
        /** Email sign-in: the log-in screen, prefilled with the email when one is given. */
        @JvmStatic
        fun handleEmailSignIn(activity: AuthorizationActivity, email: String?) {
            activity.openGmailDialog?.dismiss()
            val intent = Intent(activity, SignInActivity::class.java)
            if (!email.isNullOrBlank()) intent.putExtra("tag_user_name", email.trim())
            activity.startActivity(intent)
        }

        @JvmStatic
        fun toggleProgress(activity: AuthorizationActivity, show: Boolean) {
            activity.binding?.progressBar?.visibility = if (show) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun showMessage(activity: AuthorizationActivity, message: String) {
            toggleProgress(activity, false)
            activity.binding?.messageLabel?.let {
                it.text = message
                it.visibility = View.VISIBLE
            }
        }
    }
}
