/*
 * Listens for pager page changes and, by type, updates an image slider's indicator images, moves a
 * circle indicator, or schedules a zoom-page runnable on a ZoomImageActivity. Scroll and
 * scroll-state callbacks go to empty handlers and do nothing.
 */
package app.pager

import android.os.Handler
import android.view.KeyEvent
import app.callbacks3.ZoomPageRunnable
import com.denzcoskun.imageslider.ImageSlider
import compat.ContextCompatHelper
import eu.garlatra.customer.views.activities.zoomImage.ZoomImageActivity
import me.relex.circleindicator.CircleIndicator
import paging.PageChangeListener

class SliderPageListener(val slider: KeyEvent.Callback?, val type: Int) :
    PageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
        handleIdle(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        handleIdle(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        when (type) {
            0 -> {
                val imageSlider = slider as ImageSlider
                // Each image in d is first reset to drawable s0, then the one at position gets r0,
                // so only the selected one shows r0; position must be a valid index into d.
                imageSlider.e = position
                // Reset every indicator, then highlight the selected one
                imageSlider.d!!.forEach {
                    it!!.setImageDrawable(
                        ContextCompatHelper.getDrawable(
                            imageSlider.context,
                            imageSlider.s0
                        )
                    )
                }
                val mAdapter = imageSlider.d!![position]
                mAdapter!!.setImageDrawable(
                    ContextCompatHelper.getDrawable(
                        imageSlider.context,
                        imageSlider.r0
                    )
                )
            }
            1 -> {
                val circleIndicator = slider as CircleIndicator
                // Selection is ignored while the r0 pager has no adapter or an empty one.
                if (circleIndicator.r0.adapter == null || circleIndicator.r0.adapter!!.count <= 0) {
                    return
                }
                circleIndicator.a(position)
            }
            else -> {
                // The runnable is posted 200 ms later on a Handler bound to the calling thread's
                // looper, with 3 passed as its type.
                Handler().postDelayed(
                    ZoomPageRunnable(
                        position,
                        3,
                        slider as ZoomImageActivity
                    ), 200
                )
            }
        }
    }

    private fun handleIdle(state: Int) {}
    private fun handleIdle(position: Int, offset: Float, offsetPixels: Int) {}
}
