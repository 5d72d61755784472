package app.shopnow

import analytics.AnalyticsManager
import analytics.LogEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.domain.models.ShopNow
import eu.garlatra.customer.domain.models.Status
import fragments.BaseActivityFragment

/**
 * The club home's "Shop now" tab: a list of the shop-now entries of the content host.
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

    val items = ArrayList<ShopNow>()
    var adapter: RecyclerView.Adapter<*>? = null
    var quanomexProductsAdapter: RecyclerView.Adapter<*>? = null
    val categoryProductsAndSubCategories = ArrayList<CategoryProductsAndSubCategories>()
    private var list: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        val shopNowAdapter = ShopNowAdapter(items)
        recyclerView.adapter = shopNowAdapter
        adapter = shopNowAdapter
        list = recyclerView
        viewModel.shopNowResult.observe(viewLifecycleOwner) { result ->
            if (result.status == Status.SUCCESS) {
                items.clear()
                @Suppress("UNCHECKED_CAST")
                (result.data as? List<ShopNow>)?.let { items.addAll(it) }
                populateItems()
            }
        }
        loadShopNowData()
        return recyclerView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        list = null
        adapter = null
    }

    fun loadShopNowData() {
        viewModel.loadShopNow()
    }

    fun populateItems() {
        adapter?.notifyDataSetChanged()
    }

    fun scrollToAnchor() {
        list?.scrollToPosition(0)
    }

    private class ShopNowAdapter(private val entries: List<ShopNow>) : RecyclerView.Adapter<ShopNowAdapter.Holder>() {
        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val text = TextView(parent.context)
            text.setPadding(32, 24, 32, 24)
            return Holder(text)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.text.text = entries[position].copy
        }

        override fun getItemCount(): Int = entries.size
    }
}
