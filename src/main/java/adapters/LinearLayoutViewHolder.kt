package adapters

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import bindings.LinearRootBinding

/**
 * The cast requires the binding root to be a LinearLayout. Any other root type throws
 * ClassCastException when the holder is built.
 */
internal class LinearLayoutViewHolder(
    val adapter: HomeAdapter,
    val binding: LinearRootBinding
) : RecyclerView.ViewHolder(binding.root as LinearLayout)
