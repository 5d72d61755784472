/*
 * Reacts to the results that SearchActivity's requests post, with kind choosing which request an
 * instance serves: adding to the cart, removing a product, saving the date of birth, search
 * suggestions, search results, analytics details, or, for any other kind, adding to a live order.
 * Each branch casts the value to Resource and acts only on SUCCESS or ERROR. Branches that touch a
 * product read activity.selectedProduct, so the activity must set it before sending the request.
 * Kind 5 stores amplitudeDetails, which kinds 0 and 1 later read when they build analytics
 * properties.
 */
package search

import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.quanomex.valueclubcard.R
import android.os.Looper
import app.utils.toAnalyticsProperties
import eu.garlatra.customer.domain.models.IncludeInCategory
import eu.garlatra.customer.domain.models.Product
import com.google.gson.Gson

import app.session.DialogHelper

import analytics.AnalyticsManager
import analytics.LogEvent
import app.resource.Resource

import eu.garlatra.customer.domain.models.AddCartResponse
import eu.garlatra.customer.domain.models.AddToLiveOrder
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.SearchSuggestion
import eu.garlatra.customer.domain.models.SearchSuggestionItem
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.customviews.ActionToolbar
import eu.garlatra.customer.views.customviews.NoSearchResultsView

import app.prefs.AppPreferences




import java.net.HttpURLConnection

// kind selects which of the search screen's results this observer handles
class SearchActivityObserver(@field:JvmField val activity: SearchActivity, val kind: Int) : Observer<Any> {

    /**
     * Every branch casts t to Resource, so a value of any other type throws ClassCastException.
     * Each branch returns when it is done, and nothing is returned to the caller.
     */
    override fun onChanged(t: Any) {
        when (kind) {
            // Kind 0 handles the result of adding a product to the cart.
            0 -> {
                val it = t as Resource
                when (it.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        // If selectedProduct is null, the analytics event is skipped, but the
                        // response message is still checked.
                        val product = activity.selectedProduct
                        if (product != null) {
                            // The actual quantity is synced before the properties are built, so
                            // the event reads the product after the sync.
                            product.syncActualQuantity()
                            val properties = product.toAnalyticsProperties("Search", activity.amplitudeDetails)
                            AnalyticsManager.dispatchEvent(LogEvent("Add Extra Product", properties))
                        }
                        val it1 = it.data as AddCartResponse?
                        if ("success" != it1?.message) {
                            // Any message other than the exact string "success" shows an alert,
                            // including when data is null. In that case the alert text falls back
                            // to the empty string.
                            DialogHelper.showAlertDialog(activity, message = it1?.message ?: "", positiveButtonString = activity.getString(R.string.ok))
                        }
                    }
                    // On failure, syncQuantity is called on the selected product, the cart count
                    // is refreshed, the product is taken off the notify list and the list is
                    // redrawn. Only then is the error passed to handleNetworkError.
                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.selectedProduct?.syncQuantity()
                        activity.updateCartCount()
                        activity.productsNotify.removeProductForNotify(activity.selectedProduct)
                        activity.resultsAdapter?.notifyDataSetChanged()
                        activity.handleNetworkError(it.message, it.code, it.url, it.source, true)
                    }
                }
                return
            }
            // Kind 1 handles the result of removing a product. On success it logs the removal and
            // redraws the result list.
            1 -> {
                val it = t as Resource
                when (it.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        val product = activity.selectedProduct
                        if (product != null) {
                            val properties = product.toAnalyticsProperties("Search", activity.amplitudeDetails)
                            AnalyticsManager.dispatchEvent(LogEvent("Remove Product", properties))
                        }
                        activity.resultsAdapter?.notifyDataSetChanged()
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        val code = it.code
                        // Only 401 goes to handleNetworkError. For example, a code of 500 just
                        // hides the loading state and shows nothing.
                        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            activity.handleNetworkError(it.message, code, it.url, it.source, true)
                        }
                    }
                }
                return
            }
            // Kind 2 checks the update's message against the server_success string resource. Any
            // other message, or null data, shows it in an alert.
            2 -> {
                val it = t as Resource
                when (it.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        val it1 = it.data as Response?
                        if (activity.getString(R.string.server_success) == it1?.message) {
                            // store the new date of birth in the cached user
                            val dob = activity.dateOfBirth
                            val gson = Gson()
                            // The cached user is read from preferences, changed and written back
                            // under the same key. A null preferences object leaves the cache
                            // unchanged.
                            val json = AppPreferences.preferences?.getString("user_data_consumer", null)
                            // Gson returns null for null JSON, so a missing cached user means
                            // nothing is written.
                            val user = gson.fromJson(json, User::class.java)
                            if (user != null) {
                                user.dateOfBirth = dob
                                val userJson = Gson().toJson(user)
                                val preferences = AppPreferences.preferences
                                if (preferences != null) {
                                    val editor = preferences.edit()
                                    editor.putString("user_data_consumer", userJson)
                                    editor.apply()
                                }
                            }
                        } else {
                            DialogHelper.showAlertDialog(activity, message = it1?.message ?: "", positiveButtonString = activity.getString(R.string.ok))
                        }
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.handleNetworkError(it.message, it.code, it.url, it.source, true)
                    }
                }
                return
            }
            // Kind 3 rebuilds suggestionItems from scratch on each result. It clears the list
            // first, so the previous suggestions never stay.
            3 -> {
                val it = t as Resource
                when (it.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        val suggestion = it.data as SearchSuggestion?
                        val items = activity.suggestionItems
                        items.clear()
                        // item type 1 is a section header, type 2 a search term
                        if (activity.recentSearches.isNotEmpty() && activity.currentQuery.length == 0) {
                            val header = activity.getString(R.string.label_recent_searches)
                            items.add(SearchSuggestionItem(header, 1))
                            items.addAll(activity.getRecentSuggestions())
                        }
                        val searchTerms = suggestion?.searchTerms
                        if (searchTerms != null && searchTerms.isNotEmpty()) {
                            val terms = suggestion!!.searchTerms!!
                            // The popular header is added only when items already precede it,
                            // which can happen only through the recent block with an empty query.
                            // For example, with an empty query, recents giving two items and three
                            // terms, the list becomes: header, two recents, header, three terms. A
                            // typed query gives just the three type-2 terms.
                            if (terms.isNotEmpty() && items.size > 0 && activity.currentQuery.length == 0) {
                                val header = activity.getString(R.string.label_popular_searches)
                                items.add(SearchSuggestionItem(header, 1))
                            }
                            for (s in suggestion.searchTerms!!) {
                                items.add(SearchSuggestionItem(s, 2))
                            }
                            val adapter1 = activity.suggestionsAdapter
                            if (adapter1 != null) {
                                // The adapter gets the current query before it redraws.
                                adapter1.query = activity.currentQuery
                                adapter1.notifyDataSetChanged()
                            }
                            val message: String? = suggestion.extraLimitMessage
                            // This runs once: the flag is set first, so later suggestion results
                            // skip it. It needs trackedItemsId to be something other than -1.
                            if (activity.trackedItemsId != -1 && !activity.trackItemsOpened) {
                                activity.trackItemsOpened = true
                                val binding = activity.binding
                                if (binding != null) {
                                    val toolbarBinding = binding.toolbarActivitySearch.binding
                                    if (toolbarBinding != null) {
                                        toolbarBinding.actionLayout.visibility = View.GONE
                                    }
                                }
                                if (message != null) {
                                    // The alert is posted on the main looper 800 ms later, and
                                    // only if the response carried extraLimitMessage.
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        DialogHelper.showAlertDialog(activity, message = message, positiveButtonString = activity.getString(R.string.ok))
                                    }, 800L)
                                }
                            }
                        }
                        // This redraw also runs when there are no terms, so the cleared list or
                        // the recents-only list is shown.
                        val adapter = activity.suggestionsAdapter
                        adapter?.notifyDataSetChanged()
                    }
                    // As in kind 1, only 401 goes to handleNetworkError.
                    Status.ERROR -> {
                        activity.hideLoading()
                        val code = it.code
                        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            activity.handleNetworkError(it.message, code, it.url, it.source, true)
                        }
                    }
                }
                return
            }
            // Kind 4 fills the result lists and the category bar from the search response.
            4 -> {
                val it = t as Resource
                when (it.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        val list = it.data as List<CategoryProductsAndSubCategories>?
                        val binding = activity.binding
                        if (binding != null) {
                            if (list == null || list.isEmpty()) {
                                val currentBinding = activity.binding
                                if (currentBinding != null) {
                                    currentBinding.activitySearchNoResultView.visibility = View.VISIBLE
                                }
                            }
                            if (list != null) {
                                val currentBinding = activity.binding
                                if (currentBinding != null) {
                                    currentBinding.activitySearchNoResultView.visibility = View.GONE
                                }
                                // Each group's products are appended to both mProductItems and
                                // resultItems. Groups whose products are null are skipped.
                                for (categoryProducts in list) {
                                    val products = categoryProducts.products
                                    if (products != null) {
                                        activity.mProductItems.addAll(products)
                                        activity.resultItems.addAll(products)
                                    }
                                }
                                // Categories are gathered across all collected products. contains
                                // keeps each equal IncludeInCategory only once.
                                for (product in activity.mProductItems) {
                                    val includedIn = product.includedIn
                                    if (includedIn != null) {
                                        for (includeInCategory in includedIn) {
                                            if (!activity.mCatItems.contains(includeInCategory)) {
                                                activity.mCatItems.add(includeInCategory)
                                            }
                                        }
                                    }
                                }
                                val categoriesView = binding.recyclerActivitySearchCategories
                                // The category bar shows only with two or more categories. A
                                // single category is hidden and also cleared. For example, if all
                                // products share one category, mCatItems ends up empty.
                                if (activity.mCatItems.size > 1) {
                                    categoriesView.visibility = View.VISIBLE
                                } else {
                                    categoriesView.visibility = View.GONE
                                    activity.mCatItems.clear()
                                }
                                // compareBy orders categories by categoryType, then by
                                // categoryName, with nulls first.
                                if (activity.mCatItems.size > 1) {
                                    // The comparator is built with the value 18.
                                    // Categories sort by type, then by name.
                                    activity.mCatItems.sortWith(compareBy({ (it as IncludeInCategory).categoryType }, { (it as IncludeInCategory).categoryName }))
                                }
                                val noResultsText = binding.labelActivitySearchNoResults
                                // An empty result shows the no-results view with the query.
                                // Otherwise, if the first result is featured, the adapter gets the
                                // featured header. That cast to Product throws if the first item
                                // is not a Product.
                                if (activity.resultItems.size == 0) {
                                    val searchResultsView = binding.activitySearchNoResultView
                                    searchResultsView.setMessage(activity.currentQuery)
                                    searchResultsView.visibility = View.VISIBLE
                                    noResultsText.visibility = View.VISIBLE
                                    SearchActivity.logFacebookSearchEvent("" + activity.branchId, activity.currentQuery, false)
                                } else if ((activity.resultItems[0] as Product).isFeatured) {
                                    val adapter = activity.resultsAdapter
                                    if (adapter != null) {
                                        val header = activity.getString(R.string.label_products_featured)
                                        adapter.headerText = header
                                    }
                                }
                                noResultsText.visibility = View.GONE
                                SearchActivity.logFacebookSearchEvent("" + activity.branchId, activity.currentQuery, true)
                                val adapter2 = activity.resultsAdapter
                                adapter2?.notifyDataSetChanged()
                                val adapter3 = activity.categoriesAdapter
                                adapter3?.notifyDataSetChanged()
                                // The list scrolls back to the top so that new results start at
                                // the first item.
                                val layoutManager = (binding.recyclerActivitySearch).layoutManager
                                if (layoutManager != null) {
                                    layoutManager.scrollToPosition(0)
                                }
                                (binding.layoutActivitySearchResults).visibility = View.VISIBLE
                                activity.resultsLoaded = true
                            }
                        }
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        val code = it.code
                        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            activity.handleNetworkError(it.message, code, it.url, it.source, true)
                        }
                    }
                }
                return
            }
            // Kind 5 only stores the details. Errors are ignored, so later events use the earlier
            // value or null.
            5 -> {
                val it = t as Resource
                when (it.status) {
                    Status.SUCCESS -> {
                        val amplitudeDetails = it.data as AmplitudeDetails?
                        activity.amplitudeDetails = amplitudeDetails
                    }
                    Status.ERROR -> {
                    }
                }
                return
            }
            else -> {
                // Any kind outside 0–5 handles the result of adding to a live order. It uses the
                // same message check as kind 0.
                val it = t as Resource
                when (it.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        activity.selectedProduct?.syncActualQuantity()
                        val it1 = it.data as AddToLiveOrder?
                        if ("success" != it1?.message) {
                            DialogHelper.showAlertDialog(activity, message = it1?.message ?: "", positiveButtonString = activity.getString(R.string.ok))
                        } else {
                            // Pending toast callbacks are removed and any earlier popup is
                            // dismissed, so only one toast is shown at a time.
                            val handler = activity.toastHandler
                            handler.removeCallbacksAndMessages(null)
                            val popupWindow = activity.popupWindow2
                            if (popupWindow != null) {
                                popupWindow.dismiss()
                            }
                            activity.popupWindow2 = null
                            val inflater = activity.getLayoutInflater()
                            val view = inflater.inflate(R.layout.custom_toast, null)
                            activity.toastView = view
                            val animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
                            view.startAnimation(animation)
                            // -2 is WRAP_CONTENT for both sides. The popup takes no focus and
                            // ignores touches outside it.
                            val toastWindow = PopupWindow(view, -2, -2)
                            toastWindow.setFocusable(false)
                            toastWindow.setOutsideTouchable(false)
                            toastWindow.setBackgroundDrawable(null)
                            toastWindow.setElevation(10.0f)
                            val content = activity.getWindow().getDecorView().findViewById<View>(android.R.id.content)
                            // The toast is centred horizontally at the bottom of the content view,
                            // offset 150 pixels upward.
                            toastWindow.showAtLocation(content, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 150)
                            activity.popupWindow2 = toastWindow
                            // Closes the toast, unless a newer one replaced it.
                            val runnable = Runnable {
                                // The identity check makes a stale runnable do nothing once a
                                // newer toast holds popupWindow2.
                                if (activity.popupWindow2 === toastWindow) {
                                    toastWindow.dismiss()
                                    activity.popupWindow2 = null
                                }
                            }
                            // The toast closes 2000 ms after it is shown.
                            handler.postDelayed(runnable, 2000L)
                        }
                    }
                    // This rollback is the same as in kind 0's failure path.
                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.selectedProduct?.syncQuantity()
                        activity.updateCartCount()
                        activity.productsNotify.removeProductForNotify(activity.selectedProduct)
                        activity.resultsAdapter?.notifyDataSetChanged()
                        activity.handleNetworkError(it.message, it.code, it.url, it.source, true)
                    }
                }
                return
            }
        }
    }
}
