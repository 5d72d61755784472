package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentBinding
import app.tasks.ViewHelper

class ActionViewHolder(
    homeAdapter: HomeAdapter,
    val binding: ContentBinding
) : RecyclerView.ViewHolder(binding.rootGroup) {
    /**
     * firstView and the root get separate actions, 3 and 4. A tap handled by firstView does not
     * also fire the root's action.
     */
    init {
        val rootGroup = binding.rootGroup
        val listener = HomeClickListener(homeAdapter, 3)
        binding.firstView.setOnClickListener(listener)
        rootGroup.apply {
            setOnClickListener(HomeClickListener(homeAdapter, 4))
            ViewHelper.setup(this)
        }
    }
}
