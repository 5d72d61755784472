/*
 * Inflates the Christmas competition item into this RelativeLayout and wraps its views in a
 * ChristmasCompetitionBinding. bindChristmas throws a NullPointerException naming any id the
 * layout lacks. The static findLastMismatchIndex compares two lists of flags from the top down.
 */
package eu.garlatra.customer.views.customviews

import app.ui.binding.ChristmasCompetitionBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanomex.valueclubcard.R
import views.ViewFinder

class ChristmasCompetitionView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    public val binding: ChristmasCompetitionBinding = bindChristmas(LayoutInflater.from(context).inflate(R.layout.item_christmas_competition, this, false).also { addView(it) })

    companion object {
        // Returns the highest index not above maxIndex where the list and the array disagree, or null.
        @JvmStatic
        public fun findLastMismatchIndex(list: ArrayList<Boolean>, states: List<Boolean>, maxIndex: Int): Int? {
            for (index in list.size - 1 downTo 0) {
                if (index <= maxIndex && list[index] != states[index]) {
                    return index
                }
            }
            return null
        }
    }

    // ==== View binding (ChristmasCompetitionBinding) ====

    private fun bindChristmas(view: android.view.View): ChristmasCompetitionBinding {
        val layout = view as ConstraintLayout
        val starsImage: ImageView = findRequired(view, R.id.img_stars_3)
        val infoIcon: ImageView = findRequired(view, R.id.item_christmas_comp_info_icon)
        findRequired<LinearLayout>(view, R.id.item_christmas_comp_stars_layout)
        val description: TextView = findRequired(view, R.id.label_item_christmas_comp_desc)
        val title: TextView = findRequired(view, R.id.label_item_christmas_comp_title)
        // The root ConstraintLayout is passed as both of the first two binding arguments; the
        // stars LinearLayout is only checked to exist.
        return ChristmasCompetitionBinding(layout, layout, starsImage, infoIcon, description, title)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : android.view.View> findRequired(view: android.view.View, @androidx.annotation.IdRes id: Int): T {
        return ViewFinder.findView(view, id) as? T
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

}
