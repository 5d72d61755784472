/*
 * Wraps a RootLayoutBinding and its MainAdapter as one row holder; construction throws unless the
 * binding root is a ConstraintLayout.
 */
package adapters

import adapters.MainAdapter as HomeAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RootLayoutBinding

class ConstraintSectionViewHolder(val adapter: HomeAdapter, val binding: RootLayoutBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
