package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HeaderBinding

/**
 * Home header row: greeting, voucher total and value points or privilege balance. The owning adapter handles its clicks.
 */
class HeaderHolder(val owner: MainAdapter, val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root)
