/*
 * Drives one RecyclerView list in one of three layouts, fixed by the constructor that was called:
 * a navigation menu built from a MenuPresenter, an offers list or a store list. Data flows from
 * items through getItemViewType to onCreateViewHolder and then onBindViewHolder. Each step
 * branches on mode first, and the fields host, source and updating mean different things in each
 * mode. In menu mode, items is rebuilt from the presenter's visible menu by rebuildItems, which
 * the constructor runs once source is set. In offers and store modes the caller supplies the list.
 * The store layout adds a header row ahead of the stores.
 */
package app.ui.adapter

import adapters.CompetitionViewHolder
import adapters.OfferProductViewHolder
import adapters.ShopAllViewHolder
import adapters.ViewAllOffersViewHolder
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import app.callbacks2.ClickDispatcher
import app.carousel.CarouselClickListener
import app.images.ImageOptions
import app.offers.OfferTypes
import items.OfferItem as OffersItem
import app.tasks.ViewHelper
import app.ui.clicks.AdapterClickListener
import util.ActivityUtils
import app.util.StringHelpers
import com.bumptech.glide.Glide
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.R.id as IdRes
import com.google.android.material.internal.NavigationMenuItemView
import eu.garlatra.customer.domain.models.QuanomexCompetition
import eu.garlatra.customer.domain.models.QuanomexOfferHeader
import eu.garlatra.customer.domain.models.QuanomexOfferLinks
import eu.garlatra.customer.domain.models.QuanomexOfferPromoProduct
import eu.garlatra.customer.domain.models.QuanomexStore
import java.util.Locale
import storeinfo.BannerViewHolder
import storeinfo.ButtonViewHolder

/**
 * Adapter that handles all the different view layouts:
 * mode 0 lists navigation menu items, mode 1 lists offers and mode 2 lists stores.
 */
class MultiTypeAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set once by the constructor. Every override branches on it, and any value other than 0 and 1
     * falls into the store-list else branches.
     */
    val mode: Int

    /** Checked menu item in mode 0; the context or activity in the other modes **/
    var host: Any? = null

    /**
     * In offers and store modes this is the caller's own list reference, so later changes to it
     * show at the next bind. Menu mode fills a fresh list and holds only SpacerItem, SeparatorItem
     * and MenuEntry objects. Offer items must be OffersItem for getItemViewType and also the
     * domain model type that their bind branch casts to.
     */
    val items: ArrayList<Any>

    /**
     * Holds the MenuPresenter in menu mode, which every menu-mode branch casts it to, and the
     * offer links in offers mode. The store constructor leaves it null.
     */
    var source: Any? = null

    /**
     * In mode 0 this guards rebuildItems. In mode 1, while true, product name and prices are
     * hidden. In mode 2 the distance shows only while it is true, for a store with showDistance.
     */
    var updating: Boolean = false

    /**
     * Store list. updating starts true, so distances to show stay visible until it is cleared.
     */
    constructor(items: ArrayList<Any>, activity: BaseActivity): super() {
        mode = 2
        this.items = items
        this.host = activity
        updating = true
    }

    /**
     * Offers list. host keeps the context that Glide loads images with, and the updating flag
     * passed in decides whether product text is hidden when rows are bound.
     */
    constructor(context: Context, items: ArrayList<Any>, links: QuanomexOfferLinks?, updating: Boolean): super() {
        mode = 1
        this.host = context
        this.items = items
        this.source = links
        this.updating = updating
    }

    /**
     * Menu list. updating is still false here, so the rebuildItems call below does run.
     */
    constructor(menuPresenter: MenuPresenter): super() {
        mode = 0
        this.source = menuPresenter
        items = ArrayList()
        // Must come after source is assigned, because rebuildItems casts source to MenuPresenter.
        rebuildItems()
    }

    /**
     * Rebuilds the menu rows from scratch. While updating is true, a nested call returns without
     * touching items, and the flag is cleared again only after the loop finishes. Sub-menus become
     * a subheader entry followed by their visible children. Plain items are grouped by groupId,
     * with a separator between groups. If any entry in a group or sub-menu has an icon, every
     * entry there gets needsEmptyIcon so their texts line up.
     */
    fun rebuildItems() {
        if (!updating) {
            updating = true
            items.clear()
            // The spacer always sits at position 0, and its view type 3 binds the presenter's
            // header container.
            items.add(SpacerItem())
            val menuPresenter = source as MenuPresenter
            val count = menuPresenter.menu.visibleItems.size
            var explicitItemAdded = false
            var lastGroupId = -1
            // Index in items of the first entry of the current group, used to back-fill
            // needsEmptyIcon when a later item in the group turns out to have an icon.
            var lastVisibleItem = 0

            for (index in 0.until(count)) {
                val menuItem = menuPresenter.menu.visibleItems.get(index) as MenuItemImpl

                // The adapter tracks the single checked item itself through setCheckedItem, which
                // unchecks the previous one. Each checkable item is therefore made non-exclusive
                // below.
                if (menuItem.isChecked()) {
                    setCheckedItem(menuItem)
                }

                if (menuItem.isCheckable()) {
                    menuItem.setExclusiveCheckable(false)
                }

                if (menuItem.hasSubMenu()) {
                    val subMenu = menuItem.getSubMenu()
                    if (subMenu.hasVisibleItems()) {
                        // The first menu item gets no separator above it. A sub-menu separator has
                        // top spacing only, with bottom 0.
                        if (index != 0) {
                            items.add(SeparatorItem(menuPresenter.separatorSpacing, 0))
                        }

                        items.add(MenuEntry(menuItem))
                        var subItemAdded = false
                        // Captured after the subheader entry is added, so the back-fill below
                        // starts at the first child and skips the header. For example, with
                        // [spacer, header] this is 2, and three visible children, one with an
                        // icon, mark indices 2 to 4.
                        val listSize = items.size
                        val size = subMenu.size()

                        for( i in 0.until(size)) {
                            val subMenuItem = subMenu.getItem(i) as MenuItemImpl
                            if (subMenuItem.isVisible()) {
                                // Becomes true once any visible child has an icon, and it never
                                // resets within this sub-menu.
                                if (!subItemAdded && subMenuItem.icon != null) {
                                    subItemAdded = true
                                }

                                if (subMenuItem.isCheckable()) {
                                    subMenuItem.setExclusiveCheckable(false)
                                }
                                if (subMenuItem.isChecked()) {
                                    setCheckedItem(subMenuItem)
                                }
                                items.add(MenuEntry(subMenuItem))
                            }
                        }

                        if (subItemAdded){
                            val j = items.size

                            for (k in listSize.until(j)){
                                (items.get(k) as MenuEntry).needsEmptyIcon = true
                            }
                        }
                    }
                }else{
                    val groupId = menuItem.groupId
                    // A new groupId starts a new group. lastVisibleItem is taken before the
                    // separator is added and then moved past it. For example, with 5 rows and
                    // index 3, the separator lands at 5, the entry at 6 and lastVisibleItem ends
                    // at 6.
                    if (groupId != lastGroupId) {
                        lastVisibleItem = items.size
                        // Each group starts its icon flag from its first item alone.
                        explicitItemAdded = menuItem.icon != null
                        if (index != 0) {
                            lastVisibleItem++
                            items.add(SeparatorItem(menuPresenter.separatorSpacing, menuPresenter.separatorSpacing))
                        }
                    } else if (!explicitItemAdded && menuItem.icon != null) {
                        explicitItemAdded = true
                        val listSize = items.size
                        for (i in lastVisibleItem.until(listSize)){
                            (items.get(i) as MenuEntry).needsEmptyIcon = true
                        }
                    }
                    val menuEntry = MenuEntry(menuItem)
                    // The entry being added takes the group's current flag, so after a back-fill
                    // every later entry in the group is also marked.
                    menuEntry.needsEmptyIcon = explicitItemAdded
                    items.add(menuEntry)
                    // Sub-menu items do not update lastGroupId, so only plain items decide where
                    // groups begin.
                    lastGroupId = groupId
                }
            }

            updating = false
        }
    }

    /**
     * Treats host as the currently checked menu item, which starts as null. Items that are already
     * checked or not checkable are ignored. Otherwise the previous item is unchecked before the
     * new one is stored and checked, so at most one stays checked through this path.
     */
    fun setCheckedItem(menuItem: MenuItemImpl) {
        if (this.host !== menuItem && menuItem.isCheckable()) {
            val previous = this.host as MenuItemImpl?
            if (previous != null) {
                previous.setChecked(false)
            }

            this.host = menuItem
            menuItem.setChecked(true)
        }
    }
    /**
     * The store list adds one row for its header. For example, 3 stores give 4 rows, and positions
     * 1 to 3 map to items 0 to 2.
     */
    override fun getItemCount(): Int {
        return when (mode){
            0 -> items.size
            1 -> items.size
            else -> items.size + 1
        }
    }
    /**
     * Menu rows use their position as the id. The other modes keep RecyclerView's default, which
     * is NO_ID.
     */
    override fun getItemId(position: Int): Long {
        return when (mode){
            0 -> position.toLong()
            else -> super.getItemId(position)
        }
    }
    /**
     * Menu types are 0 for a plain item, 1 for a sub-menu header, 2 for a separator and 3 for the
     * spacer, and an unknown object throws. Offer types are the item's own offersItemType, which
     * the create and bind steps turn into a row kind through OfferTypes.fromItemType(...).ordinal.
     * The store list uses 0 only for position 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mode){
            0 -> {
                val item = items.get(position)
                when {
                    item is SeparatorItem -> 2
                    item is SpacerItem -> 3
                    item is MenuEntry -> if (item.item
                            .hasSubMenu()
                    ) 1 else 0
                    else -> throw RuntimeException("Unknown item type.")
                }
            }
            1 -> (items.get(position) as OffersItem).offersItemType
            else -> if (position == 0) 0 else 1
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(this.mode){
            0 -> {
                // All menu styling is read from the presenter on each bind, so changes to the
                // presenter apply to rows as they are rebound.
                val viewHolder = holder as BaseViewHolder
                when (this.getItemViewType(position)) {
                    0 -> {
                        val itemContainer = viewHolder.itemView as NavigationMenuItemView
                        val menuPresenter = this.source as MenuPresenter
                        itemContainer.setIconTintList(menuPresenter.iconTintList)
                        itemContainer.setTextAppearance(menuPresenter.itemTextAppearance)
                        val itemTextColor = menuPresenter.itemTextColor
                        if (itemTextColor != null) {
                            itemContainer.setTextColor(itemTextColor)
                        }
                        val itemBackground = menuPresenter.itemBackground
                        // constantState.newDrawable() gives each row its own drawable instance, so
                        // its state is not shared between rows. A drawable without a constant
                        // state makes the !! throw.
                        val background: Drawable? = if (itemBackground != null) {
                            itemBackground.constantState!!.newDrawable()
                        } else {
                            null
                        }

                        itemContainer.setBackground(background)
                        val itemForeground = menuPresenter.itemForeground
                        if (itemForeground != null) {
                            itemContainer.setForeground(itemForeground.constantState!!.newDrawable())
                        }
                        val menuEntry = items.get(position) as MenuEntry
                        // The needsEmptyIcon flag from rebuildItems reserves icon space, so texts
                        // line up in groups where some items have icons.
                        itemContainer.setNeedsEmptyIcon(menuEntry.needsEmptyIcon)
                        val horizontalPadding = menuPresenter.paddingHorizontal
                        val verticalPadding = menuPresenter.paddingVertical
                        itemContainer.setPadding(
                            horizontalPadding,
                            verticalPadding,
                            horizontalPadding,
                            verticalPadding
                        )
                        itemContainer.setIconPadding(menuPresenter.iconPadding)
                        if (menuPresenter.hasIconSize) {
                            itemContainer.setIconSize(menuPresenter.iconSize)
                        }
                        itemContainer.setMaxLines(menuPresenter.maxLines)
                        itemContainer.itemVisibilityMode = menuPresenter.itemVisibilityMode
                        // initialize receives the menu item after all styling calls above.
                        itemContainer.initialize(menuEntry.item)
                        // The accessibility delegate gets this adapter and the row position. The
                        // false here marks a plain item, while the subheader branch passes true.
                        ViewCompat.setAccessibilityDelegate(
                            itemContainer,
                            ItemClickHandler(
                                this,
                                position,
                                false
                            )
                        )
                    }
                    1 -> {
                        val headerItemView = viewHolder.itemView as TextView
                        val menuEntry = items.get(position) as MenuEntry
                        // Subheader rows show the sub-menu item's title and keep the inflated
                        // layout's top and bottom padding.
                        headerItemView.setText(menuEntry.item.title)
                        headerItemView.setTextAppearance(
                            (source as MenuPresenter).subheaderTextAppearance
                        )
                        headerItemView.setPadding(
                            (source as MenuPresenter).subheaderPaddingStart,
                            headerItemView.getPaddingTop(),
                            (source as MenuPresenter).subheaderPaddingEnd,
                            headerItemView.getPaddingBottom()
                        )
                        val subheaderTextColor = (source as MenuPresenter).subheaderTextColor
                        if (subheaderTextColor != null) {
                            headerItemView.setTextColor(subheaderTextColor)
                        }
                        ViewCompat.setAccessibilityDelegate(headerItemView, ItemClickHandler(this, position, true))
                    }
                    2 -> {
                        var separatorItem = items.get(position)
                        separatorItem = separatorItem as SeparatorItem
                        // Top and bottom come from the SeparatorItem built in rebuildItems.
                        // Between groups both equal separatorSpacing, and above a sub-menu bottom
                        // is 0.
                        viewHolder.itemView.setPadding(
                            (source as MenuPresenter).separatorPaddingStart,
                            separatorItem.top,
                            (source as MenuPresenter).separatorPaddingEnd,
                            separatorItem.bottom
                        )
                    }
                }
            }
            1 -> {
                val itemType = holder.itemViewType
                // The row kind is the declaration position in OfferTypes: 0 is the header, 1 a
                // promo product, 2 a competition and 3 the shop-all button. Reordering that enum
                // changes which branch runs here and in onCreateViewHolder.
                val ordinal = OfferTypes.fromItemType(itemType).ordinal
                when (ordinal) {
                    0 -> {
                        val offersViewAll = holder as ViewAllOffersViewHolder
                        val header = items.get(position) as QuanomexOfferHeader
                        val headerText = header.title
                        offersViewAll.title.setText(headerText)
                        val dateText = header.dateRange
                        offersViewAll.dateRange.setText(dateText)
                        // The header tooltip is hidden on every bind.
                        offersViewAll.tooltip.visibility = View.GONE
                    }
                    1 -> {
                        val promoProductViewHolder = holder as OfferProductViewHolder
                        val promoProductItem = items.get(position) as QuanomexOfferPromoProduct
                        val imageOptions = ImageOptions.DEFAULT
                        val context = host as Context
                        val promoProductName = promoProductViewHolder.name
                        val promoProductNewPrice = promoProductViewHolder.price
                        val promoProductOldPrice = promoProductViewHolder.description

                        // While updating is true, name and both prices are hidden whatever the
                        // data holds. Otherwise each view shows only when its text is non-empty,
                        // so an item with no previous price shows just the current price.
                        if (updating) {
                            promoProductName.visibility = View.GONE
                            promoProductNewPrice.visibility = View.GONE
                            promoProductOldPrice.visibility = View.GONE
                        } else {
                            if (TextUtils.isEmpty(promoProductItem.productName)) {
                                promoProductName.visibility = View.GONE
                            } else {
                                promoProductName.text = promoProductItem.productName.toString()
                                promoProductName.visibility = View.VISIBLE
                            }

                            if (TextUtils.isEmpty(promoProductItem.priceNow)) {
                                promoProductNewPrice.visibility = View.GONE
                            } else {
                                promoProductNewPrice.visibility = View.VISIBLE
                                promoProductNewPrice.text =
                                    promoProductItem.priceNow.toString()
                            }

                            if (TextUtils.isEmpty(promoProductItem.priceWas)) {
                                promoProductOldPrice.visibility = View.GONE
                            } else {
                                promoProductOldPrice.visibility = View.VISIBLE
                                promoProductOldPrice.text =
                                    promoProductItem.priceWas.toString()
                            }
                        }

                        // The image loads whether or not updating is set, and the product
                        // placeholder shows until it arrives.
                        Glide.with(context).load(promoProductItem.imageUrl).apply(imageOptions).placeholder(R.drawable.ic_product_placeholder).into(promoProductViewHolder.image)
                        // The product click gets 26, the item and this adapter. The competition
                        // branch passes 27 with the adapter before the item.
                        promoProductViewHolder.root.setOnClickListener(ClickDispatcher(26, promoProductItem, this))
                        ViewHelper.setupClickable(promoProductViewHolder.itemView)
                        return
                    }
                    2 -> {
                        val competitionViewHolder = holder as CompetitionViewHolder
                        val competitionItem = items.get(position) as QuanomexCompetition
                        val imageOptions = ImageOptions.DEFAULT
                        val context = host as Context
                        val competitionText = competitionItem.desc
                        competitionViewHolder.description.text = competitionText
                        Glide.with(context).load(competitionItem.imageUrl).apply(imageOptions).into(competitionViewHolder.image)
                        competitionViewHolder.viewButton.setOnClickListener(ClickDispatcher(27, this, competitionItem))
                        ViewHelper.setupClickable(competitionViewHolder.viewButton)
                    }
                    3 -> {
                        val shopButton = holder as ShopAllViewHolder
                        val shopButtonClickHandler =
                            AdapterClickListener(this, 11)
                        val button = shopButton.shopAllButton
                        button.setOnClickListener(shopButtonClickHandler)
                        ViewHelper.setupClickable(button)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // Only store rows are bound; the header row (position 0) is left as inflated
                if (holder is BannerViewHolder || holder !is ButtonViewHolder) {
                    return
                }

                // Position 0 is the header, so store n lives at position n + 1. A position past
                // the list returns and leaves the row's earlier contents in place.
                val shopOffset = position - 1
                if (shopOffset >= this.items.size) {
                    return
                }

                val shopItem = this.items.get(shopOffset) as QuanomexStore
                val pinView = holder.itemView.findViewById<ImageView>(IdRes.img_item_quanomex_store_locator_marker)
                val titleView = holder.itemView.findViewById<TextView>(IdRes.label_item_quanomex_store_locator_title)
                val distanceView = holder.itemView.findViewById<View>(IdRes.label_item_quanomex_store_locator_distance) as TextView
                titleView.text = shopItem.name

                if (!shopItem.showDistance) {
                    distanceView.setVisibility(View.GONE)
                }
                else {
                    distanceView.visibility = View.VISIBLE
                    val args = arrayOf<Any?>(shopItem.distance)
                    // The text comes from the "%.2f km" pattern under Locale.US. In standard Java
                    // formatting that gives two decimals with a dot, so 1.5 reads 1.50 km.
                    distanceView.setText(StringHelpers.formatLocalized(args, 1, Locale.US, "%.2f km", "format(...)"))
                }
                // Keeps the visibility chosen from showDistance above while updating, and hides the
                // distance otherwise.
                if (updating && shopItem.showDistance) {
                    distanceView.visibility = View.VISIBLE
                } else {
                    distanceView.visibility = View.GONE
                }
                // The marker label is the adapter position, which counts the header, so the first
                // store's pin reads 1. host must be a BaseActivity here for its layoutInflater.
                pinView.setImageBitmap(ActivityUtils.createMarkerBitmap(position.toString(), (host as BaseActivity).layoutInflater))
                // The click listener receives the store, its index in items rather than its
                // adapter position, and the value 6.
                holder.itemView.setOnClickListener(CarouselClickListener(this, shopItem, shopOffset, 6))
                ViewHelper.setupClickable(holder.itemView)
                return
            }
        }
        return
    }
    /**
     * Menu rows inflate the design navigation layouts from the presenter's inflater. Plain item
     * rows get the presenter's click listener once here, at creation, not at each bind.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(mode){
            0 -> {
                val menuPresenter = this.source as MenuPresenter
                when (viewType) {
                    0 -> {
                        val inflater = menuPresenter.layoutInflater
                        val clickListener = menuPresenter.itemClickListener
                        val itemView = inflater.inflate(R.layout.design_navigation_item, group, false)
                        val holder = MenuItemViewHolder(itemView)
                        holder.itemView.setOnClickListener(clickListener)
                        return holder
                    }
                    1 -> {
                        val inflater = menuPresenter.layoutInflater
                        return SimpleViewHolder(
                            inflater.inflate(
                                R.layout.design_navigation_item_subheader,
                                group,
                                false
                            )
                        )
                    }
                    2 -> {
                        val inflater = menuPresenter.layoutInflater
                        return SimpleViewHolder(
                            inflater.inflate(
                                R.layout.design_navigation_item_separator,
                                group,
                                false
                            )
                        )
                    }
                    // The spacer row wraps the presenter's one headerContainer view instead of
                    // inflating a new one.
                    3 -> return SimpleViewHolder(menuPresenter.headerContainer)
                    else -> throw IllegalArgumentException()
                }
            }
            1 ->{
                // Each offer row kind is inflated without attaching it to the parent, leaving that
                // to RecyclerView.
                when(OfferTypes.fromItemType(viewType).ordinal){
                    0 -> {
                        val it = LayoutInflater.from(group.context).inflate(R.layout.item_quanomex_offers_view_all, group, false)
                        ViewAllOffersViewHolder(it)
                    }
                    1 -> {
                        val it = LayoutInflater.from(group.context).inflate(R.layout.item_quanomex_offers_product, group, false)
                        OfferProductViewHolder(it)
                    }
                    2 -> {
                        val it = LayoutInflater.from(group.context).inflate(R.layout.item_quanomex_offers_competition, group, false)
                        CompetitionViewHolder(it)
                    }
                    3 -> {
                        val it = LayoutInflater.from(group.context).inflate(R.layout.item_quanomex_offers_shop_all_bottom, group, false)
                        ShopAllViewHolder(it)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // Type 0 is the store header and any other type is a store row. This matches the
                // holder checks in onBindViewHolder, which skip every holder that is not a
                // ButtonViewHolder.
                val viewHolder: RecyclerView.ViewHolder = if (viewType == 0) {
                    val view = LayoutInflater.from(group.context).inflate(R.layout.item_quanomex_store_header, group, false)
                    BannerViewHolder(view)
                } else {
                    val view = LayoutInflater.from(group.context).inflate(R.layout.item_quanomex_store_locator, group, false)
                    ButtonViewHolder(view)
                }

                return viewHolder
            }
        }
    }
    /**
     * A recycled menu item row loses its action views and compound drawables, so it can't show the
     * previous item's action view or icon when it is reused. Other rows get the default handling.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when(mode){
            0 -> {
                val viewHolder = holder as BaseViewHolder
                if (viewHolder is MenuItemViewHolder) {
                    val itemView = viewHolder.itemView as NavigationMenuItemView
                    val actionArea: ViewGroup? = itemView.actionArea
                    actionArea?.removeAllViews()
                    itemView.textView.setCompoundDrawables(
                        null,
                        null,
                        null,
                        null
                    )
                }
            }
            else -> super.onViewRecycled(holder)
        }
        return
    }
}
