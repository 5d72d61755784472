/*
 * Forwards a long press on a carousel row to onLongClick with its position and item, returning
 * true to consume the event.
 */
package app.carousel

import app.listener.CarouselCallbacks
import android.view.View
import app.carousel2.CarouselItem

class CarouselLongClickListener(val delegate: CarouselCallbacks, val pos: Int, val obj: CarouselItem) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        delegate.onLongClick(pos, obj)
        return true
    }
}
