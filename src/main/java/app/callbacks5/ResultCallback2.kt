/*
 * Implements a single-argument callback whose invoke dispatches on an integer kind, casting the
 * stored payload and extra and the incoming value to whatever that branch needs. Kinds 0 and 1
 * form a chain: kind 0 stores the tokens from an auth response, then launches a coroutine that
 * carries a new kind-1 callback holding the original function and resource. Kind 1 then caches
 * user data and folds any error back into that resource before calling the function. Kind 28 sends
 * a version check to a forced or suggested update screen, the else branch records a dynamic or
 * intent link, and most of the middle kinds pass their three values on to StripeLambdas.
 */
package app.callbacks5

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.view.ViewGroup

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import app.android.MainHandlerContext
import app.auth.TaggedDelegate
import J.D_2
import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScopes
import app.deeplink.AppUrl
import app.giftcard3.GiftCardFragment
import app.giftcard3.GiftCardPrefixCoroutine
import app.holder.TaggedHolder
import app.holder.UserUseCase
import app.lambdas.CallbackRunnable
import app.prefs.AppPreferences
import app.resource.Resource
import app.coroutines.IoDispatcher
import app.coroutines3.CartLoadLambda
import app.sync.CoroutineLock
import app.quanomex.wallet.ActionCallback

import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.gson.Gson
import com.stripe.android.core.model.Country
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.PaymentMethodUpdateParams
import com.stripe.android.model.SourceParams
import com.stripe.android.model.TokenParams
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.stripe.android.ui.core.elements.SaveForFutureUseController
import com.stripe.android.view.AuthActivityStarterHost
import com.stripe.android.view.CountryTextInputLayout
import stripelambdas.StripeLambdas

import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.ForceUpdate
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.forceUpdate.ForceUpdateActivity

import kotlin.Result
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.launch

// Shared callback whose behaviour is selected by [kind].
class ResultCallback2(val kind: Int, val payload: Any?, val extra: Any?) :
    Function1<Any?, Any?> {

    /**
     * Puts the function into payload and keeps the extra as extra, so callers can pass the
     * function first; for example ResultCallback2(f, 1, r) builds the same object as
     * ResultCallback2(1, f, r).
     */
    constructor(function: Function1<Any?, Any?>, kind: Int, extra: Any?) : this(
        kind, function, extra,
    )

    /**
     * Builds the kind-28 version check, with the activity as payload and the version string,
     * possibly null, as extra.
     */
    constructor(holder: TaggedHolder, activity: Activity, extra: String?) : this(
        28,
        activity,
        extra,
    )

    /**
     * Each branch casts payload, extra and value with as, so pairing a kind with the wrong
     * arguments throws ClassCastException at the cast; branches with side effects return Unit, and
     * forwarding branches return whatever StripeLambdas gives back.
     */
    override operator fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val resource = value as Resource
                val tokens = (resource.data as AuthResponse?)?.tokens
                val function = payload as Function1<Any?, Any?>
                // Without tokens the resource goes straight to the function, skipping token
                // storage and the follow-up load.
                if (tokens == null) {
                    function.invoke(resource)
                } else {
                    val currentTokens = (resource.data as AuthResponse?)?.tokens
                    val accessToken = currentTokens?.access_token
                    val refreshToken = currentTokens?.refresh_token
                    // Each token is written with its own editor and apply, which saves
                    // asynchronously; if preferences are not yet available nothing is stored, but
                    // the load still starts.
                    AppPreferences.sharedPreferences?.let { prefs ->
                        val editor = prefs.edit()
                        editor.putString("pref_access_token_consumer", accessToken)
                        editor.apply()
                    }
                    AppPreferences.sharedPreferences?.let { prefs ->
                        val editor = prefs.edit()
                        editor.putString("pref_refresh_token_consumer", refreshToken)
                        editor.apply()
                    }
                    // The follow-up is kind 1 with this function as payload and this resource as
                    // extra, so this same resource object is what the function finally receives.
                    val callback = ResultCallback2(
                        function, 1, resource,
                    )
                    val delegate = extra as TaggedDelegate
                    // The coroutine runs on a fresh scope over the IO dispatcher, and its body is
                    // CartLoadLambda built from the delegate and the kind-1 callback.
                    CoroutineLauncher.launch(
                        CoroutineScopes.create(IoDispatcher.instance),
                        null,
                        null,
                        CartLoadLambda(delegate, callback),
                        3,
                    )
                }
                Unit
            }

            1 -> {
                val resource = value as Resource
                // User data, when present, is cached as Gson JSON even when the status is an
                // error.
                resource.data?.let { userData ->
                    val gson = Gson().toJson(userData)
                    AppPreferences.sharedPreferences?.let { prefs ->
                        val editor = prefs.edit()
                        editor.putString("user_data_consumer", gson)
                        editor.apply()
                    }
                }

                val target = extra as Resource
                // On error both stored tokens are cleared, and the outer resource takes on the
                // error's status, code and message, so the function sees the failure in place of
                // the auth result; otherwise the outer resource passes through unchanged.
                if (resource.status == Status.ERROR) {
                    AppPreferences.sharedPreferences?.let { prefs ->
                        val editor = prefs.edit()
                        editor.putString("pref_access_token_consumer", null)
                        editor.apply()
                    }
                    AppPreferences.sharedPreferences?.let { prefs ->
                        val editor = prefs.edit()
                        editor.putString("pref_refresh_token_consumer", null)
                        editor.apply()
                    }
                    target.apply {
                        this.status = Status.ERROR
                        code = resource.code
                        message = resource.message
                    }
                }
                (payload as Function1<Any?, Any?>).invoke(target)
                Unit
            }

            2 -> {
                // Cancels the pending runnable on the main handler; removing one that was never
                // posted has no effect.
                val handler = (payload as MainHandlerContext).handler
                handler.removeCallbacks(extra as CallbackRunnable)
                Unit
            }

            3 -> {
                // A null list is passed on as an empty one, which the coroutine ignores.
                val list = value as List<*>?
                val fragment = payload as GiftCardFragment
                // The fragment's lifecycle scope ties the gift card coroutine to the fragment, so
                // the coroutine is cancelled when that lifecycle is destroyed.
                val lifecycleScope = fragment.lifecycleScope

                lifecycleScope.launch {
                    GiftCardPrefixCoroutine(
                        extra as D_2,
                        fragment,
                        list.orEmpty(),
                    ).run()
                }
                Unit
            }

            4 -> {
                (payload as CoroutineLock).unlock(null)
                Unit
            }

            // Kinds 5 to 7 all build the Google Pay repository from a GooglePayLauncher config and
            // differ only in where the Context comes from: a ComponentActivity, a fragment's
            // requireContext (which throws if the fragment is not attached), or a plain Context.
            5 -> StripeLambdas.googlePayRepository(
                payload as ComponentActivity,
                extra as GooglePayLauncher.Config,
                value as GooglePayEnvironment,
            )

            6 -> StripeLambdas.googlePayRepository(
                (payload as Fragment).requireContext(),
                extra as GooglePayLauncher.Config,
                value as GooglePayEnvironment,
            )

            7 -> StripeLambdas.googlePayRepository(
                payload as Context,
                extra as GooglePayLauncher.Config,
                value as GooglePayEnvironment,
            )

            // Same call, but with the config type of the payment method launcher.
            8 -> StripeLambdas.googlePayRepository(
                payload as Context,
                extra as GooglePayPaymentMethodLauncher.Config,
                value as GooglePayEnvironment,
            )

            // Link's full-screen content: host, content state, effect scope.
            9 -> StripeLambdas.linkFullScreenContent(
                payload,
                extra,
                value,
            )

            // Kinds 10 to 15 pass the repository, the request parameters and the Result to
            // apiRequestResult, and the parameter type alone picks the overload.
            10 -> StripeLambdas.apiRequestResult(
                payload as StripeApiRepository,
                extra as PaymentMethodCreateParams,
                value as Result<*>,
            )

            11 -> StripeLambdas.apiRequestResult(
                payload as StripeApiRepository,
                extra as PaymentMethodUpdateParams,
                value as Result<*>,
            )

            12 -> StripeLambdas.apiRequestResult(
                payload as StripeApiRepository,
                extra as SourceParams,
                value as Result<*>,
            )

            // Here the parameters arrive in payload and the repository in extra, the reverse of
            // the neighbouring kinds, and they are passed on in that order.
            13 -> StripeLambdas.apiRequestResult(
                payload as ConfirmPaymentIntentParams,
                extra as StripeApiRepository,
                value as Result<*>,
            )

            14 -> StripeLambdas.apiRequestResult(
                payload as StripeApiRepository,
                extra as ConfirmSetupIntentParams,
                value as Result<*>,
            )

            15 -> StripeLambdas.apiRequestResult(
                payload as StripeApiRepository,
                extra as TokenParams,
                value as Result<*>,
            )

            // payload must be non-null here; otherwise !! throws NullPointerException.
            16 -> StripeLambdas.apiRequestAnalytics(
                payload!!,
                extra as StripeApiRepository,
                value as Result<*>,
            )

            // The extra goes first and is passed on without a cast.
            17 -> StripeLambdas.confirmationResult(
                extra,
                payload as Function1<Any?, Any?>,
                value as Parcelable,
            )

            // CVC recollection launcher, confirmation parameters, recollection data.
            18 -> StripeLambdas.notServed(
                payload,
                extra,
                value,
            )

            // Embedded content helper, payment method metadata, payment method code.
            19 -> StripeLambdas.notServed(
                payload,
                extra,
                value as String,
            )

            // Manage screen state, derived state, placed layout.
            20 -> StripeLambdas.notServed(
                payload,
                extra,
                value,
            )

            // 3DS2 transaction activity, its lazy view model, the challenge result.
            21 -> StripeLambdas.notServed(
                payload,
                extra,
                value as ChallengeResult,
            )

            // Next-action launcher provider, default return URL, auth activity starter host.
            22 -> StripeLambdas.notServed(
                payload,
                extra,
                value as AuthActivityStarterHost,
            )

            // The controller is cast and the value must be a Boolean, while the extra passes
            // uncast.
            23 -> StripeLambdas.saveForFutureUse(
                payload as SaveForFutureUseController,
                extra,
                value as Boolean,
            )

            // Set-as-default controller, its state, the new value.
            24 -> StripeLambdas.notServed(
                payload,
                extra,
                value as Boolean,
            )

            // Kinds 25 and 26 check their argument types by cast before forwarding, unlike the
            // other notServed kinds, which pass payload and extra uncast.
            25 -> StripeLambdas.notServed(
                payload as Context,
                extra as CountryTextInputLayout,
                value as ViewGroup,
            )

            26 -> StripeLambdas.notServed(
                payload as CountryTextInputLayout,
                extra as String,
                value as Country,
            )

            // Twilio media channel, transport factory, outcome.
            27 -> StripeLambdas.notServed(
                payload,
                extra,
                value,
            )

            28 -> {
                val resource = value as Resource
                val activity = payload as Activity
                val data = resource.data
                // A forced update wins: it opens the update screen marked as not suggested and
                // returns at once, so the suggested-update check below never runs for the same
                // response.
                if (resource.status == Status.SUCCESS) {
                    val update = data as ForceUpdate?
                    if (update?.forceUpdate == true) {
                        val intent = Intent(activity, ForceUpdateActivity::class.java)
                        intent.putExtra("IS_SUGGESTED_UPDATE", false)
                        activity.startActivity(intent)
                        return Unit
                    }
                }
                if (resource.status == Status.SUCCESS) {
                    val update = data as ForceUpdate?
                    if (update?.suggestUpdate == true) {
                        // A null version turns the suggestion off entirely.
                        val version = extra as String?
                        if (version != null) {
                            // Skip the suggestion when the user already dismissed this version
                            val dismissedVersion = AppPreferences.sharedPreferences
                                ?.getString("dismissed_suggested_update_version", null)
                            // If preferences are unavailable, the dismissed version reads as null,
                            // which never equals a non-null version, so the screen opens; for
                            // example, version "3.1" with "3.1" dismissed is skipped, and with
                            // "3.0" dismissed it is shown.
                            if (dismissedVersion != version) {
                                val intent = Intent(activity, ForceUpdateActivity::class.java)
                                intent.putExtra("IS_SUGGESTED_UPDATE", true)
                                activity.startActivity(intent)
                            }
                        }
                    }
                }
                Unit
            }

            else -> {
                // A pending dynamic link takes priority; without one the link comes from the
                // activity's launch intent, and only then is payload cast to Activity.
                val data = value as PendingDynamicLinkData?
                val link: Uri? = if (data != null) {
                    data.link
                } else {
                    val activity = payload as Activity
                    activity.intent.data
                }
                // Stores the link text globally, or null when neither source has a link, then
                // reports true to the callback in both cases.
                AppUrl.url = link?.toString()
                (extra as ActionCallback).invoke(true)
                Unit
            }
        }
    }
}
