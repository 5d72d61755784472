// Stands in for org.imaginativeworld.whynotimagecarousel.listener.CarouselOnScrollListener (the
// ImageCarousel library is not served by any registry).
package org.imaginativeworld.whynotimagecarousel.listener

import androidx.recyclerview.widget.RecyclerView
import app.carousel2.CarouselItem

interface CarouselOnScrollListener {
    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, position: Int, carouselItem: CarouselItem?) {}

    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
}
