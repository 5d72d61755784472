package eu.garlatra.customer.views.activities.zoomImage

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.activity.BaseActivity
import app.callbacks2.ClickDispatcher
import com.bumptech.glide.Glide
import com.otaliastudios.zoom.ZoomImageView
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityZoomImageBinding

/**
 * A product's images full screen: swiped through in a pager, each zoomable by pinch or by a double
 * tap (ClickDispatcher kind 15 toggles between the whole image and 3x), closed by the close button.
 * Extras: tag_images (the image addresses) and tag_position (the image shown first).
 */
class ZoomImageActivity : BaseActivity() {

    var binding: ActivityZoomImageBinding? = null

    /** Set by the first tap; a second tap while it is set zooms (ClickDispatcher kind 15). */
    var isTapPending: Boolean = false

    /** Read by the swipe-down gesture (app.zoom.ZoomGestureListener): may a swipe close the screen. */
    var swipeToCloseEnabled: Boolean = true

    /** One zoomable view per image, in pager order. */
    var zoomImageViews: ArrayList<View>? = null

    /** The pager's current page. */
    var currentPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityZoomImageBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.actionZoomImageClose.setOnClickListener { finish() }

        val images = intent.getStringArrayListExtra("tag_images") ?: arrayListOf()
        val views = ArrayList<View>()
        images.forEach { url ->
            val zoomView = ZoomImageView(this)
            Glide.with(this).load(url).placeholder(R.drawable.ic_product_placeholder).into(zoomView)
            zoomView.setOnClickListener(ClickDispatcher(15, this, zoomView))
            views.add(zoomView)
        }
        zoomImageViews = views

        binding.pagerZoomImage.adapter = object : PagerAdapter() {
            override fun getCount(): Int = views.size

            override fun isViewFromObject(view: View, item: Any): Boolean = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = views[position]
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        binding.pagerZoomImage.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })
        currentPosition = intent.getIntExtra("tag_position", 0).coerceIn(0, maxOf(views.size - 1, 0))
        binding.pagerZoomImage.currentItem = currentPosition
    }
}
