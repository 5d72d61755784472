package app.login

import app.authflow.AuthResultHandler
import app.coroutines3.SocialFacebookLogin
import app.prefs.AppPreferences
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.gson.Gson
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.requestBody.SocialFacebookRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The Facebook log-in result of SignInBottomSheet: the Facebook user id is sent to the identity
 * service (v7/identity/loginfb); the result arrives in the view model's auth event
 * (AuthResultObserver type 0). A cancelled or failed Facebook log-in is tracked only.
 */
class AnimationController(private val sheet: SignInBottomSheet) : FacebookCallback<LoginResult> {

    override fun onSuccess(result: LoginResult) {
        sheet.host?.showLoading()
        val guestEmail = Gson().fromJson(
            AppPreferences.sharedPreferences?.getString("user_data_consumer", null),
            User::class.java
        )?.email
        val body = SocialFacebookRequestBody(
            result.accessToken.userId,
            sheet.getString(R.string.client_id),
            guestEmail,
            (sheet as? app.signup.SignUpBottomSheet)?.pendingOffersChecked,
            AppPreferences.sharedPreferences?.getString("pref_user_refer_code", null)
        )
        val viewModel = sheet.viewModel
        val identityUseCase = viewModel.identityUseCase
        val onResult = AuthResultHandler(0, ResultStateUpdater(viewModel, 0), identityUseCase)
        // SocialFacebookLogin throws ClassCastException unless the use case wraps an IdentityService.
        CoroutineScope(Dispatchers.IO).launch { SocialFacebookLogin(identityUseCase, body, onResult) }
    }

    override fun onCancel() {
        SignInBottomSheet.trackSignIn("Facebook", "cancel")
    }

    override fun onError(error: FacebookException) {
        SignInBottomSheet.trackSignIn("Fail Sign in FB", "fail")
    }
}
