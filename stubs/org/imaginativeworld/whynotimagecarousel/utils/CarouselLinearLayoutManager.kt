// Stands in for whynotimagecarousel's CarouselLinearLayoutManager (the library is not served):
// r finds the view of a position, m1 scrolls to a position with an offset.
package org.imaginativeworld.whynotimagecarousel.utils

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

open class CarouselLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    fun r(position: Int): View? = findViewByPosition(position)

    fun m1(position: Int, offset: Int) = scrollToPositionWithOffset(position, offset)
}
