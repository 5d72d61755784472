/*
 * Binds one row of the horizontal category list: a bottom line view plus count and name labels
 * under a LinearLayout root. inflate produces the row, attached or not, and passes it to bind.
 * bind looks up the three children in order and returns a binding or throws, naming the first
 * missing id. getRoot gives back the row itself.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;

/**
 * View binding of layout/item_horizontal_category.xml (a row of the horizontal category list),
 * written like the generated ones.
 */
public final class ItemHorizontalCategoryBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final View bottomLine;
    @NonNull public final TextView labelItemHorizontalCategoriesCount;
    @NonNull public final TextView labelItemHorizontalCategoriesName;

    private ItemHorizontalCategoryBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
            @NonNull TextView labelItemHorizontalCategoriesCount, @NonNull TextView labelItemHorizontalCategoriesName) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.labelItemHorizontalCategoriesCount = labelItemHorizontalCategoriesCount;
        this.labelItemHorizontalCategoriesName = labelItemHorizontalCategoriesName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHorizontalCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes have no container to build LayoutParams
        // from, and the row is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHorizontalCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for LayoutParams; with attachToParent true it must be
        // non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_horizontal_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHorizontalCategoryBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out on the first null leaves id at that view's id. For example, if both
        // bottom_line and the name label are absent, the error names bottom_line because it is
        // checked first.
        missingId: {
            id = R.id.bottom_line;
            // bottom_line only has to be some View; the two labels below must be TextViews, or the
            // inferred cast fails with ClassCastException.
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }
            id = R.id.label_item_horizontal_categories_count;
            TextView labelItemHorizontalCategoriesCount = ViewBindings.findChildViewById(rootView, id);
            if (labelItemHorizontalCategoriesCount == null) {
                break missingId;
            }
            id = R.id.label_item_horizontal_categories_name;
            TextView labelItemHorizontalCategoriesName = ViewBindings.findChildViewById(rootView, id);
            if (labelItemHorizontalCategoriesName == null) {
                break missingId;
            }
            // Reached only when all three lookups succeed; the cast requires the row's root to be
            // a LinearLayout.
            return new ItemHorizontalCategoryBinding((LinearLayout) rootView, bottomLine,
                    labelItemHorizontalCategoriesCount, labelItemHorizontalCategoriesName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
