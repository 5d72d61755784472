// Stands in for the R8-named lambda bodies of served Stripe classes that the merged ActionCallback's
// copied branches call (modes 2-4, 10-15, 17-20): the served 20.47.3 compiles those lambdas under
// other names or not at all. The app never runs these branches; each stand-in returns what its
// lambda gives where that is plain (the storage, the JSON field), else nothing.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.quanomex.wallet

import android.content.Context
import com.stripe.android.StripePaymentController
import com.stripe.android.core.model.CountryCode
import com.stripe.android.core.model.parsers.StripeErrorJsonParser
import com.stripe.android.core.networking.AnalyticsRequestV2Storage
import com.stripe.android.core.networking.SendAnalyticsRequestV2Worker
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator
import com.stripe.android.paymentsheet.forms.FormFieldValues
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcCompletionState
import com.stripe.android.paymentsheet.state.WalletsState
import com.stripe.android.paymentsheet.ui.SelectSavedPaymentMethodsInteractor
import com.stripe.android.paymentsheet.verticalmode.DefaultManageScreenInteractor
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor
import com.stripe.android.paymentsheet.verticalmode.VerticalModeFormInteractor
import com.stripe.android.ui.core.elements.autocomplete.PlacesClientProxy
import com.stripe.android.view.AuthActivityStarterHost
import com.stripe.android.view.BecsDebitBanks
import com.stripe.android.view.BecsDebitWidget
import com.stripe.android.view.CardFormView
import com.stripe.android.view.PaymentAuthWebViewActivity
import org.json.JSONObject

/** The payment relay starter factory for a host. */
internal fun StripePaymentController.Companion.a(controller: StripePaymentController, host: AuthActivityStarterHost): Any? = null

/** An error's extra field read from the error JSON. */
internal fun StripeErrorJsonParser.Companion.a(key: String, json: JSONObject): String = json.optString(key)

/** setStorage's factory: every context gets the storage that was set. */
internal fun SendAnalyticsRequestV2Worker.Companion.a(storage: AnalyticsRequestV2Storage, context: Context): AnalyticsRequestV2Storage = storage

/** The remove action of a saved payment method on the manage screen. */
internal fun DefaultManageScreenInteractor.Companion.c(mutator: SavedPaymentMethodMutator, method: DisplayableSavedPaymentMethod): Any? = null

/** The Places client factory for a context. */
internal fun PlacesClientProxy.Companion.b(context: Context, applicationContext: Context): Any? = null

/** The country-changed callback of the card form. */
internal fun CardFormView.Companion.g(view: CardFormView, country: CountryCode): Any? = null

/** The CVC recollection screen's completion callback. */
internal object CvcRecollectionLambdas {
    fun a(screen: Any?, state: CvcCompletionState): Any? = null
}

/** The manage and select saved-payment-method screens' title lambdas. */
internal object SavedPaymentMethodsScreenLambdas {
    fun d(screen: PaymentSheetScreen.ManageSavedPaymentMethods, state: ManageScreenInteractor.State): Any? = null

    fun d(screen: PaymentSheetScreen.SelectSavedPaymentMethods, state: SelectSavedPaymentMethodsInteractor.State): Any? = null
}

/** The vertical-mode layout's wallets state mapping. */
internal object VerticalLayoutInteractorLambdas {
    fun d(interactor: DefaultPaymentMethodVerticalLayoutInteractor, state: WalletsState): Any? = null
}

/** The vertical-mode form's field values callback. */
internal object VerticalModeFormLambdas {
    fun c(interactor: VerticalModeFormInteractor, values: FormFieldValues): Any? = null
}

/** The BECS debit widget's bank-changed callback. */
internal object BecsDebitWidgetLambdas {
    fun b(widget: BecsDebitWidget, bank: BecsDebitBanks.Bank): Any? = null
}

/** The payment authentication web view's back-press callback. */
internal object PaymentAuthWebViewLambdas {
    fun k(activity: PaymentAuthWebViewActivity, callback: k.s): Any? = null
}
