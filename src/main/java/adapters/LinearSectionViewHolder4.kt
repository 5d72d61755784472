/*
 * Row holder for a ContentBinding and its MainAdapter; construction throws unless rootView is a
 * LinearLayout.
 */
package adapters

import adapters.MainAdapter as HomeAdapter
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentBinding

class LinearSectionViewHolder4(val adapter: HomeAdapter, val binding: ContentBinding) :
    RecyclerView.ViewHolder(binding.rootView as LinearLayout)
