/*
 * RecyclerView.ViewHolder holding just its item view, with no binding logic.
 */
package storeinfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
   public CardViewHolder(View view) {
      super(view);
   }
}
