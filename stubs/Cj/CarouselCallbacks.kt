// Stand-in for the image-carousel library's CarouselListener (R8 name Cj) as the merged holder
// implements it: create and bind an item view, and item taps.
package Cj

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.carousel2.CarouselItem
import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener

interface CarouselCallbacks : CarouselListener {
    fun createGiftCardView(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding
    fun bindGiftCard(binding: ViewBinding, item: CarouselItem, position: Int)
    fun bindCarouselItem(position: Int, item: CarouselItem)
    fun selectCarouselItem(position: Int, item: CarouselItem)

    // The carousel view draws and binds its pages through these.
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding? =
        createGiftCardView(layoutInflater, parent)

    override fun onBindViewHolder(binding: ViewBinding, item: CarouselItem, position: Int) =
        bindGiftCard(binding, item, position)

    override fun onClick(position: Int, carouselItem: CarouselItem) = selectCarouselItem(position, carouselItem)
}
