package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentBinding

/**
 * Home row of vouchers in a horizontal list. The owning adapter handles its clicks.
 */
class HorizontalHolder(val owner: MainAdapter, val binding: ContentBinding) : RecyclerView.ViewHolder(binding.root)
