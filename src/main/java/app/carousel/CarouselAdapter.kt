/*
 * Shows the CarouselItem entries in items in a RecyclerView. Each row uses the binding returned by
 * listener or, failing that, a default image binding. On bind, the adapter position passes through
 * mapPosition and getItem. For SHOWCASE with fitToWidth the row width may be adjusted. The image
 * is then loaded, click handlers are attached when listener is set, and listener receives its own
 * bind callback.
 */
package app.carousel

import app.databinding.CarouselItemBinding
import app.listener.CarouselCallbacks
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.datastore.preferences.protobuf.L_2
import androidx.recyclerview.widget.RecyclerView
import app.carousel2.CarouselAlignment
import app.carousel2.CarouselItem
import app.carousel2.CarouselType
import app.utils.ImageLoader
import com.quanomex.valueclubcard.R

open class CarouselAdapter(
    val recyclerView: RecyclerView,
    val carouselType: CarouselType,
    val carouselGravity: CarouselAlignment,
    val fitToWidth: Boolean,
    val imageScaleType: ImageView.ScaleType,
    val placeholder: Drawable?
    ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: ArrayList<CarouselItem> = ArrayList()
    var listener: CarouselCallbacks? = null

    /**
     * Returns null once position reaches items.size, which makes onBindViewHolder skip the row; a
     * negative position still throws from ArrayList.
     */
    open fun getItem(position: Int): CarouselItem? {
        return if (position < items.size) items[position] else null
    }

    /**
     * Identity here; onBindViewHolder is final, so subclasses change which item a row shows by
     * overriding this and getItem.
     */
    open fun mapPosition(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return items.size
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CarouselViewHolder).let { vh ->
            val currentPosition = mapPosition(position)
            val item = getItem(currentPosition) ?: return
            if (fitToWidth && carouselType == CarouselType.SHOWCASE) {
                val parentWidth = recyclerView.width
                val childWidth = vh.itemView.getLayoutParams().width
                // Negative widths such as MATCH_PARENT or WRAP_CONTENT are left alone. Example: a
                // parent of 1000 and a child of 400 gives 800 <= 1000, so the width becomes 501; a
                // child of 600 is not changed.
                if (childWidth >= 0 && childWidth * 2 <= parentWidth) {
                    vh.itemView.getLayoutParams().width = parentWidth / 2 + 1
                }
            }
            val binding = vh.binding
            // Image loading and click wiring apply only to the default binding; a binding supplied
            // by listener gets only the callback below.
            if (binding is CarouselItemBinding) binding.run {
                img.scaleType = imageScaleType
                if (placeholder != null) ImageLoader.loadImage(
                        img,
                        item,
                        placeholder
                    ) else ImageLoader.loadImage(
                        img,
                        item,
                        null
                    )
                listener?.let {
                    vh.itemView.setOnClickListener(CarouselClickListener(it, currentPosition, item, 0))
                    vh.itemView.setOnLongClickListener(CarouselLongClickListener(it, currentPosition, item))
                }
            }
            listener?.onBindViewHolder(vh.binding, item, currentPosition)
            if (carouselType == CarouselType.SHOWCASE) {
                // An ImageClickListener holding this adapter and holder is added to the view tree
                // observer on every SHOWCASE bind.
                vh.itemView.getViewTreeObserver().addOnGlobalLayoutListener(ImageClickListener(this, vh))
            }
        }
    }

    /**
     * listener must be set before rows are created for its binding to be used; otherwise the
     * result of L_2.e must be non-null and an ImageView, or this throws.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CarouselViewHolder(listener?.onCreateViewHolder(LayoutInflater.from(parent.context), parent) ?: run {
            val view = L_2.e(parent, R.layout.item_carousel, parent, false)
                ?: throw NullPointerException("rootView")
            val imageView = view as ImageView
            CarouselItemBinding(imageView, imageView)
        })

}
