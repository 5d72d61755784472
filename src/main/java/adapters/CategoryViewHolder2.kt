/*
 * Banner row holder whose content view, when built, gets a single click listener with code 2 bound
 * to the home adapter and is then passed to ViewHelper.setUpView.
 */
package adapters

import adapters.MainAdapter as HomeAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CafeSolBannerBinding as BannerBinding
import app.tasks.ViewHelper

class CategoryViewHolder2(
    homeAdapter: HomeAdapter,
    val binding: BannerBinding
) : RecyclerView.ViewHolder(binding.rootGroup) {
    init {
        val listener = HomeClickListener(homeAdapter, 2)
        binding.contentView.apply {
            setOnClickListener(listener)
            ViewHelper.setUpView(this)
        }
    }
}
