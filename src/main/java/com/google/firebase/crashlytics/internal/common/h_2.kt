// The R8-merged Runnable class com.google.firebase.crashlytics.internal.common.h (Crashlytics'
// lambdas merged with the app's): the app's kinds, the only ones called through this name.
package com.google.firebase.crashlytics.internal.common

import androidx.recyclerview.widget.RecyclerView
import app.storelocator.search.StoreLocatorSearchFragment
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity

class h_2(private val kind: Int, private val target: Any?, private val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // The search screen's typed text, once it rested (InputTextWatcher kind 0); the text a
            // search put into the field itself is not searched again. It is the current query the
            // results' words name.
            11 -> (target as SearchActivity).let { it.currentQuery = arg.toString(); if (arg.toString() != it.lastSearchTerm) it.performSearch(arg.toString()) }
            // The store locator's place search: suggestions for the typed text (FieldTextWatcher kind 2).
            15 -> (target as StoreLocatorSearchFragment).fetchPredictions(arg.toString())
            // A store row of products scrolls back to where it was left (StoreAdapter).
            29 -> (target as RecyclerView).scrollBy((arg as CategoryProductsAndSubCategories).scrollXPosition, 0)
        }
    }
}
