package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RootLayoutBinding

/**
 * Home win banner row. The owning adapter handles its clicks.
 */
class WinBannerHolder(val owner: MainAdapter, val binding: RootLayoutBinding) : RecyclerView.ViewHolder(binding.root)
