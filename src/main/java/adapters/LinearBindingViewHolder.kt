/*
 * Like ConstraintBindingViewHolder, except that the binding's rootGroup must be a LinearLayout for
 * the cast to succeed.
 */
package adapters

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CafeSolBannerBinding

class LinearBindingViewHolder(
    val adapter: WalletAdapter,
    val binding: CafeSolBannerBinding
) : RecyclerView.ViewHolder(binding.rootGroup as LinearLayout)
