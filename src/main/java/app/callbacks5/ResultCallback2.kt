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
import app.frameclock.DerivedState
import app.frameclock.EffectScope
import app.frameclock.ValueState
import app.giftcard3.GiftCardFragment
import app.giftcard3.GiftCardPrefixCoroutine
import app.holder.TaggedHolder
import app.holder.UserUseCase
import app.host.ContentHost
import app.lambdas.CallbackRunnable
import app.lazy.LazyViewModelHolder
import app.layout.PlacedLayout
import app.manage.ManageScreenState
import app.media.MediaChannel
import app.outcome.Outcome
import app.prefs.AppPreferences
import app.provider.LauncherProvider
import app.resource.Resource
import app.coroutines.IoDispatcher
import app.coroutines3.CartLoadLambda
import app.sheet.ContentState
import app.sync.CoroutineLock
import app.transport.TransportFactory
import app.quanomex.wallet.ActionCallback

import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.gson.Gson
import com.stripe.android.core.model.Country
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.googlepaylauncher.GooglePayLauncherKt
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.link.ui.FullScreenContentKt
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.PaymentMethodUpdateParams
import com.stripe.android.model.SourceParams
import com.stripe.android.model.TokenParams
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition
import com.stripe.android.paymentelement.confirmation.ConfirmationMediator
import com.stripe.android.paymentelement.confirmation.cvc.CvcRecollectionConfirmationDefinition
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper
import com.stripe.android.paymentelement.embedded.manage.ManageActivity
import com.stripe.android.payments.DefaultReturnUrl
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.payments.core.injection.NextActionHandlerModule
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionData
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionLauncher
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.stripe.android.ui.core.elements.SaveForFutureUseController
import com.stripe.android.ui.core.elements.SaveForFutureUseElementUIKt
import com.stripe.android.ui.core.elements.SetAsDefaultPaymentMethodController
import com.stripe.android.ui.core.elements.SetAsDefaultPaymentMethodElementUIKt
import com.stripe.android.view.AuthActivityStarterHost
import com.stripe.android.view.CountryTextInputLayout
import com.twilio.conversations.media.MediaTransportImpl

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
     * Secondary constructor that takes the callback first and stores it as payload, so a callback
     * can be built as (function, kind, extra).
     */
    constructor(function: Function1<Any?, Any?>, kind: Int, extra: Any?) : this(
        kind, function, extra,
    )

    /**
     * Always selects the version-check branch (28); holder is not stored, activity becomes payload
     * and extra is the version string to compare.
     */
    constructor(holder: TaggedHolder, activity: Activity, extra: String?) : this(
        28,
        activity,
        extra,
    )

    override operator fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // Branch 0 expects an auth Resource; with no tokens, the resource goes to the
                // callback unchanged and no user fetch starts.
                val resource = value as Resource
                val tokens = (resource.data as AuthResponse?)?.tokens
                val function = payload as Function1<Any?, Any?>
                if (tokens == null) {
                    function.invoke(resource)
                } else {
                    val currentTokens = (resource.data as AuthResponse?)?.tokens
                    val accessToken = currentTokens?.access_token
                    val refreshToken = currentTokens?.refresh_token
                    // Each token is written with its own editor and apply(); if the preferences
                    // are not yet available, nothing is stored and the fetch still runs.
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
                    // The chained branch-1 callback keeps the original auth resource as extra, so
                    // the caller gets that resource back rather than the user resource.
                    val callback = ResultCallback2(
                        function, 1, resource,
                    )
                    val delegate = extra as TaggedDelegate
                    // The user fetch runs on the IO dispatcher, so the final callback is invoked
                    // from that coroutine, not from this call.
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
                // A null user payload leaves any previously stored user JSON in place.
                resource.data?.let { userData ->
                    val gson = Gson().toJson(userData)
                    AppPreferences.sharedPreferences?.let { prefs ->
                        val editor = prefs.edit()
                        editor.putString("user_data_consumer", gson)
                        editor.apply()
                    }
                }

                val target = extra as Resource
                // On a failed user fetch both tokens are cleared; putString with null removes the
                // key from SharedPreferences.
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
                    // The failure is copied onto the auth resource, so the caller sees ERROR with
                    // the fetch's code and message even though login returned tokens.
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
                // Cancels a runnable still queued on the main handler; this has no effect if it
                // already ran.
                val handler = (payload as MainHandlerContext).handler
                handler.removeCallbacks(extra as CallbackRunnable)
                Unit
            }

            3 -> {
                // A null list is passed on as an empty one, which the coroutine ignores.
                val list = value as List<*>?
                val fragment = payload as GiftCardFragment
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

            // Kinds 5 to 27 forward to fixed helpers and return their result; the other kinds
            // return Unit. The cast positions differ per kind (see 13, 16, 17), so payload and
            // extra must be supplied in the order each target expects.
            5 -> GooglePayLauncher.b(
                payload as ComponentActivity,
                extra as GooglePayLauncher.Config,
                value as GooglePayEnvironment,
            )

            6 -> GooglePayLauncher.c(
                payload as Fragment,
                extra as GooglePayLauncher.Config,
                value as GooglePayEnvironment,
            )

            7 -> GooglePayLauncherKt.a(
                payload as Context,
                extra as GooglePayLauncher.Config,
                value as GooglePayEnvironment,
            )

            8 -> GooglePayPaymentMethodLauncher.a(
                payload as Context,
                extra as GooglePayPaymentMethodLauncher.Config,
                value as GooglePayEnvironment,
            )

            9 -> FullScreenContentKt.b(
                payload as ContentHost,
                extra as ContentState,
                value as EffectScope,
            )

            10 -> StripeApiRepository.y(
                payload as StripeApiRepository,
                extra as PaymentMethodCreateParams,
                value as Result<*>,
            )

            11 -> StripeApiRepository.M(
                payload as StripeApiRepository,
                extra as PaymentMethodUpdateParams,
                value as Result<*>,
            )

            12 -> StripeApiRepository.I(
                payload as StripeApiRepository,
                extra as SourceParams,
                value as Result<*>,
            )

            // Here payload is the params and extra the repository, the reverse of the neighbouring
            // kinds.
            13 -> StripeApiRepository.j(
                payload as ConfirmPaymentIntentParams,
                extra as StripeApiRepository,
                value as Result<*>,
            )

            14 -> StripeApiRepository.B(
                payload as StripeApiRepository,
                extra as ConfirmSetupIntentParams,
                value as Result<*>,
            )

            15 -> StripeApiRepository.J(
                payload as StripeApiRepository,
                extra as TokenParams,
                value as Result<*>,
            )

            // Payload is the analytics event and extra the repository.
            16 -> StripeApiRepository.s(
                payload as PaymentAnalyticsEvent,
                extra as StripeApiRepository,
                value as Result<*>,
            )

            // Extra is the mediator and payload the callback, the reverse of most kinds.
            17 -> ConfirmationMediator.b(
                extra as ConfirmationMediator,
                payload as Function1<Any?, Any?>,
                value as Parcelable,
            )

            18 -> CvcRecollectionConfirmationDefinition.a(
                payload as CvcRecollectionLauncher,
                extra as ConfirmationDefinition.Parameters,
                value as CvcRecollectionData,
            )

            19 -> DefaultEmbeddedContentHelper.f(
                payload as DefaultEmbeddedContentHelper,
                extra as PaymentMethodMetadata,
                value as String,
            )

            20 -> ManageActivity.n(
                payload as ManageScreenState,
                extra as DerivedState,
                value as PlacedLayout,
            )

            21 -> Stripe3ds2TransactionActivity.l(
                payload as Stripe3ds2TransactionActivity,
                extra as LazyViewModelHolder,
                value as ChallengeResult,
            )

            22 -> NextActionHandlerModule.Companion.a(
                payload as LauncherProvider,
                extra as DefaultReturnUrl,
                value as AuthActivityStarterHost,
            )

            23 -> SaveForFutureUseElementUIKt.b(
                payload as SaveForFutureUseController,
                extra as ValueState,
                value as Boolean,
            )

            24 -> SetAsDefaultPaymentMethodElementUIKt.b(
                payload as SetAsDefaultPaymentMethodController,
                extra as ValueState,
                value as Boolean,
            )

            25 -> CountryTextInputLayout.t(
                payload as Context,
                extra as CountryTextInputLayout,
                value as ViewGroup,
            )

            26 -> CountryTextInputLayout.r(
                payload as CountryTextInputLayout,
                extra as String,
                value as Country,
            )

            27 -> MediaTransportImpl.d(
                payload as MediaChannel,
                extra as TransportFactory,
                value as Outcome,
            )

            28 -> {
                val resource = value as Resource
                val activity = payload as Activity
                val data = resource.data
                // A forced update starts the update screen and returns early, so a suggested
                // update is never shown in the same call.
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
                        // With no version to compare, the suggestion is skipped entirely.
                        val version = extra as String?
                        if (version != null) {
                            // Skip the suggestion when the user already dismissed this version
                            val dismissedVersion = AppPreferences.sharedPreferences
                                ?.getString("dismissed_suggested_update_version", null)
                            // If preferences are unavailable, the dismissed version reads as null
                            // and the suggestion is shown.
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
                // Any kind outside 0 to 28 lands here and is treated as a dynamic-link result.
                val data = value as PendingDynamicLinkData?
                val link: Uri? = if (data != null) {
                    data.link
                } else {
                    // Without pending link data, the launching intent's data URI is used; if that
                    // is also missing, the stored URL is cleared to null.
                    val userUseCase = payload as UserUseCase
                    (userUseCase.intent as Intent).data
                }
                AppUrl.url = link?.toString()
                (extra as ActionCallback).invoke(true)
                Unit
            }
        }
    }
}
