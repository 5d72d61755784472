package app.shopnow

import analytics.AnalyticsManager
import analytics.LogEvent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapters.QuanomexRecyclerAdapter
import app.presenters.ActionRouter
import callbacks.CallbackDispatcher
import com.quanomex.valueclubcard.R
import items.AddressListItem
import eu.garlatra.customer.domain.models.ShopNowHeader
import eu.garlatra.customer.domain.models.ShopNowHeaderItem
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.domain.models.ShopNow
import eu.garlatra.customer.domain.models.Status
import fragments.BaseActivityFragment

/**
 * The club home's "Shop now" tab: the shop tiles (grocery, home and fashion, gift cards, the
 * store finder and leaflets) and the fashion entries of the content host.
 */
class ShopNowFragment : BaseActivityFragment() {

    companion object {
        /** Logs a click on the shop-now screen. */
        @JvmStatic
        fun trackShopNowClick(fragment: ShopNowFragment, label: String) {
            AnalyticsManager.dispatchEvent(
                LogEvent("Shop now (clicks)", hashMapOf("Action" to label, "User type" to AnalyticsManager.userTypeLabel()))
            )
        }

        /** The fashion linking sheet's "go to website" button. */
        @JvmStatic
        fun trackGoToWebsiteClick(fragment: ShopNowFragment) = trackShopNowClick(fragment, "go to website")

        /** The fashion linking sheet's "find out more" button. */
        @JvmStatic
        fun trackFindOutMoreClick(fragment: ShopNowFragment) = trackShopNowClick(fragment, "find out more")

        /** Opening the club card linking from the fashion sheet. */
        @JvmStatic
        fun trackLinkAccountClick(fragment: ShopNowFragment) = trackShopNowClick(fragment, "link account")
    }

    val viewModel: ShopNowViewModel by viewModels()

    /** The fashion entries of the content host (json/shopNow.json). */
    val items = ArrayList<ShopNow>()

    /** The rows the list shows: the shop tiles, then the fashion entries under their header. */
    val rows = ArrayList<AddressListItem>()
    var adapter: QuanomexRecyclerAdapter? = null
    var quanomexProductsAdapter: RecyclerView.Adapter<*>? = null
    val categoryProductsAndSubCategories = ArrayList<CategoryProductsAndSubCategories>()
    private var list: RecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        val shopNowAdapter = QuanomexRecyclerAdapter(rows, hostActivity, 6)
        // The tiles' clicks reach onShopOptionSelected and the option switch of ShopNowClickListener.
        shopNowAdapter.extra = ActionRouter(this, 0)
        recyclerView.adapter = shopNowAdapter
        adapter = shopNowAdapter
        list = recyclerView
        val refresh = SwipeRefreshLayout(inflater.context)
        // The tabs are added over one another in the same container: each covers the ones below.
        refresh.setBackgroundColor(Color.WHITE)
        refresh.isClickable = true
        refresh.addView(recyclerView)
        refresh.setOnRefreshListener(CallbackDispatcher(this, 4))
        refreshLayout = refresh
        viewModel.shopNowResult.observe(viewLifecycleOwner) { result ->
            refreshLayout?.isRefreshing = false
            if (result.status == Status.SUCCESS) {
                items.clear()
                @Suppress("UNCHECKED_CAST")
                (result.data as? List<ShopNow>)?.let { items.addAll(it) }
            }
            populateItems()
        }
        populateItems()
        loadShopNowData()
        return refresh
    }

    override fun onDestroyView() {
        super.onDestroyView()
        list = null
        adapter = null
        refreshLayout = null
    }

    fun loadShopNowData() {
        viewModel.loadShopNow()
    }

    /** Rebuilds the rows: grocery, home and fashion, gift cards, stores, then the fashion entries. */
    fun populateItems() {
        val adapter = adapter ?: return
        rows.clear()
        rows.add(ShopNowHeader(getString(R.string.shop_now_header_shop), false))
        rows.add(ShopNowHeaderItem(ShopNowHeaderItem.ID_GROCERY_SAME_DAY_DELIVERY, null, getString(R.string.shop_now_grocery_same_day), getString(R.string.shop_now_grocery_same_day_description), showArrow = true))
        rows.add(ShopNowHeaderItem(ShopNowHeaderItem.ID_GROCERY_NEXT_DAY_DELIVERY, null, getString(R.string.shop_now_grocery_next_day), getString(R.string.shop_now_grocery_next_day_description), getString(R.string.shop_now_visit_website)))
        rows.add(ShopNowHeaderItem(ShopNowHeaderItem.ID_HOME_FASHION, null, getString(R.string.shop_now_home_fashion), getString(R.string.shop_now_home_fashion_description), getString(R.string.shop_now_visit_website)))
        rows.add(ShopNowHeaderItem(ShopNowHeaderItem.ID_GIFT_CARDS, null, getString(R.string.shop_now_gift_cards), getString(R.string.shop_now_gift_cards_description), showArrow = true))
        rows.add(ShopNowHeader(getString(R.string.shop_now_header_in_store)))
        rows.add(ShopNowHeaderItem(ShopNowHeaderItem.ID_STORE_FINDER, null, getString(R.string.shop_now_store_finder), getString(R.string.shop_now_store_finder_description), showArrow = true))
        rows.add(ShopNowHeaderItem(ShopNowHeaderItem.ID_STORE_LEAFLETS, null, getString(R.string.shop_now_store_leaflets), getString(R.string.shop_now_store_leaflets_description), showArrow = true, showDivider = false))
        if (items.isNotEmpty()) {
            rows.add(ShopNowHeader(getString(R.string.shop_now_header_inspired)))
            rows.addAll(items)
        }
        adapter.notifyDataSetChanged()
    }

    fun scrollToAnchor() {
        list?.scrollToPosition(0)
    }
}
