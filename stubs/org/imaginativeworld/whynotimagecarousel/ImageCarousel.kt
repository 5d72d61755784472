// Stands in for org.imaginativeworld.whynotimagecarousel.ImageCarousel (the library is not served
// by any registry): a horizontal, snapping RecyclerView of CarouselItems whose pages the app draws
// through carouselListener (onCreateViewHolder/onBindViewHolder), with an optional CircleIndicator2.
package org.imaginativeworld.whynotimagecarousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.carousel2.CarouselItem
import me.relex.circleindicator.CircleIndicator2
import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener
import org.imaginativeworld.whynotimagecarousel.listener.CarouselOnScrollListener

open class ImageCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), DefaultLifecycleObserver {

    private val data = ArrayList<CarouselItem>()
    private val snapHelper = PagerSnapHelper()
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    val recyclerView: RecyclerView = RecyclerView(context).also {
        it.layoutManager = layoutManager
        it.adapter = PageAdapter()
        snapHelper.attachToRecyclerView(it)
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    var carouselListener: CarouselListener? = null
        set(value) {
            field = value
            recyclerView.adapter?.notifyDataSetChanged()
        }

    var onScrollListener: CarouselOnScrollListener? = null

    /** Item count (w0), page alignment (b1) and "start position set" flag (x0), as TaskRunnable reads them. */
    val w0: Int get() = data.size
    var b1: app.carousel2.CarouselAlignment = app.carousel2.CarouselAlignment.START
    var x0 = false

    /** The page in view, -1 while there is none. */
    var currentPosition: Int
        get() = snapHelper.findSnapView(layoutManager)?.let { layoutManager.getPosition(it) } ?: -1
        set(value) {
            if (value in data.indices) recyclerView.scrollToPosition(value)
        }

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val position = currentPosition
                onScrollListener?.onScrollStateChanged(recyclerView, newState, position, data.getOrNull(position))
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                onScrollListener?.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    fun setData(items: List<CarouselItem>) {
        data.clear()
        data.addAll(items)
        recyclerView.adapter?.notifyDataSetChanged()
    }

    fun setIndicator(indicator: CircleIndicator2) {
        indicator.attachToRecyclerView(recyclerView, snapHelper)
    }

    private class PageHolder(val binding: ViewBinding?, view: View) : RecyclerView.ViewHolder(view)

    private inner class PageAdapter : RecyclerView.Adapter<PageHolder>() {
        override fun getItemCount(): Int = data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val binding = carouselListener?.onCreateViewHolder(LayoutInflater.from(parent.context), parent)
            // When carouselListener gives no binding, this stub shows an empty ImageView and never
            // binds the item into it, so the page stays blank; the library's default page, by
            // contrast, loads the CarouselItem's image itself.
            val view = binding?.root ?: ImageView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
            return PageHolder(binding, view)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val item = data[position]
            holder.binding?.let { carouselListener?.onBindViewHolder(it, item, position) }
            holder.itemView.setOnClickListener { carouselListener?.onClick(holder.bindingAdapterPosition, item) }
            holder.itemView.setOnLongClickListener {
                carouselListener?.onLongClick(holder.bindingAdapterPosition, item)
                true
            }
        }
    }
}
