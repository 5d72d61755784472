package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RootLayoutBinding
import eu.garlatra.customer.views.customviews.ChristmasCompetitionView

/**
 * Home seasonal competition row. The owning adapter handles its clicks.
 */
class ChristmasHolder(val owner: MainAdapter, val binding: RootLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    /** The competition card of the row (the binding's content). */
    val view: ChristmasCompetitionView
        get() = binding.content as ChristmasCompetitionView
}
