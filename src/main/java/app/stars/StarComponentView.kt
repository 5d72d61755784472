package app.stars

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.StarComponentBinding

/**
 * One star of the seasonal competition card (layout christmas_star_component, added by
 * MainAdapter). Every state view starts hidden; the adapter shows the ones of the star's state.
 */
class StarComponentView(context: Context) : FrameLayout(context) {

    var binding: StarComponentBinding? = null

    /** This week's star: the weekly star with its 1-based week number, e.g. 3 for the third week. */
    fun setStyleForWeekly(week: Int?) {
        val binding = binding ?: return
        binding.weeklyStar.visibility = View.VISIBLE
        binding.weekNumber.visibility = View.VISIBLE
        binding.weekNumber.text = week?.toString().orEmpty()
    }
}
