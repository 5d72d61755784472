/*
 * Row holder whose ContentBinding holds a nested RecyclerView, set up once at construction as a
 * horizontal, non-reversed list; the casts throw unless the root is a LinearLayout.
 */
package adapters

import adapters.MainAdapter as HomeAdapter
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentBinding

class HorizontalListViewHolder(val adapter: HomeAdapter, val binding: ContentBinding) :
    RecyclerView.ViewHolder(binding.rootView as LinearLayout) {
    init {
        val rcv = binding.secondView as RecyclerView
        rcv.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Nested scrolling is off, and fixed size tells RecyclerView that adapter changes
            // never resize it.
            this.isNestedScrollingEnabled = false
            this.setHasFixedSize(true)
        }
    }
}
