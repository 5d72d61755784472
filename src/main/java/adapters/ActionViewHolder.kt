/*
 * Home-list row holder that, when built, gives the inner first view and the whole row separate
 * click listeners on the home adapter, with codes 3 and 4, then passes the row to
 * ViewHelper.setUpView.
 */
package adapters

import adapters.MainAdapter as HomeAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentBinding
import app.tasks.ViewHelper

class ActionViewHolder(
    homeAdapter: HomeAdapter,
    val binding: ContentBinding
) : RecyclerView.ViewHolder(binding.rootView) {
    init {
        val rootGroup = binding.rootView
        val listener = HomeClickListener(homeAdapter, 3)
        binding.firstView.setOnClickListener(listener)
        rootGroup.apply {
            setOnClickListener(HomeClickListener(homeAdapter, 4))
            ViewHelper.setUpView(this)
        }
    }
}
