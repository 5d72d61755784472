package search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import eu.garlatra.customer.views.activities.addressLookUp.AddressLookupActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity

import app.forms.AppUtils

import createnewpassword.FieldTextWatcher

import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding

import app.storelocator.search.StoreLocatorSearchFragment

class EditorActionDelegate(@field:JvmField val target: Any, val kind: Int) : TextView.OnEditorActionListener {

    private var addressWatcher: FieldTextWatcher? = null

    /**
     * Only kind 0 returns true, which consumes the action; the other kinds also let the default
     * editor action run.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val activity = target as SearchActivity
                    // The reset runs even for an empty query, but saving and searching happen only
                    // when text was entered.
                    activity.clearSearchResults()
                    activity.currentQuery = v.text.toString()
                    if (activity.currentQuery.length > 0) {
                        activity.saveSearchSuggestion(activity.currentQuery)
                        activity.performSearch(activity.currentQuery)
                    }
                    AppUtils.hideKeyboard(activity, v)
                    // The keyboard is hidden and focus cleared whether or not a search ran.
                    v.clearFocus()
                    return true
                }
                return false
            }
            1 -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val query = v.text.toString()
                    val fragment = target as StoreLocatorSearchFragment
                    fragment.searchLocation(query)
                    AppUtils.hideKeyboard(fragment.requireActivity(), v)
                }
                return false
            }
            2 -> {
                // Intercom's article search bar. The served Intercom draws its search in Compose
                // and handles its own keys (its activity no longer has this listener), so the
                // action is left to the default handling.
                target as IntercomActivityArticleSearchBinding
                return false
            }
            else -> {
                val activity = target as AddressLookupActivity
                // A single FieldTextWatcher is kept on the field on every editor action, whatever
                // the actionId, before the search check.
                val watcher = addressWatcher ?: FieldTextWatcher(activity, 6).also { addressWatcher = it }
                v.removeTextChangedListener(watcher)
                v.addTextChangedListener(watcher)
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val text = v.text.toString()
                    // The typed text is stored in searchedText and then searched from that field.
                    activity.searchedText = text
                    activity.searchAddress(activity.searchedText)
                    AppUtils.hideKeyboard(activity, v)
                }
                return false
            }
        }
    }
}
