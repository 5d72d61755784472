package eu.garlatra.customer.views.activities.splash

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.activity.BaseActivity
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import splash.SplashStatusObserver
import splash.SplashViewModel
import splash.SplashViewModelAccessor

/**
 * The launcher: waits for the start-up status (and, when needed, the Stripe settings) and then
 * moves on to the club home screen. Push taps and session resets start here too.
 */
class SplashActivity : BaseActivity() {
    val viewModel: SplashViewModel by ViewModelLazy(
        SplashViewModel::class,
        { SplashViewModelAccessor(this, 1).invoke() as ViewModelStore },
        { SplashViewModelAccessor(this, 0).invoke() as ViewModelProvider.Factory },
        { SplashViewModelAccessor(this, 2).invoke() as CreationExtras }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Kind 0 handles the start-up status, kind 1 the Stripe settings fetched after it.
        viewModel.identityEvent.observe(this, SplashStatusObserver(this, 0))
        viewModel.stripeSettingsEvent.observe(this, SplashStatusObserver(this, 1))
    }

    fun navigateNext() {
        proceed()
    }

    /**
     * Starts the home screen with the launch extras (push and deep-link data) and leaves the
     * splash screen off the back stack.
     */
    fun proceed() {
        val next = Intent(this, CalvaFenActivity::class.java)
        next.putExtras(intent)
        startActivity(next)
        finish()
    }

    /**
     * Reports a failed Stripe settings fetch; start-up goes on regardless.
     */
    fun handleError() {
        handleNetworkError(null, null, null, "v7/Settings/GetStripeSettings", false)
    }
}
