/*
 * View holder for a row with its own nested RecyclerView plus container, title and subtitle views.
 * All are public and assigned outside the constructor.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;

public final class NestedListViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public RecyclerView recyclerView;
    public TextView subtitleView;
    public TextView titleView;

    public NestedListViewHolder(View itemView) {
        super(itemView);
    }
}
