/*
 * Wraps one row's ViewBinding, using its root as the item view.
 */
package app.carousel

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class CarouselViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
