/*
 * Builds a store page list from a mixed item list, where each item's own itemType picks its row,
 * and adds one trailing footer row after the items. Category rows hold a nested horizontal product
 * list. Its adapter is cached per category id in productAdapters, and its views come from one
 * shared pool, so rebinding a category reuses its adapter and diffs the new products into it. Taps
 * go to listener objects that receive this adapter and an action code.
 */
package adapters

import app.address.TaggedHolder
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.protobuf.L_2
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import app.data.MultiBuffer
import app.cart.CartRecyclerScrollListener
import com.bumptech.glide.Glide
import com.quanomex.valueclubcard.R
import decorations.SpaceItemDecoration
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.domain.models.PromotionBanner
import eu.garlatra.customer.domain.models.StoreData
import eu.garlatra.customer.views.activities.store.StoreActivity
import app.tasks.ViewHelper
import app.giftcard5.MultiTypeHandler
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import items.ListItem
import app.tasks.ItemType

class StoreAdapter(
    val items: ArrayList<Any>,
    val activity: BaseActivity,
    val itemLimit: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var storeCallback: app.handler2.TaggedHandler? = null
    var pagingCallback: ProductQuantityListener? = null
    var showFooter: Boolean = false
    var userRepository: MultiTypeHandler? = null
    var hideViewAll = false
    var navigator: TaggedHolder? = null
    /**
     * One pool is shared by every nested product list and keeps up to 20 recycled views of type 0,
     * so horizontal rows can reuse views across categories.
     */
    val viewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(0, 20)
    }
    /**
     * Keyed by category id; an entry is made on the first bind of a category with products and is
     * kept for the life of this adapter.
     */
    val productAdapters = mutableMapOf<Int, ProductListAdapter>()

    override fun getItemCount(): Int {
        // An empty list shows no rows at all, not even the footer; otherwise 3 items give 4 rows,
        // with the footer at position 3.
        return if (items.isEmpty()) {
            0
        } else {
            items.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (position == items.size) {
            // view type of the footer row
            return 6
        }
        // Every non-footer item must implement ListItem, or this cast throws.
        return (items[position] as ListItem).itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer row stays in the list and is only shown or hidden; the DividerViewHolder cast
        // relies on ItemType.fromViewType(6) resolving to DIVIDER in onCreateViewHolder.
        if (position == items.size) {
            if (showFooter) (holder as DividerViewHolder).rootView.visibility = View.VISIBLE
            else (holder as DividerViewHolder).rootView.visibility = View.GONE
        } else {
            when (ItemType.fromViewType(holder.itemViewType)) {
                ItemType.SEARCH -> {
                    val viewHolder = holder as PairViewHolder
                    viewHolder.apply {
                        // On a search row, the container view gets code 0 and the divider view
                        // gets code 1, both on the same listener class.
                        val clickListener = NavigationClickListener(
                            this@StoreAdapter,
                            0
                        )
                        container.setOnClickListener(clickListener)
                    }
                    viewHolder.apply {
                        val clickListener = NavigationClickListener(
                            this@StoreAdapter,
                            1
                        )
                        divider.setOnClickListener(clickListener)
                    }
                }
                ItemType.HORIZON_LIST, ItemType.VERTICAL_LIST -> {
                    val item = items[position] as CategoryProductsAndSubCategories
                    val isStoreActivity = (activity is StoreActivity)

                    val viewHolder = holder as NestedListViewHolder
                    viewHolder.apply {
                        viewHolder.titleView.text = item.name
                        viewHolder.subtitleView.apply {
                            // The view-all label needs at least 10 products and hideViewAll off,
                            // so 9 products hide it and 10 show it. INVISIBLE keeps its space, so
                            // the title row does not shift.
                            val show = if (hideViewAll) false else (item.products?.size ?: 0) >= 10
                            ViewHelper.setupClickable(viewHolder.subtitleView)
                            visibility = if (show) View.VISIBLE else View.INVISIBLE
                            if (show) {
                                setOnClickListener(ClickHandler(7, this@StoreAdapter, item))
                            }
                        }
                    }

                    if (!item.products.isNullOrEmpty()) {
                        // The MultiBuffer gets the position from the moment this id's adapter is
                        // first created; later binds reuse that adapter unchanged.
                        val productAdapter = productAdapters.getOrPut(item.id) {
                            ProductListAdapter(
                                activity,
                                item.products!!,
                                MultiBuffer(position, 12, this@StoreAdapter)
                            )
                        }

                        viewHolder.recyclerView.apply {
                            setHasFixedSize(true)
                            setRecycledViewPool(this@StoreAdapter.viewPool)

                            // The layout manager and spacing are set up only on the first bind of
                            // this view, and recycled views keep theirs; the decoration count
                            // check stops the spacing from being added twice.
                            if (layoutManager == null) {
                                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false).apply {
                                    initialPrefetchItemCount = 5
                                }
                                if (itemDecorationCount == 0) {
                                    val spacing = resources.getDimensionPixelSize(R.dimen.smPadding)

                                    addItemDecoration(
                                        SpaceItemDecoration(
                                            spacing,
                                            2
                                        )
                                    )
                                }
                            }
                            // Only a positive saved scrollXPosition posts the runnable with this
                            // list and item; it runs from the view's message queue after the
                            // current bind returns.
                            if (item.scrollXPosition > 0) {
                                post(com.google.firebase.crashlytics.internal.common.h_2(29, this, item))
                            }


                            // This is an identity check. A recycled view that showed another
                            // category gets this category's cached adapter. Rebinding the same
                            // category computes a DiffUtil diff against the new products, swaps
                            // the list in, sends out the diff and then refreshes the whole
                            // adapter.
                            if (adapter !== productAdapter) {
                                adapter = productAdapter
                            } else {
                                val currentAdapter = adapter as ProductListAdapter
                                val newProducts = item.products!!
                                val diffResult = DiffUtil.calculateDiff(ProductDiffCallback(currentAdapter, newProducts))
                                currentAdapter.products = newProducts
                                diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(currentAdapter))
                                currentAdapter.notifyDataSetChanged()
                            }

                            // Cleared first so a recycled view never keeps a scroll listener tied
                            // to another category's item.
                            clearOnScrollListeners()
                            addOnScrollListener(CartRecyclerScrollListener(item, 5))
                        }
                    } else {
                        // With no products, the nested list is detached from any adapter and
                        // scroll listener left over from an earlier category.
                        viewHolder.recyclerView.clearOnScrollListeners()
                        viewHolder.recyclerView.adapter = null
                    }
                }
                ItemType.FOOTER -> {
                    val viewHolder = holder as SpacerViewHolder
                    viewHolder.apply {
                        // On a footer-type row, the whole view goes to the listener with code 2.
                        val clickListener = NavigationClickListener(
                            this@StoreAdapter,
                            2
                        )
                        rootView.setOnClickListener(clickListener)
                    }

                }
                ItemType.STORE -> {
                    val viewHolder = holder as StoreDataViewHolder

                    val storeData = items[position] as StoreData
                    viewHolder.apply {

                        // The fade lasts 8 ms, and crossfade is turned off on the factory, so the
                        // previous drawable is not faded out while the logo fades in.
                        val transitionOptions = DrawableTransitionOptions.withCrossFade(
                            DrawableCrossFadeFactory.Builder(8).setCrossFadeEnabled(false)
                        )
                        Glide.with(logo.context).load(storeData.logoUrlNew).transition(transitionOptions).into(logo)
                        // Store rows hide this layout's banner view, and a tap on the logo passes
                        // the store data with code 6.
                        banner.visibility = View.GONE

                        logo.setOnClickListener(ClickHandler(6, this@StoreAdapter, storeData))
                    }
                }
                ItemType.PROMOTION -> {
                    // A promotion banner row (the store data layout) shows the banner's image.
                    val viewHolder = holder as StoreDataViewHolder
                    val promotion = items[position] as PromotionBanner
                    // The promotion name becomes the logo's content description, so accessibility
                    // services announce it.
                    viewHolder.logo.contentDescription = promotion.name
                    Glide.with(viewHolder.logo.context).load(promotion.imageUrl).into(viewHolder.logo)
                }
                else -> {
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // STORE, PROMOTION and any type not listed fall to the else branch and get the store data
        // layout, which both of those binding branches cast to StoreDataViewHolder.
        when (ItemType.fromViewType(viewType)) {

            ItemType.HORIZON_LIST, ItemType.VERTICAL_LIST -> {
                val view = L_2.e(parent, R.layout.item_horizontal_products, parent, false)
                // Horizontal and vertical category rows share one layout and holder; the holder's
                // view fields are filled in here after it is built.
                return NestedListViewHolder(view).apply {
                    container = view
                    titleView = view.findViewById(R.id.label_item_horizontal_produtcs_title)
                    subtitleView = view.findViewById(R.id.label_item_horizontal_produtcs_view_all)
                    recyclerView = view.findViewById(R.id.recycler_item_horizontal_produtcs)
                }
            }

            ItemType.SEARCH -> {
                val view = L_2.e(parent, R.layout.item_search_and_categories, parent, false)
                return PairViewHolder(view).apply {
                    container = view.findViewById(R.id.action_item_search_and_categories_categories)
                    divider = view.findViewById(R.id.action_item_search_and_categories_favorites)
                }
            }

            ItemType.FOOTER -> {
                val view = L_2.e(parent, R.layout.item_store_banner, parent, false)
                return SpacerViewHolder(view).apply { rootView = view }
            }

            // Creates the holder that the trailing footer row binds as a DividerViewHolder.
            ItemType.DIVIDER -> {
                val view = L_2.e(parent, R.layout.footer_store_data, parent, false)
                return DividerViewHolder(view).apply { rootView = view.findViewById(R.id.footer_store_data) }
            }

            else -> {

                val view = L_2.e(parent, R.layout.item_store_data, parent, false)
                return StoreDataViewHolder(view)
            }
        }
    }
}
