/*
 * Holder for a spacer row; its rootView field stays null unless code outside assigns it.
 */
package adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacerViewHolder extends RecyclerView.ViewHolder {

    public View rootView;

    public SpacerViewHolder(View itemView) {
        super(itemView);
    }
}
