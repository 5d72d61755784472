/*
 * Routes a system back press to screen-specific logic chosen by an integer kind, so one
 * OnBackPressedCallback subclass serves many activities, a navigation controller, a deferred
 * action and a plain lambda. Each instance holds a target object and a kind. handleOnBackPressed
 * switches on the kind, casts the target to the matching type, and then does one or more of these:
 * finish the activity, pop a fragment or navigation stack, set an activity result, show a
 * confirmation dialog, or log an analytics event. The kind and target must be paired correctly at
 * construction, because a mismatched pair fails with ClassCastException only when back is pressed.
 * Any kind outside 0 to 28 falls through to the account-details-edit handling.
 */
package app.backpress

import android.app.Activity
import anim.ActivityTransitions
import android.content.Intent

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController

import com.quanomex.valueclubcard.R
import com.hbb20.CountryCodePicker

import analytics.AnalyticsManager
import analytics.LogEvent

import account.merge.MergeAccountsFragment
import util.ActivityUtils
import app.callbacks2.LambdaDispatcher
import app.callbacks5.UserStorage
import app.callbacks6.AddGiftCardFragment
import app.codeverification.VerificationFragment
import app.constants.AppConstants
import app.dispatch.ActionDispatcher
import createnewpassword.CreateNewPasswordFragment
import app.deferred.DeferredDispatch
import app.dialogs.HomeTab
import app.dispatch2.AddEmailFragment
import app.quanomex.details.YourDetailsFragment
import app.quanomex.home.QuanomexHomeFragment
import app.quanomex.main.MainFinishState
import app.ecosaver.EcoSaverFieldHolder
import app.events.ResetSheetScrollLambda
import app.events.StoreLocatorMapFragment
import app.giftcard.QuanomexGiftCardCheckoutFragment
import app.giftcard2.GiftCardPurchaseSuccessFragment
import app.giftcard5.TelmeNiaCardNumberFragment
import app.handler2.TelmeNiaMoreInfoFragment
import app.hilt.fragments.ForgotPasswordFragment
import orders.MyOrdersFragment
import app.prefs.AppPreferences
import cardscan.ScanCardFragment
import app.session.DialogHelper
import app.signup.verification.EmailVerificationFragment
import app.telmenia.different.TelmeNiaDifferentFragment
import app.util.ViewUtils

import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.views.activities.aDevActivity.ADevActivity
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import eu.garlatra.customer.views.activities.accountDetails.AccountDetailsActivity
import eu.garlatra.customer.views.activities.accountDetailsEdit.AccountDetailsEditActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexIdVerification.QuanomexIdVerificationActivity
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexPreferences.PreferencesActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexProfile.QuanomexProfileActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp.QuanomexSignUpActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.StoreLocatorActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity
import eu.garlatra.customer.views.activities.forceUpdate.ForceUpdateActivity
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.activities.membership.MembershipActivity
import eu.garlatra.customer.views.activities.orderConfirmation.OrderConfirmationActivity
import eu.garlatra.customer.views.activities.orderInformation.OrderInformationActivity
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import eu.garlatra.customer.views.activities.phoneVerification.PhoneVerificationActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import eu.garlatra.customer.views.activities.rateOrder.RateOrderActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.activities.specialRequest.SpecialRequestActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import eu.garlatra.customer.views.activities.verification.VerificationActivity
import eu.garlatra.customer.views.activities.vouchers.DiscountCouponActivity
import eu.garlatra.customer.views.customviews.CustomBottomNavigationView
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

import java.io.Serializable
import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Holds the object a back press acts on and the kind code that selects the branch below, both
 * exposed as public fields. The enabled flag is passed to OnBackPressedCallback, and the
 * dispatcher calls handleOnBackPressed only while the callback is enabled.
 */
class BackPressHandler private constructor(
    @JvmField val target: Any,
    @JvmField val kind: Int,
    enabled: Boolean,
) : OnBackPressedCallback(enabled) {

    /**
     * Creates an enabled handler for any target and kind, so it receives back presses as soon as
     * it is added to an OnBackPressedDispatcher.
     */
    constructor(target: Any, kind: Int) : this(target, kind, true)

    // Starts disabled; back presses pop the navigation stack
    constructor(navController: NavController) : this(navController, 25, false)

    /**
     * Runs once for each back press that reaches this callback, and each branch performs its own
     * exit work. Because the target is cast without a type check, a kind paired with the wrong
     * target type throws ClassCastException here.
     */
    override fun handleOnBackPressed() {
        // Kinds 0 to 28 each match exactly one branch, and every other value, negative ones
        // included, lands in the else branch.
        when (kind) {
            0 -> { // QuanomexGiftCardActivity
                val activity = target as QuanomexGiftCardActivity
                // When the application counter reports exactly one created activity, the screen
                // calls goToSplash and returns before any fragment check, so none of the branches
                // below run.
                if (GarlatraApplication.createdActivityCount == 1) {
                    activity.goToSplash()
                    return
                }
                // The outcome depends on the fragment the activity reports as current: purchase
                // success finishes, add-card reopens the scanner, checkout may prompt, and
                // anything else finishes.
                val currFragment = activity.currentFragment
                if (currFragment is GiftCardPurchaseSuccessFragment) {
                    activity.finish()
                } else if (currFragment is AddGiftCardFragment) {
                    // The keyboard is hidden before the scanner opens, so it does not stay over
                    // the next screen.
                    ActivityUtils.hideKeyboard(activity)
                    QuanomexGiftCardActivity.DEFAULT_MODE
                    activity.openScanner()
                } else if (currFragment is QuanomexGiftCardCheckoutFragment) {
                    // With a non-zero quantity and an editable checkout, the user is asked before
                    // leaving. With a zero quantity or a non-editable checkout, the basket
                    // fragment is shown instead, so back never leaves checkout directly.
                    val totalQuantity = activity.getTotalQuantity()
                    if (totalQuantity != 0) {
                        if (activity.canEdit) {
                            // The label is a format string with one argument. For example, a
                            // quantity of 3 is formatted as the text "3" under Locale.US, so the
                            // digits stay ASCII whatever the device locale.
                            val message = String.format(
                                Locale.US,
                                activity.getString(R.string.label_gift_card_backpressed),
                                totalQuantity.toString()
                            )
                            // The dialog cannot be cancelled by tapping outside, but it shows a
                            // close control. Only the negative button gets a listener, an
                            // EcoSaverFieldHolder built on the activity with code 3; no confirm
                            // listener is passed here.
                            DialogHelper.showAlertDialog(
                                activity,
                                title = null,
                                message = message,
                                positiveButtonString = activity.getString(R.string.label_checkout_now),
                                negativeButtonString = activity.getString(R.string.label_leave_anyway),
                                iconRes = R.drawable.ic_bag_green,
                                cancelable = false,
                                showClose = true,
                                cancelClickListener = EcoSaverFieldHolder(activity, 3)
                            )
                        } else {
                            QuanomexGiftCardActivity.showBasketFragment(activity)
                        }
                    } else {
                        QuanomexGiftCardActivity.showBasketFragment(activity)
                    }
                } else {
                    activity.finish()
                }
            }
            1 -> { // QuanomexIdVerificationActivity
                val activity = target as QuanomexIdVerificationActivity
                // There are two flows. When the screen was not opened from the email prompt, an
                // event is logged and the main fragments finish the activity or return to main.
                // When it was, a merge flow returns to sign-in, and fragments not listed below get
                // no handling.
                if (!activity.isFromEmailPrompt) {
                    // This event is logged on every back press in this flow, before any fragment
                    // check, whichever fragment is showing.
                    AnalyticsManager.dispatchEvent(
                        LogEvent("Email Prompt (Clicks)", hashMapOf(Pair("Action", "Back")))
                    )
                    if (activity.hasCurrentFragment()) {
                        val currFragment = activity.currentFragment
                        if (currFragment is AddEmailFragment) {
                            activity.finish()
                        } else if (currFragment is VerificationFragment) {
                            // Wherever these two calls appear in this class, updateCurrentFragment
                            // comes before goBack.
                            activity.updateCurrentFragment()
                            QuanomexIdVerificationActivity.goBack(activity)
                        } else if (currFragment is MergeAccountsFragment) {
                            // In a merge flow, back leaves the whole verification and returns to
                            // main instead of stepping back one fragment.
                            if (activity.isMergeFlow) {
                                activity.returnToMain()
                            } else {
                                activity.updateCurrentFragment()
                                QuanomexIdVerificationActivity.goBack(activity)
                            }
                        } else {
                            activity.finish()
                        }
                    } else {
                        activity.finish()
                    }
                } else {
                    // In the email-prompt flow, AddEmailFragment, any other unlisted fragment, and
                    // the no-fragment case get no handling, so the press is consumed with no
                    // visible effect.
                    if (activity.hasCurrentFragment()) {
                        val currFragment = activity.currentFragment
                        if (currFragment is VerificationFragment) {
                            activity.updateCurrentFragment()
                            QuanomexIdVerificationActivity.goBack(activity)
                        } else if (currFragment is MergeAccountsFragment) {
                            if (activity.isMergeFlow) {
                                // Here the merge flow returns to sign-in rather than to main.
                                activity.returnToSignIn()
                            } else {
                                activity.updateCurrentFragment()
                                QuanomexIdVerificationActivity.goBack(activity)
                            }
                        }
                    }
                }
            }
            2 -> { // CalvaFenActivity
                val activity = target as CalvaFenActivity
                // The home and finish-state fragments leave the activity, orders go to home or
                // landing, and any other fragment selects the Home tab of the bottom navigation
                // instead of finishing.
                if (activity.hasCurrentFragment()) {
                    val currFragment = activity.currentFragment
                    if (currFragment is QuanomexHomeFragment || currFragment is MainFinishState) {
                        activity.finish()
                    } else if (currFragment is MyOrdersFragment) {
                        // hasTelmeNiaCard picks the destination: true shows the home fragment and
                        // false shows the landing fragment.
                        if (UserStorage.hasTelmeNiaCard()) {
                            activity.showHomeFragment()
                        } else {
                            activity.showLandingFragment()
                        }
                    } else {
                        // With a null binding this case does nothing, but the press is still
                        // consumed.
                        val binding = activity.binding
                        if (binding != null) {
                            CustomBottomNavigationView.DEFAULT_VALUE
                            (binding.bottomNavActivityCalvaFen as CustomBottomNavigationView).selectItem(
                                HomeTab.Home,
                                true
                            )
                        }
                    }
                } else {
                    activity.finish()
                }
            }
            // These three activities have no in-screen back steps and simply finish.
            3 -> { // PreferencesActivity
                (target as PreferencesActivity).finish()
            }
            4 -> { // QuanomexProfileActivity
                (target as QuanomexProfileActivity).finish()
            }
            5 -> { // QuanomexSignUpActivity
                (target as QuanomexSignUpActivity).finish()
            }
            6 -> { // StoreLocatorActivity
                val activity = target as StoreLocatorActivity
                val currFragment = activity.currentFragment
                // On the map fragment, a sheet in state 3 is reset instead of leaving. On any
                // other fragment, a new map fragment is recorded as current and the back stack is
                // popped.
                if (currFragment is StoreLocatorMapFragment) {
                    val fragment = activity.mapFragment
                    if (fragment != null) {
                        val behavior = fragment.bottomSheetBehavior
                        // The sheet is reset only when a behavior exists and its state equals 3. A
                        // null behavior or any other state finishes the host activity. A null
                        // mapFragment does nothing at all.
                        if (behavior != null && behavior.state == 3) {
                            // The binding is read once before launching, so the coroutine works on
                            // that instance, and the !! throws NullPointerException if it is null
                            // at that moment. The coroutine runs in the fragment's lifecycleScope,
                            // so it is cancelled when that lifecycle is destroyed.
                            val binding = fragment.binding!!
                            fragment.lifecycleScope.launch { ResetSheetScrollLambda(binding, fragment)() }
                        } else {
                            fragment.getHostActivity().finish()
                        }
                    }
                } else {
                    // The current-fragment record is replaced before popping, so the next back
                    // press takes the map branch above.
                    activity.currentFragment = StoreLocatorMapFragment()
                    activity.supportFragmentManager.popBackStack()
                }
            }
            7 -> { // QuanomexTelmeNiaRegistrationActivity
                val activity = target as QuanomexTelmeNiaRegistrationActivity
                // Once registrationHandled is set in the YourDetails branch below, every later
                // back press returns here without effect.
                if (activity.registrationHandled) {
                    return
                }
                val currFragment = activity.currentFragment
                if (currFragment is ScanCardFragment) {
                    // With a pending card, back signs the user out using the stored refresh and
                    // device tokens. Either token is null if preferences are unavailable or the
                    // key is missing. The result goes to a LambdaDispatcher bound to the view
                    // model with code 10. Without a pending card, the activity just finishes.
                    if (activity.hasPendingCard) {
                        // Reading value from the Lazy creates the view model on first access and
                        // reuses it afterwards.
                        val viewModel = activity.identityViewModelLazy.value
                        val refreshToken = AppPreferences.sharedPreferences?.getString("pref_refresh_token_consumer", null)
                        val deviceToken = AppPreferences.sharedPreferences?.getString("device_token", null)
                        val onResult = LambdaDispatcher(viewModel, 10)
                        viewModel.identityUseCase.signOutWithCredentials(
                            refreshToken,
                            deviceToken
                        ) { onResult.invoke(it) }
                    } else {
                        activity.finish()
                    }
                } else if (currFragment is TelmeNiaCardNumberFragment) {
                    // The card-number fragment is removed by its own transaction and then the back
                    // stack is popped. Both are queued on the fragment manager in that order, and
                    // updateState runs after both are queued.
                    ActivityUtils.hideKeyboard(activity)
                    // telmeNiaFragment must be non-null whenever the card-number fragment is
                    // current, or the !! throws.
                    val telmeNiaFragment = activity.telmeNiaFragment!!
                    val fragmentManager = activity.supportFragmentManager
                    val transaction = fragmentManager?.beginTransaction()
                    transaction?.remove(telmeNiaFragment)
                    transaction?.commit()
                    if (fragmentManager != null) {
                        fragmentManager.popBackStack()
                    }
                    activity.updateState()
                } else if (currFragment is TelmeNiaMoreInfoFragment) {
                    ActivityUtils.hideKeyboard(activity)
                    // Both info fragments step back through navigateBack, which receives whether
                    // the activity has a back stack.
                    activity.navigateBack(activity.hasBackStack)
                } else if (currFragment is TelmeNiaDifferentFragment) {
                    ActivityUtils.hideKeyboard(activity)
                    activity.navigateBack(activity.hasBackStack)
                } else if (currFragment is YourDetailsFragment) {
                    ActivityUtils.hideKeyboard(activity)
                    // In the scan flow, back restores scanCardFragment as current along with its
                    // title. Otherwise the title is cleared and registrationHandled is set. Both
                    // paths then pop the back stack.
                    if (activity.isScanFlow) {
                        activity.currentFragment = activity.scanCardFragment!!
                        activity.updateTitle(activity.getString(R.string.label_scan_value_club_card))
                    } else {
                        activity.updateTitle("")
                        // The back button goes too, since further presses are ignored.
                        val toolbarHolder = activity.binding
                        if (toolbarHolder != null) {
                            toolbarHolder.backButton.visibility = android.view.View.GONE
                        }
                        activity.registrationHandled = true
                    }
                    activity.supportFragmentManager.popBackStack()
                } else {
                    activity.supportFragmentManager.popBackStack()
                }
            }
            8 -> { // FavoritesActivity
                val activity = target as FavoritesActivity
                // When amplitudeDetails is null, each of its four values goes into the event map
                // as null.
                AnalyticsManager.dispatchEvent(
                    LogEvent(
                        "Favourites",
                        hashMapOf(
                            Pair("Retailer", activity.amplitudeDetails?.storeName),
                            Pair("StoreID", activity.amplitudeDetails?.storeID),
                            Pair("CityID", activity.amplitudeDetails?.cityID),
                            Pair("CityName", activity.amplitudeDetails?.cityName),
                            Pair("Action", "Back")
                        )
                    )
                )
                // A fresh Intent carries the cart notifier back under tag_products_for_notify with
                // result code 1247, the same code the product details case uses.
                val intent = Intent()
                intent.putExtra("tag_products_for_notify", activity.cartNotifier)
                activity.setResult(1247, intent)
                activity.finish()
            }
            9 -> { // ForceUpdateActivity
                val activity = target as ForceUpdateActivity
                // Back works only for a suggested update; otherwise the press is consumed and the
                // screen stays. Before finishing, the installed versionName is stored under
                // dismissed_suggested_update_version. That write is skipped if versionName or the
                // preferences are null, and finish runs either way.
                if (activity.suggestedUpdate) {
                    val currentVersion = activity.getPackageManager()
                        .getPackageInfo(activity.getPackageName(), 0).versionName
                    if (currentVersion != null) {
                        val prefs = AppPreferences.sharedPreferences
                        if (prefs != null) {
                            val editor = prefs.edit()
                            editor.putString("dismissed_suggested_update_version", currentVersion)
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background, so finish does not wait on storage.
                            editor.apply()
                        }
                    }
                    activity.finish()
                }
            }
            10 -> { // ForgotPasswordActivity
                val activity = target as ForgotPasswordActivity
                // Back walks the password-reset flow in reverse: forgot-password finishes,
                // new-password returns to verification unless the reset already happened, email
                // verification returns to forgot-password, and anything else is popped.
                val currFragment = activity.currentFragment
                if (currFragment is ForgotPasswordFragment) {
                    activity.finish()
                } else if (currFragment is CreateNewPasswordFragment) {
                    if (activity.isPasswordReset) {
                        activity.finish()
                    } else {
                        // A verificationType equal to "Phone" picks the phone title, and any other
                        // value, null included, picks the email title.
                        if (activity.verificationType == "Phone") {
                            activity.setToolbarTitle(activity.getString(R.string.title_verify_phone))
                        } else {
                            activity.setToolbarTitle(activity.getString(R.string.title_verify_email))
                        }
                        // The current-fragment record is set before popping, and verifyFragment
                        // must be non-null here because of the !!.
                        activity.currentFragment = activity.verifyFragment!!
                        activity.supportFragmentManager.popBackStack()
                    }
                } else if (currFragment is EmailVerificationFragment) {
                    activity.currentFragment = activity.forgotFragment!!
                    activity.setToolbarTitle(activity.getString(R.string.label_forgot_password_header))
                    // The stored verification state is cleared when stepping back from email
                    // verification, as it is in the VerificationActivity case.
                    UserStorage.saveVerificationState(false)
                    activity.supportFragmentManager.popBackStack()
                } else {
                    activity.supportFragmentManager.popBackStack()
                }
            }
            11 -> { // MembershipActivity
                // The analytics event is sent before the activity finishes.
                AnalyticsManager.dispatchEvent(LogEvent("Shopper Plus", hashMapOf(Pair("Action", "Back"))))
                (target as MembershipActivity).finish()
            }
            12 -> { // OrderConfirmationActivity
                val activity = target as OrderConfirmationActivity
                // Back never finishes this activity directly. It asks the order fragment to
                // navigate home, and with no fragment the press does nothing.
                if (activity.orderFragment != null) {
                    activity.orderFragment!!.navigateToHome()
                }
            }
            // The whole press is delegated to the DeferredDispatch target's invoke.
            13 -> { // DeferredDispatch
                (target as DeferredDispatch).invoke()
            }
            14 -> { // OrderInformationActivity
                val activity = target as OrderInformationActivity
                // A non-null rating is returned with RESULT_OK under tag_rating after toInt.
                // Without a rating, no result is set here, and the activity finishes in both
                // cases.
                val rating = activity.rating
                if (rating != null) {
                    val intent = activity.getIntent()
                    intent.putExtra("tag_rating", rating.toInt())
                    activity.setResult(Activity.RESULT_OK, intent)
                }
                activity.finish()
            }
            15 -> { // AccountPaymentActivity
                val activity = target as AccountPaymentActivity
                AccountPaymentActivity.DEFAULT_OPENED_FROM
                // When openedFrom is 1020, the activity's own intent is returned with code 591 for
                // an edit or 491 otherwise. Other openers get RESULT_OK with either a deletion
                // flag or the primary payment method.
                if (activity.openedFrom == 1020) {
                    val intent = activity.getIntent()
                    if (activity.isEditPayment) {
                        activity.setResult(591, intent)
                    } else {
                        activity.setResult(491, intent)
                    }
                    activity.finish()
                } else {
                    // isProcessing takes precedence: it reports tag_method_deleted and skips the
                    // primary lookup.
                    if (activity.isProcessing) {
                        val intent = activity.getIntent()
                        intent.putExtra("tag_method_deleted", true)
                        activity.setResult(Activity.RESULT_OK, intent)
                    } else if (activity.paymentMethods.size > 0) {
                        val count = activity.paymentMethods.size
                        // Every primary method found sets the result again, so with several
                        // primaries the last one wins, and with none no result is set. Each
                        // element must be a GarlatraPaymentMethod with a non-null isPrimary, or
                        // the cast or the !! throws.
                        for (i in 0 until count) {
                            if ((activity.paymentMethods[i] as GarlatraPaymentMethod).isPrimary!!) {
                                val intent = activity.getIntent()
                                AccountPaymentActivity.DEFAULT_OPENED_FROM
                                intent.putExtra("tag_payment_method", activity.paymentMethods[i] as Serializable)
                                intent.putExtra("tag_payment_method_ID", (activity.paymentMethods[i] as GarlatraPaymentMethod).id)
                                activity.setResult(Activity.RESULT_OK, intent)
                            }
                        }
                    }
                    activity.finish()
                }
            }
            16 -> { // PhoneVerificationActivity
                val activity = target as PhoneVerificationActivity
                activity.setResult(70)
                activity.finish()
            }
            17 -> { // ProductDetailsActivity
                val activity = target as ProductDetailsActivity
                val binding = activity.binding
                // With a null binding, the press is consumed and the activity stays open.
                if (binding != null) {
                    val intent = activity.getIntent()
                    // A position of -1 is not sent, and any other position is.
                    if (activity.productPosition != -1) {
                        intent.putExtra("tag_product_position", activity.productPosition)
                    }
                    // The quantity is sent as a String, so readers must use getStringExtra to read
                    // it.
                    intent.putExtra("tag_product_count", binding.quantityView.quantity.toString())
                    // productDetails must be non-null here because of the !!, and the later put
                    // under the same key writes the same field again.
                    intent.putExtra("tag_is_favourite", activity.productDetails!!.isFavorite)
                    intent.putExtra("tag_product_id", activity.productId)
                    intent.putExtra("tag_add_or_update", activity.addOrUpdate)
                    intent.putExtra("tag_is_favourite", activity.productDetails?.isFavorite)
                    intent.putExtra("tag_product", activity.productDetails?.specialCategoryID)
                    intent.putExtra("tag_exit_reason", "exit_add_product")
                    activity.setResult(1247, intent)
                    activity.finish()
                    ActivityTransitions.apply(activity, R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
            18 -> { // RateOrderActivity
                val activity = target as RateOrderActivity
                // After a submitted rating, result 0 is set and finishAffinity closes this
                // activity together with the activities below it in the task that share its
                // affinity. Otherwise only this activity finishes.
                if (activity.rateSubmitted) {
                    activity.setResult(0)
                    activity.finishAffinity()
                } else {
                    activity.finish()
                }
            }
            19 -> { // SearchActivity
                val activity = target as SearchActivity
                AnalyticsManager.dispatchEvent(
                    LogEvent(
                        "Search",
                        hashMapOf(
                            Pair("Retailer", activity.amplitudeDetails?.storeName),
                            Pair("StoreID", activity.amplitudeDetails?.storeID),
                            Pair("CityID", activity.amplitudeDetails?.cityID),
                            Pair("CityName", activity.amplitudeDetails?.cityName),
                            Pair("Action", "Back")
                        )
                    )
                )
                // This follows the same pattern as the favourites case, but the list comes from
                // productsNotify and the result code is 6745.
                val intent = Intent()
                intent.putExtra("tag_products_for_notify", activity.productsNotify)
                activity.setResult(6745, intent)
                activity.finish()
            }
            // returnResult alone decides the result and the exit, and nothing else runs for this
            // kind.
            20 -> { // SpecialRequestActivity
                SpecialRequestActivity.DEFAULT_CODE
                (target as SpecialRequestActivity).returnResult()
            }
            // finishAffinity closes this activity and the activities below it in the same task
            // that share its affinity.
            21 -> { // ADevActivity
                (target as ADevActivity).finishAffinity()
            }
            22 -> { // StoreActivity
                val activity = target as StoreActivity
                AnalyticsManager.dispatchEvent(
                    LogEvent(
                        "View More Category",
                        hashMapOf(
                            Pair("Retailer", activity.amplitudeDetails?.storeName),
                            Pair("CityName", activity.amplitudeDetails?.cityName),
                            Pair("StoreID", activity.amplitudeDetails?.storeID),
                            Pair("CityID", activity.amplitudeDetails?.cityID),
                            Pair("CategoryID", activity.categoryId),
                            Pair("CategoryName", activity.categoryName),
                            Pair("Action", "Back")
                        )
                    )
                )
                // Navigation is left to returnToCategories after logging, so this branch does not
                // call finish itself.
                activity.returnToCategories()
            }
            23 -> { // VerificationActivity
                UserStorage.saveVerificationState(false)
                (target as VerificationActivity).finish()
            }
            // The lambda receives this callback itself, so it can, for example, set isEnabled or
            // call remove.
            24 -> { // Function1 callback receiving this handler
                @Suppress("UNCHECKED_CAST")
                (target as (OnBackPressedCallback) -> Unit).invoke(this)
            }
            // With the disabled constructor, this runs only after isEnabled is set to true, and
            // the Boolean result of popBackStack is ignored.
            25 -> { // NavController
                (target as NavController).popBackStack()
            }
            26 -> { // AccountAddressesActivity
                val activity = target as AccountAddressesActivity
                // In selection mode with addresses, the primary Address is returned with code 10.
                // Otherwise the selected address, marked as the delivery address, is returned with
                // code 10, or 78412 is set when none is selected. The activity finishes in every
                // case.
                if (activity.addresses.isNotEmpty() && activity.isSelectionMode) {
                    val count = activity.addresses.size
                    // Items that are not Address are skipped. If several Address entries are
                    // primary, the last one sets the result, and with none no result is set.
                    for (i in 0 until count) {
                        if (activity.addresses[i] is Address) {
                            val address = activity.addresses[i] as Address
                            // isPrimary is compared with true so that null counts as not primary.
                            if (address.isPrimary == true) {
                                val intent = activity.getIntent()
                                intent.putExtra("tag_address", address)
                                intent.putExtra("tag_address_is_selected", activity.addressSelected)
                                if (activity.refreshQuanomexPart) {
                                    intent.putExtra("tag_refresh_quanomex_part", true)
                                }
                                activity.setResult(10, intent)
                            }
                        }
                    }
                } else {
                    if (activity.hasSelectedAddress) {
                        val intent = activity.getIntent()
                        // The selected address is changed in place before being put into the
                        // intent, so the flag is also set on the activity's own object. A null
                        // selectedAddress leaves the flag untouched and puts a null extra.
                        activity.selectedAddress?.isDeliveryAddress = true
                        intent.putExtra("tag_address", activity.selectedAddress)
                        if (activity.refreshQuanomexPart) {
                            intent.putExtra("tag_refresh_quanomex_part", true)
                        }
                        intent.putExtra("tag_address_is_selected", activity.addressSelected)
                        activity.setResult(10, intent)
                    } else {
                        activity.setResult(78412)
                    }
                }
                activity.finish()
            }
            27 -> { // DiscountCouponActivity
                DiscountCouponActivity.DEFAULT_VALUE
                val activity = target as DiscountCouponActivity
                // A new Intent carries the updated order prices with result code 13, rather than
                // reusing the activity's own intent.
                val intent = Intent()
                intent.putExtra("tag_updated_order_prices", activity.updatedOrderPrices)
                activity.setResult(13, intent)
                activity.finish()
            }
            28 -> { // AccountDetailsActivity
                val activity = target as AccountDetailsActivity
                // Result 458 is set before the tracking call, and finish comes last.
                activity.setResult(458)
                AccountDetailsActivity.trackAction("Back")
                activity.finish()
            }
            else -> { // AccountDetailsEditActivity (default)
                // The edited fields are compared with the stored user in a fixed order: first
                // name, last name, trimmed email, phone number with plus, then the date held in
                // the date field's tag. Any mismatch or null stored value on the way skips ahead
                // to the discard dialog.
                val activity = target as AccountDetailsEditActivity
                // Leave without asking only when no field differs from the stored user
                val firstName = activity.user?.firstName
                // A null stored first name counts as a change, so the dialog is shown even when
                // the field is empty.
                if (firstName != null &&
                    firstName == (activity.binding?.rewardText as CustomTextInputEditText?)?.inputText
                ) {
                    val lastName = activity.user?.lastName
                    if (lastName != null &&
                        lastName == (activity.binding?.validText as CustomTextInputEditText?)?.inputText
                    ) {
                        val user = activity.user
                        if (user != null) {
                            val email = user.email
                            if (email != null) {
                                // Only the typed email is trimmed, so typed text with leading or
                                // trailing spaces still matches the stored value, but a stored
                                // value with spaces does not.
                                val trimmedEmail = (activity.binding?.returnText as CustomTextInputEditText?)?.inputText?.trim()
                                if (email == trimmedEmail) {
                                    val mobileNumber = activity.user?.mobileNumber
                                    if (mobileNumber != null &&
                                        mobileNumber == (activity.binding?.checkboxView as CountryCodePicker?)?.fullNumberWithPlus
                                    ) {
                                        val dob = activity.user?.dateOfBirth
                                        if (dob != null &&
                                            dob == (activity.binding?.expiresText as CustomComponentInputView?)?.tag.toString().trim()
                                        ) {
                                            activity.finish()
                                            return
                                        }
                                        // This is reached when the date differs. A stored date
                                        // that is null or empty still lets the activity finish, so
                                        // typing a date where none was stored does not trigger the
                                        // prompt.
                                        if (activity.user?.dateOfBirth.isNullOrEmpty()) {
                                            activity.finish()
                                            return
                                        }
                                    }
                                } else {
                                    AppConstants.logger
                                }
                            } else {
                                AppConstants.logger
                            }
                        } else {
                            AppConstants.logger
                        }
                    }
                }
                // This is reached whenever any comparison above fails. A non-cancelable dialog
                // without a close control offers discard or cancel, and only the confirm button
                // gets a listener, an ActionDispatcher on the activity with code 29.
                val prevText = activity.getString(R.string.label_you_have_unsaved_changes_title)
                val message = activity.getString(R.string.label_are_you_sure_you_want_discard_them)
                val callback = ActionDispatcher(activity, 29)
                DialogHelper.showAlertDialog(
                    activity,
                    title = prevText,
                    message = message,
                    positiveButtonString = activity.getString(R.string.label_discard),
                    negativeButtonString = activity.getString(R.string.label_cancel),
                    cancelable = false,
                    showClose = false,
                    confirmClickListener = callback
                )
            }
        }
    }
}
