/*
 * Shows store products in a RecyclerView, each row with name, normal or special price, image,
 * deposit and a plus/minus quantity control. A change from the control goes to updateQuantity,
 * which checks the age limit and quantity through AddressEntityMapper, then writes the new
 * quantity into the Product and tells the CartActionListener, or restores actualQuantity and
 * redraws. With plusMinusBlocked set, an accepted change raises quantityChanging and redraws, so
 * each bound control is blocked; nothing in this class clears the flag.
 */
package adapters

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import app.address.AddressEntityMapper
import compat.ContextCompatHelper
import app.events.StoreMapResultHandler
import app.forms.DateUtils2
import app.textcodec.TextFormatter
import app.dialogs.QuantityAction
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.Product

class ProductListAdapter(
    private val activity: BaseActivity,
    var products: List<Product>,
    val listener: CartActionListener?,
    val plusMinusBlocked: Boolean = false
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Fixed to true, so onBindViewHolder always makes the plus/minus control visible.
     */
    private val showQuantityControls = true
    /**
     * Set true by an accepted change while plusMinusBlocked is on; each bind passes it to
     * setPlusMinusBlocked. Callers must reset it to unblock.
     */
    var quantityChanging: Boolean = false

    /**
     * Called from a row's quantity listener: isAdded is true for an ADD action and pos is the
     * position captured when the row was bound. product is changed in place.
     */
    fun updateQuantity(
        activity: BaseActivity,
        isAdded: Boolean,
        product: Product,
        pos: Int,
        quantity: Int
    ) {
        // A false result refuses the change and restores the old quantity; the handler gets this
        // adapter and 18.
        if (AddressEntityMapper.checkAgeLimit(
                activity,
                product.ageLimit,
                StoreMapResultHandler(this, 18)
            )
        ) {

            if (AddressEntityMapper.checkQuantity(activity, product, quantity)) {

                // Redraws before the listener is told, so every control picks up quantityChanging
                // and blocks further taps.
                if (plusMinusBlocked) {
                    quantityChanging = true
                    this.notifyDataSetChanged()
                }
                // Written before the listener call, so the listener sees the new value.
                product.quantity = quantity
                if (!isAdded) {
                    listener?.onProductUpdated(product, pos)
                } else {
                    listener?.onProductAdded(product, pos)
                }
            } else {
                // actualQuantity must be non-null or !! throws. Example: control shows 5,
                // checkQuantity fails, actualQuantity is 3; product returns to 3 and the redraw
                // shows 3.
                product.quantity = product.actualQuantity!!
                this.notifyDataSetChanged()
            }

        } else {
            // Same rollback for a failed age check.
            product.quantity = product.actualQuantity!!
            this.notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only makes StoreProductViewHolder, which this cast relies on.
        val viewHolder = holder as StoreProductViewHolder
        val product = products[position]
        viewHolder.nameLabel.text = product.name
        viewHolder.favoriteIcon.visibility = View.GONE

        // Set Price - Either Special or normal
        if (!product.specialPrice.isNullOrEmpty()) {
            val df = DateUtils2.dmySlashFormat
            viewHolder.priceLabel.text =
                DateUtils2.formatPriceStringWithPattern(product.specialPrice, product.currency)
            viewHolder.priceLabel.setTextColor(
                ContextCompatHelper.getColor(
                    viewHolder.itemView.context,
                    R.color.reductions
                )
            )
            viewHolder.oldPriceLabel.text =
                DateUtils2.formatPriceStringWithPattern(product.price, product.currency)
            viewHolder.oldPriceLabel.paintFlags =
                viewHolder.oldPriceLabel.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Shown first, then hidden if the special is not lower: special "2.50" vs price "2.00"
            // hides it, "1.50" keeps it.
            viewHolder.oldPriceLabel.visibility = View.VISIBLE
            // If either price fails to parse, the old price stays visible and only the trace is
            // logged.
            try {
                if (product.specialPrice!!.toDouble() >= product.price.toDouble()) {
                    viewHolder.oldPriceLabel.visibility = View.GONE
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        } else {
            val df = DateUtils2.dmySlashFormat
            viewHolder.priceLabel.text =
                DateUtils2.formatPriceStringWithPattern(product.price, product.currency)
            // Style and colour are reset because a recycled holder may still carry the reductions
            // colour from a special row.
            viewHolder.oldPriceLabel.visibility = View.GONE
            viewHolder.priceLabel.setTextAppearance(R.style.Subtitle1)
            viewHolder.priceLabel.setTextColor(
                ContextCompatHelper.getColor(
                    viewHolder.itemView.context,
                    R.color.black
                )
            )
        }
        // The per-unit price is never shown by this adapter.
        viewHolder.pricePerUnitLabel.visibility = View.GONE

        // Set special label
        if (!product.specialLabel.isNullOrEmpty()) {
            viewHolder.specialLabel.text = product.specialLabel
            viewHolder.specialLabel.visibility = View.VISIBLE
        } else {
            viewHolder.specialLabel.visibility = View.GONE
        }

        // Prefers the first image's thumbnail; without images it loads imageUrl, fit-centered with
        // source data cached on disk.
        if (product.images != null && product.images!!.isNotEmpty()) {

            Glide.with(holder.imageView.context)
                .load(product.images!!.firstOrNull()?.thumbnail)
                .placeholder(R.drawable.ic_product_placeholder)
                .error(R.drawable.ic_product_placeholder)
                .into(holder.imageView);
        } else {

            Glide.with(holder.imageView.context)
                .load(product.imageUrl)
                .placeholder(R.drawable.ic_product_placeholder)
                .error(R.drawable.ic_product_placeholder)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.imageView);
        }

        // deposit return view
        if (product.depositTaxValue != null && product.depositTaxValue != 0f) {
            // Shown only for a non-null, non-zero deposit; 0f hides it.
            viewHolder.depositReturnView.visibility = View.VISIBLE
            viewHolder.depositReturnView.setValue(product.depositTaxValue!!)
        } else {
            viewHolder.depositReturnView.visibility = View.GONE
        }

        // Outside blocked mode the control keeps its own debounce setting and block state.
        if (plusMinusBlocked) {
            viewHolder.plusMinusView.setPlusMinusBlocked(quantityChanging)
            viewHolder.plusMinusView.setDebounceDelay(0L)
        }

        viewHolder.plusMinusView.setQuantity(product.quantity)
        // Replaced on each bind; it captures this bind's product and position, so the position
        // stays stale after a move until the row is rebound.
        viewHolder.plusMinusView.setOnQuantityChangedListener(
            { action: QuantityAction, quantity: Int ->
                updateQuantity(activity, action == QuantityAction.ADD, product, position, quantity)
            }
        )

        if (showQuantityControls == false) viewHolder.plusMinusView.visibility =
            View.GONE else viewHolder.plusMinusView.visibility = View.VISIBLE
        holder.itemView.setOnClickListener(ClickHandler(listener, product, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row inflates item_store_product whatever the viewType, not attached to parent.
        val view = TextFormatter.inflate(parent, "parent", R.layout.item_store_product, parent, false)
        return StoreProductViewHolder(view)
    }
}
