/*
 * Shows a product list behind a header row, binding each Product's name, favorite state, prices,
 * deposit, quantity stepper, image and availability into ProductVerticalViewHolder rows. Adapter
 * position 0 is always the header, and position n shows products[n - 1]. A quantity change from a
 * row's stepper is written onto the Product, then either sent to productListener as a removal or
 * run through applyQuantity, which checks the age and quantity limits before telling
 * productListener. When a check fails, the quantity is set back to actualQuantity and every row is
 * rebound, so the stepper shows the restored value.
 */
package adapters

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.dialogs.QuantityAction
import com.bumptech.glide.Glide
import com.quanomex.valueclubcard.R

import app.activity.BaseActivity
import app.events.StoreMapResultHandler
import app.forms.DateUtils2
import compat.ContextCompatHelper
import app.address.AddressEntityMapper
import app.carousel.CarouselClickListener

import eu.garlatra.customer.domain.models.Product

/**
 * products holds Product objects that are cast when bound; hideFavorites hides the favorite icon
 * on every row.
 */
class ProductListAdapter3(
    val activity: BaseActivity,
    val products: ArrayList<Any>,
    val hideFavorites: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Title for the header row; an empty string hides the title label.
     */
    var headerText = ""

    var optionsListener: ProductIndexListener? = null
    /**
     * Receives checked products and removals from the quantity stepper; while null, stepper
     * changes stay only on the Product.
     */
    var productListener: ProductSelectionListener? = null

    /**
     * Runs the age check first, then the quantity check on the quantity already stored on product;
     * productListener is told, with isChecked passed through, only when both checks pass.
     */
    fun applyQuantity(pos: Int, product: Product, isChecked: Boolean) {
        val handler = StoreMapResultHandler(this, 17)
        if (AddressEntityMapper.checkAgeLimit(
                activity,
                product.ageLimit,
                handler
            )
        ) {
            if (AddressEntityMapper.checkQuantityLimit(activity, product, product.quantity)) {
                if (productListener != null) {
                    productListener!!.onProductChecked(product, isChecked)
                }
            } else {
                // The quantity is over the limit, so the last accepted quantity is restored and
                // all rows are rebound so the stepper shows it.
                product.quantity = product.actualQuantity
                notifyDataSetChanged()
            }
        } else {
            // The age check failed, so the same rollback as a failed quantity check applies.
            product.quantity = product.actualQuantity
            notifyDataSetChanged()
        }
    }

    /**
     * The number of [products] plus the header, or zero when there are no products.
     */
    override fun getItemCount(): Int {
        // Example: 3 products give 4 rows, the header plus positions 1 to 3; an empty list gives
        // 0, so no header is shown either.
        return if (products.size == 0) 0 else products.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_ITEM
    }

    /**
     * Maps the correct data as needed to the correct ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's view type picks the branch, so it must match the holder class made in
        // onCreateViewHolder for that type.
        val itemViewType = holder.itemViewType
        if (itemViewType == TYPE_HEADER) {
            val header = holder as HeaderViewHolder2
            if (TextUtils.isEmpty(headerText)) {
                header.titleLabel.visibility = View.GONE
            } else {
                header.titleLabel.visibility = View.VISIBLE
                header.titleLabel.text = headerText
            }
            return
        }
        if (itemViewType != TYPE_ITEM) return
        // Skips past the header: adapter position 1 reads products[0].
        val p = position - 1
        val product = products[p] as Product
        val itemViewHolder = holder as ProductVerticalViewHolder
        itemViewHolder.nameLabel.text = product.name

        // show/hide favorite button
        if (hideFavorites) {
            itemViewHolder.favoriteIcon.visibility = View.GONE
        } else {
            // A null favorite counts as not favorite and shows the empty icon.
            if (product.favorite == true) itemViewHolder.favoriteIcon.setImageResource(R.drawable.ic_favorite_filled) else itemViewHolder.favoriteIcon.setImageResource(
                R.drawable.ic_favorite_empty
            )
        }
        // The listener gets the product and its index in products, not its adapter position.
        itemViewHolder.favoriteIcon.setOnClickListener(
            ProductFavoriteClickListener(
                this,
                p,
                product
            )
        )
        if (TextUtils.isEmpty(product.specialLabel)) {
            itemViewHolder.specialLabel.visibility = View.GONE
        } else {
            itemViewHolder.specialLabel.text = product.specialLabel
            itemViewHolder.specialLabel.visibility = View.VISIBLE
        }
        val specialPrice = product.specialPrice
        val context = activity
        // A null or empty specialPrice takes the regular-price branch below.
        if (specialPrice != null && specialPrice.isNotEmpty()) {
            itemViewHolder.priceLabel.text =
                DateUtils2.formatPriceStringWithPattern(
                    product.specialPrice,
                    product.currency
                )
            // With a special price, it is shown in the reductions color and the regular price
            // appears struck through beside it.
            itemViewHolder.priceLabel.setTextColor(ContextCompatHelper.getColor(context, R.color.reductions))
            itemViewHolder.oldPriceLabel.text =
                DateUtils2.formatPriceStringWithPattern(
                    product.price,
                    product.currency
                )
            itemViewHolder.oldPriceLabel.paintFlags =
                itemViewHolder.oldPriceLabel.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            itemViewHolder.oldPriceLabel.visibility = View.VISIBLE
            try {
                // The old price is hidden when the special price is not lower; for example,
                // special 2.49 against price 1.99 hides it, while 1.99 against 2.49 keeps it.
                if (product.specialPrice!!.toDouble() >= product.price.toDouble()) {
                    itemViewHolder.oldPriceLabel.visibility = View.GONE
                } else itemViewHolder.oldPriceLabel.visibility = View.VISIBLE
            } catch (e1: NumberFormatException) {
                // If either price does not parse as a number, the old price stays visible as set
                // above.
                e1.printStackTrace()
            }
        } else {
            itemViewHolder.priceLabel.text =
                DateUtils2.formatPriceStringWithPattern(product.price, product.currency)
            itemViewHolder.oldPriceLabel.visibility = View.GONE

            // The text appearance is applied before the color because it can set a color of its
            // own; black is set last so it wins.
            itemViewHolder.priceLabel.setTextAppearance(R.style.Subtitle1)
            itemViewHolder.priceLabel.setTextColor(ContextCompatHelper.getColor(context, R.color.black))
        }

        // The deposit view shows only for a non-null, non-zero deposit value.
        if (product.depositTaxValue != null && product.depositTaxValue != 0f) {
            itemViewHolder.depositView.visibility = View.VISIBLE
            itemViewHolder.depositView.setValue(product.depositTaxValue!!)
        } else itemViewHolder.depositView.visibility = View.GONE
        // The stepper starts from the quantity stored on the Product, which the listener below
        // keeps updated.
        itemViewHolder.plusMinusView.setQuantity(product.quantity)
        itemViewHolder.plusMinusView.setOnQuantityChangedListener(
            { action: QuantityAction, quantity: Int ->
                // The new quantity is stored first: applyQuantity checks it against the limits.
                // checked: the product was already in the basket (anything but a first add).
                // Minus to 0 takes the line out of the cart (the listener's onProductClicked).
                product.quantity = quantity
                if (action == QuantityAction.REMOVE) productListener?.onProductClicked(product)
                else applyQuantity(p, product, action != QuantityAction.ADD)
            }
        )
        // The first image's thumbnail is preferred, and a product with no images loads imageUrl
        // instead; both show the placeholder while loading and on failure.
        if (product.images != null && !product.images!!.isEmpty()) {
            val requestManager = Glide.with(itemViewHolder.itemView.context)
            val thumbnail = product.images?.get(0)?.thumbnail
            requestManager.load(thumbnail)
                .placeholder(R.drawable.ic_product_placeholder)
                .error(R.drawable.ic_product_placeholder)
                .into(itemViewHolder.image)
        } else {
            Glide.with(itemViewHolder.itemView.context)
                .load(product.imageUrl)
                .placeholder(R.drawable.ic_product_placeholder)
                .error(R.drawable.ic_product_placeholder)
                .into(itemViewHolder.image)
        }

        // Unavailable rows hide the special label, divider and stepper, show the out-of-stock
        // label, and send taps to UnavailableItemClickListener.
        if (product.isUnAvailable) {
            itemViewHolder.specialLabel.visibility = View.GONE
            itemViewHolder.outOfStockLabel.visibility = View.VISIBLE
            itemViewHolder.divider.visibility = View.GONE
            itemViewHolder.plusMinusView.visibility = View.GONE
            itemViewHolder.itemView.setOnClickListener(UnavailableItemClickListener(0))
        } else {
            // Rows are recycled, so this branch restores every view the unavailable branch
            // changed, including the special label again.
            itemViewHolder.plusMinusView.visibility = View.VISIBLE
            itemViewHolder.itemView.setOnClickListener(CarouselClickListener(this, product, p, 5))
            itemViewHolder.divider.visibility = View.VISIBLE
            itemViewHolder.outOfStockLabel.visibility = View.GONE
            if (TextUtils.isEmpty(product.specialLabel)) {
                itemViewHolder.specialLabel.visibility = View.GONE
            } else {
                itemViewHolder.specialLabel.text = product.specialLabel
                itemViewHolder.specialLabel.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Creates the layout of the header or of a Product List item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemViewHolder: RecyclerView.ViewHolder
        // Only TYPE_HEADER gets the header layout; TYPE_ITEM and any other type get the vertical
        // product row.
        if (viewType == TYPE_HEADER) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.header_products, parent, false)
            itemViewHolder = HeaderViewHolder2(view)
        } else if (viewType == TYPE_ITEM) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_store_product_vertical, parent, false)
            itemViewHolder = ProductVerticalViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_store_product_vertical, parent, false)
            itemViewHolder = ProductVerticalViewHolder(view)
        }
        return itemViewHolder
    }

    companion object {
        /**
         * These are the only two values getItemViewType returns: the header at position 0 and an
         * item everywhere else.
         */
        private const val TYPE_HEADER = 1
        private const val TYPE_ITEM = 2
    }
}
