/*
 * Binds Product items to one of two row layouts, chosen for the whole list by
 * useConfirmationLayout. The order-confirmation row shows totals, substitution state and an
 * optional selection checkbox. The store row shows a quantity stepper. Selection lives in
 * selectedIds. The public select, clear and set methods and the row checkboxes all change it, then
 * call notifyDataSetChanged and onSelectionChanged. Stepper rows pass quantity changes to
 * QuantityActionHandler with a mode code set by keepQuantityWhenZero.
 */
package adapters

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.forms.DateUtils2
import com.bumptech.glide.Glide
import com.quanomex.valueclubcard.R
import compat.ContextCompatHelper
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.orderInformation.OrderInformationActivity

/**
 * items is changed in place by removeProductById and updateQuantity, so a caller holding the same
 * ArrayList sees those changes. The three Boolean flags stay fixed for the adapter's lifetime.
 */
class ProductListAdapter2(
    private val activity: OrderInformationActivity,
    val items: ArrayList<Product>,
    private val keepQuantityWhenZero: Boolean,
    private val useConfirmationLayout: Boolean,
    private val strikeThroughOldPrice: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: ProductCountListener?= null

    /**
     * plusMinusBlocked locks every store row's stepper, but the progress spinner appears only on
     * the row whose index equals selectedPosition. The default of -1 matches no row.
     */
    var plusMinusBlocked = false
    var selectionMode = false
    var selectedPosition = -1
    /**
     * A LinkedHashSet keeps ids unique and in insertion order, so adding an id twice has no
     * effect.
     */
    val selectedIds = LinkedHashSet<Int>()

    var onSelectionChanged: (() -> Unit)? = null

    /**
     * Any id not present in items is dropped, and two products that share an id collapse into one
     * entry.
     */
    fun selectAll() {
        selectedIds.clear()
        selectedIds.addAll(items.map { it.id })
        notifyDataSetChanged()
        onSelectionChanged?.invoke()
    }

    fun clearSelection() {
        selectedIds.clear()
        notifyDataSetChanged()
        onSelectionChanged?.invoke()
    }

    /**
     * Builds a fresh set in list order on every call, without touching selectedIds or notifying
     * anyone.
     */
    fun getAllProductIds(): LinkedHashSet<Int> {
        val ids = LinkedHashSet<Int>()
        for (i in items.indices) {
            ids.add(items[i].id)
        }
        return ids
    }

    /**
     * Removes only the first product with that id and reports whether one was found. The id stays
     * in selectedIds, and onSelectionChanged is not called.
     */
    fun removeProductById(productId: Int): Boolean {
        val index = items.indexOfFirst { it.id == productId }
        return if (index != -1) {
            items.removeAt(index)
            notifyDataSetChanged()
            true
        } else {
            false
        }
    }

    /**
     * Changes only the first matching product, and an unknown id is ignored without a rebind.
     * After the rebind, the new value shows in the quantity label and total, or in the stepper.
     */
    fun updateQuantity(productId: Int, newQuantity: Int) {
        val item = items.find { it.id == productId }
        if (item != null) {
            item.quantity = newQuantity
            notifyDataSetChanged()
        }
    }

    /**
     * Copies the ids, so later changes to the passed set do not affect the selection. Ids with no
     * matching product are kept.
     */
    fun setSelectedIds(ids: Set<Int>) {
        selectedIds.clear()
        selectedIds.addAll(ids)
        notifyDataSetChanged()
        onSelectionChanged?.invoke()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType returns only the two companion constants, and any other value would fall
        // through to the store layout.
        return if (viewType == VIEW_TYPE_CONFIRMATION) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_order_confirmation_product, parent, false)
            OrderConfirmationViewHolder2(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_store_product_vertical, parent, false)
            StoreProductViewHolder2(itemView)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (useConfirmationLayout) VIEW_TYPE_CONFIRMATION else VIEW_TYPE_STORE
    }

    override fun getItemCount(): Int = items.count()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (holder) {
            is OrderConfirmationViewHolder2 -> {
                // A substituted product always gets the tinted background and a struck total,
                // whatever strikeThroughOldPrice says.
                if (item.substitutedByProduct != null) {
                    holder.substitutedLayout.visibility = View.VISIBLE
                    holder.background.setBackgroundColor(
                        ContextCompatHelper.getColor(
                            holder.itemView.context, R.color.mainBackground))

                    // Always strike through price when substituted
                    holder.priceTotal.paintFlags = holder.priceTotal.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    holder.substitutedLayout.visibility = View.GONE
                    holder.background.setBackgroundColor(
                        ContextCompatHelper.getColor(holder.itemView.context, R.color.white))

                    // Only strike through if needed
                    if (strikeThroughOldPrice) {
                        holder.priceTotal.paintFlags = holder.priceTotal.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        // The flag is cleared explicitly because holders are recycled. Without
                        // this, a row last used for a substituted product would keep its
                        // strike-through.
                        holder.priceTotal.paintFlags = holder.priceTotal.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }
                }

                holder.name.text = item.name

                // Uses the first image's thumbnail and falls back to imageUrl when images is null
                // or empty or that thumbnail is null. A null or empty result skips Glide and shows
                // the placeholder; otherwise Glide shows the same placeholder while loading and if
                // the load fails.
                val imageUrl = item.images?.firstOrNull()?.thumbnail ?: item.imageUrl
                val targetImage = holder.image
                if (imageUrl.isNullOrEmpty()) {
                    targetImage.setImageResource(R.drawable.ic_product_placeholder)
                } else {
                    Glide.with(holder.itemView.context).load(imageUrl)
                        .placeholder(R.drawable.ic_product_placeholder)
                        .error(R.drawable.ic_product_placeholder)
                        .into(targetImage)
                }

                val currency = item.currency
                val quantity = item.quantity
                val specialPrice = item.specialPrice

                val priceTotal = holder.priceTotal
                val priceOld = holder.priceOld
                val price = holder.price

                // With a special price, price shows it in the reductions colour and priceOld shows
                // the regular price struck through. The total multiplies the parsed special price
                // by quantity: "2.50" with quantity 3 gives 7.5, and an unparsable string counts
                // as 0.0.
                if (!specialPrice.isNullOrEmpty()) {
                    val formatter = DateUtils2.dmySlashFormat
                    price.text = DateUtils2.formatPriceStringWithPattern(specialPrice, currency)
                    price.setTextColor(ContextCompatHelper.getColor(holder.itemView.context, R.color.reductions))
                    priceOld.text = DateUtils2.formatPriceStringWithPattern(item.price, currency)
                    priceOld.paintFlags = priceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    priceOld.visibility = View.VISIBLE

                    try {
                        val totalPrice = specialPrice.toDoubleOrNull() ?: 0.0
                        priceTotal.text = DateUtils2.formatPriceWithPattern(totalPrice * quantity, currency)
                    } catch (ignored: Exception) {
                    }

                    try {
                        val special = specialPrice.toDoubleOrNull()
                        val regular = item.price?.toDoubleOrNull()
                        // The struck price is hidden again when it would not be a reduction. A
                        // special price of "5.00" against "4.00" or "5.00" hides it, and it stays
                        // visible if either value fails to parse.
                        if (special != null && regular != null && special >= regular) {
                            priceOld.visibility = View.GONE
                        }
                    } catch (ignored: NumberFormatException) {
                    }
                } else {
                    val formatter = DateUtils2.dmySlashFormat
                    price.text = DateUtils2.formatPriceStringWithPattern(item.price, currency)
                    priceOld.visibility = View.GONE
                    // The style is applied before the colour because a text appearance can carry
                    // its own text colour, which the following setTextColor overrides.
                    price.setTextAppearance(R.style.Subtitle1)
                    price.setTextColor(ContextCompatHelper.getColor(holder.itemView.context, R.color.black))

                    try {
                        val totalPrice = item.price?.toDoubleOrNull() ?: 0.0
                        priceTotal.text = DateUtils2.formatPriceWithPattern(totalPrice * quantity, currency)
                    } catch (ignored: Exception) {
                    }
                }

                val qtyText = holder.itemView.context.getString(R.string.label_quantity_number_x, quantity.toString())
                holder.quantity.text = qtyText

                if (TextUtils.isEmpty(item.specialLabel)) {
                    holder.special.visibility = View.GONE
                } else {
                    holder.special.text = item.specialLabel
                    holder.special.visibility = View.VISIBLE
                }

                val depositReturn = holder.depositReturn
                // A deposit of null or exactly 0f hides the view. Any other value, negative ones
                // included, goes to setValue.
                if (item.depositTaxValue == null || item.depositTaxValue == 0f) {
                    depositReturn.visibility = View.GONE
                } else {
                    depositReturn.visibility = View.VISIBLE
                    depositReturn.setValue(item.depositTaxValue!!)
                }

                holder.favoriteImage.visibility = View.GONE

                val checkBox = holder.checkbox
                if (selectionMode) {
                    checkBox.visibility = View.VISIBLE
                    // The old listener is removed before isChecked is set, so restoring a recycled
                    // row's checkbox does not run a toggle for the wrong product.
                    checkBox.setOnCheckedChangeListener(null)
                    checkBox.isChecked = selectedIds.contains(item.id)
                    // Ignores the new checked value and flips whether item.id is in the set, then
                    // rebinds all rows and reports the change.
                    checkBox.setOnCheckedChangeListener { _, _ ->
                        if (selectedIds.contains(item.id)) selectedIds.remove(item.id) else selectedIds.add(item.id)
                        notifyDataSetChanged()
                        onSelectionChanged?.invoke()
                    }
                    // A tap anywhere on the row flips the checkbox, which runs the listener above.
                    holder.itemView.setOnClickListener {
                        checkBox.isChecked = !checkBox.isChecked
                    }
                } else {
                    checkBox.visibility = View.GONE
                    // Clearing the click keeps a recycled row from holding a toggle listener left
                    // over from selection mode.
                    holder.itemView.setOnClickListener(null)
                }
            }

            is StoreProductViewHolder2 -> {
                holder.name.text = item.name

                // For example, selectedPosition 4 with plusMinusBlocked true shows the spinner
                // only on row 4. With plusMinusBlocked false, no row shows it.
                if (selectedPosition == position && plusMinusBlocked) {
                    holder.progress.visibility = View.VISIBLE
                } else {
                    holder.progress.visibility = View.GONE
                }

                val imageUrl = item.images?.firstOrNull()?.thumbnail?: item.imageUrl
                val targetImage = holder.image
                if (imageUrl.isNullOrEmpty()) {
                    targetImage.setImageResource(R.drawable.ic_product_placeholder)
                } else {
                    Glide.with(holder.itemView.context).load(imageUrl)
                        .placeholder(R.drawable.ic_product_placeholder)
                        .error(R.drawable.ic_product_placeholder)
                        .into(targetImage)
                }

                val currency = item.currency
                val specialPrice = item.specialPrice
                val context = activity

                val priceOld = holder.priceOld
                val price = holder.price

                // Unlike confirmation rows, a specialPrice of exactly "0.00" counts as no special
                // price here. "0" or "0.0" would still show as a reduction.
                if (specialPrice.isNullOrEmpty() || item.specialPrice == "0.00") {
                    val formatter = DateUtils2.dmySlashFormat
                    price.text = DateUtils2.formatPriceStringWithPattern(item.price, currency)
                    priceOld.visibility = View.GONE
                    price.setTextAppearance(R.style.Subtitle1)
                    price.setTextColor(ContextCompatHelper.getColor(context, R.color.black))
                } else {
                    val formatter = DateUtils2.dmySlashFormat
                    price.text = DateUtils2.formatPriceStringWithPattern(item.specialPrice, currency)
                    price.setTextColor(ContextCompatHelper.getColor(context, R.color.reductions))
                    priceOld.text = DateUtils2.formatPriceStringWithPattern(item.price, currency)
                    priceOld.paintFlags = priceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    priceOld.visibility = View.VISIBLE
                }

                if (TextUtils.isEmpty(item.specialLabel)) {
                    holder.special.visibility = View.GONE
                } else {
                    holder.special.text = item.specialLabel
                    holder.special.visibility = View.VISIBLE
                }

                val depositReturn = holder.depositReturn
                if (item.depositTaxValue == null || item.depositTaxValue == 0f) {
                    depositReturn.visibility = View.GONE
                } else {
                    depositReturn.visibility = View.VISIBLE
                    depositReturn.setValue(item.depositTaxValue!!)
                }

                holder.plusMinus.visibility = View.GONE
                holder.plusMinusForCartLayout.visibility = View.VISIBLE

                val quantity = item.quantity
                holder.plusMinusForCart.apply {
                    // The stepper is reset on every bind, with this row's quantity, a zero
                    // debounce delay and the adapter-wide block flag.
                    setQuantity(quantity)
                    setDebounceDelay(0L)
                    setPlusMinusBlocked(this@ProductListAdapter2.plusMinusBlocked)
                    holder.addNoteButton.visibility = View.GONE
                    // INVISIBLE, rather than GONE, hides the remove button but keeps its space in
                    // the layout.
                    holder.removeButton.visibility = View.INVISIBLE

                    // Mode 0 keeps the stepper's quantity UI when it reaches zero. Mode 1 makes
                    // originQuantity the minimum instead. The handler captures this bind's holder
                    // and position.
                    if (keepQuantityWhenZero) {
                        setKeepQuantityUiWhenZero(true)
                        setOnQuantityChangedListener(QuantityActionHandler(this@ProductListAdapter2, holder, position, item, 0))
                    } else {
                        setKeepQuantityUiWhenZero(false)
                        setMinQuantity(item.originQuantity)
                        setOnQuantityChangedListener(QuantityActionHandler(this@ProductListAdapter2, holder, position, item, 1))
                    }
                }

                holder.favoriteImage.visibility = View.GONE
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_CONFIRMATION = 1
        private const val VIEW_TYPE_STORE = 0
    }
}
