/*
 * Feeds a cart RecyclerView from a mixed list in which each entry's itemType picks one of five row
 * kinds: out-of-stock product, in-stock product, a recommendations carousel, a view-all toggle and
 * an out-of-stock notice. onCreateViewHolder inflates the layout for the type, onBindViewHolder
 * fills it, and both product kinds go through bindProduct. A quantity edit goes through
 * updateQuantity, which checks age and quantity limits, marks the row as pending and hands the
 * product to the quantity listener. hasPendingSelection and selectedPosition carry that pending
 * state across rebinds, and most changes redraw the whole list with notifyDataSetChanged.
 */
package adapters

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.Product
import app.cart.CartDialogListener
import app.cart.CartDialogListener2
import app.cart.CartFragmentListener
import app.cart.CartProductListener
import app.cart.FavoriteHandler
import app.giftcard5.MultiTypeHandler
import app.activity.BaseActivity
import compat.ContextCompatHelper
import decorations.SpaceItemDecoration
import app.forms.formatPriceString
import app.address.AddressEntityMapper
import eu.garlatra.customer.views.customviews.CustomPlusMinusView.Companion.setQuantityInternal
import items.AddressListItem as ItemTypeEntity
import app.callbacks2.ClickDispatcher
import app.tasks.ViewHelper

/**
 * Every cartItems entry must be an ItemTypeEntity, and entries of type 40 or 60 must also be a
 * Product, or the casts in getItemViewType and onBindViewHolder throw ClassCastException.
 */
class CartAdapter(
    val cartItems: ArrayList<Any>,
    val recommendations: ArrayList<Any>,
    val context: BaseActivity,
    val orderType: Int?,
    currency: String,
    val viewAllThreshold: Int?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Flipped by the toggle row's click listener; in the binding shown here it only decides
     * whether that row reads "view all" or "view less".
     */
    var isViewAllExpanded: Boolean = false

    var onItemClickListener: CartProductListener? = null
    var onRemoveListener: CartDialogListener2? = null
    var onAddListener: FavoriteHandler? = null
    var onDeleteListener: CartDialogListener? = null
    var onQuantityChangeListener: CartFragmentListener? = null
    var onRecommendationClickListener: CartProductListener? = null
    var onRecommendationRemoveListener: CartDialogListener2? = null
    var onRecommendationAddListener: FavoriteHandler? = null
    var onRecommendationQuantityListener: CartFragmentListener? = null
    /**
     * Points at the progress view of the row whose quantity change was last sent.
     */
    var selectedView: View? = null
    /**
     * The adapter position of the row last acted on, either by a quantity change or a favorite
     * tap; it stays NO_POSITION until then.
     */
    var selectedPosition: Int = RecyclerView.NO_POSITION
    val recommendationHandler = Handler()
    /**
     * Set to true by updateQuantity and by favorite taps, and never set back anywhere in this
     * adapter; while true, every product row's plus-minus control is blocked.
     */
    var hasPendingSelection: Boolean = false
    var enabled = true
    val handlerDelay = 4000

    val selectedPositions = ArrayList<Any>()
    val removedItems: ArrayList<Product> = ArrayList()


    /**
     * Only cartItems are counted, because the recommendations are drawn inside the single carousel
     * row.
     */
    override fun getItemCount(): Int {
        return cartItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return (cartItems[position] as ItemTypeEntity).itemType
    }

    /**
     * Dispatches on the holder's view type; a type outside the five handled here gets a product
     * holder from onCreateViewHolder but is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder.itemViewType) {
            // Out-of-stock product row
            40 -> {

                val product = cartItems[position] as Product
                bindProduct(product, holder as ProductVerticalViewHolder2, position, true)
            }
            // "You may also like" carousel
            10 -> {

                val hrHolder = holder as HorizontalProductsViewHolder
                hrHolder.titleLabel.text = context.getString(R.string.title_you_may_also_like)
                hrHolder.viewAllLabel.isGone = true
                hrHolder.recycler.setHasFixedSize(true)

                // Holders are recycled, so the layout manager and spacing are set up only on a
                // holder's first bind; without these checks every rebind would stack another
                // decoration and widen the gaps.
                if (hrHolder.recycler.layoutManager == null) {
                    val linearLayoutManager = LinearLayoutManager(
                        hrHolder.recycler.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    // Lets the horizontal list prepare five items ahead when it is nested in the
                    // vertical list.
                    linearLayoutManager.initialPrefetchItemCount = 5
                    hrHolder.recycler.layoutManager = linearLayoutManager

                    if (hrHolder.recycler.itemDecorationCount == 0) {
                        val spaceSize = hrHolder.recycler.resources.getDimensionPixelSize(R.dimen.smPadding)
                        // A negative index appends the decoration after any that are already
                        // present.
                        hrHolder.recycler.addItemDecoration(SpaceItemDecoration(spaceSize, 2), -1)
                    }
                }
                // A new adapter is built on every bind and takes only the Product entries from
                // recommendations; for example, a list holding two Products and one other object
                // shows two cards.
                val productAdapter = ProductListAdapter(context, recommendations.filterIsInstance<Product>(), null)
                hrHolder.recycler.adapter = productAdapter
                // Flips the same expanded flag that the toggle row uses and redraws the list, so
                // the toggle's label changes too.
                hrHolder.viewAllLabel.setOnClickListener {
                    isViewAllExpanded = !isViewAllExpanded
                    notifyDataSetChanged()

                }
            }
            // "View all" / "View less" toggle row
            50 -> {

                holder as ViewAllViewHolder
                ViewHelper.setupClickable(holder.viewAllLabel)
                // For example, a threshold of 3 shows the label, while 2 or null hides it.
                if (viewAllThreshold != null && viewAllThreshold > 2) {
                    holder.viewAllLabel?.visibility = View.VISIBLE
                } else {
                    holder.viewAllLabel?.visibility = View.GONE
                }
                if (isViewAllExpanded) {
                    holder.viewAllLabel?.text = context.getString(R.string.label_view_less)
                } else {
                    holder.viewAllLabel?.text = context.getString(R.string.label_view_all)
                }
                // ORing the flag keeps the label's existing paint flags and adds the underline.
                holder.viewAllLabel?.let { it.setPaintFlags(it.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG) }

                holder.viewAllLabel?.setOnClickListener {
                    isViewAllExpanded = !isViewAllExpanded
                    notifyDataSetChanged()
                }
            }
            // In-stock product row
            60 -> {
                val product = cartItems[position] as Product
                bindProduct(product, holder as ProductVerticalViewHolder2, position, false)
            }
            // Out-of-stock notice
            30 -> {
                // Only the alert view's type, message and background are set; the row carries no
                // click handling.
                holder as CartAlertViewHolder
                val cartMessage = holder.alertView
                cartMessage?.setType(2)
                cartMessage?.setMessage(
                    context.getString(R.string.title_some_items_are_out_of_stock),
                    false
                )
                cartMessage?.applyAlertBackground()

            }
        }
    }

    /**
     * Type 10 inflates with the parent's context and the other types use the activity; any unknown
     * type falls back to the product layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            10 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_horizontal_products, parent, false)
                HorizontalProductsViewHolder(view)
            }
            30 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_cart_message, parent, false)
                CartAlertViewHolder(view)
            }
            40 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_store_product_vertical, parent, false)
                ProductVerticalViewHolder2(view)
            }
            50 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_cart_view_all, parent, false)
                ViewAllViewHolder(view)
            }
            60 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_store_product_vertical, parent, false)
                ProductVerticalViewHolder2(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_store_product_vertical, parent, false)
                ProductVerticalViewHolder2(view)
            }
        }
    }

    /**
     * Fully resets each view of a recycled holder from the product, because a holder may last have
     * shown a different product, a different stock state or a different price style.
     */
    fun bindProduct(
        product: Product,
        holder: ProductVerticalViewHolder2,
        position: Int,
        isOutOfStock: Boolean
    ) {

        holder.plusMinus.isVisible = false
        holder.plusMinusLayout.isVisible = true
        // The spinner survives a rebind only on the row with a pending change; for example, with
        // selectedPosition 3 and a pending change, row 3 keeps its spinner and every other row
        // hides it.
        if (selectedPosition != position || !hasPendingSelection) {
            holder.progress.isVisible = false
        }

        // Uses the thumbnail of the first image when the list has at least one image, and
        // otherwise falls back to imageUrl; the placeholder shows while the image loads.
        if (product.images != null && product.images!!.isNotEmpty()) {
            Glide.with(context).load(product.images!![0].thumbnail).placeholder(R.drawable.ic_product_placeholder).into(holder.image)
        } else {
            Glide.with(context).load(product.imageUrl).placeholder(R.drawable.ic_product_placeholder).into(holder.image)
        }

        val productName = product.name
        holder.nameLabel.text = productName


        if (product.favorite == true) {
            holder.favoriteImage.setImageResource(R.drawable.ic_favorite_filled)
        } else {
            holder.favoriteImage.setImageResource(R.drawable.ic_favorite_empty)
        }
        val quantity = product.quantity
        holder.cartPlusMinus.setQuantityInternal(quantity)
        holder.cartPlusMinus.setDebounceDelay(0)
        // Blocks the plus-minus control on every row, not only the selected one, until the pending
        // flag is cleared.
        holder.cartPlusMinus.setPlusMinusBlocked(hasPendingSelection)
        holder.cartPlusMinus.setKeepQuantityUiWhenZero(true)
        // The listener is replaced on each bind, so it captures the product and position of the
        // current binding.
        holder.cartPlusMinus.setOnQuantityChangedListener { _, updatedQuantity ->
            updateQuantity(holder, product, position, updatedQuantity)
        }

        val out_of_stock_divider = holder.divider
        val out_of_stock_label = holder.outOfStockLabel
        val specialLabel = holder.specialLabel

        // Out-of-stock rows show their own label and hide both the special label and the divider;
        // in-stock rows show the special label only when its text is non-empty.
        if (isOutOfStock) {

            specialLabel.isGone = true

            out_of_stock_label.isVisible = true
            out_of_stock_divider.isGone = true
        } else {
            out_of_stock_divider.isVisible = true
            out_of_stock_label.isGone = true

            if (product.specialLabel != null && product.specialLabel!!.isNotEmpty()) {
                specialLabel.text = product.specialLabel
                specialLabel.isVisible = true
            } else {
                specialLabel.isGone = true
            }
        }


        // With a special price, the special price shows in the reductions color and the regular
        // price shows struck through; the struck price is hidden when the special price is not
        // lower, for example "5.00" against "4.50".
        if (product.specialPrice != null && product.specialPrice!!.isNotEmpty()) {
            holder.priceLabel.text =
                product.specialPrice?.formatPriceString(product.currency)

            holder.priceLabel.setTextColor(
                ContextCompatHelper.getColor(
                    context,
                    R.color.reductions
                )
            )


            holder.oldPriceLabel.text =
                product.price?.formatPriceString(product.currency)
            holder.oldPriceLabel.paintFlags =
                holder.oldPriceLabel.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.oldPriceLabel.isVisible = true


            // If either price string fails to parse, the NumberFormatException is caught and the
            // struck-through old price stays visible.
            try {
                if (product.price != null && product.specialPrice!!.toDouble() >= product.price!!.toDouble()) {
                    holder.oldPriceLabel.isGone = true
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        } else {
            holder.priceLabel.text = product.price?.formatPriceString(product.currency)

            holder.oldPriceLabel.isGone = true

            // Resets the style and color, because a recycled holder may still carry the reductions
            // color from a special-price product.
            holder.priceLabel.setTextAppearance(R.style.Subtitle1)
            holder.priceLabel.setTextColor(
                ContextCompatHelper.getColor(
                    context,
                    R.color.black
                )
            )
        }


        val instruction = product.instructions


        // Notes are not offered for order type 3
        val isPickupOrder = if (orderType == 3) true else false
        val hasInstruction = instruction != null && instruction.isNotEmpty()

        // When notes are disabled, the whole note area is hidden whether or not the product has an
        // instruction.
        val isDisabled = isPickupOrder
        if (isDisabled) {

            holder.noteLayout.isGone = true
        } else {
            if (hasInstruction) {
                holder.addNoteButton.text = context.getString(R.string.edit_note)
                holder.noteLayout.isVisible = true
                holder.noteLabel.text = instruction
            } else {
                holder.addNoteButton.text = context.getString(R.string.add_note)
                holder.noteLayout.isGone = true
            }
        }

        // The deposit row shows only for a non-null value that is not zero.
        if (product.depositTaxValue != null && product.depositTaxValue != 0f) {
            holder.depositReturn.isVisible = true
            holder.depositReturn.setValue(product.depositTaxValue!!.toFloat())
        } else {
            holder.depositReturn.isGone = true
        }

        // isInvisible keeps the space of the hidden controls, so out-of-stock rows keep the same
        // layout as in-stock rows.
        if (isOutOfStock) {
            holder.cartPlusMinus.isInvisible = true
            holder.addNoteButton.isInvisible = true
        } else {
            holder.cartPlusMinus.isVisible = true
            holder.addNoteButton.isVisible = true
        }


        // Taps on out-of-stock rows are ignored.
        holder.itemView.setOnClickListener {
            if (!isOutOfStock) {
                onItemClickListener?.onProductClick(product)
            }
        }

        holder.removeButton.setOnClickListener {
            removeProduct(product)
        }

        // The notes sheet opens on the cart fragment's own fragment manager, where the cart
        // listens for its result (ClickDispatcher kind 18).
        holder.addNoteButton.setOnClickListener(ClickDispatcher(18, this, product))


        // Records the row and marks a change as pending, then sends a filled favorite to the
        // delete listener and an empty one to the add listener; no redraw happens here, so the
        // block takes effect on the next bind.
        holder.favoriteImage.setOnClickListener {
            selectedPosition = position
            if (product.favorite == true) {
                onDeleteListener?.delete(product)
            } else {
                onAddListener?.fetchIngredients(product, 0, false, false)
            }

            hasPendingSelection = true
        }

        ViewHelper.applyClickEffects(holder.itemView, holder.addNoteButton, holder.removeButton, holder.favoriteImage)
    }

    /**
     * Any failed check rolls product.quantity back to actualQuantity and redraws, so the control
     * shows the earlier value again; only a passing change goes on to the listener.
     */
    fun updateQuantity(
        holder: ProductVerticalViewHolder2,
        product: Product,
        position: Int,
        updatedQuantity: Int
    ) {
        // Handed to the age check; when called, it only redraws the list.
        val ageLimitCallback = { _: Any? ->
            notifyDataSetChanged()
        }
        if (!AddressEntityMapper.checkAgeLimit(context, product.ageLimit, ageLimitCallback)) {
            product.quantity = product.actualQuantity
            notifyDataSetChanged()
            return
        }

        if (!AddressEntityMapper.checkQuantity(context, product, updatedQuantity)) {
            product.quantity = product.actualQuantity
            notifyDataSetChanged()
            return
        }

        // The pending flag and position must be set before the redraw, so that the rebind keeps
        // this row's spinner and blocks every plus-minus control.
        hasPendingSelection = true
        selectedPosition = position
        notifyDataSetChanged()


        // Also shows the spinner on this holder directly, so it appears without waiting for the
        // rebind.
        holder.progress.visibility = View.VISIBLE
        selectedView = holder.progress
        // The new quantity is written before addToCart so the listener sees it; for example, going
        // from 2 to 3 sends quantity 3 while actualQuantity stays 2 for any rollback.
        product.quantity = updatedQuantity
        onQuantityChangeListener?.addToCart(product, false)
    }

    fun removeProductById(productId: Int?) {
        val foundIndex = cartItems.indexOfFirst { it is Product && it.id == productId }
        selectedPositions.remove(foundIndex)
    }

    fun removeProduct(product: Product) {

        if (recommendations.contains(product)) {
            recommendations.removeAll(removedItems.toSet())
            onRecommendationRemoveListener?.fragment?.refreshCart()
            notifyDataSetChanged()
        }
    }
}
