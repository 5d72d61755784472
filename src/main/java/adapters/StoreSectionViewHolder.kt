/*
 * Row holder for a ContentBinding and its MainAdapter; construction throws unless rootView is a
 * ConstraintLayout.
 */
package adapters

import adapters.MainAdapter as HomeAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentBinding

class StoreSectionViewHolder(val adapter: HomeAdapter, val binding: ContentBinding) :
    RecyclerView.ViewHolder(binding.rootView as ConstraintLayout)
