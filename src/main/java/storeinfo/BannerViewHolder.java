/*
 * Plain RecyclerView.ViewHolder around the given item view, with no extra state.
 */
package storeinfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BannerViewHolder extends RecyclerView.ViewHolder {
   public BannerViewHolder(View view) {
      super(view);
   }
}
