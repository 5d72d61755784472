/*
 * Reacts to the select-all checkbox of an OrderInformationAdapter holder. Checking selects every
 * item in the order-summary, removed and substituted adapters, and unchecking clears all three.
 * Either way it then rebuilds the owner's selectedIds as the union of the three adapters'
 * selections and rebinds the checkbox. Right after this call, the owner's set matches its child
 * adapters.
 */
package adapters;

import android.view.View;
import android.widget.CompoundButton;

import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class SelectionChangeListener implements  CompoundButton.OnCheckedChangeListener   {
    public final OrderInformationAdapter owner;
    public final OrderInformationViewHolder target;
    public final boolean notify;

    public SelectionChangeListener(OrderInformationAdapter owner,
                                   OrderInformationViewHolder target, boolean notify) {
        this.owner = owner;
        this.target = target;
        this.notify = notify;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Writing the field directly sets items to not expanded without going through
        // setItemsExpanded.
        this.owner.itemsExpanded = false;
        View reorderAlert = this.target.reorderAllAlert;
        if (reorderAlert != null) {
            reorderAlert.setVisibility(8);
        }
        if (checked) {
            final ProductListAdapter2 orderAdapter = this.owner.orderSummaryAdapter;
            ProductListAdapter2 adapter;
            if (orderAdapter != null) {
                orderAdapter.selectAll();
            }

            adapter = this.owner.removedItemsAdapter;
            if (adapter != null) {
                adapter.selectAll();
            }

            adapter = this.owner.substitutedItemsAdapter;
            if (adapter != null) {
                // Substituted items are selected by passing the full id list to setSelectedIds
                // rather than by calling selectAll.
                adapter.setSelectedIds(adapter.getAllProductIds());
            }
        } else {
            final ProductListAdapter2 orderAdapter1 = this.owner.orderSummaryAdapter;
            if (orderAdapter1 != null) {
                orderAdapter1.clearSelection();
            }

            final ProductListAdapter2 substituted = this.owner.substitutedItemsAdapter;
            if (substituted != null) {
                substituted.clearSelection();
            }

            final ProductListAdapter2 removed = this.owner.removedItemsAdapter;
            if (removed != null) {
                removed.clearSelection();
            }
        }

        // Rebuild the owner's selection from all three adapters.
        Set selected = this.owner.selectedIds;
        // Clearing first drops ids that were deselected, and the three additions below refill the
        // set. Example: order {1,2}, substituted {2,3} and removed empty give {1,2,3}, with the
        // shared 2 kept once by the set.
        selected.clear();

        final ProductListAdapter2 orderAdapter2 = this.owner.orderSummaryAdapter;
        Set ids;
        if (orderAdapter2 != null) {
            // A null adapter or a null result here adds nothing to the set.
            ids = CollectionsKt.z0(orderAdapter2.selectedIds);
            if (ids != null) {
                selected.addAll(ids);
            }
        }

        final ProductListAdapter2 substituted = this.owner.substitutedItemsAdapter;
        if (substituted != null) {
            ids = CollectionsKt.z0(substituted.selectedIds);
            if (ids != null) {
                selected.addAll(ids);
            }
        }

        final ProductListAdapter2 removed = this.owner.removedItemsAdapter;
        if (removed != null) {
            ids = CollectionsKt.z0(removed.selectedIds);
            if (ids != null) {
                selected.addAll(ids);
            }
        }

        // Rebinding last lets the checkbox reflect the rebuilt selection; notify is passed through
        // unchanged.
        this.owner.bindSelectAllCheckbox(this.target, this.notify);
    }
}
