package app.quanomex.ui

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller of the wallet list: the section the tabs scroll to ends at the top of the list.
 */
class ImageClickListener(context: Context, private val kind: Int) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
