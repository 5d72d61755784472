package app.shopnow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart2.ContentRepository
import app.prefs.AppPreferences
import app.resource.Resource
import app.util.ViewUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.coroutines3.makeCoroutine5
import app.presenters.ActionRouter

/**
 * Loads the shop-now entries (content host json/shopNow.json) for ShopNowFragment.
 */
class ShopNowViewModel(private val contentRepository: ContentRepository) : ViewModel() {

    val shopNowResult = MutableLiveData<Resource>()

    /** The fashion linking sheet is shown once: its buttons mark it seen. */
    fun markLinkingInfoFashionSeen() {
        AppPreferences.preferences?.edit()?.putString("user_seen_linking_info_fashion", true.toString())?.apply()
    }

    fun loadShopNow() {
        // The request job of the first commit (app/coroutines3/FetchByIdCoroutine2) loads the
        // entries off the main thread and hands them to ResultCallback2 on it.
        viewModelScope.launch(Dispatchers.IO) {
            makeCoroutine5(ActionRouter(contentRepository), "https://" + ViewUtils.contentHost + "json/shopNow.json", ResultCallback2(this@ShopNowViewModel))
        }
    }
}
