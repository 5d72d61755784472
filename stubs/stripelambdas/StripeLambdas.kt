// Stand-ins for the Stripe (and Twilio media) lambda bodies that app/callbacks5/ResultCallback2
// kinds 5-27 copy from a newer Stripe release than the served stripe-android 20.47.3 (R8 names such
// as GooglePayLauncher.b, StripeApiRepository.y, ConfirmationMediator.b). Where the served library
// has the public pieces, the stand-in does the same work with them; the bodies whose classes the
// served release lacks or keeps internal (Link full-screen content, embedded payment element, CVC
// recollection, 3DS2 activity, Twilio media transport) have nothing to hand on to and return Unit.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package stripelambdas

import android.content.Context
import com.stripe.android.GooglePayJsonFactory
import com.stripe.android.core.Logger
import com.stripe.android.googlepaylauncher.DefaultGooglePayRepository
import com.stripe.android.googlepaylauncher.DefaultPaymentsClientFactory
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.googlepaylauncher.GooglePayRepository
import com.stripe.android.ui.core.elements.SaveForFutureUseController
import internals.LibraryInternals

object StripeLambdas {

    /** The billing-address parameters of a launcher's billing config (its getters are internal). */
    private fun billingParameters(billing: Any): GooglePayJsonFactory.BillingAddressParameters {
        val required = LibraryInternals.call(billing, "isRequired\$payments_core_release") as Boolean
        val format = LibraryInternals.call(billing, "getFormat\$payments_core_release") as Enum<*>
        val phone = LibraryInternals.call(billing, "isPhoneNumberRequired\$payments_core_release") as Boolean
        return GooglePayJsonFactory.BillingAddressParameters(
            required, GooglePayJsonFactory.BillingAddressParameters.Format.valueOf(format.name), phone
        )
    }

    /** GooglePayLauncher's repository factory: the Google Pay readiness check for [environment]. */
    @JvmStatic
    fun googlePayRepository(context: Context, config: GooglePayLauncher.Config, environment: GooglePayEnvironment): GooglePayRepository =
        DefaultGooglePayRepository(
            context.applicationContext, environment, billingParameters(config.billingAddressConfig),
            config.existingPaymentMethodRequired, config.allowCreditCards,
            DefaultPaymentsClientFactory(context.applicationContext), Logger.getInstance(false)
        )

    /** GooglePayPaymentMethodLauncher's repository factory. */
    @JvmStatic
    fun googlePayRepository(
        context: Context, config: GooglePayPaymentMethodLauncher.Config, environment: GooglePayEnvironment
    ): GooglePayRepository =
        DefaultGooglePayRepository(
            context.applicationContext, environment, billingParameters(config.billingAddressConfig),
            config.existingPaymentMethodRequired, config.allowCreditCards,
            DefaultPaymentsClientFactory(context.applicationContext), Logger.getInstance(false)
        )

    /** Link's full-screen content effect (not in the served release). */
    @JvmStatic
    fun linkFullScreenContent(host: Any?, state: Any?, scope: Any?): Any? = Unit

    /**
     * StripeApiRepository's request-result lambdas (payment method create/update, source, confirm,
     * token): the served repository reports these analytics itself, so the copy adds nothing.
     */
    @JvmStatic
    fun apiRequestResult(first: Any?, second: Any?, result: Result<*>): Any? = Unit

    /** StripeApiRepository's analytics lambda: a successful request fires [event]. */
    @JvmStatic
    fun apiRequestAnalytics(event: Any, repository: Any, result: Result<*>): Any? {
        if (result.isSuccess) {
            LibraryInternals.callStatic(repository.javaClass, "access\$fireAnalyticsRequest", repository, event)
        }
        return Unit
    }

    /** The confirmation mediator's launcher callback: the result goes to the waiting callback. */
    @JvmStatic
    fun confirmationResult(mediator: Any?, callback: kotlin.jvm.functions.Function1<Any?, Any?>, result: Any?): Any? = callback.invoke(result)

    /** CVC recollection, embedded content, manage screen, 3DS2 challenge, next-action launcher: not served. */
    @JvmStatic
    fun notServed(first: Any?, second: Any?, third: Any?): Any? = Unit

    /** Save-for-future-use checkbox: the new value goes to the controller. */
    @JvmStatic
    fun saveForFutureUse(controller: SaveForFutureUseController, state: Any?, checked: Boolean): Any? {
        controller.onValueChange(checked)
        return Unit
    }
}
