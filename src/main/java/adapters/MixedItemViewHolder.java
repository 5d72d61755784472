/*
 * Holder for a list row made of five text views, two icons, three linear layouts and a divider.
 * The constructor sets none of these fields, so each stays null until the code binding the row
 * assigns it.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MixedItemViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public View divider;
    public ImageView firstIcon;
    public TextView labelText;
    public TextView primaryText;
    public LinearLayout primaryContainer;
    public ImageView secondIcon;
    public TextView secondaryText;
    public LinearLayout secondaryContainer;
    public TextView tertiaryText;
    public TextView quaternaryText;

    public MixedItemViewHolder(View itemView) {
        super(itemView);
    }
}
