/*
 * Delivers activity results and permission results to the screen or component chosen by an integer
 * id given when the callback is made. onActivityResult switches on callbackId, casts the raw
 * result to the type that branch expects (ActivityResult, Boolean, a permission map or a library
 * result type), casts target to the matching screen, then reads intent extras and updates that
 * screen's fields, lists, adapters or loaders. Several branches share one cart counter kept as a
 * string under "tag_user_cart_items_count" in AppPreferences.preferences, adding or subtracting
 * one per product change. Ids 11 to 18 and 25 pass the result to a library's own handler through
 * callLibraryHandler. Each instance must be created with an id that matches its target's class.
 */
package app.result

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.cart.CartFragment
import com.quanomex.valueclubcard.R
import com.google.gson.n_2
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.payments.PaymentFlowResult
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import anim.ActivityTransitions
import app.coroutines3.ObserveResultLambda
import coroutines.RatingRefreshCoroutine
import app.quanomex.home.QuanomexHomeFragment
import app.quanomex.home.StateForwarder
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AddressSearch
import eu.garlatra.customer.domain.models.OrderTrack
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.ProductsNotify
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import eu.garlatra.customer.views.activities.accountDetails.AccountDetailsActivity
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexVoucherHistory.TelmeNiaHistoryActivity
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.orderInformation.OrderInformationActivity
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.DrawerItem
import filter.FilterItem
import app.giftcard3.CameraPermissionCoroutine as GiftCardCameraCoroutine
import app.giftcard3.GiftCardFragment
import io.intercom.android.sdk.activities.IntercomSheetActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import location.LocationPermissionHandler
import util.MapUtils
import app.more.MoreFragment
import app.payment.accountmethods.SetupIntentResultCallback
import account.addresses.PromotionsHandler
import app.base2.RecommendationFragment
import cardscan.CameraPermissionCoroutine
import cardscan.ScanCardFragment
import app.callbacks5.UserStorage
import app.prefs.AppPreferences
import app.store.ui.StoreDataFragment
import app.lambdas.DelayedAction
import util.ActivityUtils
import app.util.ViewUtils
import app.quanomex.details.YourDetailsFragment

/**
 * Routes an activity result to the screen or component selected by [callbackId].
 */
class ActivityResultHandler<T>(val target: Any, val callbackId: Int) :
    ActivityResultCallback<T> {
    /**
     * The casts in every branch are unchecked. An id paired with the wrong target or result type
     * fails at the first cast with a ClassCastException, before any screen state changes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: T) {
        // Ids 0 to 28 each have a branch. Any other id reaches the final else branch, which treats
        // target as an AddressAddActivity.
        when (callbackId) {
            0 -> {
                // Sign-in screen: only result code 1000 with a non-null "tag_user_name" extra does
                // anything. Any other code, a missing intent or a missing name leaves the screen
                // as it is.
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == 1000) {
                    val data = activityResult.data
                    if (data != null) {
                        val username = data.getStringExtra("tag_user_name")
                        if (username != null) {
                            val quanomexSignInActivity = target as QuanomexSignInActivity
                            // The binding is read twice. If it is null, neither the name field nor
                            // the focus step runs.
                            quanomexSignInActivity.binding?.let {
                                (it.labelFour as CustomTextInputEditText).inputText =
                                    username
                            }
                            quanomexSignInActivity.binding?.let {
                                // trackerView is cast to CustomTextInputEditText and its inner
                                // input gets focus, so the next field is ready for typing after
                                // the name is filled.
                                val trackerView = (it.trackerView as CustomTextInputEditText).input
                                // focusInput runs only when the inner input exists.
                                trackerView?.let { it1 -> ActivityUtils.focusInput(it1) }
                            }
                        }
                    }
                }
            }

            1 -> {
                // Cart screen. Both result-code branches need a non-null intent, but the
                // recommendation step at the end of this branch runs even without one.
                val activityResult = result as ActivityResult
                val data = activityResult.data
                val cartFragment = target as CartFragment
                if (data != null) {
                    val resultCode = activityResult.resultCode
                    if (resultCode == 1247) {
                        // The default of 0 stands for a missing id. A product is queued for notify
                        // only when both the id and the count string are present. The count string
                        // is parsed to an Int here.
                        val productId = data.getIntExtra("tag_product_id", 0)
                        val productCount = data.getStringExtra("tag_product_count")
                        if (productId != 0 && productCount != null) cartFragment.productsNotify.addProductForNotify(
                            productId,
                            Integer.parseInt(productCount)
                        )
                        // The cart reloads only after the adapter exists, so a result that arrives
                        // before the list is set up does not trigger a load.
                        if (cartFragment.cartAdapter != null) cartFragment.loadCart()
                    } else if (resultCode == 12) {
                        // Result code 12 carries a list of deleted product ids. It is checked for
                        // presence and non-null before it is read.
                        if (data.hasExtra("tag_deleted_product_ids") && data.getIntegerArrayListExtra(
                                "tag_deleted_product_ids"
                            ) != null
                        ) {
                            val productIds = data.getIntegerArrayListExtra(
                                "tag_deleted_product_ids"
                            )
                            // For each deleted id, the inner loop keeps the last matching index.
                            // For example, products with ids [5, 7, 5] and id 5 give removalIndex
                            // 2, so only that entry is removed for that id.
                            for (id: Int? in productIds!!) {
                                var removalIndex = -1
                                for (i in cartFragment.cartItem!!
                                    .products!!.indices) if (id != null && cartFragment.cartItem!!
                                        .products!![i].id == id
                                ) removalIndex = i
                                // A null id, or an id that is no longer in the cart, leaves
                                // removalIndex at -1 and is skipped without a notify.
                                if (removalIndex != -1) {
                                    if (cartFragment.cartItem != null && cartFragment.cartItem!!.products != null) cartFragment.cartItem!!
                                        .products!!.removeAt(
                                            removalIndex
                                        )
                                    // A removed product is reported with quantity 0, so other
                                    // screens see it as gone from the cart.
                                    cartFragment.productsNotify.addProductForNotify(id!!, 0)
                                }
                            }
                            // The adapter is refreshed after all removals, then the totals are
                            // worked out again from the trimmed list.
                            cartFragment.cartAdapter?.notifyDataSetChanged()
                            cartFragment.updateTotals()
                            if (cartFragment.cartItem!!.products!!.isEmpty()) cartFragment.setEmptyState(
                                true
                            )
                            // The stored cart counter is overwritten with the remaining list size.
                            // For example, 3 products with 1 deleted store "2". It is not adjusted
                            // step by step.
                            val size = cartFragment.cartItem!!.products!!.size
                            if (size >= 0) {
                                val preferences = AppPreferences.preferences
                                if (preferences != null) {
                                    val editor = preferences.edit()
                                    editor.putString("tag_user_cart_items_count", size.toString())
                                    editor.apply()
                                }
                            }
                        } else if (data.hasExtra("tag_unavailable_message")) {
                            // When the result carries an unavailable-product message, the fragment
                            // is flagged to notify products, then it reloads if its adapter
                            // exists.
                            cartFragment.shouldNotifyProducts = true
                            if (cartFragment.cartAdapter != null) cartFragment.loadCart()
                        }
                    }
                }
                // This runs for every result in this branch. DelayedAction(cartFragment, 10) is
                // posted to the main looper only when the host's current fragment is a
                // RecommendationFragment, so it runs after this callback returns.
                if (cartFragment.hostActivity().currentFragment is RecommendationFragment) Handler(Looper.getMainLooper()).post(
                    DelayedAction(cartFragment, 10)
                )
            }

            2 -> {
                val activityResult = result as ActivityResult
                // Voucher history filter: only -1 (Activity.RESULT_OK) with a "tag_filter_items"
                // list changes anything. A cancelled picker keeps the old filter and list.
                if (activityResult.resultCode == -1) {
                    val data = activityResult.data
                    var filteredVouchers: ArrayList<FilterItem?>? = null
                    if (data != null) filteredVouchers =
                        data.getSerializableExtra("tag_filter_items") as ArrayList<FilterItem?>?
                    if (filteredVouchers != null) {
                        val telmeNiaHistoryActivity = target as TelmeNiaHistoryActivity
                        // The chosen filter is stored on the activity before the list is rebuilt
                        // from historyItems, not from the list already shown.
                        telmeNiaHistoryActivity.vouchersFilter = filteredVouchers
                        // A history item is kept when its recordType equals that of any filter
                        // item. With filter types [A] and items [A, B, A], two A items remain. An
                        // empty filter list keeps nothing.
                        val checkedVouchers =
                            telmeNiaHistoryActivity.historyItems.filter { voucher: Any ->
                                if (filteredVouchers.isEmpty()) return@filter false
                                else {
                                    for (item in filteredVouchers) if ((item as FilterItem).recordType.equals(
                                            (voucher as Voucher).recordType
                                        )
                                    ) return@filter true
                                }
                                false
                            }
                        // The shown list (the adapter's) is cleared and refilled from newList, not
                        // replaced, so it never becomes the same list as filteredVouchers.
                        val newList = ArrayList(checkedVouchers)
                        val vouchersAdapter = telmeNiaHistoryActivity.adapter
                        val items = telmeNiaHistoryActivity.displayedItems
                        // The shown list is emptied before it is refilled, so no entry is left
                        // over from an earlier filter.
                        items.clear()
                        items.addAll(newList)
                        vouchersAdapter?.notifyDataSetChanged()
                    }
                }
            }

            3 -> {
                // Favorites: a missing intent ignores every code, including 37945.
                val activityResult = result as ActivityResult
                val data = activityResult.data
                if (data != null) {
                    val favoritesActivity = target as FavoritesActivity
                    when (activityResult.resultCode) {
                        // Code 1247 refetches only when the "tag_is_favourite" extra is present.
                        // Code 9452 refetches with no extra. Code 37945 passes the same code on to
                        // this screen's caller and closes it.
                        1247 -> if (data.hasExtra("tag_is_favourite")) favoritesActivity.fetchFavorites()
                        9452 -> favoritesActivity.fetchFavorites()
                        37945 -> {
                            favoritesActivity.setResult(37945)
                            favoritesActivity.finish()
                        }
                    }
                }
            }

            4 -> {
                // Camera permission for the gift card screen. The coroutine is launched in the
                // fragment's lifecycleScope, so it is cancelled when the fragment's lifecycle
                // ends. It is given only the fragment, not the Boolean.
                val granted = result as Boolean
                val giftCardFragment = target as GiftCardFragment
                giftCardFragment.lifecycleScope.launch { GiftCardCameraCoroutine(giftCardFragment).run() }
            }

            5 -> {
                val activityResult = result as ActivityResult
                val data = activityResult.data
                // Home screen rating: needs -1 (Activity.RESULT_OK), an intent and a "tag_rating"
                // extra. The rating value itself is not read here.
                if (data != null && activityResult.resultCode == -1 && data.hasExtra(
                        "tag_rating"
                    )
                ) {
                    val viewModel = (target as QuanomexHomeFragment).viewModel
                    // StateForwarder wraps the view model with selector 7, and
                    // RatingRefreshCoroutine receives it along with the repository.
                    val stateForwarder = StateForwarder(viewModel, 7)
                    val repository = viewModel.repository
                    // The refresh runs on Dispatchers.IO in a new CoroutineScope that is not tied
                    // to the fragment's lifecycle. Its Job is kept in repository.job, where the
                    // repository can reach it.
                    repository.job = CoroutineScope(Dispatchers.IO).launch(
                        block = RatingRefreshCoroutine(repository, stateForwarder, null)
                    )
                }
            }

            6 -> {
                val activityResult = result as ActivityResult
                val mainActivity = target as MainActivity
                // With no current fragment, the main screen closes and returns result 0 with its
                // own intent. The result codes are handled only while a fragment is shown.
                if (!mainActivity.hasCurrentFragment()) {
                    mainActivity.setResult(0, mainActivity.intent)
                    mainActivity.finish()
                } else {
                    val resultCode = activityResult.resultCode
                    val resultIntent = activityResult.data

                    // Code 1247 carries one product change from a details screen. The counter and
                    // the current store fragment are updated from the same extras.
                    if (resultCode == 1247) {
                        if (resultIntent != null) {
                            val extras = resultIntent.extras
                            if (extras != null) {
                                val element =
                                    extras.getString("tag_product_instructions")
                                // Only a NumberFormatException is caught. It can come from parsing
                                // the stored counter string, and it skips every later step in this
                                // try block.
                                try {
                                    val productCount =
                                        extras.getString("tag_product_count")
                                    val productPosition =
                                        extras.getInt("tag_product_position")
                                    val product = resultIntent.getStringExtra("tag_product")
                                    val productId = extras.getInt("tag_product_id")
                                    val isAdded =
                                        extras.getBoolean("tag_add_or_update", false)
                                    // tag_add_or_update defaults to false here, so a missing flag
                                    // with a non-zero product id counts as a new cart line. For
                                    // example, "3" becomes "4".
                                    if (!isAdded && productId != 0) {
                                        val cartItemsCount = AppPreferences.preferences
                                            ?.getString("tag_user_cart_items_count", "0")
                                        val count = Integer.parseInt(cartItemsCount!!) + 1
                                        if (count >= 0) {
                                            val preferences = AppPreferences.preferences
                                            if (preferences != null) {
                                                val editor = preferences.edit()
                                                editor.putString("tag_user_cart_items_count", count.toString())
                                                editor.apply()
                                            }
                                        }
                                    }
                                    // A count of "0" means the product left the cart, so the
                                    // counter drops by one but never below 0: "4" becomes "3", and
                                    // "0" stays "0". When both conditions hold, the +1 and -1
                                    // cancel out.
                                    if ("0" == productCount) {
                                        val cartItemsCount = AppPreferences.preferences
                                            ?.getString("tag_user_cart_items_count", "0")
                                        var count = Integer.parseInt(cartItemsCount!!)
                                        if (count != 0) count--
                                        if (count >= 0) {
                                            val preferences = AppPreferences.preferences
                                            if (preferences != null) {
                                                val editor = preferences.edit()
                                                editor.putString("tag_user_cart_items_count", count.toString())
                                                editor.apply()
                                            }
                                        }
                                    }
                                    // Only a StoreDataFragment gets the quantity change.
                                    // toIntOrNull turns a non-numeric or missing count into null,
                                    // not an exception.
                                    val temporaryFragment = mainActivity.currentFragment

                                    if (temporaryFragment is StoreDataFragment) {
                                        temporaryFragment.updateProductQuantity(
                                            productCount?.toIntOrNull(),
                                            productPosition,
                                            productId,
                                            element
                                        )
                                    }
                                } catch (e: NumberFormatException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else if (resultCode == 933 || resultCode == 3794 || resultCode == 6745) {
                        if (resultIntent != null) {
                            val extras = resultIntent.extras
                            if (extras != null && extras.containsKey("tag_products_for_notify")) {
                                mainActivity.notifyProductsChanged(
                                    (resultIntent.getSerializableExtra("tag_products_for_notify") as ProductsNotify)
                                )
                            }
                        }
                    } else if (resultCode == 10000) mainActivity.loadStoreData()
                    else if (resultCode == 37945) {
                        // Code 37945 clicks the third drawer item in code, which has the same
                        // effect as the user tapping that drawer entry.
                        mainActivity.binding?.let { (it.thirdItem as DrawerItem).performClick() }
                    } else if (resultCode == 9452) {
                        // Code 9452 reloads the initial data and passes on product changes only
                        // when the extra is present. The drawer refresh below needs only a
                        // non-null intent and a menuPresenter.
                        if (resultIntent != null) {
                            val extras = resultIntent.extras
                            if (extras != null && extras.containsKey("tag_products_for_notify")) {
                                mainActivity.viewModel.loadInitialData()
                                mainActivity.notifyProductsChanged(
                                    (resultIntent.getSerializableExtra("tag_products_for_notify") as ProductsNotify)
                                )
                            }
                            val drawerHeader = mainActivity.menuPresenter
                            if (drawerHeader != null) {
                                // The stored user is rebuilt by passing the class User and the
                                // "user_data_consumer" string from preferences to n_2().d, then
                                // cast to User?. A missing preference gives a null string.
                                val user = n_2().d(
                                    User::class.java,
                                    AppPreferences.preferences?.getString("user_data_consumer", null)
                                ) as User?
                                user?.isGuest == true
                                // refreshItems runs whether or not the user could be read.
                                drawerHeader.refreshItems()
                            }
                        }
                    } else if (resultCode == 145) {
                        mainActivity.loadBranches()
                    } else if (resultCode == 10) {
                        if (resultIntent != null) {
                            // Code 10 returns the chosen delivery address. selectedAddress is
                            // overwritten even when the extra is absent, which sets it to null.
                            val address = (resultIntent.getSerializableExtra("tag_address") as Address?)
                            mainActivity.selectedAddress = address
                            if (address != null) {
                                val address1 = address.addressLine1
                                val addressLine2 = address.addressLine2
                                val address2 =
                                    if (addressLine2 != null && addressLine2.length != 0) "$address1 ${address.addressLine2}"
                                    else address1

                                // The comparison is case-sensitive. A different address, or no
                                // loaded stores, clears storesBody. A matching address keeps the
                                // loaded stores, and a null address leaves storesBody as it is.
                                if (!address2.equals(
                                        mainActivity.storesBody?.primaryAddress,
                                        ignoreCase = false
                                    ) || mainActivity.storesBody == null
                                ) {
                                    // Dropping the loaded stores marks them unloaded.
                                    mainActivity.storesBody = null
                                }
                            }
                            // After any non-null intent for code 10, loading is shown and the
                            // branches are reloaded if the stored user has a non-empty zipID.
                            // Otherwise the add-address screen opens so one can be entered.
                            mainActivity.showLoading()
                            val user = n_2().d(
                                User::class.java,
                                AppPreferences.preferences?.getString("user_data_consumer", null)
                            ) as User?
                            val zipID = user?.zipID
                            // A null user, a null zipID or an empty zipID all take the add-address
                            // path.
                            if (zipID != null && zipID.length != 0) {
                                mainActivity.loadBranches()
                            } else {
                                val intent = Intent(mainActivity, AddressAddActivity::class.java)
                                // The two flags tell the add-address screen that the user has no
                                // zip yet and that the new address must be set as default.
                                intent.putExtra("tag_user_dont_have_zip", true)
                                intent.putExtra("tag_must_be_default", true)
                                mainActivity.activityLauncher?.launch(intent, null)
                                // The slide transition is applied after launch so the new screen
                                // enters from the right.
                                ActivityTransitions.apply(mainActivity, R.anim.slide_in_right, R.anim.slide_out_left)
                            }
                        }
                    } else if (resultCode == -1) {
                        // -1 (Activity.RESULT_OK) runs the same zip check as code 10 but does not
                        // read any address from the intent.
                        mainActivity.showLoading()
                        val user = n_2().d(
                            User::class.java,
                            AppPreferences.preferences?.getString("user_data_consumer", null)
                        ) as User?
                        val zipID = user?.zipID
                        if (zipID != null && zipID.length != 0) {
                            mainActivity.loadBranches()
                        } else {
                            val intent = Intent(mainActivity, AddressAddActivity::class.java)
                            intent.putExtra("tag_user_dont_have_zip", true)
                            intent.putExtra("tag_must_be_default", true)
                            mainActivity.activityLauncher?.launch(intent, null)
                            ActivityTransitions.apply(mainActivity, R.anim.slide_in_right, R.anim.slide_out_left)
                        }
                    } else if (resultCode == 78412) {
                        // Code 78412 repeats the same zip check as -1: reload branches, or ask for
                        // an address.
                        mainActivity.showLoading()
                        val user = n_2().d(
                            User::class.java,
                            AppPreferences.preferences?.getString("user_data_consumer", null)
                        ) as User?
                        val zipID = user?.zipID
                        if (zipID != null && zipID.length != 0) {
                            mainActivity.loadBranches()
                        } else {
                            val intent = Intent(mainActivity, AddressAddActivity::class.java)
                            intent.putExtra("tag_user_dont_have_zip", true)
                            intent.putExtra("tag_must_be_default", true)
                            mainActivity.activityLauncher?.launch(intent, null)
                            ActivityTransitions.apply(mainActivity, R.anim.slide_in_right, R.anim.slide_out_left)
                        }
                    }
                    // The cart count is refreshed after every result code, including codes with no
                    // branch above.
                    mainActivity.updateCartCount()
                }
            }

            7 -> {
                val activityResult = result as ActivityResult
                val data = activityResult.data
                val orderInformationActivity = target as OrderInformationActivity
                val resultCode = activityResult.resultCode
                // A rating result sets the rating on the first OrderTrack item and returns. Both
                // returns stop a rating result from also reaching the reload branches below, even
                // when no OrderTrack exists.
                if (resultCode == -1 && data != null && data.hasExtra("tag_rating")) {
                    val rating = data.getIntExtra("tag_rating", 0)
                    val size = orderInformationActivity.items.size
                    for (i in 0 until size) {
                        val item = orderInformationActivity.items[i]
                        if (item is OrderTrack) {
                            // orderRating on the activity is set only when an OrderTrack item is
                            // found, so it always matches the item shown.
                            orderInformationActivity.orderRating = rating
                            item.rating = rating
                            orderInformationActivity.adapter?.notifyDataSetChanged()
                            return
                        }
                    }
                    return
                }
                // Codes 1247 and 6745 both reload the order by its id, converted with toInt().
                // With no orderId, nothing is shown or loaded.
                if (resultCode == 1247) {
                    val orderId = orderInformationActivity.orderId
                    if (orderId != null) {
                        val convertedOrderId = orderId.toInt()
                        orderInformationActivity.showLoading()
                        orderInformationActivity.viewModel.loadOrder(convertedOrderId)
                    }
                } else if (resultCode == 6745) {
                    val orderId = orderInformationActivity.orderId
                    if (orderId != null) {
                        val convertedOrderId = orderId.toInt()
                        orderInformationActivity.showLoading()
                        orderInformationActivity.viewModel.loadOrder(convertedOrderId)
                    }
                }
            }

            8 -> {
                val activityResult = result as ActivityResult
                val accountPaymentActivity = target as AccountPaymentActivity
                // The payment setup result goes to stripe.onSetupResult only while the binding
                // exists and stripe is non-null. SetupIntentResultCallback receives the outcome
                // for this activity.
                if (accountPaymentActivity.binding != null) {
                    accountPaymentActivity.stripe?.let {
                        it.onSetupResult(
                            activityResult.resultCode,
                            activityResult.data,
                            SetupIntentResultCallback(accountPaymentActivity)
                        )
                    }
                }
            }

            9 -> {
                val activityResult = result as ActivityResult
                val resultCode = activityResult.resultCode
                val moreFragment = target as MoreFragment
                // MoreFragment: code 357 opens the third drawer item when the host is
                // MainActivity. Code 458 refreshes the shown name. Any other code is ignored.
                if (resultCode != 357) {
                    if (resultCode == 458) {
                        val binding = moreFragment.binding!!
                        val userName = UserStorage.getUserDisplayName()
                        // valueText shows the first character of the display name. For example,
                        // "Anna" gives "A", and a null or empty name gives "".
                        binding.valueText.text = userName?.firstOrNull()?.toString() ?: ""
                        // The greeting label is formatted from R.string.label_hi_username with the
                        // display name read again from UserStorage.
                        ViewUtils.setFormattedText(
                            moreFragment.binding!!.labelFragmentQuanomexMoreFullName,
                            R.string.label_hi_username,
                            UserStorage.getUserDisplayName()
                        )
                    }
                } else if (moreFragment.hostActivity() is MainActivity) {
                    val activity = moreFragment.hostActivity() as MainActivity
                    activity.binding?.let {
                        (it.thirdItem as DrawerItem).performClick()
                    }
                }
            }

            10 -> {
                val activityResult = result as ActivityResult
                // Product details: needs code 1247 with both count and id extras. The count string
                // is turned into an Int before any list is searched.
                if (activityResult.resultCode == 1247) {
                    val data = activityResult.data
                    if (data != null && data.hasExtra("tag_product_count") && data.hasExtra(
                            "tag_product_id"
                        )
                    ) {
                        val count = data.getStringExtra("tag_product_count")
                        val quantity: Int? = count?.toInt()
                        // The -1 default is not reached, because hasExtra was checked above.
                        val productId = data.getIntExtra("tag_product_id", -1)
                        if (quantity != null) {
                            val productDetailsActivity = target as ProductDetailsActivity
                            var relatedProductSet = false
                            // Only the first match in products is updated, with false as the third
                            // argument. relatedProductSet records that a match was found in the
                            // main list.
                            for (product in productDetailsActivity.products) if (product.id == productId) {
                                ProductDetailsActivity.updateQuantity(
                                    quantity,
                                    product,
                                    false
                                )
                                productDetailsActivity.productsAdapter?.notifyDataSetChanged()
                                relatedProductSet = true
                                break
                            }
                            // The first match in relatedProducts is also updated, and
                            // relatedProductSet is passed as the third argument. The same id can
                            // appear in both lists, and each list's adapter is refreshed
                            // separately.
                            for (product in productDetailsActivity.relatedProducts) if (product.id == productId) {
                                ProductDetailsActivity.updateQuantity(
                                    quantity,
                                    product,
                                    relatedProductSet
                                )
                                productDetailsActivity.relatedProductsAdapter?.notifyDataSetChanged()
                                break
                            }
                        }
                    }
                }
            }

            // Ids 11 to 18 forward the result to a library's static handler: the receiver is null,
            // and target and result become the handler's two arguments in that order.
            11 -> callLibraryHandler(
                "com.melrerel.internal.permission.PermissionsManager", "a", null,
                target, result as Map<String, Boolean>
            )

            // The casts check the pair's types here, before the reflective call. Ids without casts
            // rely on Method.invoke, which rejects wrong argument types with an
            // IllegalArgumentException.
            12 -> callLibraryHandler(
                "com.stripe.android.googlepaylauncher.GooglePayLauncher", "_init_\$lambda\$0", null,
                target as GooglePayLauncher.ResultCallback,
                result as GooglePayLauncher.Result
            )

            // The same pattern applies with untyped arguments: the handler is found by name and
            // argument count only.
            13 -> callLibraryHandler(
                "com.stripe.android.googlepaylauncher.GooglePayLauncherActivity", "onCreate\$lambda\$3", null,
                target, result
            )

            14 -> callLibraryHandler(
                "com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity", "onCreate\$lambda\$0", null,
                target, result
            )

            15 -> callLibraryHandler("com.stripe.android.link.LinkActivity", "e", null, target, result)

            16 -> callLibraryHandler(
                "com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedSheetLauncher", "a", null,
                target, result
            )

            // Ids 17 and 18 reach two different handlers of the same activity. They differ by
            // result type: a ChallengeResult for 17 and an unvalidated PaymentFlowResult for 18.
            17 -> callLibraryHandler(
                "com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity",
                "onCreate\$lambda\$7", null,
                target as Function1<*, *>, result as ChallengeResult
            )

            18 -> callLibraryHandler(
                "com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity",
                "onCreate\$lambda\$8", null,
                target, result as PaymentFlowResult.Unvalidated
            )

            19 -> {
                val isGranted = result as Map<String, Boolean>
                val locationListener = target as LocationPermissionHandler
                // Precise location granted calls onPermissionGranted. Both denied calls
                // onPermissionDenied. Only coarse granted calls neither. A missing key counts as
                // false.
                if (isGranted.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false)) {
                    locationListener.onPermissionGranted()
                } else if (!isGranted.getOrDefault(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        false
                    )
                ) {
                    locationListener.onPermissionDenied()
                }
            }

            20 -> {
                val activityResult = result as ActivityResult
                val resultCode = activityResult.resultCode
                val searchActivity = target as SearchActivity
                when (resultCode) {
                    // Search results: code 1247 updates one result item by position, adjusts the
                    // cart counter, then refreshes the cart count even when the intent is null.
                    1247 -> {
                        if (activityResult.data != null) {
                            val defaultCheckedDialogItem =
                                activityResult.data!!.extras
                            if (defaultCheckedDialogItem != null && defaultCheckedDialogItem.containsKey(
                                    "tag_product_position"
                                )
                            ) {
                                val productPosition =
                                    activityResult.data!!.extras!!.getInt(
                                        "tag_product_position"
                                    )
                                val searchResults = searchActivity.resultItems
                                // Only the upper bound is checked. With 5 results, position 4 is
                                // updated and position 5 is skipped. The item at that position is
                                // cast to Product.
                                if (searchResults.size > productPosition) {
                                    // A non-numeric count is caught and printed, then the
                                    // instructions and adapter steps below still run.
                                    try {
                                        if (activityResult.data!!.extras!!
                                                .getString("tag_product_count") != null
                                        ) {
                                            (searchResults[productPosition] as Product).quantity = Integer.parseInt(
                                                activityResult.data!!.extras!!
                                                    .getString("tag_product_count")!!
                                            )
                                            // The parsed quantity is queued in productsNotify
                                            // under the product's id.
                                            searchActivity.productsNotify
                                                .addProductForNotify(
                                                    (searchResults[productPosition] as Product).id,
                                                    (searchResults[productPosition] as Product).quantity
                                                )
                                        }
                                    } catch (e: NumberFormatException) {
                                        e.printStackTrace()
                                    }
                                    // Instructions are replaced only when the extra is non-null,
                                    // so a missing extra keeps the item's old text.
                                    if (activityResult.data!!.extras?.getString(
                                            "tag_product_instructions"
                                        ) != null
                                    ) {
                                        (searchResults[productPosition] as Product).instructions =
                                            activityResult.data!!.extras?.getString(
                                                "tag_product_instructions"
                                            )
                                    }
                                    val temporaryAdapter =
                                        searchActivity.resultsAdapter
                                    temporaryAdapter?.notifyDataSetChanged()
                                }
                                // Unlike the main screen's branch, tag_add_or_update defaults to
                                // true here, so a missing flag does not add one to the counter.
                                val isAdded = activityResult.data!!.extras!!
                                    .getBoolean("tag_add_or_update", true)
                                // A "0" count decrements the counter but not below 0, and a false
                                // flag increments it. For example, "2" becomes "1" on removal and
                                // "3" on an add.
                                if ("0" == activityResult.data!!.extras!!
                                        .getString("tag_product_count")
                                ) {
                                    val cartItemsCount = AppPreferences.preferences
                                        ?.getString("tag_user_cart_items_count", "0")
                                    var count = Integer.parseInt(cartItemsCount!!)
                                    if (count != 0) count--
                                    if (count >= 0) {
                                        val preferences = AppPreferences.preferences
                                        if (preferences != null) {
                                            val editor = preferences.edit()
                                            editor.putString("tag_user_cart_items_count", count.toString())
                                            editor.apply()
                                        }
                                    }
                                }
                                if (!isAdded) {
                                    val cartItemsCount = AppPreferences.preferences
                                        ?.getString("tag_user_cart_items_count", "0")
                                    val count = Integer.parseInt(cartItemsCount!!) + 1
                                    if (count >= 0) {
                                        val preferences = AppPreferences.preferences
                                        if (preferences != null) {
                                            val editor = preferences.edit()
                                            editor.putString("tag_user_cart_items_count", count.toString())
                                            editor.apply()
                                        }
                                    }
                                }
                            }
                        }
                        searchActivity.updateCartCount()
                    }

                    // Codes 44 and 9452 apply the changed quantities to mProductItems, refresh the
                    // adapter, then merge the same changes into this screen's productsNotify.
                    // Nothing changes without the extra.
                    44, 9452 -> {
                        if (activityResult.data != null && activityResult.data!!.extras != null && activityResult.data!!.extras!!.containsKey(
                                "tag_products_for_notify"
                            )
                        ) {
                            val productsForNotify = (activityResult.data!!.getSerializableExtra("tag_products_for_notify") as ProductsNotify)
                            productsForNotify.setQuantityOfChangedProducts(searchActivity.mProductItems)
                            searchActivity.resultsAdapter?.notifyDataSetChanged()
                            searchActivity.productsNotify.addProductsForNotify(productsForNotify)
                        }
                        searchActivity.updateCartCount()
                    }

                    // Code 37945 passes the same code and intent to this screen's caller and
                    // finishes. updateCartCount is still called after finish.
                    37945 -> {
                        searchActivity.setResult(
                            37945,
                            searchActivity.intent
                        )
                        searchActivity.finish()
                        searchActivity.updateCartCount()
                    }

                    else -> searchActivity.updateCartCount()
                }
            }

            21 -> {
                val activityResult = result as ActivityResult
                val data = activityResult.data
                // Sign-up: result code 1 with a "tag_address" extra sets the address, then
                // validates the inputs so the check sees the new address.
                if (data != null && activityResult.resultCode == 1 && data.hasExtra("tag_address")) {
                    val address = (data.getSerializableExtra("tag_address") as Address?)
                    val signUpActivity = target as SignUpActivity
                    signUpActivity.setAddress(address)
                    signUpActivity.validateInputs()
                }
            }

            22 -> {
                val granted = result as Boolean
                val scanCardFragment = target as ScanCardFragment
                // Card scan camera permission: CameraPermissionCoroutine is launched in the
                // fragment's lifecycleScope and is given only the fragment.
                scanCardFragment.lifecycleScope.launch(block = CameraPermissionCoroutine(scanCardFragment))
            }

            23 -> {
                val activityResult = result as ActivityResult
                val storeActivity = target as StoreActivity
                when (activityResult.resultCode) {
                    // Codes 3794 and 44 are handled the same way: the changed products are applied
                    // to the store screen, then queued in its productsNotify. Nothing changes
                    // without the extra.
                    3794 -> {
                        if (activityResult.data != null && activityResult.data!!.extras != null) if (activityResult.data!!.extras!!.containsKey(
                                "tag_products_for_notify"
                            )
                        ) {
                            val productsForNotify = (activityResult.data!!.getSerializableExtra("tag_products_for_notify") as ProductsNotify)
                            storeActivity.updateNotifiedProducts(productsForNotify)
                            storeActivity.productsNotify.addProductsForNotify(productsForNotify)
                        }
                    }

                    44 -> if (activityResult.data != null && activityResult.data!!.extras != null) if (activityResult.data!!.extras!!.containsKey(
                            "tag_products_for_notify"
                        )
                    ) {
                        val productsForNotify = (activityResult.data!!.getSerializableExtra("tag_products_for_notify") as ProductsNotify)
                        storeActivity.updateNotifiedProducts(productsForNotify)
                        storeActivity.productsNotify.addProductsForNotify(productsForNotify)
                    }

                    // Code 1247 updates one store product by position. The counter rules match the
                    // search branch, where a missing tag_add_or_update defaults to true.
                    1247 -> if (activityResult.data != null) {
                        val element = activityResult.data!!.extras!!.getString(
                            "tag_product_instructions"
                        )
                        try {
                            val product_count =
                                activityResult.data!!.extras!!
                                    .getString("tag_product_count")
                            val product_position =
                                activityResult.data!!.extras!!.getInt(
                                    "tag_product_position"
                                )
                            val product_id = activityResult.data!!.extras!!.getInt(
                                "tag_product_id"
                            )
                            val remove = activityResult.data!!.extras!!.getBoolean(
                                "tag_add_or_update",
                                true
                            )
                            // A false flag (named remove here) adds one to the counter. For
                            // example, "2" becomes "3".
                            if (!remove) {
                                val cartItemsCount = AppPreferences.preferences
                                    ?.getString("tag_user_cart_items_count", "0")
                                val count = Integer.parseInt(cartItemsCount!!) + 1
                                if (count >= 0) {
                                    val preferences = AppPreferences.preferences
                                    if (preferences != null) {
                                        val editor = preferences.edit()
                                        editor.putString("tag_user_cart_items_count", count.toString())
                                        editor.apply()
                                    }
                                }
                            }
                            // A "0" count drops the counter by one, stopping at 0.
                            if ("0" == product_count) {
                                val cartItemsCount = AppPreferences.preferences
                                    ?.getString("tag_user_cart_items_count", "0")
                                var count = Integer.parseInt(cartItemsCount!!)
                                if (count != 0) count--
                                if (count >= 0) {
                                    val preferences = AppPreferences.preferences
                                    if (preferences != null) {
                                        val editor = preferences.edit()
                                        editor.putString("tag_user_cart_items_count", count.toString())
                                        editor.apply()
                                    }
                                }
                            }
                            // updateProduct receives the count as an Int or null, with the
                            // position, id and instructions. A parse failure or a bad position is
                            // caught and printed, so the screen stays open.
                            storeActivity.updateProduct(
                                product_count?.toInt(),
                                product_position,
                                product_id,
                                element
                            )
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        } catch (e: IndexOutOfBoundsException) {
                            e.printStackTrace()
                        }
                    }

                    37945 -> {
                        // Code 37945 is passed up unchanged and the store screen closes.
                        storeActivity.setResult(37945)
                        storeActivity.finish()
                    }
                }
            }

            24 -> {
                val activityResult = result as ActivityResult
                val data = activityResult.data
                // Same address handling as sign-up. After the address is set, the terms label is
                // refreshed instead of running validation.
                if (data != null && activityResult.resultCode == 1 && data.hasExtra("tag_address")) {
                    val address = (data.getSerializableExtra("tag_address") as Address?)
                    val yourDetailsFragment = target as YourDetailsFragment
                    yourDetailsFragment.setAddress(address)
                    yourDetailsFragment.updateTermsLabel()
                }
            }

            // Intercom's sheet: its own file-picker result handler.
            25 -> callLibraryHandler(
                "io.intercom.android.sdk.activities.IntercomSheetActivity", "lambda\$onCreate\$1",
                target as IntercomSheetActivity, result as ActivityResult
            )

            26 -> {
                val activityResult = result as ActivityResult
                // Address list: only result code 2 is handled. Both flags default to false when
                // the intent or extra is missing, and they overwrite the activity's earlier
                // values.
                if (activityResult.resultCode == 2) {
                    val data = activityResult.data
                    val isPrimaryChanged =
                        data != null && data.getBooleanExtra("tag_is_primary_changed", false)
                    val accountAddressesActivity = target as AccountAddressesActivity
                    accountAddressesActivity.isPrimaryChanged = isPrimaryChanged
                    val isDeliveryChanged =
                        data != null && data.getBooleanExtra("tag_is_delivery_changed", false)
                    accountAddressesActivity.isDeliveryChanged = isDeliveryChanged
                    // deliveryAddress is replaced only when the delivery flag is set and the extra
                    // exists, so an unchanged delivery keeps the old address.
                    if (isDeliveryChanged && data != null && data.hasExtra("tag_address")) accountAddressesActivity.deliveryAddress =
                        (data.getSerializableExtra("tag_address") as Address?)
                    // A refresh request shows loading and runs ObserveResultLambda on
                    // Dispatchers.IO, with PromotionsHandler(viewModel, 1) receiving the outcome.
                    // Any other result reloads the address list directly.
                    if (data != null && data.hasExtra("tag_refresh_quanomex_part")) {
                        accountAddressesActivity.showLoading()
                        val viewModel = accountAddressesActivity.viewModel
                        val promotionsHandler = PromotionsHandler(viewModel, 1)
                        val repository = viewModel.addressUseCase
                        CoroutineScope(Dispatchers.IO).launch {
                            ObserveResultLambda(repository, promotionsHandler).run()
                        }
                    } else accountAddressesActivity.loadAddresses()
                }
            }

            // Compose launcher: forwards the result to the latest callback held in the state.
            27 -> ((target as androidx.compose.runtime.State<*>).value as (Any?) -> Unit).invoke(result)

            28 -> {
                val activityResult = result as ActivityResult
                // Account details: code 101 confirms the save, then reloads the user from the
                // stored "user_data_consumer" string through n_2().d.
                if (activityResult.resultCode == 101) {
                    val accountDetailsActivity = target as AccountDetailsActivity
                    val message = accountDetailsActivity.getString(R.string.label_your_changes_saved)
                    accountDetailsActivity.showMessage(message)
                    val user = n_2().d(
                        User::class.java,
                        AppPreferences.preferences?.getString("user_data_consumer", null)
                    ) as User?
                    accountDetailsActivity.user = user

                    // Fields are copied only when telmeNiaRegister exists. A null user sets them
                    // all to null.
                    accountDetailsActivity.telmeNiaRegister?.let {
                        it.firstName = user?.firstName
                        accountDetailsActivity.telmeNiaRegister?.lastName =
                            accountDetailsActivity.user?.lastName
                        accountDetailsActivity.telmeNiaRegister?.dateOfBirth =
                            accountDetailsActivity.user?.dateOfBirth
                        accountDetailsActivity.telmeNiaRegister?.emailAddress =
                            accountDetailsActivity.user?.email
                        accountDetailsActivity.telmeNiaRegister?.mobilePhone =
                            accountDetailsActivity.user?.mobileNumber
                    }

                    // The shown details come from the user field that was just assigned, so a null
                    // user passes nulls for all six values.
                    accountDetailsActivity.setUserDetails(
                        accountDetailsActivity.user?.firstName,
                        accountDetailsActivity.user?.lastName,
                        accountDetailsActivity.user?.email,
                        accountDetailsActivity.user?.mobileNumber,
                        accountDetailsActivity.user?.userName,
                        accountDetailsActivity.user?.dateOfBirth,
                    )
                }
            }

            else -> {
                val activityResult = result as ActivityResult
                // Address search, the fallback for unlisted ids: only result code 1 is handled. A
                // null intent gives a null addressSearch, which still overwrites the field.
                if (activityResult.resultCode == 1) {
                    val data = activityResult.data
                    val addressSearch = data?.let {
                        (it.getSerializableExtra("tag_address_search") as AddressSearch?)
                    }
                    val addressAddActivity = target as AddressAddActivity
                    addressAddActivity.addressSearch = addressSearch

                    addressSearch?.let {
                        val binding = addressAddActivity.binding
                        binding?.let { it1 ->
                            val address: String = MapUtils.formatAddressSearch(it)

                            it1.titleText.text = address
                            it1.titleText.setTextColor(addressAddActivity.resources.getColor(R.color.body))
                        }

                        // The eirCode is replaced only when the search has a postcode, so an
                        // earlier value is kept otherwise.
                        if (addressAddActivity.addressSearch
                                ?.postcode != null
                        ) addressAddActivity.address
                            .eirCode =
                            addressAddActivity.addressSearch
                                ?.postcode

                        // In autoSearch mode, the content view is hidden and the action button is
                        // enabled, so the found address can be used at once.
                        if (addressAddActivity.autoSearch) {
                            addressAddActivity.binding?.contentView
                                ?.visibility = View.GONE
                            addressAddActivity.binding?.actionButton
                                ?.isEnabled = true
                        }
                        // The county is always overwritten, even with null.
                        addressAddActivity.address.county =
                            addressAddActivity.addressSearch?.county
                        // The found address's country is chosen, as a tap on its row chooses it.
                        addressAddActivity.regionList.getOrNull(addressAddActivity.countryList.indexOfFirst { c -> c.id == it.countryID })?.performClick()
                        // The address is marked new after all its fields are filled from the
                        // search.
                        addressAddActivity.isNewAddress = true
                    }
                }
            }
        }
    }

    /**
     * Calls a library's own non-public result handler [name] of the class [owner] on [receiver]
     * (null for a static one) with [args]. Handlers named by a single letter are those of the
     * library build the app was made with.
     */
    private fun callLibraryHandler(owner: String, name: String, receiver: Any?, vararg args: Any?) {
        // The first declared method with the given name and the same number of parameters as args
        // is used. A missing class throws ClassNotFoundException, and no match throws
        // NoSuchElementException.
        val handler = Class.forName(owner).declaredMethods.first { it.name == name && it.parameterTypes.size == args.size }
        // Access checks are turned off so a non-public handler can be invoked.
        handler.isAccessible = true
        // A null receiver invokes a static method. An exception thrown inside the handler comes
        // back wrapped in InvocationTargetException.
        handler.invoke(receiver, *args)
    }
}
