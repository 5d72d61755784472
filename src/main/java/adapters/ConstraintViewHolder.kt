/*
 * Makes a CafeSolBanner binding a list row, casting its root to ConstraintLayout; clicking the row
 * runs HomeClickListener action 1 on the owning MainAdapter.
 */
package adapters

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.tasks.ViewHelper
import app.ui.binding.CafeSolBannerBinding

class ConstraintViewHolder(
    val owner: MainAdapter,
    val binding: CafeSolBannerBinding
) : RecyclerView.ViewHolder(binding.rootGroup as ConstraintLayout) {

    init {
        itemView.setOnClickListener(HomeClickListener(owner, 1))
        ViewHelper.setUpView(itemView)
    }
}
