/*
 * Minimal RecyclerView.ViewHolder that wraps the given view and adds no fields.
 */
package storeinfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
   public HeaderViewHolder(View view) {
      super(view);
   }
}
