/*
 * A single RecyclerView adapter that serves many different lists, with the mode fixed by whichever
 * constructor runs and stored in viewTypeApplications. That mode decides what objects,
 * auxiliaryObject and auxiliaryObjectTwo hold. It also decides how getItemCount counts rows, which
 * layout onCreateViewHolder inflates and how onBindViewHolder fills each row. In the home carousel
 * and shop now modes, getItemViewType reads a type from each item, and that type picks the holder
 * and binding a second time. Taps go to listener objects that receive this adapter, a row's item
 * and an integer tag. Some state is shared: the voucher history filter keeps its ticked statuses
 * in a map, and the category modes get their Context only when onCreateViewHolder stores it.
 */
package adapters

import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import app.callback.CallbackAdapter
import callbacks.ProductAdapterCallback
import clicks.TaggedClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ItemQuanomexVoucherSmallHorizontalBinding
import com.quanomex.valueclubcard.databinding.ItemHorizontalCategoryBinding
import dates.DateRangeUtils
import enums.ExpiryRange
import enums.ItemTypes2
import enums.VoucherHistoryStatus
import enums.VoucherType2
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.QuanomexHomeWelcomeVoucher
import eu.garlatra.customer.domain.models.QuanomexPromotion
import eu.garlatra.customer.domain.models.IncludeInCategory
import eu.garlatra.customer.domain.models.OrderedProduct
import eu.garlatra.customer.domain.models.ShopNow
import eu.garlatra.customer.domain.models.ShopNowHeader
import eu.garlatra.customer.domain.models.ShopNowHeaderItem
import eu.garlatra.customer.domain.models.StoreLeaflet
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.views.activities.quanomex.quanomexVoucherHistory.TelmeNiaHistoryActivity
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import androidx.appcompat.content.res.AppCompatResources
import fonts.FontUtils
import app.forms.AppUtils
import app.forms.DateUtils2
import adapters.ClickHandler
import app.tasks.AddressType
import helpers.CategoryTypeKey
import app.tasks.ViewHelper
import items.AddressListItem
import items.HomeItem
import app.listeners.SwitchCheckListener as CheckedChangeListener
import app.session.CardNumberClickListener as ItemClickListener
import app.carousel.CarouselClickListener as PopupCarouselListener
import models.CategoryItem
import app.prefs.AppPreferences
import app.util.StringHelpers
import app.util.ViewUtils
import extensions.styleAsLink
import voucher.card.VoucherCardHelper
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.GregorianCalendar
import java.time.format.TextStyle
import java.util.Locale
import productdetails.ProductDetailsItemClickListener

/**
 * Mode values used by the constructors: 0 home carousel, 2 and 3 category lists, 4 order
 * confirmation (passed through the three-argument constructor), 5 payment methods, 6 shop now, 7
 * store leaflets, 8 voucher history, 9 small voucher cards. Any other value given to the
 * two-argument type constructor, such as the filter mode 1, becomes a voucher history status
 * filter. Casts of objects and auxiliaryObject are unchecked against the mode, so a mismatched
 * item type fails with a ClassCastException while binding rather than at construction.
 */
class QuanomexRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Selects which list this adapter shows; the other fields depend on it.
    val viewTypeApplications: Int
    /**
     * The row list for modes 0 to 8, read by getItemCount, getItemViewType and onBindViewHolder.
     * In mode 9 this holds the BaseActivity instead, and the voucher card binding reads it back as
     * its Context through the holder's adapter.
     */
    val objects: Any
    /**
     * What this holds depends on the mode. It is the status selection map in the filter mode and
     * the Context in modes 0 and 7. In modes 2 and 3 it is the Context, set only in
     * onCreateViewHolder. It is the AccountPaymentActivity in mode 5, the BaseActivity in mode 6
     * and an index list in order confirmation. It is the TelmeNiaHistoryActivity in mode 8 and the
     * voucher list in mode 9.
     */
    var auxiliaryObject: Any? = null
    /**
     * Holds the CallbackAdapter in mode 7, the date formatter for the history date headers in mode
     * 8, and the ProductAdapterCallback in mode 9. Other modes leave it null.
     */
    var auxiliaryObjectTwo: Any? = null

    /**
     * Who handles a tapped carousel item (home carousel mode): CarouselClickListener hands the
     * promotion to it (a PromotionListener) or, for category filters, to its screen.
     */
    var extra: Any? = null

    /** Order-confirmation list: rows whose favourite was already toggled (CardNumberClickListener). */
    val updatedPositions = ArrayList<Int>()

    /** Order-confirmation list: who handles the favourite toggle of a row. */
    var listener: OrderedProductListener? = null

    // region Constructors
    /**
     * Constructor for the category lists (types 2 and 3) and for the voucher history filter
     * (any other type), in which case every status starts selected.
     *
     * @param viewType The type of list that needs to be created for the adapter.
     * @param items    The items added to the adapter.
     */
    constructor(viewType: Int, items: ArrayList<*>) {
        // The mode is stored first, so every later read of viewTypeApplications sees the value
        // passed here.
        viewTypeApplications = viewType
        // Types 2 and 3 keep only the list; their Context arrives later through
        // onCreateViewHolder. Every other value treats the items as VoucherHistoryStatus values
        // and builds the selection map.
        when (viewType) {
            2, 3 -> {
                objects = items
            }

            else -> {
                objects = items
                // A LinkedHashMap keeps statuses in list order. The map, not the list, records
                // which filters are ticked, and countSelectedVouchers, selectAllItems and the
                // filter binding all read it. A status that appears twice in the list becomes one
                // key, so the map can hold fewer entries than there are rows.
                val selectedStatuses = LinkedHashMap<VoucherHistoryStatus, Boolean>()
                auxiliaryObject = selectedStatuses
                // Every status starts ticked. For example, items [Redeemed, Expired, Pending] give
                // three true entries, and countSelectedVouchers then returns 3.
                for (status in items as ArrayList<VoucherHistoryStatus>) {
                    selectedStatuses[status] = true
                }
            }
        }
    }

    /** Constructor for the adapter that is responsible for displaying the payment methods. */
    constructor(context: AccountPaymentActivity, paymentMethods: ArrayList<*>) {
        // Payment methods use mode 5. The activity is kept because the binding reads the Google
        // Pay label text from it with getString.
        viewTypeApplications = 5
        auxiliaryObject = context
        objects = paymentMethods
    }

    /**
     * Constructor for the store leaflets.
     *
     * @param context         The context from which the adapter is being constructed.
     * @param items           An ArrayList of items to be displayed in the RecyclerView.
     * @param callbackAdapter The callback for image clicks.
     */
    constructor(context: Context, items: ArrayList<*>, callbackAdapter: CallbackAdapter) {
        // Store leaflets use mode 7. The Context feeds Glide in the binding, and the callback is
        // stored in auxiliaryObjectTwo.
        viewTypeApplications = 7
        auxiliaryObject = context
        objects = items
        auxiliaryObjectTwo = callbackAdapter
    }

    /** Constructor for the home carousel. */
    constructor(context: Context, items: ArrayList<*>) {
        // The home carousel uses mode 0. The Context is later passed to Glide.with when each
        // promotion image is loaded.
        viewTypeApplications = 0
        auxiliaryObject = context
        objects = items
    }

    /**
     * Constructor for the voucher history.
     *
     * @param vouchers      The list of vouchers added to the adapter
     * @param mainContext   The value club history activity that will use this adapter.
     */
    constructor(vouchers: ArrayList<*>, mainContext: TelmeNiaHistoryActivity) {
        // Voucher history uses mode 8. The activity supplies strings and drawables to the binding.
        viewTypeApplications = 8
        objects = vouchers
        auxiliaryObject = mainContext
        // The formatter is built once here and reused for every date header. It prints a short
        // weekday, the day of month, a short month name and a four-digit year in UK English.
        auxiliaryObjectTwo = DateTimeFormatter.ofPattern("E, d MMM yyyy", Locale.UK)
    }

    /**
     * Constructor for shop now (type 6) and for the order confirmation products (any other type).
     *
     * @param objects           The items to be added to the adapter.
     * @param context           The BaseActivity that will use this adapter.
     * @param viewTypeVouchers  The type of list that needs to be created for the adapter.
     */
    constructor(objects: ArrayList<*>, context: BaseActivity, viewTypeVouchers: Int) {
        // Only 6 means shop now; any other value goes to the order confirmation setup. The bind
        // and create code still switch on this same value, so order confirmation rows are drawn
        // only when it is 4.
        viewTypeApplications = viewTypeVouchers
        when (viewTypeVouchers) {
            6 -> {
                this.objects = objects
                auxiliaryObject = context
            }

            else -> {
                this.objects = objects
                // This empty index list is what removeItemWithId edits. The shown binding code
                // does not read it.
                auxiliaryObject = ArrayList<Int>()
            }
        }
    }

    // endregion
    /**
     * Constructor for the small voucher cards.
     */
    constructor(vouchers: List<*>, context: BaseActivity, callback: ProductAdapterCallback) {
        // Mode 9 swaps the usual roles: the voucher list goes into auxiliaryObject and the
        // activity into objects. getItemCount and the voucher card binding both depend on that
        // swap.
        viewTypeApplications = 9
        auxiliaryObject = vouchers
        objects = context
        auxiliaryObjectTwo = callback
    }

    // region Functions
    /**
     * Count the number of selected vouchers.
     *
     * @return The number of selected vouchers.
     */
    fun countSelectedVouchers(): Int {
        // This only works while auxiliaryObject is the status map of the filter mode; in other
        // modes the cast throws.
        val selectedVouchersMap = auxiliaryObject as LinkedHashMap<*, *>
        var countSelectedVouchers = 0
        // An empty map skips the loop and returns 0.
        if (!selectedVouchersMap.isEmpty()) {
            for ((_, value) in selectedVouchersMap) {
                // Each map value is a Boolean written by the constructor, selectAllItems or the
                // checkbox listener. For example, {Redeemed=true, Expired=false, Pending=true}
                // counts 2.
                if (value as Boolean) {
                    countSelectedVouchers++
                }
            }
        }
        return countSelectedVouchers
    }

    /**
     * Looks up the index of the product with the given ID and removes that index value from
     * the auxiliary list.
     *
     * @param idToFind The ID of the product.
     */
    fun removeItemWithId(idToFind: Long) {
        // Stays -1 when no product has the given ID. The remove call below then looks for the
        // value -1, which the list normally does not hold, so nothing changes.
        var indexToRemove = -1
        // Only valid in order confirmation mode, where objects holds OrderedProduct rows.
        val orderedProducts = objects as ArrayList<*>
        // This is a linear scan that stops at the first matching product, so a duplicated ID only
        // finds its earliest row.
        for (i in orderedProducts.indices) {
            val id = (orderedProducts[i] as OrderedProduct).id
            // A null ID never matches. The ID is widened with toLong before it is compared with
            // idToFind.
            if (id != null && id.toLong() == idToFind) {
                indexToRemove = i
                break
            }
        }
        // Removes the entry equal to the index, not the entry at that position.
        val indexList = auxiliaryObject as ArrayList<Int>
        // Only the first occurrence of the value goes. For example, with the list [0, 2, 5] and
        // the product found at row 2, the list becomes [0, 5]. The rows in objects are left
        // untouched.
        indexList.remove(indexToRemove)
    }

    /**
     * This method selects all the vouchers available.
     */
    fun selectAllItems() {
        // Assigning to keys that already exist does not change the map's structure, so overwriting
        // values while iterating over keys does not throw a ConcurrentModificationException.
        val selectedVouchersMap = auxiliaryObject as LinkedHashMap<Any, Any>
        for (voucher in selectedVouchersMap.keys) {
            selectedVouchersMap[voucher] = true
        }
        // Rebinds every row, so each filter checkbox reads its now-true entry from the map.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return when (viewTypeApplications) {
            // Modes 0 to 8 count the objects list. Mode 9, and any mode outside this range, counts
            // the list in auxiliaryObject; for mode 9 that is the voucher list.
            0, 1, 2, 3, 4, 5, 6, 7, 8 -> (objects as ArrayList<*>).size
            else -> (auxiliaryObject as List<*>).size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (viewTypeApplications) {
            // The home carousel and shop now lists hold mixed rows, so each item reports its own
            // type. The value returns as viewType in onCreateViewHolder and as holder.itemViewType
            // in binding. There it is mapped through CategoryTypeKey.typeFor or
            // AddressType.fromViewType, and all other modes use the default type 0.
            0 -> ((objects as ArrayList<*>)[position] as HomeItem).homeItemType
            6 -> ((objects as ArrayList<*>)[position] as AddressListItem).itemType
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every Glide request in this method uses DiskCacheStrategy.NONE, so images are never
        // written to or read from Glide's disk cache.
        val glideOption = DiskCacheStrategy.NONE
        val data = objects
        when (viewTypeApplications) {
            // Only PROMOTION rows are handled in the carousel. Any other mapped type throws
            // NoWhenBranchMatchedException both here and in onCreateViewHolder.
            0 -> {
                when (CategoryTypeKey.typeFor(holder.itemViewType)) {
                    ItemTypes2.PROMOTION -> {
                        val buttonViewHolder = holder as ButtonViewHolder

                        val item = (data as ArrayList<*>)[position] as QuanomexPromotion

                        val copy = item.copy
                        // A null copy leaves the button with no text.
                        val buttonText = if (copy != null) ViewUtils.toDisplayText(copy) else null

                        buttonViewHolder.button.text = buttonText

                        val sharedPreferences = AppPreferences.sharedPreferences
                        var cacheTimestampStr: String? = null
                        if (sharedPreferences != null) {
                            // The stored value is read as a string with "0" as its default. When
                            // the preferences object is null, the string stays null.
                            cacheTimestampStr = sharedPreferences.getString("image_load_time", "0")
                        }
                        // A missing, null or non-numeric value falls back to 0.
                        val cacheTimestamp = cacheTimestampStr?.toLongOrNull() ?: 0L

                        // The timestamp is part of the Glide cache key through the signature.
                        // Changing the stored value, for example from "0" to "1700", makes
                        // memory-cached images miss, and because disk caching is off the image is
                        // fetched again.
                        val requestBuilder = Glide.with(auxiliaryObject as Context)
                            .load(item.image)
                            .diskCacheStrategy(glideOption)
                            .placeholder(R.drawable.placeholder_quanomex_images)
                            .signature(ObjectKey(cacheTimestamp.toString()))
                        requestBuilder.into(buttonViewHolder.icon)
                        // The image and the button get separate handlers: the image sends the
                        // promotion and its bind-time position with tag 3, and the button uses tag
                        // 12.
                        buttonViewHolder.icon.setOnClickListener(
                            PopupCarouselListener(this, item, position, 3)
                        )
                        buttonViewHolder.button.setOnClickListener(TaggedClickListener(buttonViewHolder, 12))
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            1 -> {
                // Filter rows show one VoucherHistoryStatus each, with the ticked state coming
                // from the selection map.
                val status = (data as ArrayList<*>)[position] as VoucherHistoryStatus
                val filterCheckBoxViewHolder = holder as FilterCheckBoxViewHolder
                // The label is chosen by the enum constant's name. Any name other than Redeemed or
                // Expired shows the pending text.
                filterCheckBoxViewHolder.checkBox.text = when (status.name) {
                    "Redeemed" -> filterCheckBoxViewHolder.checkBox.context
                        .getString(R.string.voucher_history_redeemed)

                    "Expired" -> filterCheckBoxViewHolder.checkBox.context
                        .getString(R.string.voucher_history_expired)

                    else -> filterCheckBoxViewHolder.checkBox.context
                        .getString(R.string.voucher_history_pending)
                }
                // A recycled checkbox still holds the previous row's listener. Clearing it first
                // stops the isChecked change below from firing that listener and writing into the
                // wrong status's map entry.
                filterCheckBoxViewHolder.checkBox.setOnCheckedChangeListener(null)
                // A status with no entry in the map, or with a false value, shows as unticked.
                filterCheckBoxViewHolder.checkBox
                    .isChecked = (auxiliaryObject as LinkedHashMap<*, *>)[status] == true
                // The new listener gets tag 2 and this row's status so it can update the selection
                // map.
                filterCheckBoxViewHolder.checkBox.setOnCheckedChangeListener(
                    CheckedChangeListener(2, this, status)
                )
            }

            2 -> {
                // Horizontal category rows use auxiliaryObject as the Context for colours and
                // fonts; onCreateViewHolder set it before any bind.
                val categoryViewHolder = holder as HorizontalCategoryViewHolder
                val categories = data as ArrayList<*>
                val binding = categoryViewHolder.binding
                binding.labelItemHorizontalCategoriesName.text = (categories[position] as CategoryItem).name
                binding.labelItemHorizontalCategoriesCount.text =
                    (categories[position] as CategoryItem).count.toString()
                val selectedDetails = (categories[position] as CategoryItem).selected
                // A selected category shows its name bold in the titles colour, its count in
                // regular weight and the bottom line. An unselected one swaps the weights, uses
                // gray900 and gray700, and hides the line. Both branches set every property, so a
                // recycled row carries nothing over from its last item.
                if (selectedDetails) {
                    binding.labelItemHorizontalCategoriesName.setTextColor(
                        ContextCompat.getColor(
                            auxiliaryObject as Context,
                            R.color.titles
                        )
                    )
                    binding.labelItemHorizontalCategoriesCount.setTextColor(
                        ContextCompat.getColor(
                            auxiliaryObject as Context,
                            R.color.titles
                        )
                    )
                    binding.labelItemHorizontalCategoriesName.typeface = FontUtils.getFont(
                        R.font.poppins_bold,
                        (auxiliaryObject as Context)
                    )
                    binding.labelItemHorizontalCategoriesCount.typeface = FontUtils.getFont(
                        R.font.poppins,
                        (auxiliaryObject as Context)
                    )
                    binding.bottomLine.visibility = View.VISIBLE
                } else {
                    binding.labelItemHorizontalCategoriesName.setTextColor(
                        ContextCompat.getColor(
                            auxiliaryObject as Context,
                            R.color.gray900
                        )
                    )
                    binding.labelItemHorizontalCategoriesCount.setTextColor(
                        ContextCompat.getColor(
                            auxiliaryObject as Context,
                            R.color.gray700
                        )
                    )
                    binding.labelItemHorizontalCategoriesName.typeface = FontUtils.getFont(
                        R.font.poppins,
                        (auxiliaryObject as Context)
                    )
                    binding.labelItemHorizontalCategoriesCount.typeface = FontUtils.getFont(
                        R.font.poppins_bold,
                        (auxiliaryObject as Context)
                    )
                    binding.bottomLine.visibility = View.GONE
                }
                // The listener receives the position as it was at bind time, together with tag 6.
                binding.root.setOnClickListener(
                    ProductDetailsItemClickListener(position, 6, this)
                )
            }

            3 -> {
                // Search category chips pick a drawable from categoryType: 1 red, 2 yellow and
                // anything else the navi set. A selected chip uses the filled shape and bold text,
                // and an unselected one uses the stroke shape and regular gray900 text.
                val searchCategoryViewHolder = holder as CategoryViewHolder
                val item = (data as ArrayList<*>)[position] as IncludeInCategory
                searchCategoryViewHolder.nameLabel.text = item.categoryName
                val isSelected = item.isSelected
                if (isSelected) {
                    searchCategoryViewHolder.nameLabel.typeface = FontUtils.getFont(
                        R.font.poppins_bold,
                        (auxiliaryObject as Context)
                    )
                    // Only a selected type 1 chip uses secondaryBackground text over its filled
                    // red shape; every other chip uses gray900.
                    when (item.categoryType) {
                        1 -> {
                            searchCategoryViewHolder.categoryView
                                .setBackgroundResource(R.drawable.rectangle_red_corners)
                            searchCategoryViewHolder.nameLabel.setTextColor(
                                ContextCompat.getColor(
                                    (auxiliaryObject as Context),
                                    R.color.secondaryBackground
                                )
                            )
                        }

                        2 -> {
                            searchCategoryViewHolder.categoryView
                                .setBackgroundResource(R.drawable.rectangle_yellow_corners)
                            searchCategoryViewHolder.nameLabel.setTextColor(
                                ContextCompat.getColor(
                                    (auxiliaryObject as Context),
                                    R.color.gray900
                                )
                            )
                        }

                        else -> {
                            searchCategoryViewHolder.categoryView
                                .setBackgroundResource(R.drawable.rectangle_navi_corners)
                            searchCategoryViewHolder.nameLabel.setTextColor(
                                ContextCompat.getColor(
                                    (auxiliaryObject as Context),
                                    R.color.gray900
                                )
                            )
                        }
                    }
                } else {
                    searchCategoryViewHolder.nameLabel.setTextColor(
                        ContextCompat.getColor(
                            (auxiliaryObject as Context),
                            R.color.gray900
                        )
                    )
                    searchCategoryViewHolder.nameLabel.typeface = FontUtils.getFont(
                        R.font.poppins,
                        (auxiliaryObject as Context)
                    )
                    when (item.categoryType) {
                        1 -> searchCategoryViewHolder.categoryView.setBackgroundResource(R.drawable.rectangle_red_corners_stroke)
                        2 -> searchCategoryViewHolder.categoryView.setBackgroundResource(R.drawable.rectangle_yellow_corners_stroke)
                        else -> searchCategoryViewHolder.categoryView.setBackgroundResource(R.drawable.rectangle_navi_corners_stroke)
                    }
                }
                // A tap sends the chip's item and bind-time position with tag 4.
                searchCategoryViewHolder.categoryView.setOnClickListener(
                    PopupCarouselListener(
                        this,
                        item,
                        position,
                        4
                    )
                )
            }

            4 -> {
                // An order confirmation row shows one OrderedProduct: its image, name, favourite
                // state, quantity, prices, special label and deposit.
                val holderOrderConfirmation = holder as OrderConfirmationViewHolder
                val item = (data as ArrayList<*>)[position] as OrderedProduct

                // Load the image using Glide
                Glide.with(holderOrderConfirmation.itemView.context)
                    .load(item.imageUrl)
                    .placeholder(R.drawable.ic_product_placeholder)
                    .error(R.drawable.ic_product_placeholder)
                    .diskCacheStrategy(glideOption)
                    .into(holderOrderConfirmation.productImage)

                // Set product name
                holderOrderConfirmation.nameLabel.text = item.name

                // Set favorite status
                val isFavorite = item.favorite == true
                // A null favourite counts as not favourite and shows the empty icon.
                if (isFavorite) {
                    holderOrderConfirmation.favoriteIcon
                        .setImageResource(R.drawable.ic_favorite_filled)
                } else {
                    holderOrderConfirmation.favoriteIcon
                        .setImageResource(R.drawable.ic_favorite_empty)
                }

                // Handle favorite icon click
                holderOrderConfirmation.favoriteIcon.setOnClickListener(
                    ItemClickListener(holderOrderConfirmation.adapter, holderOrderConfirmation, item, 5)
                )

                // Set quantity label
                holderOrderConfirmation.quantityLabel.text =
                    holderOrderConfirmation.itemView.context.getString(
                        R.string.label_quantity_number_x,
                        item.quantity.toString()
                    )

                // Get the special price
                val specialPrice = item.specialPrice
                // Every bind sets the text and visibility of each price label, because holders are
                // reused between discounted and regular products.
                val totalPriceLabel = holderOrderConfirmation.totalPriceLabel
                val oldPriceLabel = holderOrderConfirmation.oldPriceLabel
                val priceLabel = holderOrderConfirmation.priceLabel
                // An empty special price string is treated as no special price.
                if (specialPrice != null && specialPrice.isNotEmpty()) {
                    // Format and set the special price
                    priceLabel.text = DateUtils2.formatPriceStringWithPattern(
                        item.specialPrice,
                        item.currency
                    )

                    // Set the text color
                    priceLabel.setTextColor(
                        ContextCompat.getColor(
                            holderOrderConfirmation.itemView.context,
                            R.color.reductions
                        )
                    )

                    // Set the old price with strikethrough text
                    oldPriceLabel.text =
                        DateUtils2.formatPriceWithPattern(item.price, item.currency)
                    // The strikethrough flag is OR-ed into the existing paint flags. The regular
                    // price branch hides this label rather than clearing the flag.
                    oldPriceLabel.paintFlags = oldPriceLabel.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    oldPriceLabel.visibility = View.VISIBLE

                    // Set the total price based on the special price
                    try {
                        // The total is the special price parsed as a Double times the quantity.
                        // For example, "2.50" and 3 give 7.5, formatted with the item's currency.
                        // A non-numeric string or a null quantity throws inside the try, and the
                        // label keeps its previous text.
                        totalPriceLabel.text = DateUtils2.formatPriceWithPattern(
                            item.specialPrice!!.toDouble() * item.quantity!!,
                            item.currency
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Hide the old price if the special price is higher than or equal to the regular price
                    try {
                        // A special price that is not lower than the regular price hides the
                        // struck price. For example, 5.0 against 4.0 hides it, while 3.0 against
                        // 4.0 keeps it. A null regular price throws, and the label stays visible.
                        if (item.specialPrice!!.toDouble() >= item.price!!) {
                            // Visibility is set to GONE here after being set to VISIBLE above, so
                            // this check is the last word for the row.
                            oldPriceLabel.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // If no special price is present, display the regular price
                    priceLabel.text = DateUtils2.formatPriceWithPattern(item.price, item.currency)

                    // Hide the old price since there is no discount
                    oldPriceLabel.visibility = View.GONE

                    // Set the appearance (font style)
                    priceLabel.setTextAppearance(R.style.Subtitle1)

                    // Set the text color to black
                    priceLabel.setTextColor(
                        ContextCompat.getColor(
                            holderOrderConfirmation.itemView.context,
                            R.color.black
                        )
                    )
                    // Calculate the total price based on the regular price
                    try {
                        // With no special price the total is the price times the quantity. For
                        // example, 1.99 and 2 give 3.98. A null in either value is caught and
                        // leaves the old text.
                        totalPriceLabel.text = DateUtils2.formatPriceWithPattern(
                            item.price!! * item.quantity!!,
                            item.currency
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Check if there is a special label (discount/special offer)
                val specialLabel = item.specialLabel
                // A null or empty special label hides the view, so recycled rows do not keep an
                // old label.
                val specialLabelLabel = holderOrderConfirmation.specialLabel
                if (specialLabel != null && specialLabel.isNotEmpty()) {
                    // Display the special label
                    specialLabelLabel.visibility = View.VISIBLE
                    specialLabelLabel.text = item.specialLabel
                } else {
                    // Hide the special label if there's no discount
                    specialLabelLabel.visibility = View.GONE
                }

                // Show the deposit return view only for a non-zero deposit value
                val taxValue = item.depositTaxValue
                val depositReturnView = holderOrderConfirmation.depositReturnView
                // The deposit view shows only for a non-null, non-zero value. For example, 0.25f
                // shows it, while null or 0f hides it.
                if (taxValue != null && item.depositTaxValue != 0f) {
                    depositReturnView.visibility = View.VISIBLE
                    depositReturnView.setValue(item.depositTaxValue!!)
                } else {
                    depositReturnView.visibility = View.GONE
                }
            }

            5 -> {
                // A payment row treats type 3 as Google Pay. Any other or null type is drawn as a
                // card.
                val item = (data as ArrayList<*>)[position] as GarlatraPaymentMethod
                val accountPaymentMethodViewHolder = holder as PaymentMethodViewHolder2

                val type = item.type
                // The card icon is matched on the exact, case-sensitive label text; anything
                // unmatched, including null, gets the generic black card.
                if (type == null || type != 3) {
                    when (item.label) {
                        "visa" -> accountPaymentMethodViewHolder.bankImage.setImageResource(R.drawable.ic_visa)
                        "mastercard" -> accountPaymentMethodViewHolder.bankImage.setImageResource(R.drawable.ic_mastercard)
                        "amex", "american express" -> accountPaymentMethodViewHolder.bankImage.setImageResource(R.drawable.ic_american_express)
                        else -> accountPaymentMethodViewHolder.bankImage.setImageResource(R.drawable.ic_card_black)
                    }
                } else {
                    accountPaymentMethodViewHolder.bankImage.setImageResource(R.drawable.ic_google_pay)
                }

                val typeAgain = item.type
                // Cards show a "card ending with" text filled from the last four digits. Google
                // Pay shows a fixed string taken from the activity held in auxiliaryObject.
                if (typeAgain == null || typeAgain != 3) {
                    ViewUtils.setFormattedText(
                        accountPaymentMethodViewHolder.paymentMethodName,
                        R.string.label_card_ending_with_s,
                        item.last4Digits
                    )
                } else {
                    accountPaymentMethodViewHolder.paymentMethodName.text =
                        (auxiliaryObject as AccountPaymentActivity).getString(
                            R.string.google_pay_text
                        )
                }
                // A null isPrimary hides the primary badge, just as false does.
                if (item.isPrimary == true) {
                    accountPaymentMethodViewHolder.primaryLabel.visibility = View.VISIBLE
                } else {
                    accountPaymentMethodViewHolder.primaryLabel.visibility = View.GONE
                }
                // A tap on the row sends this payment method with tag 0.
                accountPaymentMethodViewHolder.rootView.setOnClickListener(ClickHandler(0, this, item))
            }

            6 -> {
                // In shop now rows the ordinal of AddressType.fromViewType picks the branch: 0
                // section header, 1 shop item, 2 footer, 3 promotion shown as a shop item and 4
                // header item. Any other ordinal throws.
                val list = data as ArrayList<*>
                when (AddressType.fromViewType(holder.itemViewType).ordinal) {
                    0 -> {
                        val shopNowSectionViewHolder = holder as ShopNowSectionViewHolder
                        // Rows are read through absoluteAdapterPosition rather than the position
                        // argument.
                        val shopNowHeader =
                            list[shopNowSectionViewHolder.absoluteAdapterPosition] as ShopNowHeader
                        val headerTitle = shopNowHeader.title
                        // Only a null title hides the header title; an empty string still leaves
                        // it visible.
                        if (headerTitle != null) {
                            shopNowSectionViewHolder.shopNowHeaderTitle.visibility = View.VISIBLE
                            shopNowSectionViewHolder.shopNowHeaderTitle.text = headerTitle
                        } else {
                            shopNowSectionViewHolder.shopNowHeaderTitle.visibility = View.GONE
                        }
                        val visibility =
                            if (shopNowHeader.showDivider) View.VISIBLE else View.GONE
                        shopNowSectionViewHolder.shopNowHeaderDivider.visibility = visibility
                    }

                    1 -> {
                        val shopItemViewHolder = holder as ShopItemViewHolder
                        val shopItem =
                            list[shopItemViewHolder.absoluteAdapterPosition] as ShopNow
                        // The image's bottom margin depends on whether a logo exists. getDimension
                        // returns pixels as a float, which toInt truncates.
                        val layoutParams =
                            shopItemViewHolder.imageContainer.layoutParams as ViewGroup.MarginLayoutParams
                        val rootView = shopItemViewHolder.rootView
                        layoutParams.bottomMargin =
                            (if (shopItem.logo != null) rootView.resources.getDimension(
                                R.dimen.shop_now_image_bottom_margin_with_logo
                            ) else rootView.resources.getDimension(
                                R.dimen.shop_now_image_bottom_margin
                            )).toInt()
                        shopItemViewHolder.imageContainer.layoutParams = layoutParams

                        // set margin for logo case
                        val bottomPadding = if (shopItem.logo != null) rootView.resources
                            .getDimension(R.dimen.widget_spacing_large).toInt() else 0
                        // Bottom padding is set on every bind, to widget_spacing_large with a logo
                        // and 0 without, so a reused holder does not keep the other case's
                        // spacing.
                        shopItemViewHolder.rootView.setPadding(
                            shopItemViewHolder.rootView.paddingLeft,
                            shopItemViewHolder.rootView.paddingTop,
                            shopItemViewHolder.rootView.paddingRight,
                            bottomPadding
                        )

                        // category text display
                        val copy = shopItem.copy
                        // A null copy leaves the button blank. A tap on the button sends the shop
                        // item with tag 3.
                        val button_text = if (copy != null) ViewUtils.toDisplayText(copy) else null
                        shopItemViewHolder.shopButton.text = button_text
                        shopItemViewHolder.shopButton.setOnClickListener(
                            ClickHandler(3, this, shopItem)
                        )

                        // image click listener
                        shopItemViewHolder.productImage.setOnClickListener(
                            ShopImageClickListener(shopItemViewHolder, 0)
                        )

                        // Images Layouts Container
                        shopItemViewHolder.imageLoadingContainer?.visibility = View.VISIBLE
                        // The loading container is shown and the flipper reset to its first child
                        // before the request starts. ShopImageLoadListener, given the same holder
                        // and tag 0, receives the load result.
                        shopItemViewHolder.imageStateFlipper?.displayedChild = 0
                        val requestBuilder = Glide.with(rootView).load(shopItem.image)
                        requestBuilder.diskCacheStrategy(glideOption)
                        requestBuilder
                            .listener(ShopImageLoadListener(shopItemViewHolder, 0))
                            .into(shopItemViewHolder.productImage)

                        // Logo
                        val logo = shopItem.logo
                        // Only items with a logo load it, using their own listener tag 1. Without
                        // a logo the logo background is hidden.
                        if (logo != null) {
                            shopItemViewHolder.imagePlaceHolder?.visibility = View.VISIBLE
                            shopItemViewHolder.logoBackground.visibility = View.VISIBLE
                            shopItemViewHolder.logoStateFlipper?.displayedChild = 0
                            val requestLogo = Glide.with(rootView).load(shopItem.logo)
                            requestLogo.diskCacheStrategy(glideOption)
                            requestLogo
                                .listener(ShopImageLoadListener(shopItemViewHolder, 1))
                                .into(shopItemViewHolder.logoImage)
                        } else {
                            shopItemViewHolder.logoBackground.visibility = View.GONE
                        }
                    }

                    // Footer rows bind nothing, and their holder's views are never looked up.
                    2 -> {
                    }

                    3 -> {
                        val shopItemViewHolder = holder as ShopItemViewHolder
                        // A promotion placed in the shop now list reuses the shop item layout,
                        // always in the no-logo form: the plain bottom margin, zero bottom padding
                        // and a hidden logo background.
                        val shopLeafletItem =
                            list[shopItemViewHolder.absoluteAdapterPosition] as QuanomexPromotion
                        val shopImageViewLayoutParams =
                            shopItemViewHolder.imageContainer.layoutParams as ViewGroup.MarginLayoutParams
                        val rootView = shopItemViewHolder.rootView
                        shopImageViewLayoutParams.bottomMargin = rootView.resources
                            .getDimension(R.dimen.shop_now_image_bottom_margin).toInt()
                        shopItemViewHolder.imageContainer.layoutParams = shopImageViewLayoutParams

                        // set margin for no logo case
                        shopItemViewHolder.rootView.setPadding(
                            shopItemViewHolder.rootView.paddingLeft,
                            shopItemViewHolder.rootView.paddingTop,
                            shopItemViewHolder.rootView.paddingRight, 0
                        )

                        // category text display
                        val copy = shopLeafletItem.copy
                        val button_text = if (copy != null) ViewUtils.toDisplayText(copy) else null
                        shopItemViewHolder.shopButton.text = button_text
                        // This ClickHandler receives the promotion before the adapter, unlike the
                        // other ClickHandler calls here, and uses tag 4.
                        shopItemViewHolder.shopButton.setOnClickListener(
                            ClickHandler(4, shopLeafletItem, this)
                        )
                        // image click listener
                        val clickListener = ShopImageClickListener(shopItemViewHolder, 1)
                        shopItemViewHolder.productImage.setOnClickListener(clickListener)

                        // Images Layouts Container
                        shopItemViewHolder.imageLoadingContainer?.visibility = View.VISIBLE
                        shopItemViewHolder.imageStateFlipper?.displayedChild = 0
                        val image = shopLeafletItem.image
                        // The promotion's shopNowImage is used when present; otherwise it falls
                        // back to its regular image. The load result goes to the listener with tag
                        // 2.
                        val imagePath = if (shopLeafletItem.shopNowImage != null) shopLeafletItem.shopNowImage else image
                        val requestManager = Glide.with(rootView).load(imagePath)
                        requestManager.diskCacheStrategy(glideOption)
                        requestManager
                            .listener(ShopImageLoadListener(shopItemViewHolder, 2))
                            .into(shopItemViewHolder.productImage)
                        shopItemViewHolder.logoBackground.visibility = View.GONE
                    }

                    4 -> {
                        val shopNowHeaderItemOne = holder as ShopNowHeaderViewHolder
                        // A header item shows its title, description, optional website, optional
                        // delivered-by text, arrow, optional shop-in-store block and divider.
                        val headerItem =
                            list[shopNowHeaderItemOne.absoluteAdapterPosition] as ShopNowHeaderItem
                        val title = headerItem.title
                        AppUtils.setOptionalText(shopNowHeaderItemOne.shopNowHeaderItemTitle, title)
                        AppUtils.setOptionalText(shopNowHeaderItemOne.shopNowHeaderItemDescription, headerItem.description)
                        val website = headerItem.website
                        // Null and empty websites are treated alike: the link block is hidden.
                        shopNowHeaderItemOne.shopNowHeaderItemWebsiteLink.visibility =
                            if (website != null && website.isNotEmpty()) View.VISIBLE else View.GONE
                        val websiteAgain = headerItem.website
                        // With a website the label is styled as a link. The label gets tag 0 and
                        // the whole row tag 1; without one the row gets tag 2. Each bind replaces
                        // the row's listener, so a recycled row never keeps the old item.
                        if (websiteAgain != null && websiteAgain.isNotEmpty()) {
                            val websiteLabel = shopNowHeaderItemOne.shopNowHeaderItemWebsite
                            styleAsLink(websiteLabel)
                            websiteLabel.setOnClickListener(ShopNowClickListener(this, headerItem, 0))
                            shopNowHeaderItemOne.itemView.setOnClickListener(ShopNowClickListener(this, headerItem, 1))
                        } else {
                            shopNowHeaderItemOne.itemView.setOnClickListener(ShopNowClickListener(this, headerItem, 2))
                        }
                        val deliveredBy = headerItem.deliveredBy
                        // The delivered-by block is shown only for non-empty text, and its text is
                        // only set then.
                        shopNowHeaderItemOne.shopNowHeaderItemDeliveredContainer.visibility =
                            if (deliveredBy != null && deliveredBy.isNotEmpty()) View.VISIBLE else View.GONE
                        val deliveredByAgain = headerItem.deliveredBy
                        if (deliveredByAgain != null && deliveredByAgain.isNotEmpty()) {
                            shopNowHeaderItemOne.shopNowHeaderItemDeliveredBy.text = headerItem.deliveredBy
                        }
                        val arrow = shopNowHeaderItemOne.shopNowHeaderItemArrow
                        arrow.visibility = if (headerItem.showArrow) View.VISIBLE else View.GONE
                        val imageRes = headerItem.imageRes
                        val shopInStoreLayout = shopNowHeaderItemOne.shopNowHeaderItemShopInStoreLayout
                        // When an image resource is present, the title moves into the
                        // shop-in-store block and the main title is hidden. The resource value is
                        // converted with toInt before use.
                        if (imageRes != null) {
                            shopInStoreLayout.visibility = View.VISIBLE
                            shopNowHeaderItemOne.shopNowHeaderItemShopInStoreImage.setImageResource(imageRes.toInt())
                            shopNowHeaderItemOne.shopNowHeaderItemShopInStoreTitle.text = headerItem.title
                            arrow.visibility = if (headerItem.showArrow) View.VISIBLE else View.GONE
                            shopNowHeaderItemOne.shopNowHeaderItemTitle.visibility = View.GONE
                        } else {
                            shopInStoreLayout.visibility = View.GONE
                        }
                        // The divider follows showDivider on every bind.
                        shopNowHeaderItemOne.shopNowHeaderItemShopInStoreDivider.visibility =
                            if (headerItem.showDivider) View.VISIBLE else View.GONE
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            7 -> {
                // Each leaflet row shows the title, "start - end" built from both ISO dates in
                // short form, and a centre-cropped thumbnail loaded with auxiliaryObject as the
                // Context.
                val pelroTraViewHolder = holder as ImageTextViewHolder
                val storeLeaflet = (data as ArrayList<*>)[position] as StoreLeaflet

                // Populate the store leaflets
                pelroTraViewHolder.titleView.text = storeLeaflet.title
                val dateRange = StringHelpers.joinThree(
                    DateUtils2.formatIsoToShortDate(
                        storeLeaflet.dateStart
                    ), " - ", DateUtils2.formatIsoToShortDate(
                        storeLeaflet.dateEnd
                    )
                )
                pelroTraViewHolder.subtitleView.text = dateRange
                Glide.with((auxiliaryObject as Context))
                    .load(storeLeaflet.thumbnailUrl)
                    .diskCacheStrategy(glideOption)
                    .centerCrop()
                    .into(pelroTraViewHolder.iconView)
                // A tap on the row sends the leaflet with tag 8.
                pelroTraViewHolder.itemView
                    .setOnClickListener(ClickHandler(8, this, storeLeaflet))
            }

            8 -> {
                val voucherHistoryViewHolderTwo = holder as SummaryViewHolder
                val vouchers = data as ArrayList<*>
                // Each row is compared with the one before it; the first row has none.
                val voucherHistoryTwo = if (position == 0) null else vouchers[position - 1] as Voucher
                val currentVoucherHistory = vouchers[position] as Voucher
                // The date header shows only when a row's history date differs from the previous
                // row's. For example, dates A, A, B show a header on rows 0 and 2 and hide it on
                // row 1. Equal dates share one header only when they are next to each other in the
                // list.
                if (voucherHistoryTwo != null && currentVoucherHistory.historyDate.isEqual(voucherHistoryTwo.historyDate)) {
                    voucherHistoryViewHolderTwo.totalView.visibility = View.GONE
                } else {
                    voucherHistoryViewHolderTwo.totalView.text =
                        currentVoucherHistory.historyDate.format(auxiliaryObjectTwo as DateTimeFormatter)
                    voucherHistoryViewHolderTwo.totalView.visibility = View.VISIBLE
                }
                val activity = auxiliaryObject as TelmeNiaHistoryActivity
                // Reward vouchers show their value. Return vouchers show their value followed by
                // an icon. All other types show the value together with the spend amount.
                if (AppUtils.toVoucherType(currentVoucherHistory.voucherType) == VoucherType2.RewardVoucher) {
                    voucherHistoryViewHolderTwo.nameView.text = activity.getString(
                        R.string.reward_voucher_history_reward_value,
                        DateUtils2.formatEuroAmount(currentVoucherHistory.voucherValue)
                    )
                } else if (AppUtils.toVoucherType(currentVoucherHistory.voucherType) == VoucherType2.ReturnVoucher) {
                    voucherHistoryViewHolderTwo.nameView.text = activity.getString(
                        R.string.reward_voucher_history_return_value,
                        DateUtils2.formatEuroAmount(currentVoucherHistory.voucherValue)
                    )
                    // Both the icon padding and its width come from the same xsPadding dimension.
                    val padding = activity.resources.getDimensionPixelOffset(R.dimen.xsPadding)
                    val pictureWidth = activity.resources.getDimensionPixelOffset(R.dimen.xsPadding)
                    // Append the icon placeholder and replace it with the return icon
                    val nameView = voucherHistoryViewHolderTwo.nameView
                    // The placeholder text is appended after a space, and AppUtils.addIcon then
                    // swaps that text for the return icon.
                    val iconPlaceholder = nameView.context.getString(R.string.icon_placeholder)
                    nameView.text = "${nameView.text} $iconPlaceholder"
                    AppUtils.addIcon(nameView, iconPlaceholder, R.drawable.ic_return_small, padding, pictureWidth)
                } else {
                    voucherHistoryViewHolderTwo.nameView.text = activity.getString(
                        R.string.voucher_history_worth_value_string,
                        DateUtils2.formatEuroAmount(currentVoucherHistory.voucherValue),
                        DateUtils2.formatEuroAmount(currentVoucherHistory.voucherSpend)
                    )
                }
                voucherHistoryViewHolderTwo.quantityView.text = currentVoucherHistory.voucherNumber
                // The record type code picks both the status text and its background. "P" and any
                // unknown code show pending, "E" expired and "R" redeemed.
                val voucherState = currentVoucherHistory.recordType
                val stateOneTwo: Pair<String, Drawable?> = when (voucherState) {
                    "P" -> Pair(
                        activity.getString(R.string.voucher_history_pending),
                        AppCompatResources.getDrawable(activity, R.drawable.background_state_pending)
                    )

                    "E" -> Pair(
                        activity.getString(R.string.voucher_history_expired),
                        AppCompatResources.getDrawable(activity, R.drawable.background_state_expired)
                    )

                    "R" -> Pair(
                        activity.getString(R.string.voucher_history_redeemed),
                        AppCompatResources.getDrawable(activity, R.drawable.background_state_redeemed)
                    )

                    else -> Pair(
                        activity.getString(R.string.voucher_history_pending),
                        AppCompatResources.getDrawable(activity, R.drawable.background_state_pending)
                    )
                }
                voucherHistoryViewHolderTwo.priceView.text = stateOneTwo.first
                voucherHistoryViewHolderTwo.priceView.background = stateOneTwo.second
            }

            else -> {
                // Small voucher cards read their rows from auxiliaryObject, which mode 9 fills
                // with the voucher list.
                val voucherViewHolder = holder as TelmeNiaViewHolder
                val promotionList = auxiliaryObject as List<*>

                // Items in this list must be HomeItem values. Only Voucher and
                // QuanomexHomeWelcomeVoucher are bound; other item types leave the holder as it was.
                val eligibleClickCallback = promotionList[position] as HomeItem
                // This is the adapter given to the holder in onCreateViewHolder; its objects field
                // holds the BaseActivity used as Context below.
                val adapter = voucherViewHolder.adapter
                val binding = voucherViewHolder.voucherBinding
                if (eligibleClickCallback is Voucher) {
                    val v2 = eligibleClickCallback
                    // An unusable voucher gets no tap handler. A usable one sends itself with tag
                    // 0 and gets the press effect.
                    if (!VoucherCardHelper.isVoucherUsable(v2)) {
                        binding.root.setOnClickListener(null)
                    } else {
                        binding.root.setOnClickListener(VoucherClickListener(adapter, v2, 0))
                        ViewHelper.applyPressEffect(binding.root)
                    }

                    // Data
                    val eligibleFrom = DateUtils2.formatLocalDate(v2.localDateEligible)
                    // The valid-dates text joins the formatted eligible and expiry dates into one
                    // string resource.
                    val eligibleTo = DateUtils2.formatLocalDate(v2.localDateExpire)
                    val context: Context = adapter.objects as BaseActivity
                    binding.labelItemQuanomexVoucherSmallValid.visibility = View.VISIBLE
                    binding.labelItemQuanomexVoucherSmallValid.text = context.getString(
                        R.string.voucher_card_valid_dates,
                        eligibleFrom,
                        eligibleTo
                    )
                    val voucherType = AppUtils.toVoucherType(v2.voucherType)
                    val currentCurrency = binding.labelItemQuanomexVoucherSmallRewardVoucher
                    val referencePrice = binding.labelItemQuanomexVoucherSmallReturn
                    val priceBinding = binding.voucherItemQuanomexVoucherSmall
                    val referenceCurrency = priceBinding.root
                    // The voucher type's ordinal picks the amount display. Ordinal 0 shows one
                    // euro value and ordinal 1 shows the value through formatCurrencyAmount with 0
                    // as its second argument. Every other type shows the two-line panel with value
                    // and spend. Each branch sets all three views' visibility, so recycled cards
                    // stay consistent.
                    when (voucherType.ordinal) {
                        0 -> {
                            referenceCurrency.visibility = View.GONE
                            referencePrice.visibility = View.GONE
                            currentCurrency.visibility = View.VISIBLE
                            currentCurrency.text = DateUtils2.formatEuroAmount(v2.voucherValue)
                        }

                        1 -> {
                            referenceCurrency.visibility = View.GONE
                            referencePrice.visibility = View.VISIBLE
                            currentCurrency.visibility = View.GONE
                            referencePrice.text =
                                DateUtils2.formatCurrencyAmount(v2.voucherValue, 0)
                        }

                        else -> {
                            referenceCurrency.visibility = View.VISIBLE
                            referencePrice.visibility = View.GONE
                            currentCurrency.visibility = View.GONE
                            val valueSignificance = DateUtils2.formatEuroAmount(v2.voucherValue)
                            val price = DateUtils2.formatEuroAmount(v2.voucherSpend)
                            priceBinding.topAmountView.text = valueSignificance
                            priceBinding.bottomAmountView.text = price
                        }
                    }
                    // When eligibility is one or more days away, the card shows the available-soon
                    // block instead of the expiry text and puts a tag 1 handler on the item view.
                    // For example, 3 days away gives 3 and that layout. Today or a past date gives
                    // 0 or less and shows the expiry text.
                    val daysToEligible = DateRangeUtils.daysUntil(v2.localDateEligible)
                    val dateContainerLayout = binding.actionItemQuanomexVoucherSmallAvailableSoon
                    val currentDate = binding.labelItemQuanomexVoucherSmallExpiresText
                    if (daysToEligible >= 1) {
                        dateContainerLayout.visibility = View.VISIBLE
                        currentDate.visibility = View.GONE
                        voucherViewHolder.itemView
                            .setOnClickListener(VoucherClickListener(adapter, v2, 1))
                    } else {
                        dateContainerLayout.visibility = View.GONE
                        currentDate.visibility = View.VISIBLE
                    }

                    // Expiry text
                    val expireLabel = StringHelpers.concatTwo(
                        context.getString(R.string.label_voucher_card_label_expire),
                        " "
                    )
                    // The expiry range ordinal picks the text. Ordinal 0 shows the expired string
                    // on its own; 1 and 2 add "today" and "tomorrow" after the expire label.
                    // Ordinals 3 and 4 add the full UK English weekday name. Ordinals 5 and 6 add
                    // a slash-separated date built from the start of that day in the device's time
                    // zone. Any other ordinal throws.
                    val endString =
                        when (DateRangeUtils.expiryRange(v2.localDateExpire).ordinal) {
                            0 -> context.getString(R.string.voucher_expired)

                            1 -> StringHelpers.concatTwo(
                                expireLabel,
                                context.getString(R.string.voucher_expiry_today)
                            )

                            2 -> StringHelpers.concatTwo(
                                expireLabel,
                                context.getString(R.string.voucher_expiry_tomorrow)
                            )

                            3, 4 -> StringHelpers.concatTwo(
                                expireLabel,
                                v2.localDateExpire.dayOfWeek.getDisplayName(
                                    TextStyle.FULL,
                                    Locale.UK
                                )
                            )

                            5, 6 -> StringHelpers.concatTwo(
                                expireLabel,
                                DateUtils2.formatDmySlash(GregorianCalendar.from(v2.localDateExpire.atStartOfDay(ZoneId.systemDefault())))
                            )

                            else -> throw NoWhenBranchMatchedException()
                        }
                    currentDate.text = endString
                    val isVoucherUsable = VoucherCardHelper.isVoucherUsable(v2)
                    val expireColor = ContextCompat.getColor(context, R.color.body)
                    val expiryRange = DateRangeUtils.expiryRange(v2.localDateExpire)
                    // Red text is used only for usable vouchers that expire today or tomorrow.
                    // Both remaining branches use the body colour.
                    if (isVoucherUsable && (expiryRange == ExpiryRange.TODAY || expiryRange == ExpiryRange.TOMORROW)) {
                        currentDate.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.error500
                            )
                        )
                    } else if (isVoucherUsable) {
                        currentDate.setTextColor(expireColor)
                    } else {
                        currentDate.setTextColor(expireColor)
                    }
                } else if (eligibleClickCallback is QuanomexHomeWelcomeVoucher) {
                    // The welcome card fills only the two-line amount panel and always shows the
                    // available-soon block, which gets a tag 18 handler. The expiry and
                    // valid-dates labels are hidden.
                    binding.voucherItemQuanomexVoucherSmall.topAmountView.text = eligibleClickCallback.topText
                    binding.voucherItemQuanomexVoucherSmall.bottomAmountView.text = eligibleClickCallback.bottomText
                    val availableSoon = binding.actionItemQuanomexVoucherSmallAvailableSoon
                    availableSoon.visibility = View.VISIBLE
                    binding.labelItemQuanomexVoucherSmallExpiresText.visibility = View.GONE
                    binding.labelItemQuanomexVoucherSmallValid.visibility = View.GONE

                    // Set click listeners
                    availableSoon.setOnClickListener(TaggedClickListener(adapter, 18))
                }
            }
        }
    }

    // endregion
    // region OVERRIDDEN METHODS.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Layouts are chosen by the same mode switch as binding. The carousel and shop now modes
        // switch again on the per-row viewType from getItemViewType.
        when (viewTypeApplications) {
            0 -> {
                when (CategoryTypeKey.typeFor(viewType)) {
                    ItemTypes2.PROMOTION -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_quanomex_home_carusel_image, parent, false)
                        val promotionViewHolder = ButtonViewHolder(v)
                        // The carousel holder's icon and button are looked up once here, so
                        // binding can set them without further lookups.
                        promotionViewHolder.icon = v.findViewById(R.id.img_item_quanomex_home_carusel_image)
                        promotionViewHolder.button = v.findViewById(R.id.button_item_quanomex_home_carusel_image)
                        return promotionViewHolder
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            1 -> {
                val filterCheckBoxView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_filter, parent, false)
                // The filter row layout is inflated as-is; the holder finds its own checkbox.
                return FilterCheckBoxViewHolder(filterCheckBoxView!!)
            }

            2 -> {
                // The category constructor receives no Context, so the parent's Context is stored
                // here. Binding in modes 2 and 3 reads it, and RecyclerView always creates a
                // holder before binding it.
                auxiliaryObject = parent.context
                val binding = ItemHorizontalCategoryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return HorizontalCategoryViewHolder(binding)
            }

            3 -> {
                auxiliaryObject = parent.context
                val searchCategoryView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_horizontal_search_category, parent, false)
                return CategoryViewHolder(searchCategoryView!!)
            }

            4 -> {
                val baseOrderConfirmationView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_order_confirmation_product, parent, false)
                // The holder keeps this adapter so its favourite tap handler can reach it.
                return OrderConfirmationViewHolder(
                    this,
                    baseOrderConfirmationView!!
                )
            }

            5 -> {
                val paymentMethodView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_payment_method, parent, false)
                return PaymentMethodViewHolder2(paymentMethodView)
            }

            6 -> {
                // In shop now, ordinals 1 and 3 inflate the same shop item layout and holder. The
                // footer is inflated into an ImageTextViewHolder whose views are never looked up.
                val viewHolder: RecyclerView.ViewHolder =
                    when (AddressType.fromViewType(viewType).ordinal) {
                        0 -> {
                            val headerViewTwo = LayoutInflater.from(parent.context)
                                .inflate(R.layout.item_shop_now_header, parent, false)
                            val shopNowSectionViewHolder = ShopNowSectionViewHolder(headerViewTwo)
                            // Section header views are found once per holder and then reused by
                            // every bind.
                            shopNowSectionViewHolder.shopNowHeaderTitle = headerViewTwo
                                .findViewById(R.id.item_shop_new_header_title)
                            shopNowSectionViewHolder.shopNowHeaderDivider = headerViewTwo
                                .findViewById(R.id.item_shop_now_header_divider)
                            shopNowSectionViewHolder
                        }

                        1 -> {
                            val view = LayoutInflater.from(parent.context)
                                .inflate(R.layout.item_shop_now, parent, false)
                            ShopItemViewHolder(view)
                        }

                        2 -> {
                            val shopNowFooter = LayoutInflater.from(parent.context)
                                .inflate(R.layout.footer_quanomex_home_pages, parent, false)
                            ImageTextViewHolder(shopNowFooter)
                        }

                        3 -> {
                            val shopItemView = LayoutInflater.from(parent.context)
                                .inflate(R.layout.item_shop_now, parent, false)
                            ShopItemViewHolder(shopItemView)
                        }

                        4 -> {
                            val headerItemView = LayoutInflater.from(parent.context)
                                .inflate(R.layout.item_shop_now_header_item, parent, false)
                            val shopNowHeaderItemOne = ShopNowHeaderViewHolder(headerItemView)
                            // All header item views are looked up once here; binding only sets
                            // their text, visibility and listeners.
                            shopNowHeaderItemOne.shopNowHeaderItemTitle = headerItemView.findViewById(R.id.shop_now_header_item_title)
                            shopNowHeaderItemOne.shopNowHeaderItemDescription = headerItemView.findViewById(R.id.shop_now_header_item_description)
                            shopNowHeaderItemOne.shopNowHeaderItemWebsiteLink = headerItemView.findViewById(R.id.shop_now_header_item_website_link_layout)
                            shopNowHeaderItemOne.shopNowHeaderItemWebsite = headerItemView.findViewById(R.id.shop_now_header_item_website)
                            shopNowHeaderItemOne.shopNowHeaderItemDeliveredContainer = headerItemView.findViewById(R.id.shop_now_header_item_delivered_by_layout)
                            shopNowHeaderItemOne.shopNowHeaderItemDeliveredBy = headerItemView.findViewById(R.id.shop_now_header_item_delivered_by)
                            shopNowHeaderItemOne.shopNowHeaderItemArrow = headerItemView.findViewById(R.id.item_shop_now_header_item_arrow)
                            shopNowHeaderItemOne.shopNowHeaderItemShopInStoreImage = headerItemView.findViewById(R.id.shop_now_header_item_shop_in_store_icon)
                            shopNowHeaderItemOne.shopNowHeaderItemShopInStoreTitle = headerItemView.findViewById(R.id.shop_now_header_item_shop_in_store_title)
                            shopNowHeaderItemOne.shopNowHeaderItemShopInStoreLayout = headerItemView.findViewById(R.id.shop_now_header_item_shop_in_store_layout)
                            shopNowHeaderItemOne.shopNowHeaderItemShopInStoreDivider = headerItemView.findViewById(R.id.shop_now_header_item_shop_in_store_divider)
                            shopNowHeaderItemOne
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                return viewHolder
            }

            7 -> {
                val pelroTraView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_store_leaflets, parent, false)
                val pelroTraViewHolder =
                    ImageTextViewHolder(pelroTraView!!)
                // Leaflet holders get their title, date and image views wired once at creation.
                pelroTraViewHolder.titleView = pelroTraView
                    .findViewById(R.id.tv_item_store_leaflet_title)
                pelroTraViewHolder.subtitleView = pelroTraView
                    .findViewById(R.id.tv_item_store_leaflet_date)
                pelroTraViewHolder.iconView = pelroTraView
                    .findViewById(R.id.img_item_store_leaflet)
                return pelroTraViewHolder
            }

            8 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_value_club_history, parent, false)
                // The history holder maps its name, code, status and date labels to nameView,
                // quantityView, priceView and totalView.
                val voucherHistoryViewHolder = SummaryViewHolder(v!!)
                voucherHistoryViewHolder.nameView = v.findViewById(R.id.label_value_club_history_name)
                voucherHistoryViewHolder.quantityView = v
                    .findViewById(R.id.label_value_club_history_code)
                voucherHistoryViewHolder.priceView = v
                    .findViewById(R.id.label_value_club_history_status)
                voucherHistoryViewHolder.totalView = v
                    .findViewById(R.id.label_value_club_history_date)
                return voucherHistoryViewHolder
            }

            else -> {
                // Mode 9, and any mode not listed above, inflates the small horizontal voucher
                // card.
                val binding = ItemQuanomexVoucherSmallHorizontalBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // The holder keeps this adapter so binding can reach objects, which holds the
                // activity in mode 9.
                val viewHolder = TelmeNiaViewHolder(this, binding)
                return viewHolder
            }
        }
    }

    // endregion
    companion object {
        /** Logs a click on a shop now item. */
        @JvmStatic
        fun logShopNowClick(action: String?, userType: String?, link: String?) {
            // Sends one analytics event named "Shop now (clicks)" with Action, User type and Link
            // properties. Null arguments are placed into the map as null values.
            AnalyticsManager.dispatchEvent(
                LogEvent(
                    "Shop now (clicks)",
                    mapOf(
                        Pair("Action", action),
                        Pair("User type", userType),
                        Pair("Link", link)
                    )
                )
            )
        }
    }
}
