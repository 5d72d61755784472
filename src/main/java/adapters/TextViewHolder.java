/*
 * RecyclerView view holder with a public container and title view, both assigned after
 * construction.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
   public View container;
   public TextView title;

   public TextViewHolder(View itemView) {
      super(itemView);
   }
}
