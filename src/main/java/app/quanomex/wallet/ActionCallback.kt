/*
 * Routes one-argument callbacks by a fixed mode number. The constructor pairs a target object with
 * a mode, and invoke casts both the target and the argument to the types that mode expects. Modes
 * 0, 1, 22 to 28 and the fallback act directly on app screens and view models: they update
 * streams, dialogs or fields and return Unit. Modes 2 to 21 hand the pair to static helpers and
 * return whatever those helpers return. A target or argument of the wrong type fails its cast with
 * an exception, so the mode and the target must be chosen together. Any mode outside 0 to 28 takes
 * the store-locator location branch.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.quanomex.wallet

import android.content.Context
import android.location.Location
import androidx.lifecycle.k0_2
import adapters2.CallbackAdapter
import app.events.StoreLocatorMapFragment
import app.events.StoreMapResultHandler
import app.quanomex.home.StateForwarder
import app.offers.OffersViewModel
import app.calvafen.listeners.CafeSolViewModel as WalletDataViewModel
import app.callbacks2.ConfirmCallback
import eu.garlatra.customer.domain.models.QuanomexOffersPromoResponse
import app.resource.Resource
import app.session.DialogHelper
import app.login.SignInViewModel
import com.quanomex.valueclubcard.R
import com.stripe.android.StripePaymentController
import com.stripe.android.core.model.CountryCode
import com.stripe.android.core.model.parsers.StripeErrorJsonParser
import com.stripe.android.core.networking.AnalyticsRequestV2Storage
import com.stripe.android.core.networking.SendAnalyticsRequestV2Worker
import com.stripe.android.core.strings.ResolvableString
import com.stripe.android.link.LinkActivityViewModel
import com.stripe.android.link.ui.signup.SignUpScreenState
import com.stripe.android.link.ui.signup.SignUpState
import com.stripe.android.link.ui.signup.SignUpViewModel
import com.stripe.android.payments.core.authentication.threeds2.Stripe3DS2NextActionHandler
import com.stripe.android.payments.core.injection.NextActionHandlerModule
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
import com.stripe.android.stripecardscan.cardscan.CardScanFragment
import com.stripe.android.ui.core.elements.autocomplete.PlacesClientProxy
import com.stripe.android.view.AuthActivityStarterHost
import com.stripe.android.view.BecsDebitBanks
import com.stripe.android.view.BecsDebitWidget
import com.stripe.android.view.CardFormView
import com.stripe.android.view.PaymentAuthWebViewActivity
import com.twilio.conversations.media.MediaClient
import com.twilio.conversations.media.MediaUploadItem
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.Status
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * mode is fixed at construction and picks the branch on every call, and target is never
 * reassigned, so one instance always applies the same branch to the same receiver.
 */
class ActionCallback(val target: Any?, val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {

                // Mode 0 needs a GiftCard argument and a WalletBottomSheetFragment target; either
                // cast throws on any other type, including null.
                val card = p1 as GiftCard
                val fragment = target as WalletBottomSheetFragment

                // The confirm action is built before the dialog opens and captures this fragment
                // and this card, so the card it acts on is fixed when the prompt appears, not when
                // the user answers.
                val onConfirm = CallbackAdapter(22, fragment, card, false)
                // Passes cancelable and showClose as false and supplies only a confirm listener,
                // so the wrapped onConfirm is the only action this branch attaches to the dialog.
                DialogHelper.showAlertDialog(
                    fragment.requireActivity(),
                    title = fragment.getString(R.string.label_delete_gift_card_confirmation_title),
                    message = fragment.getString(R.string.label_delete_gift_card_confirmation_message),
                    positiveButtonString = fragment.getString(R.string.label_delete_gift_remove_gift_card),
                    negativeButtonString = fragment.getString(R.string.label_cancel),
                    cancelable = false,
                    showClose = false,
                    confirmClickListener = ConfirmCallback { onConfirm.onConfirm() }
                )
                // Returns Unit as soon as the prompt is shown; the user's answer arrives later and
                // never reaches the caller of invoke.
                Unit
            }
            // Modes 1 and 27 publish the received resource unchanged to a view model stream; mode 24
            // publishes its data (the offers answer).
            1 -> {
                (target as WalletDataViewModel)
                    .state
                    .value = p1 as Resource
                Unit
            }
            // Modes 2 to 21 pass the target and the argument, each cast to the type that helper
            // takes, straight through, and return the helper's own result instead of Unit.
            2 -> {
                StripePaymentController.a(
                    target as StripePaymentController,
                    p1 as AuthActivityStarterHost
                )
            }
            3 -> {
                StripeErrorJsonParser.a(
                    p1 as String,
                    target as JSONObject
                )
            }
            4 -> {
                SendAnalyticsRequestV2Worker.Companion.a(
                    target as AnalyticsRequestV2Storage,
                    p1 as Context
                )
            }
            5 -> {
                LinkActivityViewModel.Companion.b(
                    target as k0_2,
                    p1 as Y2.c
                )
            }
            6 -> {
                SignUpViewModel.b(
                    target as SignUpState,
                    p1 as SignUpScreenState
                )
            }
            7 -> {
                SignUpViewModel.a(
                    target as ResolvableString,
                    p1 as SignUpScreenState
                )
            }
            8 -> {
                Stripe3DS2NextActionHandler.a(
                    target as Stripe3DS2NextActionHandler,
                    p1 as AuthActivityStarterHost
                )
            }
            9 -> {
                NextActionHandlerModule.Companion.b(
                    target as oc.a_2,
                    p1 as AuthActivityStarterHost
                )
            }
            // Mode 10 is the only delegating mode that passes the target uncast, so a target of
            // any type reaches the helper.
            10 -> {
                CvcRecollectionLambdas.a(
                    target,
                    p1 as CvcCompletionState
                )
            }
            // Modes 11 and 12 call the same helper name with different screen and state types; the
            // cast types pick the overload at compile time.
            11 -> {
                SavedPaymentMethodsScreenLambdas.d(
                    target as PaymentSheetScreen.ManageSavedPaymentMethods,
                    p1 as ManageScreenInteractor.State
                )
            }
            12 -> {
                SavedPaymentMethodsScreenLambdas.d(
                    target as PaymentSheetScreen.SelectSavedPaymentMethods,
                    p1 as SelectSavedPaymentMethodsInteractor.State
                )
            }
            13 -> {
                DefaultManageScreenInteractor.Companion.c(
                    target as SavedPaymentMethodMutator,
                    p1 as DisplayableSavedPaymentMethod
                )
            }
            14 -> {
                VerticalLayoutInteractorLambdas.d(
                    target as DefaultPaymentMethodVerticalLayoutInteractor,
                    p1 as WalletsState
                )
            }
            15 -> {
                VerticalModeFormLambdas.c(
                    target as VerticalModeFormInteractor,
                    p1 as FormFieldValues
                )
            }
            16 -> {
                CardScanFragment.C(
                    target as CardScanFragment,
                    p1 as Exception
                )
            }
            17 -> {
                PlacesClientProxy.Companion.b(
                    target as Context,
                    p1 as Context
                )
            }
            18 -> {
                BecsDebitWidgetLambdas.b(
                    target as BecsDebitWidget,
                    p1 as BecsDebitBanks.Bank
                )
            }
            19 -> {
                CardFormView.g(
                    target as CardFormView,
                    p1 as CountryCode
                )
            }
            20 -> {
                PaymentAuthWebViewLambdas.k(
                    target as PaymentAuthWebViewActivity,
                    p1 as k.s
                )
            }
            21 -> {
                MediaClient.a(
                    target as MediaUploadItem,
                    p1 as Long
                )
            }
            // The handler's result is dropped and this mode always returns Unit; the argument must
            // be a non-null Boolean, because a null fails the cast.
            22 -> {
                (target as StoreMapResultHandler)
                    .invoke(p1 as Boolean)
                Unit
            }
            23 -> {

                // The cast checks the argument and smart-casts p1 for the status switch below; a
                // non-Resource argument throws here.
                p1 as Resource
                // Only SUCCESS and ERROR reach the forwarder, and any other status leaves it
                // uncalled. Success wraps data, which may be null, and error wraps the message in
                // a plain Exception, so the forwarder gets a Kotlin Result in both cases.
                when (p1.status) {
                    Status.SUCCESS -> {
                        (target as StateForwarder)
                            .invoke(
                                Result.success<Any?>(
                                    p1.data
                                )
                            )
                    }
                    Status.ERROR -> {
                        (target as StateForwarder)
                            .invoke(
                                Result.failure<Any?>(
                                    Exception(
                                        p1.message
                                    )
                                )
                            )
                    }
                }
                Unit

            }
            // A null data sets feature to null because the cast is to the nullable type; data of
            // any other type throws instead.
            24 -> {
                (target as OffersViewModel)
                    .feature
                    .value = (p1 as Resource).data as QuanomexOffersPromoResponse?
                Unit
            }
            // The second argument is read at call time as the last element of the target's a.
            // last() throws when that is empty, and the String cast fails on any other element
            // type.
            25 -> {
                (target as di.r)
                    .N(
                        p1 as ci.o_2,
                        (target as di.r).a.last() as String
                    )
                Unit
            }
            // Stores the argument in a shared Ref holder, so code holding the same holder sees the
            // latest value after the call; a null argument fails the non-null cast.
            26 -> {
                (target as Ref.ObjectRef<Any?>)
                    .element = p1 as ci.o_2
                Unit
            }
            27 -> {
                (target as SignInViewModel)
                    .authResult
                    .value = p1 as Resource
                Unit
            }
            // Ignores p1 entirely; each call sets the target's flag to true again.
            28 -> {
                (target as f5.f_2)
                    .Y = true
                Unit
            }
            else -> {

                // This is the fallback for every mode above 28 or below 0. The argument may be
                // null, and a null means there is no location fix.
                val currentLocation = p1 as Location?
                val mapFragment = target as StoreLocatorMapFragment
                val activity = mapFragment.storeLocatorActivity
                // When storeLocatorActivity is null the location is not kept anywhere, but the
                // list check below still runs.
                if (activity != null) {
                    activity.lastLocation = currentLocation
                }
                // A null location still overwrites lastLocation above, but the store list is reset
                // only for a real fix. For example, null clears the saved position and leaves the
                // list as it is.
                if (currentLocation != null) {
                    mapFragment.resetStoreList()
                }
                Unit

            }
        }
    }
}
