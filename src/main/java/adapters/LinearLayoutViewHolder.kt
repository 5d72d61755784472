/*
 * Wraps a CafeSolBannerBinding, imported as LinearRootBinding, as a RecyclerView row and keeps a
 * MainAdapter reference beside it.
 */
package adapters

import adapters.MainAdapter as HomeAdapter
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CafeSolBannerBinding as LinearRootBinding

/**
 * The cast fails at construction unless the binding's root is a LinearLayout.
 */
internal class LinearLayoutViewHolder(
    val adapter: HomeAdapter,
    val binding: LinearRootBinding
) : RecyclerView.ViewHolder(binding.root as LinearLayout)
