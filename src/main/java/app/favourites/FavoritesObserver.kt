/*
 * Applies Resource results for the favourites screen to FavoritesActivity. The generalState value,
 * fixed when the observer is built, selects which kind of result this instance handles, so each
 * instance serves one stream. On success the activity's fields, the cached user JSON, the notify
 * list and the toolbar are updated, then the activity's refresh methods run. On error, loading is
 * hidden and the result goes to handleError, except in the user-update-alert branch, which shows a
 * dialog. The amplitude-details branch also starts the paged favourites load, and
 * StateSetterLambda with selector 3 writes that load's result into the view model's
 * favoriteResponse stream.
 */
package app.favourites

import android.view.View

import androidx.lifecycle.Observer

import app.resource.Resource

import app.coroutines3.PagedLoadCoroutine

import app.session.DialogHelper

import app.prefs.AppPreferences

import com.quanomex.valueclubcard.R
import com.google.gson.Gson

import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.FavoriteAddOrRemoveResponse
import eu.garlatra.customer.domain.models.FavoriteResponse
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity
import eu.garlatra.customer.views.customviews.ActionToolbar
import eu.garlatra.customer.views.customviews.CustomAlertView

import Lh.J_2
import Lh.M_2

import Sh.d_2

/**
 * Holds no state of its own; every change it makes goes into the activity, the activity's view
 * model or the shared preferences.
 */
class FavoritesObserver(val activity: FavoritesActivity, val generalState: Int) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (generalState) {
            // date of birth update
            0 -> {
                // Every branch casts the value to a non-null Resource, so a null or non-Resource
                // value throws. A status other than SUCCESS or ERROR matches neither arm and
                // changes nothing.
                val resource = it as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        // on success, store the new date of birth in the cached user
                        val response = resource.data as Response?
                        if (activity.getString(R.string.server_success) == response?.message) {
                            // The date saved is the activity's current dateOfBirth, read when the
                            // success arrives; the response does not supply it.
                            val dob = activity.dateOfBirth
                            // If no user JSON is cached, the string is null, Gson returns null and
                            // nothing is written back.
                            val list = Gson().fromJson(
                                AppPreferences.preferences?.getString("user_data_consumer", null), User::class.java) as User?
                            if (list != null) {
                                list.dateOfBirth = dob
                                val userData = Gson().toJson(list)
                                val preferences = AppPreferences.preferences
                                if (preferences != null) {
                                    val editor = preferences.edit()
                                    editor.putString("user_data_consumer", userData)
                                    // apply updates the in-memory preferences at once and writes
                                    // to disk in the background.
                                    editor.apply()
                                }
                            }
                        } else {
                            // Any other message, including the null message of a null response, is
                            // shown as a toast.
                            DialogHelper.showToast(activity, response?.message)
                        }
                    }

                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.handleError(resource.message, resource.code, resource.url, resource.source, true)
                    }
                }
            }

            // amplitude details
            1 -> {
                val resource = it as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        // The field is assigned even when the data is null, so the activity always
                        // holds the latest result.
                        activity.amplitudeDetails = resource.data as AmplitudeDetails?
                        if (activity.amplitudeDetails?.storeID != null) {
                            // load the store's favourites in the background
                            val viewModel = activity.getViewModel()
                            val storeId = activity.amplitudeDetails?.storeID!!
                            val pageNumber = activity.pageNumber
                            // Selector 3 sends the load result to favoriteResponse, not back to
                            // amplitudeDetails.
                            val onResult = StateSetterLambda(viewModel, 3)
                            val useCase = viewModel.favoriteUseCase
                            // The favourites are the user's, page by page (storeId names the
                                // store they are shown for).
                            useCase.job = M_2.d(J_2.a(d_2.c), null, null,
                                { PagedLoadCoroutine(useCase, pageNumber, FavoritesActivity.PAGE_SIZE, onResult)() }, 3)
                        } else {
                            // Loading is hidden only when no load starts; on the branch that
                            // starts one it is not hidden here.
                            activity.hideLoading()
                        }
                    }

                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.handleError(resource.message, resource.code, resource.url, resource.source, true)
                    }
                }
            }

            // favourites list
            2 -> {
                val resource = it as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        activity.favoriteResponse = resource.data as FavoriteResponse?
                        if (activity.favoriteResponse?.favorites != null) {
                            // Active favourites are flagged as favourites so the shared product
                            // model draws them that way.
                            for (product in activity.favoriteResponse?.favorites!!) {
                                product.favorite = true
                            }
                        }
                        if (activity.favoriteResponse?.inActiveFavorites != null) {
                            for (product in activity.favoriteResponse?.inActiveFavorites!!) {
                                product.favorite = true
                            }
                            // Inactive favourites are also marked unavailable. Two passes over the
                            // same list end in the same state as one.
                            for (product in activity.favoriteResponse?.inActiveFavorites!!) {
                                product.isUnAvailable = true
                            }
                        }
                        val products = (resource.data as FavoriteResponse?)?.favorites
                        val offer = activity.productsNotify
                        // The list is cleared first so it holds exactly this response's active
                        // favourites. For example, a response with products 7 and 9 leaves only
                        // those two registered, each with its quantity; inactive favourites are
                        // never added.
                        offer.clearProducts()
                        if (products != null && products.isNotEmpty()) {
                            for (product in products) {
                                offer.addProductForNotify(product.id, product.quantity)
                            }
                        }
                        // The refreshes run only after every flag and the notify list are set, so
                        // the views read the final state.
                        activity.refreshFavorites()
                        activity.refreshInactiveFavorites()
                        activity.refreshViews()
                    }

                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.handleError(resource.message, resource.code, resource.url, resource.source, true)
                    }
                }
            }

            // cart count
            3 -> {
                val resource = it as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        // A null count leaves both the stored count and the toolbar unchanged.
                        val cartCount = resource.data as Int?
                        if (cartCount != null) {
                            activity.cartCount = cartCount
                            // If binding is null, only the cartCount field is updated.
                            val binding = activity.binding
                            if (binding != null) {
                                (binding.toolbar as ActionToolbar).setCartCount(cartCount)
                            }
                        }
                    }

                    // Unlike the other branches, neither path here touches the loading indicator.
                    Status.ERROR -> {
                        activity.handleError(resource.message, resource.code, resource.url, resource.source, true)
                    }
                }
            }

            // favourite added or removed
            4 -> {
                val resource = it as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        val result  = resource.data as FavoriteAddOrRemoveResponse?
                        val productId = result?.productId
                        if (activity.favoriteResponse?.favorites != null && activity.favoriteResponse?.favorites!!.isNotEmpty()) {
                            // Each removal is followed by break, so the loop never advances an
                            // iterator over a list it has just changed. Only the first product
                            // with a matching id is removed from each list.
                            for (product in activity.favoriteResponse?.favorites!!) {

                                val id = product.id
                                if (productId != null && id == productId) {
                                    activity.favoriteResponse?.favorites!!.remove(product)
                                    break
                                }

                            }
                        }
                        if (activity.favoriteResponse?.inActiveFavorites != null && activity.favoriteResponse?.inActiveFavorites!!.isNotEmpty()) {
                            for (product in activity.favoriteResponse?.inActiveFavorites!!) {

                                val id = product.id
                                if (productId != null && id == productId) {
                                    activity.favoriteResponse?.inActiveFavorites!!.remove(product)
                                    break
                                }

                            }
                        }

                        // The same id is also removed from the activity's three display lists, at
                        // most once from each.
                        for (product in activity.favoriteProducts) {
                            if (productId != null) {
                                val id = product.id
                                if (id == productId) {
                                    activity.favoriteProducts.remove(product)
                                    break
                                }
                            }
                        }
                        for (product in activity.displayedProducts) {
                            if (productId != null) {
                                val id = product.id
                                if (id == productId) {
                                    activity.displayedProducts.remove(product)
                                    break
                                }
                            }
                        }
                        for (product in activity.inactiveProducts) {
                            if (productId != null) {
                                val id = product.id
                                if (id == productId) {
                                    activity.inactiveProducts.remove(product)
                                    break
                                }
                            }
                        }
                        activity.refreshFavorites()
                        activity.refreshInactiveFavorites()
                        activity.refreshViews()

                        // For example, removing the last active favourite while inactive ones
                        // remain hides the expiry alert but does not show the empty state.
                        if(activity.favoriteProducts.isEmpty()) {
                            (activity.binding?.expiresText as CustomAlertView?)?.visibility = View.GONE
                        }
                        // The empty state appears only when both the active and the inactive lists
                        // are empty.
                        if (activity.favoriteProducts.isEmpty() && activity.inactiveProducts.isEmpty()) {
                            //show no favorites
                            activity.showNoFavorites(true)
                        }
                    }

                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.handleError(resource.message, resource.code, resource.url, resource.source, true)
                    }
                }
            }

            // user update alert
            5 -> {
                val resource = it as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                    }

                    Status.ERROR -> {
                        activity.hideLoading()
                        val message = resource.message
                        // Errors here go to an alert with an OK button instead of handleError; a
                        // null message is shown as empty text.
                        DialogHelper.showAlertDialog(
                            activity,
                            message = message ?: "",
                            positiveButtonString = activity.getString(R.string.ok))
                    }
                }
            }

            else -> {
                // Any other generalState only hides loading on success, and on error also passes
                // the result to handleError.
                val resource = it as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                    }

                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.handleError(resource.message, resource.code, resource.url, resource.source, true)
                    }
                }
            }
        }

    }


}
