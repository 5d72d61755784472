/*
 * Row holder pairing a ViewCardBinding with its MainAdapter, using rootView as the item view.
 */
package adapters

import adapters.MainAdapter as HomeAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewCardBinding

class LinearSectionViewHolder(val adapter: HomeAdapter, val binding: ViewCardBinding) :
    RecyclerView.ViewHolder(binding.rootView)
