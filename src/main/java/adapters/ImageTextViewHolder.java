package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.w0_2;

/**
 * Fields start null; the constructor does not look them up.
 */
public final class ImageTextViewHolder extends w0_2 {
   public ImageView iconView;
   public TextView subtitleView;
   public TextView titleView;

   public ImageTextViewHolder(View itemView) {
      super(itemView);
   }
}
