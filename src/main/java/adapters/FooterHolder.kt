package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewCardBinding

/**
 * Home footer row. The owning adapter handles its clicks.
 */
class FooterHolder(val owner: MainAdapter, val binding: ViewCardBinding) : RecyclerView.ViewHolder(binding.root)
