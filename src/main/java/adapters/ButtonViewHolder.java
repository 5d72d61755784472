/*
 * RecyclerView view holder whose button and icon are public fields; the constructor leaves them
 * null, so binding code must assign them.
 */
package adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ButtonViewHolder extends RecyclerView.ViewHolder {
   public Button button;
   public ImageView icon;

   public ButtonViewHolder(View itemView) {
      super(itemView);
   }
}
