package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RootLayoutBinding

/**
 * Home gift-cards banner row. The owning adapter handles its clicks.
 */
class GiftCardsHolder(val owner: MainAdapter, val binding: RootLayoutBinding) : RecyclerView.ViewHolder(binding.root)
