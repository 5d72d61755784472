/*
 * Shows the host activity's stores in a four-column grid. onCreateView inflates the layout, looks
 * up each required view and wraps them in a MultiLayoutBinding, whose generic slots the private
 * extension properties at the end expose under typed names. onViewCreated builds the grid over the
 * stores list and fills that list from MainActivity's storesBody. It sets the labels, banners and
 * don't-deliver view by the body's message, then shows or hides the live-order banner from the
 * host's live order ids.
 */
package stores

import adapters.MixedListAdapter
import decorations.SpaceItemDecoration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.MultiLayoutBinding
import com.bumptech.glide.Glide
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.NewStore
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.customviews.CustomDontDeliverView
import eu.garlatra.customer.views.customviews.ToolbarMain
import fragments.BaseActivityFragment
import app.callbacks5.UserStorage

class StoresListFragment : BaseActivityFragment() {

    /**
     * Set in onViewCreated only when the host is a MainActivity, so every later use goes through a
     * safe call.
     */
    var mainActivity: MainActivity? = null
    /**
     * Recreated empty in each onViewCreated and handed to the adapter; the success path clears and
     * refills it before the adapter is notified.
     */
    private var stores: ArrayList<NewStore>? = null
    var storeAdapter: MixedListAdapter? = null
    /**
     * Stays null unless onCreateView found every required view.
     */
    private var binding: MultiLayoutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragment = inflater.inflate(R.layout.fragment_stores_list, container, false)
        // Binds the layout's views, failing on the first one that is missing
        var missingId = R.id.banner_fragment_store_list_live_order
        // missingId moves to each ID just before its lookup, so the thrown message names the first
        // view not found; if the address label is absent, for example, it still holds
        // label_store_list_address.
        val liveOrderBanner = ViewBindings.findChildViewById<ImageView>(fragment, R.id.banner_fragment_store_list_live_order)
        if (liveOrderBanner != null) {
            missingId = R.id.img_fragment_store_list_promotion_banner
            val promotionBanner = ViewBindings.findChildViewById<ImageView>(fragment, R.id.img_fragment_store_list_promotion_banner)
            if (promotionBanner != null) {
                missingId = R.id.label_fragment_store_list_empty_list
                val emptyLabel = ViewBindings.findChildViewById<TextView>(fragment, R.id.label_fragment_store_list_empty_list)
                if (emptyLabel != null) {
                    missingId = R.id.label_store_list_address
                    val addressLabel = ViewBindings.findChildViewById<TextView>(fragment, R.id.label_store_list_address)
                    if (addressLabel != null) {
                        missingId = R.id.layout_fragment_store_list_dont_deliver
                        val dontDeliverView = ViewBindings.findChildViewById<CustomDontDeliverView>(fragment, R.id.layout_fragment_store_list_dont_deliver)
                        if (dontDeliverView != null) {
                            missingId = R.id.layout_store_list_banner
                            // These two views are only checked for presence; they are not kept in
                            // the binding.
                            if (ViewBindings.findChildViewById<RelativeLayout>(fragment, R.id.layout_store_list_banner) != null) {
                                missingId = R.id.layout_store_list_bottom
                                if (ViewBindings.findChildViewById<LinearLayout>(fragment, R.id.layout_store_list_bottom) != null) {
                                    missingId = R.id.layout_store_list_top
                                    val topLayout = ViewBindings.findChildViewById<LinearLayout>(fragment, R.id.layout_store_list_top)
                                    if (topLayout != null) {
                                        missingId = R.id.recycler_fragment_stores_list
                                        val recycler = ViewBindings.findChildViewById<RecyclerView>(fragment, R.id.recycler_fragment_stores_list)
                                        if (recycler != null) {
                                            // The cast requires the layout's root to be a
                                            // RelativeLayout and throws ClassCastException
                                            // otherwise.
                                            binding = MultiLayoutBinding(fragment as RelativeLayout, liveOrderBanner, promotionBanner, emptyLabel, addressLabel, dontDeliverView, topLayout, recycler)
                                            return fragment
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the ID into its full
        // package:type/entry name.
        throw NullPointerException("Missing required view with ID: " + fragment.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mActivity is MainActivity) {
            mainActivity = mActivity as MainActivity
        }
        // A fresh list on each view creation, so a recreated view starts with no stores until the
        // fill below.
        stores = ArrayList()
        val gridLayoutManager = GridLayoutManager(mActivity, 4)
        binding?.let {
            it.recycler.layoutManager = gridLayoutManager
            storeAdapter = MixedListAdapter(4, stores!!)
            // 8 dp converted to pixels and truncated: density 2.0 gives 16, density 2.625 gives
            // 21; index -1 appends the decoration after any already added.
            it.recycler.addItemDecoration(SpaceItemDecoration((8 * resources.displayMetrics.density).toInt(), 4), -1)
            it.recycler.adapter = storeAdapter
        }
        // A store row's tap (ClickHandler kind 10) reaches this fragment through the handler.
        storeAdapter?.handler = this

        binding?.liveOrderBanner?.setOnClickListener { }

        binding?.topLayout?.setOnClickListener { }

        binding?.dontDeliverView?.binding?.actionButton?.setOnClickListener { }

        binding?.let {
            if (stores != null) {
                // This cast is unconditional, unlike mainActivity above, so this block needs a
                // MainActivity host; the local keeps the body read before loadStoreData runs.
                val storesBody = (mActivity as MainActivity).storesBody
                // With no user or no body the list stays empty and no view's visibility is changed
                // here.
                if (UserStorage.getUser() != null && storesBody != null) {
                    stores?.clear()
                    mainActivity?.loadStoreData()

                    val message = storesBody.message
                    // Three outcomes: the text "success" fills the grid, a null message only shows
                    // the don't-deliver view, and any other text is put in the empty label while
                    // the top layout is hidden.
                    if (message != null && message == "success") {
                        it.dontDeliverView.visibility = View.GONE
                        it.emptyLabel.visibility = View.GONE
                        it.topLayout.visibility = View.VISIBLE
                        if (mainActivity != null) {
                            val mainBinding = mainActivity?.binding
                            if (mainBinding != null) {
                                (mainBinding.toolbarOrScroll as ToolbarMain).setTitleText("")
                            }
                        }
                        // A null store list leaves the list empty, which shows the don't-deliver
                        // view below.
                        val list2 = storesBody.stores
                        if (list2 != null) {
                            stores?.addAll(list2)
                        }
                        val str = storesBody.primaryAddress
                        str?.let { address ->
                            binding?.addressLabel?.text = address
                        }
                        // Don't-deliver shows whenever the success reply brings no stores: with 0
                        // stores it is VISIBLE, with 3 it is GONE.
                        var showDontDeliver = true
                        if (stores != null && !stores!!.isEmpty()) {
                            showDontDeliver = false
                        }
                        it.dontDeliverView.visibility =
                            if (showDontDeliver) View.VISIBLE else View.GONE
                        storeAdapter?.notifyDataSetChanged()
                        if (storesBody.promotionBanners != null) {
                            it.promotionBanner.visibility = View.VISIBLE
                            Glide.with(requireContext()).load(storesBody.promotionBanners!!.imageUrl)
                                .into(it.promotionBanner)
                            it.promotionBanner.setOnClickListener {
                            }
                        } else {
                            it.promotionBanner.visibility = View.GONE
                        }
                        val user = UserStorage.getUser()
                        // The user is read again; the condition holds when there is no user or
                        // isGuest is false or null, so only guests are excluded.
                        if (user?.isGuest != true) {
                            // The drawer's "Refer a friend" entry.
                            mainActivity?.menuPresenter?.binding?.rootLayout?.visibility = View.VISIBLE
                        }
                        it.emptyLabel.visibility = View.GONE
                    } else if (storesBody.message == null) {
                        // Only the don't-deliver view changes here; the label, top layout and
                        // banners keep their earlier state.
                        it.dontDeliverView.visibility = View.VISIBLE
                    } else {
                        it.dontDeliverView.visibility = View.GONE
                        it.emptyLabel.visibility = View.VISIBLE
                        it.emptyLabel.text = storesBody.message
                        it.topLayout.visibility = View.GONE
                    }
                }
            }
            // Runs whether or not a store body was shown, and after the promotion banner was set,
            // so a live order hides that banner.
            binding?.let {
                val liveOrderIds = mainActivity?.liveOrders?.orderIds
                // A null mainActivity makes liveOrderIds null too, so the banner stays hidden
                // without a MainActivity host; two order ids, for example, show it.
                if (liveOrderIds == null || (mainActivity != null && liveOrderIds != null && liveOrderIds.size == 0)) {
                    it.liveOrderBanner.visibility = View.GONE
                } else {
                    it.liveOrderBanner.visibility = View.VISIBLE
                    it.promotionBanner.visibility = View.GONE
                    // Active live-orders banner image
                    it.liveOrderBanner.setImageResource(2131231747)
                }
            }
        }

    }
}

// The slots of the store list's binding (MultiLayoutBinding variant 5), by what they hold.
private val MultiLayoutBinding.liveOrderBanner: ImageView get() = iconView as ImageView
/**
 * Each getter casts its slot on every read and throws ClassCastException if the binding holds a
 * different view type there.
 */
private val MultiLayoutBinding.promotionBanner: ImageView get() = primaryView as ImageView
private val MultiLayoutBinding.emptyLabel: TextView get() = secondaryView as TextView
private val MultiLayoutBinding.addressLabel: TextView get() = titleView as TextView
private val MultiLayoutBinding.dontDeliverView: CustomDontDeliverView get() = footerView as CustomDontDeliverView
private val MultiLayoutBinding.topLayout: LinearLayout get() = rootLayout as LinearLayout
private val MultiLayoutBinding.recycler: RecyclerView get() = listView as RecyclerView
