/*
 * Holder for a divider row in a RecyclerView; its rootView field stays null until code outside
 * assigns it.
 */
package adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerViewHolder extends RecyclerView.ViewHolder {

    public View rootView;

    public DividerViewHolder(View view) {
        super(view);
    }
}
