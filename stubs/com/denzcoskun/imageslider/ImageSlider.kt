// Stands in for com.denzcoskun.imageslider.ImageSlider (ImageSlideshow, not served by any
// registry): a pager of image slides with a row of dot indicators. Field names follow the
// callers (d: the dots, e: the current page, r0/s0: selected/unselected dot drawables).
package com.denzcoskun.imageslider

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.denzcoskun.imageslider.models.SlideModel

/**
 * Shows slides in a ViewPager with a row of grey dots beneath it. The page-change listener stores
 * the selected page in e and dims every other dot to 0.4 alpha. setImageList replaces the adapter
 * and the dots and resets e to 0. Each slide's title is ignored here, unlike the library, which
 * draws it over the slide.
 */
class ImageSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    @JvmField var d: Array<ImageView?>? = null
    @JvmField var e: Int = 0
    @JvmField var r0: Int = 0
    @JvmField var s0: Int = 0

    private val pager = ViewPager(context)
    private val dots = LinearLayout(context)
    private var slides: List<SlideModel> = emptyList()

    init {
        pager.id = View.generateViewId()
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        dots.orientation = LinearLayout.HORIZONTAL
        dots.gravity = Gravity.CENTER
        val dotParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        dotParams.addRule(ALIGN_PARENT_BOTTOM)
        addView(dots, dotParams)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                e = position
                d?.forEachIndexed { i, dot -> dot?.alpha = if (i == position) 1f else 0.4f }
            }
        })
    }

    fun setImageList(imageList: List<SlideModel>) {
        slides = imageList
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = slides.size
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(container.context)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                val slide = slides[position]
                if (slide.imagePath != null) image.setImageResource(slide.imagePath)
                else if (slide.imageUrl != null) Glide.with(image).load(slide.imageUrl).into(image)
                container.addView(image)
                return image
            }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        dots.removeAllViews()
        d = Array(imageList.size) { i ->
            val dot = ImageView(context)
            dot.setImageDrawable(GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(0xFF9E9E9E.toInt()); setSize(16, 16) })
            dot.alpha = if (i == 0) 1f else 0.4f
            dots.addView(dot, LinearLayout.LayoutParams(24, 24).apply { setMargins(6, 6, 6, 12) })
            dot
        }
        e = 0
    }
}
