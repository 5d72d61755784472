package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CafeSolBannerBinding

/**
 * Home Cafe Sol info banner row. The owning adapter handles its clicks.
 */
class InfoBannerHolder(val owner: MainAdapter, val binding: CafeSolBannerBinding) : RecyclerView.ViewHolder(binding.root)
