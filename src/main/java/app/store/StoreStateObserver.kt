/*
 * Routes each Resource from a store-screen view-model state into updates of the StoreActivity,
 * with the constructor's type choosing the branch. Type 0 takes an Int cart count, updates the
 * toolbar and cartCount, and starts a fresh store fetch when no load is running. Types 1 and 2
 * hide loading and hand StoreData to the activity. Types 3 and 4 follow add and remove results and
 * log analytics events for the selected product. Type 5 writes the new date of birth into the
 * cached user. Any other type stores the AmplitudeDetails that types 3 and 4 read for their
 * events.
 */
package app.store

import analytics.AnalyticsManager
import analytics.LogEvent
import androidx.lifecycle.Observer
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import com.stripe.android.uicore.elements.q_2
import app.session.DialogHelper
import eu.garlatra.customer.domain.models.AddCartResponse
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StoreData
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.store.StoreActivity
import eu.garlatra.customer.views.customviews.ActionToolbar
import app.prefs.AppPreferences
import app.resource.Resource
import app.util.ViewUtils

/**
 * Reacts to one of the store screen's view-model states; [type] selects which one.
 */
class StoreStateObserver(
    val activity: StoreActivity,
    val type: Int
) : Observer<Resource> {

    override fun onChanged(value: Resource) {
        when (type) {
            0 -> {
                when (value.status) {
                    Status.SUCCESS -> {
                        // Null data ends the handler with nothing changed, while non-null data
                        // that is not an Int makes the cast throw.
                        val cart = value.data as Int? ?: return
                        (activity.binding?.thirdView as ActionToolbar?)?.setCartCount(cart)
                        activity.cartCount = cart
                        // Only when no load is in progress does a count trigger a reload, so a
                        // count that arrives mid-load updates just the badge and cartCount.
                        if (!activity.isLoading) {
                            activity.showLoading()
                            // Both lists are emptied before the fetch starts, and a null list is
                            // skipped.
                            activity.productsList?.clear()
                            activity.otherList?.clear()
                            // Reload the store's products with the current category selection
                            val viewModel = activity.storeViewModel()
                            val categoryId = activity.categoryId
                            // The callback gets the view model, the numeric category, that
                            // category's value as a string and the subcategory, and the same
                            // categoryId is passed to fetchStore as well.
                            val callback = q_2(
                                viewModel,
                                categoryId,
                                activity.categoryIdValue.toString(),
                                activity.subCategoryId
                            )
                            viewModel.storeUseCase.fetchStore(callback, categoryId)
                        }
                    }
                    Status.ERROR -> {
                        // Type 0 shows only a 401 error; any other error is dropped without
                        // touching the loading indicator.
                        if (value.code == 401) {
                            activity.showError(value.message, 401, value.url, value.source, true)
                        }
                    }
                }
            }
            1 -> {
                when (value.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        // The non-null assertion throws on a SUCCESS with no data, and the cast
                        // throws if the data is not StoreData.
                        activity.setStoreData(value.data!! as StoreData)
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.showError(value.message, value.code, value.url, value.source, true)
                    }
                }
            }
            // Handled exactly like type 1.
            2 -> {
                when (value.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        activity.setStoreData(value.data!! as StoreData)
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.showError(value.message, value.code, value.url, value.source, true)
                    }
                }
            }
            3 -> {
                when (value.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        val cartItem = value.data as AddCartResponse?
                        if ("success" != cartItem?.message) {
                            DialogHelper.showToast(activity, cartItem?.message)
                        }
                        val product = activity.selectedProduct
                        // The Add Product event is sent whenever a product is selected, even after
                        // a non-success message was toasted; amplitudeDetails may still be null if
                        // its result has not yet arrived.
                        if (product != null) {
                            AnalyticsManager.dispatchEvent(
                                LogEvent(
                                    "Add Product",
                                    ViewUtils.buildProductEventParams(product, "View More", activity.amplitudeDetails)
                                )
                            )
                        }
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        // Roll back the quantity change that failed on the server
                        activity.selectedProduct?.quantity = 0
                        // The cart refresh and both adapter notifications follow the quantity
                        // reset, so the lists redraw with the product back at zero.
                        activity.refreshCart()
                        activity.adapter?.notifyDataSetChanged()
                        activity.mProductsVerticalAdapter.notifyDataSetChanged()
                        val product = activity.selectedProduct
                        val productsNotify = activity.productsNotify
                        // The product is also dropped from productsNotify; selectedProduct may be
                        // null here and is passed on as it is.
                        productsNotify.removeProductForNotify(product)
                        productsNotify.changedProductsInfo
                        // The error dialog comes last, after the screen has been rolled back.
                        activity.showError(value.message, value.code, value.url, value.source, true)
                    }
                }
            }
            4 -> {
                when (value.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        // Only the first adapter is refreshed here; mProductsVerticalAdapter is
                        // not notified on this path.
                        activity.adapter?.notifyDataSetChanged()
                        val product = activity.selectedProduct
                        if (product != null) {
                            AnalyticsManager.dispatchEvent(
                                LogEvent(
                                    "Remove Product",
                                    ViewUtils.buildProductEventParams(product, "View More", activity.amplitudeDetails)
                                )
                            )
                        }
                    }
                    // A failed removal only hides loading; no error is shown and no quantity is
                    // rolled back.
                    Status.ERROR -> activity.hideLoading()
                }
            }
            5 -> {
                when (value.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        val response = value.data as Response?
                        if (activity.getString(R.string.server_success) == response?.message) {
                            // Store the new date of birth in the cached user
                            val dob: String = activity.dob
                            val gson = Gson()
                            // With no stored value, Gson's fromJson on a null string returns null,
                            // so nothing is written back.
                            val userJson = AppPreferences.preferences?.getString("user_data_consumer", null)
                            val user: User? = gson.fromJson(userJson, User::class.java)
                            if (user != null) {
                                user.dateOfBirth = dob
                                val json = Gson().toJson(user)
                                val prefs = AppPreferences.preferences
                                // If preferences are unavailable, the updated user is discarded.
                                if (prefs != null) {
                                    val editor = prefs.edit()
                                    editor.putString("user_data_consumer", json)
                                    // apply writes in the background, so the new value may not be
                                    // on disk when this returns.
                                    editor.apply()
                                }
                            }
                        } else {
                            DialogHelper.showToast(activity, response?.message)
                        }
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.showError(value.message, value.code, value.url, value.source, true)
                    }
                }
            }
            else -> {
                when (value.status) {
                    // An error here leaves the previously stored AmplitudeDetails in place.
                    Status.SUCCESS -> activity.amplitudeDetails = value.data as AmplitudeDetails?
                    Status.ERROR -> Unit
                }
            }
        }
    }
}
