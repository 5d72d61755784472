package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScreenBinding2

/**
 * Home row with a title, a button and a horizontal list of images (promotions, carousels, seasonal banners, online grocery). The owning adapter handles its clicks.
 */
class PromoSectionHolder(val owner: MainAdapter, val binding: ScreenBinding2) : RecyclerView.ViewHolder(binding.root)
