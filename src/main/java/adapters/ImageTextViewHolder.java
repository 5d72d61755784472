/*
 * RecyclerView view holder with public icon, title and subtitle fields. They stay null until
 * binding code assigns them after construction.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageTextViewHolder extends RecyclerView.ViewHolder {
   public ImageView iconView;
   public TextView subtitleView;
   public TextView titleView;

   public ImageTextViewHolder(View itemView) {
      super(itemView);
   }
}
