/*
 * Row holder pairing a HeaderBinding with its MainAdapter, using the binding root as item view.
 */
package adapters

import adapters.MainAdapter as HomeAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HeaderBinding

class LinearSectionViewHolder2(val adapter: HomeAdapter, val binding: HeaderBinding) :
    RecyclerView.ViewHolder(binding.root)
