/*
 * Glide listener that updates a ShopItemViewHolder's loading views when a shop image or logo load
 * ends. Mode 0 targets the main image views, mode 1 the logo views, and any other value behaves
 * like 0. A failure switches the matching state flipper to its second child, and a success hides
 * the loading and error views. Both callbacks return false, so Glide still passes the result or
 * the error on to the target as usual.
 */
package adapters

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener

class ShopImageLoadListener(val holder : ShopItemViewHolder, val mode: Int) :
    RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        when(mode) {
            // displayedChild counts from zero, so 1 selects the flipper's second child.
            0 ->  holder.imageStateFlipper?.displayedChild = 1
            1 ->  holder.logoStateFlipper?.displayedChild = 1
            else -> holder.imageStateFlipper?.displayedChild = 1
        }

        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        when (mode) {
            0 -> {
                holder.imageLoadingErrorView?.visibility = View.GONE
                holder.imageLoadingContainer.visibility = View.GONE
            }
            1 -> {
                holder.logoLoadingErrorView?.visibility = View.GONE
                // In logo mode a success hides the whole logo flipper and the placeholder, not
                // only the error view.
                holder.logoStateFlipper?.visibility = View.GONE
                holder.imagePlaceHolder?.visibility = View.GONE

            }
            else -> {
                holder.imageLoadingErrorView?.visibility = View.GONE
                holder.imageLoadingContainer.visibility = View.GONE
            }
        }

        return false
    }
}
