/*
 * RecyclerView.ViewHolder that holds only its item view and nothing else.
 */
package storeinfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListViewHolder extends RecyclerView.ViewHolder {
   public ListViewHolder(View view) {
      super(view);
   }
}
