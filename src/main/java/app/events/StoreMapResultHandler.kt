/*
 * One Function1 object stands in for many unrelated callbacks. The integer kind, fixed at
 * construction, picks the branch, and each branch casts the untyped target and argument to the
 * types it expects. Many branches push a Resource into a field on a view model. Others update
 * adapters, input widgets or a captcha dispatcher, render collection, map-entry or type-projection
 * text, or look up a rating title. If kind, target and argument don't match, invoke throws a
 * ClassCastException at the first cast in that branch.
 */
package app.events

import state.InputState
import state.ScopeOwner

import app.holder.ProductUseCase
import app.resource.Resource
import app.storelocator.search.StoreLocatorSearchFragment

import android.text.InputFilter
import android.text.TextUtils
import android.widget.TextView

import com.appsflyer.deeplink.DeepLink
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.stripe.hcaptcha.HCaptchaException

import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.domain.models.OrderForRateResponse
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.splash.SplashActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardInputAmount

import io.intercom.android.sdk.blocks.messengercard.CardWebView
import io.intercom.android.sdk.overlay.OverlayPresenter

import java.util.Calendar

import kotlin.NoWhenBranchMatchedException
import kotlin.collections.AbstractMap
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

import adapters.CartAdapter
import adapters.MainAdapter as HomeAdapter
import adapters.ProductListAdapter
import adapters.ProductListAdapter3

import app.callbacks5.UserStorage
import captcha2.CaptchaResultDispatcher
import app.forms.DateUtils2
import app.forms.DigitRangeInputFilter
import app.hilt.fragments.ForgotPasswordViewModel
import app.ui.binding.InputRowBinding
import app.telmenia.different.TelmeNiaViewModel
import app.activity.IdentityViewModel
import app.changepassword.callbacks.ChangePasswordViewModel
import authorization.pager.AuthorizationViewModel
import activity.navigation.CouponViewModel
import quanomex.QuanomexNavigation
import items.HomeItem
import referral.ReferralViewModel
import splash.SplashViewModel
import results.ResultViewModel

/**
 * Callers must pair each kind with the target type its branch casts to; only the casts check that
 * pairing.
 */
class StoreMapResultHandler : Function1<Any?, Any?> {
    /**
     * Receiver of the callback, whose required type depends on kind.
     */
    val target: Any
    /**
     * Selects the branch in invoke: 0 through 26 have their own branches, and every other value
     * reaches the else branch.
     */
    val kind: Int

    /**
     * The DeepLink is not stored; the handler keeps only the application and uses kind 27, which
     * falls into the else branch.
     */
    constructor(application: GarlatraApplication, link: DeepLink) : this(application, 27)

    constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }

    /**
     * Side-effect branches return Unit, branches 11, 12, 13 and 26 return a String, and branches 7
     * and 8 return whatever the reflected method returns.
     */
    override fun invoke(o: Any?): Any? {
        return when (kind) {
        // StoreMapViewModel.loadStoreData passes kind 0 with its store-data request, so the
        // fetched Resource lands in storeState.
        0 -> {
        val resource = o as Resource
        val defaultLocation: LatLng = StoreMapViewModel.DEFAULT_LOCATION
        (target as StoreMapViewModel).storeState.setValue(resource)
        Unit
    }
        1 -> {
        val response = o as FindAutocompletePredictionsResponse
        val adapter = (target as StoreLocatorSearchFragment).listAdapter
        val autocompletePredictions = response.autocompletePredictions
        val iterable = autocompletePredictions as Iterable<AutocompletePrediction>
        val list = ArrayList<String>()
        // Each prediction contributes its full text with no highlight style, in the order the
        // response lists them.
        for (prediction in iterable) {list.add(prediction.getFullText(null).toString())
        }
        adapter.addAll(list)
        Unit
    }
        2 -> {
        val e = o as HCaptchaException
        val dispatcher = target as CaptchaResultDispatcher
        // The error is stored before dispatchResult so the dispatch reports this exception.
        dispatcher.error = e
        dispatcher.dispatchResult()
        Unit
    }
        3 -> {
        val integer = o as Int?
        val owner = target as ScopeOwner
        // Only codes 0 and 2 change validity: 0 marks the input valid and 2 marks it invalid,
        // while null or any other code leaves it unchanged.
        if (integer != null && integer == 0) {
            val valid = true
            (owner as InputState).setValid(valid)
        } else if (integer != null && integer == 2) {
            val valid = false
            (owner as InputState).setValid(valid)
        }
        Unit
    }
        4 -> {
        (o as Boolean)
        (target as SplashActivity).proceed()
        Unit
    }
        5 -> {
        val resource = o as Resource
        (target as SplashViewModel).stripeSettingsEvent.setValue(resource)
        Unit
    }
        6 -> {
        val list = o as List<*>
        // The use case's callback is cast to a one-argument function and receives the list as
        // delivered.
        val callback = (target as ProductUseCase).callback as Function1<Any?, Unit>
        callback.invoke(list)
        Unit
    }
        // Intercom's own lambdas (internal to the SDK): reached through the methods it compiles them to.
        7 -> return CardWebView::class.java.getDeclaredMethod("lambda\$setUp\$0", Class.forName("io.intercom.android.sdk.m5.data.IntercomEvent"))
            .also { it.isAccessible = true }.invoke(target as CardWebView, o)
        8 -> return OverlayPresenter::class.java.getDeclaredMethod("lambda\$new\$1", Class.forName("io.intercom.android.sdk.identity.AppConfig"))
            .also { it.isAccessible = true }.invoke(target as OverlayPresenter, o)
        9 -> {
        val resource = o as Resource
        (target as CouponViewModel).couponResult.setValue(resource)
        Unit
    }
        10 -> {
        val binding = target as InputRowBinding
        val actionButton = binding.actionButton
        // The button is enabled only at 19 or more characters: 18 characters leaves it disabled,
        // 19 enables it.
        val enabled = binding.inputField.inputText.length >= 19
        actionButton.setEnabled(enabled)
        Unit
    }
        // A placeholder replaces an element that is the collection itself, so rendering it cannot
        // recurse into its own toString.
        11 -> return if (o === target) "(this Collection)" else o.toString()
        12 -> {
        val entry = o as Map.Entry<*, *>
        val map = target as AbstractMap<*, *>
        val builder = StringBuilder()
        val key: Any? = entry.key
        // Key and value are each compared to the map by identity, so a self-containing map prints
        // "(this Map)"; key 1 with value "a" yields "1=a".
        val builder1 = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
        val value: Any? = entry.value
        return builder1.append(if (value !== map) value.toString() else "(this Map)").toString()
    }
        13 -> {
        val projection = o as KTypeProjection
        // A null variance means a star projection.
        return if (projection.variance == null) "*"
        else {
            val type = projection.type
            var reference: TypeReference? = null
            if (type is TypeReference) {
                reference = type
            }
            // For a TypeReference, its private asString(true) is called by reflection; any other
            // type, or a null result, falls back to toString.
            val typeString = (if (reference != null) TypeReference::class.java.getDeclaredMethod("asString", Boolean::class.javaPrimitiveType)
                .also { it.isAccessible = true }.invoke(reference, true) as String else null) ?: type.toString()
            // The variance adds a prefix: for type Int, IN gives "in Int", OUT gives "out Int" and
            // INVARIANT gives "Int".
            when (projection.variance) {
                KVariance.INVARIANT -> typeString
                KVariance.IN -> "in ".plus(typeString)
                KVariance.OUT -> "out ".plus(typeString)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
        14 -> {
        val resource = o as Resource
        (target as TelmeNiaViewModel).statusData.setValue(resource)
        Unit
    }
        15 -> {
        val view = o as TextView
        // The view's tag must hold a Calendar; it is formatted with formatMdySlash and passed to
        // verifyDateOfBirth only when a listener is set.
        val p = (target as CartAdapter).onRecommendationQuantityListener
        if (p != null) {
            val dateFormat = DateUtils2.dmySlashFormat
            val calendar = view.getTag() as Calendar
            p.verifyDateOfBirth(DateUtils2.formatMdySlash(calendar))
        }
        Unit
    }
        16 -> {
        val item = o as HomeItem
        // Only Voucher items reach showVoucher; other items, or a missing click listener, do
        // nothing.
        if (item is Voucher) {
            val d = (target as HomeAdapter).clickListener
            d?.showVoucher(item)
            Unit
        } else {
            Unit
        }
    }
        17 -> {
        val view = o as TextView
        // Same date flow as kind 15, delivered to onQueryChanged instead.
        val listener = (target as ProductListAdapter3).productListener
        if (listener != null) {
            val dateFormat = DateUtils2.dmySlashFormat
            val calendar = view.getTag() as Calendar
            listener.onQueryChanged(DateUtils2.formatMdySlash(calendar))
        }
        Unit
    }
        18 -> {
        val view = o as TextView
        // Same date flow again, for ProductListAdapter's listener.
        val listener = (target as ProductListAdapter).listener
        if (listener != null) {
            val dateFormat = DateUtils2.dmySlashFormat
            val calendar = view.getTag() as Calendar
            listener.onQueryChanged(DateUtils2.formatMdySlash(calendar))
        }
        Unit
    }
        19 -> {
        val resource = o as Resource
        (target as ForgotPasswordViewModel).result.setValue(resource)
        Unit
    }
        20 -> {
        val resource = o as Resource
        (target as ResultViewModel).result.setValue(resource)
        Unit
    }
        21 -> {
        val resource = o as Resource
        (target as AuthorizationViewModel).holder.setValue(resource)
        Unit
    }
        22 -> {
        val resource = o as Resource
        (target as IdentityViewModel).state.setValue(resource)
        Unit
    }
        23 -> {
        val text = o as String?
        val zeroValue = CustomGiftCardInputAmount.ZERO_VALUE
        val amount = target as CustomGiftCardInputAmount
        // Text equal to the currency resets the control; any other text clears the option styles
        // and replaces the field's filters with a DigitRangeInputFilter(0, 500).
        if (text == amount.currency) {
            amount.reset()
            Unit
        } else {
            amount.resetOptionStyles()
            val binding = amount.binding
            if (binding != null) {
                val input = ((binding.inputField as CustomTextInputEditText).input)
                if (input != null) {
                    input.setFilters(arrayOf<InputFilter>(DigitRangeInputFilter(0, 500)))
                }
            }

            // Non-empty text deselects any preset option by setting position -1 and switches the
            // field to manual validation; empty text with no preset selected shows a validation
            // error right away.
            if (!TextUtils.isEmpty(text)) {
                amount.selectedPosition = -1
                val current = amount.binding
                if (current != null) {
                    (current.inputField as CustomTextInputEditText).setNeedDoValidationManual(true)
                }
            } else if (amount.selectedPosition == -1) {
                val current = amount.binding
                if (current != null) {
                    CustomTextInputEditText.showValidationError(current.inputField as CustomTextInputEditText)
                }
            }
        }
        // The listener runs on every path, including after a reset, so gift-card visibility always
        // follows the change.
        val listener = amount.onAmountChangeListener
        if (listener != null) {
            listener.updateGiftCardVisibility()
            Unit
        } else {
            Unit
        }
    }
        24 -> {
        val resource = o as Resource
        (target as ReferralViewModel).loadState.setValue(resource)
        Unit
    }
        25 -> {
        val resource = o as Resource
        (target as ChangePasswordViewModel).state.setValue(resource)
        Unit
    }
        26 -> {
        val intValue = o as Int
        val foreground = GarlatraApplication.foreground
        val rateOptions = (target as OrderForRateResponse).rateOptions
        val str = if (rateOptions != null) {
            // Ratings are 1-based: value 1 reads rateOptions[0], so the value must lie between 1
            // and the list size; a null list or null option yields "".
            val option = rateOptions.get(intValue - 1)
            if (option != null) {
                option.title
            } else {
                null
            }
        } else {
            null
        }
        if (str == null) "" else str
    }
        else -> {
        (o as Boolean).javaClass
        val application = target as GarlatraApplication
        val activity = application.currentActivity
        // Navigation happens only while CalvaFenActivity is in front and a value club card is
        // stored.
        if (activity != null && activity is CalvaFenActivity && UserStorage.hasTelmeNiaCard()) {
            val current = application.currentActivity
            QuanomexNavigation.open(current as CalvaFenActivity, null)
        }
        Unit
    }
    }
    }
}
