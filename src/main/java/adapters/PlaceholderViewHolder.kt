/*
 * Wraps a view as an empty list row; the two-argument constructor ignores variant.
 */
package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    constructor(view: View, variant: Int) : this(view)
}
