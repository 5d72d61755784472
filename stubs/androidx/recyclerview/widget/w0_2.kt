// Stands in for RecyclerView.ViewHolder under its R8 name androidx.recyclerview.widget.w0_2, the
// base of the app's hand-written view holders (adapters/*ViewHolder.java).
package androidx.recyclerview.widget

import android.view.View

abstract class w0_2(itemView: View) : RecyclerView.ViewHolder(itemView)
