/*
 * Supplies ViewPager pages in one of two modes fixed by the constructor: mode 0 shows a list of
 * ready-made page Views, and mode 1 inflates item_image_pager for each drawable resource id in a
 * list. Each callback branches on mode, with mode 0 handled in the View-typed overloads and mode 1
 * in the ViewGroup-typed ones, and the other overloads left to the base class. In both modes the
 * object handed back to the pager is the page view itself.
 */
package adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.quanomex.valueclubcard.R

import app.textcodec.TextFormatter
import androidx.viewpager.widget.PagerAdapter as BasePagerAdapter

/**
 * Pager adapter that shows either a list of page views (mode 0) or a list of image resources (mode 1).
 */
class ImagePagerAdapter : BasePagerAdapter {
    /**
     * 0 for page views, 1 for drawable ids; it never changes after construction.
     */
    val mode: Int
    val items: List<Any?>?

    constructor(items: ArrayList<Any?>?) {
        this.mode = 0
        this.items = items
    }

    constructor(images: List<Any?>) {
        this.mode = 1
        this.items = images
    }

    override fun destroyItem(view: View, position: Int, obj: Any) {
        when (mode) {
            0 -> {
                (view as ViewPager).removeView(obj as View)
                return
            }
            else -> super.destroyItem(view, position, obj)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        when (mode) {
            1 -> {
                // items must not be null and each entry must be a Number holding a drawable id;
                // the inflated view is added to the container and returned as its own key.
                val view = TextFormatter.inflate(
                    container,
                    "container",
                    R.layout.item_image_pager,
                    container,
                    false
                )
                val imageView: ImageView = view.findViewById(R.id.imageView)
                imageView.setImageResource((items!![position] as Number).toInt())
                container.addView(view)
                return view
            }
            else -> return super.instantiateItem(container, position)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        when (mode) {
            1 -> {
                // Removes the same view that instantiateItem returned for this position.
                container.removeView(obj as View)
                return
            }
            else -> super.destroyItem(container, position, obj)
        }
    }

    override fun instantiateItem(view: View, position: Int): Any {
        when (mode) {
            0 -> {
                // items must be an ArrayList of Views; each page is inserted at child index 0 of
                // the pager.
                val pages = items as ArrayList<*>?
                val page = pages!![position] as View
                (view as ViewPager).addView(page, 0)
                return page
            }
            else -> return super.instantiateItem(view, position)
        }
    }

    override fun getCount(): Int {
        when (mode) {
            // Both modes return the item count; mode 0 also requires items to be an ArrayList.
            0 -> return (items as ArrayList<*>?)!!.size
            else -> return items!!.size
        }
    }

    /**
     * Because the key is the page view, a view matches only its own object in either mode.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        when (mode) {
            0 -> return view == obj
            else -> return view == obj
        }
    }

    override fun startUpdate(view: View) {
        when (mode) {
            // Mode 0 skips the base startUpdate; other modes call it.
            0 -> {}
            else -> super.startUpdate(view)
        }
    }
}
