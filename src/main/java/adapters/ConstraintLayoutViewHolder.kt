/*
 * Wraps a RootLayoutBinding as a RecyclerView row and keeps a MainAdapter reference beside it.
 */
package adapters

import adapters.MainAdapter as HomeAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RootLayoutBinding

/**
 * The cast fails at construction unless the binding's root is a ConstraintLayout.
 */
internal class ConstraintLayoutViewHolder(
    val adapter: HomeAdapter,
    val binding: RootLayoutBinding
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
