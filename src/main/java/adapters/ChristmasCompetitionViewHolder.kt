/*
 * Holds a row whose binding content is cast to ChristmasCompetitionView and exposes it with the
 * parent adapter; the cast throws if the content is another view type.
 */
package adapters

import adapters.MainAdapter as HomeAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RootLayoutBinding
import eu.garlatra.customer.views.customviews.ChristmasCompetitionView

class ChristmasCompetitionViewHolder(val parentAdapter: HomeAdapter, binding: RootLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    val christmasView: ChristmasCompetitionView = binding.content as ChristmasCompetitionView
}
