/*
 * Makes a ContentBinding a list row, casting the binding's root view to LinearLayout.
 */
package adapters

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentBinding

class LinearItemViewHolder(val binding: ContentBinding) : RecyclerView.ViewHolder(binding.rootView as LinearLayout)
