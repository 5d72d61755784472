/*
 * Holder for a label row; the constructor only passes the view up, so label and rootView stay null
 * until assigned elsewhere.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LabelViewHolder extends RecyclerView.ViewHolder {
    public TextView label;
    public View rootView;

    public LabelViewHolder(View itemView) {
        super(itemView);
    }
}
