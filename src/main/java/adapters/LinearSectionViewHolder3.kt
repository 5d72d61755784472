/*
 * Row holder for a ScreenBinding2 and its MainAdapter; construction throws unless the binding root
 * is a LinearLayout.
 */
package adapters

import adapters.MainAdapter as HomeAdapter
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScreenBinding2

class LinearSectionViewHolder3(val adapter: HomeAdapter, val binding: ScreenBinding2) :
    RecyclerView.ViewHolder(binding.root as LinearLayout)
