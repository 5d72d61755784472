/*
 * Reacts to the results of the store screen's requests, with one observer instance per request
 * chosen by kind. Each branch casts the emitted value to Resource, dismisses the progress dialog
 * on SUCCESS and ERROR, and ignores any other status. Kind 0 rebuilds fragment.categories and
 * counts its leading rows in fragment.pendingCount. The final branch inserts a category at index
 * pendingCount, so it relies on kind 0 having filled the list first. Kinds 1 and 2 log add and
 * remove analytics for fragment.product, kind 3 saves a date of birth into the stored user, and
 * kind 4 keeps the amplitude details the analytics events use.
 */
package app.store.ui

import analytics.AnalyticsManager
import analytics.LogEvent
import androidx.lifecycle.Observer
import app.common.AppEvent
import eu.garlatra.customer.views.activities.main.MainActivity
import app.prefs.AppPreferences
import app.resource.Resource
import app.session.DialogHelper
import app.session.InAppTrigger
import app.utils.toAnalyticsProperties
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.AddCartResponse
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StoreData
import eu.garlatra.customer.domain.models.StoreDataBanner
import eu.garlatra.customer.domain.models.StoreDataCategoriesItem
import eu.garlatra.customer.domain.models.User

/** Handles the store screen's request results; [kind] selects which result this instance observes. */
internal class StoreObserver(private val fragment: StoreDataFragment, private val kind: Int) : Observer<Any?> {
    /**
     * The value must be a Resource; the unchecked cast in every branch throws for anything else.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val resource = value as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        // Gift cards load on every success, but a null StoreData leaves the list,
                        // pendingCount and adapter untouched and only dismisses the dialog.
                        val storeData = resource.data as StoreData?
                        fragment.getViewModel().amplitudeDetailsUseCase.loadGiftCards(
                            StoreDataObserver(fragment.getViewModel(), 0),
                            fragment.getBranchId()
                        )
                        if (storeData != null) {
                            // pendingCount restarts at 0 and counts only the leading rows: store
                            // header, empty category item, each promotion banner and the buy-again
                            // row. For example, 3 banners plus a previous order give 1 + 1 + 3 + 1
                            // = 6, so the final branch later inserts at index 6, just before the
                            // regular categories.
                            fragment.pendingCount = 0
                            val categoriesList = fragment.categories
                            // Clearing first keeps a repeated success from stacking a second copy
                            // of every row.
                            categoriesList.clear()
                            categoriesList.add(storeData)
                            fragment.pendingCount += 1
                            // The empty category item takes the second row and is counted like the
                            // header.
                            categoriesList.add(StoreDataCategoriesItem())
                            fragment.pendingCount += 1
                            if (storeData.promotionBanners != null) {
                                categoriesList.addAll(storeData.promotionBanners ?: emptyList())
                                // Adds the banner count so pendingCount stays equal to the number
                                // of rows added so far.
                                fragment.pendingCount += storeData.promotionBanners?.size ?: 0
                            }
                            // hasPreviousOrder is nullable, so null is treated the same as false.
                            if (storeData.hasPreviousOrder == true) {
                                // "Buy again" opens My orders in the grocery shell.
                                fragment.lazyPlaceholder.value.setBuyAgainClicked(object : StoreDataBanner.IOnBuyAgainClicked {
                                    override fun onBuyAgainClicked() {
                                        (fragment.baseActivity() as? MainActivity)?.showMyOrders("Buy Again")
                                    }
                                })
                                categoriesList.add(fragment.lazyPlaceholder.value)
                                fragment.pendingCount += 1
                            }
                            // Regular categories are appended after the counted rows and are not
                            // added to pendingCount, so later insertions land ahead of them.
                            if (storeData.categoryProductsAndSubCategories != null) {
                                categoriesList.addAll(storeData.categoryProductsAndSubCategories!!)
                            }
                            // The high-demand alert appears on every successful load whose message
                            // is non-null.
                            if (storeData.highDemandMessage != null) {
                                DialogHelper.showAlertDialog(
                                    fragment.baseActivity(),
                                    positiveButtonString = fragment.getString(R.string.ok),
                                    message = storeData.highDemandMessage ?: ""
                                )
                            }
                            val viewModel = fragment.getViewModel()
                            val branchId = fragment.getBranchId()
                            // The additional-info request goes out only after a non-null result
                            // has rebuilt the list.
                            val observer = StoreInfoLoader(viewModel, branchId, 0)
                            viewModel.storeUseCase.getStoreAdditionalInfo(
                                observer,
                                branchId
                            )
                            // The whole list is refreshed because rows were cleared and re-added,
                            // not changed in place.
                            fragment.adapter?.notifyDataSetChanged()
                        }
                        fragment.baseActivity().dismissProgressDialog()
                    }
                    Status.ERROR -> {
                        fragment.baseActivity().dismissProgressDialog()
                        // Only a 401 reaches the activity's error handler here; other failures
                        // just close the progress dialog with no message.
                        if (resource.code == 401) {
                            fragment.baseActivity().handleNetworkError(
                                resource.message,
                                resource.code,
                                resource.url,
                                resource.source,
                                true
                            )
                        }
                    }
                }
            }
            1 -> {
                val resource = value as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        resource.data as AddCartResponse?
                        fragment.baseActivity().dismissProgressDialog()
                        // The in-app trigger fires on every successful add, even when the fragment
                        // holds no product.
                        InAppTrigger.triggerInApp(fragment.baseActivity(), AppEvent.addProductToCartExpress)
                        val product = fragment.product
                        // Quantity is synced before the event is built, and the event uses
                        // whatever amplitude details kind 4 last stored, possibly null.
                        if (product != null) {
                            product.syncActualQuantity()
                            AnalyticsManager.dispatchEvent(
                                LogEvent(
                                    "Add Product",
                                    product.toAnalyticsProperties("Retailer", fragment.amplitudeDetails)
                                )
                            )
                        }
                    }
                    Status.ERROR -> {
                        fragment.baseActivity().dismissProgressDialog()
                        if (resource.code == 401) {
                            fragment.baseActivity().handleNetworkError(
                                resource.message,
                                resource.code,
                                resource.url,
                                resource.source,
                                true
                            )
                        } else {
                            // Non-401 failures show the server message in a dialog, or an empty
                            // message when there is none.
                            DialogHelper.showAlertDialog(
                                fragment.baseActivity(),
                                positiveButtonString = fragment.getString(R.string.ok),
                                message = resource.message ?: ""
                            )
                        }
                    }
                }
            }
            2 -> {
                val resource = value as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        resource.data as Response?
                        fragment.baseActivity().dismissProgressDialog()
                        val product = fragment.product
                        if (product != null) {
                            AnalyticsManager.dispatchEvent(
                                LogEvent(
                                    "Remove Product",
                                    product.toAnalyticsProperties("Retailer", fragment.amplitudeDetails)
                                )
                            )
                        }
                        // Unlike kind 1, a removal refreshes the adapter after logging.
                        fragment.adapter?.notifyDataSetChanged()
                    }
                    Status.ERROR -> {
                        fragment.baseActivity().dismissProgressDialog()
                        if (resource.code == 401) {
                            fragment.baseActivity().handleNetworkError(
                                resource.message,
                                resource.code,
                                resource.url,
                                resource.source,
                                true
                            )
                        }
                    }
                }
            }
            3 -> {
                val resource = value as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        val response = resource.data as Response?
                        fragment.baseActivity().dismissProgressDialog()
                        // Success is decided by comparing the response message with the localized
                        // server_success text; a null response never matches and falls to the
                        // toast.
                        if (fragment.baseActivity()
                                .getString(com.quanomex.valueclubcard.R.string.server_success) == response?.message
                        ) {
                            // The value held in fragment.searchQuery is what gets written as the
                            // date of birth.
                            val date = fragment.searchQuery
                            val gson = Gson()
                            val preferenceStore = AppPreferences.sharedPreferences
                            // Gson returns null for a null JSON string, so with no stored user
                            // nothing is saved.
                            val user = gson.fromJson(
                                preferenceStore?.getString("user_data_consumer", null),
                                User::class.java
                            )
                            if (user != null) {
                                user.dateOfBirth = date
                                // The whole user is re-serialized and overwrites the same key;
                                // apply writes asynchronously.
                                val consumer: String = Gson().toJson(user)
                                val editor = AppPreferences.sharedPreferences
                                // When the shared preferences are unavailable the updated user is
                                // dropped without notice.
                                if (editor != null) {
                                    val preferenceEditor = editor.edit()
                                    preferenceEditor.putString("user_data_consumer", consumer)
                                    preferenceEditor.apply()
                                }
                            }
                        } else {
                            // On a mismatch the server's message is shown as a toast instead of
                            // being saved.
                            DialogHelper.showToast(fragment.activity, response?.message)
                        }
                    }
                    Status.ERROR -> {
                        fragment.baseActivity().dismissProgressDialog()
                        // Kinds 3 and 4 and the final branch pass every error to the handler, not
                        // only 401.
                        fragment.baseActivity().handleNetworkError(
                            resource.message,
                            resource.code,
                            resource.url,
                            resource.source,
                            true
                        )
                    }
                }
            }
            4 -> {
                val resource = value as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        val amplitude = resource.data as AmplitudeDetails?
                        fragment.baseActivity().dismissProgressDialog()
                        // Stored even when null, which clears details from an earlier load.
                        fragment.amplitudeDetails = amplitude
                        if (amplitude != null) {
                            // The Shop event carries the store name, store id, city id and city
                            // name.
                            AnalyticsManager.dispatchEvent(
                                LogEvent(
                                    "Shop",
                                    hashMapOf(
                                        "Retailer" to amplitude.storeName,
                                        "StoreID" to amplitude.storeID,
                                        "CityID" to amplitude.cityID,
                                        "CityName" to amplitude.cityName
                                    )
                                )
                            )
                        }
                    }
                    Status.ERROR -> {
                        fragment.baseActivity().dismissProgressDialog()
                        fragment.baseActivity().handleNetworkError(
                            resource.message,
                            resource.code,
                            resource.url,
                            resource.source,
                            true
                        )
                    }
                }
            }
            else -> {
                val resource = value as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        val storeData = resource.data as StoreData?
                        if (storeData != null) {
                            // Only the first category in the response is inserted, at index
                            // pendingCount, which requires the list to already hold that many rows
                            // as kind 0 ensures. With pendingCount 6 and ten categories following,
                            // the new item becomes row 6 and those categories shift to rows 7 to
                            // 16; a second success inserts another item at 6, ahead of the first.
                            storeData.categoryProductsAndSubCategories?.getOrNull(0)?.let { storeDataCategoriesItem ->
                                fragment.categories.add(
                                    fragment.pendingCount,
                                    storeDataCategoriesItem
                                )
                            }
                        }
                        // The adapter is refreshed even when nothing was inserted.
                        fragment.adapter?.notifyDataSetChanged()
                        fragment.baseActivity().dismissProgressDialog()
                    }
                    Status.ERROR -> {
                        fragment.baseActivity().dismissProgressDialog()
                        fragment.baseActivity().handleNetworkError(
                            resource.message,
                            resource.code,
                            resource.url,
                            resource.source,
                            true
                        )
                    }
                }
            }
        }
    }
}
