package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;
import eu.garlatra.customer.views.customviews.CustomPlusMinusView;

/** View binding of layout/activity_product_details.xml, written like the generated ones. */
public final class ActivityProductDetailsBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView backButton;
    @NonNull public final ImageView favoriteButton;
    @NonNull public final ImageView productImage;
    @NonNull public final TextView productName;
    @NonNull public final TextView productPrice;
    @NonNull public final TextView productOldPrice;
    @NonNull public final TextView productSpecialLabel;
    @NonNull public final TextView productDescription;
    @NonNull public final TextView notesForShopper;
    @NonNull public final CustomPlusMinusView quantityView;
    @NonNull public final TextView similarProductsTitle;
    @NonNull public final RecyclerView similarProductsList;
    @NonNull public final RecyclerView relatedProductsList;

    private ActivityProductDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull ImageView favoriteButton, @NonNull ImageView productImage, @NonNull TextView productName, @NonNull TextView productPrice, @NonNull TextView productOldPrice, @NonNull TextView productSpecialLabel, @NonNull TextView productDescription, @NonNull TextView notesForShopper, @NonNull CustomPlusMinusView quantityView, @NonNull TextView similarProductsTitle, @NonNull RecyclerView similarProductsList, @NonNull RecyclerView relatedProductsList) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.favoriteButton = favoriteButton;
        this.productImage = productImage;
        this.productName = productName;
        this.productPrice = productPrice;
        this.productOldPrice = productOldPrice;
        this.productSpecialLabel = productSpecialLabel;
        this.productDescription = productDescription;
        this.notesForShopper = notesForShopper;
        this.quantityView = quantityView;
        this.similarProductsTitle = similarProductsTitle;
        this.similarProductsList = similarProductsList;
        this.relatedProductsList = relatedProductsList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_product_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProductDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.action_product_details_back;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.action_product_details_favorite;
            ImageView favoriteButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteButton == null) {
                break missingId;
            }
            id = R.id.image_product_details;
            ImageView productImage = ViewBindings.findChildViewById(rootView, id);
            if (productImage == null) {
                break missingId;
            }
            id = R.id.label_product_details_name;
            TextView productName = ViewBindings.findChildViewById(rootView, id);
            if (productName == null) {
                break missingId;
            }
            id = R.id.label_product_details_price;
            TextView productPrice = ViewBindings.findChildViewById(rootView, id);
            if (productPrice == null) {
                break missingId;
            }
            id = R.id.label_product_details_old_price;
            TextView productOldPrice = ViewBindings.findChildViewById(rootView, id);
            if (productOldPrice == null) {
                break missingId;
            }
            id = R.id.label_product_details_special;
            TextView productSpecialLabel = ViewBindings.findChildViewById(rootView, id);
            if (productSpecialLabel == null) {
                break missingId;
            }
            id = R.id.label_product_details_description;
            TextView productDescription = ViewBindings.findChildViewById(rootView, id);
            if (productDescription == null) {
                break missingId;
            }
            id = R.id.label_product_details_notes;
            TextView notesForShopper = ViewBindings.findChildViewById(rootView, id);
            if (notesForShopper == null) {
                break missingId;
            }
            id = R.id.plus_minus_product_details;
            CustomPlusMinusView quantityView = ViewBindings.findChildViewById(rootView, id);
            if (quantityView == null) {
                break missingId;
            }
            id = R.id.label_product_details_similar;
            TextView similarProductsTitle = ViewBindings.findChildViewById(rootView, id);
            if (similarProductsTitle == null) {
                break missingId;
            }
            id = R.id.list_product_details_similar;
            RecyclerView similarProductsList = ViewBindings.findChildViewById(rootView, id);
            if (similarProductsList == null) {
                break missingId;
            }
            id = R.id.list_product_details_related;
            RecyclerView relatedProductsList = ViewBindings.findChildViewById(rootView, id);
            if (relatedProductsList == null) {
                break missingId;
            }
            return new ActivityProductDetailsBinding((LinearLayout) rootView, backButton, favoriteButton, productImage, productName, productPrice, productOldPrice, productSpecialLabel, productDescription, notesForShopper, quantityView, similarProductsTitle, similarProductsList, relatedProductsList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
