package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row whose views the adapter looks up itself when it binds. */
class SimpleViewHolder(view: View) : RecyclerView.ViewHolder(view)
