/*
 * A session-replay view filter whose integer mode selects the match rule: nothing, image views
 * only, or everything. An unknown mode behaves like match-all. The companion builds three shared
 * instances once. or() combines this filter with another through CallbackAdapter.
 */
package app.norlavo.filter

import android.view.View
import android.widget.ImageView
import app.snapshot.ViewNode
import adapters2.CallbackAdapter
import com.amplitude.android.sessionreplay.filter.ViewFilter

class ViewFilters(
    private val mode: Int
) : ViewFilter {

    override fun matches(
        node: ViewNode,
        view: View?
    ): Boolean {
        return when (mode) {
            MODE_NONE -> {
                false
            }
            MODE_IMAGE -> {
                // ImageView subclasses match too; a null view never matches.
                view is ImageView
            }
            MODE_ALL -> {
                true
            }
            else -> {
                true
            }
        }
    }

    override fun or(other: ViewFilter): ViewFilter {
        return CallbackAdapter(5, this, other, false)
    }

    companion object {
        private const val MODE_NONE = 0
        val noneFilter: ViewFilter

        private const val MODE_IMAGE = 1
        val imageFilter: ViewFilter

        private const val MODE_ALL = 2
        val allFilter: ViewFilter

        init {
            noneFilter = ViewFilters(MODE_NONE)
            imageFilter = ViewFilters(MODE_IMAGE)
            allFilter = ViewFilters(MODE_ALL)
        }
    }
}
