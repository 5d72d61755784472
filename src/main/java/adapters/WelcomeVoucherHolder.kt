package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CafeSolBannerBinding

/**
 * Home welcome-voucher row. The owning adapter handles its clicks.
 */
class WelcomeVoucherHolder(val owner: MainAdapter, val binding: CafeSolBannerBinding) : RecyclerView.ViewHolder(binding.root)
